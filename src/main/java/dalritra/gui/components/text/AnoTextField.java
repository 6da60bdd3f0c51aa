/*
 * Year picker: a panel lays a centered, bold integer field between a previous and a next button on
 * one grid row, and the field starts at the year of the current SQL date. The buttons step the
 * held year by one, while setState turns editing and both buttons on or off together. getValue,
 * clear, setValue and valida all go through the inner IntTextField, so it holds the component's
 * only state.
 */
package dalritra.gui.components.text;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTextField;

import dalritra.exceptions.GuiException;
import dalritra.gui.components.IComponent;
import dalritra.gui.components.button.Button;
import dalritra.gui.components.data.DateUtil;
import dalritra.gui.components.panel.Panel;

public class AnoTextField extends Panel implements IComponent {

  private Window window;
  private Button btPrevAno;
  private Button btNextAno;
  private IntTextField tfAno;

  public AnoTextField(Window window) {
    this.window = window;
    init();
  }

  public AnoTextField() {
    init();
  }

  public void setPreferredSize(int width){
    setPreferredSize(width,23);
  }

  /**
   * The window field is read here, so with the no-argument constructor it is still null and both
   * buttons are built with null.
   */
  private void init() {
    tfAno = new IntTextField();
    btNextAno = new Button(window);
    btNextAno.setIcone("proximo_16.png");
    btPrevAno = new Button(window);
    btPrevAno.setIcone("anterior_16.png");
    tfAno.setFont(new Font("SansSerif", Font.BOLD, 14));
    tfAno.setBackground(Color.WHITE);
    tfAno.setState(false);
    tfAno.setHorizontalAlignment(JTextField.CENTER);
    tfAno.setValue(DateUtil.yearOf(DateUtil.getSQLDate()));
    tfAno.setPreferredSize(70, 23);
    tfAno.setMinimumSize(new Dimension(70, 23));

    btNextAno.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        // An empty field steps from DateUtil.currentYear(), so next on an empty field gives that
        // year plus one, and on a field holding N it gives N + 1.
        int ano = tfAno.getValue()==null?DateUtil.currentYear():tfAno.getValue();
        tfAno.setValue(ano + 1);
      }
    });
    btPrevAno.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        int ano =  tfAno.getValue()==null?DateUtil.currentYear():tfAno.getValue();
        tfAno.setValue(ano - 1);
      }
    });
    add(btPrevAno, grid().line(0).west());
    add(tfAno, grid().line(0));
    add(btNextAno, grid().line(0).west());
  }

  @Override
  public Integer getValue() {
    return tfAno.getValue();
  }

  @Override
  public void valida() throws GuiException {
    if (tfAno.getValue() == null) {
      throw  new GuiException("Informe o ano");
    }
  }

  @Override
  public void clear() {
    tfAno.setValue(null);
  }

  @Override
  public void setState(boolean state) {
    tfAno.setEditable(state);
    btPrevAno.setEnabled(state);
    btNextAno.setEnabled(state);
  }

  @Override
  public void setValue(Object obj) {
    // Null and non-Integer values leave the field unchanged; only clear empties it.
    if (obj == null) {
      return;
    }
    if (obj instanceof Integer) {
      Integer value = (Integer) obj;
      tfAno.setValue(value);
    }
  }

}
