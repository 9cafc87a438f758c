/*
 * Static string helpers for fixed-width field formatting, cleanup of spaces and punctuation, digit
 * or letter filtering, word extraction, accent folding through two lookup tables, charset round
 * trips and first-letter casing. The methods share no mutable state. The only shared data are the
 * two read-only tables used by removeCaracteresEspeciais and the pt-BR locale tag used wherever
 * case is changed. Null is turned into an empty result only by alinharTexto, removerCaracter,
 * formatarIM and removeHtmlTags.
 */
package com.pelredex.util;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.Collections;
import java.util.Locale;

public class CaracterUtils {


    /**
     * Lookup tables for removeCaracteresEspeciais, indexed by character code minus 0x20.
     * FIRST_CHAR gives the first replacement character and SECOND_CHAR an optional second one, and
     * a space entry in either table means nothing is appended from it. Both tables share the same
     * positions for each code, so an edit to one has to stay aligned with the other.
     */
    private final static char[] FIRST_CHAR = " !'#$%&'()*+\\-./0123456789:;<->?@ABCDEFGHIJKLMNOPQRSTUVWXYZ[\\]^_`abcdefghijklmnopqrstuvwxyz{|}~ E ,f'.++^%S<O Z  ''''.--~Ts>o ZY !C#$Y|$'(a<--(_o+23'u .,1o>113?AAAAAAACEEEEIIIIDNOOOOOXOUUUUyTsaaaaaaaceeeeiiiidnooooo/ouuuuyty".toCharArray();
    private final static char[] SECOND_CHAR = "  '         ,                                               \\                                   $  r'. + o  E      ''    M  e     #  =  'C.<  R .-..     ..>424     E E               E E     hs    e e         h     e e     h ".toCharArray();
    private final static String PT_BR = "pt-BR";

    private enum Direcao {ESQUERDA, DIREITA}

    public static String alinharTextoEsquerda(String texto, int tamanho, String letra) {
        return alinharTexto(texto, tamanho, letra, Direcao.ESQUERDA);
    }

    public static String alinharTextoEsquerda(String texto, int tamanho) {
        return alinharTexto(texto, tamanho, " ", Direcao.ESQUERDA);
    }

    public static String alinharTextoDireita(String texto, int tamanho, String letra) {
        return alinharTexto(texto, tamanho, letra, Direcao.DIREITA);
    }

    public static String alinharTextoDireita(String texto, int tamanho) {
        return alinharTexto(texto, tamanho, " ", Direcao.DIREITA);
    }

    /**
     * Shared by the four public aligners. Blank or null text becomes empty, then the text is
     * normalised, cut to tamanho and padded with caracter on the right (ESQUERDA) or on the left
     * (DIREITA). Example: "12.345-6" with tamanho 8, caracter "0" and DIREITA loses '.' and '-' to
     * become "123456" and is padded to "00123456".
     */
    private static String alinharTexto(String value, int tamanho, String caracter, Direcao direcao) {
        String texto = value;
        if (texto == null || "".equals(texto.trim())) {
            texto = "";
        }
        // Collapses runs of spaces one pass at a time. The trim runs only inside the loop, so text
        // without a double space keeps single leading or trailing spaces.
        while (texto.contains("  ")) {
            texto = texto.replaceAll("  ", " ").trim();
        }

        // Dots, slashes and hyphens are stripped before measuring, so a masked value counts only
        // its remaining characters.
        texto = texto.replaceAll("[./-]", "");

        // Longer text keeps its first tamanho characters; nothing is cut from the left, even for
        // right alignment.
        if (texto.length() > tamanho) {
            texto = texto.substring(0, tamanho);
        }

        StringBuilder sb = new StringBuilder(texto);

        // The pad is added once per missing character, so a caracter longer than one character
        // produces a result longer than tamanho.
        if (direcao == Direcao.ESQUERDA) {
            for (int i = sb.length(); i < tamanho; i++) {
                sb.append(caracter);
            }
        } else {
            for (int i = sb.length(); i < tamanho; i++) {
                sb.insert(0, caracter);
            }
        }

        return sb.toString();
    }

    /**
     * Applies the same blank handling and space collapsing as alinharTexto, then deletes every
     * character listed in caracteres and trims the result.
     */
    public static String removerCaracter(String value, String caracteres) {
        String texto = value;
        if (texto == null || "".equals(texto.trim())) {
            texto = "";
        }

        while (texto.contains("  ")) {
            texto = texto.replaceAll("  ", " ").trim();
        }

        // caracteres is placed inside a regex character class, so characters such as ']', '^', a
        // backslash or a range like "a-z" keep their regex meaning.
        texto = texto.replaceAll("[" + caracteres + "]", "").trim();

        return texto;
    }

    /**
     * Puts a hyphen before the last character, so "1234567" becomes "123456-7". numero needs at
     * least one character, since an empty string makes substring(0, -1) throw.
     */
    public static String formatarIM(String numero) {
        if (numero == null) {
            return "";
        }
        return numero.substring(0, numero.length() - 1) + "-" + numero.substring(numero.length() - 1);
    }

    /**
     * Keeps the characters that Character.isDigit accepts, which include digits from other scripts
     * as well as 0-9; "12a.3" gives "123".
     */
    public static String somenteNumero(String value) {
        StringBuilder numbers = new StringBuilder();
        for (char ch : value.toCharArray()) {
            if (Character.isDigit(ch)) {
                numbers.append(Character.toString(ch));
            }
        }
        return numbers.toString();
    }

    /**
     * Keeps letters of any script and digits, dropping spaces and punctuation; "a-1 b" gives
     * "a1b".
     */
    public static String somenteLetraOuNumero(String value) {
        StringBuilder numbers = new StringBuilder();
        for (char ch : value.toCharArray()) {
            if (Character.isDigit(ch) || Character.isAlphabetic(ch)) {
                numbers.append(Character.toString(ch));
            }
        }
        return numbers.toString();
    }

    public static String primeiraPalavra(String texto) {
        String primeiraPalavra = texto;
        int posicaoEspaco = primeiraPalavra.indexOf(' ');

        // A space at index 0 does not count, so " ab cd" is returned whole; text without a space
        // is returned as is.
        if (posicaoEspaco > 0) {
            primeiraPalavra = primeiraPalavra.substring(0, posicaoEspaco);
        }

        return primeiraPalavra;
    }

    public static String ultimaPalavra(String texto) {
        String ultimaPalavra = texto;

        int posicaoEspaco = ultimaPalavra.lastIndexOf(' ');

        // Takes everything after the last space, so "ab cd ef" gives "ef" and a trailing space
        // gives an empty string. A space only at index 0 leaves the text unchanged.
        if (posicaoEspaco > 0) {
            ultimaPalavra = ultimaPalavra.substring(posicaoEspaco + 1);
        }

        return ultimaPalavra;
    }

    /**
     * Input that NumberUtils.containsOnlyNumber accepts goes through Long.valueOf, which drops
     * leading zeros ("007" becomes "7"). Any other input is lower-cased with the pt-BR locale.
     */
    public static String formataLikeSql(String conteudo) {
        if (NumberUtils.containsOnlyNumber(conteudo)) {
            return Long.valueOf(conteudo).toString();
        } else {
            return conteudo.toLowerCase(Locale.forLanguageTag(PT_BR));
        }
    }

    // Convert High Unicode to their equivalent alphabet
    public static String removeCaracteresEspeciais(String str) {

        char[] chars = str.toCharArray();
        // Each input character produces at most two output characters, hence the doubled capacity.
        StringBuilder ret = new StringBuilder(chars.length * 2);
        for (int i = 0; i < chars.length; i++) {
            // Characters below 0x20 other than tab, and characters at 0x100 or above, match no
            // branch and are dropped. Codes 0x21 to 0xFF are looked up at index aChar - 0x20, so
            // both tables need entries up to index 0xDF.
            char aChar = chars[i];
            // Spaces and tabs become a single space
            if (aChar == 0x20 || aChar == '\t') {
                // Each space or tab maps to one space; runs are not collapsed.
                ret.append(' ');
            } else if (aChar > 0x20 && aChar < 0x100) {
                // Check for the first if there are characters available and append non-space
                if (FIRST_CHAR[aChar - 0x20] != ' ') {
                    ret.append(FIRST_CHAR[aChar - 0x20]);
                }
                // Check for the second if there are characters available and append non-space
                if (SECOND_CHAR[aChar - 0x20] != ' ') {
                    ret.append(SECOND_CHAR[aChar - 0x20]);
                }
            }
        }

        return ret.toString();
    }

    /**
     * Substitui os caracteres acentuados no padrao utf-8 para o padrao ISO
     * ISO-8859-1
     */
    public static String uTF8toISO(String str) {

        Charset utf8 = Charset.forName("UTF-8");
        Charset iso = Charset.forName("ISO-8859-1");
        // getBytes() without a charset uses the platform default, and the new String at the end
        // decodes with that default too, so the result depends on it. The bytes are read as UTF-8
        // and written as ISO-8859-1, and Charset.decode and encode replace malformed or unmappable
        // input.
        ByteBuffer inputBuffer = ByteBuffer.wrap(str.getBytes());
        CharBuffer data = utf8.decode(inputBuffer);
        ByteBuffer outputBuffer = iso.encode(data);
        // The encoder's backing array can be longer than its content, so only the bytes up to
        // limit() are kept.
        byte[] outputData = Arrays.copyOf(outputBuffer.array(), outputBuffer.limit());
        return new String(outputData);

    }

    /**
     * Substitui os caracteres acentuados no padrao ISO ISO-8859-1 para o padrao
     * utf-8
     */
    public static String iSOtoUTF8(String str) {

        Charset utf8charset = Charset.forName("UTF-8");
        Charset iso88591charset = Charset.forName("ISO-8859-1");

        // As in uTF8toISO, the platform default charset is used both here and when building the
        // returned String.
        ByteBuffer inputBuffer = ByteBuffer.wrap(str.getBytes());

        // decode with ISO-8859-1

        CharBuffer data = iso88591charset.decode(inputBuffer);

        // encode with UTF-8
        ByteBuffer outputBuffer = utf8charset.encode(data);

        byte[] outputData = Arrays.copyOf(outputBuffer.array(), outputBuffer.limit());
        return new String(outputData);
    }

    /**
     * value must be non-empty. Only the first character changes case, using pt-BR rules.
     */
    public static String firstCaracterLowerCase(String value) {
        return value.substring(0, 1).toLowerCase(Locale.forLanguageTag(PT_BR))
                .concat(value.substring(1));
    }

    public static String firstCaracterUpperCase(String value) {
        return value.substring(0, 1).toUpperCase(Locale.forLanguageTag(PT_BR))
                .concat(value.substring(1));
    }

    public static String removeHtmlTags(String value) {
        // Removes every span from '<' to the next '>' without parsing HTML, so a stray '<' with no
        // later '>' is kept; null gives "".
        return value == null ? "" : value.replaceAll("\\<[^>]*>", "").trim();
    }

    /**
     * Concatenates size copies, so replicate("ab", 3) is "ababab". "" + value turns null into
     * "null", and a negative size makes Collections.nCopies throw.
     */
    public static String replicate(String value, int size) {
        return String.join("", Collections.nCopies(size, "" + value));
    }

    /**
     * Logs a sample string filtered by somenteNumero, then the same string lower-cased with the
     * pt-BR locale.
     */
    public static void main(String... args) {
        LogUtils.warning(somenteNumero("123ABCabc..0.456789\u00e7.;,askfj"));

        LogUtils.warning("123ABCabc..0.456789\u00e7.;,askfj".toLowerCase(Locale.forLanguageTag(PT_BR)));
    }

}
