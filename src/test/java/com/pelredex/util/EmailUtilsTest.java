/*
 * Checks address validation: a one-letter top-level domain is rejected, and isValidAndNotRequired
 * accepts null, empty text, or a semicolon-separated list in which every address is valid.
 */
package com.pelredex.util;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class EmailUtilsTest {

    @Test
    void validatesAddresses() {
        assertTrue(EmailUtils.isValid("ana.souza@exemplo.com.br"));
        assertFalse(EmailUtils.isValid("ana@"));
        assertFalse(EmailUtils.isValid("ana@exemplo.c"));
        assertTrue(EmailUtils.isValidAndNotRequired(null));
        assertTrue(EmailUtils.isValidAndNotRequired(""));
        assertTrue(EmailUtils.isValidAndNotRequired("a@b.com;c@d.org"));
        assertFalse(EmailUtils.isValidAndNotRequired("a@b.com;ruim"));
    }

}
