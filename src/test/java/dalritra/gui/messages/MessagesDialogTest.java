/*
 * Calls each static helper of MessagesDialog from Gui.later or Gui.laterGet, locates the dialog it
 * opens by title and checks the shown text. It then presses a button and reads the helper's return
 * value from the task, bounded by ten seconds. The tests cover plain messages, confirmations,
 * number and text input, exception display and the save file chooser. Gui.closeAll runs after each
 * test, including failed ones.
 */
package dalritra.gui.messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Dialog;
import java.io.File;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javax.swing.JFileChooser;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Test;

import dalritra.Gui;

public class MessagesDialogTest {

    @After
    public void close() throws Exception {
        Gui.closeAll();
    }

    /** Waits for the dialog, checks it shows the text and presses the button. */
    static Dialog answer(String title, String text, String button) throws Exception {
        Dialog dialog = Gui.dialog(title);
        // The dialog's whole text is the failure message, so a mismatch shows what was actually
        // displayed.
        assertTrue(Gui.text(dialog), Gui.text(dialog).contains(text));
        Gui.click(dialog, button);
        return dialog;
    }

    @Test
    public void messagesShowTheirTextUnderTheirTitles() throws Exception {
        // Void helpers go through Gui.later; only the last task is awaited at the end, and the
        // earlier ones are checked just by answering their dialogs.
        FutureTask<Object> task = Gui.later(() -> MessagesDialog.informMessage(null, "Salvo com sucesso"));
        answer("Informação!", "Salvo com sucesso", "OK");
        task = Gui.later(() -> MessagesDialog.warningMessage("Cuidado"));
        answer("Advertência!", "Cuidado", "OK");
        task = Gui.later(() -> MessagesDialog.errorMessage("Falhou"));
        answer("Erro!", "Falhou", "OK");
        task = Gui.later(() -> MessagesDialog.successMessage(null, "Feito"));
        answer("Operação concluída", "Feito", "OK");
        task = Gui.later(() -> MessagesDialog.textMessage(null, "Log", "linha 1\nlinha 2"));
        // Checking the second line shows that text after the newline is displayed too.
        answer("Log", "linha 2", "OK");
        task = Gui.later(() -> MessagesDialog.htmlMessage(null, "Html", "<b>negrito</b>", null));
        // Only the word inside the bold tags is checked, not the markup.
        answer("Html", "negrito", "OK");
        task.get(10, TimeUnit.SECONDS);
    }

    @Test
    public void confirmationsAnswerTrueOnlyForTheConfirmingButton() throws Exception {
        FutureTask<Boolean> yes = Gui.laterGet(() -> MessagesDialog.confirmMessage(null, "Confirma", "Gravar?"));
        answer("Confirma", "Gravar?", "Confirmar");
        assertTrue(yes.get(10, TimeUnit.SECONDS));
        FutureTask<Boolean> no = Gui.laterGet(() -> MessagesDialog.deleteMessage("Excluir o registro?"));
        answer("Excluir!", "Excluir o registro?", "Cancelar");
        assertFalse(no.get(10, TimeUnit.SECONDS));
        // The result is the index of the pressed button, so "B" gives 1.
        FutureTask<Integer> option = Gui.laterGet(() -> MessagesDialog.optionButtonMessage(null, "Opção", "Qual?", new String[] {"A", "B"}));
        answer("Opção", "Qual?", "B");
        assertEquals(Integer.valueOf(1), option.get(10, TimeUnit.SECONDS));
        FutureTask<Integer> cancel = Gui.laterGet(() -> MessagesDialog.confirmMessageCancel("Salvar", "Salvar antes?"));
        // Pressing "Não" must map to the constant VL_NAO, not to a button index.
        answer("Salvar", "Salvar antes?", "Não");
        assertEquals(MessagesDialog.VL_NAO, cancel.get(10, TimeUnit.SECONDS).intValue());
    }

    @Test
    public void inputsReturnWhatWasTyped() throws Exception {
        FutureTask<Integer> number = Gui.laterGet(() -> MessagesDialog.inputInteger(null, "Quantos?", "Quantidade", null));
        Dialog dialog = Gui.dialog("Quantidade");
        // "1.500" must come back as 1500, so the dot is read as a thousands separator.
        Gui.run(() -> Gui.find(dialog, JTextField.class).setText("1.500"));
        Gui.click(dialog, "OK");
        assertEquals(Integer.valueOf(1500), number.get(10, TimeUnit.SECONDS));

        FutureTask<String> text = Gui.laterGet(() -> MessagesDialog.inputMessage("Nome?", "Nome"));
        Dialog named = Gui.dialog("Nome");
        Gui.run(() -> Gui.find(named, JTextField.class).setText("Maria"));
        Gui.click(named, "OK");
        assertEquals("Maria", text.get(10, TimeUnit.SECONDS));

        // Called directly with no dialog answered: a list with the single option "a,Só uma" is
        // expected to return its code "a" without waiting for input.
        assertEquals("a", MessagesDialog.optionMessage(null, "Qual?", "a,Só uma"));
    }

    @Test
    public void showExceptionShowsTheMessageInAnErrorDialog() throws Exception {
        FutureTask<Object> task = Gui.later(() -> MessagesDialog.showException(null, new IllegalStateException("Estoque negativo")));
        Dialog dialog = Gui.dialog("Erro!");
        assertTrue(Gui.text(dialog).contains("Estoque negativo"));
        // The dialog is disposed rather than answered, and the task must still finish.
        Gui.run(dialog::dispose);
        task.get(10, TimeUnit.SECONDS);
    }

    @Test
    public void saveChooserReturnsTheChosenFileOrNullOnCancel() throws Exception {
        File target = new File(System.getProperty("java.io.tmpdir"), "saida.xls");
        FutureTask<File> chosen = Gui.laterGet(() -> MessagesDialog.openFileChosser(null, "saida.xls"));
        JFileChooser chooser = Gui.find(Gui.dialog("Salvar"), JFileChooser.class);
        Gui.run(() -> {
            chooser.setSelectedFile(target);
            // approveSelection stands for pressing the chooser's save button with target selected.
            chooser.approveSelection();
        });
        assertEquals(target, chosen.get(10, TimeUnit.SECONDS));

        FutureTask<File> cancelled = Gui.laterGet(() -> MessagesDialog.openFileChosser(null, "saida.xls"));
        JFileChooser again = Gui.find(Gui.dialog("Salvar"), JFileChooser.class);
        // The second chooser must open in the folder of the file chosen before, so the last
        // directory carries over between calls.
        assertEquals(target.getParentFile(), again.getCurrentDirectory());
        Gui.run(again::cancelSelection);
        // Cancelling the chooser makes the helper return null.
        assertNull(cancelled.get(10, TimeUnit.SECONDS));
    }
}
