/*
 * Writes a collection as one XLSX sheet: a title row, a column-header row built from one element,
 * then one row per element. An element that is a Map gives its entries, with keys as headers and
 * values as cells. Any other element gives its own declared fields marked with ArchColumnExcel,
 * sorted by the annotation's order. Cells are always appended after the last cell of the last row,
 * so each step creates its row before writing and writes cells strictly left to right. IOException
 * is logged, not thrown.
 */
package com.pelredex.util;

import com.pelredex.util.annotation.ArchColumnExcel;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

public class ExcelUtils {

    private enum BandLocation {
        HEADER, DETAIL
    }

    public static void generate(String namePlain, String title, Collection<?> listData, OutputStream outputStream) {
        try {
            // An empty collection returns before any workbook exists, so nothing at all is written
            // to outputStream.
            if (listData.isEmpty()) {
                return;
            }

            XSSFWorkbook wb = createWorkbook();
            XSSFSheet sheet = createSheet(wb, namePlain);
            createLineHeader(title, sheet);
            createLineColumnHeader(listData, sheet);
            createLineColumnDetail(listData, sheet);
            saveWorkbook(wb, outputStream);
        } catch (IOException ex) {
            LogUtils.generate(ex);
        }
    }

    private static XSSFWorkbook createWorkbook() {
        return new XSSFWorkbook();
    }

    private static XSSFSheet createSheet(XSSFWorkbook wb, String namePlain) {
        return wb.createSheet(namePlain);
    }

    private static void createLineHeader(String title, XSSFSheet sheet) {
        // The title goes in row 0; the column headers then go in row 1 and the first detail row in
        // row 2.
        sheet.createRow(0);
        addValueCell(sheet, title);
    }

    private static void createLineColumnHeader(Collection<?> listData, XSSFSheet sheet) {
        sheet.createRow(sheet.getLastRowNum() + 1);
        // Headers come only from this one element, so for Map data its keys label the columns and
        // each other map fills cells in its own entry order.
        Object data = listData.stream().findAny().orElse(null);
        Collection<?> collection = dataCollection(BandLocation.HEADER, data);
        collection.forEach(column -> {
            if (Map.Entry.class.isAssignableFrom(column.getClass())) {
                addValueCell(sheet, ((Map.Entry) column).getKey());
            } else {
                String title = ((ArchColumnExcel) column).title();
                addValueCell(sheet, title);
            }
        });
    }

    private static void createLineColumnDetail(Collection<?> listData, XSSFSheet sheet) {
        listData.forEach((itemLinha) -> {
            // Each element gets a new row one past the current last row.
            sheet.createRow(sheet.getLastRowNum() + 1);
            Collection<?> collection = dataCollection(BandLocation.DETAIL, itemLinha);
            collection.forEach(column -> {
                if (Map.Entry.class.isAssignableFrom(column.getClass())) {
                    addValueCell(sheet, ((Map.Entry) column).getValue());
                } else {
                    Object conteudo = ReflectionUtils.getValueByField(itemLinha, (Field) column);
                    // A null field value gives an empty cell, so the next values stay under their headers.
                    addValueCell(sheet, conteudo == null ? "" : conteudo);
                }
            });
        });
    }

    private static void saveWorkbook(XSSFWorkbook wb, OutputStream outputStream) throws IOException {
        wb.write(outputStream);
    }

    private static void addValueCell(XSSFSheet sheet, Object value) {
        // A row with no cells reports -1, which is clamped to 0; otherwise the value is one past
        // the last cell, e.g. cells 0 to 2 give 3, so the new cell lands at index 3.
        short lastCell = sheet.getRow(sheet.getLastRowNum()).getLastCellNum();
        lastCell = (lastCell < 0) ? 0 : lastCell;
        // Concatenating with "" stores every value as text; a null Map value becomes the text
        // "null".
        sheet.getRow(sheet.getLastRowNum()).createCell(lastCell).setCellValue("" + value);
    }


    /**
     * For a Map this returns its entries in the map's own iteration order. For other objects it
     * reads only the fields declared on the runtime class, not inherited ones. HEADER turns them
     * into their annotations and DETAIL keeps the Field objects, but both sort by order, so each
     * header stays above its value: fields with order 2 and 1 put the order-1 column first.
     */
    private static Collection<?> dataCollection(BandLocation bandLocation, Object data) {
        Collection<?> collection;
        if (Map.class.isAssignableFrom(data.getClass())) {
            collection = (Collection) ((Map)data).entrySet().stream().collect(Collectors.toList());
        } else {
            Stream<?> stream = Arrays.stream(data.getClass().getDeclaredFields())
                    .filter(field -> (field.isAnnotationPresent(ArchColumnExcel.class)));
            if (bandLocation == BandLocation.HEADER) {
                stream = stream.map(field -> ((Field) field).getAnnotation(ArchColumnExcel.class))
                        .sorted(Comparator.comparingInt(ArchColumnExcel::order));
            } else {
                stream = stream.sorted((field1, field2) -> {
                    ArchColumnExcel column1 = ((Field) field1).getAnnotation(ArchColumnExcel.class);
                    ArchColumnExcel column2 = ((Field) field2).getAnnotation(ArchColumnExcel.class);
                    return Integer.compare(column1.order(), column2.order());
                });
            }
            collection = stream.collect(Collectors.toList());
        }
        return collection;
    }
}
