package com.pelredex.cdi;

import java.io.Serializable;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.enterprise.context.ApplicationScoped;

/**
 * Values kept for the whole application; GlobalInformation's fallback when no session is active.
 */
@ApplicationScoped
public class ApplicationInformation {

    private final Map<String, Serializable> values = Collections.synchronizedMap(new HashMap<>());

    public void put(String key, Serializable value) {
        values.put(key, value);
    }

    public Serializable get(String key) {
        return values.get(key);
    }

}
