/*
 * Shows a single SwingX month calendar inside the project's grid panel, with no listeners or
 * accessors.
 */
package dalritra.gui.components.data;

import dalritra.gui.components.panel.Panel;

import org.jdesktop.swingx.JXMonthView;

public class DateSelection extends Panel {

	JXMonthView monthView = new JXMonthView();

	public DateSelection() {
		super();
		this.monthView.setName("monthView");
		

		this.add(this.monthView, grid());
	}

}
