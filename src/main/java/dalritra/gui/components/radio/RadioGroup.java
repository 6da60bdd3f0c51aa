/*
 * Panel of mutually exclusive radio buttons, one per row, used as a form input through IComponent.
 * Items come from a delimited string or from an enum array read by reflection. Each item becomes a
 * button whose action command is what getValue returns and what setValue matches. setText sets the
 * border, and an "[int]" marker in it makes getValue return an Integer.
 */
package dalritra.gui.components.radio;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.Border;

import dalritra.exceptions.GuiException;
import dalritra.gui.components.IComponent;

import net.vidageek.mirror.dsl.Mirror;

public class RadioGroup extends JPanel implements IComponent
{

	private Border border;
	public RadioGroup()
	{
		setLayout( new GridBagLayout() );
	}

	private Map<String , String> values = new HashMap<String, String>();

	private ButtonGroup      group   = new ButtonGroup();
	/**
	 * Next grid row. It is never reset, so later setItens calls add rows below the existing ones,
	 * and only the first button ever added starts out selected.
	 */
	private int              linha   = 0;
	private String 			 tipoRetorno = "";
	private ArrayList<JRadioButton> buttons = new ArrayList<JRadioButton>();

	@Override
	public Map<?, ?> getParameters() {
		return null;
	}

	public void setText( String text ) {
		if( text == null ||  text.equals("") ) {
			return;
		}
		// A title such as "Status[int]" switches the return type to Integer and leaves "Status" as
		// the border title; the exact text "etched" gives an untitled etched border instead.
		if ( text.contains("[int]") ) {
			tipoRetorno = "int";
			text = text.replace("[int]", "");
		}
		if( text.equals("etched") ) {
			setBorder( BorderFactory.createEtchedBorder() );
		}
		else {
			setBorder( BorderFactory.createTitledBorder( text ) );
		}
	}

	@Override
	public Object getValue() {
		if( group.getSelection() != null ) {
			if (tipoRetorno.equals("int"))
			{
				// In this mode every command must be numeric; a command such as "A" makes parseInt
				// throw NumberFormatException.
				int selected = Integer.parseInt(group.getSelection().getActionCommand());
				return new Integer(selected);
			}
			return group.getSelection().getActionCommand();
		}
		return null;
	}

	@Override
	public boolean isObrigorio() {
		return false;
	}

	@Override
	public void valida() throws GuiException {

		if( group.getSelection() == null ) {
			throw new GuiException("Selecione um Item");
		}
	}

	@Override
	public boolean isComponentSimples() {
		return true;
	}

	@Override
	public void setState(boolean state) {
		setEnabled( state );
		Iterator<JRadioButton> it = buttons.iterator();
		while (it.hasNext()) {
			JRadioButton rb = it.next();
			rb.setEnabled(state);
		}
	}

	@Override
	public void clear() {
		if( buttons.size() > 0 ) {
			// Clearing selects the first button instead of leaving nothing selected, so valida
			// passes after clear whenever items exist.
			group.setSelected( buttons.get( 0 ).getModel(), true );
		}
	}

	@Override
	public void setValue( Object objeto ) {
		if( objeto == null ) {
			return;
		}

		Iterator<JRadioButton> it = buttons.iterator();
		JRadioButton rb;
		while( it.hasNext() ) {
			rb = it.next();
			// Matching uses the string form, so setValue(2) and setValue("2") both select the
			// button whose command is "2". With no match, the selection stays as it was.
			if( objeto.toString().equals(rb.getActionCommand() )) {
				group.setSelected( rb.getModel(), true );
				break;
			}
		}
	}

	/**
	 * Items are separated by ";" and their fields by ",": label, value, then an optional tooltip.
	 * For "Yes,1,Accept;No,0" two buttons are added, with commands "1" and "0". Items with more
	 * than three fields are skipped, and "|||" in a label becomes a comma, because a real comma
	 * would split the fields.
	 */
	public void setItens( String values ) {
		if( values == null || values.equals("") ) {
			return;
		}

		this.buttons = new ArrayList<JRadioButton>();
		String[] valores = values.split(";") ;
		for( int i = 0 ; i < valores.length; i++ ) {
			String item = valores[i];
			String[] aux = item.split(",");
			if( aux.length <= 3 ) {
				String key 	   = aux[0].trim();
				String valor   = "";
				if( aux.length > 1 ) {
					valor = aux[1].trim();
				}
				String tooltip = "";
				if( aux.length > 2  ) {
					tooltip = aux[2].trim();
				}
				if( key != null ) {
					key = key.replace("|||", ",");
				}
				addItem(key, tooltip, valor);
				this.values.put(key, valor);
			}
		}
		this.updateUI();
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	public void setItens( Enum[] enumeradores , String field ) {
		if( enumeradores == null || field == null ) {
			return;
		}
		Mirror mirror = new Mirror();

		this.buttons = new ArrayList<JRadioButton>();
		for( Enum enumerador :enumeradores ) {
			// Reads the named field of each constant by reflection. The field value becomes the
			// button label and the constant's toString becomes the command; constants whose field
			// is null or empty are skipped.
			Object valueField = mirror.on( enumerador ).get().field( field );
			if( valueField != null && !"".equals(valueField) ) {
				values.put(valueField.toString() , enumerador.toString());
				addItem(valueField.toString() , "" , enumerador.toString());
			}
		}
		this.updateUI();
	}

	public void addItem( String text , String tooltip , String command ) {
		JRadioButton rb = new JRadioButton();
		group.add( rb ) ;
		if( linha == 0 ) {
			rb.setSelected( true );
		}
		rb.setText( text );
		rb.setToolTipText( tooltip );
		rb.setActionCommand( command );
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = linha;
		gridBagConstraints.weightx = 1.0 ;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL ;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		this.add( rb , gridBagConstraints );
		buttons.add( rb );
		linha++;
	}

	@Override
	public void setComponentBorder(Border border) {
		if( border != null ) {
			// Only the first override saves the original border, so repeated overrides still
			// restore the border the panel had before any of them.
			if( this.border == null ) {
				this.border = getBorder();
			}

			setBorder( border );
		}
		else if( this.border != null ) {
			setBorder( this.border );
		}
		else {
			setBorder( null );
		}
	}

	@Override
	public void requestFocusComponent() {
		requestFocus();
	}

	@Override
	public Component getComponentEditor() {
		if( buttons.size() > 0 ) {
			return buttons.get(0);
		}

		return this;
	}

	public ButtonGroup getGroup() {
		return group;
	}

	public void setGroup(ButtonGroup group) {
		this.group = group;
	}

	public ArrayList<JRadioButton> getButtons() {
		return buttons;
	}

	public void setButtons(ArrayList<JRadioButton> buttons) {
		this.buttons = buttons;
	}

	public String getTipoRetorno() {
		return tipoRetorno;
	}

	public void setTipoRetorno(String tipoRetorno) {
		this.tipoRetorno = tipoRetorno;
	}



}
