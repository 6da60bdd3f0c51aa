/*
 * Holds the label shown in the popup menu and the IPopUpEvent run when that entry is chosen.
 */
package dalritra.gui.mouseevent;

public class PopUpItem {
	private String descricao;
	private IPopUpEvent popUpEvent;
	public String getDescricao() {
		return descricao;
	}
	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}
	public IPopUpEvent getPopUpEvent() {
		return popUpEvent;
	}
	public void setPopUpEvent(IPopUpEvent popUpEvent) {
		this.popUpEvent = popUpEvent;
	}
	
}
