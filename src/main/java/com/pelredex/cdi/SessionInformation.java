/*
 * Holds named Serializable values for one CDI session in a plain HashMap. put stores or replaces a
 * key's value, and get returns null for an unknown key.
 */
package com.pelredex.cdi;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import javax.enterprise.context.SessionScoped;

/**
 * Values kept for one session.
 */
@SessionScoped
public class SessionInformation implements Serializable {

    private final Map<String, Serializable> values = new HashMap<>();

    public void put(String key, Serializable value) {
        values.put(key, value);
    }

    public Serializable get(String key) {
        return values.get(key);
    }

}
