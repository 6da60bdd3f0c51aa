/*
 * Swing panel that collects a list of files from a drag-and-drop area, or from a file dialog
 * opened by clicking that area, and shows them in a table of name and size. init builds the drop
 * area, the table and its scroll pane. The drop listener and actionOpenChooser both check limits
 * before appending FileWrapper rows to the table's data list. The item limit, the size limit in
 * megabytes and the allowed extension list are shared by both paths, and a limit of zero or less
 * turns that check off. getSelectedFiles reads the files back from the table rows.
 */
package dalritra.gui.components.chooser;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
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
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.border.Border;
import javax.swing.filechooser.FileNameExtensionFilter;

import dalritra.exceptions.GuiException;
import dalritra.gui.components.IComponent;
import dalritra.gui.components.label.Label;
import dalritra.gui.components.layout.Grid;
import dalritra.gui.components.panel.Panel;
import dalritra.gui.components.scroll.Scroll;
import dalritra.gui.components.table.CellConfig;
import dalritra.gui.components.table.TableBase;
import dalritra.gui.messages.MessagesDialog;

public  class MultiFileChooser extends JPanel implements IComponent{

    protected final Window window;

    /**
     * Per-file limit in megabytes; -1 or any value of zero or less means no size check, and both
     * checks widen it to long before multiplying by 1024*1024.
     */
    protected Integer maxFileSize = -1;
    /**
     * Maximum number of rows the table may hold; values of zero or less turn the count check off.
     */
    protected Integer maxItens = -1;

    private Panel dragAndDropArea;
    private TableBase tableAnexos;
    private Scroll scrollAnexos;
    protected JFileChooser chooser;

    private Label label;

    /**
     * Filename suffixes compared with endsWith on drop and handed to FileNameExtensionFilter by
     * the dialog; while empty, the drop path accepts any suffix.
     */
    private ArrayList<String> extensions = new ArrayList<String>(0) ;

    public MultiFileChooser(Window window, Integer maxFileSize) {
        this.window = window;
        this.maxFileSize = maxFileSize;
        init();
    }

    public MultiFileChooser(Window window, Integer maxFileSize, Integer maxItens){
        this.window = window;
        this.maxFileSize = maxFileSize;
        this.maxItens = maxItens;
        init();
    }

    public MultiFileChooser(Window window){
        this.window = window;
        init();
    }

    /**
     * Rebuilds the whole panel: removeAll drops earlier children so a repeat call does not stack a
     * second drop area and table, and the table is recreated empty. The descricao and tamanho
     * column keys match the FileWrapper getters.
     */
    public void init(){

        ArrayList<CellConfig> columns = new ArrayList<CellConfig>(0);
        columns.add(new CellConfig("...", "$nr", 10));
        columns.add(new CellConfig("Anexo", "descricao", 140));
        columns.add(new CellConfig("Tam.", "tamanho", 30));

        removeAll();
        setMinimumSize(new Dimension(200, 100));
        setLayout(new GridBagLayout());

        Grid grid = new Grid();

        dragAndDropArea = new Panel();

        dragAndDropArea.setPreferredSize(200, 30);

        Border border =
          BorderFactory.createDashedBorder(Color.BLACK, 5, 5);
        dragAndDropArea.setBorder(border);

        // The DropTarget registers itself on dragAndDropArea, so the instance does not need to be
        // kept in a field.
        new DropTarget(dragAndDropArea, new DropTargetListener() {

          public void dragOver(DropTargetDragEvent event) {
          }

          public void dropActionChanged(DropTargetDragEvent event) {
          }

          public void drop(DropTargetDropEvent event) {
            // The drop is accepted as a copy before the transferable is read; dropComplete follows
            // on every path, through the early return or the final call after the loop.
            event.acceptDrop(DnDConstants.ACTION_COPY);
            Transferable transferable = event.getTransferable();

            DataFlavor[] flavors = transferable.getTransferDataFlavors();
            for (DataFlavor flavor : flavors) {
              try {
                if (flavor.isFlavorJavaFileListType()) {

                  List<java.io.File> files = (List<java.io.File>)transferable.getTransferData(flavor);
                  
                  // The whole dropped batch counts against the limit: with maxItens 5, 3 rows
                  // present and 3 files dropped, 6 > 5, so the message shows and the entire batch
                  // of that flavor is skipped, not just the excess.
                  if(maxItens > 0)
                  	if(files.size() + tableAnexos.getDados().size() > maxItens){
                    	MessagesDialog.informMessage(window, "Este arquivo excede o limite máximo permitido de "+maxItens+" itens.");
                        continue;
                	}
                	
                  for (java.io.File file : files) {
                      // Files ending in .exe, in any letter case, are skipped without a message,
                      // whatever the extension list holds.
                      if(file.getName().toLowerCase().endsWith(".exe"))
                            continue;
                      
                      // The suffix test is case-sensitive, unlike the .exe test: with extensions
                      // ["pdf"], "a.PDF" fails, and the drop ends here with files added earlier in
                      // the same batch left in the table.
                      if(extensions != null && !extensions.isEmpty())
                          try{
                        	  
                        	  String name = file.getName();
                        	  boolean isOk = false;
                        	  
                        	  for (String extension : extensions) {
                        		if(name.endsWith(extension)){
                        			isOk = true;
                        			break;
                        		}
							  }
                        	  
                        	  if(!isOk) throw new GuiException("O arquivo selecionado não possui uma extensão válida. Extensões permitidas: "+extensions.toString());  
                        	  
                          }catch(GuiException e){
                              e.printStackTrace();
                              MessagesDialog.showException(window,e);
                              event.dropComplete(false);
                              return;
                          }
                      if(maxFileSize != null && maxFileSize > 0){
                            // Cast to long before multiplying so large limits do not overflow int:
                            // a limit of 2 gives 2097152 bytes, and a file of exactly that size is
                            // still accepted because the test is strict.
                            Long max = (long) maxFileSize * 1024 * 1024;
                            if(max < file.length()){
                              MessagesDialog.informMessage(window, "Este arquivo excede o tamanho máximo permitido de "+maxFileSize+" mega" + (maxFileSize > 1 ? "s" : ""));
                              continue;
                            }
                      }
                      // Rows go straight into the table's data list, and updateUI is called after
                      // each add so the table redraws.
                      tableAnexos.getDados().add(new FileWrapper(file));
                      tableAnexos.updateUI();
                  }
                }
              } catch (Exception e) {
                // A failure while reading one flavor is printed, and the loop moves on to the next
                // flavor.
                e.printStackTrace();
              }
            }
            /* Inform that the drop is complete */
            event.dropComplete(true);
          }

          public void dragExit(DropTargetEvent event) {
          }

          public void dragEnter(DropTargetDragEvent event) {
          }

        });

        // Only mouseClicked acts: a click anywhere on the drop area opens the file dialog.
        dragAndDropArea.addMouseListener(new MouseListener() {

            public void mouseReleased(MouseEvent e) {
            }

            public void mousePressed(MouseEvent e) {
            }

            public void mouseExited(MouseEvent e) {
            }

            public void mouseEntered(MouseEvent e) {
            }

            public void mouseClicked(MouseEvent e) {
              actionOpenChooser();

            }
        });

        tableAnexos = new TableBase();
        tableAnexos.setColumnsConfig(columns, false);

        scrollAnexos = new Scroll(tableAnexos);
        scrollAnexos.setPreferredSize(200, 70);

        // DELETE removes the selected rows once the key is released, then the table is redrawn.
        tableAnexos.addKeyListener(new KeyAdapter() {
          public void keyReleased(KeyEvent e) {
            if (e.getKeyCode() == KeyEvent.VK_DELETE) {
              tableAnexos.removeSelectedItens();
              tableAnexos.updateUI();
            }
          }
        });

        scrollAnexos.setToolTipText("Para remover um Arquivo, selecione-o e aperte a tecla DELETE");

        label = new Label("Clique ou Arraste e solte os arquivos aqui");

        dragAndDropArea.add(label);

        // Both children get width 2 and horizontal fill from the Grid helper, with the drop area
        // placed before the table.
        add(dragAndDropArea, grid.pos(1, 0).width(2).fill().expandHorizontal());
        add(scrollAnexos, grid.pos(2, 0).width(2).fill().expandHorizontal());

    }

    public void setLabel(String text) {
        label.setText(text);
    }

    /**
     * Builds a new list on each call from the table rows in their current order, so adding to or
     * removing from it leaves the table unchanged.
     */
    public List<File> getSelectedFiles() {

        ArrayList<File> files = new ArrayList<File>(0);
        ArrayList<FileWrapper> anexos = tableAnexos.getDados();

        for (FileWrapper anexo : anexos) {
          files.add(anexo.getFile());
        }

        return files;
    }

    /**
     * Adds rows without the .exe, extension, size or count checks and without calling updateUI.
     */
    public void setFiles(List<java.io.File> files) {
        for (java.io.File f : files) {
            tableAnexos.getDados().add(new FileWrapper(f));
        }
    }

    /**
     * Creates the dialog lazily and shares it with setMultiFileSelection, so a multi-selection
     * flag set earlier survives. When extensions are set, each opening builds a new filter from
     * them and replaces the dialog's current filter.
     */
    protected void actionOpenChooser() {

        if (chooser == null)
            chooser = new JFileChooser();

        if(extensions != null && !extensions.isEmpty()){
            String[] ext = new String[extensions.size()];
            int i=0;
            for (String s : extensions) {
            	ext[i] = s;
            	i++;
			}
            
            FileNameExtensionFilter fne = new FileNameExtensionFilter("Tipos de arquivos permitidos", ext);
            chooser.setFileFilter(fne);
        }

        // The selection mode decides which getter is read, and each chosen file passes through
        // validaEAdicionarArquivo on its own.
        if (chooser.showOpenDialog(window) == JFileChooser.APPROVE_OPTION) {

            if (!chooser.isMultiSelectionEnabled()) {
                if (chooser.getSelectedFile() != null) {
                    File file = chooser.getSelectedFile();

                    validaEAdicionarArquivo(file);

              }

            } else {
                File[] selectedFiles = chooser.getSelectedFiles();
                for (File file : selectedFiles) {
                    if (file != null) {

                    validaEAdicionarArquivo(file);
                }

            }
        }
        }
    }

    /**
     * Checks one file against the count limit, taking current rows plus this one, and against the
     * size limit, then shows a message and returns without adding on either failure. With maxItens
     * 3 and 3 rows present, 4 > 3 rejects it, and in a multi-selection each later file is rejected
     * the same way.
     */
    private void validaEAdicionarArquivo(File file){
        if (maxItens > 0) {
            if ((tableAnexos.getDados().size() + 1) > maxItens) {
                MessagesDialog.informMessage(window, "Este arquivo excede o limite máximo permitido de " + maxItens + " itens.");
                return;
            }
        }

        if (maxFileSize != null && maxFileSize > 0) {
            Long max = (long) maxFileSize * 1024 * 1024;
            if (max < file.length()) {
                MessagesDialog.informMessage(window, "Este arquivo excede o tamanho máximo permitido de " + maxFileSize + " mega" + (maxFileSize > 1 ? "s" : ""));
                return;
            }
        }

        tableAnexos.getDados().add(new FileWrapper(file));
        tableAnexos.updateUI();
    }

    /**
     * Formats a byte count with one decimal in the default locale; exp is the floor of the
     * logarithm in the chosen unit and picks the prefix letter. With si true, 1500 gives exp 1,
     * prefix k and "1.5 kB"; with si false, 1536 gives "1.5 KiB"; counts below the unit print
     * plain, as in "999 B".
     */
    protected static String humanReadableByteCount(long bytes, boolean si) {
        int unit = si ? 1000 : 1024;
        if (bytes < unit)
            return bytes + " B";
        int exp = (int) (Math.log(bytes) / Math.log(unit));
        String pre =
          (si ? "kMGTPE" : "KMGTPE").charAt(exp - 1) + (si ? "" : "i");
        return String.format("%.1f %sB", bytes / Math.pow(unit, exp), pre);
    }

    @Override
    public void valida() throws GuiException {
    }

    @Override
    public Object getValue() {
        return null;
    }

    @Override
    public void setValue(Object objeto) {
    }

    @Override
    public boolean isObrigorio() {
        return false;
    }

    @Override
    public void clear() {
        // Empties the table rows; the limits and the extension list are kept.
        tableAnexos.clear();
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
        // The state is passed only to the drop area panel, not to the table.
        dragAndDropArea.setState(state);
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

    public void setPreferredSizeTable(int width, int height) {
        scrollAnexos.setPreferredSize(width, height);
    }

    public void setPreferredSizePanelDragAndDrop(int width, int height) {
        dragAndDropArea.setPreferredSize(width, height);
    }

    public void setPreferredSize(Dimension preferredSize) {
        super.setPreferredSize(preferredSize);
    }

    /**
     * Takes effect on the next drop or dialog pick; rows already added are not rechecked.
     */
    public void setMaxFileSize(Integer maxFileSize) {
        this.maxFileSize = maxFileSize;
    }

    /**
     * Appends to the existing list, so repeated calls accumulate. FileNameExtensionFilter matches
     * the text after the last dot, so "pdf" works both in the dialog and on drop, while ".pdf"
     * matches only on drop.
     */
    public void setAllowedExtensions(String... ext){
        for (String extension : ext) {
            this.extensions.add(extension);
        }

    }

    /**
     * Creates the dialog if needed so the flag is kept for actionOpenChooser, which reuses the
     * same instance.
     */
    public void setMultiFileSelection(boolean isMultiFileSelection) {
        if(chooser == null)
            chooser = new JFileChooser();
        chooser.setMultiSelectionEnabled(isMultiFileSelection);
    }

    /**
     * Row object for the table: its descricao and tamanho getters feed the columns set up in init,
     * and file is what getSelectedFiles returns. The size text is computed once, in SI units, when
     * the row is built from a file.
     */
    class FileWrapper {

        protected String descricao;
        protected String tamanho;
        protected File file;

        public FileWrapper() {
        }

        public FileWrapper(File file) {
            this.file = file;
            descricao = file.getName();
            tamanho = humanReadableByteCount(file.length(), true);
        }

        public String getDescricao() {
            return descricao;
        }

        public void setDescricao(String descricao) {
            this.descricao = descricao;
        }

        public String getTamanho() {
            return tamanho;
        }

        public void setTamanho(String tamanho) {
            this.tamanho = tamanho;
        }

        public File getFile() {
            return file;
        }

        public void setFile(File file) {
            this.file = file;
        }
    }

}
