/*
 * Tree-table node whose text, when it is a group node, is the group attribute's value read from
 * its own object; plain item nodes show empty text.
 */
package dalritra.gui.components.treetable;

import javax.swing.ImageIcon;

import dalritra.gui.components.tree.ComponentNode;
import dalritra.gui.util.BeansUtil;

public class ItemNode extends ComponentNode {
	String group = null;
	
	public ItemNode(Object obj, ImageIcon icone) {
		super(obj, icone);
	}
	
	public ItemNode(String label, Object obj, ImageIcon icone) {
		super(label, obj, icone);
	}


	public String getGroup() {
		return group;
	}

	public void setGroup(String group) {
		this.group = group;
	}


	@Override
	public String toString() {
		if(group != null) {
			// String.valueOf turns a null attribute value into the text "null".
			return String.valueOf(BeansUtil.getValueAtEspecial(super.getObjeto(), group));
		} else {
			return "";
		}
		 
	}
}
