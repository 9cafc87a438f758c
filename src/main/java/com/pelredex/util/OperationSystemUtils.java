package com.pelredex.util;

import java.util.Locale;

public final class OperationSystemUtils {

    private OperationSystemUtils() {}

    /**
     * True when the JVM runs on Windows, read from the "os.name" property.
     */
    public static boolean windows() {
        return System.getProperty("os.name").toLowerCase(Locale.ROOT).contains("windows");
    }

}
