/*
 * Search dialog that lists screen records (ITela) in a table and reuses the FrameConsulta layout
 * with its register button and north panel hidden. The constructor stores the given manager,
 * builds the table model and table, and runs one search before packing. Each search clears the
 * model's rows. It then builds a probe object from TelaController's shared manager, fills it from
 * the code and description fields, and adds the rows returned by the constructor-supplied manager.
 * Six of the remaining overrides are empty, and verificarReferencias always returns false.
 */
package dalritra.gui.constructor;

import java.awt.BorderLayout;
import java.awt.Window;
import java.util.ArrayList;

import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;

import dalritra.beans.ITela;
import dalritra.beans.ITelaManager;
import dalritra.exceptions.GuiException;
import dalritra.gui.components.table.TableBase;
import dalritra.gui.components.table.TableModelBase;
import dalritra.gui.consulta.FrameConsulta;
import dalritra.gui.consulta.IResultConsulta;
import dalritra.gui.messages.MessagesDialog;

@SuppressWarnings({"unchecked", "rawtypes"})
public class FrameConsultaTelas extends FrameConsulta {

    private ITelaManager telaManager = null;
    private JPanel panelScroll;
    private JScrollPane scrollTelas;
    private TableModelBase model;

    public FrameConsultaTelas(IResultConsulta resultConsulta, Window w, ITelaManager tm) {
        super(w, true, resultConsulta);
        btCadastrar.setVisible(false);
        this.telaManager = tm;
        initLay();
    }

    private void initLay() {

        panelScroll = new javax.swing.JPanel();
        scrollTelas = new javax.swing.JScrollPane();
        // The header, property-name and flag arrays line up by index, so the "Título" column reads
        // the "title" property.
        model = new TableModelBase(
                new ArrayList<ITela>(),
                new String[]{"Código", "Título", "Identificação", "Tipo"},
                new String[]{"idTela", "title", "identificacao", "tipo"},
                new Boolean[]{false, false, false, false});
        // Widths and alignments follow the same column order as the model, so only the code column
        // is right-aligned.
        table = new TableBase(model, new Integer[]{70, 250, 150, 80},
                new Integer[]{SwingConstants.RIGHT, SwingConstants.LEFT, SwingConstants.LEFT, SwingConstants.LEFT}, true);

        panelScroll.setLayout(new java.awt.GridBagLayout());
        scrollTelas.setPreferredSize(new java.awt.Dimension(600, 350));
        scrollTelas.setViewportView(table);
        panelScroll.add(scrollTelas, new java.awt.GridBagConstraints());

        panelTable.add(panelScroll, BorderLayout.CENTER);

        panelNorth.setVisible(false);
        addActionsTable();
        adicionarEventos();

        // The search runs before pack(), so the dialog opens already filled with rows matching
        // whatever the filter fields hold.
        pesquisar();
        pack();
    }

    @Override
    public void pesquisar() {
        try {
            model.getDados().clear();
            // TelaController's manager must be set before any search, because the probe comes from
            // it and not from telaManager.
            ITela tela = TelaController.getInstance().getManager().newInstanceOfTela();
            if (tela != null) {
                if (!jtCodigo.getText().equals("")) {
                    try {
                        // A code that does not parse, such as "12a", is silently dropped, and the
                        // search then runs without an id filter.
                        tela.setIdTela(Integer.parseInt(jtCodigo.getText()));
                    } catch (Exception e) {
                    }
                }
                if (!jtDescricao.getText().equals("")) {
                    // The title goes out with a trailing '%', so typing "Cad" sends "Cad%".
                    tela.setTitle(jtDescricao.getText() + "%");
                }
            }
            // When the probe is null, it is still passed to findByOtherFields as is.
            model.getDados().addAll(telaManager.findByOtherFields(tela));
            table.updateUI();
        } catch (GuiException ex) {
            MessagesDialog.showGuiException(ex);
            ex.printStackTrace();
        }
    }

    @Override
    public void setVisible(boolean b) {
        jtDescricao.requestFocus();
        super.setVisible(b);
    }

    @Override
    public void refreshTable() {
    }

    @Override
    protected void cadastrar() {
    }

    @Override
    protected void excluir() {
    }

    @Override
    protected void refreshDados() {
    }

    @Override
    public void resultConsulta(Object objeto) {
    }

    @Override
    protected boolean verificarReferencias() {
        return false;
    }

    @Override
    public void constructMenu(JMenuBar menu, FrameConsulta form) {
    }
}
