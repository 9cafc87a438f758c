package com.pelredex.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.junit.jupiter.api.Test;

class CaracterUtilsTest {

    @Test
    void padsAndAligns() {
        assertEquals("ab  ", CaracterUtils.alinharTextoEsquerda("ab", 4));
        assertEquals("ab**", CaracterUtils.alinharTextoEsquerda("ab", 4, "*"));
        assertEquals("  ab", CaracterUtils.alinharTextoDireita("ab", 4));
        assertEquals("0000123456", CaracterUtils.alinharTextoDireita("12.345-6", 10, "0"));
        assertEquals("a b", CaracterUtils.alinharTextoEsquerda("a   b   ", 3));
        assertEquals("   ", CaracterUtils.alinharTextoDireita(null, 3));
    }

    @Test
    void cleansText() {
        assertEquals("a bc", CaracterUtils.removerCaracter(" a  b-c ", "-"));
        assertEquals("12", CaracterUtils.somenteNumero("a1-b2"));
        assertEquals("a1\u00e7", CaracterUtils.somenteLetraOuNumero("a-1 \u00e7!"));
        assertEquals("x y", CaracterUtils.removeHtmlTags("<p>x <b>y</b></p> "));
        assertEquals("", CaracterUtils.removeHtmlTags(null));
        assertEquals("Acao AE x", CaracterUtils.removeCaracteresEspeciais("A\u00e7\u00e3o\t\u00c6\u0152 x\u0001"));
    }

    @Test
    void shapesText() {
        assertEquals("123456-7", CaracterUtils.formatarIM("1234567"));
        assertEquals("", CaracterUtils.formatarIM(null));
        assertEquals("abc", CaracterUtils.primeiraPalavra("abc def"));
        assertEquals("ghi", CaracterUtils.ultimaPalavra("abc def ghi"));
        assertEquals(" abc", CaracterUtils.ultimaPalavra(" abc"));
        assertEquals("123", CaracterUtils.formataLikeSql("00123"));
        assertEquals("a\u00e7\u00e3o 1", CaracterUtils.formataLikeSql("A\u00c7\u00c3O 1"));
        assertEquals("", CaracterUtils.formataLikeSql(""));
        assertEquals("aBC", CaracterUtils.firstCaracterLowerCase("ABC"));
        assertEquals("Abc", CaracterUtils.firstCaracterUpperCase("abc"));
        assertEquals("ababab", CaracterUtils.replicate("ab", 3));
        assertThrows(IllegalArgumentException.class, () -> CaracterUtils.replicate("ab", -1));
    }

    @Test
    void convertsCharsetsKeepingOnlyTheEncodedBytes() {
        assertEquals("abcdefghij", CaracterUtils.iSOtoUTF8("abcdefghij"));
        assertEquals("a\u00c3\u00a7\u00c3\u00a3o", CaracterUtils.iSOtoUTF8("a\u00e7\u00e3o"));
        assertEquals("abcdefghij", CaracterUtils.uTF8toISO("abcdefghij"));
    }

    @Test
    void mainLogsTwoWarnings() {
        List<String> warnings = new ArrayList<>();
        Handler handler = new Handler() {
            @Override
            public void publish(LogRecord logRecord) {
                if (logRecord.getLevel() == Level.WARNING) {
                    warnings.add(logRecord.getMessage());
                }
            }

            @Override
            public void flush() {}

            @Override
            public void close() {}
        };
        Logger logger = Logger.getLogger(LogUtils.class.getName());
        logger.addHandler(handler);
        try {
            CaracterUtils.main();
        } finally {
            logger.removeHandler(handler);
        }
        assertEquals(List.of("1230456789", "123abcabc..0.456789\u00e7.;,askfj"), warnings);
    }

}
