/*
 * Converts between objects and JSON with a new default Gson per call: fromJson writes JSON,
 * fromObject parses into clazz.
 */
package com.pelredex.util;

import com.google.gson.Gson;

public final class JsonUtils {

    private JsonUtils() {
    }

    public static String fromJson(Object object) {
        Gson gson = new Gson();
        return gson.toJson(object);
    }
    
    public static <T> T fromObject(Class<T> clazz, String json) {
        Gson gson = new Gson();
    	return gson.fromJson(json, clazz);
    }

}
