/*
 * Builds a sample record form on the FrameCadastro base, with a name field, a date field, a status
 * combo and a contacts table laid out in two columns on panelCenter. The constructor fills the
 * combo, sets the table's columns, places each labelled field with grid constraints, loads two
 * Contato rows, then sets the title and size. main builds the form on the event thread and passes
 * it to FrameConfig, which places and shows it. The overridden hooks do nothing.
 */
import java.util.ArrayList;

import javax.swing.JMenuBar;
import javax.swing.SwingUtilities;

import dalritra.annotations.Component;
import dalritra.gui.FrameConfig;
import dalritra.gui.cadastro.FrameCadastro;
import dalritra.gui.components.combo.Combo;
import dalritra.gui.components.data.SQLData;
import dalritra.gui.components.table.CellConfig;
import dalritra.gui.components.table.ComponentTable;
import dalritra.gui.components.text.TextField;

/**
 * A small record form: a name, a birth date, a status and a table of contacts.
 */
public class Example extends FrameCadastro {

    @Component("nome")
    private TextField tfNome;
    @Component("nascimento")
    private SQLData tfNascimento;
    @Component("status")
    private Combo cbStatus;
    @Component("contatos")
    private ComponentTable tbContatos;

    public static class Contato {
        private String tipo;
        private String valor;

        public Contato(String tipo, String valor) {
            this.tipo = tipo;
            this.valor = valor;
        }
    }

    public Example() {
        super(null, false);
        cbStatus.setItens("1,Ativo;2,Inativo");
        ArrayList<CellConfig> colunas = new ArrayList<>();
        // The names "tipo" and "valor" match the fields of Contato, the row type loaded below.
        colunas.add(new CellConfig("Tipo", "tipo", 120));
        colunas.add(new CellConfig("Contato", "valor", 300));
        tbContatos.setColumnsConfig(colunas, false);
        // The layout is set before the adds, because the constraints passed with each add are read
        // by a GridBagLayout.
        panelCenter.setLayout(new java.awt.GridBagLayout());
        panelCenter.add(new javax.swing.JLabel("Nome"), label().pos(0, 0));
        panelCenter.add(tfNome, grid().pos(0, 1).fill().expandHorizontal());
        panelCenter.add(new javax.swing.JLabel("Nascimento"), label().pos(1, 0));
        panelCenter.add(tfNascimento, grid().pos(1, 1).west());
        panelCenter.add(new javax.swing.JLabel("Status"), label().pos(2, 0));
        panelCenter.add(cbStatus, grid().pos(2, 1).west());
        javax.swing.JScrollPane scroll = new javax.swing.JScrollPane(tbContatos);
        scroll.setPreferredSize(new java.awt.Dimension(450, 120));
        // expand() sets both weights to 1, so the table takes up spare space as the window grows.
        panelCenter.add(scroll, grid().pos(3, 0).width(2).fill().expand());
        ArrayList<Contato> contatos = new ArrayList<>();
        contatos.add(new Contato("E-mail", "maria@example.com"));
        contatos.add(new Contato("Telefone", "(11) 5555-0100"));
        tbContatos.setDados(contatos);
        initTelaInfo("Exemplo", "Cadastro de pessoas", null);
        // FrameConfig centres the window using its current size, so the size must be set here,
        // before main hands the form over.
        setSize(500, 400);
    }

    @Override
    public void refreshCampos() {
    }

    @Override
    public void constructMenu(JMenuBar menuBar, FrameCadastro cadastro) {
    }

    @Override
    protected void sobreEsteRegistro() {
    }

    @Override
    public java.awt.Component getComponente() {
        return getContentPane();
    }

    @Override
    public void refreshItem(java.util.Map map) {
    }

    public static void main(String[] args) {
        SwingUtilities.invokeLater(() -> new FrameConfig(new Example()));
    }
}
