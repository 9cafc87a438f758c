// Calls a few of the library's jobs on the command line's input and prints what comes back.
// Usage (see README): java -cp "target/classes:$(cat target/classpath.txt)" example/Example.java <text> <width> <file.xlsx>

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;
import java.util.Map;

import com.pelredex.util.CaracterUtils;
import com.pelredex.util.ExcelUtils;
import com.pelredex.util.HashTagUtils;
import com.pelredex.util.JsonUtils;
import com.pelredex.util.annotation.ArchColumnExcel;

public class Example {

    /**
     * Both fields carry ArchColumnExcel, so the sheet gets a Nome column and then a Largura
     * column, in that order, each headed by its title.
     */
    static class Produto {
        @ArchColumnExcel(title = "Nome", order = 1)
        String nome;
        @ArchColumnExcel(title = "Largura", order = 2)
        Integer largura;

        Produto(String nome, Integer largura) {
            this.nome = nome;
            this.largura = largura;
        }
    }

    public static void main(String[] args) throws IOException {
        // The program needs three arguments: a missing one throws ArrayIndexOutOfBoundsException,
        // and a width that is not a whole number throws NumberFormatException.
        String texto = args[0];
        int largura = Integer.parseInt(args[1]);

        // Pads on the left with "*" up to the width, so text ab with width 4 prints [**ab].
        System.out.println("alinhado: [" + CaracterUtils.alinharTextoDireita(texto, largura, "*") + "]");
        // The #{nome} tag is filled from the map, so text Ana prints Ola, Ana!.
        System.out.println("hashtag:  " + HashTagUtils.substituirHashTag("Ola, #{nome}!", Map.of("nome", texto)));

        // Turns the bean into a JSON string, which the next line reads back into a new Produto.
        String json = JsonUtils.fromJson(new Produto(texto, largura));
        Produto lido = JsonUtils.fromObject(Produto.class, json);
        System.out.println("json:     " + json + " -> " + lido.nome + ", " + lido.largura);

        // The stream is closed after generate returns, and any existing file at that path is
        // overwritten.
        try (OutputStream out = new FileOutputStream(args[2])) {
            // The sheet holds the read-back product and a second one with the name in upper case
            // and the width doubled.
            ExcelUtils.generate("Produtos", "Exemplo", List.of(lido, new Produto(texto.toUpperCase(), largura * 2)), out);
        }
        System.out.println("planilha: " + args[2]);
    }

}
