package dalritra.gui.components.combo;

/**
 * The renderer ComboCheckBox2 reads: its sl is the list CheckBoxCellRenderer fills.
 */
public class CheckBoxCellRenderer2 extends CheckBoxCellRenderer {
}
