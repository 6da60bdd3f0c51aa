/*
 * Shows one attachment in a conversation as a white panel: a read-only header line with the sender
 * and send time, and below it a label with an icon and the file name. Either constructor stores
 * its values and then calls init, which rebuilds the children and calls setMessageIcon to fill the
 * header and the label. The icon comes from the file extension, except for screen captures, where
 * the image itself is loaded from the temp directory and used as the icon. Replies get a
 * right-aligned header and others a left-aligned one. Most of the IComponent methods do nothing or
 * return null, so the panel only displays data.
 */
package dalritra.gui.components.chooser;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Window;
import java.io.File;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

import dalritra.exceptions.GuiException;
import dalritra.gui.components.IComponent;
import dalritra.gui.components.IIteracaoRequisicao;
import dalritra.gui.components.label.Label;
import dalritra.gui.components.layout.Grid;
import dalritra.gui.components.panel.Panel;
import dalritra.gui.components.text.TextField;
import dalritra.gui.images.Imagens;
import dalritra.gui.util.StringUtil;

public class AnexoComponentLayout2 extends JPanel implements IComponent,
		IIteracaoRequisicao {

	public static final String PDF_ICON = "icon-pdf-128.png";

	public static final String PNG_ICON = "icon-png-128.png";

	public static final String XLS_ICON = "icon-xls-128.png";

	public static final String DOC_ICON = "icon-doc-128.png";

	public static final String JPEG_ICON = "icon-jpeg-128.png";

	public static final String UNKNOWN_ICON = "icon-unknown-128.png";

	public static final Color COLOR_NEW = new Color(173, 200, 255);
	public static final Color COLOR_USUARIO = new Color(221, 226, 222);
	public static final Color COLOR_RESPOSTA = new Color(180, 255, 207);
	protected final Window window;
	private Panel attachmentIconPanel;
	private File archive;
	private Label anexo;
	private boolean isCapturaTela;
	private boolean isResposta;
	private boolean isNew;
	private String nomeUsuario;
	private Timestamp dataHoraEnvio;
	private Integer id;
	private String nomeArquivo;
	private Integer tamanhoArquivo;
	private TextField lbAutor;
	
	public AnexoComponentLayout2(Window window, String nomeUsuario, Timestamp dataHoraEnvio, Integer id, File file, boolean isCapturaTela, boolean isResposta, boolean isNew) {
		super();
		this.window = window;
		this.archive = file;
		this.isCapturaTela = isCapturaTela;
		this.nomeUsuario = nomeUsuario;
		this.dataHoraEnvio = dataHoraEnvio;
		this.isResposta = isResposta;
		this.isNew = isNew;
		// The length in bytes is narrowed to an int. With no file the size is 0.
		this.tamanhoArquivo = (int)(file != null ? file.length() : 0);
		this.id = id;
		init();
	}
	
	/**
	 * Builds the panel from a stored name and size instead of a File, so archive stays null.
	 * nomeArquivo must not be null, because setMessageIcon calls length() on it.
	 */
	public AnexoComponentLayout2(Window window, String nomeUsuario, Timestamp dataHoraEnvio, Integer id,  String nomeArquivo, Integer tamanhoArquivo, boolean isCapturaTela, boolean isResposta, boolean isNew) {
		super();
		this.window = window;
		this.nomeArquivo = nomeArquivo;
		this.isCapturaTela = isCapturaTela;
		this.nomeUsuario = nomeUsuario;
		this.dataHoraEnvio = dataHoraEnvio;
		this.isResposta = isResposta;
		this.isNew = isNew;
		this.tamanhoArquivo = tamanhoArquivo;
		this.id = id;
		init();
	}
	
	/**
	 * Starts with removeAll, so calling it again rebuilds the panel instead of adding a second
	 * copy. constructComponent must run after anexo and lbAutor are created, because
	 * setMessageIcon writes into both.
	 */
	protected void init() {
		// remover componentes
		removeAll();
		
		setBorder(BorderFactory.createLineBorder(Color.WHITE));
		setLayout(new GridBagLayout());
		setBackground(Color.WHITE);
		
		// criar o panel
		attachmentIconPanel = new Panel();
		anexo = new Label();
		anexo.setBackground(Color.WHITE);
		anexo.setBorder(BorderFactory.createLineBorder(Color.WHITE));
		anexo.setToolTipText("Clique para Abrir");
		
		lbAutor = new TextField();
		lbAutor.setBorder(null);
		lbAutor.bloquearEdicao();
		lbAutor.setFocusable(false);
		lbAutor.setFontBold(11);
		lbAutor.setPreferredSize(300);
		
		// One Grid instance supplies the constraints for every add below, including the final add
		// to this panel.
		Grid grid = new Grid();
		
		constructComponent();
		
		// A reply puts its header on the east side with right-aligned text, mirroring the
		// west/left layout used for the other messages.
		if(isResposta) {
			lbAutor.setHorizontalAlignment(SwingConstants.RIGHT);
			attachmentIconPanel.add(lbAutor, grid.pos(0, 0).east().expandHorizontal().fill());
			attachmentIconPanel.add(anexo, grid.line(1).expandHorizontal().fill());
		} else {
			lbAutor.setHorizontalAlignment(SwingConstants.LEFT);
			attachmentIconPanel.add(lbAutor, grid.pos(0, 0).west().expandHorizontal().fill());
			attachmentIconPanel.add(anexo, grid.line(1).expandHorizontal().fill());
		}
		
		attachmentIconPanel.setBackground(Color.WHITE);
		attachmentIconPanel.setBorder(BorderFactory.createLineBorder(Color.WHITE));
		// Both the inner panel and this panel ask for the same 500x150 size, and anexo does too in
		// setMessageIcon.
		attachmentIconPanel.setPreferredSize(new Dimension(500, 150));
		this.setPreferredSize(new Dimension(500,150));
		
		add(attachmentIconPanel, grid.expandHorizontal().fill());
	}

	private void constructComponent() {
		setMessageIcon();
	}
	
	private void setMessageIcon() {
		SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm");
		// When a File is present, its name replaces any stored nomeArquivo.
		if(archive != null) {
			nomeArquivo = archive.getName();
		}
		
		// Header text is the name returned by StringUtil, three spaces, the send time as
		// dd/MM/yyyy HH:mm, then " (Anexo)".
		lbAutor.setText(StringUtil.getFirstOrLastName(nomeUsuario, true)+"   "+sdf.format(dataHoraEnvio)+" (Anexo)");
		// Starts with the unknown icon at 50x50. It stays when no extension below matches, for
		// example for a ".txt" name.
		Image scaled = Imagens.getInstance().createIcon(UNKNOWN_ICON).getImage().getScaledInstance(50, 50,Image.SCALE_SMOOTH);
		// Names longer than 30 characters are cut. A 35-character name shows its first 30
		// characters followed by "...".
		String lbName = nomeArquivo.length() > 30 ? nomeArquivo.substring(0,30)+"..." : nomeArquivo;
		anexo.setPreferredSize(new Dimension(500,150));
		
		// A screen capture is read from java.io.tmpdir plus the separator plus the file name and
		// scaled to 240x140. Its text is cleared so that only the picture shows.
		if (isCapturaTela) {
			scaled = new ImageIcon(System.getProperty("java.io.tmpdir") + File.separator + nomeArquivo)
					.getImage().getScaledInstance(240, 140,	Image.SCALE_SMOOTH);
			lbName = "";
		} else {
			// The name is lowercased before each test, so "Relatorio.PDF" still gets the PDF icon.
			// Both .xls/.xlsx and .doc/.docx map to a shared icon.
			if (nomeArquivo.toLowerCase().endsWith(".pdf")) {
				scaled = Imagens.getInstance().createIcon(PDF_ICON).getImage().getScaledInstance(50, 50,Image.SCALE_SMOOTH);
			} else if (nomeArquivo.toLowerCase().endsWith(".png")) {
				scaled = Imagens.getInstance().createIcon(PNG_ICON).getImage().getScaledInstance(50, 50,Image.SCALE_SMOOTH);
			} else if (nomeArquivo.toLowerCase().endsWith(".xls") || nomeArquivo.toLowerCase().endsWith(".xlsx")) {
				scaled = Imagens.getInstance().createIcon(XLS_ICON).getImage().getScaledInstance(50, 50,Image.SCALE_SMOOTH);
			} else if (nomeArquivo.toLowerCase().endsWith(".doc")
					|| nomeArquivo.toLowerCase().endsWith(".docx")) {
				scaled = Imagens.getInstance().createIcon(DOC_ICON).getImage().getScaledInstance(50, 50,Image.SCALE_SMOOTH);
			}
		}
		
		if (scaled != null) {
			ImageIcon imageIcon = new ImageIcon(scaled);
			anexo.setIcon(imageIcon);
			// The text sits to the right of the icon, vertically centered on it.
			anexo.setHorizontalTextPosition(SwingConstants.RIGHT);
			anexo.setVerticalTextPosition(SwingConstants.CENTER);
			anexo.setText(lbName);
		}
	}
	
	/**
	 * Display-only component, so validation has nothing to check.
	 */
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
	
	public Label getAnexo() {
		return anexo;
	}
	
	public File getArchive() {
		return archive;
	}
	
	public Timestamp getDataHoraEnvio() {
		return dataHoraEnvio;
	}
	
	public boolean isCapturaTela() {
		return isCapturaTela;
	}
	
	public boolean isNew() {
		return isNew;
	}
	
	public Integer getId() {
		return id;
	}
	
	public Integer getTamanhoArquivo() {
		return tamanhoArquivo;
	}
	
	/**
	 * Type tag "ANEXO" tells attachment entries apart from MessageComponent entries, which return
	 * "MENSAGEM" through the same interface.
	 */
	@Override
	public String tipo() {
		return "ANEXO";
	}
	
	public boolean isResposta() {
		return isResposta;
	}
}
