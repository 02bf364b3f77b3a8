// Stands in for the AWS SDK's Region: the region a client talks to.
package com.amazonaws.regions;

public class Region {

    private final Regions mRegions;

    private Region(Regions regions) {
        mRegions = regions;
    }

    public static Region getRegion(Regions regions) {
        return new Region(regions);
    }
}
