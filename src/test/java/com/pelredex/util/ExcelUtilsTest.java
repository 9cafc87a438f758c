/*
 * Writes beans or maps into memory with ExcelUtils.generate, reads the workbook back with Apache
 * POI and compares the cells as strings. For beans, only fields marked ArchColumnExcel become
 * columns, sorted by order and headed by title, under a first row that holds the title text. For
 * maps, the keys in iteration order become the headers. An empty list writes no bytes at all.
 */
package com.pelredex.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.Test;

import com.pelredex.util.annotation.ArchColumnExcel;

class ExcelUtilsTest {

    static class Produto {
        @ArchColumnExcel(title = "Preco", order = 3)
        Double preco;
        /**
         * This field has no ArchColumnExcel, so it never appears in the sheet.
         */
        String interno = "oculto";
        @ArchColumnExcel(title = "Nome", order = 1)
        String nome;
        @ArchColumnExcel(title = "Cor", order = 2)
        String cor;

        Produto(String nome, String cor, Double preco) {
            this.nome = nome;
            this.cor = cor;
            this.preco = preco;
        }
    }

    /**
     * Returns each row as its cells' string values up to getLastCellNum, with a missing cell as
     * null. Because getStringCellValue is used, every written cell must be text, so 2.5 comes back
     * as "2.5".
     */
    private static List<List<String>> generate(Collection<?> dados) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ExcelUtils.generate("Planilha", "Titulo", dados, out);
        List<List<String>> rows = new ArrayList<>();
        try (XSSFWorkbook workbook = new XSSFWorkbook(new ByteArrayInputStream(out.toByteArray()))) {
            XSSFSheet sheet = workbook.getSheet("Planilha");
            for (Row row : sheet) {
                List<String> cells = new ArrayList<>();
                for (int i = 0; i < row.getLastCellNum(); i++) {
                    cells.add(row.getCell(i) == null ? null : row.getCell(i).getStringCellValue());
                }
                rows.add(cells);
            }
        }
        return rows;
    }

    @Test
    void writesBeansUnderHeadersInOrder() throws IOException {
        List<List<String>> rows = generate(List.of(new Produto("Caneta", "Azul", 2.5), new Produto("Lapis", null, 1.0)));

        assertEquals(List.of("Titulo"), rows.get(0));
        assertEquals(List.of("Nome", "Cor", "Preco"), rows.get(1));
        assertEquals(List.of("Caneta", "Azul", "2.5"), rows.get(2));
        // The null cor of Lapis does not shift the row, and its price still lands in the third
        // column; there are four rows in all: title, header and two data rows.
        assertEquals("1.0", rows.get(3).get(2));
        assertEquals(4, rows.size());
    }

    @Test
    void writesMapsByKey() throws IOException {
        // LinkedHashMap keeps codigo before descricao, which fixes the column order.
        Map<String, Object> linha = new LinkedHashMap<>();
        linha.put("codigo", 7);
        linha.put("descricao", "Caderno");

        List<List<String>> rows = generate(List.of(linha));

        assertEquals(List.of("codigo", "descricao"), rows.get(1));
        // The integer 7 is written as the text 7.
        assertEquals(List.of("7", "Caderno"), rows.get(2));
    }

    @Test
    void emptyListWritesNothing() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ExcelUtils.generate("Planilha", "Titulo", List.of(), out);
        assertEquals(0, out.size());
    }

}
