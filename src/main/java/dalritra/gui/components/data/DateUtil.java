/*
 * Static helpers that build, shift, compare, convert and format dates and times across
 * java.util.Date, java.sql.Date, Time, Timestamp, Calendar, java.time, Joda DateTime and
 * XMLGregorianCalendar values. Most methods copy their input into a fresh Calendar from
 * Calendar.getInstance(), so field reads and arithmetic follow the JVM default time zone and
 * locale, and the argument objects are not modified. The range generators build each candidate day
 * with adicionaDias and test it with compareOnlyDates, which looks only at year, month and day.
 * Many conversions pass through getSQLDate or convertSQLDateToDate. The SimpleDateFormat fields
 * are single static instances shared by every call that uses them.
 */
package dalritra.gui.components.data;

import java.sql.Date;
import java.sql.Time;
import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.Period;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;

import dalritra.gui.util.StringUtil;

import org.joda.time.DateTime;

public class DateUtil {

	/**
	 * Each formatter field is one shared instance; getDateToSql parses with sdfMMDDYYYY and
	 * getDateToSqlSDFDDMMYYYY parses with SDF_DDMMYYY.
	 */
	public static final SimpleDateFormat sdfMMDDYYYY = new SimpleDateFormat("MM/dd/yyyy");

	public static final SimpleDateFormat sdfYYYYMMDD = new SimpleDateFormat("yyyyMMdd");

	public static final SimpleDateFormat sdfYYYY_MM_DD = new SimpleDateFormat("yyyy-MM-dd");

	public static final SimpleDateFormat SDF_DDMMYYY_HH_MM = new SimpleDateFormat("dd/MM/yyyy HH:mm");

	public static final SimpleDateFormat SDF_DDMMYYY = new SimpleDateFormat("dd/MM/yyyy");

	public static final SimpleDateFormat ddmmaaaa = new SimpleDateFormat("dd.MM.yyyy");

	/**
	 * The quoted T is a literal separator, giving an ISO-style local date-time with no zone and no
	 * fractional seconds.
	 */
	public static final SimpleDateFormat yyyy_MM_dd_T_HH_mm_ss = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");

	/**
	 * Walks forward one day at a time from fromDate, fromDate included, and keeps each day whose
	 * Calendar DAY_OF_WEEK (1 Sunday to 7 Saturday) StringUtil.in matches against
	 * allowedDaysOfWeek, until numberOfDatesToGenerate days are kept. For example, three dates
	 * from a Monday with Monday and Wednesday allowed give that Monday, the Wednesday and the next
	 * Monday. It returns null, not an empty list, for a null or empty weekday set, a null start or
	 * a count of zero or less.
	 */
	public static List<Date> generateFixedDateRange(int numberOfDatesToGenerate, Date fromDate,
			int... allowedDaysOfWeek) {
		if (allowedDaysOfWeek == null || allowedDaysOfWeek.length == 0 || fromDate == null
				|| numberOfDatesToGenerate <= 0)
			return null;
		List<Date> datas = new ArrayList<Date>(0);
		Calendar cal = Calendar.getInstance();
		int i = 0;
		do {
			// Each candidate is computed as fromDate plus i days rather than by adding to the
			// previous one, so every result keeps fromDate's time of day.
			Date dt = adicionaDias(fromDate, i);
			cal.setTime(dt);
			if (StringUtil.in(cal.get(Calendar.DAY_OF_WEEK), allowedDaysOfWeek)) {
				datas.add(dt);
			}
			++i;
		} while (datas.size() < numberOfDatesToGenerate);
		return datas;
	}

	/**
	 * Lists the allowed-weekday days from fromDate through toDate, both ends included. Days are
	 * compared by calendar day only, so a time of day on toDate can't exclude the last day. If
	 * fromDate is a later day than toDate, the loop never runs and the result is an empty list.
	 * Null dates or an empty weekday set give null.
	 */
	public static List<Date> generateFromDateToDate(Date fromDate, Date toDate, int... allowedDaysOfWeek) {
		if (allowedDaysOfWeek == null || allowedDaysOfWeek.length == 0 || fromDate == null || toDate == null)
			return null;
		List<Date> datas = new ArrayList<Date>(0);
		Calendar cal = Calendar.getInstance();
		Date dt = fromDate;
		int i = 1;
		while (compareOnlyDates(dt, toDate) <= 0) {
			cal.setTime(dt);
			if (StringUtil.in(cal.get(Calendar.DAY_OF_WEEK), allowedDaysOfWeek)) {
				datas.add(dt);
			}
			// i starts at 1 because the first pass already checked fromDate itself. Offsetting
			// from the original start keeps every candidate at fromDate's time of day.
			dt = adicionaDias(fromDate, i++);
		}
		return datas;
	}

	/**
	 * Gera uma lista de {@link Date} com base em uma quantidade informada e
	 * uma lista de {@link Date} que serão excluidas
	 * 
	 * @param cutAt
	 *            a quantidade de dias para ser gerada a partir da data inicial
	 * @param fromDate
	 *            a data de partida
	 * @param bloqueadas
	 * @param allowedDaysOfWeek
	 *            os dias permitidos para ser gerada a partir da data de partida
	 * @return
	 */
	public static List<Date> generateDateRangeUntil(int cutAt, Date fromDate, List<Date> bloqueadas,
			int... allowedDaysOfWeek) {
		if (allowedDaysOfWeek == null || allowedDaysOfWeek.length == 0 || fromDate == null || cutAt <= 0)
			return null;
		List<Date> datas = new ArrayList<Date>(0);
		// A null blocked list is replaced by an empty one so the inner loop needs no null check.
		if (bloqueadas == null) {
			bloqueadas = new ArrayList<Date>(0);
		}

		Calendar cal = Calendar.getInstance();
		// cutAt is increased inside the loop, so each blocked day on an allowed weekday lengthens
		// the scan by one day. Example: cutAt 5 from a Monday, all weekdays allowed and Wednesday
		// blocked, scans six days and returns Mon, Tue, Thu, Fri and Sat. Days on weekdays that
		// are not allowed still use up the count, so the list can hold fewer than cutAt dates.
		for (int i = 0; i < cutAt; ++i) {
			Date dt = adicionaDias(fromDate, i);
			cal.setTime(dt);
			if (StringUtil.in(cal.get(Calendar.DAY_OF_WEEK), allowedDaysOfWeek)) {
				boolean isAdd = true;
				for (java.util.Date date : bloqueadas) {
					// Blocked dates match by year, month and day only. The break stops at the
					// first match, so a day listed twice in bloqueadas extends the range only
					// once.
					if (compareOnlyDates(date, dt) == 0) {
						++cutAt;
						isAdd = false;
						break;
					}
				}

				if (isAdd) {
					datas.add(dt);
				}
			}
		}
		return datas;
	}

	/**
	 * Retorna a data de inicio ou final do trimestre de referencia
	 * 
	 * @param trimestre
	 * @param ano
	 * @param isDataInicio
	 * @return
	 */
	public static Date getDataTrimestre(int trimestre, int ano, boolean isDataInicio) {
		// Starts from the current instant, so the returned java.sql.Date still carries the current
		// time of day in its milliseconds.
		DateTime dt = new DateTime();
		if (isDataInicio) {
			// The first month of a quarter is 3q-2 on Joda's 1-based months; for example, quarter
			// 2 gives month 4 and quarter 4 gives month 10.
			int mes = (trimestre == 1 ? 1 : trimestre * 3 - 2);
			if (mes == 0) {
				mes = 1;
			}
			dt = dt.withYear(ano).withMonthOfYear(mes).dayOfMonth().withMinimumValue();
		} else {
			// The last month of a quarter is 3q, and withMaximumValue picks its final day; for
			// example, quarter 1 ends on day 31 of month 3.
			dt = dt.withYear(ano).withMonthOfYear(trimestre * 3).dayOfMonth().withMaximumValue();
		}

		return getSQLDate(dt.toDate());
	}

	/**
	 * Reads the value as epoch milliseconds, unlike fromUnixTimestamp. Both null and 0 map to
	 * null.
	 */
	public static Date fromUnixDate(final Long unixtimestamp) {
		if (unixtimestamp == null || unixtimestamp == 0) {
			return null;
		}
		return new Date(unixtimestamp);
	}

	/**
	 * Reads the value as epoch seconds, so 1 becomes 1000 ms after the epoch. Null and 0 give
	 * null.
	 */
	public static Date fromUnixTimestamp(final Long unixtimestamp) {
		if (unixtimestamp == null || unixtimestamp == 0) {
			return null;
		}
		return new Date(unixtimestamp * 1000L);
	}

	/**
	 * Puts the given hour, minute and second on date's day in the default zone, then divides by
	 * 1000. Any milliseconds carried over from date are dropped by the integer division.
	 */
	public static long unixTimestamp(Date date, int hora, int minuto, int segundos) {
		Timestamp ts = getAsSQLTimestamp(date, hora, minuto, segundos);
		return ts.getTime() / 1000L;
	}

	/**
	 * Combines the calendar day of data with the hour and minute of hora, both read in the default
	 * zone. The seconds field is fixed at 1, and the milliseconds come from data.
	 */
	public static Timestamp getAsSQLTimestamp(Date data, Time hora) {
		Calendar dataCal = Calendar.getInstance();
		dataCal.setTimeInMillis(data.getTime());

		Calendar horaCal = Calendar.getInstance();
		horaCal.setTimeInMillis(hora.getTime());

		dataCal.set(Calendar.HOUR_OF_DAY, horaCal.get(Calendar.HOUR_OF_DAY));
		dataCal.set(Calendar.MINUTE, horaCal.get(Calendar.MINUTE));
		dataCal.set(Calendar.SECOND, 1);
		return new Timestamp(dataCal.getTimeInMillis());
	}

	/**
	 * Replaces hour, minute and second on data's day and keeps data's milliseconds. Out-of-range
	 * values roll over through the lenient Calendar; for example, hour 25 becomes 01:00 on the
	 * next day.
	 */
	public static Timestamp getAsSQLTimestamp(Date data, int hora, int minuto, int segundos) {
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(data.getTime());
		cal.set(Calendar.HOUR_OF_DAY, hora);
		cal.set(Calendar.MINUTE, minuto);
		cal.set(Calendar.SECOND, segundos);
		return new Timestamp(cal.getTimeInMillis());
	}

	/**
	 * Subtracts dataTermino from dataInicio, so the result is positive only when dataInicio is the
	 * later value. The division truncates toward zero, so 5400 seconds gives 1.
	 */
	public static int diferencaEmHoras(Timestamp dataInicio, Timestamp dataTermino) {
		long secs = ((dataInicio.getTime() - dataTermino.getTime()) / 1000);
		return (int) (secs / 3600);
	}

	/**
	 * True when the two values fall on different calendar days in the default zone, whatever their
	 * times.
	 */
	public static boolean isDiasDiferentes(Date inicio, Date referencia) {
		return compareOnlyDates(inicio, referencia) != 0;
	}

	/**
	 * Wraps both millis values as java.sql.Date so the day-only comparison above applies.
	 */
	public static boolean isDiasDiferentes(Timestamp inicio, Timestamp referencia) {
		return isDiasDiferentes(new Date(inicio.getTime()), new Date(referencia.getTime()));
	}

	/**
	 * Compares only the year fields: the result is true when referencia's year minus inicio's year
	 * is at least 18. Months and days are ignored, so any day of year Y against any day of year
	 * Y+18 gives true.
	 */
	public static boolean diferencaAnos(Date inicio, java.util.Date referencia) {
		Calendar inicioCal = Calendar.getInstance();
		inicioCal.setTime(inicio);
		Calendar referenciaCal = Calendar.getInstance();
		referenciaCal.setTime(referencia);

		return referenciaCal.get(Calendar.YEAR) - inicioCal.get(Calendar.YEAR) >= 18;
	}

	/**
	 * Strict on both ends: a referente equal to min or max to the millisecond gives false.
	 */
	public static boolean between(Timestamp min, Timestamp max, Timestamp referente) {
		return referente.after(min) && referente.before(max);
	}

	/**
	 * Inclusive by calendar day: referente counts if it is after min or on min's day, and before
	 * max or on max's day, so times on the boundary days don't matter.
	 */
	public static boolean between(Date min, Date max, Date referente) {
		return (referente.after(min) || compareOnlyDates(min, referente) == 0)
				&& (referente.before(max) || compareOnlyDates(max, referente) == 0);
	}

	/**
	 * Works on a new Calendar in the default zone and keeps the time of day. The argument itself
	 * is not changed.
	 */
	public static Calendar withFirstDay(Calendar date) {
		Calendar ret = Calendar.getInstance();
		ret.setTime(date.getTime());
		ret.set(Calendar.DAY_OF_MONTH, 1);
		return ret;
	}

	/**
	 * Reads the month length from the argument, then sets that day on the copy. The time of day is
	 * kept.
	 */
	public static Calendar withLastDay(Calendar date) {
		Calendar ret = Calendar.getInstance();
		ret.setTime(date.getTime());
		ret.set(Calendar.DAY_OF_MONTH, date.getActualMaximum(Calendar.DAY_OF_MONTH));
		return ret;
	}

	public static int currentYear() {
		Calendar cal = Calendar.getInstance();
		return cal.get(Calendar.YEAR);
	}

	/**
	 * Calendar.MONTH is 0-based: January is 0 and December is 11.
	 */
	public static int currentMonth() {
		Calendar cal = Calendar.getInstance();
		return cal.get(Calendar.MONTH);
	}

	public static int yearOf(java.util.Date data) {
		if (data == null) {
			return -1;
		}
		Calendar cal = Calendar.getInstance();
		cal.setTime(data);
		return cal.get(Calendar.YEAR);
	}

	/**
	 * The java.sql.Date overload is chosen at compile time for that static type. Like the
	 * java.util.Date version, it gives -1 for null.
	 */
	public static int yearOf(Date data) {
		if (data == null) {
			return -1;
		}
		Calendar cal = Calendar.getInstance();
		cal.setTime(new java.util.Date(data.getTime()));
		return cal.get(Calendar.YEAR);
	}

	/**
	 * Returns the 0-based Calendar month, or -1 for null.
	 */
	public static int monthOf(java.util.Date data) {
		if (data == null) {
			return -1;
		}
		Calendar cal = Calendar.getInstance();
		cal.setTime(data);
		return cal.get(Calendar.MONTH);
	}
	
	
	/**
	 * Returns Calendar's weekday numbering, 1 (Sunday) to 7 (Saturday), or -1 for null.
	 */
	public static int dayOfWeek(java.util.Date data) {
		if (data == null) {
			return -1;
		}
		Calendar cal = Calendar.getInstance();
		cal.setTime(data);
		return cal.get(Calendar.DAY_OF_WEEK);
	}

	public static int dayOfMonth(java.util.Date data) {
		if (data == null) {
			return -1;
		}
		Calendar cal = Calendar.getInstance();
		cal.setTime(data);
		return cal.get(Calendar.DAY_OF_MONTH);
	}

	public static int dayOfMonth(Date data) {
		if (data == null) {
			return -1;
		}
		Calendar cal = Calendar.getInstance();
		cal.setTime(new java.util.Date(data.getTime()));
		return cal.get(Calendar.DAY_OF_MONTH);
	}
	
	/**
	 * Reads the weekday in the default zone and names it through getDiaSemanaCalendar's
	 * Sunday-first numbering.
	 */
	public static String getDiaSemana(Timestamp date) {
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(date.getTime());
		 
		return getDiaSemanaCalendar(cal.get(Calendar.DAY_OF_WEEK));
	}
	
	/**
	 * Usa a numeracao do Calendar (1 = Domingo, 7 = Sabado) e retorna o nome
	 * do dia da semana...
	 * 
	 * @param diaSemana
	 * @return
	 */
	public static String getDiaSemanaCalendar(int diaSemana) {
		if (diaSemana == Calendar.MONDAY){
			return "Segunda";
		}
		if (diaSemana == Calendar.TUESDAY){
			return "Terça";
		}
		if (diaSemana == Calendar.WEDNESDAY) {
			return "Quarta";
		}
		if (diaSemana == Calendar.THURSDAY) {
			return "Quinta";
		}
		if (diaSemana == Calendar.FRIDAY) {
			return "Sexta";
		}
		if (diaSemana == Calendar.SATURDAY) {
			return "Sábado";
		}
		if (diaSemana == Calendar.SUNDAY) {
			return "Domingo";
		}
		// Values outside 1 to 7 fall through to an empty string.
		return "";
	}
	
	/**
	 * Por Padronizacao, o inicio da semana eh a segunda-feira...
	 * 
	 * @param diaSemana
	 * @return
	 */
	public static String getDiaSemana(int diaSemana) {
		// Here 1 is Monday and 7 is Sunday, the numbering that getDiaSemanaCorrespondente produces
		// rather than Calendar's own. Any other value yields an empty string.
		if (diaSemana == 1){
			return "Segunda";
		}
		if (diaSemana == 2){
			return "Terça";
		}
		if (diaSemana == 3) {
			return "Quarta";
		}
		if (diaSemana == 4) {
			return "Quinta";
		}
		if (diaSemana == 5) {
			return "Sexta";
		}
		if (diaSemana == 6) {
			return "Sábado";
		}
		if (diaSemana == 7) {
			return "Domingo";
		}
		return "";
	}
	
	/**
	 * Uses the same Monday-first 1 to 7 numbering as getDiaSemana, but returns three-letter
	 * abbreviations.
	 */
	public static String getDiaSemanaSigla(int diaSemana) {
		if (diaSemana == 1){
			return "Seg";
		}
		if (diaSemana == 2){
			return "Ter";
		}
		if (diaSemana == 3) {
			return "Qua";
		}
		if (diaSemana == 4) {
			return "Qui";
		}
		if (diaSemana == 5) {
			return "Sex";
		}
		if (diaSemana == 6) {
			return "Sab";
		}
		if (diaSemana == 7) {
			return "Dom";
		}
		return "";
	}
	
	/**
	 * Converts data's Calendar weekday into the Monday-first numbering used by getDiaSemana and
	 * getDiaSemanaSigla.
	 */
	public static int getDiaSemanaCorrespondente(java.util.Date data) {
		return getDiaSemanaCorrespondente(dayOfWeek(data));
	}
	
	public static int getDiaSemanaCorrespondente(int dayOfWeekCalendar){
		// 1 DOMINGO 2 SEGUNDA 3 TERCA 4 QUARTA 5 QUINTA 6 SEXTA 7 SABADO
		int diaCorrespondente = 1;		
		
		// Shifts Sunday-first values to Monday-first: Calendar.MONDAY (2) becomes 1 and
		// Calendar.SUNDAY (1) becomes 7.
		switch (dayOfWeekCalendar) {			
			case Calendar.MONDAY :
				diaCorrespondente = 1;
				break;
			case Calendar.TUESDAY :
				diaCorrespondente = 2;
				break;
			case Calendar.WEDNESDAY :
				diaCorrespondente = 3;
				break;
			case Calendar.THURSDAY :
				diaCorrespondente = 4;
				break;
			case Calendar.FRIDAY :
				diaCorrespondente = 5;
				break;
			case Calendar.SATURDAY :
				diaCorrespondente = 6;
				break;
			case Calendar.SUNDAY :
				diaCorrespondente = 7;
				break;
		}
		
		return diaCorrespondente;		
	}

	/**
	 * A positive count is negated, so the result always moves back. A negative count is used as it
	 * is and also moves back, and zero returns the same instant wrapped in a Calendar.
	 */
	public static Calendar removeDias(java.util.Date data, int dias) {
		if(dias > 0){
			dias = dias * -1;
		}		
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(data);
		calendar.add(Calendar.DATE, dias);
		return calendar;
	}

	/**
	 * Compares year, then month, then day of month in the default zone, and returns only -1, 0 or
	 * 1. Hours and smaller fields play no part, so 23:59 and 00:00 on the same day compare as 0.
	 */
	public static int compareOnlyDates(java.util.Date data1, java.util.Date data2) {
		Calendar calendar1 = Calendar.getInstance();
		calendar1.setTime(data1);
		Calendar calendar2 = Calendar.getInstance();
		calendar2.setTime(data2);
		if (calendar1.get(Calendar.YEAR) == calendar2.get(Calendar.YEAR)) {
			if (calendar1.get(Calendar.MONTH) == calendar2.get(Calendar.MONTH)) {
				if (calendar1.get(Calendar.DATE) == calendar2.get(Calendar.DATE)) {
					return 0;
				} else if (calendar1.get(Calendar.DATE) > calendar2.get(Calendar.DATE)) {
					return 1;
				} else {
					return -1;
				}
			} else if (calendar1.get(Calendar.MONTH) > calendar2.get(Calendar.MONTH)) {
				return 1;
			} else {
				return -1;
			}
		} else if (calendar1.get(Calendar.YEAR) > calendar2.get(Calendar.YEAR)) {
			return 1;
		} else {
			return -1;
		}
	}

	/**
	 * Compares hour and minute only, as minutes since midnight: 09:30 is 570 and 10:05 is 605, so
	 * the result is -1. Seconds and the date part are ignored.
	 */
	public static int compareTimeMinutes(Time time1, Time time2) {
		Calendar calendar1 = Calendar.getInstance();
		calendar1.setTime(time1);
		Calendar calendar2 = Calendar.getInstance();
		calendar2.setTime(time2);

		int min1 = (calendar1.get(Calendar.HOUR_OF_DAY) * 60);
		min1 += calendar1.get(Calendar.MINUTE);

		int min2 = (calendar2.get(Calendar.HOUR_OF_DAY) * 60);
		min2 += calendar2.get(Calendar.MINUTE);

		if (min1 == min2) {
			return 0;
		} else if (min1 > min2) {
			return 1;
		} else {
			return -1;
		}

	}

	/**
	 * Builds a LocalDate from the default-zone year, 1-based month and day of the birth date.
	 * Period.between then counts full years up to today, so 18 completed years returns true and
	 * the eighteenth birthday itself counts.
	 */
	public static boolean isMaiorIdade(java.util.Date dataNascimento) {
		if (dataNascimento == null) {
			return false;
		}
		LocalDate birthdate = LocalDate.of(DateUtil.yearOf(dataNascimento), getMesCalendario(dataNascimento),
				DateUtil.dayOfMonth(dataNascimento));
		LocalDate currentDate = LocalDate.now();
		Period age = Period.between(birthdate, currentDate);
		if (age.getYears() >= 18) {
			return true;
		}
		return false;
	}

	/**
	 * Adiciona horas
	 * 
	 * @param data
	 * @param horas
	 * @return
	 */
	public static Timestamp adicionaHoras(Timestamp data, int horas) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(data);
		calendar.add(Calendar.HOUR_OF_DAY, horas);
		// The result is built from Calendar milliseconds, so nanoseconds below the millisecond in
		// data are not carried over.
		return new Timestamp(calendar.getTimeInMillis());
	}

	/**
	 * Adiciona dias
	 * 
	 * @param data
	 * @param dias
	 * @return
	 */
	public static Timestamp adicionaDias(Timestamp data, int dias) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(data);
		// Adding to DATE keeps the wall-clock time across daylight-saving changes, so one day is
		// not always 24 hours of milliseconds.
		calendar.add(Calendar.DATE, dias);
		return new Timestamp(calendar.getTimeInMillis());
	}

	/**
	 * Adiciona minutos
	 * 
	 * @param data
	 * @param minutos
	 * @return
	 */
	public static Timestamp adicionaMinutos(Timestamp data, int minutos) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(data);
		calendar.add(Calendar.MINUTE, minutos);
		return new Timestamp(calendar.getTimeInMillis());
	}

	/**
	 * The range generators call this java.sql.Date overload. It returns a java.sql.Date with the
	 * shifted milliseconds, time of day included.
	 */
	public static Date adicionaDias(Date data, int dias) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(data);
		calendar.add(Calendar.DATE, dias);
		return new Date(calendar.getTimeInMillis());
	}

	public static java.util.Date adicionaDias(java.util.Date data, int dias) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(data);
		calendar.add(Calendar.DATE, dias);
		return calendar.getTime();
	}
	
	/**
	 * calendarField is any Calendar field constant, such as Calendar.WEEK_OF_YEAR, and quantidade
	 * may be negative.
	 */
	public static java.util.Date adiciona(java.util.Date data, int calendarField, int quantidade) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(data);
		calendar.add(calendarField, quantidade);
		return calendar.getTime();
	}

	/**
	 * When the target month is shorter, the day is clamped: day 31 plus one month into a 30-day
	 * month gives day 30.
	 */
	public static java.util.Date adicionaMeses(java.util.Date data, int meses) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(data);
		calendar.add(Calendar.MONTH, meses);
		return calendar.getTime();
	}

	public static Date adicionaMeses(Date data, int meses) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(data);
		calendar.add(Calendar.MONTH, meses);
		return new Date(calendar.getTimeInMillis());
	}

	/**
	 * Adding years to a leap day lands on the 28th when the target year is not a leap year.
	 */
	public static java.util.Date adicionaAnos(java.util.Date data, int anos) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(data);
		calendar.add(Calendar.YEAR, anos);
		return calendar.getTime();
	}

	public static Date adicionaAnos(Date data, int anos) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(data);
		calendar.add(Calendar.YEAR, anos);
		return new Date(calendar.getTimeInMillis());
	}

	/**
	 * Returns the 1-based day of the month in the default zone.
	 */
	public static int getDiaMes(java.util.Date data) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(data);
		return calendar.get(Calendar.DATE);
	}

	/**
	 * Returns the next date whose day of month is proximoDia. If the base day is earlier in the
	 * month, the result is in the same month; otherwise, including the same day, it is in the next
	 * month. For example, a base on the 20th with proximoDia 10 gives the 10th of the following
	 * month, while a base on the 5th stays in its month. The time of day is kept.
	 */
	public static java.util.Date getDataProximoDia(java.util.Date dataBase, int proximoDia) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(dataBase);

		if (calendar.get(Calendar.DATE) < proximoDia) {
			calendar.set(Calendar.DATE, proximoDia);
		} else {
			// The month is added before the day is set, so a base on the 31st is first clamped to
			// the next month's last day and then takes proximoDia.
			calendar.add(Calendar.MONTH, 1);
			calendar.set(Calendar.DATE, proximoDia);
		}
		return calendar.getTime();
	}

	/**
	 * The Calendar is lenient, so a day past the month's end rolls into the next month; for
	 * example, day 31 in a 30-day month gives the 1st of the next month.
	 */
	public static java.util.Date setDiaMes(java.util.Date data, int dia) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(data);
		calendar.set(Calendar.DATE, dia);
		return calendar.getTime();
	}

	/**
	 * Converts to java.util.Date first so the java.util.Date overload does the work and returns a
	 * java.util.Date.
	 */
	public static java.util.Date setDiaMes(Date data, int dia) {
		java.util.Date util = convertSQLDateToDate(data);
		return setDiaMes(util, dia);
	}

	/**
	 * mes is the 0-based Calendar month.
	 */
	public static java.util.Date setMes(java.util.Date data, int mes) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(data);
		calendar.set(Calendar.MONTH, mes);
		return calendar.getTime();
	}

	public static java.util.Date setAno(java.util.Date data, int ano) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(data);
		calendar.set(Calendar.YEAR, ano);
		return calendar.getTime();
	}

	public static Date setAno(Date data, int ano) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(new java.util.Date(data.getTime()));
		calendar.set(Calendar.YEAR, ano);
		return new Date(calendar.getTimeInMillis());
	}

	/**
	 * Counts whole 24-hour blocks from data1 to data2, truncated toward zero. For example, 47
	 * hours gives 1, and a data2 earlier than data1 gives a negative count. Time of day matters
	 * here, unlike in diferencaDiasV2.
	 */
	public static int diferencaDias(java.util.Date data1, java.util.Date data2) {
		long diffInMillies = data2.getTime() - data1.getTime();
		return (int) TimeUnit.DAYS.convert(diffInMillies, TimeUnit.MILLISECONDS);
	}

	public static int diferencaDias(Date data1, Date data2) {
		long diffInMillies = data2.getTime() - data1.getTime();
		return (int) TimeUnit.DAYS.convert(diffInMillies, TimeUnit.MILLISECONDS);
	}

	/**
	 * Converts both values to LocalDate first, so only calendar days count; late evening and early
	 * the next morning differ by 1. Both dates are printed to standard output before the result is
	 * returned.
	 */
	public static int diferencaDiasV2(Date data1, Date data2) {
		LocalDate localDate1 = data1.toLocalDate();
		LocalDate localDate2 = data2.toLocalDate();

		System.out.println(localDate1);
		System.out.println(localDate2);
		
		return (int) ChronoUnit.DAYS.between(localDate1, localDate2);
	}

	/**
	 * Prints the absolute day difference between today and a fixed day built by getSqlDate, and
	 * prints a message when it is more than ten.
	 */
	public static void main(String[] args) {

		Date current = getSQLDate();
		Date old = getSqlDate(20, 5, 2024);

		int diff = Math.abs(diferencaDiasV2(current, old));

		System.out.println("dif: " + diff);

		if (diff > 10) {
			System.out.println("é maior que dez..");
		}

	}

	/**
	 * Reads the epoch milliseconds as an instant and takes its calendar date in the JVM default
	 * zone.
	 */
	public static LocalDate getLocalDateFromMilisseconds(long milliseconds) {
		return Instant.ofEpochMilli(milliseconds).atZone(ZoneId.systemDefault()).toLocalDate();

	}

	/**
	 * Returns -1 when either argument is null; otherwise it delegates to the java.util.Date
	 * version.
	 */
	public static int diferencaMeses(Date data1, Date data2) {
		if (data1 == null || data2 == null) {
			return -1;
		}
		return diferencaMeses(convertSQLDateToDate(data1), convertSQLDateToDate(data2));
	}

	/**
	 * Counts month steps from the earlier year-month to the later one, ignoring days, so any day
	 * of one month against any day of the next gives 1. When data1 is the later day, the count
	 * starts from data2 and is negated; for example, data1 in March and data2 in January of the
	 * same year gives -2.
	 */
	public static int diferencaMeses(java.util.Date data1, java.util.Date data2) {
		if (data1 == null || data2 == null) {
			return -1;
		}

		int mesFinal = 0;
		int anoFinal = 0;
		int mes = 0;
		int ano = 0;
		int mult = 1;

		Calendar c1 = Calendar.getInstance();
		c1.setTime(data1);

		Calendar c2 = Calendar.getInstance();
		c2.setTime(data2);

		// Only the day decides which date comes first, so two times on the same day take the else
		// branch, keep mult at 1 and count 0.
		if (compareOnlyDates(data1, data2) == 1) {
			mesFinal = c1.get(Calendar.MONTH);
			anoFinal = c1.get(Calendar.YEAR);
			mes = c2.get(Calendar.MONTH);
			ano = c2.get(Calendar.YEAR);
			mult = -1;
		} else {
			mesFinal = c2.get(Calendar.MONTH);
			anoFinal = c2.get(Calendar.YEAR);
			mes = c1.get(Calendar.MONTH);
			ano = c1.get(Calendar.YEAR);
		}

		int meses = 0;
		// Keeps stepping while the end is in a later month or a later year. Month 11 wraps to 0
		// and increments the year, so January to January of the next year counts 12.
		while (mesFinal > mes || anoFinal > ano) {
			++meses;
			if (mes == 11) {
				mes = 0;
				++ano;
			} else {
				++mes;
			}
		}
		return meses * mult;
	}

	/**
	 * The Time keeps the full milliseconds of the timestamp, date part included; only its printed
	 * form shows the clock time alone.
	 */
	public static Time getSQLTime(Timestamp timestamp) {
		if (timestamp == null) {
			return null;
		}
		return new Time(timestamp.getTime());
	}

	public static Time getSQLTime(java.util.Date data) {
		if (data == null) {
			return null;
		}
		return new Time(data.getTime());
	}

	/**
	 * Monta um horario a partir da hora e minuto informados
	 * 
	 * @param hora
	 * @param minuto
	 * @return
	 */
	public static Time getSQLTime(int hora, int minuto) {
		// Starts from now, so the returned Time still carries today's date in its milliseconds.
		// Only hour and minute are set, and seconds and milliseconds are zeroed.
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.HOUR_OF_DAY, hora);
		calendar.set(Calendar.MINUTE, minuto);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		return new Time(calendar.getTimeInMillis());
	}

	/**
	 * The current instant as a Time, with the date part still in its milliseconds.
	 */
	public static Time getSQLTime() {
		Calendar calendar = Calendar.getInstance();
		return new Time(calendar.getTimeInMillis());
	}

	public static Date getSQLDate(Calendar cal) {
		return new Date(cal.getTimeInMillis());
	}

	public static Date getSQLDate(java.util.Date data) {
		if (data == null) {
			return null;
		}
		return new Date(data.getTime());
	}

	/**
	 * Goes through a Calendar and java.util.Date to reach the Timestamp's milliseconds. The time
	 * of day stays in the result.
	 */
	public static Date getSQLDate(Timestamp data) {
		if (data == null) {
			return null;
		}
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(data.getTime());
		return getSQLDate(calendar.getTime());
	}

	public static Date getSQLDate(long milis) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(milis);
		return getSQLDate(calendar.getTime());
	}

	/**
	 * The current instant as a java.sql.Date; its milliseconds still hold the time of day.
	 */
	public static Date getSQLDate() {
		Calendar calendar = Calendar.getInstance();
		return new Date(calendar.getTimeInMillis());
	}

	/**
	 * Returns a plain java.util.Date with the same milliseconds, so the java.util.Date overloads
	 * can be applied to it.
	 */
	public static java.util.Date convertSQLDateToDate(Date data) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(data.getTime());
		return calendar.getTime();
	}

	/**
	 * A null input gives null.
	 */
	public static java.util.Date convertTimestampToDate(Timestamp data) {
		if (data != null) {
			Calendar calendar = Calendar.getInstance();
			calendar.setTimeInMillis(data.getTime());
			return calendar.getTime();
		} else {
			return null;
		}
	}

	public static Timestamp getTimestamp() {
		return new Timestamp(Calendar.getInstance().getTimeInMillis());
	}

	public static Timestamp getTimestamp(Date data) {
		if (data != null) {
			return new Timestamp(data.getTime());
		} else {
			return null;
		}
	}

	public static Timestamp getTimestamp(java.util.Date data) {
		if (data != null) {
			return new Timestamp(data.getTime());
		} else {
			return null;
		}
	}

	public static java.util.Date getCurrentDate() {
		return Calendar.getInstance().getTime();
	}

	/**
	 * A private shared dd/MM/yyyy formatter, used only by getDataDDMMYYYY(java.util.Date).
	 */
	private static final SimpleDateFormat sdfDataddMMyyyy = new SimpleDateFormat("dd/MM/yyyy");

	public static String getDataDDMMYYYY(java.util.Date data) {
		return sdfDataddMMyyyy.format(data);
	}

	/**
	 * Rearranges text in yyyy-MM-dd order into dd/MM/yyyy by reversing the three parts split on
	 * '-'. The parts are not parsed, checked or padded.
	 */
	public static String getDataDDMMYYYY(String data) {
		String[] d = data.split("-");
		return d[2] + "/" + d[1] + "/" + d[0];
	}

	/**
	 * Reverses dd/MM/yyyy text into yyyy-MM-dd by splitting on '/' and swapping the parts, again
	 * without parsing.
	 */
	public static String getDataYYYYMMDD(String data) {
		String[] d = data.split("/");
		return d[2] + "-" + d[1] + "-" + d[0];
	}

	public static String getDataDDMMYYYY() {
		return getDataDDMMYYYY(Calendar.getInstance().getTime());
	}

	/**
	 * Builds a new formatter from the pattern on each call. A null data gives an empty string.
	 */
	public static String getDataFormat(java.util.Date data, String format) {
		if (data == null) {
			return "";
		}
		return new SimpleDateFormat(format).format(data);
	}

	/**
	 * Shared 24-hour HH:mm formatter for the getHoraHHMM overloads.
	 */
	private static final SimpleDateFormat sdfDataHHmm = new SimpleDateFormat("HH:mm");

	public static String getHoraHHMM(java.util.Date data) {
		if (data == null) {
			return "";
		}
		return sdfDataHHmm.format(data);
	}

	public static String getHoraHHMM(Time hora) {
		if (hora == null) {
			return "";
		}
		return sdfDataHHmm.format(hora);
	}

	public static String getHoraHHMM() {
		return getHoraHHMM(Calendar.getInstance().getTime());
	}

	/**
	 * <ul>
	 * <li>Converte o mes no padrão (iniciado por 1) para o mes correspondente
	 * do calendario (iniciado por 0)</li>
	 * <li>1 - Janeiro 12 - Dezembro</li>
	 * </ul>
	 * 
	 * @param mesNormal
	 * @return
	 */
	public static int getMesCorrespondente(int mesNormal) {
		if (mesNormal == 1) {
			return 0;
		}
		if (mesNormal == 2) {
			return 1;
		}
		if (mesNormal == 3) {
			return 2;
		}
		if (mesNormal == 4) {
			return 3;
		}
		if (mesNormal == 5) {
			return 4;
		}
		if (mesNormal == 6) {
			return 5;
		}
		if (mesNormal == 7) {
			return 6;
		}
		if (mesNormal == 8) {
			return 7;
		}
		if (mesNormal == 9) {
			return 8;
		}
		if (mesNormal == 10) {
			return 9;
		}
		if (mesNormal == 11) {
			return 10;
		}
		if (mesNormal == 12) {
			return 11;
		}
		// Any value outside 1 to 12 maps to 0, the same value as January.
		return 0;
	}

	/**
	 * Takes a 1-based month (1 is January) and returns its three-letter abbreviation, or an empty
	 * string outside 1 to 12.
	 */
	public static String getMesSigla(int mesNormal) {
		if (mesNormal == 1) {
			return "Jan";
		}
		if (mesNormal == 2) {
			return "Fev";
		}
		if (mesNormal == 3) {
			return "Mar";
		}
		if (mesNormal == 4) {
			return "Abr";
		}
		if (mesNormal == 5) {
			return "Mai";
		}
		if (mesNormal == 6) {
			return "Jun";
		}
		if (mesNormal == 7) {
			return "Jul";
		}
		if (mesNormal == 8) {
			return "Ago";
		}
		if (mesNormal == 9) {
			return "Set";
		}
		if (mesNormal == 10) {
			return "Out";
		}
		if (mesNormal == 11) {
			return "Nov";
		}
		if (mesNormal == 12) {
			return "Dez";
		}
		return "";
	}

	/**
	 * Turns Calendar's 0-based MONTH into 1 to 12. isMaiorIdade and getSemestreFormatadoFromData
	 * depend on this 1-based range.
	 */
	public static int getMesCalendario(java.util.Date data) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(data);
		int mes = calendar.get(Calendar.MONTH);
		switch (mes) {
		case Calendar.JANUARY:
			return 1;
		case Calendar.FEBRUARY:
			return 2;
		case Calendar.MARCH:
			return 3;
		case Calendar.APRIL:
			return 4;
		case Calendar.MAY:
			return 5;
		case Calendar.JUNE:
			return 6;
		case Calendar.JULY:
			return 7;
		case Calendar.AUGUST:
			return 8;
		case Calendar.SEPTEMBER:
			return 9;
		case Calendar.OCTOBER:
			return 10;
		case Calendar.NOVEMBER:
			return 11;
		case Calendar.DECEMBER:
			return 12;
		default:
			return 0;
		}
	}

	/**
	 * Unlike getMesSigla, this takes the 0-based Calendar month: 0 is Janeiro and 11 is Dezembro.
	 */
	public static String descMes(int mes) {
		if (mes == 0) {
			return "Janeiro";
		}
		if (mes == 1) {
			return "Fevereiro";
		}
		if (mes == 2) {
			return "Março";
		}
		if (mes == 3) {
			return "Abril";
		}
		if (mes == 4) {
			return "Maio";
		}
		if (mes == 5) {
			return "Junho";
		}
		if (mes == 6) {
			return "Julho";
		}
		if (mes == 7) {
			return "Agosto";
		}
		if (mes == 8) {
			return "Setembro";
		}
		if (mes == 9) {
			return "Outubro";
		}
		if (mes == 10) {
			return "Novembro";
		}
		if (mes == 11) {
			return "Dezembro";
		}
		return "";
	}

	/**
	 * Approximates the gap from diferencaDias using 360-day years and 30-day months. Example: 400
	 * days gives 1 year with 40 days left, which is 1 month, so the text reads "1 ano e 1 mês".
	 * Leftover days are not shown, and a gap under 30 days or a negative gap returns an empty
	 * string.
	 */
	public static String getDiferencaDataExtenso(java.util.Date dataInicio, java.util.Date dataFim) {
		int dias = diferencaDias(dataInicio, dataFim);
		int anos = dias / 360;
		dias = dias - (anos * 360);
		int meses = dias / 30;
		String str = "";
		if (anos > 0) {
			str = anos + " " + (anos == 1 ? "ano" : "anos");
		}

		if (meses > 0) {
			if (!str.equals("")) {
				str += " e ";
			}
			str += meses + " " + (meses == 1 ? "mês" : "meses");
		}

		return str;
	}

	/**
	 * Advances one day at a time past Saturday and Sunday, so a weekday comes back with the same
	 * value and a Saturday moves to Monday. The result is a java.sql.Date returned as
	 * java.util.Date, with the time of day kept. Null is returned as it is.
	 */
	public static java.util.Date getProximoDiaUtil(java.util.Date data) {
		if (data == null) {
			return data;
		}
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(data);
		boolean diaUtil = true;
		while (diaUtil) {
			if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY
					|| calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
				calendar.add(Calendar.DATE, 1);
			} else {
				diaUtil = false;
			}
		}
		return getSQLDate(calendar.getTime());
	}

	public static java.util.Date getPrimeiroDiaDoMes(java.util.Date date) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		// The actual minimum of DAY_OF_MONTH is 1 in the Gregorian calendar, so this sets day 1
		// and keeps the time of day.
		calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMinimum(Calendar.DAY_OF_MONTH));
		return calendar.getTime();
	}

	public static java.util.Date getUltimoDiaDoMes(java.util.Date date) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		// Uses the actual length of that month, so February follows leap years.
		calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
		return calendar.getTime();
	}

	// ////////////////////////////////////////////
	// Relacionado aos metodos de string para
	// sql date...

	public static java.util.Date getDateByFormat(String format, String date) {
		// SimpleDateFormat is lenient by default, so an out-of-range field such as month 13 rolls
		// over instead of failing. A parse failure prints a stack trace and returns null.
		SimpleDateFormat sdf = new SimpleDateFormat(format);
		try {
			return sdf.parse(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Parses the same way as getDateByFormat but wraps the result as java.sql.Date.
	 */
	public static Date getSqlDateByFormat(String format, String date) {
		SimpleDateFormat sdf = new SimpleDateFormat(format);
		try {
			return getSQLDate(sdf.parse(date));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Formats the date at midnight with java.time, so pattern letters follow DateTimeFormatter
	 * rules and hour fields print as 00. A null format or date gives null.
	 */
	public static String getDateByFormatSqlDate(String format, Date sqlDate) {

		if (format == null || sqlDate == null) {
			return null;
		}

		LocalDateTime localDateTime = sqlDate.toLocalDate().atStartOfDay();
		DateTimeFormatter formatter = DateTimeFormatter.ofPattern(format);
		return localDateTime.format(formatter);
	}

	/**
	 * Here mes is 1-based, unlike setMes. The year is padded to four digits and month and day to
	 * two with StringUtil.lpad, so dia 5 and mes 3 end as "-03-05". The text is parsed at midnight
	 * in the default zone, and the lenient parser rolls a month 13 into the next year.
	 */
	public static Date getSqlDate(int dia, int mes, int ano) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

		try {
			String strData = "";
			strData += StringUtil.lpad(String.valueOf(ano), 4, '0') + "-";
			strData += StringUtil.lpad(String.valueOf(mes), 2, '0') + "-";
			strData += StringUtil.lpad(String.valueOf(dia), 2, '0');
			return getSQLDate(sdf.parse(strData));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Adds one day to a clone until it is no longer before endDate, so a partial day counts as a
	 * whole one. For example, an endDate one hour after startDate gives 1, and an endDate not
	 * after startDate gives 0. The loop runs once per day, and the clone leaves startDate
	 * unchanged.
	 */
	public static long daysBetween(Calendar startDate, Calendar endDate) {
		Calendar date = (Calendar) startDate.clone();
		long daysBetween = 0;
		while (date.before(endDate)) {
			date.add(Calendar.DAY_OF_MONTH, 1);
			daysBetween++;
		}
		return daysBetween;
	}

	/**
	 * A null in either date gives 0.
	 */
	public static int getIdade(java.util.Date dataNascimento, java.util.Date dataAtual) {
		if (dataNascimento == null || dataAtual == null) {
			return 0;
		}
		// whole years between the two calendar dates
		return Period.between(getLocalDateFromMilisseconds(dataNascimento.getTime()),
				getLocalDateFromMilisseconds(dataAtual.getTime())).getYears();
	}

	/**
	 * Age in whole years as of the current instant.
	 */
	public static int getIdade(java.util.Date dataNascimento) {
		return getIdade(dataNascimento, Calendar.getInstance().getTime());
	}

	/**
	 * Retorna a diferenca em milissegundos entre os dois timestamps
	 * 
	 * @param timeFim
	 * @param timeInicio
	 * @return
	 */
	public static long timestampDiff(Timestamp timeFim, Timestamp timeInicio) {
		// Positive when timeFim is the later value.
		return (timeFim.getTime() - timeInicio.getTime());
	}

	/**
	 * Turns the millisecond gap into a clock time, and LocalTime.plus wraps modulo 24 hours. So 25
	 * hours shows as 01:00, and minus 30 minutes wraps back to 23:30.
	 */
	public static Time timeDiff(Timestamp timeFim, Timestamp timeInicio) {
		// the difference is a duration, so it is counted from midnight and not as an instant
		return Time.valueOf(LocalTime.MIDNIGHT.plus(Duration.ofMillis(timestampDiff(timeFim, timeInicio))));
	}

	/**
	 * Este metodo ira retornar o tempo (em minutos) do objecto Time
	 * 
	 * @param timeFim
	 * @param timeInicio
	 * @return
	 */
	public static int minutesBetween(Time timeFim, Time timeInicio) {
		SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
		try {
			// Formatting to HH:mm:ss and parsing back removes the date, leaving both values on the
			// same base day, so only clock times are compared. Seconds are zeroed next, so
			// 10:00:59 to 10:01:00 counts as 1 minute. An end earlier than the start gives a
			// negative count.
			Time entrada = new Time(sdf.parse(sdf.format(timeInicio)).getTime());
			Time fim = new Time(sdf.parse(sdf.format(timeFim)).getTime());
			entrada.setSeconds(0);
			fim.setSeconds(0);

			long diff = (fim.getTime() - entrada.getTime());
			diff = ((diff / 1000) / 60);
			return (int) diff;
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * Calcula os minutos entre os horarios e, quando as datas forem de dias
	 * diferentes, multiplica pela quantidade de dias (inclusive)
	 * 
	 * @param timeFim
	 * @param timeInicio
	 * @return
	 */
	public static int minutesBetweenWithDifferentDays(Timestamp timeFim, Timestamp timeInicio) {
		Time horaInicio = new Time(timeInicio.getTime());
		Time horaFim = new Time(timeFim.getTime());
		int horas = minutesBetween(horaFim, horaInicio);
		// diferencaDias counts whole 24-hour blocks. For example, 10:00 to 16:00 on the next day
		// is 30 hours, or 1 day, so the 360 clock-time minutes are doubled to 720. A gap under 24
		// hours keeps the clock-time minutes unchanged.
		int dias = diferencaDias(DateUtil.convertTimestampToDate(timeInicio),
				DateUtil.convertTimestampToDate(timeFim));
		if (dias > 0) {
			return horas * (dias + 1);
		}

		return horas;
	}

	/**
	 * Subtracts the hour and minute fields separately and writes them back onto timeInicio's
	 * calendar. The result therefore keeps timeInicio's date and seconds, and the lenient Calendar
	 * borrows for a negative minute difference: 09:50 to 11:10 gives 2 hours and -40 minutes,
	 * which shows as 01:20.
	 */
	public static Time timeDiff2(Timestamp timeFim, Timestamp timeInicio) {
		Calendar c1 = Calendar.getInstance();
		Calendar c2 = Calendar.getInstance();

		int horas = 0;
		int min = 0;

		c1.setTime(timeInicio);
		c2.setTime(timeFim);

		int horaInicio = c1.get(Calendar.HOUR_OF_DAY);
		int horaFim = c2.get(Calendar.HOUR_OF_DAY);

		int minInicio = c1.get(Calendar.MINUTE);
		int minFim = c2.get(Calendar.MINUTE);

		horas = horaFim - horaInicio;
		min = minFim - minInicio;

		c1.set(Calendar.HOUR_OF_DAY, horas);
		c1.set(Calendar.MINUTE, min);

		return new Time(c1.getTimeInMillis());
	}

	/**
	 * Retorna o semestre em String do Mes...
	 * 
	 * @param data
	 * @return
	 */
	public static String getSemestreFormatadoFromData(java.util.Date data) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(data);
		// Semester 1 covers months 1 to 6 and semester 2 covers months 7 to 12, giving text of the
		// form year/1 or year/2.
		return calendar.get(Calendar.YEAR) + "/" + (getMesCalendario(data) <= 6 ? 1 : 2);
	}

	/**
	 * Retorna a data atual no formato yyyy-MM-dd
	 * 
	 * @return
	 */
	public static String getDateForQuery() {
		return getDateForQuery(Calendar.getInstance().getTime());
	}

	/**
	 * Retorna a data no formato yyyy-MM-dd
	 * 
	 * @param data
	 * @return
	 */
	public static String getDateForQuery(java.util.Date data) {
		if (data == null) {
			return null;
		}
		// Builds a new formatter on each call. A null date gives null here, while getDataFormat
		// gives an empty string.
		return new SimpleDateFormat("yyyy-MM-dd").format(data);
	}

	/**
	 * Converte a data em XMLGregorianCalendar sem milissegundos e sem fuso
	 * 
	 * @param data
	 * @return
	 */
	public static XMLGregorianCalendar dateToXmlGregorianCalendar(java.util.Date data) {
		try {
			// Copies the milliseconds into a GregorianCalendar in the default zone. Setting
			// milliseconds and timezone to Integer.MIN_VALUE, the JAXP undefined-field marker,
			// leaves out both the fraction and the offset in the XML form. Any exception prints
			// its message and returns null.
			Calendar c = Calendar.getInstance();
			c.setTime(data);
			GregorianCalendar gc = new GregorianCalendar();
			gc.setTimeInMillis(c.getTimeInMillis());
			XMLGregorianCalendar dataNovo = DatatypeFactory.newInstance().newXMLGregorianCalendar(gc);
			dataNovo.setMillisecond(Integer.MIN_VALUE);
			dataNovo.setTimezone(Integer.MIN_VALUE);
			return dataNovo;
		} catch (Exception ex) {
			System.out.println(ex.getMessage());
			return null;
		}
	}

	public static java.util.Date xmlGregorianCalendarToDate(XMLGregorianCalendar calendar) {
		// Reads the calendar's fields back into a java.util.Date through toGregorianCalendar.
		return calendar.toGregorianCalendar().getTime();
	}

	/**
	 * Retorna uma data sql com dia 01 do mes
	 * 
	 * @return
	 */
	public static Date onFirstDayOfMonth() {
		Calendar calendar = Calendar.getInstance();
		// Only the day changes; the current time of day stays in the milliseconds.
		calendar.set(Calendar.DAY_OF_MONTH, 1);
		return new Date(calendar.getTimeInMillis());
	}

	/**
	 * Retorna uma data sql com dia maximo do mes
	 * 
	 * @return
	 */
	public static Date onLastDayOfMonth() {
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
		return new Date(calendar.getTimeInMillis());
	}

	/**
	 * mes is 0-based. The day is set to 1 before the month so that a current day such as the 31st
	 * can't roll a shorter month over before its maximum is read.
	 */
	public static Date onLastDayOfMonth(int mes) {
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.DAY_OF_MONTH, 1);
		calendar.set(Calendar.MONTH, mes);
		calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
		return new Date(calendar.getTimeInMillis());
	}

	/**
	 * Unlike the one-argument version, mes is 1-based here and is shifted down by one. Day 1 is
	 * set first for the same rollover reason.
	 */
	public static Date onLastDayOfMonth(int mes, int year) {
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.DAY_OF_MONTH, 1);
		calendar.set(Calendar.MONTH, mes - 1);
		calendar.set(Calendar.YEAR, year);
		calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
		return new Date(calendar.getTimeInMillis());
	}

	public static Date onLastDayOfMonth(Date dt) {
		Calendar from = Calendar.getInstance();
		from.setTime(dt);
		// Keeps dt's time of day and moves it to the last day of its month.
		from.set(Calendar.DAY_OF_MONTH, from.getActualMaximum(Calendar.DAY_OF_MONTH));
		return new Date(from.getTimeInMillis());
	}

	/*
	 * Converte uma string MM/dd/yyyy em Date
	 */
	public static Date getDateToSql(String date) {
		// Parses month-first MM/dd/yyyy text with the shared sdfMMDDYYYY. A parse error prints a
		// stack trace and leaves dataUtil null, so the method returns null.
		java.util.Date dataUtil = null;
		try {
			dataUtil = sdfMMDDYYYY.parse(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return dataUtil == null ? null : new Date(dataUtil.getTime());
	}

	/**
	 * Converte strng dd/MM/yyyy em Date
	 * 
	 * @param date
	 * @return
	 */
	public static Date getDateToSqlSDFDDMMYYYY(String date) {
		// Day-first counterpart that parses dd/MM/yyyy with SDF_DDMMYYY and returns null when
		// parsing fails.
		java.util.Date dataUtil = null;
		try {
			dataUtil = SDF_DDMMYYY.parse(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return dataUtil == null ? null : new Date(dataUtil.getTime());
	}

	/**
	 * The Time keeps its date part in its milliseconds, so crossing midnight moves that date too
	 * while the shown clock time wraps; for example, 23:00 plus 2 hours shows 01:00.
	 */
	public static Time adicionaHoras(Time hora, int horas) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(hora);
		calendar.add(Calendar.HOUR_OF_DAY, horas);
		return new Time(calendar.getTimeInMillis());
	}

	/**
	 * Retorna a quantidade de horas
	 * 
	 * @param dataInicio
	 * @param dataTermino
	 * @return
	 */
	public static int diferencaEmHoras(Time dataInicio, Time dataTermino) {
		// As in the Timestamp overload, dataTermino is subtracted from dataInicio, and the hour
		// count truncates toward zero.
		long secs = ((dataInicio.getTime() - dataTermino.getTime()) / 1000);
		return (int) (secs / 3600);
	}

	/**
	 * Sorts the time since data into Portuguese phrases: under a minute, then minutes, hours up to
	 * a day, "ontem" up to two days, and the weekday name up to seven days. After that it shows
	 * day and month, as the older-date branches below decide. For example, 90 seconds gives "1 min
	 * atrás" and 5000 seconds gives "a 1 h". Month and weekday names come from the default locale.
	 */
	public static String getDateAgo(Timestamp data) {
		if (data == null) {
			return "";
		}

		// getSQLDate() keeps the current time of day, so now is the exact current instant rather
		// than midnight.
		java.util.Date now = DateUtil.getSQLDate();

		long secondsPast = (now.getTime() - data.getTime()) / 1000;

		if (secondsPast < 60) {
			return " agora";
		} else if (secondsPast < 3600) {
			return secondsPast / 60 + " min atrás";
		} else if (secondsPast <= 86400) {
			return "a " + secondsPast / 3600 + " h";
		} else if (secondsPast <= 172800) {
			return "ontem às " + DateUtil.getDataFormat(data, "HH:mm");
		} else if (secondsPast > 172800) {
			if (secondsPast <= 604800) {
				return DateUtil.getDataFormat(data, "EEEE") + " às " + DateUtil.getDataFormat(data, "HH:mm");
			} else {
				// A date from an earlier year shows day, month and year, and an earlier month of
				// this year shows day and month. A date older than a week but in the current month
				// adds the clock time.
				if (DateUtil.yearOf(now) > DateUtil.yearOf(data)) {
					return DateUtil.getDataFormat(data, "dd/MMMM/yyyy");
				} else {
					if (DateUtil.monthOf(now) > DateUtil.monthOf(data)) {
						return DateUtil.getDataFormat(data, "dd/MMMM");
					}
					return DateUtil.getDataFormat(data, "dd/MMMM") + " às " + DateUtil.getDataFormat(data, "HH:mm");
				}
			}
		}

		return "";
	}

	/**
	 * Wraps the Time's milliseconds, so the result carries whatever date the Time value holds.
	 */
	public static Date getSQLDateFromTimeObject(Time time) {
		return new Date(time.getTime());
	}

	/**
	 * Hour from 0 to 23 in the default zone.
	 */
	public static int getCurrentHour() {
		Calendar cal = Calendar.getInstance();
		return cal.get(Calendar.HOUR_OF_DAY);
	}

	public static int getCurrentMinute() {
		Calendar cal = Calendar.getInstance();
		return cal.get(Calendar.MINUTE);
	}

}
