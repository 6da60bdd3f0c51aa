/*
 * Holds one dependency link used by ObjectLov: the upstream lookup, the field read from its
 * selection, and the probe field written with that value.
 */
package dalritra.gui.components.lov;

public class SetterLov {

	private ObjectLov lov;
	private String fieldOrigem;
	private String fieldDestino;

	public ObjectLov getLov() {
		return lov;
	}

	public void setLov(ObjectLov lov) {
		this.lov = lov;
	}

	public String getFieldOrigem() {
		return fieldOrigem;
	}

	public void setFieldOrigem(String fieldOrigem) {
		this.fieldOrigem = fieldOrigem;
	}

	public String getFieldDestino() {
		return fieldDestino;
	}

	public void setFieldDestino(String fieldDestino) {
		this.fieldDestino = fieldDestino;
	}

}
