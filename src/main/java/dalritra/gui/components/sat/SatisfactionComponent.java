/*
 * Five-step satisfaction rating made of five borderless buttons in one row. Clicking the nth
 * button sets the value to n. updateComponent then shows the filled icon on buttons 1 to n and the
 * empty icon on the rest, and a value of 0 means no rating. Clicks, clear and outside callers all
 * change the value through setValue, which also redraws.
 */
package dalritra.gui.components.sat;

import java.awt.Component;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Map;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.border.Border;

import dalritra.exceptions.GuiException;
import dalritra.gui.components.IComponent;
import dalritra.gui.components.layout.Grid;
import dalritra.gui.components.panel.Panel;
import dalritra.gui.images.GenImage;

public class SatisfactionComponent extends Panel implements IComponent {

	public static String P_CHECK 	= "P_CHECK";

	/**
	 * Stays between 0 and 5 when set through the buttons or clear; setValue stores any Integer
	 * exactly as given.
	 */
	private Integer value = null;
	/**
	 * When false, clicks are ignored, but setValue and clear still change the value.
	 */
	private boolean state = true;
	private Border  border;

	private JButton		lb1 = null;
	private JButton		lb2 = null;
	private JButton		lb3 = null;
	private JButton		lb4 = null;
	private JButton		lb5 = null;
	private ImageIcon sat1 	= null;
	private ImageIcon sat0 	= null;

	public SatisfactionComponent() {
		initComponent();
	}

	public SatisfactionComponent(String align) {
		super(align);
		initComponent();
	}

	public void initComponent(){
		lb1 = new JButton();
		lb2 = new JButton();
		lb3 = new JButton();
		lb4 = new JButton();
		lb5 = new JButton();
		lb1.setBorder( null );
		lb2.setBorder( null );
		lb3.setBorder( null );
		lb4.setBorder( null );
		lb5.setBorder( null );
		lb1.setContentAreaFilled(false);
		lb2.setContentAreaFilled(false);
		lb3.setContentAreaFilled(false);
		lb4.setContentAreaFilled(false);
		lb5.setContentAreaFilled(false);

		value = 0;

		// Both icons are loaded once here and shared by all five buttons: sat1 marks a reached
		// step and sat0 an unreached one.
		sat1 = GenImage.getInstance().getIconByName("avaliacao_sat1.png");
		sat0 = GenImage.getInstance().getIconByName("avaliacao_sat0.png");

		lb1.addActionListener( new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				if( state ) {
					setValue( 1 );
				}
			}
		});

		lb2.addActionListener( new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				if( state ) {
					setValue( 2 );
				}
			}
		});

		lb3.addActionListener( new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				if( state ) {
					setValue( 3 );
				}
			}
		});

		lb4.addActionListener( new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				if( state ) {
					setValue( 4 );
				}
			}
		});

		lb5.addActionListener( new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				if( state ) {
					setValue( 5 );
				}
			}
		});

		lb1.setToolTipText("Insatisfeito");
		lb2.setToolTipText("Regular");
		lb3.setToolTipText("M\u00e9dio");
		lb4.setToolTipText("Bom");
		lb5.setToolTipText("Totalmente Satisfeito");


		setLayout( new GridBagLayout() );
		add( lb1  	, new Grid().line(0).col(1));
		add( lb2  	, new Grid().line(0).col(2));
		add( lb3  	, new Grid().line(0).col(3));
		add( lb4  	, new Grid().line(0).col(4));
		add( lb5    , new Grid().line(0).col(5));
		updateComponent();
	}


	public void updateComponent() {
		// A button is lit when the value reaches its position; for a value of 3, buttons 1 to 3
		// get sat1 and buttons 4 and 5 get sat0.
		int v = (value != null ? value : 0);

		if( v >= 1 ) {
			lb1.setIcon(  sat1 );
		}
		else {
			lb1.setIcon(  sat0 );
		}

		if( v >= 2 ) {
			lb2.setIcon(  sat1 );
		}
		else {
			lb2.setIcon(  sat0 );
		}

		if( v >= 3 ) {
			lb3.setIcon(  sat1 );
		}
		else {
			lb3.setIcon(  sat0 );
		}

		if( v >= 4 ) {
			lb4.setIcon(  sat1 );
		}
		else {
			lb4.setIcon(  sat0 );
		}

		if( v >= 5 ) {
			lb5.setIcon(  sat1 );
		}
		else {
			lb5.setIcon(  sat0 );
		}
	}

	@SuppressWarnings("rawtypes")
	@Override
	public Map getParameters() {
		return null;
	}

	@Override
	public Integer getValue() {
		return value;
	}

	@Override
	public boolean isObrigorio() {
		return false;
	}

	@Override
	public void valida() throws GuiException {
		// Zero counts as not answered, so a cleared component fails validation.
		if( value == null || value == 0 ) {
			throw new GuiException("N\u00edvel de Satisfa\u00e7\u00e3o deve ser informado");
		}
	}

	@Override
	public boolean isComponentSimples() {
		return true;
	}

	@Override
	public void setState(boolean state) {
		this.state = state;
	}

	@Override
	public void clear() {
		setValue( 0 );
	}

	@Override
	public void setValue(Object objeto) {
		// A non-null object that is not an Integer is ignored: the value stays as it was, but the
		// component is still redrawn.
		if( objeto instanceof Integer ) {
			value = (Integer) objeto;
		}

		if( objeto == null ) {
			// Null resets the value to 0 through clear, which calls setValue(0) and redraws; the
			// redraw below then runs a second time.
			clear();
		}

		updateComponent();
	}

	@Override
	public void setComponentBorder(Border border) {
		// The original border is saved only on the first override, so a later null restores it; if
		// the component had no border, it ends up with none.
		if( border != null ) {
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
		return this;
	}

}
