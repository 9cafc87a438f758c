/*
 * Static shortcuts to the current CDI container: one returns its BeanManager, the other resolves
 * and returns a bean instance for a given class.
 */
package com.pelredex.cdi;

import javax.enterprise.inject.spi.BeanManager;
import javax.enterprise.inject.spi.CDI;

public final class CdiUtils {

    private CdiUtils() {}

    @Deprecated
    public static BeanManager getBeanManager() {
        return CDI.current().getBeanManager();
    }

    @Deprecated
    public static <T> T getInstanceReference(Class<T> clazz) {
        return CDI.current().select(clazz).get();
    }

}
