/*
 * Provides a panel whose previous and next buttons shift a start and end SQLData pair by one
 * month, plus helpers to set a whole-month range and build a date WHERE clause. The two fields
 * stay null here and are created by subclasses such as DateChangeInterval, so every accessor
 * checks both the field and its date for null. The two ends are moved independently.
 */
package dalritra.gui.components.data;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Date;

import dalritra.gui.components.button.Button;
import dalritra.gui.components.panel.Panel;

public class DateChangeIntervalButton extends Panel {

	protected SQLData tfDataInicio;
	protected SQLData tfDataFim;

	protected Button btPrevious;
	protected Button btNext;

	public DateChangeIntervalButton() {
		initComponents();
	}

	public void initComponents() {

		btPrevious = new Button();
		btPrevious.setText("<<");

		btNext = new Button();
		btNext.setText(">>");

		this.add(btPrevious, grid().pos(0, 0));
		this.add(btNext, grid().pos(0, 1));

		// The listeners call the public methods, so a subclass overriding previousMonth or
		// nextMonth changes what the buttons do.
		this.btPrevious.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				previousMonth();
			}
		});

		this.btNext.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				nextMonth();
			}
		});

	}

	public void previousMonth() {
		this.addMesInicio(-1);
		this.addMesFim(-1);
	}

	public void nextMonth() {
		this.addMesInicio(1);
		this.addMesFim(1);
	}

	public void addMesInicio(int value) {
		if (tfDataInicio != null) {
			if (tfDataInicio.getValue() != null) {
				tfDataInicio.setValue(DateUtil.adicionaMeses(
						tfDataInicio.getValue(), value));
			}
		}
	}

	/**
	 * If the end date was the last day of its month before the move, it is snapped to the last day
	 * of the new month. Example: an end on day 30 of a 30-day month, moved forward into a 31-day
	 * month, becomes day 31.
	 */
	public void addMesFim(int value) {
		if (tfDataFim != null) {
			if (tfDataFim.getValue() != null) {
				java.sql.Date data = DateUtil.getSQLDate(DateUtil
						.adicionaMeses(tfDataFim.getValue(), value));
				
				// keeps the end date on the last day of the month when it already was
				if (isUltimoDiaMes(tfDataFim.getValue())) {
					data = DateUtil.getSQLDate(DateUtil.getUltimoDiaDoMes(data));
				}
				tfDataFim.setValue(data);
			}
		}
	}
	
	/**
	 * Compares only the date parts, so any time of day on the month's last day still counts.
	 */
	public boolean isUltimoDiaMes(java.sql.Date data) {
		
		Date ultimoDia = DateUtil.getSQLDate(DateUtil.getUltimoDiaDoMes(data));

		if (DateUtil.compareOnlyDates(ultimoDia, data) == 0) {
			return true;
		}
		
		return false;
	}

	/**
	 * A null base is ignored; otherwise the range becomes the first through the last day of the
	 * base date's month.
	 */
	public void setMonthInterval(java.sql.Date dataBase) {

		if (dataBase == null) {
			return;
		}

		Date dataInicio = DateUtil.getSQLDate(DateUtil
				.getPrimeiroDiaDoMes(dataBase));

		Date dataFim = DateUtil.getSQLDate(DateUtil.getUltimoDiaDoMes(dataBase));

		if (tfDataInicio != null) {
			tfDataInicio.setValue(dataInicio);
		}

		if (tfDataFim != null) {
			tfDataFim.setValue(dataFim);
		}
	}

	public void setDataInicio(Date dataInicio) {
		if (tfDataInicio != null) {
			tfDataInicio.setValue(dataInicio);
		}
	}

	public void setDataFim(Date dataFim) {
		if (tfDataFim != null) {
			tfDataFim.setValue(dataFim);
		}
	}

	public java.sql.Date getDataInicio() {
		if (tfDataInicio != null) {
			return tfDataInicio.getValue();
		}
		return null;
	}

	public java.sql.Date getDataFim() {
		if (tfDataFim != null) {
			return tfDataFim.getValue();
		}
		return null;
	}

	/**
	 * Starting from 1=1 lets each present bound be appended with and; with neither date the clause
	 * is just 1=1. Wrapping field in date() compares by day, ignoring any time part of the column.
	 */
	public String getQueryWhere(String field) {

		String where = " 1=1 ";

		if (getDataInicio() != null) {
			where += " and date(" + field + ") >= '"
					+ DateUtil.getDateForQuery(getDataInicio()) + "' ";
		}

		if (getDataFim() != null) {
			where += " and date(" + field + ") <= '"
					+ DateUtil.getDateForQuery(getDataFim()) + "' ";
		}

		return where;
	}

	public Button getBtPrevious() {
		return btPrevious;
	}

	public void setBtPrevious(Button btPrevious) {
		this.btPrevious = btPrevious;
	}

	public Button getBtNext() {
		return btNext;
	}

	public void setBtNext(Button btNext) {
		this.btNext = btNext;
	}

}
