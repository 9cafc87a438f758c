/*
 * Checks that #{...} tags are filled from the map, from system properties and from environment
 * variables, with estado_teste also finding ESTADO_TESTE and path finding PATH. An unknown tag
 * throws HashTagException, even when it is produced by a map value.
 */
package com.pelredex.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.Map;

import org.junit.jupiter.api.Test;

class HashTagUtilsTest {

    @Test
    void fillsTagsFromMapPropertiesAndEnvironment() {
        // The properties are cleared in finally so they do not reach other tests.
        System.setProperty("cidade_teste", "Recife");
        System.setProperty("ESTADO_TESTE", "PE");
        try {
            String resultado = HashTagUtils.substituirHashTag("#{nome} de #{cidade_teste}-#{estado_teste} #{path}",
                    Map.of("nome", "Ana"));
            assertEquals("Ana de Recife-PE " + System.getenv("PATH"), resultado);
        } finally {
            System.clearProperty("cidade_teste");
            System.clearProperty("ESTADO_TESTE");
        }
    }

    @Test
    void unknownOrNestedTagThrows() {
        assertThrows(HashTagException.class, () -> HashTagUtils.substituirHashTag("#{ninguem_sabe}", Map.of()));
        assertThrows(HashTagException.class,
                () -> HashTagUtils.substituirHashTag("#{a}", Map.of("a", "#{ninguem_sabe}")));
    }

}
