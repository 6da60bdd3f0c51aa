/*
 * Swing button that fits the IComponent contract, with its text as the value and no validation,
 * clearing or value setting. addActionBotao wires a click to a ComponentAction fed by the optional
 * ITelaButton's object and shows any GuiException in a dialog. addRegistryActivity wires clicks to
 * the registryActivity hook instead. Helpers set an icon by name and a preferred size from two
 * ints.
 */
package dalritra.gui.components.button;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Map;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.border.Border;

import dalritra.exceptions.GuiException;
import dalritra.gui.PanelComponents;
import dalritra.gui.actions.ComponentAction;
import dalritra.gui.components.IComponent;
import dalritra.gui.images.Imagens;
import dalritra.gui.messages.MessagesDialog;

public class Button extends JButton implements IComponent {
	public static String P_BUTTON = "P_BUTTON";
	private ComponentAction actionBotao;
	private PanelComponents panel;
	private Border border;
	private ITelaButton telaButton;
	protected Window window;

	public Button(Window owner) {
		this.window = owner;
	}
	
	/**
	 * The text and no-argument constructors leave window null until setWindow is called.
	 */
	public Button(String text) {
		super(text);
	}

	public Button() {
	}

	@Override
	public Map getParameters() {
		return null;
	}

	@Override
	public String getValue() {
		return getText();
	}

	@Override
	public boolean isObrigorio() {
		return false;
	}

	@Override
	public void valida() throws GuiException {

	}

	@Override
	public boolean isComponentSimples() {
		return true;
	}

	@Override
	public void clear() {
	}

	@Override
	public void setState(boolean state) {
		this.setEnabled(state);
	}

	@Override
	public void setValue(Object objeto) {
	}
	public PanelComponents getPanel() {
		return panel;
	}
	public void setPanel(PanelComponents panel) {
		this.panel = panel;
	}
	public ComponentAction getActionBotao() {
		return actionBotao;
	}
	public void setActionBotao(ComponentAction actionBotao) {
		this.actionBotao = actionBotao;
	}
	
	
	public void addActionBotao(){
		// Needs both action and panel set first, otherwise no listener is added; repeated calls
		// stack listeners, so one click runs the action several times.
		if(actionBotao!=null && panel!=null){
				this.addActionListener(new ActionListener(){
					public void actionPerformed(ActionEvent evt) {
						try {
							Object obj = null;
							if(telaButton!=null){
								obj = telaButton.getObjeto();
							}
							actionBotao.execute(obj);
						} catch (GuiException e) {
							e.printStackTrace();
							MessagesDialog.showGuiException(e);
						}
					}
				});
		}
	}
	
	
	
	@Override
    public void setComponentBorder(Border border) {
        // The first non-null border saves the current border once; null restores it, provided a
        // saved border exists.
        if(border!=null){
            if(this.border==null){
                this.border=getBorder();
            }
            this.setBorder(border);
        }else if(this.border!=null){
            this.setBorder(this.border);
        }
         
    }

	public ITelaButton getTelaButton() {
		return telaButton;
	}
	public void setTelaButton(ITelaButton telaButton) {
		this.telaButton = telaButton;
	}

	@Override
	public void requestFocusComponent() {
		this.requestFocus();
	}

	public Window getWindow() {
		return window;
	}

	public void setWindow(Window window) {
		this.window = window;
	}
	
	
	public void setIcone(String icone) {
		try {
			// A null icon leaves the current icon; any failure is printed and ignored.
			ImageIcon icon = Imagens.getInstance().createIcon(icone);
			if(icon != null){
				this.setIcon(icon);
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public Component getComponentEditor(){
		return this;
	}
	
	/**
	 * Each call adds a listener that runs registryActivity on every click; the base hook is empty,
	 * so subclasses override it.
	 */
	public void addRegistryActivity() {
		this.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				registryActivity();
			}
		});
	}
	public void registryActivity(){}

	/**
	 * Convenience overload that wraps the two ints in a Dimension.
	 */
	public void setPreferredSize(int width, int height) {
		super.setPreferredSize(new Dimension(width, height));
	}



}
