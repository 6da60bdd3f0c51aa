/*
 * Extends the month-stepping button bar with two SQLData fields and their labels, and builds SQL
 * filter fragments from the chosen dates. initComponents rebuilds the panel after the parent's
 * setup, placing start label, start field, end label, end field and the two buttons in one row.
 * The start label stays hidden until it gets non-empty text.
 */
package dalritra.gui.components.data;

import java.awt.Dimension;
import java.sql.Date;

import dalritra.gui.components.ScaleResolutionUtil;
import dalritra.gui.components.label.Label;

public class DateChangeInterval extends DateChangeIntervalButton {

	private static final long serialVersionUID = 1L;

	protected Label lbDataInicio;
	protected Label lbDataFim;

	public DateChangeInterval() {
		// The super constructor already runs this overridden initComponents, so it runs twice;
		// removeAll at each start makes the second pass replace the first.
		initComponents();
	}

	@Override
	public void initComponents() {

		super.initComponents();

		// Clears the parent's layout so the buttons, with their listeners, can be re-added after
		// the fields.
		this.removeAll();

		tfDataInicio = new SQLData();
		tfDataFim = new SQLData();

		lbDataInicio = new Label() {
			@Override
			public void setText(String text) {
				super.setText(text);

				// Null or empty text leaves the label's visibility unchanged.
				if (text != null && !text.isEmpty()) {
					super.setVisible(true);
				}
			}
		};

		lbDataFim = new Label("Até:");

		int defaultHeight = ScaleResolutionUtil
				.getHeightScaledByScreenResolution(23);

		lbDataInicio.setMinimumSize(new Dimension(120, defaultHeight));
		tfDataInicio.setMinimumSize(new Dimension(120, defaultHeight));

		lbDataFim.setMinimumSize(new Dimension(120, defaultHeight));
		tfDataFim.setMinimumSize(new Dimension(120, defaultHeight));

		this.add(lbDataInicio, grid().pos(0, 0));
		this.add(tfDataInicio, grid().pos(0, 1));
		this.add(lbDataFim, grid().pos(0, 2));
		this.add(tfDataFim, grid().pos(0, 3));
		this.add(btPrevious, grid().pos(0, 4));
		this.add(btNext, grid().pos(0, 5));

		lbDataInicio.setVisible(false);
	}

	public void setLabelInicio(String label) {
		this.lbDataInicio.setText(label);
	}

	public void setLabelFim(String label) {
		this.lbDataFim.setText(label);
	}

	public Date getDataInicio() {
		return tfDataInicio.getValue();
	}

	public Date getDataFim() {
		return tfDataFim.getValue();
	}

	public void setDataInicio(Date date) {
		tfDataInicio.setDate(date);
	}

	public void setDataFim(Date date) {
		tfDataFim.setDate(date);
	}

	@Override
	public void setState(boolean state) {

		tfDataInicio.setState(state);
		tfDataFim.setState(state);

		btPrevious.setState(state);
		btNext.setState(state);
	}

	/**
	 * Gives an empty string when field is null or both dates are empty; otherwise one or two
	 * clauses, each starting with and. Example: only a start date yields " and f >= 'yyyy-MM-dd' "
	 * with that date filled in.
	 */
	@Override
	public String toFilterSQL(String field) {

		if (field == null) {
			return "";
		}

		if (this.tfDataInicio.getValue() == null
				&& this.tfDataFim.getValue() == null) {
			return "";
		}

		String whereInicio = "";

		if (this.tfDataInicio.getValue() != null) {
			whereInicio = " and " + field + " >= '"
					+ this.tfDataInicio.getValueAsSQLFilter() + "' ";
		}

		String whereFim = "";

		if (this.tfDataFim.getValue() != null) {
			whereFim = " and " + field + " <= '"
					+ this.tfDataFim.getValueAsSQLFilter() + "' ";
		}

		return whereInicio + whereFim;
	}

	@Override
	public void clear() {
		super.clear();

		tfDataInicio.clear();
		tfDataFim.clear();
	}
}
