/*
 * Combines a code field, a description field and a "..." button into a lookup panel whose searches
 * and stored value come from subclasses. Enter in the code field trims the code and calls
 * findByCodigo. Enter in the description field calls findByDescricao and then atualizaPopUp, which
 * reads objetos to either set the only result or list several in a popup. The button clears both
 * fields and calls pesquisar; resultConsulta and popup items pass a chosen object to setObject.
 */
package dalritra.gui.components.lov;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.JButton;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import dalritra.gui.components.IComponent;
import dalritra.gui.components.ScaleResolutionUtil;
import dalritra.gui.components.text.TextField;
import dalritra.gui.consulta.IResultConsulta;
import dalritra.gui.messages.MessagesDialog;

public abstract class LovComponent extends JPanel implements IResultConsulta, IComponent {
    public static String TEXT_DEFAULT=""; 
    protected TextField tfCodigo;
    protected TextField tfDescricao;

    protected JPopupMenu popup = new JPopupMenu();

    protected JButton button;

    /**
     * Read by atualizaPopUp after findByDescricao, so a subclass must leave its matches here for
     * them to be offered.
     */
    protected ArrayList objetos = new ArrayList(0);

    /**
     * When true, the popup leaves out the extra "refine" entry even for large result lists.
     */
    protected boolean removeItem = false;

    protected LovComponent() {
        initComponent();
    }

    public void initComponent() {
    	 this.setLayout(new GridBagLayout());

         tfCodigo = new TextField();
         tfDescricao = new TextField();
         button = new JButton();

         KeyListener kClear = new KeyAdapter() {

             public void keyReleased(KeyEvent e) {

                 if (tfCodigo.isEditable() || tfDescricao.isEditable()) {

                     // Equality with CTRL_MASK means Ctrl alone, so Ctrl+Shift+Backspace does not
                     // clear.
                     if (e.getModifiers() == KeyEvent.CTRL_MASK && e.getKeyCode() == KeyEvent.VK_BACK_SPACE) {

                     	clearLovComponent();
                     }
                 }
             }
         };

         tfCodigo.addKeyListener(kClear);
         tfDescricao.addKeyListener(kClear);

         KeyListener kConsultar = new KeyAdapter() {
             public void keyReleased(KeyEvent e) {

                 if (tfCodigo.isEditable() || tfDescricao.isEditable()) {

                     if (e.getModifiers() == KeyEvent.CTRL_MASK && e.getKeyCode() == KeyEvent.VK_SPACE) {

                         // setButton can replace the button, hence the null check; a hidden button
                         // also disables this shortcut.
                         if (button != null) {

                             if (button.isVisible()) {

                                 button.doClick();
                             }
                         }
                     }
                 }
             }
         };

         tfCodigo.addKeyListener(kConsultar);
         tfDescricao.addKeyListener(kConsultar);
         
         tfCodigo.setHorizontalAlignment(SwingConstants.RIGHT);
         tfCodigo.setPreferredSize(60, 21);
         tfCodigo.addActionListener(new ActionListener() {

             public void actionPerformed(ActionEvent e) {

                 // Non-editable fields ignore Enter, so setState(false) stops all searches from
                 // the keyboard.
                 if (tfCodigo.isEditable()) {

                     pesquisaPorCodigo();
                 }
             }
         });

         tfDescricao.setPreferredSize(60, 21);

         tfDescricao.addActionListener(new ActionListener() {

             public void actionPerformed(ActionEvent e) {

                 if (tfDescricao.isEditable()) {

                     pesquisaPorDescricao();
                 }
             }
         });

         tfCodigo.addKeyListener(new KeyAdapter() {

             public void keyReleased(KeyEvent e) {

                 super.keyReleased(e);

                 // Runs on key release, after the deletion: with code "7" and an empty
                 // description, Backspace removes the 7 and the release sees both fields empty and
                 // clears. Unlike the Ctrl shortcut, any modifiers are accepted.
                 if (tfCodigo.isEditable() && e.getKeyCode() == KeyEvent.VK_BACK_SPACE) {

                     if (tfCodigo.getText().equals("") && tfDescricao.getText().equals("")) {

                         clearLovComponent();
                     }
                 }
             }
         });
         
         tfDescricao.addKeyListener(new KeyAdapter() {

             public void keyReleased(KeyEvent e) {

                 super.keyReleased(e);

                 if (tfDescricao.isEditable() && e.getKeyCode() == KeyEvent.VK_BACK_SPACE) {

                     if (tfCodigo.getText().equals("") && tfDescricao.getText().equals("")) {

                         clearLovComponent();
                     }
                 }
             }
         });

         button.setText("...");
         int buttonHeight = ScaleResolutionUtil.getHeightScaledByScreenResolution(23);
         button.setPreferredSize(new Dimension(30, buttonHeight));
         button.addActionListener(new ActionListener() {

             public void actionPerformed(ActionEvent e) {

                 // Both fields are emptied before the search opens, so old text does not stay
                 // beside the new lookup.
                 tfCodigo.clear();
                 tfDescricao.clear();
                 pesquisar();
             }
         });

         // Not focusable, so Tab moves straight between the two fields; the button is reached by
         // mouse or Ctrl+Space.
         button.setFocusable(false);

         GridBagConstraints gbc = new GridBagConstraints();
         gbc.gridx = 0;
         gbc.gridy = 0;
         this.add(tfCodigo, gbc);
         gbc = new GridBagConstraints();
         gbc.gridx = 1;
         gbc.gridy = 0;
         // weightx 1 gives all extra width to the description field, while the code field and
         // button keep their preferred sizes.
         gbc.fill = GridBagConstraints.HORIZONTAL;
         gbc.weightx = 1.0;
         this.add(tfDescricao, gbc);
         gbc = new GridBagConstraints();
         gbc.gridx = 2;
         gbc.gridy = 0;
         this.add(button, gbc);
    }


    /**
     * Does nothing here; both clear shortcuts call it, so nothing is cleared unless a subclass
     * overrides it.
     */
    public void clearLovComponent(){
		
	}

    protected void pesquisaPorCodigo() {
        // Remove os espaços do código

        if (tfCodigo.getText() != null) {
        	 // The trimmed text is written back, so "  12 " becomes "12" in the field and a blank
        	 // code becomes "" and gets the message below.
        	 tfCodigo.setText(tfCodigo.getText().trim());
        }
        
        // Unlike the description search, this path never calls atualizaPopUp, so findByCodigo
        // alone decides what happens with its results.
        if (!tfCodigo.getText().equals("")) {
            findByCodigo();

        } else {
        	MessagesDialog.informMessage(this, "Informe o código.");        	
        }            
    }

    protected void pesquisaPorDescricao() {
        // Valida o campo descrição

        if (!tfDescricao.getText().equals("")) {
            findByDescricao();

        } else {
        	MessagesDialog.informMessage(this, "Informe a descrição.");        	
        	// nothing was searched, so no earlier result comes back
        	return;
        }
        atualizaPopUp();
    }

    protected void atualizaPopUp() {
    	// Cleared first so entries from an earlier search never pile up, even when the list is
    	// then null or empty.
    	popup.removeAll();
        if (objetos == null) return;
        if (objetos.size() < 2) {
        	//Se nao retornou nenhuma linha
        	if (objetos.size() == 0) {
        		return;
        	}
            // A single match is applied at once with no popup; two results instead open a popup
            // with two entries.
            setObject(objetos.get(0));
        } else {
            Iterator it = objetos.iterator();
            while (it.hasNext()) {
                Object obj = it.next();
                popup.add(new ItemPopUp(obj));
            }

            // descObjeto(null) must return text; otherwise init falls back to calling toString on
            // null. This entry holds no object, so clicking it only opens the search.
            ItemPopUp item = new ItemPopUp(null);
            // With 20 or more results and removeItem false, a bold last entry is added that clicks
            // the button to open the full search, e.g. 25 results give 26 entries.
            if (objetos.size() >= 20 && !removeItem) {
                item.setFont(new Font("SansSerif", Font.BOLD, 11));
                item.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent event) {
                        button.doClick();
                    }
                });
                item.setText("Para mais resultados refine a sua busca...");
                item.setEnabled(true);
                popup.add(item);
            }

            // Coordinates are relative to tfDescricao, so the popup opens below the field, offset
            // by the field's own y position in the panel plus 20.
            popup.show(tfDescricao, 0, tfDescricao.getLocation().y + 20);

        }

    }


    public abstract void findByCodigo();

    public abstract void findByDescricao();

    public abstract void pesquisar();

    public abstract void setObject(Object obj);

    public abstract Object getObject();

    public abstract void refresh();

    public abstract String descObjeto(Object obj);

    public class ItemPopUp extends JMenuItem {

    	private static final long serialVersionUID = -3665446115892148967L;
		private Object objeto;

        public ItemPopUp(Object objeto) {
            this.objeto = objeto;
            init();
        }

        public void init() {
            String descricao = descObjeto(objeto);
            // A null from descObjeto falls back to the object's toString.
            if (descricao == null) descricao = objeto.toString();
            this.setText(descricao);

            // An item without an object gets no selection listener, so clicking it does only what
            // the caller attaches.
            if (objeto != null) {
                addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        setObject(objeto);
                    }
                });
            }
        }
    }

    @Override
    public void resultConsulta(Object obj) {
        // A consult result is applied the same way as a popup choice, through setObject.
        setObject(obj);
    }

    public void preferredSize(int size)
    {
        // Changes the width and fixes the height at 20, whereas initComponent gave both fields a
        // height of 21.
        tfDescricao.setPreferredSize(new Dimension(size, 20));
        
    }
    
    public void preferredSizeCodigo(int size)
    {
        tfCodigo.setPreferredSize(new Dimension(size, 20));
    }

    public JTextField getTfCodigo() {
        return tfCodigo;
    }

    
    public void setTfCodigo(TextField tfCodigo) {
        // Only swaps the reference: the new field is not placed in the panel and gets none of the
        // listeners added in initComponent.
        this.tfCodigo = tfCodigo;
    }


    
    public JTextField getTfDescricao() {
        return tfDescricao;
    }
    
    public void setTfDescricao(TextField tfDescricao) {
        this.tfDescricao = tfDescricao;
    }

    
    public JButton getButton() {
        return button;
    }

    
    public void setButton(JButton button) {
        this.button = button;
    }

	@Override
	public void setState(boolean state) {
		this.tfCodigo.setEditable(state);
        this.tfDescricao.setEditable(state);
        // Disabling the button also blocks Ctrl+Space, since doClick fires nothing on a disabled
        // button.
        this.button.setEnabled(state);
	}
}
