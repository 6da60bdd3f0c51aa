/*
 * Shows one attachment as a tile: an icon chosen by the file's extension, or a scaled preview for
 * a screen capture, with the file name under it and a line giving the sender's name and send time.
 * Either constructor stores the attachment data and calls init, which rebuilds the tile, while
 * setMessageIcon picks the image and caption. New attachments get a highlighted background. The
 * IComponent methods hold no value, and the getters expose the stored data.
 */
package dalritra.gui.components.chooser;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Window;
import java.io.File;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Map;

import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

import dalritra.exceptions.GuiException;
import dalritra.gui.components.IComponent;
import dalritra.gui.components.label.Label;
import dalritra.gui.components.layout.Grid;
import dalritra.gui.components.panel.Panel;
import dalritra.gui.images.Imagens;
import dalritra.gui.util.StringUtil;

@SuppressWarnings("serial")
public class AnexoComponent extends JPanel implements IComponent {
	public static final String PDF_ICON = "icon-pdf-128.png";
	public static final String PNG_ICON = "icon-png-128.png";
	public static final String XLS_ICON = "icon-xls-128.png";
	public static final String DOC_ICON = "icon-doc-128.png";
	public static final String JPEG_ICON = "icon-jpeg-128.png";
	public static final String UNKNOWN_ICON = "icon-unknown-128.png";
	/**
	 * Background for tiles with isNew set.
	 */
	public static final Color COLOR_NEW = new Color(173, 200, 255);
	public static final Color COLOR_USUARIO = new Color(221, 226, 222);
	public static final Color COLOR_RESPOSTA = new Color(180, 255, 207);

	protected final Window window;
	// Anexo.
	private Panel attachmentIconPanel;
	/**
	 * Set only by the File constructor; null when the tile is built from a name and size.
	 */
	private File archive;
	private Label anexo;
	private boolean isCapturaTela;
	private boolean isResposta;
	private boolean isNew;
	private String nomeUsuario;
	private Timestamp dataHoraEnvio;
	private Integer id;
	/**
	 * Taken from archive in setMessageIcon when a file is given. Otherwise it must be supplied
	 * non-null, because setMessageIcon reads its length.
	 */
	private String nomeArquivo;
	private Integer tamanhoArquivo;

	public AnexoComponent(Window window, String nomeUsuario, Timestamp dataHoraEnvio, Integer id, File file, boolean isCapturaTela,
		boolean isResposta, boolean isNew
	) {
		this.window = window;
		this.archive = file;
		this.isCapturaTela = isCapturaTela;
		this.nomeUsuario = nomeUsuario;
		this.dataHoraEnvio = dataHoraEnvio;
		this.isResposta = isResposta;
		this.isNew = isNew;
		// A null file gives size 0; otherwise the long file length is narrowed to int.
		this.tamanhoArquivo = (int) (file != null ? file.length() : 0);
		this.id = id;
		init();
	}
	public AnexoComponent(Window window, String nomeUsuario, Timestamp dataHoraEnvio, Integer id, String nomeArquivo, Integer tamanhoArquivo,
		boolean isCapturaTela, boolean isResposta, boolean isNew
	) {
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

	protected void init() {
		// Clears before rebuilding, so init can run again after the fields change.
		removeAll();
		setLayout(new GridBagLayout());
		// Formats the send time as day/month/year with 24-hour time. dataHoraEnvio must be
		// non-null for format to succeed.
		SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm");
		attachmentIconPanel = new Panel();
		anexo = new Label();
		anexo.setHorizontalAlignment(Label.CENTER);
		anexo.setToolTipText("Clique para Abrir");
		Label usuario = new Label(StringUtil.getFirstOrLastName(nomeUsuario, true)+" "+sdf.format(dataHoraEnvio));
		usuario.setHorizontalAlignment(Label.CENTER);
		usuario.setFont(new Font("SansSerif", Font.PLAIN, 9));

		Grid grid = new Grid();
		// anexo must already exist here, because setMessageIcon sets its icon and text.
		constructComponent();

		attachmentIconPanel.add(anexo, grid.line(0).expandHorizontal().fill());
		attachmentIconPanel.add(usuario, grid.line(1));

		// Highlights new attachments with COLOR_NEW; other tiles keep the panel's default
		// background.
		if(isNew) {
			attachmentIconPanel.setBackground(COLOR_NEW);
			attachmentIconPanel.updateUI();
		}
		add(attachmentIconPanel, grid.expandHorizontal().fill());
	}

	private void constructComponent() {
		setMessageIcon();
	}
	private void setMessageIcon() {
		if(archive != null) {
			nomeArquivo = archive.getName();
		}
		// The 50x50 unknown-type icon is the default and stays when no branch below matches, for
		// example for a .txt file.
		Image scaled = Imagens.getInstance().createIcon(UNKNOWN_ICON).getImage().getScaledInstance(50, 50, Image.SCALE_SMOOTH);
		// Captions longer than 30 characters are cut, so a 35-character name shows its first 30
		// characters plus "...". Extensions match case-insensitively, so report.PDF gets the PDF
		// icon.
		String lbName = nomeArquivo.length() > 30 ? nomeArquivo.substring(0, 30)+"..." : nomeArquivo;
		// A screen capture ignores the extension. Its image is read from the system temp directory
		// under nomeArquivo, scaled to 280x180 inside a 300x200 label, and captioned "(Captura de
		// Tela)".
		if(isCapturaTela) {
			anexo.setPreferredSize(new Dimension(300, 200));
			scaled = new ImageIcon(System.getProperty("java.io.tmpdir") + File.separator + nomeArquivo).getImage()
				.getScaledInstance(280, 180, Image.SCALE_SMOOTH);
			lbName = "(Captura de Tela)";
		} else if(nomeArquivo.toLowerCase().endsWith(".pdf")) {
				scaled = Imagens.getInstance().createIcon(PDF_ICON).getImage().getScaledInstance(50, 50, Image.SCALE_SMOOTH);
		} else if(nomeArquivo.toLowerCase().endsWith(".png")) {
			scaled = Imagens.getInstance().createIcon(PNG_ICON).getImage().getScaledInstance(50, 50, Image.SCALE_SMOOTH);
		} else if(nomeArquivo.toLowerCase().endsWith(".xls") || nomeArquivo.toLowerCase().endsWith(".xlsx")) {
			scaled = Imagens.getInstance().createIcon(XLS_ICON).getImage().getScaledInstance(50, 50, Image.SCALE_SMOOTH);
		} else if(nomeArquivo.toLowerCase().endsWith(".doc") || nomeArquivo.toLowerCase().endsWith(".docx")) {
			scaled = Imagens.getInstance().createIcon(DOC_ICON).getImage().getScaledInstance(50, 50, Image.SCALE_SMOOTH);
		}
		if(scaled != null) {
			ImageIcon imageIcon = new ImageIcon(scaled);
			anexo.setIcon(imageIcon);
			// Puts the caption centered under the icon.
			anexo.setHorizontalTextPosition(Label.CENTER);
			anexo.setVerticalTextPosition(SwingConstants.BOTTOM);
			anexo.setText(lbName);
		}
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

	/**
	 * Holds no form value: the IComponent methods here are empty or return null or false, and
	 * getComponentEditor returns null.
	 */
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
	/**
	 * Either the narrowed file length or the size passed to the second constructor.
	 */
	public Integer getTamanhoArquivo() {
		return tamanhoArquivo;
	}
}
