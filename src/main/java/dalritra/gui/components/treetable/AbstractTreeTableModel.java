/*
 * Supplies the tree navigation and listener storage that tree-table models share. isLeaf and
 * getIndexOfChild are derived from getChildCount and getChild. Listeners are kept in listenerList
 * under TreeModelListener.class.
 */
package dalritra.gui.components.treetable;

import javax.swing.event.EventListenerList;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreePath;

/**
 * Base of the tree-table models: keeps the root and the listeners.
 */
public abstract class AbstractTreeTableModel implements TreeTableModel {

	protected Object root;
	protected EventListenerList listenerList = new EventListenerList();

	public AbstractTreeTableModel(Object root) {
		this.root = root;
	}

	public Object getRoot() {
		return root;
	}

	public boolean isLeaf(Object node) {
		return getChildCount(node) == 0;
	}

	public int getIndexOfChild(Object parent, Object child) {
		// A linear search using equals on each child; -1 when the child is not found under that
		// parent.
		for (int i = 0; i < getChildCount(parent); i++) {
			if (getChild(parent, i).equals(child)) {
				return i;
			}
		}
		return -1;
	}

	public void valueForPathChanged(TreePath path, Object newValue) {
	}

	public void addTreeModelListener(TreeModelListener l) {
		listenerList.add(TreeModelListener.class, l);
	}

	public void removeTreeModelListener(TreeModelListener l) {
		listenerList.remove(TreeModelListener.class, l);
	}

	public Class getColumnClass(int column) {
		return Object.class;
	}

	/**
	 * Only the tree column is editable, so the tree can take its clicks.
	 */
	public boolean isCellEditable(Object node, int column) {
		// Here getColumnClass always returns Object, so no cell is editable unless a subclass
		// reports TreeTableModel.class for a column.
		return getColumnClass(column) == TreeTableModel.class;
	}

	public void setValueAt(Object aValue, Object node, int column) {
	}
}
