/*
 * Turns on Hibernate's query cache for JPA TypedQuery objects through the
 * "org.hibernate.cacheable" hint. It can do this always, or only when the given class carries
 * @Cacheable with value true.
 */
package com.pelredex.util;

import javax.persistence.Cacheable;
import javax.persistence.TypedQuery;

public final class CachedUtils {

    private CachedUtils() {}

    public static <T> TypedQuery<T> createQueryCache(Class<?> clazz, TypedQuery<T> query) {
        if (!cached(clazz)) {
            return query;
        }

        return query.setHint("org.hibernate.cacheable", true);
    }

    public static <T> TypedQuery<T> forceCache(TypedQuery<T> query) {
        return query.setHint("org.hibernate.cacheable", true);
    }

    public static boolean cached(Class<?> clazz) {
        Cacheable cacheable = clazz.getAnnotation(Cacheable.class);

        // A class with no @Cacheable, or with @Cacheable(false), gives false, so the query is
        // returned unchanged.
        return cacheable != null && cacheable.value();
    }

}
