/*
 * Exercises the package's input components through the Gui test helper, one test for each family
 * of component. The families are limited and validated text fields, placeholder painting, numeric
 * and masked fields, time text, highlighting text areas, the formula and JSON editors, file
 * picking, year and month steppers, a day-count filter and a switchable rich editor. Each test
 * builds components with Gui.get, drives them with Gui.run, Gui.type or clicks, and reads values
 * back. Rejected input is checked by its exact message through the fails helper.
 */
package dalritra.gui.components.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javax.swing.Icon;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JTextArea;
import javax.swing.JTextPane;
import javax.swing.KeyStroke;
import javax.swing.text.Highlighter;

import org.junit.After;
import org.junit.Test;

import dalritra.Gui;
import dalritra.exceptions.GuiException;
import dalritra.gui.components.button.Button;
import dalritra.gui.components.data.YearField;
import dalritra.gui.components.text.formatted.JTextFieldCPF;
import dalritra.gui.components.text.formatted.JsonTextField;

public class TextFieldsTest {

    /**
     * Runs after every test, so the windows and dialogs one test opened are closed before the next
     * test starts.
     */
    @After
    public void close() throws Exception {
        Gui.closeAll();
    }

    /**
     * Requires the check to throw GuiException with exactly the given message. If run returns
     * normally, fail() raises an AssertionError, which is not a GuiException, so the catch below
     * does not swallow it. A GuiException with any other text fails the assertEquals.
     */
    static void fails(IComponentCheck check, String message) {
        try {
            check.run();
            fail();
        } catch (GuiException e) {
            assertEquals(message, e.getMessage());
        }
    }

    /**
     * Lets method references such as login::valida, which throw the checked GuiException, be
     * passed to fails; a plain Runnable could not accept them.
     */
    interface IComponentCheck {
        void run() throws GuiException;
    }

    /**
     * Each field enforces its own rule as text arrives. Typed input beyond a size limit is cut off
     * rather than refused as a whole, and characters a field does not allow are dropped. For
     * example, "ab c!d" in a ProtectedPasswordField of size 4 ends as abcd.
     */
    @Test
    public void textFieldsKeepTheirLimitsAndRules() throws Exception {
        TextField limited = Gui.get(() -> new TextField(5));
        // Seven characters are typed into a field built with 5, and only the first five are kept.
        Gui.type(limited, "abcdefg");
        assertEquals("abcde", limited.getValue());

        LoginTextField login = Gui.get(LoginTextField::new);
        Gui.type(login, "joao silva");
        // The login holds a space, so valida must throw. The expected message is two sentences
        // joined by a newline and must match exactly.
        fails(login::valida, "Não utilize espaços em branco ou caracteres especiais para o seu Login.\n"
                + "Você pode usar por exemplo: joao, pedrosilva, etc.");

        EmailField email = Gui.get(() -> new EmailField(10));
        Gui.type(email, "ana@exemplo.com");
        // The typed address has 15 characters, and the limit of 10 keeps only its first ten.
        assertEquals("ana@exempl", email.getValue());

        PasswordField password = Gui.get(PasswordField::new);
        // setItens takes a key=value setting. With minchar=6, the three typed characters fail
        // validation.
        Gui.run(() -> password.setItens("minchar=6"));
        Gui.type(password, "abc");
        fails(password::valida, "Informe no mínimo 6 caracteres.");
        // the failed check selects the text, so typing replaces it
        Gui.type(password, "abcdef");
        // The six characters now meet minchar=6, so valida returns normally. The value is the new
        // text, not the old three followed by the new six.
        password.valida();
        assertEquals("abcdef", password.getValue());

        ProtectedPasswordField protegida = Gui.get(() -> new ProtectedPasswordField(4));
        Gui.type(protegida, "ab c!d");
        assertEquals("abcd", protegida.getValue());
        assertTrue(protegida.isValid());
    }

    /**
     * The two images have the field's 120 by 24 size, so every pixel is compared. One is painted
     * with a placeholder and one with it removed, while the field stays empty both times. At least
     * one pixel must differ.
     */
    @Test
    public void placeholderIsDrawnOnlyWhileEmpty() throws Exception {
        TextField field = Gui.get(() -> new TextField(20));
        Gui.run(() -> {
            field.setPlaceHolder("Digite");
            // The field is never shown in a window, so it is given a size here; with no size,
            // paint would cover no pixels.
            field.setSize(120, 24);
        });
        java.awt.image.BufferedImage empty = new java.awt.image.BufferedImage(120, 24, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.image.BufferedImage plain = new java.awt.image.BufferedImage(120, 24, java.awt.image.BufferedImage.TYPE_INT_RGB);
        Gui.run(() -> field.paint(empty.getGraphics()));
        Gui.run(() -> {
            // The placeholder is cleared while the text stays empty, so it is the only difference
            // between the two paints.
            field.setPlaceHolder(null);
            field.paint(plain.getGraphics());
        });
        boolean differs = false;
        // The loops stop at the first differing pixel; differs stays false only if all 2880 pixels
        // match.
        for (int x = 0; x < 120 && !differs; x++) {
            for (int y = 0; y < 24 && !differs; y++) {
                differs = empty.getRGB(x, y) != plain.getRGB(x, y);
            }
        }
        assertTrue(differs);
    }

    /**
     * Numeric fields drop characters that are not digits and return typed values rather than text.
     */
    @Test
    public void numberFieldsGiveTypedNumbers() throws Exception {
        IntTextField inteiro = Gui.get(IntTextField::new);
        // The letter in 12a3 is dropped, so the value is the Integer 123.
        Gui.type(inteiro, "12a3");
        assertEquals(Integer.valueOf(123), inteiro.getValue());
        LongTextField longo = Gui.get(LongTextField::new);
        // This ten-digit number is above Integer.MAX_VALUE, so reading it back intact shows the
        // field holds a long.
        Gui.type(longo, "9876543210");
        assertEquals(Long.valueOf(9876543210L), longo.getValue());
        NumProcessoTextField processo = Gui.get(NumProcessoTextField::new);
        Gui.type(processo, "12x34");
        // The process number keeps only the digits but is read back as a String.
        assertEquals("1234", processo.getValue());
        NotaTextField nota = Gui.get(NotaTextField::new);
        // The field is emptied first, so the typed digits are not added to whatever text it starts
        // with.
        Gui.run(() -> nota.setText(""));
        Gui.type(nota, "753");
        // The three typed digits 7, 5 and 3 are shown as 75,3, with one decimal place and a comma
        // separator, and the value is the Double 75.3.
        assertEquals("75,3", nota.getText());
        assertEquals(75.3, (Double) nota.getValue(), 0.0001);

        // With Brazilian symbols the pattern groups by threes with a dot and uses a comma for
        // decimals, so 1234.5 is shown as 1.234,50 with the two fixed decimals.
        DoubleTextField valor = Gui.get(() -> new DoubleTextField(null, new DecimalFormat(",##0.00", new DecimalFormatSymbols(new Locale("pt", "BR")))));
        Gui.run(() -> valor.setValue(1234.5));
        assertEquals("1.234,50", valor.getText());
        assertEquals(1234.5, valor.getValue(), 0);
        assertEquals(1234.5, valor.getValueNotNullable(), 0);
        Gui.run(() -> valor.setText("12,50"));
        assertEquals(12.5, valor.getValue(), 0);
        assertEquals(12.5, valor.getValueNotNullable(), 0);
        // Text that cannot be parsed gives a null value, and getValueNotNullable turns that null
        // into 0.
        Gui.run(() -> valor.setText("abc"));
        assertNull(valor.getValue());
        assertEquals(0, valor.getValueNotNullable(), 0);

        // The same pattern with US symbols swaps the two separators, so 1,234.50 parses to 1234.5.
        // Parsing follows the format given to the constructor.
        DoubleTextField dolar = Gui.get(() -> new DoubleTextField(null, new DecimalFormat(",##0.00", new DecimalFormatSymbols(Locale.US))));
        Gui.run(() -> dolar.setText("1,234.50"));
        assertEquals(1234.5, dolar.getValue(), 0);
        assertEquals(1234.5, dolar.getValueNotNullable(), 0);
    }

    /**
     * Masked fields show the mask's punctuation but return only the digits.
     */
    @Test
    public void maskedFieldsGiveTheDigits() throws Exception {
        FormattedField cep = Gui.get(FormattedField::new);
        // Each # takes one digit and the hyphen is a literal, so the eight typed digits show as
        // 01310-100, while getValue returns them without the hyphen.
        Gui.run(() -> cep.setItens("#####-###[s]"));
        Gui.type(cep, "01310100");
        assertEquals("01310-100", cep.getText());
        assertEquals("01310100", cep.getValue());
        FormattedField vazio = Gui.get(FormattedField::new);
        // Nothing is typed into this masked field, so valida rejects it with the generic text
        // message.
        Gui.run(() -> vazio.setItens("#####-###"));
        fails(vazio::valida, "Informe o Texto");

        JTextFieldCPF cpf = Gui.get(JTextFieldCPF::new);
        Gui.type(cpf, "12345678901");
        // The eleven digits are laid out as three groups of three separated by dots, then a final
        // pair after a hyphen. getTextSemFormatacao returns the bare digits.
        assertEquals("123.456.789-01", cpf.getText());
        assertEquals("12345678901", cpf.getTextSemFormatacao());

        PhoneTextField fone = Gui.get(PhoneTextField::new);
        // Raw digits passed to setText are formatted too, not only typed input. The two-digit area
        // code goes in parentheses and the last four digits follow a hyphen.
        Gui.run(() -> fone.setText("11987654321"));
        assertEquals("(11)98765-4321", fone.getText());
        assertEquals("11987654321", fone.getValue());
        // Text made only of the mask's punctuation counts as empty, so valida rejects it.
        Gui.run(() -> fone.setText("()-"));
        fails(fone::valida, "Informe o Fone");
    }

    /**
     * formatTimer pads 130 to 01:30, and convertTextToTempo reads 1:30 as 1*60+30 = 90 minutes.
     * convertTempoToText turns 125 into 2:05 without padding the hour. The bare 5 gives null as a
     * time, yet the field shows it as 00:05 after setText.
     */
    @Test
    public void hoursFieldConvertsBetweenTextAndMinutes() throws Exception {
        assertEquals("01:30", TimerTextField.formatTimer("130"));
        assertEquals(Integer.valueOf(90), TimerTextField.convertTextToTempo("1:30"));
        assertEquals("2:05", TimerTextField.convertTempoToText(125));
        assertNull(TimerTextField.convertTextToTempo("5"));
        TimerTextField field = Gui.get(TimerTextField::new);
        Gui.run(() -> field.setText("5"));
        assertEquals("00:05", field.getText());
    }

    @Test
    public void textAreasMarkTheirTerms() throws Exception {
        TextArea area = Gui.get(TextArea::new);
        // Typing goes to the inner editor returned by getTextArea, and the wrapper's getValue
        // reflects what was typed.
        Gui.type(area.getTextArea(), "linha");
        assertEquals("linha", area.getValue());
        Gui.run(() -> area.setText("outra"));
        assertEquals("outra", area.getValue());
        // After clear the area is empty, so valida fails with the same message the empty masked
        // field gave.
        Gui.run(area::clear);
        fails(area::valida, "Informe o Texto");

        HighlightTextArea highlight = Gui.get(HighlightTextArea::new);
        Gui.run(() -> {
            // Matching ignores case, so the term matches the capitalised word at offset 0 and the
            // same three letters inside the last word at offset 10. That gives exactly two
            // highlights.
            highlight.setCaseInsensitive();
            highlight.addTermos("ana");
            highlight.getTextArea().setText("Ana e Mariana");
            highlight.highlight();
        });
        // The marks are read from the text area's own Swing Highlighter.
        Highlighter.Highlight[] marks = highlight.getTextArea().getHighlighter().getHighlights();
        assertEquals(2, marks.length);
        assertEquals(0, marks[0].getStartOffset());
        assertEquals(10, marks[1].getStartOffset());

        SqlTextField sql = Gui.get(SqlTextField::new);
        Gui.run(() -> {
            sql.getTextArea().setText("SELECT a FROM t");
            sql.highlight();
        });
        // Each highlight is mapped back to the substring its offsets cover. The checks can then
        // name words: the keywords SELECT and FROM are marked and the column name a is not.
        List<String> words = new ArrayList<>();
        for (Highlighter.Highlight h : sql.getTextArea().getHighlighter().getHighlights()) {
            words.add(sql.getTextArea().getText().substring(h.getStartOffset(), h.getEndOffset()));
        }
        assertTrue(words.contains("SELECT"));
        assertTrue(words.contains("FROM"));
        assertFalse(words.contains("a"));
    }

    /**
     * The formula editor drops typed spaces. Its status label's tooltip tells whether the
     * parentheses are balanced.
     */
    @Test
    public void formulaFieldShowsWhetherTheFormulaIsValidAndRefusesSpaces() throws Exception {
        FormulaTextField formula = Gui.get(FormulaTextField::new);
        // The editor is the JTextPane found inside the component, so typing reaches it directly.
        JTextPane pane = Gui.find(formula, JTextPane.class);
        Gui.type(pane, "(a+b) *2");
        assertEquals("(a+b)*2", formula.getValue());
        assertTrue(formula.isValidFormula(formula.getValue()));
        Gui.run(() -> formula.setValue("(a+b"));
        assertFalse(formula.isValidFormula(formula.getValue()));
        // The status label is the first JLabel in the component that has a tooltip. The same label
        // is read again after a balanced formula is set, and its tooltip changes from the
        // unclosed-parenthesis message to the correct-syntax message.
        javax.swing.JLabel status = (javax.swing.JLabel) Gui.all(formula).stream()
                .filter(c -> c instanceof javax.swing.JLabel && ((javax.swing.JLabel) c).getToolTipText() != null).findFirst().get();
        assertEquals("Existem parênteses na fórmula que não foram fechados.", status.getToolTipText());
        Gui.run(() -> formula.setValue("(a+b)*2"));
        assertEquals("A fórmula possui uma sintaxe correta.", status.getToolTipText());
    }

    /**
     * The JSON field drops typed spaces, pretty-prints on a shortcut and rejects malformed JSON.
     */
    @Test
    public void jsonFieldPrettyPrintsValidatesAndRefusesSpaces() throws Exception {
        JsonTextField json = Gui.get(JsonTextField::new);
        JsonTextField outro = Gui.get(JsonTextField::new);
        JTextPane pane = Gui.find(json, JTextPane.class);
        // Both editors sit in one shown panel, so the window holds two JSON fields and the
        // shortcut can be checked to affect only one of them.
        Gui.show(Gui.get(() -> {
            javax.swing.JPanel both = new javax.swing.JPanel();
            both.add(json);
            both.add(outro);
            return both;
        }));
        Gui.type(pane, "{\"a\": 1}");
        // The space typed after the colon is refused, so the stored value is compact.
        assertEquals("{\"a\":1}", json.getValue());
        assertTrue(json.isValidJson());
        // Ctrl+Shift+F formats the focused editor of the two in the window
        Gui.run(() -> pane.dispatchEvent(new KeyEvent(pane, KeyEvent.KEY_PRESSED, 0,
                KeyEvent.CTRL_DOWN_MASK | KeyEvent.SHIFT_DOWN_MASK, KeyEvent.VK_F, KeyEvent.CHAR_UNDEFINED)));
        // The formatter puts the member on its own line indented by two spaces. The second field
        // is still empty, so the keystroke changed only the editor it was sent to.
        assertEquals("{\n  \"a\": 1\n}", json.getValue());
        assertEquals("", outro.getValue());
        Gui.run(() -> json.setValue("{\"a\":"));
        // The truncated object fails validation with its exact message.
        fails(json::valida, "O json informado não é válido");
    }

    /**
     * The file field opens a chooser that is limited to the allowed extensions. It refuses an
     * approved file of another type and clears its value.
     */
    @Test
    public void fileFieldPicksAnAllowedFileAndCallsItsListener() throws Exception {
        File dir = java.nio.file.Files.createTempDirectory("ff").toFile();
        File pdf = new File(dir, "contrato.pdf");
        File txt = new File(dir, "nota.txt");
        pdf.createNewFile();
        txt.createNewFile();
        // The session's last folder is set to the temporary directory that holds the two files.
        dalritra.gui.UserComponentSession.getInstance().setLastFolder(dir);
        FileField field = Gui.get(() -> new FileField(null));
        List<ActionEvent> calls = new ArrayList<>();
        Gui.run(() -> {
            field.setAllowedExtensions(".pdf");
            field.addAfterFileSelectionListener(calls::add);
        });
        javax.swing.JButton button = Gui.find(field, javax.swing.JButton.class);
        // The click is queued with Gui.later rather than run and waited on, because the chooser it
        // opens stays up until the test approves or cancels it.
        Gui.later(button::doClick);
        JFileChooser chooser = Gui.chooser();
        // The filter built from .pdf accepts the PDF and rejects the text file.
        assertTrue(chooser.getFileFilter().accept(pdf));
        assertFalse(chooser.getFileFilter().accept(txt));
        Gui.run(() -> {
            chooser.setSelectedFile(pdf);
            chooser.approveSelection();
        });
        Gui.run(() -> {
        });
        // Approving the PDF stores it as the value and calls the after-selection listener exactly
        // once.
        assertEquals(pdf, field.getValue());
        assertEquals(1, calls.size());
        field.valida();

        Gui.later(button::doClick);
        JFileChooser again = Gui.chooser();
        Gui.run(() -> {
            // With the accept-all filter the text file can be approved. The field then refuses it
            // by itself, shows an error dialog and leaves no value.
            again.setFileFilter(again.getAcceptAllFileFilter());
            again.setSelectedFile(txt);
            again.approveSelection();
        });
        java.awt.Dialog error = Gui.dialog("Erro!");
        assertTrue(Gui.text(error).contains("não possui uma extensão válida"));
        Gui.run(error::dispose);
        assertNull(field.getValue());
        // With no file selected, valida fails.
        fails(field::valida, "Selecione um arquivo!");

        File padrao = java.nio.file.Files.createTempDirectory("padrao").toFile();
        // setDefaultDirectory decides where the next chooser opens: in the new directory, not in
        // the session folder set at the top.
        Gui.run(() -> field.setDefaultDirectory(padrao));
        Gui.later(button::doClick);
        JFileChooser inDefault = Gui.chooser();
        assertEquals(padrao, inDefault.getCurrentDirectory());
        // Cancelling closes this last chooser, so no dialog is left open when the test ends.
        Gui.run(inDefault::cancelSelection);
    }

    @Test
    public void yearAndMonthSteppersMoveByOne() throws Exception {
        AnoTextField ano = Gui.get(AnoTextField::new);
        Gui.run(() -> ano.setValue(2024));
        // The Button that Gui.find returns steps down by one, taking 2024 to 2023.
        Gui.run(() -> Gui.find(ano, Button.class).doClick());
        assertEquals(Integer.valueOf(2023), ano.getValue());

        MesTextField mes = Gui.get(MesTextField::new);
        // A new month field starts at the current month. Its inner TextField shows the month's
        // abbreviation from DateUtil.getMesSigla, not the number.
        assertEquals(Integer.valueOf(java.time.LocalDate.now().getMonthValue()), mes.getValue());
        assertEquals(dalritra.gui.components.data.DateUtil.getMesSigla(mes.getValue()), Gui.find(mes, TextField.class).getText());
        Gui.run(mes::clear);
        fails(mes::valida, "Informe o mês");
        // From 12 the second button steps forward and wraps to 1 rather than 13, and 1 passes
        // valida.
        Gui.run(() -> mes.setValue(12));
        List<Button> buttons = new ArrayList<>();
        Gui.all(mes).stream().filter(c -> c instanceof Button).forEach(c -> buttons.add((Button) c));
        Gui.run(() -> buttons.get(1).doClick());
        assertEquals(Integer.valueOf(1), mes.getValue());
        mes.valida();

        // next on a YearField moves forward one year, from 2020 to 2021.
        YearField year = Gui.get(() -> new YearField(false));
        Gui.run(() -> {
            year.setValue(2020);
            year.next();
        });
        assertEquals(Integer.valueOf(2021), year.getValue());
    }

    /**
     * The second day count is enabled only while the combo is on ENTRE. After switching to IGUAL,
     * getNrDias2 returns null even though the second field was given 10.
     */
    @Test
    public void dayCountFilterEnablesTheSecondFieldForBetween() throws Exception {
        NrDiasInterval interval = Gui.get(NrDiasInterval::new);
        assertFalse(interval.getIntTextField2().isEnabled());
        Gui.run(() -> interval.getComboBox().setSelectedItem("ENTRE"));
        assertTrue(interval.getIntTextField2().isEnabled());
        Gui.run(() -> {
            interval.getIntTextField1().setValue(5);
            interval.getIntTextField2().setValue(10);
        });
        assertEquals("ENTRE", interval.getSelectCombo());
        assertEquals(Integer.valueOf(10), interval.getNrDias2());
        Gui.run(() -> interval.getComboBox().setSelectedItem("IGUAL"));
        assertNull(interval.getNrDias2());
    }

    /**
     * Before the editor is switched, the markup set comes back unchanged. After actionTrocarEditor
     * the value only contains it, and getValueWithoutHTMLContent strips the tags down to the word.
     * Clicking Tags para e-mail must then bring up the frame given to addEmailTagClass.
     */
    @Test
    public void switchableEditorChangesBetweenPlainAndHtmlAndOpensTheTags() throws Exception {
        SuitableRichTextField field = Gui.get(SuitableRichTextField::new);
        Gui.run(() -> field.setValue("<b>oi</b>"));
        assertEquals("<b>oi</b>", field.getValue());
        Gui.run(field::actionTrocarEditor);
        Gui.run(() -> field.setValue("<b>html</b>"));
        assertTrue(field.getValue().contains("<b>html</b>"));
        assertEquals("html", field.getValueWithoutHTMLContent().trim());

        JFrame tags = Gui.get(() -> new JFrame("Tags"));
        Gui.run(() -> field.addEmailTagClass(null, tags));
        Gui.show(field);
        Gui.click(field, "Tags para e-mail");
        Gui.window(w -> w == tags);
    }
}
