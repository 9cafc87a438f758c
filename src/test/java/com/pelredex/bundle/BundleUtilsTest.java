/*
 * Checks that BundleUtils reads the saudacao key from the caller's bundle, leaves {0} unfilled
 * when no parameter is given, and fills it with Ana otherwise.
 */
package com.pelredex.bundle;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class BundleUtilsTest {

    @Test
    void readsTheCallersBundleAndFillsParameters() {
        assertEquals("Ola, {0}!", BundleUtils.getResourceBundle().getString("saudacao"));
        assertEquals("Ola, {0}!", BundleUtils.messageBundle("saudacao"));
        assertEquals("Ola, Ana!", BundleUtils.messageBundleParam("saudacao", "Ana"));
        assertEquals("Ola, Ana!", BundleUtils.messageBundle("saudacao", "Ana"));
    }

}
