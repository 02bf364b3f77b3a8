/*
 * String key-value map whose entries become form fields of a BODY_MAP request body.
 */
package com.obvara.android.apps.model.network.factory;

import java.util.HashMap;

public class BodyMap extends HashMap<String,String>{

}
