package dalritra.gui.components.text;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Window;
import java.util.Map;

import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

import dalritra.exceptions.GuiException;
import dalritra.gui.components.IComponent;
import dalritra.gui.components.ScaleResolutionUtil;

/**
 * Classe de <code>TextField</code> que mantém apenas caracteres numéricos.
 */
public class LongTextField extends JTextField implements IComponent  {
	
	private Border border;
	
	/**
	 * Janela que possui este componente.
	 */
	protected Window window;
	
	/**
	 * Contrutor para o componente.
	 * @param window Janela que possui este componente.
	 */
	public LongTextField(Window window){
		this.window = window;
		
	}
	
	/**
	 * Contrutor para o componente.
	 */
	public LongTextField(){
	}
	

	public Map getParameters() {
		return null;
	}
	
	public Long getValue() {
		try{
			// Returns null when the text is empty, not a long, or only a sign such as "-".
			return new Long(getText().trim());
		}catch(Exception e){
			return null;
		}
	}

	
	public boolean isObrigorio() {
		return false;
	}
	
	public void valida() throws GuiException {
		if(getText().equals(""))
			throw new GuiException("Informe o valor");
	}

	public boolean isComponentSimples() {
		return true;
	}


	public void setState(boolean state) {
		setEditable(state);
	}
	
	public void clear(){
		this.setText("");
	}
	
	public void setValue(Object objeto) {
		// Only Long or null change the text. Any other type, including Integer, leaves the field
		// as it was.
		if(objeto instanceof Long)
			setText(((Long)objeto).toString());
		if(objeto == null)
			clear();
		
	}	
	public void setComponentBorder(Border border) {
		// The border in place before the first replacement is kept. A null border later restores
		// it.
		if(border!=null){
			if(this.border==null)
				this.border=getBorder();
			setBorder(border);
		}else{
			if(this.border!=null)
				setBorder(this.border);
		}
		
	}
	public void requestFocusComponent() {
		requestFocus();
	}
	
	
	public Component getComponentEditor() {
		return this;
	}
	
    class LongTextDocument extends PlainDocument {
		private static final long serialVersionUID = 9068229957613718975L;
		
		/**
		 * Text that does not parse is dropped silently, with no exception. For example, typing "a"
		 * after "12" tests "12a0", which fails, and nothing is inserted.
		 */
		public void insertString(int offs, String text, AttributeSet attributes) throws BadLocationException {
			
			if(text==null || text.isEmpty()){}
			else{
				String oldString = getText(0, getLength());
				String newString = oldString.substring(0, offs)+text+oldString.substring(offs);
				try{
					// O "0" no final permite digitar um sinal isolado, como "-"
					Long.parseLong(newString+"0");
					super.insertString(offs, text, attributes);
				}catch(NumberFormatException e){
				}
				
			}			
		}
	}

	 
	protected Document createDefaultModel() {
		return new LongTextDocument();
	}
	
	/**
	 * Defines the preferred size of the component in scale relative to
	 * the size based on resolution. The component will have the
	 * defined height minimum 23 (normal size).
	 *
	 * @param width width scale
	 * @param height height scale
	 * @see #setSize
	 */
	public void setPreferredSize(int width,int height){
		if(height < 23) height = 23;
		super.setPreferredSize(new Dimension(width,ScaleResolutionUtil.getHeightScaledByScreenResolution(height)));
	}
	
	/**
	 * Set the width of this component, keeping the default height of 23.
	 *
	 * @param width width of the component
	 */
	public void setWidth(int width) {
		setPreferredSize(width, 23);
	}
	
	/**
	 * Set the preferred size of this component, keeping the default height of 23.
	 *
	 * @param width width of the component 
	 */
	public void setPreferredSize(int width) {
		setPreferredSize(width, 23);
	}

}
