/*
 * Shows a right-click context menu over one component, filled with labelled actions registered
 * through addItem. The menu is built once, on the first right-click that passes validaMouseEvent,
 * and then reused, so every addItem call must come before that first click. Choosing an entry runs
 * the execute method of the IPopUpEvent stored with its label.
 */
package dalritra.gui.mouseevent;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.AbstractAction;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

public class MousePopUpEvento extends MouseAdapter {
	private Component component;

	public MousePopUpEvento(Component component) {
		this.component = component;
	}

	/**
	 * Menu de contexto pop up
	 */
	private JPopupMenu popup = null;
	
	/**
	 * Itens que seram colocados no Pop up
	 */
	private ArrayList<PopUpItem> popUpItens = new ArrayList<PopUpItem>();

	@Override
	public void mouseClicked(MouseEvent e) {
		// Without a component there is nothing to anchor the popup to, so the click is ignored.
		if (component == null) {
			return;
		}
		
		if (!validaMouseEvent()) {
			return;
		}

		if (SwingUtilities.isRightMouseButton(e)) {
			getPopMenu().show(component, e.getX(), e.getY());
		}
		super.mouseClicked(e);
	}
	
	/**
	 * Método para ser utilizado pelas implementações
	 * @return
	 */
	public boolean validaMouseEvent() {
		return true;
	}
	
	/**
	 * Adiciona os itens no menu de contexto pop up
	 * @param descricao
	 * @param event
	 */
	public void addItem(String descricao, IPopUpEvent event) {
		if (descricao == null || event == null) {
			return;
		}
		PopUpItem item = new PopUpItem();
		item.setDescricao(descricao);
		item.setPopUpEvent(event);
		popUpItens.add(item);
	}

	private JPopupMenu getPopMenu() {
		if (this.popup != null) {
			return this.popup;
		}
		this.popup = new JPopupMenu();
		for (final PopUpItem item : popUpItens) {
			if (item.getDescricao() == null || item.getPopUpEvent() == null) {
				continue;
			}
			JMenuItem menuItem = new JMenuItem(item.getDescricao());
			// setAction copies the action's name into the item text, and this action has none, so
			// the label is set again afterwards.
			menuItem.setAction(new AbstractAction() {
				@Override
				public void actionPerformed(ActionEvent e) {
					item.getPopUpEvent().execute();
				}
			});
			menuItem.setText(item.getDescricao());
			this.popup.add(menuItem);
		}
		return this.popup;
	}
}
