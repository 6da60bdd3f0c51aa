/*
 * Tree model that only hands its root node to DefaultTreeModel.
 */
package dalritra.gui.components.tree;

import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;

public class ComponentTreeModel extends DefaultTreeModel {

	public ComponentTreeModel(TreeNode root) {
		super(root);
	}
}
