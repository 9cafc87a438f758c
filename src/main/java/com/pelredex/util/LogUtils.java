package com.pelredex.util;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Writes the library's messages to java.util.logging under this class's name.
 */
public final class LogUtils {

    private static final Logger LOGGER = Logger.getLogger(LogUtils.class.getName());

    private LogUtils() {}

    public static void generate(String message) {
        LOGGER.info(message);
    }

    /**
     * Logs the throwable with its stack trace.
     */
    public static void generate(Throwable throwable) {
        LOGGER.log(Level.SEVERE, throwable.getMessage(), throwable);
    }

    public static void warning(String message) {
        LOGGER.warning(message);
    }

}
