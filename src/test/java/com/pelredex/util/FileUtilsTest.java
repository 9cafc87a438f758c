/*
 * Exercises FileUtils on files in a fresh JUnit temporary folder for each test. Covers folder-name
 * normalisation, extension handling, copying by File or by path, moving into a folder, removal,
 * and writing text, bytes and streams. Text read back through content ends each line with \n,
 * including a file written with \r\n.
 */
package com.pelredex.util;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FileUtilsTest {

    @TempDir
    Path pasta;

    private File arquivo(String nome) {
        return pasta.resolve(nome).toFile();
    }

    @Test
    void namesFoldersAndExtensions() {
        // Surrounding spaces are trimmed and a trailing slash is added, and backslashes become
        // slashes.
        assertEquals("/tmp/dados/", FileUtils.correctFolderFormat(" /tmp/dados "));
        assertEquals("a/b/", FileUtils.correctFolderFormat("a\\b\\"));
        assertEquals(new File(System.getProperty("java.io.tmpdir")), FileUtils.folderTemporary());
        // extensao returns the part after the last dot in lower case, so a.TAR.GZ gives gz, while
        // a leading-dot name such as .env or a trailing dot gives empty text.
        assertEquals("gz", FileUtils.extensao(new File("a.TAR.GZ")));
        assertEquals("", FileUtils.extensao(new File(".env")));
        assertEquals("", FileUtils.extensao(new File("a.")));
        // removeExtension cuts at the first dot, so a.tar.gz gives a, not a.tar.
        assertEquals("a", FileUtils.removeExtension(new File("a.tar.gz")));
        assertEquals("leiame", FileUtils.removeExtension(new File("leiame")));
    }

    @Test
    void copiesMovesAndRemoves() throws IOException {
        File origem = arquivo("origem.txt");
        // Saving a String writes it as a line, so content reads it back with a trailing newline.
        FileUtils.save(origem, "conteudo");
        FileUtils.copy(origem, arquivo("copia1.txt"));
        FileUtils.copy(origem.getPath(), arquivo("copia2.txt").getPath());
        assertEquals("conteudo\n", FileUtils.content(arquivo("copia2.txt")));

        File destino = arquivo("destino");
        destino.mkdir();
        FileUtils.move(arquivo("copia1.txt"), destino);
        assertFalse(arquivo("copia1.txt").exists());
        assertEquals("conteudo\n", FileUtils.content(new File(destino, "copia1.txt")));
        FileUtils.copy(origem, arquivo("copia1.txt"));
        // The second move fails, and the only difference from the first is that destino already
        // holds copia1.txt.
        assertThrows(RuntimeException.class, () -> FileUtils.move(arquivo("copia1.txt"), destino));

        // remove deletes the folder together with the file inside it, and removing a path that no
        // longer exists throws.
        FileUtils.remove(destino);
        assertFalse(destino.exists());
        assertThrows(RuntimeException.class, () -> FileUtils.remove(destino));
    }

    @Test
    void readsAndWritesContent() throws IOException {
        File texto = arquivo("texto.txt");
        FileUtils.save(texto, List.of("um", "dois"));
        assertEquals("um\ndois\n", FileUtils.content(texto));
        // Windows line endings are read back as \n.
        Files.writeString(texto.toPath(), "a\r\nb");
        assertEquals("a\nb\n", FileUtils.content(texto));

        FileUtils.save(texto, new ByteArrayInputStream(new byte[] {1, 2, 3}));
        assertArrayEquals(new byte[] {1, 2, 3}, Files.readAllBytes(texto.toPath()));
        // Saving bytes replaces the earlier three bytes instead of appending to them.
        FileUtils.save(texto, new byte[] {4, 5});
        assertArrayEquals(new byte[] {4, 5}, Files.readAllBytes(texto.toPath()));

        FileUtils.saveUtf8(texto, List.of("a\u00e7\u00e3o"));
        assertEquals("a\u00e7\u00e3o\n", Files.readString(texto.toPath(), StandardCharsets.UTF_8));
        // Characters outside US-ASCII are written as ?.
        FileUtils.saveUsAscIi(texto, List.of("a\u00e7\u00e3o"));
        assertEquals("a??o\n", Files.readString(texto.toPath(), StandardCharsets.US_ASCII));

        // Both files are deleted explicitly in finally, since nothing else in the test removes
        // them.
        File temporario = FileUtils.createTemporary();
        File bytes = FileUtils.getFile(new byte[] {9});
        try {
            assertTrue(temporario.isFile());
            assertArrayEquals(new byte[] {9}, Files.readAllBytes(bytes.toPath()));
        } finally {
            temporario.delete();
            bytes.delete();
        }
    }

}
