/*
 * Base dialog for report parameter screens, whose inputs are fields annotated with @Component. The
 * constructor builds those fields by reflection, registers each as a FrameComponent, and only then
 * calls the subclass's initComponents, so the fields already exist when it lays them out. On
 * emission, each annotated field with a non-blank key puts its value, as a string, into the shared
 * parametros map. The map is then validated and merged with getParametrosExtras, and
 * gerarRelatorio asks the user for a report model and hands everything to iGerarRelatorio, or else
 * to the TelaController manager.
 */
package dalritra.gui.reports;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JMenuBar;

import dalritra.annotations.Component;
import dalritra.gui.cadastro.FrameComponent;
import dalritra.gui.cadastro.FrameController;
import dalritra.gui.components.IComponent;
import dalritra.gui.components.data.DateUtil;
import dalritra.gui.components.layout.Grid;
import dalritra.gui.components.lov.ObjectLov;
import dalritra.gui.constructor.TelaController;
import dalritra.gui.consulta.IResultConsulta;
import dalritra.gui.messages.MessagesDialog;

import net.vidageek.mirror.dsl.Mirror;
import net.vidageek.mirror.list.dsl.Matcher;
import net.vidageek.mirror.list.dsl.MirrorList;

public abstract class AbstractFrameReportsDinamico extends FrameReports implements IResultConsulta<Object>, IFrameReports{
	private static final long serialVersionUID = 1L;

	protected List<FrameComponent> componentes = new ArrayList<FrameComponent>(0);
	
	/**
	 * Rebuilt on each emission; keys are the annotation values and values are always strings.
	 */
	private Map<String, Object> parametros = new HashMap<String, Object>(0);
	
	protected String parametrosInfo = "";

	public AbstractFrameReportsDinamico(Window owner, boolean modal) {
		super(owner, modal);
		inicializeComponents(this.getClass());
		initComponents();
		changeState(true);
	}

	protected abstract void initComponents();

	/**
	 * A null class falls back to the runtime class. Annotated field types must implement
	 * IComponent, or the cast when registering fails.
	 */
	protected void inicializeComponents(Class<? extends AbstractFrameReportsDinamico> clazz) {
		Mirror mirror = new Mirror();
		if (clazz == null) {
			clazz = this.getClass();
		}
		MirrorList<Field> fields = mirror.on(clazz).reflectAll().fields().matching( new Matcher<Field>() {
            @Override
            public boolean accepts(Field f) {
                return f.isAnnotationPresent(Component.class);
            }
		});
		for (Field f : fields) {
			Object value = null;
			try {
				// A type that takes the owner window gets it, as in FrameCadastro.
				Constructor<?> comJanela = mirror.on(f.getType()).reflect().constructor().withArgs(Window.class);
				if (comJanela != null) {
					value = comJanela.newInstance(this);
				}	else {
					value = mirror.on(f.getType()).reflect().constructor().withoutArgs().newInstance();
				}
			} catch (Exception e) {
				e.printStackTrace();
			} 
			mirror.on(this).set().field(f).withValue(value);
			componentes.add(new FrameComponent((IComponent)mirror.on(this).get().field(f), f.getAnnotation(Component.class)));
		}
	}

	@Override
	public Object getObjeto() {
		return super.getObjeto();
	}

	@Override
	public void resultConsulta(Object obj) {

	}
	
	@Override
	protected boolean validaCampos() {
		final Mirror mirror = new Mirror();
		MirrorList<Field> fields = mirror.on(getClass()).reflectAll().fields().matching( new Matcher<Field>() {
            @Override
            public boolean accepts(Field f) {
                return f.isAnnotationPresent(Component.class);
            }
		});
		if (fields == null || fields.isEmpty()) {
			return true;
		}
		
		IComponent ic;
		StringBuilder msg = new StringBuilder();
		for (Field f : fields) {
			Component comp = mirror.on(f).reflect().annotation(Component.class);
			// Only fields with both a parameter key and a validation message are required; a null
			// value or one whose text is empty adds a "- message" line, so two blank required
			// fields produce two lines in a single dialog.
			if (comp.value() == null || comp.value().trim().isEmpty() ) {
				continue;
			}
			if (comp.messageValidate() == null || comp.messageValidate().trim().isEmpty() ) {
				continue;
			}
			ic = (IComponent) mirror.on(this).get().field(f);
			if (ic.getValue() == null || ic.getValue().toString().isEmpty()) {
				msg.append("- "+comp.messageValidate()+"\n");
			}
		}
		if (!msg.toString().isEmpty()) {
			String mensagem = "Campos de preenchimento obrigatório:"+"\n\n"+msg.toString();
			MessagesDialog.informMessage(this,"Validação de parâmetros", mensagem);
			return false;
		}
		
		// Precisa de pelo menos um parâmetro no relatório.
		return getParametros() != null && !getParametros().isEmpty();
	}
	
	@Override
	protected Map<String, Object> getParametros() {
		return this.parametros;
	}
	
	@Override
	public boolean emitirRelatorio(ActionEvent ae) {
		Mirror mirror = new Mirror();
		// Cleared first, so a field emptied since the last attempt leaves no stale value behind.
		this.parametros.clear();
		MirrorList<Field> fields = mirror.on(getClass()).reflectAll().fields().matching( new Matcher<Field>() {
            @Override
            public boolean accepts(Field f) {
                return f.isAnnotationPresent(Component.class);
            }
		});
		for (Field f : fields) {
			Component comp = mirror.on(f).reflect().annotation(Component.class);
			if (comp.value() == null || comp.value().trim().isEmpty() ) {
				continue;
			}
			// Lookup fields are handled apart: their value goes in via String.valueOf, and nothing
			// is stored when it is null.
			if (mirror.on(this).get().field(f) instanceof ObjectLov) {
				ObjectLov lov = (ObjectLov) mirror.on(this).get().field(f);
				lov.setText("int");
				if (lov.getValue() != null) {
					this.parametros.put(comp.value(), String.valueOf(lov.getValue()));
				}
				continue;
			}
			IComponent ic = (IComponent) mirror.on(this).get().field(f);
			if (ic.getValue() != null) {
				Object value = ic.getValue();
				Object out = null;
				// A blank dateFormatForJasperParam leaves the date to String.valueOf.
				if (value instanceof Date && !"".equals(comp.dateFormatForJasperParam())) {
					// Datas são formatadas com o formato da anotação antes de irem como parâmetro
					SimpleDateFormat sdf = new SimpleDateFormat(comp.dateFormatForJasperParam());
					out = sdf.format(value);
				} else {
					out = value;
				}
				this.parametros.put(comp.value(), String.valueOf(out));
			}
		}
		
		// Validation runs after collecting, since it needs at least one parameter. Extras are
		// merged only afterwards, so they never satisfy that rule. The dialog is disposed only when
		// the report was generated, so it stays open for correction; the method returns true
		// either way.
		if (validaCampos()) {
			Map<String, Object> parametrosExtras = getParametrosExtras();
			if(parametrosExtras != null && !parametrosExtras.isEmpty()){
				this.parametros.putAll(parametrosExtras);
			}
			if (this.gerarRelatorio(getParametros())) {
				this.dispose();
			}
		}
		return true;
	}
	
	/**
	 * Formata uma data para uso em parâmetros de Relatórios JasperReport
	 * @param data java.sql.Date
	 * @return
	 */
	public static String formatDataRelatorio(java.sql.Date data) {
		// Null in gives null out; otherwise the date is rendered with the pattern yyyy-MM-dd.
		if(data!=null)
			return DateUtil.getDataFormat(data, "yyyy-MM-dd");
		return null;
	}	
	
	/**
	 * Formata uma data para ser passada como parâmetro para ser exibido na impressão do relatório.
	 * @param data java.sql.Date
	 * @return
	 */
	public static String formatDataParametro(java.sql.Date data) {
		// Null in gives null out.
		if(data!=null)
			return DateUtil.getDataDDMMYYYY(data);
		return null;
	}	
	
	
	/**
	 * Appends the text plus a " | " separator and skips empty strings, so "A" then "B" yields "A |
	 * B | ". The argument must not be null, because calling equals on it would throw.
	 */
	public void addParametroInfo(String infoParametro) {
		this.parametrosInfo += (!infoParametro.equals("") ? infoParametro + " | " : "");
	}
	
	@Override
	public boolean gerarRelatorio(Map<String, Object> parametros) {
		// Each failure shows an error and returns false, so emitirRelatorio keeps the dialog open.
		if (this.getJasperReportName() == null || this.getJasperReportName().trim().isEmpty()) {
			MessagesDialog.errorMessage(this,"O nome do Jasper não foi informado ao método getJasperReportName().");
			return false;
		}
		// The user picks a model from what getJasperReportName supplies, and the choice must end
		// in "jasper".
		String jasper = MessagesDialog.optionMessage(this, "Selecione o modelo do Relatório:", this.getJasperReportName());
		if (jasper == null || jasper.trim().isEmpty()) {
			MessagesDialog.errorMessage(this,"Nenhum relatório selecionado para a impressão.");
			return false;
		}
		if (!jasper.endsWith("jasper")) {
			MessagesDialog.errorMessage(this,"O nome do Jasper não foi informado corretamente ao método getJasperReportName()."
					+ "\nO arquivo do relatório deve terminar com '.jasper'.");
			return false;
		}
		// The injected generator's result is returned; the manager path returns true whatever
		// happens inside it. Both receive the title, the model, the parameters and the dataIniciar
		// value.
		if(iGerarRelatorio!=null) {
			return iGerarRelatorio.gerarRelatorio(this, this.getTituloRelatorio(), jasper, parametros, this.dataIniciar.getValue());
		}
		else
			TelaController.getInstance().getManager().gerarRelatorio(this, this.getTituloRelatorio(), jasper, parametros, this.dataIniciar.getValue());
		return true;
	}
	
	/**
	 * O título do relatório pode ser sobreescrito para passar qualquer título <strong>diferente</strong>
	 * de {@link FrameReports#getTitle()}.
	 * @return
	 */
	public String getTituloRelatorio(){
		return getTitle();
	}

	@Override
	public void setParametros(Map<String, Object> parametros) {
		// Parameters come only from the annotated fields and getParametrosExtras, so setting them
		// directly is refused with an error.
		throw new NoSuchMethodError("Este método não possui implementação. Utilize o método "
				+ "public Map<String, Object> getParametrosExtras() da sua classe.");
	}
	@Override
	public void refreshCampos() {
	}
	@Override
	public void constructMenu(JMenuBar menu, FrameReports frame) {
		// Without a registered IFrame the menu bar is left unchanged.
		if(FrameController.getInstance().getIFrame() != null){
			FrameController.getInstance().getIFrame().constructMenu(menu, frame);
		}
	}
	
	@Override
	protected void sobreEsteRegistro(){
		
	}
	public static Grid grid() {
		return new Grid();
	}
	
	public static Grid label() {
		return new Grid().east();
	}	
	
			
}
