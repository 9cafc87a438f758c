/*
 * Checks that JsonUtils round-trips a plain object: fromJson turns a Contato into a JSON string,
 * and fromObject rebuilds a Contato from that string.
 */
package com.pelredex.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class JsonUtilsTest {

    static class Contato {
        String nome;
        int idade;
    }

    @Test
    void writesAndReadsJson() {
        Contato contato = new Contato();
        contato.nome = "Ana";
        contato.idade = 30;

        String json = JsonUtils.fromJson(contato);
        // The expected text fixes the key order to the field declaration order, nome before idade.
        assertEquals("{\"nome\":\"Ana\",\"idade\":30}", json);
        Contato lido = JsonUtils.fromObject(Contato.class, json);
        assertEquals("Ana", lido.nome);
        assertEquals(30, lido.idade);
    }

}
