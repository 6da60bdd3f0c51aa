/*
 * Abstract file-picker row: a non-editable text field in the center with a "Procurar..." button on
 * its east side. A button click calls the subclass's pesquisar, which decides how to search and
 * what to put in file and tfFile. setState enables or disables both controls together, and
 * setStateError and setStateNormal switch the field's background between red and white.
 */
package dalritra.gui.components.chooser;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextField;

import dalritra.gui.components.IComponent;
import dalritra.gui.consulta.IResultConsulta;

public abstract class ChooserComponent extends JPanel implements
		IResultConsulta, IComponent {

	public static String TEXT_DEFAULT = "";

	protected JTextField tfFile;

	protected File file;

	protected JButton button;
	
	protected ArrayList objetos = new ArrayList();

	/**
	 * initComponent runs inside the superclass constructor, before any subclass field initializers
	 * run.
	 */
	protected ChooserComponent() {
		initComponent();
	}

	public void initComponent() {
		setLayout(new BorderLayout());

		tfFile = new JTextField();
		button = new JButton();

		tfFile.setEditable(false);
		button.setText("Procurar...");
		button.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				pesquisar();
			}
		});

		add(button, BorderLayout.EAST);
		add(tfFile, BorderLayout.CENTER);
	}

	/**
	 * Sets only the width. The field height is always 20.
	 */
	public void preferredSize(int size) {
		tfFile.setPreferredSize(new Dimension(size, 20));
	}

	public JTextField getTfDescricao() {
		return tfFile;
	}

	public void setTfDescricao(JTextField tfDescricao) {
		this.tfFile = tfDescricao;
	}

	public JButton getButton() {
		return button;
	}

	public void setButton(JButton button) {
		this.button = button;
	}

	@Override
	public void setState(boolean state) {
		button.setEnabled(state);
		tfFile.setEnabled(state);
	}

	/**
	 * A light red background marks an error until setStateNormal sets it back to white.
	 */
	public void setStateError() {
		tfFile.setBackground(new Color(255, 153, 153));
	}

	public void setStateNormal() {
		tfFile.setBackground(Color.WHITE);
	}

	public File getFile() {
		return file;
	}

	public void setFile(File file) {
		this.file = file;
	}

	public abstract void pesquisar();

}
