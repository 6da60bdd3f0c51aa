/*
 * Implements a lookup field that selects one bean of a configured class, either by code or by
 * description, using the inherited code and description text fields. Each search first builds a
 * probe object with populaObjeto: a preset or fresh instance, filled with values copied from the
 * upstream lookups registered as dependencies, then with the typed code and description. The probe
 * goes to a custom ComponentAction when one is set, otherwise to the screen manager. The result is
 * stored in objeto, shown by refresh and announced to the selection listeners, and each search
 * clears the lookups registered as dependents of this one.
 */
package dalritra.gui.components.lov;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.lang.reflect.Field;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;

import dalritra.beans.ITelaManager;
import dalritra.exceptions.GuiException;
import dalritra.gui.FrameConfig;
import dalritra.gui.actions.ComponentAction;
import dalritra.gui.cadastro.FrameCadastro;
import dalritra.gui.components.ScaleResolutionUtil;
import dalritra.gui.components.table.IChangeSelection;
import dalritra.gui.constructor.TelaController;
import dalritra.gui.images.Imagens;
import dalritra.gui.messages.MessagesDialog;
import dalritra.gui.util.BeansUtil;

import net.vidageek.mirror.dsl.Mirror;

public class ObjectLov extends LovComponent
{

	public static String P_ID_OBJETO = "P_ID_OBJETO";

	/**
	 * Border the component had before the first non-null setComponentBorder call.
	 */
	private Border border;
	/**
	 * Objeto selecionado.
	 */
	protected Object objeto = null;

	/**
	 * Uma instância do objeto para efetuar as consultas.
	 */
	protected Object objetoInstance;
	/**
	 * Bean class that newInstanceOfObject instantiates and whose fields are read by reflection;
	 * getDeclaredField finds only fields declared on this class itself, not inherited ones.
	 */
	private Class classe;
	/**
	 * When set, replaces the manager's primary-key lookup in findByCodigo.
	 */
	protected ComponentAction actionPrimaryKey;
	/**
	 * When set, replaces the manager's search in findByDescricao; its result must be an ArrayList
	 * or null.
	 */
	protected ComponentAction actionOtherFields;
	private String telaConsulta;
	private String fieldCodigo;
	private String fieldDescricao;
	protected ITelaManager manager = TelaController.getInstance().getManager();
	/**
	 * Chooses what getValue returns: "int" gives the code field, "str" gives the description
	 * field, anything else gives the whole object.
	 */
	protected String text;
	private ComponentAction componentAction;
	private String messageError;
	private ArrayList<SetterLov> dependencias = new ArrayList<SetterLov>(0);
	private ArrayList<ObjectLov> dependentes = new ArrayList<ObjectLov>(0);
	protected Window window;
	/**
	 * Set by setItens; makes only the next getComponentEditor call return the code field.
	 */
	private boolean codigoEditor = false;
	private IChangeSelection iChangeSelection = null;
	private IChangeSelection clearListener = null;
	/**
	 * Probe built from the text fields at the last search, kept for callers.
	 */
	private Object referenciaConsulta = null;
	protected JButton btCadastro;
	protected Class<? extends FrameCadastro> frameBotaoCadastro = null;

	public ObjectLov(Window window)
	{
		this.window = window;
	}

	public ObjectLov()
	{
	}

	public ObjectLov(boolean popula)
	{
		populaObjeto();
	}

	public String getDefaultOrderBy()
	{
		return null;
	}

	/**
	 * The description is blanked first, so the probe carries only the typed code plus dependency
	 * values. populaObjeto is called twice, so referenciaConsulta is a separate instance from the
	 * probe sent to the lookup.
	 */
	@SuppressWarnings("rawtypes")
	@Override
	public void findByCodigo()
	{
		try
		{
			tfDescricao.setText("");
			Object objeto = populaObjeto();
			referenciaConsulta = populaObjeto();
			// A null probe means a dependency failed, with its error already shown, or no instance
			// could be made; the current selection is then left untouched.
			if (objeto == null)
				return;
			if (actionPrimaryKey != null)
			{
				objeto = actionPrimaryKey.execute(objeto);
				// A list returned by the action is reduced to its first element; an empty one finds
				// nothing.
				if (objeto instanceof ArrayList)
					objeto = ((ArrayList) objeto).size() > 0 ? ((ArrayList) objeto).get(0) : null;
			}
			else if (manager != null)
			{
				objeto = findPrimaryKey(objeto);
			}

			if (objeto != null)
			{
				setObject(objeto);
				clearDependentes();
			}
			else
			{
				setObject(null);
				clearDependentes();
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			// A failed lookup selects nothing, and the user is told why.
			setObject(null);
			clearDependentes();
			MessagesDialog.showException(window, e);
		}
	}

	public Object findPrimaryKey(Object objeto) throws GuiException
	{
		return manager.findByPrimaryKey(objeto);
	}

	@SuppressWarnings("rawtypes")
	public ArrayList findOtherFields(Object objeto) throws GuiException
	{
		return manager.findByOtherFields(objeto, getDefaultOrderBy(), 20);
	}

	/**
	 * The code field is blanked first, so the probe holds only the description and dependency
	 * values. The manager is given getDefaultOrderBy and a limit of 20. The full list goes to the
	 * inherited objetos, and the first match is stored directly in objeto without calling
	 * setObject, so no refresh and no selection event happen on a hit.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void findByDescricao()
	{
		try
		{
			referenciaConsulta = populaObjeto();
			tfCodigo.setText("");
			Object objeto = populaObjeto();
			if (objeto == null)
				return;
			objetos = new ArrayList<Object>(0);
			if (actionOtherFields != null)
			{
				objetos = (ArrayList) actionOtherFields.execute(objeto);
			}
			else if (manager != null)
			{
				objetos = findOtherFields(objeto);
			}
			if (objetos != null && objetos.size() > 0)
			{
				this.objeto = objetos.get(0);
				clearDependentes();
			}
			else
			{
				this.objeto = null;
				setObject(this.objeto);
				clearDependentes();
				// Written after setObject(null), because refresh inside it blanks the description.
				tfDescricao.setText(TEXT_DEFAULT);
			}

		}
		catch (RemoteException e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public Object getObject()
	{
		return objeto;
	}

	/**
	 * Does nothing when telaConsulta is null or empty; the owning window is resolved lazily from
	 * the component tree.
	 */
	@Override
	public void pesquisar()
	{
		if (this.telaConsulta != null && !this.telaConsulta.equals(""))
		{
			if (TelaController.getInstance().getManager() != null)
			{
				if (window == null)
					window = SwingUtilities.windowForComponent(this);

				Window fc = TelaController.getInstance().getManager()
						.getFrame(this.telaConsulta, window, true, this, false);
				new FrameConfig(window, fc);

			}
			else
			{
				MessagesDialog.errorMessage("O gerenciador de telas não foi informado. (TelaManager)");
			}

		}
	}

	/**
	 * Each text field is filled independently, and any failure blanks only that field.
	 */
	@Override
	public void refresh()
	{
		if (objeto != null)
		{

			try
			{
				Field field = classe.getDeclaredField(fieldCodigo);
				field.setAccessible(true);
				Object obj = field.get(objeto);
				// A null code value throws here and falls into the catch, which leaves the field
				// blank.
				tfCodigo.setText(obj.toString());
			}
			catch (Exception e)
			{
				tfCodigo.setText("");
			}

			try
			{
				String valor = (String) BeansUtil.getValueAtEspecial(objeto, fieldDescricao);
				tfDescricao.setText(valor);
				// Moves the caret to the start so that a long description shows its beginning.
				tfDescricao.setCaretPosition(0);
			}
			catch (Exception e)
			{
				tfDescricao.setText("");
			}

		}
		else
		{
			tfCodigo.setText("");
			tfDescricao.setText("");
			if (clearListener != null)
				clearListener.onChangeSelection();
		}
	}


	/**
	 * Adiciona botão para abrir o cadastro/edição do registro
	 */
	public void addEditButton(Class<? extends FrameCadastro> frame, String tooltip) 
	{
		// A null frame class adds nothing; otherwise the button goes in column 5, row 0 of the
		// panel's grid-bag layout.
		if (frame != null) 
		{
			frameBotaoCadastro = frame;

			btCadastro  = new JButton();

			btCadastro.setIcon(Imagens.getInstance().createIcon("edit_20.png"));

			//calcula a altura do botão de acordo com a resolução
			int buttonHeight = ScaleResolutionUtil.getHeightScaledByScreenResolution(23);
			// Fixed width of 30, with a height of 23 scaled to the screen resolution.
			btCadastro.setPreferredSize(new Dimension(30, buttonHeight));

			btCadastro.addActionListener(new ActionListener()
			{

				@Override
				public void actionPerformed(ActionEvent e) 
				{	
					showFrameCadastro();	
				}

			});

			if (tooltip != null && !tooltip.isEmpty())
				btCadastro.setToolTipText(tooltip);

			GridBagConstraints gbc = new GridBagConstraints();
			gbc.gridx = 5;
			gbc.gridy = 0;
			add(btCadastro, gbc);
		}
	}

	/**
	 * Esconde o botão de edição
	 */
	public void hideEditButton()
	{
		if (btCadastro != null)
			btCadastro.setVisible(false);
	}

	/**
	 * Mostra o frame cadastro do registro atual do LOV
	 */
	public void showFrameCadastro()
	{
		if (frameBotaoCadastro != null)
		{
			try 
			{
				// The frame class needs a constructor taking (Window, Boolean); it is called with
				// the current window and true. Any failure here is only printed.
				FrameCadastro instance  = (FrameCadastro) new Mirror().on(frameBotaoCadastro).reflect().constructor().withArgs(Window.class, Boolean.class).newInstance(window, true);
				instance.setObjeto(getObject());

				TelaController.getInstance().getManager().showTela(window, instance, null);

				tfDescricao.requestFocus();
			}
			catch (Exception e1) 
			{
				e1.printStackTrace();
			}
		}
	}

	/**
	 * An Integer is treated as a code: for 42 the code field becomes "42", and findByCodigo then
	 * calls back here with the bean it finds. Any other value, null included, is stored directly,
	 * and the selection event fires only when that value is non-null.
	 */
	@Override
	public void setObject(Object objeto)
	{
		if (objeto instanceof Integer)
		{
			tfCodigo.setText(objeto.toString());
			findByCodigo();
		}
		else
		{
			this.objeto = objeto;
			refresh();
			if (objeto != null)
				eventSelection(objeto);
		}
	}

	@Override
	public Object getValue()
	{
		// If reflection fails, or text is neither "int" nor "str", the method falls through and
		// returns the whole object.
		if (text != null && !text.equals("") && objeto != null)
		{
			if (text.equals("int"))
			{
				try
				{
					Field field = classe.getDeclaredField(fieldCodigo);
					field.setAccessible(true);
					return field.get(objeto);
				}
				catch (Exception e)
				{
				}
			}
			else if (text.equals("str"))
			{
				try
				{
					Field field = classe.getDeclaredField(fieldDescricao);
					field.setAccessible(true);
					return field.get(objeto);
				}
				catch (Exception e)
				{
				}
			}
		}
		return objeto;
	}

	@Override
	public boolean isObrigorio()
	{
		return true;
	}

	/**
	 * Focuses the description field, then fails with messageError when one is set, or with the
	 * default message otherwise.
	 */
	@Override
	public void valida() throws GuiException
	{
		if (this.objeto == null)
		{
			tfDescricao.requestFocus();

			if (messageError == null)
				throw new GuiException("Campo não pode ser nulo.");
			else
				throw new GuiException(messageError);

		}
	}

	@Override
	public Map<String, Object> getParameters()
	{
		Map<String, Object> par = new HashMap<String, Object>(0);
		if (objeto != null)
		{

		}
		return par;
	}

	@Override
	public String descObjeto(Object objeto)
	{
		// Returns " - " when there is no object or the description cannot be read.
		if (objeto != null)
		{
			try
			{
				return (String) BeansUtil.getValueAtEspecial(objeto, fieldDescricao);
			}
			catch (Exception e)
			{
				return " - ";
			}
		}
		else
		{
			return " - ";
		}
	}

	/**
	 * Fires neither the selection event nor a clear of dependents; refresh notifies clearListener
	 * a second time because objeto is now null.
	 */
	@Override
	public void clear()
	{
		objeto = null;
		if (this.clearListener != null)
			this.clearListener.onChangeSelection();
		refresh();
	}

	/**
	 * componentAction receives getObject() rather than the argument; its failure is shown in a
	 * dialog instead of being thrown, and iChangeSelection is notified afterwards either way.
	 */
	public void eventSelection(Object objeto)
	{
		if (componentAction != null)
		{
			try
			{
				componentAction.execute(getObject());
			}
			catch (GuiException e)
			{
				MessagesDialog.showException(new JDialog(), e);
			}
		}
		if (iChangeSelection != null)
			iChangeSelection.onChangeSelection();
	}

	@Override
	public boolean isComponentSimples()
	{
		return true;
	}

	@Override
	public void setValue(Object objeto)
	{
		setObject(objeto);
	}

	/**
	 * Order matters: the dependency values are applied before the typed code and description. When
	 * objetoInstance is set, that same object is refilled on every call instead of a new one being
	 * made.
	 */
	public Object populaObjeto()
	{
		Object object = newInstanceOfObject();
		if (object != null)
		{
			try
			{
				object = populaDependenciasObjeto(object);
			}
			catch (GuiException e1)
			{
				MessagesDialog.showException(null, e1);
				return null;
			}

			try
			{
				Field field = classe.getDeclaredField(fieldCodigo);
				field.setAccessible(true);

				// For an Integer field, "7" becomes 7, while "" or " 7" throws, so the code is
				// left unset; a String field gets the trimmed text; a field of any other type is
				// left unset.
				if (field.getType().equals(Integer.class))
					field.set(object, new Integer(tfCodigo.getText()));
				else if (field.getType().equals(String.class))
					field.set(object, tfCodigo.getText().trim());

			}
			catch (Exception e)
			{
			}

			try
			{
				String value = tfDescricao.getText().trim();
				// A blank description is not written, so it does not restrict the search.
				if (!"".equals(value))
					BeansUtil.setValueAtEspecial(object, value, fieldDescricao);
			}
			catch (Exception e)
			{
			}
		}
		return object;
	}

	/**
	 * Copies, for each complete link, the upstream selection's fieldOrigem into the probe's
	 * fieldDestino. A "#" in either name skips the copy, but a value is still required. An empty
	 * upstream lookup receives focus and the method throws its message; so does a null source
	 * value.
	 */
	public Object populaDependenciasObjeto(Object object) throws GuiException
	{

		for (SetterLov set : dependencias)
		{
			if (set.getLov() != null && set.getFieldOrigem() != null && set.getFieldDestino() != null)
			{
				if (set.getLov().getValue() != null)
				{
					if (!set.getFieldOrigem().equals("#") && !set.getFieldDestino().equals("#"))
					{
						Object value = BeansUtil.getValueField(set.getLov().getObject(), set.getFieldOrigem());
						if (value != null)
							object = BeansUtil.setValueAt2(object, value, set.getFieldDestino());
						else
							throw new GuiException(set.getLov().getMessageError());
					}
				}
				else
				{
					set.getLov().getTfDescricao().requestFocus();
					throw new GuiException(set.getLov().getMessageError());
				}
			}
		}
		return object;
	}

	/**
	 * Records the link in both directions, so the upstream lookup's searches clear this one; a
	 * null argument makes the call do nothing.
	 */
	public void addDependencia(ObjectLov lov, String fieldOrigem, String fieldDestino)
	{
		if (lov != null && fieldOrigem != null && fieldDestino != null)
		{
			SetterLov set = new SetterLov();
			set.setLov(lov);
			set.setFieldOrigem(fieldOrigem);
			set.setFieldDestino(fieldDestino);
			dependencias.add(set);
			set.getLov().addDependente(this);
		}
	}

	/**
	 * Clears only direct dependents, because clear() does not cascade any further.
	 */
	public void clearDependentes()
	{
		for (ObjectLov lov : dependentes)
		{
			lov.clear();
		}
	}

	public void addDependente(ObjectLov lov)
	{
		dependentes.add(lov);
	}

	/**
	 * A preset objetoInstance takes precedence; otherwise the no-argument constructor is used. The
	 * result is null when classe is null or instantiation fails.
	 */
	public Object newInstanceOfObject()
	{
		Object object = getObjetoInstance();
		if (classe != null && object == null)
		{
			try
			{
				object = classe.newInstance();
			}
			catch (InstantiationException e)
			{
				object = null;
				e.printStackTrace();
				MessagesDialog.errorMessage("Não foi possível criar uma instância da classe informada. " + classe);
			}
			catch (IllegalAccessException e)
			{
				object = null;
				e.printStackTrace();
				MessagesDialog.errorMessage("Não foi possível criar uma instância da classe informada. " + classe);
			}
		}

		return object;
	}

	@Override
	public String toFilterSQL(String field)
	{
		// Example: field "c" with code O'K gives " and c = 'O''K'". Without a selection, a field
		// name or fieldCodigo, the result is an empty string.
		if (fieldCodigo != null && field != null && getObject() != null)
		{
			String codigo = BeansUtil.getValueAt(getObject(), fieldCodigo).toString();
			// escapa aspas simples para o literal SQL
			String where = field + " = '" + codigo.replace("'", "''") + "'";
			return " and " + where;
		}
		else
		{
			return "";
		}
	}

	public Object getObjetoInstance()
	{
		return objetoInstance;
	}

	public void setObjetoInstance(Object objetoInstance)
	{
		this.objetoInstance = objetoInstance;
	}

	public Class getClasse()
	{
		return classe;
	}

	public void setClasse(Class classe)
	{
		this.classe = classe;
	}

	public ComponentAction getActionPrimaryKey()
	{
		return actionPrimaryKey;
	}

	public void setActionPrimaryKey(ComponentAction actionPrimaryKey)
	{
		this.actionPrimaryKey = actionPrimaryKey;
	}

	public ComponentAction getActionOtherFields()
	{
		return actionOtherFields;
	}

	public void setActionOtherFields(ComponentAction actionOtherFields)
	{
		this.actionOtherFields = actionOtherFields;
	}

	public String getFieldCodigo()
	{
		return fieldCodigo;
	}

	public void setFieldCodigo(String fieldCodigo)
	{
		this.fieldCodigo = fieldCodigo;
	}

	public String getFieldDescricao()
	{
		return fieldDescricao;
	}

	public void setFieldDescricao(String fieldDescricao)
	{
		this.fieldDescricao = fieldDescricao;
	}

	public String getTelaConsulta()
	{
		return telaConsulta;
	}

	public void setTelaConsulta(String telaConsulta)
	{
		this.telaConsulta = telaConsulta;
	}

	public String getText()
	{
		return text;
	}

	public void setText(String text)
	{
		this.text = text;
	}

	public ComponentAction getComponentAction()
	{
		return componentAction;
	}

	public void setComponentAction(ComponentAction componentAction)
	{
		this.componentAction = componentAction;
	}

	/**
	 * Flags are matched as substrings anywhere in itens, so "codigoEditor,buttonoff" sets both.
	 */
	public void setItens(String itens)
	{
		if (itens != null)
		{
			if (itens.contains("codigoEditor"))
				codigoEditor = true;

			if (itens.contains("buttonoff"))
				button.setVisible(false);
		}
	}

	@Override
	public void setComponentBorder(Border border)
	{
		if (border != null)
		{
			if (this.border == null)
				this.border = this.getBorder();
			this.setBorder(border);
		}
		else
		{
			// Null puts the saved border back.
			this.setBorder(this.border);
		}
	}

	@Override
	public void requestFocusComponent()
	{
		tfDescricao.requestFocus();
	}

	public String getMessageError()
	{
		return messageError;
	}

	public void setMessageError(String messageError)
	{
		this.messageError = messageError;
	}

	public void setMensagemErro(String messageError)
	{
		this.messageError = messageError;
	}

	@Override
	public Component getComponentEditor()
	{
		// The flag resets after the first use, so only one request gets the code field.
		if (codigoEditor)
		{
			codigoEditor = false;
			return tfCodigo;
		}
		return tfDescricao;
	}

	@Override
	public void clearLovComponent()
	{
		clear();
	}

	public IChangeSelection getiChangeSelection()
	{
		return iChangeSelection;
	}

	public void setiChangeSelection(IChangeSelection iChangeSelection)
	{
		this.iChangeSelection = iChangeSelection;
	}

	public void addClearListener(IChangeSelection clearListener)
	{
		this.clearListener = clearListener;
	}

	/**
	 * Ajusta automaticamente a altura do componente de acordo com a resolução
	 * de tela
	 */
	public void setPreferredSize(int width, int height)
	{
		// The height is raised to at least 23 before scaling: 15 becomes 23, and 23 is then scaled
		// to the screen resolution.
		if (height < 23)
			height = 23;
		super.setPreferredSize(new Dimension(width, ScaleResolutionUtil.getHeightScaledByScreenResolution(height)));
	}

	public void setPreferredSize(int width)
	{
		setPreferredSize(width, 23);
	}

	public Object getReferenciaConsulta()
	{
		return referenciaConsulta;
	}

	public void setReferenciaConsulta(Object referenciaConsulta)
	{
		this.referenciaConsulta = referenciaConsulta;
	}

	public JButton getBtCadastro() 
	{
		return btCadastro;
	}

	public void setBtCadastro(JButton btCadastro) 
	{
		this.btCadastro = btCadastro;
	}

	public void autoLoad()
	{
	}

	public void setPlaceholder(String text) 
	{
		if (tfDescricao != null) 
		{
			tfDescricao.setPlaceHolder(text);
		}
	}

	public void setRemoveItem(boolean b) 
	{
		removeItem = b;
	}
}
