/*
 * Gives static access to the "bundle.bundle" resource bundle, either as the ResourceBundle itself
 * or as single messages looked up through MessagePropertiesUtils under that fixed base name.
 */
package com.pelredex.bundle;

import com.pelredex.util.MessagePropertiesUtils;

import java.util.ResourceBundle;

public final class BundleUtils {

    private BundleUtils() {}

    public static ResourceBundle getResourceBundle() {
        // ResourceBundle.getBundle throws MissingResourceException when no bundle with this base
        // name can be found.
        return ResourceBundle.getBundle("bundle.bundle");
    }

    public static String messageBundle(String key) {
        return MessagePropertiesUtils.messageBundle("bundle.bundle", key);
    }

    public static String messageBundleParam(String key, String parametro) {
        return MessagePropertiesUtils.messageBundleParam("bundle.bundle", key, parametro);
    }

    public static String messageBundle(String key, Object... parameters) {
        return MessagePropertiesUtils.messageBundle("bundle.bundle", key, parameters);
    }

}
