/*
 * Writes tabular data into single-sheet Excel workbooks in the legacy .xls format through the jxl
 * library, either from a TableBase or from a list of plain objects read field by field through
 * their getters. Every export puts bold column titles in sheet row 0 and the data from row 1 down.
 * The cell type of each value comes from getCell, which picks a number, date or text cell from the
 * value's runtime class and one of the formats built by putFormats. Any failure while writing is
 * printed and rethrown as GuiException.
 */
package dalritra.gui.util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.sql.Date;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import dalritra.exceptions.GuiException;
import dalritra.gui.components.table.TableBase;

import jxl.Cell;
import jxl.CellView;
import jxl.Workbook;
import jxl.format.CellFormat;
import jxl.write.DateFormat;
import jxl.write.DateTime;
import jxl.write.Label;
import jxl.write.NumberFormat;
import jxl.write.WritableCell;
import jxl.write.WritableCellFormat;
import jxl.write.WritableFont;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

import net.vidageek.mirror.dsl.Mirror;
import net.vidageek.mirror.list.dsl.MirrorList;

public class ExcelExport {

    /**
     * Keys into the map built by putFormats, which getCell reads to pick a cell's display format.
     */
    public static final String FORMATO_DOUBLE = "DOUBLE";
    public static final String FORMATO_DATE = "DATE";
    public static final String FORMATO_DATETIME = "DATETIME";
    public static final String FORMATO_NUMBER = "NUMBER";

    /**
     * Despite its name, this writes an .xls workbook, not a PDF, and always appends ".xls" to the
     * given path, so "relatorio" becomes "relatorio.xls" and "relatorio.xls" becomes
     * "relatorio.xls.xls". Data is written column by column: each column's title, then that
     * column's value from every table row.
     */
    public static void exportXLSToPDF(TableBase table, File file) throws GuiException {
        if (table == null) {
            throw new GuiException("Informe uma tabela para ser exportada para o arquivo do excel.");
        }
        if ( table.getDados() == null || table.getDados().isEmpty() ) {
            throw new GuiException("A tabela selecionada não contém dados.");
        }
        if (file == null) {
            throw new GuiException("Informe o arquivo (.xls) para ser exportada a tabela.");
        }
        // The row limit check rejects tables with more than 65535 data rows, as the header takes the
        // first of the sheet's 65536 rows, before any file is created.
        if ( table.getDados().size() > 65535 ) {
            throw new GuiException("A tabela não pode ter mais que 65535 linhas para ser exportada para o Excel.\nRefine a sua consulta para poder exportar.");
        }
        try {
            file = new File(file.getAbsolutePath() + ".xls");
            WritableWorkbook workbook = Workbook.createWorkbook(file);
            WritableSheet sheet = workbook.createSheet("Sheet", 0);
            WritableCell ncell = null;
            WritableFont font = new WritableFont(WritableFont.ARIAL, 10, WritableFont.BOLD, false);
            WritableCellFormat headerFormat = new WritableCellFormat(font);
            // One format map serves the whole sheet, so all cells of a type share one format
            // object instead of each getting its own.
            Map<String, WritableCellFormat> formats = putFormats();
            //Cabecalho
            for (int coluna = 0; coluna < table.getColumnCount(); coluna++) {
                String colName = table.getColumnName(coluna);
                // Strips the [b] and [/b] markers from the title; the two spaces appended on the
                // next line pad the text that the column's autosize measures.
                colName = colName.replace("[b]", "").replace("[/b]", "");
                Label header = new Label(coluna, 0, colName + "  ", headerFormat);
                sheet.addCell(header);
                //format
                CellFormat colFormat = null;
                // Sheet row for the current table row, one below it because of the header; it
                // advances even when a value is null, so a null leaves an empty cell and later
                // values stay on their own rows.
                int linha = 1;
                //Dados
                for (int row = 0; row < table.getDados().size(); row++) {
                    Object value = table.getValueAt(row, coluna);
                    if (value != null) {
                        ncell = (WritableCell)getCell(value,linha,coluna,formats);
                        // Keeps the format of the last non-null cell, which becomes the column's
                        // default format below; a column with no values at all leaves it null.
                        colFormat = ncell.getCellFormat();
                        sheet.addCell(ncell);
                    }
                    linha++;
                }
                // Default format and autosize are applied once per column, after all of its cells
                // have been added.
                CellView cell = sheet.getColumnView(coluna);
                cell.setFormat(colFormat);
                cell.setAutosize(true);
                sheet.setColumnView(coluna, cell);
            }
            workbook.write();
            workbook.close();
        }
        catch (Exception ex) {
            // Any failure from jxl or the file system ends here, and the caller sees only a
            // GuiException carrying the original stack trace.
            ex.printStackTrace();
            throw new GuiException("Erro ao criar arquivo do excel.", ex.getStackTrace());
        }
    }

    /**
     * Writes one row per list element into the file at the given path, used as is with no
     * extension added. Column values come from each element's fields, read through their getters;
     * headers are matched to values by position only, so cabecalho must list titles in the order
     * reflection returns the fields. A null cabecalho fails inside the try and surfaces as
     * GuiException.
     */
    public static void exportArrayListToXLS(List<? extends Object> dados, List<String> cabecalho, File file) throws GuiException {
        if (dados == null) {
            throw new GuiException("Informe uma lista para ser exportada para o arquivo do excel.");
        }
        if (dados.isEmpty()) {
            throw new GuiException("A lista informada não contém dados.");
        }
        if (file == null) {
            throw new GuiException("Informe o arquivo (.xls) para ser exportada a tabela.");
        }
        if (dados.size() > 65535) {
            throw new GuiException("A tabela não pode ter mais que 65535 linhas para ser exportada para o Excel.\nRefine a sua consulta para poder exportar.");
        }
        try {
            file = new File(file.getAbsolutePath());
            WritableWorkbook workbook = Workbook.createWorkbook(file);
            WritableSheet sheet = workbook.createSheet("Sheet", 0);
            Mirror m = new Mirror();
            //Cabecalho
            int i = 0;
            for (String colName : cabecalho) {
                colName = colName.replace("[b]", "").replace("[/b]", "");
                WritableFont font = new WritableFont(WritableFont.ARIAL, 10, WritableFont.BOLD, false);
                WritableCellFormat headerFormat = new WritableCellFormat(font);
                Label header = new Label(i, 0, colName + "  ", headerFormat);
                sheet.addCell(header);
                i++;
            }
            //Dados
            int row = 1, column = 0;
            WritableCell ncell = null;
            Map<String, WritableCellFormat> formats = putFormats();
            for (Object d : dados) {
                // Fields are read from each element's own class, so in a list mixing types each
                // row is laid out by its own element's fields.
                MirrorList<Field> fields = m.on(d.getClass()).reflectAll().fields();

                column = 0;
                for (Field ff : fields) {
                    Object value = null;
                    try {
                        value = new Mirror().on(d).invoke().getterFor(ff);
                    } catch (Exception ex) {
                        // A field whose getter cannot be found or called is skipped without
                        // advancing column, so later values shift left under the headers; for
                        // fields a, b and c where only b lacks a getter, a lands in column 0 and c
                        // in column 1.
                        continue;
                    }
                    // A null getter result becomes an empty text cell, so the cell still exists
                    // and the row keeps its shape.
                    if (Objects.isNull(value)) {
                        value = "";
                    }
                    ncell = (WritableCell)getCell(value,row,column,formats);
                    sheet.addCell(ncell);
                    CellView cell = sheet.getColumnView(column);
                    cell.setAutosize(true);
                    sheet.setColumnView(column, cell);
                    column++;
                }
                row++;
            }
            workbook.write();
            workbook.close();
        }
        catch (Exception ex) {
            ex.printStackTrace();
            throw new GuiException("Erro ao criar arquivo do excel.", ex.getStackTrace());
        }
    }
    
    /**
     * Same layout as exportArrayListToXLS, but the workbook is built in memory and returned as
     * bytes, and header titles are used without stripping [b] markers. Invalid input is reported
     * as plain Exception, while errors during writing become GuiException.
     */
    public static byte[] exportArrayListToXLS2(List<? extends Object> dados, List<String> cabecalho) throws Exception {
        if (dados == null) {
            throw new Exception("Informe uma lista para ser exportada para um arquivo xsl.");
        }
        if (dados.isEmpty()) {
            throw new Exception("A lista informada não contém dados.");
        }
        if (dados.size() > 65535) {
            throw new Exception("A lista de dados não pode ter mais que 65535 linhas para ser exportada para o Excel.\nRefine a sua consulta para poder exportar.");
        }
        ByteArrayOutputStream byteArray = new ByteArrayOutputStream();
        try {
            WritableWorkbook workbook = Workbook.createWorkbook(byteArray);
            WritableSheet sheet = workbook.createSheet("Sheet", 0);
            //Cabecalho
            int i = 0;
            for (String colName : cabecalho) {
                WritableFont font = new WritableFont(WritableFont.ARIAL, 10, WritableFont.BOLD, false);
                WritableCellFormat headerFormat = new WritableCellFormat(font);
                Label header = new Label(i, 0, colName+"  ", headerFormat);
                sheet.addCell(header);
                i++;
            }
            //Dados
            int row = 1, column = 0;
            WritableCell ncell = null;
            Mirror mirror = new Mirror();
            Map<String, WritableCellFormat> formats = putFormats();
            for (Object d : dados) {
                MirrorList<Field> fields = mirror.on(d.getClass()).reflectAll().fields();
                column = 0;
                for (Field ff : fields) {
                    Object value = null;
                    try {
                        value = new Mirror().on(d).invoke().getterFor(ff);
                    } catch (Exception ex) {
                        continue;
                    }
                    if (Objects.isNull(value)) {
                        value = "";
                    }
                    ncell = (WritableCell)getCell(value,row,column,formats);
                    sheet.addCell(ncell);
                    CellView cell = sheet.getColumnView(column);
                    cell.setAutosize(true);
                    sheet.setColumnView(column, cell);
                    column++;
                }
                row++;
            }
            workbook.write();
            workbook.close();
            // The bytes are taken after write and close, so the array holds the whole workbook as
            // jxl produced it.
            return byteArray.toByteArray();
        } catch (Exception ex){ 
            ex.printStackTrace();
            throw new GuiException("Erro ao criar arquivo do excel.", ex.getStackTrace());
        } finally {
            // Runs after the return value has been computed; closing a ByteArrayOutputStream does
            // not affect bytes already copied out.
            try {
                byteArray.close();
            } catch (IOException ex) {
                ex.printStackTrace();
                throw new Exception(ex);
            }
        }
    }
    
    /**
     * Builds a fresh map on each call with the four cell formats, keyed by the FORMATO_ constants.
     * DOUBLE shows two decimals with thousands grouping, so 1234.5 appears as 1,234.50 with
     * Excel's default separators; NUMBER shows whole numbers with no decimals; DATE and DATETIME
     * show day/month/year, the latter adding 24-hour time.
     */
    public static Map<String, WritableCellFormat> putFormats() {
        Map<String, WritableCellFormat> formats = new HashMap<>();
        formats.put(FORMATO_DOUBLE, new WritableCellFormat(new NumberFormat("#,##0.00")));
        formats.put(FORMATO_DATE, new WritableCellFormat(new DateFormat("dd/MM/yyyy")));
        formats.put(FORMATO_DATETIME, new WritableCellFormat(new DateFormat("dd/MM/yyyy HH:mm")));
        formats.put(FORMATO_NUMBER, new WritableCellFormat(new NumberFormat("0")));
        return formats;
    }
    
    /**
     * Picks a jxl cell type from the value's runtime class; every jxl constructor here takes
     * coluna before linha. Each branch creates a jxl.write cell, which is why callers can cast the
     * result to WritableCell. Any class not handled here, such as BigDecimal, Short or
     * java.util.Date, becomes a text cell of its string form.
     */
    public static jxl.Cell getCell(Object value, int linha, int coluna, Map<String, WritableCellFormat> formats) { 
        Cell cell = null;
        if ( value instanceof Double || value instanceof Float ) {
            // Going through toString keeps the decimal a Float prints: 1.1f becomes 1.1, while
            // widening the float directly would give 1.100000023841858.
            cell = new jxl.write.Number(coluna, linha, Double.valueOf(value.toString()), formats.get(FORMATO_DOUBLE));
        } else if ( value instanceof Date ) {
            // java.sql.Date gets a date-only format; a Timestamp is not a java.sql.Date, as both
            // extend java.util.Date separately, so it reaches the next branch.
            cell = new DateTime(coluna, linha, (Date)value, formats.get(FORMATO_DATE));
        } else if ( value instanceof Timestamp ) {
            cell = new DateTime(coluna, linha, (Timestamp)value, formats.get(FORMATO_DATETIME));
        } else if ( value instanceof Integer || value instanceof Long ) {
            // Integers and longs go through their decimal text to a Long and are stored as numbers
            // with the no-decimal format.
            cell = new jxl.write.Number(coluna, linha, Long.valueOf(value.toString()), formats.get(FORMATO_NUMBER));
        } else if ( value instanceof Boolean  ) {
            // Booleans become the text Sim or Não rather than an Excel boolean cell.
            cell = new Label(coluna, linha, Boolean.TRUE.equals(value) ? "Sim" : "Não");
        }else {
            cell = new Label(coluna, linha, String.valueOf(value));
        }
        return cell;
    }

    /**
     * Same as exportXLSToPDF, except that the file is used at the given path with no extension
     * appended.
     */
    public static void exportXLS(TableBase table, File file) throws GuiException {
        if (table == null) {
            throw new GuiException("Informe uma tabela para ser exportada para o arquivo do excel.");
        }
        if ( table.getDados() == null || table.getDados().isEmpty() ) {
            throw new GuiException("A tabela selecionada não contém dados.");
        }
        if (file == null) {
            throw new GuiException("Informe o arquivo (.xls) para ser exportada a tabela.");
        }
        if ( table.getDados().size() > 65535 ) {
            throw new GuiException("A tabela não pode ter mais que 65535 linhas para ser exportada para o Excel.\nRefine a sua consulta para poder exportar.");
        }
        try {
            file = new File(file.getAbsolutePath());
            WritableWorkbook workbook = Workbook.createWorkbook(file);
            WritableSheet sheet = workbook.createSheet("Sheet", 0);
            WritableCell ncell = null;
            WritableFont font = new WritableFont(WritableFont.ARIAL, 10, WritableFont.BOLD, false);
            WritableCellFormat headerFormat = new WritableCellFormat(font);
            Map<String, WritableCellFormat> formats = putFormats();
            //Cabecalho
            for (int coluna = 0; coluna < table.getColumnCount(); coluna++) {
                String colName = table.getColumnName(coluna);
                colName = colName.replace("[b]", "").replace("[/b]", "");
                Label header = new Label(coluna, 0, colName + "  ", headerFormat);
                sheet.addCell(header);
                //format
                CellFormat colFormat = null;
                //Dados
                int linha = 1;
                for (int row = 0; row < table.getDados().size(); row++) {
                    Object value = table.getValueAt(row, coluna);
                    if (value != null) {
                        ncell = (WritableCell)getCell(value,linha,coluna,formats);
                        sheet.addCell(ncell);
                        colFormat = ncell.getCellFormat();
                    }
                    linha++;
                }
                CellView cell = sheet.getColumnView(coluna);
                cell.setFormat(colFormat);
                cell.setAutosize(true);
                sheet.setColumnView(coluna, cell);
            }
            workbook.write();
            workbook.close();
        }
        catch (Exception ex) {
            ex.printStackTrace();
            throw new GuiException("Erro ao criar arquivo do excel.", ex.getStackTrace());
        }
    }

}
