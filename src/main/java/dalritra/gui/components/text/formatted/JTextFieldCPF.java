package dalritra.gui.components.text.formatted;

import java.text.ParseException;

import javax.swing.JFormattedTextField;
import javax.swing.text.MaskFormatter;

public class JTextFieldCPF extends JFormattedTextField
{
    private MaskFormatter formatter;
    /**
     * construtor
     */
    public JTextFieldCPF()
    {
        super();
        
        setMask();
    }
    /**
	 * Define a máscara utilizada no texto
	 */
    protected void setMask()
    {
    	try {
            // Each '#' accepts one digit; the dots and dash are mask literals, so the user types
            // only the eleven digits.
            formatter = new MaskFormatter("###.###.###-##");
            formatter.setAllowsInvalid(false);
            formatter.setPlaceholderCharacter('_');
            // Literals are excluded from the value, so getTextSemFormatacao turns "123.456.789-01"
            // into "12345678901".
            formatter.setValueContainsLiteralCharacters(false);
        } catch (Exception e) { 
            e.printStackTrace(); 
        } 
        formatter.install(this);
    }
    /**
	 * Retorna o texto sem formatação.
	 * 
	 * @return String contendo o texto sem formatação
	 * @throws ParseException
	 */
	public String getTextSemFormatacao() throws ParseException
	{
		return formatter.stringToValue(this.getText()).toString();
	}
}
