/*
 * Year picker made of a read-only integer field between << and >> buttons that step the year down
 * or up by one. Each step goes through addValue, which then calls every ActionListener registered
 * through addActionListener on this panel. The field starts at the current year unless the
 * constructor gets false, and an empty field is filled with the current year on the next step
 * instead of being stepped.
 */
package dalritra.gui.components.data;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Date;

import javax.swing.SwingConstants;
import javax.swing.event.EventListenerList;

import dalritra.gui.components.IComponent;
import dalritra.gui.components.button.Button;
import dalritra.gui.components.panel.Panel;
import dalritra.gui.components.text.IntTextField;

public class YearField extends Panel implements IComponent{
	private static final long serialVersionUID = 1L;
	
	/**
	 * Listener list for year changes, filled by addActionListener and read by addValue.
	 */
	protected EventListenerList listenerList2 = new EventListenerList();

	protected IntTextField tfAno;
	
	protected Button btPrevious;
	protected Button btNext;

	public YearField(){
		this(true);
	}
	
	public YearField(boolean isAnoAtual) {
		initComponents();
		if(isAnoAtual) {
			setAnoAtual();			
		}
	}

	public void initComponents() {
		
		btPrevious = new Button();
		btPrevious.setText("<<");
		btNext = new Button();
		btNext.setText(">>");		
		tfAno = new IntTextField();
		tfAno.setPreferredSize(60, 24);
		// The year changes only through the buttons or setValue.
		tfAno.bloquearEdicao();
		tfAno.setHorizontalAlignment(SwingConstants.CENTER);
		this.add(btPrevious, grid().pos(0, 0));
		this.add(tfAno, grid().pos(0, 1).expandAll());
		this.add(btNext, grid().pos(0, 2));

		btPrevious.addActionListener(new ActionListener()
    {
      @Override
      public void actionPerformed(ActionEvent e)
      {
        previous();
      }
    });
		
		btNext.addActionListener(new ActionListener()
    {
      @Override
      public void actionPerformed(ActionEvent e)
      {
        next();
      }
    });
	}
	
  public void addActionListener(ActionListener l)
  {
  	listenerList2.add(ActionListener.class, l);
  }
	
	
	public void previous() {
		addValue(-1);
	}
	
	public void next() {
		addValue(1);
	}
	
	/**
	 * With an empty field the current year is set and no listener is called; otherwise a year Y
	 * with -1 becomes Y-1 and every registered listener runs.
	 */
	public void addValue(int value) {		
		Integer ano = tfAno.getValue();
		if(ano == null) {
			setAnoAtual();
			return;
		}
		ano = ano + value;
		
		tfAno.setValue(ano);
		
		ActionListener listeners[] = listenerList2.getListeners(ActionListener.class);
		for (ActionListener action : listeners) {
			// listeners are notified without an event object
			action.actionPerformed(null);
		}			
	}
	
	public void setAnoAtual(){
		// Covers calls made before initComponents has created the field.
		if(tfAno == null) {
			return;
		}
		tfAno.setValue(DateUtil.yearOf(DateUtil.getSQLDate()));
	}
	
	/**
	 * True when the day part of data equals the last day of its month; the time of day is not
	 * compared.
	 */
	public boolean isUltimoDiaMes(Date data){
		Date ultimoDia = DateUtil.getSQLDate(DateUtil.getUltimoDiaDoMes(data));
		if(DateUtil.compareOnlyDates(ultimoDia, data) == 0) {
			return true;
		}
		
		return false;
	}

	public String getQueryWhere(String field){
		// Starting from 1=1 lets callers append more conditions with and whether or not a year is
		// set; with year Y and field ano the result is 1=1 and ano = Y.
		String where = " 1=1 ";

		if(tfAno.getValue() != null) {
			where = where+" and "+field+" = "+tfAno.getValue()+" ";			
		}	

		return where;
	}
	
	public Button getBtPrevious() {
		return btPrevious;
	}

	public void setBtPrevious(Button btPrevious) {
		this.btPrevious = btPrevious;
	}

	public Button getBtNext() {
		return btNext;
	}

	public void setBtNext(Button btNext) {
		this.btNext = btNext;
	}	

	/**
	 * @return the selected year
	 */
	public Integer getValue(){
		return tfAno.getValue();
	}
	
	/**
	 * The object goes to the integer field unchanged, so IntTextField.setValue decides how it is
	 * converted.
	 */
	public void setValue(Object objeto) {
		tfAno.setValue(objeto);
	}

}
