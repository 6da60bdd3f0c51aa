/*
 * File picker: a panel pairs a read-only TextField, which shows the chosen file's name and size,
 * with a "..." button that opens a JFileChooser. A file arrives either through the chooser, opened
 * by the button, clicks on the field or panel, or Ctrl+Space and Ctrl+O, or by dropping it onto
 * the field. Both routes check the allowed extensions, store the file with setValue and then
 * notify the single after-selection listener. selectedFile is the value, and setValue and clear
 * change it together with the shown text.
 */
package dalritra.gui.components.text;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Window;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.border.Border;
import javax.swing.filechooser.FileNameExtensionFilter;

import dalritra.exceptions.GuiException;
import dalritra.gui.UserComponentSession;
import dalritra.gui.components.IComponent;
import dalritra.gui.messages.MessagesDialog;

/**
 * Componente personalizado, criado para enviar arquivos.<br>
 *
 */
public class FileField extends JPanel implements IComponent {

	/**
	 * Owner for the chooser dialog and the error messages, and also handed to the inner TextField.
	 */
	protected final Window window;
	private TextField tfArquivo;
	private JButton btArquivo;
	private JFileChooser chooser;
	/**
	 * Suffixes matched with String.endsWith, case-sensitively, so ".pdf" accepts "a.pdf" but not
	 * "a.PDF"; an empty list accepts any file.
	 */
	private ArrayList<String> extensions = new ArrayList<String>(0);
	private File defaultDirectory;
	private File selectedFile = null;
	/**
	 * Only one listener is held, since each addAfterFileSelectionListener call replaces the
	 * previous one, and it is always called with a null event.
	 */
	private ActionListener afterFileSelectionListener = null;

	public FileField(Window window) {
		this.window = window;
		init();
	}

	public void setDefaultDirectory(File defaultDirectory) {
		this.defaultDirectory = defaultDirectory;
	}

	public void addAfterFileSelectionListener(ActionListener action) {
		this.afterFileSelectionListener = action;
	}

	/**
	 * Criando componentes
	 */
	private void init() {
		tfArquivo = new TextField(window);
		tfArquivo.setEditable(false);
		tfArquivo
				.setPlaceHolder("Arraste ou clique aqui para selecionar um arquivo...");
		btArquivo = new JButton("...");

		btArquivo.setPreferredSize(new Dimension(40, 23));
		btArquivo.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				actionOpenChooser();
			}
		});

		tfArquivo.addMouseListener(new MouseListener() {

			@Override
			public void mouseReleased(MouseEvent e) {
			}

			@Override
			public void mousePressed(MouseEvent e) {
			}

			@Override
			public void mouseExited(MouseEvent e) {
			}

			@Override
			public void mouseEntered(MouseEvent e) {
			}

			@Override
			public void mouseClicked(MouseEvent e) {
				if (btArquivo.isEnabled()) {
					if (getValue() == null) {
						// Se tiver nulo, clicou em qualquer local
						btArquivo.doClick();
					} else {
						// So clica no botao se clicar com 2 cliques no campo de texto
						if (e.getClickCount() == 2) {
							btArquivo.doClick();
						}
					}
				}
			}
		});

		tfArquivo.addKeyListener(new KeyAdapter() {

			@Override
			public void keyReleased(KeyEvent e) {
				if (btArquivo.isEnabled()) {
					// Modifiers are compared for equality, so only Ctrl alone with Space or O
					// opens the chooser; Ctrl+Shift+O does nothing.
					if ((e.getModifiers() == Event.CTRL_MASK && e.getKeyCode() == KeyEvent.VK_SPACE)
							|| (e.getModifiers() == Event.CTRL_MASK && e
									.getKeyCode() == KeyEvent.VK_O)) {
						// The button must also be visible, so hiding it turns these shortcuts off.
						if (btArquivo.isVisible()) {
							btArquivo.doClick();
						}
					}
				}
			}
		});
		tfArquivo.addKeyListener(new KeyAdapter() {

			@Override
			public void keyReleased(KeyEvent e) {
				if (btArquivo.isEnabled()) {
					// Ctrl+Backspace empties the selection through clear, without calling the
					// after-selection listener.
					if (e.getModifiers() == Event.CTRL_MASK && e.getKeyCode() == KeyEvent.VK_BACK_SPACE) {
						FileField.this.clear();
					}
				}
			}
		});
		new DropTarget(tfArquivo, new DropTargetListener() {
			public void drop(DropTargetDropEvent event) {
				// a disabled field takes no file, as its button takes no click
				if (!btArquivo.isEnabled()) {
					// Rejected before acceptDrop, so nothing is read from the transferable.
					event.rejectDrop();
					return;
				}
				// indica aceitacao do drop, neste caso uma copia
				event.acceptDrop(DnDConstants.ACTION_COPY);
				// pega o transferable pra pegar os dados arrastados
				Transferable transferable = event.getTransferable();
				// Obtem os tipos de dados disponiveis
				DataFlavor[] flavors = transferable.getTransferDataFlavors();
				// Each flavor is tried; an exception while reading one is printed and the loop
				// goes on, and the drop is still reported complete afterward.
				for (DataFlavor flavor : flavors) {
					try {
						// Ve se o dado eh do tipo lista arquivo de java
						if (flavor.isFlavorJavaFileListType()) {
							// Faz o cast do dado pra lista de arquivos
							@SuppressWarnings("unchecked")
							List<File> files = (List<File>) transferable
									.getTransferData(flavor);
							// Usa o primeiro item, contando com
							// o fato de que so tem 1
							if (files != null && !files.isEmpty()) {
								// Same suffix test as in actionOpenChooser and valida; a mismatch
								// shows the message, reports the drop as failed and keeps the file
								// chosen before.
								if (extensions != null) {
									if (!extensions.isEmpty()) {
										try {
											String name = files.get(0).getName();
											boolean isOk = false;
											for (String extension : extensions) {
												if (name.endsWith(extension)) {
													isOk = true;
													break;
												}
											}
											if (!isOk) {
												throw new GuiException(
														"O arquivo selecionado não possui uma extensão válida. Extensões permitidas: "
																+ extensions
																		.toString());
											}
										} catch (GuiException e) {
											e.printStackTrace();
											MessagesDialog
													.showException(
															window,
															e);
											event.dropComplete(false);
											return;
										}
									}
								}

								setValue(files.get(0));
								if (afterFileSelectionListener != null) {
									afterFileSelectionListener
											.actionPerformed(null);
								}
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				event.dropComplete(true);
			}

			public void dragOver(DropTargetDragEvent event) {
			}

			public void dragExit(DropTargetEvent event) {
			}

			public void dragEnter(DropTargetDragEvent event) {
			}

			public void dropActionChanged(DropTargetDragEvent event) {
			}
		});
		// Clicks on the panel area outside the text field and button open the chooser directly.
		addMouseListener(new MouseListener() {

			@Override
			public void mouseReleased(MouseEvent e) {

			}

			@Override
			public void mousePressed(MouseEvent e) {

			}

			@Override
			public void mouseExited(MouseEvent e) {

			}

			@Override
			public void mouseEntered(MouseEvent e) {

			}

			@Override
			public void mouseClicked(MouseEvent e) {
				actionOpenChooser();
			}
		});
		setMinimumSize(new Dimension(100, 23));
		setLayout(new GridBagLayout());
		// The text field takes column 0 and all spare width, and the button sits in column 1 at
		// its preferred 40 by 23 size.
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.weightx = 1.0;
		add(tfArquivo, gbc);

		gbc = new GridBagConstraints();
		gbc.gridx = 1;
		gbc.gridy = 0;
		add(btArquivo, gbc);
	}

	/**
	 * Heights below 23 are raised to 23; no screen-resolution scaling is applied here.
	 */
	public void setPreferredSize(int width, int height) {
		if(height < 23){
			height = 23;
		}
		super.setPreferredSize(new Dimension(width, height));
	}

	public void setPreferredSize(int width) {
		super.setPreferredSize(new Dimension(width, 23));
	}

	/**
	 * The chooser is built once, starting in the session's last folder or user.home, and reused.
	 * Each open starts in the default directory when one is set. The extension filter is set again
	 * on every open.
	 */
	private void actionOpenChooser() {
		if (chooser == null) {
			File dir = UserComponentSession.getInstance().getLastFolder();
			if (dir == null) {
				dir = new File(System.getProperty("user.home"));
			}
			UserComponentSession.getInstance().setLastFolder(dir);
			chooser = new JFileChooser(dir);
		}
		if (defaultDirectory != null) {
			chooser.setCurrentDirectory(defaultDirectory);
		}
		if (extensions != null) {
			if (!extensions.isEmpty()) {
				String[] ext = new String[this.extensions.size()];
				int i = 0;
				for (String extension : extensions) {
					// the filter takes extensions without the leading dot
					ext[i] = extension.startsWith(".") ? extension.substring(1) : extension;
					i++;
				}
				FileNameExtensionFilter filter = new FileNameExtensionFilter(
						"Tipos de arquivos permitidos", ext);
				chooser.setFileFilter(filter);
			}
		}
		// A chosen file overrides the default directory: JFileChooser treats a non-directory as
		// its parent folder, so the dialog opens where that file lives.
		if (this.selectedFile != null) {
			chooser.setCurrentDirectory(selectedFile);
		}
		// The selection is dropped before the dialog shows, so cancelling, or picking a file with
		// a wrong extension, leaves the field empty.
		clear();
		if (chooser.showOpenDialog(window) == JFileChooser.APPROVE_OPTION) {
			// The folder is stored before the extension check, so even a rejected file's folder
			// becomes the session's last folder.
			UserComponentSession.getInstance().setLastFolder(
					chooser.getSelectedFile().getParentFile());
			if (extensions != null) {
				if (!extensions.isEmpty()) {
					try {
						String name = chooser.getSelectedFile().getName();
						boolean isOk = false;
						for (String extension : extensions) {
							if (name.endsWith(extension)) {
								isOk = true;
								break;
							}
						}
						if (!isOk) {
							throw new GuiException(
									"O arquivo selecionado não possui uma extensão válida. Extensões permitidas: "
											+ extensions.toString());
						}
					} catch (GuiException e) {
						e.printStackTrace();
						MessagesDialog.showException(window,
								e);
						return;
					}
				}
			}
			this.setValue(chooser.getSelectedFile());
			if (afterFileSelectionListener != null) {
				afterFileSelectionListener.actionPerformed(null);
			}
		}
	}

	@Override
	public void valida() throws GuiException {
		// Checks run in order: no file, file gone from disk, directory, then extension; the first
		// one that fails sets the message.
		if (selectedFile == null) {
			throw new GuiException("Selecione um arquivo!");
		} else if (!selectedFile.exists()) {
			throw new GuiException("O arquivo '" + selectedFile.getName()
					+ "' não existe mais, selecione novamente.");
		} else if (selectedFile.isDirectory()) {
			throw new GuiException(
					"Você precisa selecionar um arquivo, atualmente você selecionou um diretório.");
		} else {
			if (extensions != null) {
				if (!extensions.isEmpty()) {
					String name = selectedFile.getName();
					boolean isOk = false;
					for (String extension : extensions) {
						if (name.endsWith(extension)) {
							isOk = true;
							break;
						}
					}
					if (!isOk) {
						throw new GuiException(
								"O arquivo selecionado não possui uma extensão válida.");
					}
				}
			}
		}
	}

	@Override
	public File getValue() {
		return this.selectedFile;
	}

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
		// Only the button and the placeholder change; the text field stays non-editable either
		// way.
		btArquivo.setEnabled(state);
		if (!state) {
			tfArquivo.setPlaceHolder("Campo desabilitado...");
		} else {
			tfArquivo
					.setPlaceHolder("Arraste ou clique aqui para selecionar um arquivo...");
		}
	}

	/**
	 * Non-File values, null included, are ignored, so clear is the way to empty the field.
	 * File.length gives 0 for a missing file, so such a file shows as "0 B".
	 */
	public void setValue(Object objeto) {
		if (objeto instanceof File) {
			selectedFile = (File) objeto;
			tfArquivo.setText(selectedFile.getName() + " ("
					+ humanReadableByteCount(selectedFile.length(), true) + ")");
		}
	}

	/**
	 * Formata um tamanho em bytes de forma legivel (ex.: 1.5 MB).
	 *
	 * @param bytes
	 * @param si
	 * @return
	 */
	private static String humanReadableByteCount(long bytes, boolean si) {
		// With si true, 1500 bytes gives exp = (int)(log 1500 / log 1000) = 1, prefix "k" and "1.5
		// kB"; with si false, 2048 gives exp 1, prefix "Ki" and "2.0 KiB". Values below the unit
		// print as whole bytes, and String.format uses the default locale's decimal separator.
		int unit = si ? 1000 : 1024;
		if (bytes < unit)
			return bytes + " B";
		int exp = (int) (Math.log(bytes) / Math.log(unit));
		String pre = (si ? "kMGTPE" : "KMGTPE").charAt(exp - 1)
				+ (si ? "" : "i");
		return String.format("%.1f %sB", bytes / Math.pow(unit, exp), pre);
	}

	@Override
	public void clear() {
		this.selectedFile = null;
		tfArquivo.clear();
	}

	@Override
	public void setComponentBorder(Border border) {
	}

	@Override
	public void requestFocusComponent() {
		tfArquivo.requestFocusComponent();
	}

	@Override
	public Component getComponentEditor() {
		return null;
	}

	public JButton getBtArquivo() {
		return btArquivo;
	}

	/**
	 * Adiciona uma as extensões (Files permitidos) <EX>.pdf,.jpg (O "*" inicial não é
	 * necessario)</EX>
	 *
	 * @param ext
	 */
	public FileField setAllowedExtensions(String... ext) {
		// Appends to the existing list, keeping duplicates, and returns this so calls can be
		// chained.
		for (String extension : ext) {
			this.extensions.add(extension);
		}
		return this;
	}

	/**
	 * Seta o texto do placeholder
	 *
	 * @param text
	 */
	public void setPlaceHolder(String text) {
		tfArquivo.setPlaceHolder(text);
	}

	public TextField getTfArquivo() {
		return tfArquivo;
	}

	public JFileChooser getChooser() {
		return chooser;
	}
}
