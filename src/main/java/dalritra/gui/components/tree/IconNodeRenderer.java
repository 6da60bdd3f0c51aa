/*
 * Renders tree cells with the default renderer, then applies a node's own icon and colours
 * required components red.
 */
package dalritra.gui.components.tree;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

import dalritra.beans.IComponente;

public class IconNodeRenderer extends DefaultTreeCellRenderer  {
	
	@Override
	public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus) {
		// The selection colour is set before delegating, so the default rendering of a selected
		// row uses it.
		setBackgroundSelectionColor(new Color(179,209,212));	
		super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
		
    	if (value instanceof ComponentNode) {
    		ComponentNode no = (ComponentNode) value;
    		
    		if (no.getIcone() != null) {
    			setIcon(no.getIcone());
    		}
    		
    		// Only IComponente payloads change the text colour: "S" in any case gives red,
    		// anything else black. Other nodes keep the colour set by the default rendering.
    		if(no.getObjeto() instanceof IComponente) {
    			if("S".equalsIgnoreCase(((IComponente)no.getObjeto()).getObrigatorio())) {
    				setForeground(Color.RED);
    			} else {
        			setForeground(Color.BLACK);
    			}
    		}
    	}
    	return this;
    }
}
