/*
 * Single-file picker built on ChooserComponent: pesquisar opens an open-file dialog and, on
 * approval, stores the chosen File and shows its absolute path in tfFile. setValue takes either a
 * path string, which only changes the text, or a File, which sets both. getValue returns the text
 * while getSelectedFile returns the stored File, so after a string setValue the two can disagree.
 */
package dalritra.gui.components.chooser;

import java.awt.Component;
import java.awt.Window;
import java.io.File;
import java.util.Map;

import javax.swing.JFileChooser;
import javax.swing.border.Border;

import dalritra.exceptions.GuiException;

@Deprecated
public class OpenFile extends ChooserComponent {

	private Border border;
	protected Window window;
	
	/**
	 * A single dialog per instance, so each opening starts in the folder browsed last.
	 */
	private JFileChooser chooser = new JFileChooser();
	
	public OpenFile(Window window){
		this.window = window;
	}
	
    public OpenFile() {
    }
  
    @Override
    public void pesquisar() {
    	
    	int result = chooser.showOpenDialog(window);
    	
    	if(result == JFileChooser.APPROVE_OPTION && chooser.getSelectedFile() != null){
    		file = chooser.getSelectedFile();
    		
    		tfFile.setText(file.getAbsolutePath());
    	}
    	
    	
    }


    @Override
    public void clear() {
        this.file = null;
        tfFile.setText("");

    }

    public void eventSelection(Object objeto) {

    }

    @Override
    public boolean isComponentSimples() {
        return true;
    }

    /**
     * The first non-null border saves the panel's own border in this.border, and later calls do
     * not overwrite it; a null argument removes the border entirely.
     */
    @Override
    public void setComponentBorder(Border border) {

        if (border != null) {
            if (this.border == null) {
                this.border = getBorder();
            }
            setBorder(border);
        }
        else
            setBorder(null);

    }

    @Override
    public void resultConsulta(Object obj) {

    }

    @Override
    public Map getParameters() {
        return null;
    }

    public Object getValue() {

        return tfFile.getText();
    }

    public boolean isObrigorio() {

        return false;
    }

    public void setValue(Object objeto) {

    	if(objeto instanceof String)
    		tfFile.setText((String) objeto);
    	else if (objeto instanceof java.io.File){
    		
    		file = (java.io.File) objeto;
    		tfFile.setText(file.getAbsolutePath());
    		
    	}
        
    }

    /**
     * Only an empty text fails, even though isObrigorio returns false.
     */
    public void valida() throws GuiException {

        if (tfFile.getText().equals(""))
            throw new GuiException("Informe o arquivo.");
        
    }

    @Override
    public void requestFocusComponent() {

        this.button.requestFocus();

    }

    public File getSelectedFile() {
        return file;
    }

    @Override
    public Component getComponentEditor() {
        return this;
    }

}
