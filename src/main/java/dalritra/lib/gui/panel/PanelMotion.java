/*
 * Lets the user drag a panel around with the mouse. The panel listens to its own mouse events and
 * records the press point. On each drag it shifts its location by the offset from that point, then
 * clamps it to zero and to optional right and bottom limits.
 */
package dalritra.lib.gui.panel;

import java.awt.Color;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.JFrame;
import javax.swing.JPanel;

public class PanelMotion extends JPanel implements MouseMotionListener, MouseListener {

	private int mX = 0;
	private int mY = 0;
	private int pressX = 0;
	private int pressY = 0;
	
	/**
	 * A limit of zero or less turns off clamping on that axis, so the default of -1 leaves the
	 * panel unbounded.
	 */
	private int maxX = -1;
	private int maxY = -1;
	
	
	boolean aux=true;
	
	
	public PanelMotion(){
		addMouseMotionListener(this);
		addMouseListener(this);
		setVisible(true);
	}
	
	@Override
	public void mouseMoved(MouseEvent me) {  
		
	}

	@Override
	public void mouseDragged(MouseEvent me) {  
		mX = (int)me.getPoint().getX();
		mY = (int)me.getPoint().getY();
		// Event points are relative to the panel, which follows the drag, so this is the movement
		// since the press. For example, a press at (10,10) and a drag to (15,12) move the panel by
		// (5,2).
		int difX = mX - pressX;
		int difY = mY - pressY;
		
		int lx = (int)this.getLocation().getX();
		int ly = (int)this.getLocation().getY();
		lx += difX;
		ly += difY;
		if(lx < 0)
			lx=0;
		if(ly < 0)
			ly=0;
		
		// keep the panel inside the configured bounds, if any
		if(maxX>0){
			int max = lx + this.getWidth();
			// For example, with maxX 400 and width 200, lx 250 ends at 450, so lx becomes 200.
			if(max > maxX)
				lx = maxX - this.getWidth();
		}
		if(maxY>0){
			if(ly + this.getHeight() > maxY)
				ly = maxY - this.getHeight();
		}
		
		this.setLocation(lx, ly); 
		
		repaint();

	}

	@Override
	public void mouseClicked(MouseEvent e) {
		
		
	}

	@Override
	public void mouseEntered(MouseEvent e) {
		
		
	}

	@Override
	public void mouseExited(MouseEvent e) {
		
		
	}

	@Override
	public void mousePressed(MouseEvent e) {
		
		 pressX = (int)e.getPoint().getX();
		 pressY = (int)e.getPoint().getY();
	}

	@Override
	public void mouseReleased(MouseEvent e) {
	}
	
	

	public int getMaxX() {
		return maxX;
	}

	public void setMaxX(int maxX) {
		this.maxX = maxX;
	}

	public int getMaxY() {
		return maxY;
	}

	public void setMaxY(int maxY) {
		this.maxY = maxY;
	}

	public static void main(String args[] ) {
		
		JFrame f = new JFrame();
		// A null layout keeps the layout manager from overriding the location set by dragging.
		f.setLayout(null); 
		PanelMotion mm = new PanelMotion();
		mm.setSize(200, 200); 
		mm.setLocation(0, 0);
		mm.setBackground(Color.BLACK);
		f.getContentPane().add(mm); 
		
		f.setSize( 400, 400 );
		f.setVisible( true );
	
	}
	
}
