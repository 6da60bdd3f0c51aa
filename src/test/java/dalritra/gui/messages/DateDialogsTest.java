/*
 * Drives the date, interval and status dialogs from the test thread. Each test starts a dialog
 * with Gui.laterGet and finds it by its title with Gui.dialog. It then sets or reads the dialog's
 * fields through Gui.run and Gui.get and presses a button by its label. Finally it waits on the
 * task for the dialog object and asserts its state. JUnit runs the @After hook even when an
 * assertion fails, so Gui.closeAll ends every test.
 */
package dalritra.gui.messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Dialog;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;

import dalritra.Gui;

public class DateDialogsTest {

    @After
    public void close() throws Exception {
        Gui.closeAll();
    }

    @Test
    public void dateDialogGivesTheDateAndTheButton() throws Exception {
        FutureTask<DateDialog> task = Gui.laterGet(() -> new DateDialog(null, "Data", "Informe a data"));
        Dialog dialog = Gui.dialog("Data");
        // The dialog is typed as Dialog here, so the cast is needed to reach the package-visible
        // tfData and put the date in directly instead of typing it.
        Gui.run(() -> ((DateDialog) dialog).tfData.setValue(java.sql.Date.valueOf("2024-03-10")));
        Gui.click(dialog, "Confirmar");
        // Waits at most ten seconds for the task's constructor call to finish, so a dialog that
        // never closes fails the test instead of blocking it.
        DateDialog result = task.get(10, TimeUnit.SECONDS);
        assertTrue(Gui.get(result::isConfirmed));
        assertEquals(java.sql.Date.valueOf("2024-03-10"), Gui.get(result::getDate));
    }

    @Test
    public void dateDialogAppliesItsFormatBeforeShowing() throws Exception {
        // No initial date is passed, only the format, so the editor is expected to show today's
        // date already rendered as month and year.
        FutureTask<DateDialog> task = Gui.laterGet(() -> new DateDialog(null, "Mês", "Informe", null, "MM/yyyy"));
        DateDialog dialog = (DateDialog) Gui.dialog("Mês");
        assertEquals("MM/yyyy", Gui.get(dialog.tfData::getDateFormatString));
        assertEquals(new java.text.SimpleDateFormat("MM/yyyy").format(new java.util.Date()),
                Gui.get(((javax.swing.text.JTextComponent) dialog.tfData.getDateEditor().getUiComponent())::getText));
        Gui.click(dialog, "Cancelar");
        DateDialog closed = task.get(10, TimeUnit.SECONDS);
        assertFalse(Gui.get(closed::isConfirmed));
    }

    @Test
    public void intervalDialogShowsBothDatesWhole() throws Exception {
        FutureTask<DateDialogInterval> task = Gui.laterGet(() -> new DateDialogInterval(null, "Período", "Informe o período",
                java.sql.Date.valueOf("2024-01-01"), java.sql.Date.valueOf("2024-01-31")));
        DateDialogInterval dialog = (DateDialogInterval) Gui.dialog("Período");
        // The end-date field may not be laid out yet when the dialog is first found. The loop
        // polls up to 40 times, 50 ms apart with no wait on the first pass, about two seconds in
        // all, until its width reaches its preferred width.
        boolean whole = false;
        for (int i = 0; i < 40 && !whole; i++) {
            Thread.sleep(i == 0 ? 0 : 50);
            whole = Gui.get(() -> dialog.tfDataFim.getWidth() >= dialog.tfDataFim.getPreferredSize().width);
        }
        assertTrue(whole);
        Gui.click(dialog, "Confirmar");
        DateDialogInterval result = task.get(10, TimeUnit.SECONDS);
        assertTrue(Gui.get(result::isValidDate));
        assertEquals(java.sql.Date.valueOf("2024-01-31"), Gui.get(result::getDataFim));
    }

    @Test
    public void intervalEndingBeforeItsStartIsInvalid() throws Exception {
        // The start, 2024-02-01, falls after the end, 2024-01-31, so confirming must leave
        // isValidDate false.
        FutureTask<DateDialogInterval> task = Gui.laterGet(() -> new DateDialogInterval(null, "Período", "Informe",
                java.sql.Date.valueOf("2024-02-01"), java.sql.Date.valueOf("2024-01-31")));
        Gui.click(Gui.dialog("Período"), "Confirmar");
        DateDialogInterval invalid = task.get(10, TimeUnit.SECONDS);
        assertFalse(Gui.get(invalid::isValidDate));
    }

    @Test
    public void statusDialogTellsConfirmFromCancel() throws Exception {
        // The last argument lists options separated by ";" and splits each into a code and a label
        // at ",". Index 1 is "I,Inativo", and getStatus gives back the label "Inativo".
        FutureTask<StatusDialog> ok = Gui.laterGet(() -> new StatusDialog(null, "Status", "Escolha", null, true, "A,Ativo;I,Inativo"));
        Dialog dialog = Gui.dialog("Status");
        Gui.run(() -> ((StatusDialog) dialog).tfStatus.setSelectedIndex(1));
        Gui.click(dialog, "Confirmar");
        StatusDialog confirmed = ok.get(10, TimeUnit.SECONDS);
        assertTrue(Gui.get(confirmed::isConfirmed));
        assertEquals("Inativo", Gui.get(confirmed::getStatus));

        // This dialog reuses the title "Status", which is safe because the first task has
        // completed before this one starts.
        FutureTask<StatusDialog> no = Gui.laterGet(() -> new StatusDialog(null, "Status", "Escolha", null, true, "A,Ativo;I,Inativo"));
        Gui.click(Gui.dialog("Status"), "Cancelar");
        StatusDialog cancelled = no.get(10, TimeUnit.SECONDS);
        assertFalse(Gui.get(cancelled::isConfirmed));
    }
}
