/*
 * Label with the same IComponent behaviour as Label: it holds no value, is never required, valida
 * never throws, and setValue accepts only Strings. Its styling factories do not add HTML. Instead,
 * italic and bold surround the text with fixed byte sequences built from small byte arrays.
 */
package dalritra.gui.components.label;

import java.awt.Component;
import java.awt.Window;
import java.util.Map;

import javax.swing.JLabel;
import javax.swing.border.Border;

import dalritra.exceptions.GuiException;
import dalritra.gui.components.IComponent;

public class LabelBematech extends JLabel implements IComponent
{

    /**
     * Adds no markup and only forwards to with, so the result of html, italic and bold is always
     * plain label text.
     */
    public static LabelBematech html(String text)
    {
        return with(""+text+"");
    }
    
    public static LabelBematech italic(String text){
        // The byte arrays are turned into Strings with the platform default charset, so the label
        // text carries a prefix and a suffix around the given text.
        return html(new String(new byte[]{27,0x34})+text+new String(new byte[]{27,0x35}));
    }

    public static LabelBematech bold(String text)
    {
        // Uses the same scheme as italic with a different pair of byte sequences.
        return html(new String(new byte[]{27,0x45})+text+new String(new byte[]{27,0x46}));
    }

    public static LabelBematech with(String text)
    {
        return new LabelBematech(text);
    }

    private Border border;
    protected Window window;

    public LabelBematech(Window window)
    {
        this.window = window;
    }

    public LabelBematech()
    {
        super("");
    }

    public LabelBematech(String text)
    {
        super(text);
    }

    public LabelBematech(String text, boolean bold)
    {
        super(text);
    }

    @Override
    public Map getParameters()
    {
        return null;
    }

    @Override
    public Object getValue()
    {
        return null;
    }

    @Override
    public boolean isComponentSimples()
    {
        return true;
    }

    @Override
    public boolean isObrigorio()
    {
        return false;
    }

    @Override
    public void valida() throws GuiException
    {

    }

    @Override
    public void setState(boolean state)
    {

    }

    @Override
    public void clear()
    {

    }

    @Override
    public void setValue(Object objeto)
    {
        if (objeto instanceof String)
        {
            this.setText((String) objeto);
        }
    }

    @Override
    public void setComponentBorder(Border border)
    {
        // As in Label, the first non-null call keeps the prior border in the field, and a null
        // argument removes the border.
        if (border != null)
        {
            if (this.border == null)
            {
                this.border = this.getBorder();
            }
            this.setBorder(border);
        }
        else
        {
            this.setBorder(null);
        }
    }

    @Override
    public void requestFocusComponent()
    {
        this.requestFocus();
    }

    @Override
    public java.awt.Component getComponentEditor()
    {
        return this;
    }

    /**
     * Coloca o * no fim do texto
     */
    public void sinalizaObrigatoriedade()
    {
        this.setText(getText() + "*");
    }
}
