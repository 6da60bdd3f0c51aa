package dalritra.gui.components.loader;

import java.awt.Window;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.SwingWorker;

import dalritra.exceptions.GuiException;
import dalritra.gui.components.table.IChangeSelection;
import dalritra.gui.messages.MessagesDialog;

/**
 * Classe que implementa o padrão de loader no sistema. Ele consegue realizar
 * ações em cada um dos itens da lista fornecida. Se existir a necessidade
 * de tratar o retorno de cada objeto populado, alguns métodos stub foram adicionados
 * para este proposito. São eles: populaCampos(Object) e executaAtividade(Object)
 * Para desenvolver alguma nova implementando o Loader, é necessário extender este
 * base e implementar o metodo executaAtividade(Object).
 */
public class Loader
{	
	/** Janela onde o activity será mostrado */
	private Window window;	
	
	/** Lista de dados a ser processados */
	private ArrayList dados;
	
	/** Dialog criada para mostrar o processamento */
	private GenericLoader loader;
	
	/** flag que diz se o loader permite cancelar */
	private boolean permiteCancelar = true;
	
	/**
	 * When false, the bar and its text are not touched per item.
	 */
	private boolean isControlaProgress = true;
	
	/** Worker */
	private SwingWorker worker;
	
	/**
	 * Construtor da classe. Recebe a janela pai do Loader, que pode ser nula.
	 */
	public Loader(Window window)
	{
		this.window = window;
		if(window != null) {
			loader = new GenericLoader(window);
		}else {
			loader = new GenericLoader();
		}
		dados = new ArrayList();
		// One placeholder item makes executaAtividade run exactly once, with an empty string, and
		// sets the bar maximum to 1.
		dados.add("");
	}
	
	/**
	 * Construtor
	 * 
	 * @param window
	 * @param dados
	 */
	public Loader(Window window, ArrayList dados) {
		this.dados = dados;		
		this.window = window;
		if(window != null) {
			loader = new GenericLoader(window);
		}else {
			loader = new GenericLoader();
		}
	}
	
	/** Executa a atividade para cada item da lista, mostrando o progresso */
	public void execute() {
		// Modality is off while the bar is configured and turned on before showing. run() then
		// blocks the caller until the worker disposes the dialog.
		loader.setModal(false);
		// Relies on the button existing; both GenericLoader constructors used here keep cancelar
		// true.
		loader.getBtCancelar().setVisible(permiteCancelar);
		loader.getProgressBar().setStringPainted(true);
		loader.getProgressBar().setMaximum(dados.size());
		loader.setModal(true);
		worker = new SwingWorker<Void, Void>()
		{
			Exception exc;
			@Override
			protected Void doInBackground() throws Exception
			{
				if(isDone()) return null;
				if(!loader.isCanceled())
				{
					try
					{
						if(dados==null) return null;
						int contador = 0;
						Iterator it = dados.iterator();
						while(it.hasNext())
						{
							Object obj = it.next();
							// Cancellation is checked only between items; an item already running
							// is reached only by the interrupt from cancel(true).
							if(loader.isCanceled()) return null;
							
							if(isControlaProgress) {
								// The value is the number of finished items. With 3 items the bar
								// shows 0, 1 and 2 against a maximum of 3.
								loader.getProgressBar().setValue(contador);
								loader.getProgressBar().setString(getStringItem(obj, contador));								
							}
							executaAtividade(obj);
							contador++;
						}
						return null;
					}
					catch(Exception e)
					{
						e.printStackTrace();
						// The first failure stops the loop; the error is shown later in done().
						exc = e;
					}					
				}
				return null;
			}
			
			@Override
			protected void done()
			{
				// done() also runs after cancel(true). With no stored error, the end message and
				// finish() run after a cancellation too.
				if(isDone())
				{
					loader.dispose();
					
					if(exc != null)
					{
						MessagesDialog.showException(Loader.this.window, exc);
					}
					else
					{
						String message = getMessagesTermino();

						if(message != null && !message.equals("")) {
							MessagesDialog.informMessage(Loader.this.window, getMessagesTermino());
						}
						finish();
					}
				}
			}
		};
		// The worker starts before run(), because run() blocks on the modal dialog.
		worker.execute();
		loader.setActionOnCancel(new IChangeSelection()
		{
			@Override
			public void onChangeSelection()
			{
				actionCancelar();
			}
		});
		try
		{
			loader.run();
		}
		catch(Exception e)
		{
		}
	}
	
	public String getStringItem(Object obj, int index) {
		if(obj != null) {
			return obj.toString();
		}else {
			return "";
		}
	}
	
	public void actionCancelar()
	{
		if(worker != null) worker.cancel(true);
	}	
	
	 /**
	  * Returning null or an empty string suppresses the end message.
	  */
	 public String getMessagesTermino()
	{
		return null;
	}
	public String descContador(int index)
	{
		// For index 0 of 5 items this gives " 1 de 5".
		return " " + (index + 1) + " de " + getDados().size();
	}
	/**
	 * Called once per item on the worker thread, in list order.
	 */
	public void executaAtividade(Object obj) throws GuiException
	{
	}
	public void finish()
	{
	}
	
	public Window getWindow()
	{
		return window;
	}

	
	public void setWindow(Window window)
	{
		this.window = window;
	}

	
	public ArrayList getDados()
	{
		return dados;
	}

	
	public void setDados(ArrayList dados)
	{
		this.dados = dados;
	}
	
	public void permiteCancelar(boolean permite)
	{
		permiteCancelar = permite;
	}

	
	public GenericLoader getLoader()
	{
		return loader;
	}
	public void setLoader(GenericLoader loader)
	{
		this.loader = loader;
	}

	
	public boolean isControlaProgress() {
		return isControlaProgress;
	}

	
	public void setControlaProgress(boolean isControlaProgress) {
		this.isControlaProgress = isControlaProgress;
	}

	public void populaCampos(Object obj) {
	}

	
}
