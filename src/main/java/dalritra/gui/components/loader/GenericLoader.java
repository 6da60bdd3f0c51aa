/*
 * Builds an undecorated progress dialog with an icon label in the center, an optional title above,
 * and a progress bar with an optional cancel button below. Constructors store settings and then
 * call initComps, which reads titulo, cancelar and maxProgress, so those must be set first. run
 * then sizes, places and shows the dialog. Cancelling runs the actionOnCancel callback, sets
 * isCanceled and disposes the dialog, so a worker can poll isCanceled to stop.
 */
package dalritra.gui.components.loader;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

import dalritra.gui.components.table.IChangeSelection;
import dalritra.gui.images.Imagens;

public class GenericLoader extends JDialog
{
	/**
	 * Read once by initComps to decide whether the cancel button is built. The constructors
	 * without this flag keep the default, so they always get a button.
	 */
	boolean cancelar=true;
	/** Botão cancelar */
	JButton btCancelar;
	
	/** Paine South do dialog     */
	JPanel panelSouth;
	
	/** Tamanho máximo da PRogressBar */
	Integer maxProgress;
	
	/** Título */
	String titulo;
	
	/** Icone */
	JLabel lbIcon;
	

    /**
     * Size given to the dialog in run; setDimensoes replaces it and also resizes at once.
     */
    Dimension dimension = new Dimension(300, 200);
	
	/** Indica se foi cancelado */
	boolean isCanceled = false;
	

	
	/** Indica a ação realizada no cancelamento */
	IChangeSelection actionOnCancel;
	
	JProgressBar progress;

    private Window owner;
	
	public GenericLoader(Window owner, String titulo, boolean cancelar,int maxProgress)
	{
		// The window title stays empty; initComps shows titulo as a label in the north area
		// instead, since run removes the window decorations.
		super(owner, (String)null);
		this.titulo=titulo;
		this.cancelar=cancelar;
		this.maxProgress=maxProgress;
        this.owner = owner;
		initComps();
	}

    public GenericLoader(Window owner) {
        super(owner, "");
        this.owner = owner;
        initComps();
    }

    public GenericLoader() {
        initComps();
    }
			
	
	/** Inicailiza os componentes */
	private void initComps() 
	{
		this.getContentPane().setLayout(new BorderLayout());
		setBackground(Color.WHITE);
		JPanel panel = new JPanel();
		panel.setBackground(Color.white);
		panel.setLayout(new BorderLayout());
		lbIcon = new JLabel();
		lbIcon.setIcon(Imagens.getInstance().createResource("carregando.gif"));
		lbIcon.setBackground(Color.WHITE);
		lbIcon.setVerticalAlignment(SwingUtilities.CENTER);
		lbIcon.setHorizontalAlignment(SwingUtilities.CENTER);

        lbIcon.setBorder(BorderFactory.createLineBorder(Color.GRAY));
		panel.add(lbIcon, BorderLayout.CENTER);		
		this.getContentPane().add(panel, BorderLayout.CENTER);		
		// A null maxProgress, as in the two shorter constructors, gives a 0 to 100 bar; otherwise
		// it runs from 0 to the given maximum, e.g. 0 to 40 for 40.
		progress = new JProgressBar(0, maxProgress==null?100:maxProgress);
        progress.setStringPainted(true);
		panelSouth = new JPanel();
		panelSouth.setLayout(new GridBagLayout());
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.fill=GridBagConstraints.BOTH;
		gbc.weightx=1;
		
		panelSouth.add(progress,gbc);
		if (cancelar)
		{
			btCancelar = new JButton(new AbstractAction("Cancelar")
			{
				@Override
				public void actionPerformed(ActionEvent e) 
				{
					cancelar();
				}
			});
			gbc= new GridBagConstraints();
			gbc.fill=GridBagConstraints.BOTH;
			// Row 1 puts the button on its own line beneath the bar, which sits in row 0 and
			// stretches across via weightx.
			gbc.gridy=1;
			panelSouth.add(btCancelar,gbc);
		} 
		getContentPane().add(panelSouth, BorderLayout.SOUTH);

		// Only the first constructor sets titulo, so the others show no title label.
		if (titulo != null) {
			JLabel lbTitulo = new JLabel(titulo);
			lbTitulo.setHorizontalAlignment(JLabel.CENTER);
			lbTitulo.setOpaque(true);
			lbTitulo.setBackground(Color.white);
			this.getContentPane().add(lbTitulo, BorderLayout.NORTH);
		}
	}

	
	
	/** Controla a ação realizada para o cancelamento */
	public void cancelar() 
	{
		// The callback runs before the flag is set and the dialog disposed, so it still sees
		// isCanceled as false.
		if (actionOnCancel != null) 
		{
			actionOnCancel.onChangeSelection();
		}
		isCanceled = true;
		dispose();
	}
	
	
	/** @return Returns the actionOnCancel. */
	public IChangeSelection getActionOnCancel() 
	{
		return actionOnCancel;
	}
	
	
	/** @param actionOnCancel The actionOnCancel to set. */
	public void setActionOnCancel(IChangeSelection actionOnCancel) 
	{
		this.actionOnCancel = actionOnCancel;
	}
	

	
	/** Chamada da tela */
	public void run() 
	{
		try 
		{
            // setUndecorated is only allowed while the dialog is not displayable, so it comes
            // before setVisible; exceptions from these calls are swallowed.
            this.setUndecorated(true);
            this.setSize(dimension);
            this.setLocationByPlatform(true);
            // This sets the final position, centered on the owner, or on the screen when owner is
            // null.
            this.setLocationRelativeTo(owner);
            this.setVisible(true);
		} 
		catch (java.lang.Exception e) 
		{
			//sem log
		}
	}


	/** @return Returns the progress. */
	public JProgressBar getProgressBar() {
		return progress;
	}


    /** Atualiza o progresso. */
    public void setProgress(Integer progress) {
        // A null value is ignored and leaves the bar where it was.
        if(progress != null) {
            this.progress.setValue(progress);
        }
    }

    /** @return Returns the isCanceled. */
    public boolean isCanceled() {
        return isCanceled;
    }

    
    /** @return Returns the btCancelar. */
    public JButton getBtCancelar() {
        return btCancelar;
    }

    
    /** @param btCancelar The btCancelar to set. */
    public void setBtCancelar(JButton btCancelar) {
        // Only swaps the field; the button already added to panelSouth stays in the dialog.
        this.btCancelar = btCancelar;
    }

    public void setIconLabel(ImageIcon icon) {
        lbIcon.setIcon(icon);
    }

   	public void setDimensoes(int width, int height)
   	{
   		dimension = new Dimension(width, height);
   		this.setSize(dimension);
   	}
}
