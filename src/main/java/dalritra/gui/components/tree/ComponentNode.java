/*
 * Tree node that keeps a payload object and an optional icon alongside the user object the tree
 * uses for its label.
 */
package dalritra.gui.components.tree;

import javax.swing.ImageIcon;
import javax.swing.tree.DefaultMutableTreeNode;

public class ComponentNode extends DefaultMutableTreeNode {
	private Object objeto;
	private ImageIcon icone;
	
	public ComponentNode(Object obj, ImageIcon icone) {
		super(obj);
		this.objeto = obj;
		this.icone = icone;
	}
	
	/**
	 * The label becomes the user object, so the tree shows the label while getObjeto returns the
	 * separate payload.
	 */
	public ComponentNode(String label, Object obj, ImageIcon icone) {
		super(label);
		this.objeto = obj;
		this.icone = icone;
	}

	public ImageIcon getIcone() {
		return icone;
	}

	public void setIcone(ImageIcon icone) {
		this.icone = icone;
	}

	public Object getObjeto() {
		return objeto;
	}

	public void setObjeto(Object objeto) {
		this.objeto = objeto;
	}
	
}
