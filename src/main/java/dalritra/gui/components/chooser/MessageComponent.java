/*
 * Shows one text message as a panel: a bold read-only header with the sender and time above a
 * non-editable JEditorPane that renders the text as HTML. The constructor stores the values and
 * calls init. init builds the widgets, fills them through constructComponent, and then places them
 * based on isResposta. Replies and the other messages get their own background color and swapped
 * margins, and a new message uses COLOR_NEW as its background instead. RoundJTextArea is an editor
 * pane that paints a rounded background and border in the same colors.
 */
package dalritra.gui.components.chooser;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.GridBagLayout;
import java.awt.Shape;
import java.awt.Window;
import java.awt.geom.RoundRectangle2D;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

import dalritra.exceptions.GuiException;
import dalritra.gui.components.IComponent;
import dalritra.gui.components.IIteracaoRequisicao;
import dalritra.gui.components.layout.Grid;
import dalritra.gui.components.panel.Panel;
import dalritra.gui.components.text.TextField;
import dalritra.gui.util.StringUtil;

public class MessageComponent extends JPanel implements IComponent,
		IIteracaoRequisicao {
	
	public static final Color COLOR_NEW = new Color(173, 200, 255);
	public static final Color COLOR_USUARIO = new Color(230, 233, 230);
	public static final Color COLOR_RESPOSTA = new Color(227, 255, 237);
	
	protected final Window window;
	private Panel messagePanel;
	private JEditorPane mensagem;
	private TextField lbAutor;
	private String text;
	private boolean isResposta;
	private boolean isNew;
	private String nomeUsuario;
	private Timestamp dataHoraEnvio;

	public MessageComponent(Window window, String nomeUsuario, Timestamp dataHoraEnvio, String text, boolean isResposta, boolean isNew) {
		super();
		this.window = window;
		this.text = text;
		this.nomeUsuario = nomeUsuario;
		this.dataHoraEnvio = dataHoraEnvio;
		this.isResposta = isResposta;
		this.isNew = isNew;
		init();
	}

	protected void init() {
		// remover componentes
		removeAll();

		setLayout(new GridBagLayout());
		setBackground(Color.white);
		
		// criar o panel
		messagePanel = new Panel();
		messagePanel.setLayout(new GridBagLayout());
		
		// The HTML content type means the message text is parsed as markup, not shown literally.
		mensagem = new JEditorPane();
		mensagem.setContentType("text/html");
		mensagem.setEditable(false);
		messagePanel.setBackground(Color.white);

		Grid grid = new Grid();

		lbAutor = new TextField();
		lbAutor.setBorder(null);
		lbAutor.bloquearEdicao();
		lbAutor.setFocusable(false);
		lbAutor.setFontBold(11);
		lbAutor.setPreferredSize(150);

		constructComponent();

		if (isResposta) {
			mensagem.setBackground(COLOR_RESPOSTA);
			// The line border has the same color as the background and is 10 pixels thick, so it
			// acts as padding around the text.
			mensagem.setBorder(BorderFactory.createLineBorder(COLOR_RESPOSTA, 10, false));
			lbAutor.setHorizontalAlignment(SwingConstants.RIGHT);
			// The reply and non-reply branches use the same margin values in swapped positions, 30
			// and 5, so the two kinds of message are set off toward opposite sides.
			messagePanel.add(lbAutor, grid.pos(0, 0).east().expandHorizontal().fill().margin(2, 30, 0, 5));
			messagePanel.add(mensagem, grid.pos(1, 0).expandAll().margin(0, 30, 2, 5));
		} else {
			lbAutor.setHorizontalAlignment(SwingConstants.LEFT);
			mensagem.setBackground(COLOR_USUARIO);
			mensagem.setBorder(BorderFactory.createLineBorder(COLOR_USUARIO, 10, false));
			messagePanel.add(lbAutor, grid.pos(0, 0).west().expandHorizontal().fill().margin(2, 5, 0, 30));
			messagePanel.add(mensagem, grid.pos(1, 0).expandAll().margin(0, 5, 2, 30));
		}
		
		// This runs after the branch, so a new message's background overrides the reply/user
		// color. Its border keeps the branch color.
		if (isNew) {
			mensagem.setBackground(COLOR_NEW);
			mensagem.updateUI();
		}

		add(messagePanel, grid.pos(0, 0).expandAll());
	}

	private void constructComponent() {
		SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm");

		if (text != null && !text.isEmpty()) {
			// Two line breaks are added after the text for spacing. A null or empty text leaves
			// the pane empty.
			mensagem.setText(text+"<br><br>");
		}

		// Header text is the name returned by StringUtil, three spaces, the time as dd/MM/yyyy
		// HH:mm, then " (Mensagem)".
		lbAutor.setText(StringUtil
				.getFirstOrLastName(nomeUsuario, true)
				+ "   "
				+ sdf.format(dataHoraEnvio) + " (Mensagem)");
	}

	@Override
	public void valida() throws GuiException {

	}

	@Override
	public Object getValue() {
		return null;
	}

	@Override
	public boolean isObrigorio() {
		return false;
	}

	@Override
	public Map getParameters() {
		return null;
	}

	@Override
	public boolean isComponentSimples() {
		return false;
	}

	@Override
	public void setState(boolean state) {

	}

	@Override
	public void setValue(Object objeto) {

	}

	@Override
	public void clear() {

	}

	@Override
	public void setComponentBorder(Border border) {
		
	}

	@Override
	public void requestFocusComponent() {
		
	}

	@Override
	public Component getComponentEditor() {
		return null;
	}

	public JEditorPane getMensagem() {
		return mensagem;
	}

	/**
	 * True for the same non-empty text that constructComponent puts into the pane.
	 */
	public boolean isMessage() {
		return (text != null && !text.equals(""));
	}

	public Timestamp getDataHoraEnvio() {
		return dataHoraEnvio;
	}
	
	public boolean isNew() {
		return isNew;
	}
	
	class RoundJTextArea extends JEditorPane {
		private Shape shape;
		private boolean isResposta;

		/**
		 * Not opaque, so super.paintComponent does not fill a rectangle over the rounded
		 * background painted first.
		 */
		public RoundJTextArea(boolean isResposta) {
			this.isResposta = isResposta;
			setOpaque(false);
		}

		protected void paintComponent(Graphics g) {
			g.setColor(getBackground());
			// Corner arc is 5 pixels. The size is reduced by 1 so the shape fits inside the
			// component's edges.
			g.fillRoundRect(0, 0, getWidth() - 1, getHeight() - 1, 5, 5);// paint
																			// background
			super.paintComponent(g);
		}

		protected void paintBorder(Graphics g) {
			// The border uses the same color as the message background: the reply color for
			// replies, otherwise the user color.
			g.setColor(COLOR_USUARIO);
			if (isResposta)
				g.setColor(COLOR_RESPOSTA);
			g.drawRoundRect(0, 0, getWidth() - 1, getHeight() - 1, 5, 5);// paint
																			// border
		}

		public boolean contains(int x, int y) {
			// only points inside the rounded shape count
			if (shape == null || !shape.getBounds().equals(getBounds())) {
				shape = new RoundRectangle2D.Float(0, 0, getWidth() - 1,
						getHeight() - 1, 5, 5);
			}
			return shape.contains(x, y);
		}
	}

	@Override
	public String tipo() {
		return "MENSAGEM";
	}
}
