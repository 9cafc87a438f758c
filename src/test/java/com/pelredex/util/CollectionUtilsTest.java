/*
 * Checks the CollectionUtils helpers. transform casts every item to a class and throws
 * ClassCastException on an item that isn't one, and its three-argument form adds into the given
 * collection and returns it. addItemArray returns a longer copy and leaves the original array
 * unchanged. isNullOrEmpty treats null like an empty collection.
 */
package com.pelredex.util;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.junit.jupiter.api.Test;

class CollectionUtilsTest {

    @Test
    void transformsAndAddsItems() {
        List<Object> valores = List.of("b", "a");
        assertEquals(List.of("b", "a"), CollectionUtils.transform(String.class, valores));
        assertThrows(ClassCastException.class, () -> CollectionUtils.transform(Integer.class, valores));
        TreeSet<String> destino = new TreeSet<>(Set.of("c"));
        assertSame(destino, CollectionUtils.transform(destino, String.class, valores));
        // The TreeSet sorts, so c, already present, plus the added b and a read back as a, b, c.
        assertEquals(List.of("a", "b", "c"), List.copyOf(destino));

        String[] original = {"a", "b"};
        assertArrayEquals(new String[] {"a", "b", "c"}, CollectionUtils.addItemArray(original, "c"));
        assertArrayEquals(new String[] {"a", "b"}, original);

        assertTrue(CollectionUtils.isNullOrEmpty(null));
        assertTrue(CollectionUtils.isNullOrEmpty(List.of()));
        assertFalse(CollectionUtils.isNullOrEmpty(valores));
    }

}
