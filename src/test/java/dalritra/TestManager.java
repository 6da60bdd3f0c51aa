package dalritra;

import java.awt.Window;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import javax.swing.JButton;
import javax.swing.JDialog;

import dalritra.beans.AbstractTelaManager;
import dalritra.beans.Componente;
import dalritra.beans.IComponente;
import dalritra.beans.ITela;
import dalritra.beans.Tela;
import dalritra.exceptions.GuiException;
import dalritra.gui.components.button.Button;
import dalritra.gui.consulta.IResultConsulta;

/**
 * The caller's part in the tests: a screen manager over a list of beans, recording what the
 * library asks of it.
 */
public class TestManager extends AbstractTelaManager {

    /** Answers findByOtherFields and findByPrimaryKey; the default finds nothing. */
    public Function<Object, ArrayList> finder = o -> new ArrayList();
    /**
     * Entries are plain names such as "insert", or a name plus argument such as "getFrame
     * CLIENTES" or "gerarRelatorio vendas"; the list is never cleared, so a test sees every call
     * made on this instance.
     */
    public final List<String> calls = new ArrayList<>();
    /**
     * Returned as-is by getFrame; it stays null until a test assigns it.
     */
    public Window frame;
    /**
     * Holds the last screen given to insertTela or updateTela; deleteTela leaves it unchanged.
     */
    public ITela tela;
    /**
     * Keeps the map gerarRelatorio received by reference, so later changes the caller makes to
     * that map show here.
     */
    public Map<String, Object> parametros;

    public ITela insertTela(ITela tela) {
        calls.add("insertTela");
        this.tela = tela;
        return tela;
    }

    public ITela updateTela(ITela tela) {
        calls.add("updateTela");
        this.tela = tela;
        return tela;
    }

    public void deleteTela(ITela tela) {
        calls.add("deleteTela");
    }

    public ArrayList findByOtherFields(ITela ele) {
        return finder.apply(ele);
    }

    public void excluirComponentes(ArrayList componentes) {
        calls.add("excluirComponentes");
    }

    /**
     * Always null, so library code that looks a screen up by identification finds nothing.
     */
    public ITela findTelaByIdentificacao(String identificacao) {
        return null;
    }

    /**
     * Takes the first element of the finder's answer: a result of [a, b] gives a, and an empty
     * list gives null. A null list from the finder would throw here.
     */
    public Object findByPrimaryKey(Object primaryKey) {
        ArrayList found = finder.apply(primaryKey);
        return found.isEmpty() ? null : found.get(0);
    }

    /**
     * These overloads ignore their extra arguments (row count, field, clauses, order) and pass
     * only the object to finder.
     */
    public ArrayList findByOtherFields(Object ele) {
        return finder.apply(ele);
    }

    public ArrayList findByOtherFields(Object ele, int rows) {
        return finder.apply(ele);
    }

    public ArrayList findByOtherFields(Object obj, String campo, int rows) {
        return finder.apply(obj);
    }

    public ArrayList findByOtherFields(Object ele, String clausulas, String ordem, int rows) {
        return finder.apply(ele);
    }

    public void showTela(Window owner, ITela tela, IResultConsulta resultConsulta) {
    }

    public void showTela(Window owner, Object ele, IResultConsulta resultConsulta) {
    }

    public void showTela(Window owner, String identificacao, IResultConsulta resultConsulta, boolean isCadastro, Object ele) {
    }

    public Window getTela(Window owner, ITela tela, IResultConsulta resultConsulta) {
        return null;
    }

    public void showDialog(Window owner, String identificao, IResultConsulta iResultConsulta) {
    }

    public void showDialog(Window owner, String identificao, IResultConsulta iResultConsulta, Object object) {
    }

    /**
     * Records the identification before returning frame, so a test can check which screen was
     * asked for even when frame is null.
     */
    public Window getFrame(String identificao, Window owner, boolean isCadastro, IResultConsulta iResultConsulta, boolean fullScreen) {
        calls.add("getFrame " + identificao);
        return frame;
    }

    public ITela newInstanceOfTela() {
        return new Tela();
    }

    public IComponente newInstanceOfComponente() {
        return new Componente();
    }

    public Object insert(Object object) {
        calls.add("insert");
        return object;
    }

    public Object update(Object object) {
        calls.add("update");
        return object;
    }

    public Object delete(Object object) {
        calls.add("delete");
        return object;
    }

    /**
     * Unlike insert and update, this is not recorded in calls.
     */
    public Object insertOrUpdate(Object object) {
        return object;
    }

    public JButton getButtonEmitirRelatorio(Window owner) {
        return new JButton("Emitir");
    }

    public Button getButtonInstance(Window owner) {
        return new Button();
    }

    public void gerarRelatorio(Window owner, String descricao, String nomeRelatorio, Map<String, Object> parametrosRelatorio, Timestamp data) {
        calls.add("gerarRelatorio " + nomeRelatorio);
        parametros = parametrosRelatorio;
    }

    public void minimizeDialog(JDialog table) {
        calls.add("minimizeDialog");
    }

    public void addItemDesktop(Window table) {
        calls.add("addItemDesktop");
    }

    public void scannerClasses() {
    }

    public void sobreEsteRegistro(Object primaryKey) {
    }

    /**
     * Only this two-argument overload is recorded; the one-argument overload above does nothing.
     */
    public void sobreEsteRegistro(Window owner, Object primaryKey) {
        calls.add("sobreEsteRegistro " + primaryKey);
    }

    public ArrayList<String> findMethod(String queryReference) {
        return new ArrayList<>();
    }
}
