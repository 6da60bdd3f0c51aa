/*
 * Tree-table model that wraps each data object in an ItemNode under a fixed root and can nest the
 * items under group nodes, one level per grouping attribute. Each column's cell value is read from
 * the node's object through the attribute name at the same index.
 */
package dalritra.gui.components.treetable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import dalritra.gui.components.tree.ComponentNode;
import dalritra.gui.util.BeansUtil;

public class DefaultTreeTableModel extends AbstractTreeTableModel{
	/** Atributos **/
	private String[] groups = null;
	
	/** Array cotendo os nomes das colunas **/
	private String[] columnsNames = new String[0];
	
	/** Array com o nome do atributo do objeto que determina o valor para a coluna **/
	private String[] atributos = new String[0];
	
	/** Lista de objetos **/
	private ArrayList dados = new ArrayList();
	
	
	/** Construtor **/
	public DefaultTreeTableModel(String[] columnsNames, String[] atributos) {
		super(new ItemNode("root", null));
		this.columnsNames = columnsNames;
		this.atributos = atributos;
	}
	
	@Override
	public int getColumnCount() {
		if(columnsNames == null) 
			return 0;
		
		return columnsNames.length;
	}

	@Override
	public String getColumnName(int column) {
		if(columnsNames != null && column < columnsNames.length ) return columnsNames[column];
		return null;
	}

	@Override
	public Object getValueAt(Object obj, int column) {
		if(atributos == null || column >= atributos.length) {
			return null;
		}
		
		if(obj instanceof ItemNode) {
			ItemNode node = (ItemNode) obj;
			Object value = node.getObjeto();
			return BeansUtil.getValueAtEspecial(value, atributos[column]);
		} 
		return null;
	}
	
	@Override
	public Class getColumnClass(int column) {
		// The first column is reported as the tree column only when grouping is active.
		if(groups != null && groups.length > 0 && column == 0) {
			return TreeTableModel.class;
		}
		
		return Object.class;
	}

	@Override
	public Object getChild(Object parent, int index) {
		// Only ComponentNode parents have children here; a negative index or any other parent
		// gives null.
		if(parent instanceof ComponentNode && index >= 0) {
			ComponentNode node = (ComponentNode) parent;
			return node.getChildAt(index);
		}
		return null;
	}
	
	@Override
	public int getChildCount(Object parent) {
		if(parent instanceof ComponentNode) {
			ComponentNode node = (ComponentNode) parent;
			return node.getChildCount();
		}
		return 0;
	}

	@Override
	public void setDados(ArrayList dados) {
		if(dados != null) {			
			this.dados = dados;
			
			ItemNode root = (ItemNode) getRoot();
			root.removeAllChildren();
			
			ArrayList<ItemNode> allNodes = createNodesFromArray(dados);
			
			if(groups != null && groups.length > 0) {
				
				// Groups are applied from last to first, so the innermost group nodes are built
				// first and then wrapped by the outer ones. With groups {"a","b"}, items are first
				// grouped by the key [b, a], then those group nodes by [a], giving root, then a,
				// then b, then the items.
				for(int i = groups.length - 1; i >= 0; i--) {
					String groupAtt = groups[i];
					allNodes = createNodesByGroup(allNodes, groupAtt);
				}
			}
			
			for(ItemNode itemNode : allNodes) {
				root.add(itemNode);
			}
		}
		
	}
	
	public ArrayList<ItemNode> createNodesFromArray(ArrayList dados) {
		ArrayList<ItemNode> nodes = new ArrayList<ItemNode>();
		
		if(dados != null) {
			for(Object obj : dados) {
				nodes.add(new ItemNode(obj, null));
			}
		}
		
		return nodes;
	}

	/**
	 * Each group node reuses the object of the first item that opens it and records the attribute,
	 * so its label is that attribute's value. Groups come out in HashMap order, not input order.
	 */
	public ArrayList<ItemNode> createNodesByGroup(ArrayList<ItemNode> nodes, String group) {
		if(group == null) return nodes;
		
		Map<Object, ItemNode> nodesGroup = new HashMap<Object, ItemNode>();
		
		for(ItemNode item : nodes) {
			ItemNode groupNode = null;
			List<Object> groupKey = new ArrayList<Object>();
			groupKey.add(BeansUtil.getValueAtEspecial(item.getObjeto(), group));
			// The outer groups' values join the key, so an inner group stays inside one outer group.
			for(int i = 0; groups != null && i < groups.length && !group.equals(groups[i]); i++) {
				groupKey.add(BeansUtil.getValueAtEspecial(item.getObjeto(), groups[i]));
			}
			
			if(nodesGroup.containsKey(groupKey)) {
				groupNode = nodesGroup.get(groupKey);
			} else {
				groupNode = new ItemNode(item.getObjeto(), null);
				groupNode.setGroup(group);
				nodesGroup.put(groupKey, groupNode);
			}
			
			groupNode.add(item);
		}
		
		return new ArrayList<ItemNode>(nodesGroup.values());
	}

	public String[] getGroups() {
		return groups;
	}

	@Override
	public void setGroups(String[] groups) {
		this.groups = groups;
	}
	
	@Override
	public ArrayList getDados() {
		return dados;
	}
	
	
	
}
