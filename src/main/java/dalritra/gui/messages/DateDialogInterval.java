/*
 * Turns the date dialog into a start and end pair, adding an end-date field labelled Até. It
 * counts as valid only when both dates are present and the end is not before the start.
 */
package dalritra.gui.messages;

import java.awt.Window;
import java.sql.Date;

import dalritra.gui.FrameConfig;
import dalritra.gui.cadastro.FrameCadastro;
import dalritra.gui.components.data.DateUtil;
import dalritra.gui.components.data.SQLData;
import dalritra.gui.components.label.Label;

public class DateDialogInterval extends DateDialog {
	
	protected SQLData tfDataFim;
	
	protected Label lbDataFim;
	
	public DateDialogInterval(Window owner, String title, String message) {
		this(owner, title, message, DateUtil.getSQLDate(), DateUtil.getSQLDate());
	}

	public DateDialogInterval(Window owner, String title, String message, java.sql.Date dataInicio, java.sql.Date dataFim) {
		// The parent constructor calls showDialog, which is empty here, so the dialog stays hidden
		// until both dates are set.
		super(owner, title, message);
		
		this.tfData.setValue(dataInicio);
		this.tfDataFim.setValue(dataFim);
		
		showDialogInterval();
	}

	@Override
	public void initComponents() {

		super.initComponents();

		// Assigned here rather than in a field initializer because this runs inside the parent
		// constructor.
		tfDataFim = new SQLData();
		lbDataFim = new Label("Até");

		lbData.setText("De:");

		tfDataFim.setValue(DateUtil.getSQLDate());
		
		getContentPane().add(lbDataFim, FrameCadastro.grid().pos(1, 2));
		getContentPane().add(tfDataFim, FrameCadastro.grid().pos(1, 3));
	}

	// the dialog is shown by showDialogInterval once both dates are set
	public void showDialog() {

	}

	public void showDialogInterval() {
		pack();
		new FrameConfig(this);
	}

	public Date getDataFim() {
		return tfDataFim.getValue();
	}

	public Date getDataInicio() {

		return tfData.getValue();
	}
	
	public boolean isValidDate() {
		if (this.getDataInicio() == null || this.getDataFim() == null) {
			return false;
		} else {
			// Rejects the pair when the end date compares as earlier than the start.
			if (DateUtil.compareOnlyDates(this.getDataFim(), this.getDataInicio()) < 0) {
				return false;
			}
		}
		return true;
	}
}
