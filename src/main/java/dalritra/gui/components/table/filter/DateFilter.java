/*
 * Popup filter with two date fields that turns a start date, an end date or both into an SQL
 * condition on the column named by field. WindowFilter's constructor calls initComponents, which
 * builds the fields and the date formatter, so getSqlStatement, isFiltered and the date getters
 * rely on it having run.
 */
package dalritra.gui.components.table.filter;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.Window;
import java.sql.Date;
import java.text.SimpleDateFormat;

import javax.swing.BorderFactory;

import dalritra.gui.cadastro.FrameCadastro;
import dalritra.gui.components.data.SQLData;
import dalritra.gui.components.label.Label;
import dalritra.gui.components.panel.Panel;

public class DateFilter extends WindowFilter {

    protected SimpleDateFormat sdf;

    protected Label lbDataInicio, lbDataFim;
    protected SQLData tfDataInicio, tfDataFim;

    public DateFilter(Window owner, String field) {
        super(owner, field);
    }

    public void initComponents() {

        super.initComponents();

        Panel panel = new Panel();
        // Dates are written as yyyy-MM-dd text inside single quotes, so the column is compared
        // against a date literal.
        sdf = new SimpleDateFormat("yyyy-MM-dd");

        lbDataInicio = new Label("");
        lbDataFim = new Label("Até");
        tfDataInicio = new SQLData();
        tfDataFim = new SQLData();

        panel.add(tfDataInicio, FrameCadastro.grid().line(0).col(1));
        panel.add(lbDataFim, FrameCadastro.grid().line(0).col(2));
        panel.add(tfDataFim, FrameCadastro.grid().line(0).col(3));

        GridBagConstraints gbc = FrameCadastro.grid().line(0).col(0).fill().expand();
        gbc.insets = new Insets(10, 10, 10, 10);
        panelCenter.add(panel, gbc);

        panelCenter.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, Color.LIGHT_GRAY));

        pack();
    }

    @Override
    public String getSqlStatement() {
        if (field != null) {
            String query = "";
            if (tfDataInicio.getValue() != null) {
                query += " and " + field + " >= '" + sdf.format(tfDataInicio.getValue()) + "' ";
            }
            if (tfDataFim.getValue() != null) {
                query += " and " + field + " <= '" + sdf.format(tfDataFim.getValue()) + "' ";
            }
            // drop the leading "and"
            query = query.replaceFirst("and", "");
            return query;
        } else {
            return null;
        }
    }

    /**
     * Filtered when at least one of the two dates is filled.
     */
    public boolean isFiltered() {
        if (tfDataInicio.getValue() == null && tfDataFim.getValue() == null) {
            return false;
        } else {
            return true;
        }
    }

    public Date getDataInicio() {
        return tfDataInicio.getValue();
    }

    public Date getDataFim() {
        return tfDataFim.getValue();
    }

    /**
     * After clearing, isFiltered is false and getSqlStatement returns an empty string for a set
     * field.
     */
    public void clearFilter() {
        tfDataInicio.clear();
        tfDataFim.clear();
    }
}
