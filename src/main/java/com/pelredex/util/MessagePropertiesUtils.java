/*
 * Looks up bundle strings by base name and key, optionally filling placeholders through
 * MessageFormat.
 */
package com.pelredex.util;

import java.text.MessageFormat;
import java.util.ResourceBundle;

/**
 * Reads messages from the calling application's resource bundles; {0}, {1}... are filled with
 * MessageFormat.
 */
public final class MessagePropertiesUtils {

    private MessagePropertiesUtils() {}

    public static String messageBundle(String baseName, String key) {
        // Uses the default locale; a missing bundle or key throws MissingResourceException.
        return ResourceBundle.getBundle(baseName).getString(key);
    }

    public static String messageBundleParam(String baseName, String key, String parametro) {
        // The single value becomes the only varargs element, so it fills {0}.
        return messageBundle(baseName, key, parametro);
    }

    public static String messageBundle(String baseName, String key, Object... parameters) {
        // MessageFormat treats single quotes as escapes, so literal apostrophes in the message
        // must be doubled.
        return MessageFormat.format(messageBundle(baseName, key), parameters);
    }

}
