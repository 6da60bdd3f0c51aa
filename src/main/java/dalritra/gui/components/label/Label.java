/*
 * Swing label that also fills the IComponent contract, so it can sit among form fields, and offers
 * static factories for common styles. The factories build either plain text or text wrapped in
 * HTML, which Swing renders as markup. exclamation pairs a label with a warning icon in a
 * horizontal Box. As an IComponent it holds no value: getValue and getParameters return null, it
 * is never required, valida never throws, and clear and setState do nothing.
 */
package dalritra.gui.components.label;

import java.awt.Component;
import java.awt.Font;
import java.awt.Window;
import java.util.Map;

import javax.swing.Box;
import javax.swing.JLabel;
import javax.swing.border.Border;

import dalritra.exceptions.GuiException;
import dalritra.gui.components.IComponent;
import dalritra.gui.images.Imagens;

public class Label extends JLabel implements IComponent
{

    public static Label with(String text)
    {
        return with(text, false);
    }

    /**
     * Wrapping the text in html tags makes Swing render the inner markup. italic and deprecated
     * nest their tags inside it; for example, italic("a") gives "<html><i>a</i></html>".
     */
    public static Label html(String text)
    {
        return with("<html>" + text + "</html>", false);
    }
    
    /**
     * Appends a large red asterisk after the text to mark a required field.
     */
    public static Label required(String text){
        return with("<html>" + text + "<font color='red' size='5'>*</font></html>", false);
    }
    
    public static Label italic(String text){
        return html("<i>" + text + "</i>");
    }
    
    public static Label deprecated(String text){
        return html("<font color='gray'>"+text+"</font>");
    }

    public static Label bold(String text)
    {
        return with(text, true);
    }

    public static Label with(String text, boolean bold)
    {
        return new Label(text, bold);
    }
    
    /**
     * Places the icon label first and then the text wrapped in HTML, laid out left to right.
     */
    public static Box exclamation(String text, boolean bold){
        Box box = Box.createHorizontalBox();
        Label image = new Label();
        image.setIcon(Imagens.getInstance().createIcon("exclamation-label-box.png"));
        
        box.add(image);
        box.add(Label.with("<html>" + text + "</html>", bold));
        
        return box;
    }

    /**
     * Holds the border that was in place before the first non-null setComponentBorder call. Later
     * calls do not overwrite it.
     */
    private Border border;
    protected Window window;

    /**
     * Keeps only the owner window, and the text stays empty.
     */
    public Label(Window window)
    {
        this.window = window;
    }

    public Label()
    {
        super("");
    }

    public Label(String label)
    {
        super(label);
    }

    public Label(String label, boolean bold)
    {
        super(label);
        if (bold)
        {
            // The derived font keeps the current family and size and only switches on bold.
            Font bolder = new Font(this.getFont().getName(), Font.BOLD, this.getFont().getSize());
            this.setFont(bolder);
        }
    }

    /** Bold or plain, at the given size. */
    @Override
    public void setFontStyle(boolean mediumBold, int size)
    {
        this.setFont(new Font(this.getFont().getName(), mediumBold ? Font.BOLD : Font.PLAIN, size));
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
    public void valida() throws GuiException{}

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
        // Values that are not Strings are ignored, and the current text stays.
        if (objeto instanceof String)
        {
            this.setText((String) objeto);
        }
    }

    @Override
    public void setComponentBorder(Border border)
    {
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
            // A null border removes the border entirely; the saved one is not put back.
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
