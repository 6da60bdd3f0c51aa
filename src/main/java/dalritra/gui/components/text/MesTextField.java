/*
 * Shows one month as a short label in a read-only text field between previous and next buttons,
 * while the month number itself is kept in value. The buttons step value through 1 to 12 with
 * wrap-around and hand it to setValue, which stores the number and writes DateUtil.getMesSigla of
 * it into the field. getValue and valida read only the stored number, never the displayed text.
 */
package dalritra.gui.components.text;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import dalritra.exceptions.GuiException;
import dalritra.gui.components.IComponent;
import dalritra.gui.components.button.Button;
import dalritra.gui.components.data.DateUtil;
import dalritra.gui.components.panel.Panel;

/**
 * Campo de texto que exibe apenas a informação do mês. Este campo possui
 * botões para avançar ou retroceder o mês por clicks.
 */
public class MesTextField extends Panel implements IComponent {
	private Window window;
	private Button btPrevMes;
	private Button btNextMes;
	/**
	 * Text field do mês
	 */
	private TextField tfMes;
	
	private Integer value;
	
    /**
	 * Construtor do componente 
	 * @param window janela que possue o compomente 
	 */
	public MesTextField(Window window){
    	// window is assigned before init runs, so both buttons are built with it; the no-argument
    	// constructor passes null instead.
    	this.window = window;  	
    	init();
    }
    
    /**
	 * Construtor do componente 
	 */
	public MesTextField(){
    	init();
    }
    
    public void setPreferredSize(int width){
    	setPreferredSize(width, 23);
    }
    
    /**
     * Inicializa o componente
     */
    private void init() {
		tfMes = new TextField();
		btNextMes = new Button( window);
		btNextMes.setIcone("proximo_16.png");
		btPrevMes = new Button( window);
		btPrevMes.setIcone("anterior_16.png");
	    
		tfMes.setFont( new Font( "SansSerif" ,Font.BOLD ,14));
		tfMes.setBackground( Color.WHITE);
		// The field starts read-only, so the month changes through the buttons or setValue.
		tfMes.setState(false);
		tfMes.setHorizontalAlignment( TextField.CENTER);
		// Starts at DateUtil.monthOf(DateUtil.getSQLDate()) plus one, in the 1-to-12 numbering
		// that the buttons wrap within.
		setValue( DateUtil.monthOf( DateUtil.getSQLDate()) + 1);
		tfMes.setPreferredSize( 70, 23);
		tfMes.setMinimumSize( new Dimension( 70, 23));
		
		btNextMes.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// A null value counts as 0, so next gives 1; from 12, next wraps to 1.
				int mes = value==null ? 0 : value.intValue();
				mes++;
				if(mes>12)
					mes=1;
				setValue(mes);
			}
		});
	
		btPrevMes.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// From null, 0 minus 1 falls below 1 and wraps to 12; from 1, previous also gives
				// 12.
				int mes = value == null ? 0 : value.intValue();
				mes--;
				if(mes<1)
					mes =12;
				setValue(mes);
			}
		});
		
		add( btPrevMes ,grid().line( 0 ).west());
		add( tfMes ,grid().line( 0 ));
		add( btNextMes ,grid().line( 0 ).west());
	}
    
    @Override
    public Integer getValue() {
    	return value;
    }
    
    @Override
    @SuppressWarnings("deprecation")
	public void valida() throws GuiException{
		// Checks the stored month, not the text shown in the field.
		if(value == null)
			throw new GuiException("Informe o mês");
    }
    
    @Override
    public void clear(){
		tfMes.setValue(null);
		value = null;
    }
    
    @Override
    public void setState(boolean state){
		tfMes.setEditable(state);
		btPrevMes.setEnabled(state);
		btNextMes.setEnabled(state);
    }
    
    @Override
    public void setValue(Object obj){
    	// null is ignored and value stays as it was, so clear is the way to empty it; any
    	// non-Integer object is ignored as well.
    	if(obj == null) return;
    	
    	if(obj instanceof Integer){
    		value = (Integer) obj;
    		tfMes.setValue(DateUtil.getMesSigla(value == null ? -1:value.intValue()));
    	}
    	
	}
}
