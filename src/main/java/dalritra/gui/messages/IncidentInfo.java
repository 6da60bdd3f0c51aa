package dalritra.gui.messages;

/**
 * The incident handed to ErrorReporter.reportIncident.
 */
public class IncidentInfo {
}
