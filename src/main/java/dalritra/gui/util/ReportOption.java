/*
 * Pairs a report identifier with its label, both fixed at construction, as a serializable value
 * with getters only.
 */
package dalritra.gui.util;

import java.io.Serializable;

public class ReportOption implements Serializable {
    
    private final String report;
    private final String label;

    public ReportOption(String report, String label) {
        this.report = report;
        this.label = label;
    }

    public String getReport() {
        return report;
    }

    public String getLabel() {
        return label;
    }

    
}
