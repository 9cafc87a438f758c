/*
 * Stores and reads Serializable values by key, preferring the injected SessionInformation. When
 * obtaining it from the Instance, or reading or writing it, throws any exception, each of set, get
 * and exists falls back to ApplicationInformation. In that store the key is prefixed with the
 * current thread's name, so a value is found again only from a thread with the same name.
 */
package com.pelredex.cdi;

import java.io.Serializable;

import javax.enterprise.context.Dependent;
import javax.enterprise.inject.Instance;
import javax.inject.Inject;
import javax.inject.Named;

@Named
@Dependent
public class GlobalInformation implements Serializable {

    @Inject
    private ApplicationInformation applicationInformation;

    @Inject
    private Instance<SessionInformation> sessionInformation;

    public void set(String key, Serializable value) {
        try {
            sessionInformation.get().put(key, value);
        } catch (Exception e) {
            applicationInformation.put(getKeyApplication(key), value);
        }
    }

    @SuppressWarnings("unchecked")
    public <T> T get(String key) {
        try {
            return (T) sessionInformation.get().get(key);
        } catch (Exception e) {
            // The cast is unchecked, so a stored value of another type fails with
            // ClassCastException only where the caller assigns the result.
            return (T) applicationInformation.get(getKeyApplication(key));
        }
    }

    public boolean exists(String key) {
        try {
            // With no SessionInformation bean get() throws, so this falls back as set and get do.
            return sessionInformation.get().get(key) != null;
        } catch (Exception e) {
            return applicationInformation.get(getKeyApplication(key)) != null;
        }
    }

    /**
     * Example: on a thread named "worker-1", key "user" becomes "worker-1_user".
     */
    private String getKeyApplication(String key) {
        return Thread.currentThread().getName().concat("_").concat(key);
    }

}
