/*
 * Tests the date and time fields of the data package and the DateUtil helpers. Fields are filled
 * either with setValue or, through type, by putting text in the chooser's formatted editor and
 * firing its action event. The results are read back as java.util, java.sql, Timestamp and Time
 * values, as parameter maps and as SQL filter text. Some expected values depend on the default
 * time zone or on the current clock, so those tests either switch the zone around the call or
 * build their expectations from Calendar.getInstance().
 */
package dalritra.gui.components.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.sql.Time;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;

import javax.swing.JFormattedTextField;

import org.jdesktop.swingx.JXMonthView;
import org.junit.Test;

import dalritra.Gui;
import dalritra.exceptions.GuiException;
import dalritra.gui.components.data.lib.JDateChooser;

public class DateFieldsTest {

    /**
     * Day/month/year pattern matching the typed form, used to read ComponentData's value back as
     * text.
     */
    private static final SimpleDateFormat DAY = new SimpleDateFormat("dd/MM/yyyy");

    /** Types the text into the chooser's editor and presses Enter. */
    static void type(JDateChooser chooser, String text) throws Exception {
        Gui.run(() -> {
            // The date editor's UI component is cast to JFormattedTextField. postActionEvent then
            // fires its action listeners, as pressing Enter would, and that is what makes the
            // chooser take the typed text.
            JFormattedTextField editor = (JFormattedTextField) chooser.getDateEditor().getUiComponent();
            editor.setText(text);
            editor.postActionEvent();
        });
    }

    @Test
    public void typedDatesGiveDatesSqlDatesAndTimestamps() throws Exception {
        ComponentData data = Gui.get(ComponentData::new);
        // Typed dates put the day first, so "01/02/2024" is 1 February. Its SQL date, its
        // getValueAsSQLFilter text and its P_DATA parameter are all in the ISO form 2024-02-01.
        type(data, "25/12/2024");
        assertEquals("25/12/2024", DAY.format((Date) data.getValue()));

        SQLData sql = Gui.get(() -> new SQLData());
        type(sql, "01/02/2024");
        assertEquals(java.sql.Date.valueOf("2024-02-01"), sql.getValue());
        assertEquals("2024-02-01", sql.getValueAsSQLFilter());
        assertEquals("2024-02-01", sql.getParameters().get(SQLData.P_DATA));

        SQLDataHora hora = Gui.get(() -> new SQLDataHora());
        // SQLDataHora and TimestampField take a time after the date, and the seconds come out as
        // 00.
        type(hora, "01/02/2024 13:45");
        assertEquals(Timestamp.valueOf("2024-02-01 13:45:00"), hora.getTimestampValue());

        SQLMonth month = Gui.get(() -> new SQLMonth());
        // SQLMonth takes only month/year text.
        type(month, "03/2024");
        assertEquals("03/2024", new SimpleDateFormat("MM/yyyy").format(month.getValue()));

        TimestampField ts = Gui.get(TimestampField::new);
        type(ts, "05/06/2024 08:30");
        assertEquals(Timestamp.valueOf("2024-06-05 08:30:00"), ts.getValue());
    }

    @Test
    public void aDayPickedInThePopupIsSet() throws Exception {
        SQLData sql = Gui.get(() -> new SQLData());
        // The field has to sit in a visible frame so the calendar button can open its popup.
        // Picking day 20 in the day chooser then moves the 1 February value to 20 February,
        // keeping the month and year.
        Gui.run(() -> {
            sql.setValue(java.sql.Date.valueOf("2024-02-01"));
            javax.swing.JFrame f = new javax.swing.JFrame();
            f.add(sql);
            f.pack();
            f.setVisible(true);
            sql.getCalendarButton().doClick();
            sql.getJCalendar().getDayChooser().setDay(20);
        });
        assertEquals(java.sql.Date.valueOf("2024-02-20"), sql.getValue());
        // There is no @After in this class, so the frame opened above is closed here.
        Gui.closeAll();
    }

    @Test
    public void parametersOfEmptyFieldsAreEmptyMaps() throws Exception {
        // Empty fields give an empty parameter map, not null, and once a value is set each map has
        // one entry.
        SQLDataHora hora = Gui.get(() -> new SQLDataHora());
        SQLMonth month = Gui.get(() -> new SQLMonth());
        assertTrue(hora.getParameters().isEmpty());
        assertTrue(month.getParameters().isEmpty());
        Gui.run(() -> {
            hora.setValue(Timestamp.valueOf("2024-02-01 13:45:00"));
            month.setValue(java.sql.Date.valueOf("2024-03-01"));
        });
        assertEquals(1, hora.getParameters().size());
        assertEquals(1, month.getParameters().size());
    }

    @Test
    public void timestampFieldReadsTheTypedTimeAndClearsOnNull() throws Exception {
        TimestampField ts = Gui.get(TimestampField::new);
        Gui.run(() -> ts.setValue(Timestamp.valueOf("2024-06-05 08:30:00")));
        Gui.run(() -> ((JFormattedTextField) ts.getDateEditor().getUiComponent()).setText("05/06/2024 17:10"));
        // getValue2 reads what the editor now shows, 17:10, even though setValue put 08:30 in the
        // field.
        assertEquals(Timestamp.valueOf("2024-06-05 17:10:00"), ts.getValue2());
        Gui.run(() -> ts.setValue(null));
        assertNull(ts.getValue());
        Gui.run(() -> ts.setValue(Timestamp.valueOf("2024-06-05 08:30:00")));
        // Setting the text to the word "null" empties the field, just as setValue(null) does.
        Gui.run(() -> ts.setText("null"));
        assertNull(ts.getValue());
    }

    @Test
    public void requiredDateFailsWhenEmpty() throws Exception {
        SQLData sql = Gui.get(() -> new SQLData());
        // SQLData with no date fails valida with this message.
        Gui.run(() -> sql.setValue(null));
        try {
            sql.valida();
            fail();
        } catch (GuiException e) {
            assertEquals("Informe a data.", e.getMessage());
        }
    }

    @Test
    public void rangesGiveBothDatesAndSqlFilters() throws Exception {
        // With the end date missing, the message names the end field. With both dates set, the
        // parameter map has two entries, one for each bound.
        ComponentDataInicioFim range = Gui.get(() -> new ComponentDataInicioFim());
        Gui.run(() -> {
            range.setDataInicial(java.sql.Date.valueOf("2024-01-10"));
            range.setDataFinal(null);
        });
        try {
            range.valida();
            fail();
        } catch (GuiException e) {
            assertEquals("Informe a data Final.", e.getMessage());
        }
        Gui.run(() -> range.setDataFinal(java.sql.Date.valueOf("2024-01-20")));
        Map params = range.getParameters();
        assertEquals(2, params.size());

        DateChangeInterval interval = Gui.get(DateChangeInterval::new);
        Gui.run(() -> {
            interval.setDataInicio(java.sql.Date.valueOf("2024-01-01"));
            interval.setDataFim(java.sql.Date.valueOf("2024-01-31"));
        });
        // The interval filter has two inclusive clauses, a lower and an upper bound, with dates in
        // ISO form.
        assertEquals(" and d >= '2024-01-01'  and d <= '2024-01-31' ", interval.toFilterSQL("d"));
        // Next moves to the whole following month, 1 to 29 February 2024, which is a leap year, so
        // the end follows the month's length and not a fixed 31 days. Previous then brings the end
        // back to 31 January.
        Gui.run(() -> interval.getBtNext().doClick());
        assertEquals(java.sql.Date.valueOf("2024-02-01"), interval.getDataInicio());
        assertEquals(java.sql.Date.valueOf("2024-02-29"), interval.getDataFim());
        Gui.run(() -> interval.getBtPrevious().doClick());
        assertEquals(java.sql.Date.valueOf("2024-01-31"), interval.getDataFim());
    }

    @Test
    public void timeFieldReadsHoursInBothModes() throws Exception {
        // The text shows hours and minutes only, while getValue keeps seconds as 00.
        TimeField time = Gui.get(TimeField::new);
        Gui.run(() -> time.setValue(Time.valueOf("09:15:00")));
        assertEquals("09:15", time.getText());
        assertEquals("09:15:00", time.getValue().toString());

        TimeField no24 = Gui.get(TimeField::new);
        Gui.run(() -> {
            // In the "no24" mode hours may go past 23, and the test expects "30:15" to read as
            // Time.valueOf("30:15:00").
            no24.setItens("no24");
            no24.setText("30:15");
        });
        assertEquals(Time.valueOf("30:15:00"), no24.getValue());
        Gui.run(() -> no24.clear());
        try {
            no24.valida();
            fail();
        } catch (GuiException e) {
            assertEquals("Informe o hor\u00E1rio.", e.getMessage());
        }
        // Even in that mode valida rejects 25:00. Only the start of the message is compared, which
        // leaves out its accented part.
        Gui.run(() -> no24.setText("25:00"));
        try {
            no24.valida();
            fail();
        } catch (GuiException e) {
            assertTrue(e.getMessage().startsWith("O hor"));
        }
    }

    @Test
    public void monthCalendarShowsAMonthView() throws Exception {
        // Gui.find finds the JXMonthView inside the DateSelection panel, and a selection set on it
        // reads back unchanged.
        DateSelection selection = Gui.get(DateSelection::new);
        JXMonthView view = Gui.find(selection, JXMonthView.class);
        Date day = java.sql.Date.valueOf("2024-05-17");
        Gui.run(() -> view.setSelectionDate(day));
        assertEquals(day, view.getSelectionDate());
    }

    @Test
    public void dateUtilConvertsAddsAndFormats() {
        java.sql.Date d = java.sql.Date.valueOf("2024-01-31");
        // 31 January plus one month is clamped to 29 February in the leap year 2024, and 1
        // February to 1 March is 29 days.
        assertEquals(java.sql.Date.valueOf("2024-02-29"), DateUtil.adicionaMeses(d, 1));
        assertEquals(29, DateUtil.diferencaDias(java.sql.Date.valueOf("2024-02-01"), java.sql.Date.valueOf("2024-03-01")));
        assertEquals("31/01/2024", DateUtil.getDataDDMMYYYY(d));
        // getSqlDate takes day, month and year. getDataTrimestre(2, 2024, true) gives the first
        // day of quarter 2, which is 1 April.
        assertEquals(java.sql.Date.valueOf("2024-03-05"), DateUtil.getSqlDate(5, 3, 2024));
        assertEquals("01/04/2024", DateUtil.getDataDDMMYYYY(DateUtil.getDataTrimestre(2, 2024, true)));
        assertEquals(2024, DateUtil.yearOf(d));
        // getDateToSql reads month/day/year and returns null for text with dashes, and
        // getDateToSqlSDFDDMMYYYY returns null for it too.
        assertEquals(java.sql.Date.valueOf("2024-12-31"), DateUtil.getDateToSql("12/31/2024"));
        assertNull(DateUtil.getDateToSql("31-12-2024"));
        assertNull(DateUtil.getDateToSqlSDFDDMMYYYY("31-12-2024"));
        assertTrue(DateUtil.isDiasDiferentes(java.sql.Date.valueOf("2024-01-10"), java.sql.Date.valueOf("2024-02-10")));
        // The default zone is set to America/Sao_Paulo for the age and time-difference checks, and
        // the finally block puts the old zone back so later tests run in the JVM's own zone.
        java.util.TimeZone zone = java.util.TimeZone.getDefault();
        java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone("America/Sao_Paulo"));
        try {
            // The age is one less on the day before the birthday (33) and full on the birthday
            // itself (24). timeDiff of 10:00 and 08:00 is two hours.
            assertEquals(33, DateUtil.getIdade(java.sql.Date.valueOf("1990-06-15"), java.sql.Date.valueOf("2024-06-14")));
            assertEquals(24, DateUtil.getIdade(java.sql.Date.valueOf("2000-06-15"), java.sql.Date.valueOf("2024-06-15")));
            assertEquals("02:00:00", DateUtil.timeDiff(Timestamp.valueOf("2024-06-15 10:00:00"), Timestamp.valueOf("2024-06-15 08:00:00")).toString());
        } finally {
            java.util.TimeZone.setDefault(zone);
        }
    }

    @Test
    public void timeAgoUsesWeekdayNamesAndTwentyFourHours() {
        // Four days back gives the weekday name in the default locale plus " às HH:mm". The
        // current instant gives " agora" with a leading space, and 30 hours back gives "ontem às"
        // plus the time.
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DAY_OF_MONTH, -4);
        cal.set(Calendar.HOUR_OF_DAY, 15);
        cal.set(Calendar.MINUTE, 5);
        Timestamp t = new Timestamp(cal.getTimeInMillis());
        assertEquals(new SimpleDateFormat("EEEE").format(t) + " às 15:05", DateUtil.getDateAgo(t));
        assertEquals(" agora", DateUtil.getDateAgo(new Timestamp(System.currentTimeMillis())));
        cal = Calendar.getInstance();
        cal.add(Calendar.HOUR_OF_DAY, -30);
        assertEquals("ontem às " + new SimpleDateFormat("HH:mm").format(cal.getTime()),
                DateUtil.getDateAgo(new Timestamp(cal.getTimeInMillis())));
    }

    @Test
    public void lastDayOfMonthStaysInTheMonth() {
        // For the one-argument form only the month is checked, since no year is given. For April
        // 2023 the last day must also be 30.
        Calendar cal = Calendar.getInstance();
        cal.setTime(DateUtil.onLastDayOfMonth(1));
        assertEquals(Calendar.FEBRUARY, cal.get(Calendar.MONTH));
        cal.setTime(DateUtil.onLastDayOfMonth(4, 2023));
        assertEquals(Calendar.APRIL, cal.get(Calendar.MONTH));
        assertEquals(30, cal.get(Calendar.DAY_OF_MONTH));
    }
}
