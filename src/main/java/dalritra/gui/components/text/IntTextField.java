package dalritra.gui.components.text;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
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
public class IntTextField extends JTextField implements IComponent {
	
	/**
	 * The value is the text "P_INT_TEXT".
	 */
	public static String P_INT_TEXT = "P_INT_TEXT";
	
	private Border border;
	
	/**
	 * Janela que possui este componente.
	 */
	protected Window window;
	
	/**
	 * Contrutor para o componente.
	 * @param window Janela que possui este componente.
	 */
	public IntTextField(Window window){
		this.window = window;
		
	}
	
	/**
	 * Contrutor para o componente.
	 */
	public IntTextField(){
	}
	

	public Map getParameters() {
		return null;
	}
	
	public Integer getValue() {
		try{
			// Returns null for empty text, non-numeric text, or a value outside the int range.
			// Surrounding spaces are ignored.
			return new Integer(getText().trim());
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
	
	/**
	 * Only Integer or null change the text. Any other type leaves the field as it was.
	 */
	public void setValue(Object objeto) {
		if(objeto instanceof Integer)
			setText(((Integer)objeto).toString());
		if(objeto == null)
			clear();
		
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
    	// Heights below 23 are raised to 23 before scaling to the screen resolution.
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
	
	protected Document createDefaultModel() {
		return new IntTextDocument();
	}
	class IntTextDocument extends PlainDocument{
		private static final long serialVersionUID = 9068229957613718975L;
		
		public void insertString(int offs, String text, AttributeSet attributes) throws BadLocationException {
			
			// The whole resulting text must parse as an int. So a lone "-" is refused, and so is
			// "2147483648", which is above Integer.MAX_VALUE.
			if(text==null || text.isEmpty()){
				
				
			}else{
				String oldString = getText(0, getLength());
				String newString = oldString.substring(0, offs)+text+oldString.substring(offs);
				if(newString==null || newString.isEmpty()){
				}else{
					try{
						Integer.parseInt(newString);
					}catch(NumberFormatException e){
						// Refusal is signalled by throwing BadLocationException at the offset.
						// super.insertString is not reached, so the document keeps its old text.
						throw new BadLocationException(e.getMessage(),offs);
					}
				}
				
				super.insertString(offs, text, attributes);
			}			
		}
	}
	
	public void bloquearEdicao() {
		setState(false);
		setBackground(Color.WHITE);
	}
	
	public void setFontBold(int size){
		setBackground(Color.WHITE);
		setFont(new Font("SansSerif",Font.BOLD,size));
	}

	
	/**
	 * Faz a fonte do texto ficar em negrito.
	 * @return this.
	 */
	public IntTextField boldify(){
		// Font size is always set to 12, whatever the current size.
		setFont(new Font(getFont().getFontName(),Font.BOLD,12));
		return this;
	}
	
	/**
	 * Altera o tamanho da fonte usada neste componente.
	 * @param size Tamanho da fontes.
	 * @return this.
	 */
	public IntTextField fontSize(int size){
		// A size of zero or less falls back to 10.
		if(size<=0) size = 10;
		setFont(new Font(getFont().getFontName(),getFont().getStyle(),size));
		return this;
	}
}
