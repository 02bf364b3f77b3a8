// Stands in for the AWS SDK's Regions: the region names the app picks from.
package com.amazonaws.regions;

public enum Regions {
    EU_WEST_1
}
