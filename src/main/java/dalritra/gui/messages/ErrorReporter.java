/*
 * Base for reporters of an IncidentInfo; getActionName defaults to null.
 */
package dalritra.gui.messages;

public abstract class ErrorReporter
{
    abstract public void reportIncident(IncidentInfo pIncidentInfo);

    public String getActionName() {
        return null;
    }
}
