/*
 * Displays a list of arbitrary objects, showing each as the string value of the property named by
 * campo, read with BeansUtil.getValueAtEspecial. setDados rebuilds the items so that item index i
 * matches dados index i, and the getters use that to return the element at the selected index.
 * When fieldValue is set, getValue returns that property of the selected element instead, and
 * setValue with an Integer picks the element whose fieldValue property equals it.
 */
package dalritra.gui.components.combo;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.util.ArrayList;
import java.util.Map;

import javax.swing.JComboBox;

import dalritra.exceptions.GuiException;
import dalritra.gui.components.IComponent;
import dalritra.gui.components.ScaleResolutionUtil;
import dalritra.gui.util.BeansUtil;

public class JComboBoxFlex extends JComboBox implements IComponent {

	private ArrayList dados;
	private String campo;
	protected String fieldValue = null;


	public JComboBoxFlex() {
		this(new ArrayList(0), null, null);
	}

	public JComboBoxFlex(ArrayList dados, String campo) {
		this(dados, campo, null);
	}

	public JComboBoxFlex(ArrayList dados, String campo, String fieldValue) {
		super();
		this.campo = campo;
		this.fieldValue = fieldValue;
		this.setDados(dados);
	}

	public synchronized void setDados(ArrayList dados){
		// Clearing first keeps item positions aligned with the new list; a null list leaves the
		// box empty.
		removeAllItems();
		String item = null;
		this.dados = dados;

		if (this.dados != null) {
			for (int i = 0; i < dados.size(); i++) {
				try {
					item = this.getProperty(dados.get(i));
				} catch (Exception e) {
					e.printStackTrace();
					// A failing property read aborts the load with a RuntimeException, keeping
					// only the items added so far.
					throw new RuntimeException(e);
				}
				addItem(item);
			}
		}
		// Called after all items exist, with the same list; its body here is empty.
		autoSelectAnObject(dados);
	}

	protected synchronized void autoSelectAnObject(ArrayList dados) {
	}

	public void setSelectedItem(Object anObject) {
		// Strings are taken as display text, and other objects are turned into their campo text
		// first. When two elements show the same text, getSelectedIndex finds the first, so the
		// getters return that element.
		if (anObject instanceof String) {
			super.setSelectedItem(anObject);
		} else {
			try {
				super.setSelectedItem(this.getProperty(anObject));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public String getProperty(Object objeto) {
		Object obj = BeansUtil.getValueAtEspecial(objeto, this.campo);
		String item = "";
		// A null property shows as an empty item, so items are never null.
		if (obj != null)
			item = String.valueOf(obj);
		return item;
	}

	public Object getSelectedValue(){

		if (super.getSelectedIndex() != -1) {
			Object obj = this.dados.get(super.getSelectedIndex());
			// Without a fieldValue, or for a null element, the element itself is returned.
			if( this.fieldValue == null || this.fieldValue.isEmpty() || obj == null){
				return obj;
			}
			return BeansUtil.getValueAtEspecial(obj, this.fieldValue);
		}
		return null;
	}

	public Object getValor() {
		if (this.getSelectedIndex() == -1)
			return null;
		return this.dados.get(this.getSelectedIndex());
	}

	public Object getObject() {
		if (this.getSelectedIndex() == -1)
			return null;
		return this.dados.get(this.getSelectedIndex());
	}

	public ArrayList getDados() {
		return dados;
	}

	public String getCampo() {
		return campo;
	}

	public void setCampo(String campo) {
		this.campo = campo;
	}

	public String getFieldValue() {
		return fieldValue;
	}

	public void setFieldValue(String fieldValue) {
		this.fieldValue = fieldValue;
	}

	public void valida() throws GuiException {
		if (this.getSelectedValue() == null)
			throw new GuiException("Nenhum item selecionado");
	}

	public Object getValue() {

		return this.getSelectedValue();
	}

	public boolean isObrigorio() {

		return false;
	}

	public Map getParameters() {

		return null;
	}

	public boolean isComponentSimples() {

		return false;
	}

	public void setState(boolean state) {

		this.setEnabled(state);
	}

	public void setValue(Object objeto) {
		// Only an Integer takes the property path, so Long 5 or String "5" falls to
		// setSelectedItem and is matched by display text. Each matching element is selected in
		// turn, so the last match stays selected; no match leaves the selection unchanged.
		if(objeto instanceof Integer && this.fieldValue != null && !this.fieldValue.isEmpty()){
			// a null list has no match
			for (Object obj : this.dados == null ? new ArrayList() : this.dados) {
				Object value = BeansUtil.getValueAtEspecial(obj, this.fieldValue);
				if(objeto.equals(value)){
					this.setSelectedItem(obj);
				}
			}
		}
		else{
			this.setSelectedItem(objeto);
		}

	}

	public void clear() {
		// Selects the first element when the list has any.
		if (dados != null && dados.size() > 0)
			this.setSelectedIndex(0);
	}

	public void setComponentBorder(javax.swing.border.Border border) {

	}

	public void requestFocusComponent() {
		this.requestFocus();
	}

	public java.awt.Component getComponentEditor() {
		return this;
	}

	public void setPreferredSize(int width, int height) {
		if (height < 23) {//isto ajuda a não ficar muito pequeno
			height = 23;
		}
		super.setPreferredSize(new Dimension(width, ScaleResolutionUtil.getHeightScaledByScreenResolution(height)));
	}

	public void setWidth(int width) {
		this.setPreferredSize(width, 23);
	}
	public void setPreferredSize(int width) {
		this.setPreferredSize(width, 23);
	}
	public void setMaximumSize(int max){

		int defaultHeight = ScaleResolutionUtil.getHeightScaledByScreenResolution(23);

		super.setMaximumSize(new java.awt.Dimension(max, defaultHeight));
	}

	public Dimension getSize() {
		int widestLength = getWidestItemWidth();
		Dimension dim = super.getSize();
		dim.width = Math.max(widestLength, dim.width);
		return dim;
	}

	public int getWidestItemWidth() {
		int numOfItems = this.getItemCount();
		Font font = this.getFont();
		FontMetrics metrics = this.getFontMetrics(font);
		int widest = 0;
		for (int i = 0; i < numOfItems; i++) {
			Object item = this.getItemAt(i);
			int lineWidth = metrics.stringWidth(item.toString());
			widest = Math.max(widest, lineWidth);
		}
		// Labels wider than 1024 pixels keep the current width; narrower ones get 5 pixels of
		// padding.
		if(widest > 1024){

			return super.getSize().width;
		}else{

			return widest + 5;
		}
	}
}
