/*
 * Tests the combo, check and radio components by mapping the labels a user sees to the keys they
 * store and back again. Each component is built on the event thread with Gui.get and changed with
 * Gui.run, then read back. The two helpers act as a user would on the check-box combos: check puts
 * the combo on screen and fires its checkbox-select action on one popup row, and edit sets the
 * editor text and sends a key release. close runs after every test, so windows that check opened
 * do not reach the next test.
 */
package dalritra.gui.components.combo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JTextField;
import javax.swing.plaf.basic.ComboPopup;

import org.junit.After;
import org.junit.Test;

import dalritra.Gui;
import dalritra.exceptions.GuiException;
import dalritra.gui.components.checkbox.Check;
import dalritra.gui.components.checkbox.CheckGroup;
import dalritra.gui.components.radio.RadioGroup;
import dalritra.gui.components.table.Item;

public class ChoicesTest {

    /**
     * Gives combos a nome field to use as the label when they are built from Cor.values(), while
     * the constant name (AZUL, VERDE) comes back as the value.
     */
    public enum Cor {
        AZUL("Azul"), VERDE("Verde");

        public final String nome;

        Cor(String nome) {
            this.nome = nome;
        }
    }

    /**
     * Runs after each test, so frames opened by check or by the components are closed before the
     * next test starts.
     */
    @After
    public void close() throws Exception {
        Gui.closeAll();
    }

    /** Shows the combo, opens its popup and presses space on the item, as a user checks it. */
    /** Puts the text in the combo's editor and releases the key that typed its last character. */
    static void edit(JTextField editor, String text, int key, char ch) throws Exception {
        Gui.run(() -> {
            editor.setText(text);
            editor.dispatchEvent(new KeyEvent(editor, KeyEvent.KEY_RELEASED, 0, 0, key, ch));
        });
    }

    /**
     * The frame is made only when the combo is not yet showing, because the popup needs an
     * on-screen parent. Accessible child 0 is cast to ComboPopup to get the list behind the popup,
     * and the row is selected there. The action is then taken from the combo's action map, so the
     * path is the same one a key binding would use.
     */
    static void check(JComboBox combo, int index) throws Exception {
        Gui.run(() -> {
            if (!combo.isShowing()) {
                JFrame frame = new JFrame();
                frame.add(combo);
                frame.pack();
                frame.setVisible(true);
            }
            combo.setPopupVisible(true);
            ((ComboPopup) combo.getAccessibleContext().getAccessibleChild(0)).getList().setSelectedIndex(index);
            combo.getActionMap().get("checkbox-select").actionPerformed(new ActionEvent(combo, 0, ""));
        });
    }

    @Test
    public void combosGiveTheKeyOfTheChosenLabel() throws Exception {
        // Items are "key,label" pairs joined by semicolons: choosing the label "Não" gives key
        // "2", and setValue("1") shows "Sim".
        Combo combo = Gui.get(() -> new Combo("1,Sim;2,Não"));
        Gui.run(() -> combo.setSelectedItem("Não"));
        assertEquals("2", combo.getValue());
        Gui.run(() -> combo.setValue("1"));
        assertEquals("Sim", combo.getSelectedItem());

        Combo cores = Gui.get(() -> new Combo(Cor.values(), "nome"));
        Gui.run(() -> cores.setSelectedItem("Verde"));
        assertEquals("VERDE", cores.getValue());
        Gui.run(() -> cores.setItens(Cor.values(), "nome", true));
        assertEquals("-- Todos --", cores.getItemAt(0));
        Gui.run(() -> cores.setSelectedIndex(0));
        assertEquals("", cores.getValue());

        // ComboInt turns keys into Integers, so "Vinte" gives 20.
        ComboInt ints = Gui.get(() -> new ComboInt("10,Dez;20,Vinte"));
        Gui.run(() -> ints.setSelectedItem("Vinte"));
        assertEquals(Integer.valueOf(20), ints.getValue());
        // on a screen taller than 768 pixels sizes and fonts grow with it (xvfb-run's is 1024 tall)
        Gui.run(() -> ints.setPreferredSize(100, 23));
        // Nothing is asserted on screens 768 pixels tall or less, so the test passes there too.
        if (dalritra.gui.components.ScaleResolutionUtil.getScreenHeightResolution() > 768) {
            assertTrue(ints.getPreferredSize().height > 23);
            assertTrue(dalritra.gui.components.ScaleResolutionUtil.getFontSizeScaledByScreenResolution(12f) > 12f);
        }
        // ComboDouble has its first entry selected right after it is built, so getValue is 1.5
        // before any choice is made. The zero delta works because these decimals parse exactly.
        ComboDouble doubles = Gui.get(() -> new ComboDouble("1.5,Um e meio;2,Dois"));
        assertEquals(1.5, doubles.getValue(), 0);
        Gui.run(() -> doubles.setValue(2.0));
        assertEquals("Dois", doubles.getSelectedItem());
        ComboFloat floats = Gui.get(() -> new ComboFloat("2.5,Dois e meio"));
        assertEquals(2.5f, floats.getValue(), 0);

        // Months wrap around: next from 12 gives 1. In the combo built with true, which accepts
        // setValue(0), previous from 0 wraps to 12.
        ComboMes mes = Gui.get(ComboMes::new);
        Gui.run(() -> mes.setValue(12));
        Gui.run(mes::next);
        assertEquals(Integer.valueOf(1), mes.getMesSelecionado());
        ComboMes todos = Gui.get(() -> new ComboMes(true));
        Gui.run(() -> todos.setValue(0));
        Gui.run(todos::previous);
        assertEquals(Integer.valueOf(12), todos.getMesSelecionado());
        // "Domingo" maps to 1, so weekdays are counted from Sunday.
        ComboIntDiaDaSemana dia = Gui.get(ComboIntDiaDaSemana::new);
        Gui.run(() -> dia.setSelectedItem("Domingo"));
        assertEquals(Integer.valueOf(1), dia.getValue());

        // JComboBoxFlex shows each Item's nome and keys it by qtd, so setValue(2) finds b. After
        // setDados(null), the same call selects nothing and does not throw.
        Item a = new Item("a", 1, 0.0);
        Item b = new Item("b", 2, 0.0);
        JComboBoxFlex flex = Gui.get(() -> new JComboBoxFlex(new ArrayList<>(Arrays.asList(a, b)), "nome", "qtd"));
        Gui.run(() -> flex.setValue(2));
        assertEquals(b, flex.getValor());
        assertEquals(2, flex.getSelectedValue());
        Gui.run(() -> {
            flex.setDados(null);
            flex.setValue(2);
        });
        assertNull(flex.getSelectedItem());
    }

    @Test
    public void statusCombosStartWithABlankChoice() throws Exception {
        // Three entries: a blank first choice and two others. clear goes back to the blank one,
        // whose value is the empty string.
        ComboStatus status = Gui.get(ComboStatus::new);
        assertEquals(3, status.getItemCount());
        Gui.run(() -> status.setValue("INATIVO"));
        assertEquals("INATIVO", status.getValue());
        Gui.run(status::clear);
        assertEquals("", status.getSelectedItem());
        assertEquals("", status.getValue());

        // The value is the upper-case key, and the shown item is the capitalised label.
        ComboStatusCursoIngresso curso = Gui.get(ComboStatusCursoIngresso::new);
        Gui.run(() -> curso.setValue("TRANCADO"));
        assertEquals("Trancado", curso.getSelectedItem());
    }

    @Test
    public void checkBoxComboChecksItemsAllAndBuildsTheFilter() throws Exception {
        // Row 0 of the popup is an extra entry ahead of the three items, so rows 1 and 3 are Ativo
        // and Suspenso.
        ComboCheckBox<CheckableItem> combo = Gui.get(() -> new ComboCheckBox<>("status"));
        Gui.run(() -> combo.setItens("1,Ativo;2,Inativo;3,Suspenso"));
        check(combo, 1);
        check(combo, 3);
        assertEquals(Arrays.asList("1", "3"), combo.getWheres());
        assertEquals(Arrays.asList("Ativo", "Suspenso"), combo.getSelectedItensLabels());
        // toFilterSQL wraps the quoted keys in an "and column in (...)" clause with exactly this
        // spacing. CheckBoxCellRenderer.sl is a static list of the checked labels that the
        // renderer reads.
        assertEquals(" and s in ( '1' ,  '3' ) ", combo.toFilterSQL("s"));
        assertEquals("'1','3'", combo.getCommafiedSeletectedValues());
        assertEquals(Arrays.asList("Ativo", "Suspenso"), CheckBoxCellRenderer.sl);

        // Checking row 0 brings the list to four entries. After row 2 is checked as well, the key
        // "-1" must not be among them.
        check(combo, 0);
        assertEquals(4, combo.getWheres().size());
        check(combo, 2);
        assertFalse(combo.getWheres().contains("-1"));

        // After clear the filter is null, not an empty clause. checkSaveValues restores checks
        // from the quoted, comma-joined form that getCommafiedSeletectedValues produces.
        Gui.run(combo::clear);
        assertTrue(combo.getWheres().isEmpty());
        assertNull(combo.toFilterSQL("s"));
        Gui.run(() -> combo.checkSaveValues("'2','3'"));
        assertEquals(Arrays.asList("2", "3"), combo.getWheres());
    }

    @Test
    public void editableCheckBoxComboFiltersAsTheUserTypes() throws Exception {
        // ComboCheckBox2 is editable. Typed text narrows the rows, checks survive the narrowing,
        // and the filter and wheres hold labels, not keys.
        ComboCheckBox2<CheckableItem2> combo = Gui.get(() -> new ComboCheckBox2<>("cor", "1,Azul;2,Verde;3,Azul Claro"));
        check(combo, 0);
        JTextField editor = (JTextField) combo.getEditor().getEditorComponent();
        // Typing "azul" leaves Azul and Azul Claro, so matching ignores case. Azul keeps the check
        // made before typing, and empty text brings back all three rows.
        edit(editor, "azul", KeyEvent.VK_L, 'l');
        assertEquals(2, combo.getItemCount());
        assertEquals("Azul Claro", combo.getItemAt(1).toString());
        assertTrue(((CheckableItem2) combo.getItemAt(0)).isSelected());
        edit(editor, "", KeyEvent.VK_BACK_SPACE, KeyEvent.CHAR_UNDEFINED);
        assertEquals(3, combo.getItemCount());
        check(combo, 1);
        assertEquals(" and c in ( 'Azul' ,  'Verde' ) ", combo.toFilterSQL("c"));
        // getFilters runs on the event thread before getWheres is read, and the wheres then list
        // the checked labels.
        Gui.run(combo::getFilters);
        assertEquals(Arrays.asList("Azul", "Verde"), combo.getWheres());
        Gui.run(combo::clear);
        assertNull(combo.toFilterSQL("c"));
        assertTrue(CheckBoxCellRenderer2.sl.isEmpty());
        assertEquals("", ((JTextField) combo.getEditor().getEditorComponent()).getText());

        // after clear() typing still filters, and a check the text hides counts once the popup closes
        check(combo, 0);
        JTextField novo = (JTextField) combo.getEditor().getEditorComponent();
        // With "verde" typed, only Verde is left, so row 0 is Verde. Closing the popup brings back
        // all three rows, and both checks count: Azul from the full list and Verde from the
        // narrowed one.
        edit(novo, "verde", KeyEvent.VK_E, 'e');
        assertEquals(1, combo.getItemCount());
        check(combo, 0);
        Gui.run(() -> combo.setPopupVisible(false));
        assertEquals(3, combo.getItemCount());
        assertEquals(" and c in ( 'Azul' ,  'Verde' ) ", combo.toFilterSQL("c"));

        // closing the popup keeps the typed text
        edit(novo, "claro", KeyEvent.VK_O, 'o');
        Gui.run(() -> combo.setPopupVisible(false));
        assertEquals(3, combo.getItemCount());
        assertEquals("claro", novo.getText());
    }

    @Test
    public void checksAndRadiosGiveTheirValues() throws Exception {
        // A selected Check gives 1 as its value.
        Check check = Gui.get(() -> new Check("Ativo"));
        Gui.run(() -> check.setSelected(true));
        assertEquals(Integer.valueOf(1), check.getValue());

        CheckGroup group = Gui.get(CheckGroup::new);
        Gui.run(() -> group.setItens("1,Leitura;2,Escrita;3,Admin"));
        // valida on a group with nothing checked throws GuiException with this message.
        try {
            group.valida();
            fail();
        } catch (GuiException e) {
            assertEquals("Selecione um Item", e.getMessage());
        }
        // Group values are item keys as Integers. setValue takes either a list of keys or a single
        // key. clear unchecks the items, but the group still holds its three Check children.
        Gui.run(() -> group.setValue(Arrays.asList(1, 3)));
        assertEquals(Arrays.asList(1, 3), group.getValue());
        Gui.run(group::clear);
        assertTrue(group.getValue().isEmpty());
        assertEquals(3, Gui.all(group).stream().filter(c -> c instanceof Check).count());
        Gui.run(() -> group.setValue(2));
        assertEquals(Arrays.asList(2), group.getValue());

        RadioGroup radio = Gui.get(RadioGroup::new);
        Gui.run(() -> {
            // The "[int]" suffix in the text makes the values Integers, and radio items are
            // written "label,key", the other way round from combos. clear falls back to the first
            // option's key, 1, not to an empty value.
            radio.setText("Sexo[int]");
            radio.setItens("Feminino,1;Masculino,2");
            radio.setValue(2);
        });
        assertEquals(2, radio.getValue());
        Gui.run(radio::clear);
        assertEquals(1, radio.getValue());
    }
}
