/*
 * Checks that constructing ConfiguracaoPropriedadesUtils creates the properties file at once and
 * that an unknown key reads as null. Values written with gravar reach the disk, where a second
 * instance on the same path reads them back.
 */
package com.pelredex.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ConfiguracaoPropriedadesUtilsTest {

    @Test
    void createsReadsAndWritesKeys(@TempDir Path pasta) {
        String arquivo = pasta.resolve("config.properties").toString();
        ConfiguracaoPropriedadesUtils config = new ConfiguracaoPropriedadesUtils(arquivo);

        assertTrue(new File(arquivo).exists());
        assertEquals(arquivo, config.getArquivo());
        assertNull(config.ler("servidor"));
        config.gravar("servidor", "localhost");
        config.gravar("porta", "8080");

        ConfiguracaoPropriedadesUtils outra = new ConfiguracaoPropriedadesUtils(arquivo);
        assertEquals("localhost", outra.ler("servidor"));
        assertEquals("8080", outra.ler("porta"));
    }

}
