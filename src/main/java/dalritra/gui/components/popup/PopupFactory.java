/*
 * Attaches click-opened text popups to the component a PopupListener supplies. One panel and one
 * popup menu are created lazily and shared by every registered component. On each qualifying click
 * the panel gets fresh text from the listener, the menu is emptied, the panel is added back and
 * the menu is shown at the click point relative to that component.
 */
package dalritra.gui.components.popup;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

public class PopupFactory {

	private static DefaultPopupPanel popup     	= null;
	private static JPopupMenu        popupMenu 	= null;

	public static DefaultPopupPanel getPopup() {
		if( popup == null ) {
			popup = new DefaultPopupPanel();
		}

		return popup;
	}

	public static JPopupMenu getPopupContainer() {
		if( popupMenu == null ) {
			popupMenu = new JPopupMenu();
		}

		return popupMenu;
	}

	@SuppressWarnings("serial")
	public static void setPopup(final PopupListener listener){
		MouseAdapter adapter = new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				super.mouseClicked(e);
				if(e.getClickCount() == 1){
					String text = listener.getPopupText();

					// No popup is opened when the listener returns null or empty text.
					if( text == null || text.equals("") ) {
						return;
					}

					getPopup().setText( text );
					// Emptying the menu first keeps it holding just the one shared panel, even
					// though that panel is added again on every click.
					getPopupContainer().removeAll();
					getPopupContainer().add( getPopup() );
					getPopupContainer().show( listener.getPopupComponent(), e.getX(), e.getY() );
				}
			}
		};

		listener.getPopupComponent().addMouseListener( adapter );
	}
	
	@SuppressWarnings("serial")
	public static void setPopupRightButton(final PopupListener listener){
		MouseAdapter adapter = new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				super.mouseClicked(e);
				// Unlike setPopup, which reacts to a single click of any button, only a single
				// right-button click opens the popup here.
				if(e.getClickCount() == 1 && SwingUtilities.isRightMouseButton(e) ){
					String text = listener.getPopupText();

					if( text == null || text.equals("") ) {
						return;
					}

					getPopup().setText( text );
					getPopupContainer().removeAll();
					getPopupContainer().add( getPopup() );
					getPopupContainer().show( listener.getPopupComponent(), e.getX(), e.getY() );
				}
			}
		};

		listener.getPopupComponent().addMouseListener( adapter );
	}

}
