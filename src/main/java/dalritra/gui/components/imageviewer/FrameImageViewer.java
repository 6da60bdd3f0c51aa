/*
 * Browses a list of IImageViewer items: a table on the left shows a 30x30 thumbnail and the
 * caption for each item, and selecting a row loads the full image and caption into the preview
 * pane on the right. The zoom buttons change the shared scale offset and redraw the preview
 * through carregaImagem, while Expandir opens the unscaled image in its own maximized frame.
 * Adding and removing are delegated to callbacks set by the caller, and their buttons stay hidden
 * until a callback is set. The caller can then use getSelectedImage and removeItem to act on the
 * list. Data arrives through setImagens, and the inherited record buttons are hidden so the frame
 * only views images.
 */
package dalritra.gui.components.imageviewer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextField;

import dalritra.gui.FrameConfig;
import dalritra.gui.cadastro.FrameCadastro;
import dalritra.gui.components.table.ColumnRenderer;
import dalritra.gui.components.table.IChangeSelection;
import dalritra.gui.components.table.TableBase;
import dalritra.gui.components.table.TableModelBase;
import dalritra.gui.images.GenImage;

/**
 * Takes its frame, panelCenter and the record buttons from FrameCadastro, but leaves the record
 * callbacks empty.
 */
public class FrameImageViewer extends FrameCadastro
{

    public FrameImageViewer(Window parent, boolean modal)
    {
        super(parent, modal);
        // The panels are built here in the constructor, so the setters below can show or hide
        // btAdicionar and btRemover right after construction.
        initComponents();
    }
    /**
     * Pixels added to both the width and the height of the selected image in the preview. It
     * starts at 0, which means no scaling, and moves by 20 per zoom click. It is not reset when
     * the selection changes, so a newly selected row opens at the current zoom.
     */
    private int scale = 0;
    /**
     * Callback for the add button and, below, for the remove button. Each button is visible only
     * while its callback is non-null, and onChangeSelection is used here as a plain click handler.
     */
    private IChangeSelection actionAdicionar;
    private IChangeSelection actionRemover;
    private TableBase table;
    private JButton btAdicionar;
    private JTextField tfDescricao;
    private JLabel lbImagem;
    private JButton btRemover;

    @Override
    public Component getComponente()
    {
        return null;
    }

    @Override
    public void refreshItem(Map values)
    {

    }

    @Override
    public void refreshCampos()
    {

    }

    public void initComponents()
    {
        panelCenter.setLayout(new BorderLayout());
        setPreferredSize(new Dimension(600, 400));

        JSplitPane split = new JSplitPane();
        JPanel panelLista = new JPanel();
        JPanel panelImagem = new JPanel();
        btAdicionar = new JButton("Adicionar");
        split.setDividerLocation(200);
        split.setLeftComponent(panelLista);
        split.setRightComponent(panelImagem);
        split.setDividerSize(2);

        panelLista.setLayout(new GridBagLayout());

        // The columns are headed "..." and "Imagem". getValueAt is overridden so each cell is read
        // straight from the IImageViewer item at that row in the data list.
        table = new TableBase(new TableModelBase(new ArrayList(),
                new String[]
        {
            "...",
            "Imagem"
        },
                new String[]
        {
            "imagem",
            "descricao"
        })
        {
            @Override
            public Object getValueAt(int row, int column)
            {
                IImageViewer iv = (IImageViewer) getDados().get(row);
                // A null entry in the list gives an empty row instead of an exception. Column 0
                // yields the icon, and any other column yields the caption.
                if (iv == null)
                {
                    return null;
                }
                if (column == 0)
                {
                    return iv.image();
                }
                else
                {
                    return iv.descricao();
                }
            }
        },
                new Integer[]
        {
            50, 130
        },
                new Integer[0], false);

        // The "..." column gets a renderer that builds a fresh label for every cell and draws a
        // 30x30 copy of the item's image. The raw icon returned by getValueAt is not drawn.
        table.getColumn("...").setCellRenderer(new ColumnRenderer()
        {
            @Override
            public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
            {

                ArrayList<IImageViewer> al = ((TableBase) table).getDados();
                JLabel lb = new JLabel();
                // Guards against an empty list or a row index past its end. In either case the
                // cell is an empty label.
                if (al.size() > 0)
                {
                    if (row < al.size())
                    {
                        IImageViewer img = al.get(row);

                        if (img != null && img.image() != null)
                        {
                            try
                            {
                                ImageIcon icon = new ImageIcon(GenImage.scaleImage(img.image().getImage(), 30, 30));
                                lb.setIcon(icon);
                            }
                            catch (Exception e)
                            {
                                e.printStackTrace();
                            }
                        }
                    }

                }
                return lb;
            }
        });
        // Every selection change reloads the preview, so the zoom and caption follow the selected
        // row.
        table.addItemChangeSelection(new IChangeSelection()
        {
            @Override
            public void onChangeSelection()
            {
                carregaImagem();
            }
        });

        JScrollPane scp = new JScrollPane(table);
        GridBagConstraints grid = new GridBagConstraints();
        // The list fills all spare space in the left pane, and the add button sits in the row
        // below it.
        grid.fill = GridBagConstraints.BOTH;
        grid.weightx = 1.0;
        grid.weighty = 1.0;

        panelLista.add(scp, grid);
        grid = new GridBagConstraints();
        grid.gridy = 1;
        panelLista.add(btAdicionar, grid);
        // Hidden until setActionAdicionar supplies a callback.
        btAdicionar.setVisible(false);

        btAdicionar.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                if (actionAdicionar != null)
                {
                    actionAdicionar.onChangeSelection();
                }
            }
        });

        panelImagem.setLayout(new GridBagLayout());
        panelImagem.setBackground(Color.WHITE);

        // A read-only, borderless white field serves as the caption above the image and blends
        // with the pane's white background.
        tfDescricao = new JTextField();
        tfDescricao.setHorizontalAlignment(JTextField.CENTER);
        tfDescricao.setPreferredSize(new Dimension(50, 22));
        tfDescricao.setBorder(null);
        tfDescricao.setEditable(false);
        tfDescricao.setBorder(null);
        tfDescricao.setBackground(Color.WHITE);
        tfDescricao.setFont(new Font("SansSerif", Font.BOLD, 12));
        grid = new GridBagConstraints();
        grid.fill = GridBagConstraints.HORIZONTAL;
        grid.gridy = 0;
        panelImagem.add(tfDescricao, grid);

        lbImagem = new JLabel();
        // The image label takes all leftover space inside a 10-pixel margin. The 100x100 preferred
        // size is only its starting size.
        lbImagem.setPreferredSize(new Dimension(100, 100));
        lbImagem.setBorder(BorderFactory.createLineBorder(Color.GRAY));
        lbImagem.setHorizontalAlignment(JLabel.CENTER);
        grid = new GridBagConstraints();
        grid.fill = GridBagConstraints.BOTH;
        grid.gridy = 1;
        grid.weightx = 1.0;
        grid.weighty = 1.0;
        grid.insets = new Insets(10, 10, 10, 10);
        panelImagem.add(lbImagem, grid);

        // Button row below the image: Remover comes first, followed by the two zoom buttons in
        // columns 1 and 2 and Expandir in column 3.
        JPanel panelBotoes = new JPanel();
        panelBotoes.setLayout(new GridBagLayout());

        grid = new GridBagConstraints();
        grid.gridy = 2;
        panelImagem.add(panelBotoes, grid);

        btRemover = new JButton("Remover");

        grid = new GridBagConstraints();
        grid.gridy = 2;
        panelBotoes.add(btRemover, grid);
        // Hidden until setActionRemover supplies a callback.
        btRemover.setVisible(false);

        btRemover.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                if (actionRemover != null)
                {
                    actionRemover.onChangeSelection();
                }
            }
        });

        JButton btZoomMais = new JButton("Zoom (+)");

        grid = new GridBagConstraints();
        grid.gridy = 2;
        grid.gridx = 1;
        panelBotoes.add(btZoomMais, grid);

        btZoomMais.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                zoomMais();
            }
        });

        JButton btZoomMenos = new JButton("Zoom (-)");

        grid = new GridBagConstraints();
        grid.gridy = 2;
        grid.gridx = 2;
        panelBotoes.add(btZoomMenos, grid);

        btZoomMenos.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                zoomMenos();
            }
        });

        JButton btExpandir = new JButton("Expandir");

        grid = new GridBagConstraints();
        grid.gridy = 2;
        grid.gridx = 3;
        panelBotoes.add(btExpandir, grid);

        btExpandir.addActionListener(new ActionListener()
        {

            @Override
            public void actionPerformed(ActionEvent e)
            {
                expandirVisualizacao();
            }
        });

        // The inherited record buttons are hidden because this frame only views images.
        btInsert.setVisible(false);
        btEditar.setVisible(false);
        btCancel.setVisible(false);
        btSalvar.setVisible(false);
        btApagar.setVisible(false);

        panelCenter.add(split, BorderLayout.CENTER);
    }

    @Override
    protected void sobreEsteRegistro()
    {

    }

    /**
     * Reloads the preview from the selected row. The item's own icon is rescaled by scale on every
     * call, so zooming never compounds: with scale 40, a 100x80 icon is drawn at 140x120. With no
     * selection nothing changes. An item without an icon keeps the previous picture, but the
     * caption is still updated.
     */
    public void carregaImagem()
    {
        if (table.getOnlySelectedItem() != null)
        {
            IImageViewer iv = (IImageViewer) table.getOnlySelectedItem();
            ImageIcon icon = iv.image();
            if (icon != null)
            {
                if (scale != 0)
                {
                    try
                    {
                        int width = icon.getIconWidth() + scale;
                        int height = icon.getIconHeight() + scale;
                        icon = new ImageIcon(GenImage.scaleImage(icon.getImage(), width, height));
                    }
                    catch (Exception e)
                    {
                        // If scaling fails, the unscaled icon is shown instead.
                        e.printStackTrace();
                    }

                }

                lbImagem.setIcon(icon);
            }

            // updateUI reapplies the look and feel to the label, so it repaints with the new icon.
            lbImagem.updateUI();
            tfDescricao.setText(iv.descricao());
        }
    }

    /**
     * Each click adds 20 pixels to both sides of the preview and redraws it at once.
     */
    public void zoomMais()
    {
        scale = scale + 20;
        carregaImagem();
    }

    /**
     * Each click takes 20 pixels from both sides. Scale can go below zero, which shrinks the image
     * under its natural size.
     */
    public void zoomMenos()
    {
        scale = scale - 20;
        carregaImagem();
    }

    /**
     * Empties the table through TableBase.clear. The preview pane is not touched.
     */
    public void clear()
    {
        table.clear();
    }

    @Override
    public void constructMenu(JMenuBar menu, FrameCadastro frame)
    {
    }

    /**
     * Shows the selected item's original icon, ignoring the zoom scale, centered in a new
     * maximized frame titled with its caption. Nothing happens without a selection or an icon. The
     * frame is handed to FrameConfig before it is maximized.
     */
    public void expandirVisualizacao()
    {
        if (table.getOnlySelectedItem() != null)
        {
            IImageViewer iv = (IImageViewer) table.getOnlySelectedItem();
            ImageIcon icon = iv.image();
            if (icon != null)
            {
                JFrame exp = new JFrame();
                exp.setPreferredSize(new Dimension(500, 500));
                exp.getContentPane().setLayout(new BorderLayout());
                exp.setTitle(iv.descricao());

                JLabel label = new JLabel();
                label.setIcon(icon);
                label.setHorizontalAlignment(JLabel.CENTER);
                label.setVerticalAlignment(JLabel.CENTER);
                exp.getContentPane().add(label, BorderLayout.CENTER);
                new FrameConfig(exp);
                exp.setExtendedState(JFrame.MAXIMIZED_BOTH);
            }
        }
    }

    /**
     * A null list is ignored and the table keeps its current rows.
     */
    public void setImagens(ArrayList<IImageViewer> imagens)
    {
        if (imagens != null)
        {
            table.setDados(imagens);
        }
    }

    public IChangeSelection getActionAdicionar()
    {
        return actionAdicionar;
    }

    /**
     * Setting null hides the add button again. Otherwise the callback runs on each click of the
     * button.
     */
    public void setActionAdicionar(IChangeSelection actionAdicionar)
    {
        this.actionAdicionar = actionAdicionar;
        if (this.actionAdicionar != null)
        {
            btAdicionar.setVisible(true);
        }
        else
        {
            btAdicionar.setVisible(false);
        }
    }

    public IChangeSelection getActionRemover()
    {
        return actionRemover;
    }

    /**
     * Setting null hides the remove button again. Otherwise the callback runs on each click of the
     * button.
     */
    public void setActionRemover(IChangeSelection actionRemover)
    {
        this.actionRemover = actionRemover;
        if (this.actionRemover != null)
        {
            btRemover.setVisible(true);
        }
        else
        {
            btRemover.setVisible(false);
        }
    }

    /**
     * Returns null whenever table.getOnlySelectedItem gives null.
     */
    public IImageViewer getSelectedImage()
    {
        if (table.getOnlySelectedItem() != null)
        {
            return (IImageViewer) table.getOnlySelectedItem();
        }
        return null;
    }

    /**
     * Removes the item from the table's data list, refreshes the table and reloads the preview
     * from whatever row is selected afterward.
     */
    public void removeItem(IImageViewer img)
    {
        table.getDados().remove(img);
        table.updateUI();
        carregaImagem();
    }
}
