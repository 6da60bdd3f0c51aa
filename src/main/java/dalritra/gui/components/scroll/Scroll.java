/*
 * Wraps a JScrollPane with a default 100×100 preferred size, set by both constructors through
 * initComponent, plus helpers that size it or place it alone inside a titled Panel.
 */
package dalritra.gui.components.scroll;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JScrollPane;

import dalritra.gui.components.layout.Grid;
import dalritra.gui.components.panel.Panel;

public class Scroll extends JScrollPane
{
    
    public Scroll() {
        super();
        initComponent();
    }
    
    public Scroll(Component view) {
        super(view);
        initComponent();
    }
    
    public void initComponent(){
        setPreferredSize(new Dimension(100, 100));
    }
    
    public void setPreferredSize(int width, int height){
        super.setPreferredSize(new Dimension(width, height));
    }
    
    public void setWidth(int width){
        // Width-only sizing still fixes the preferred height at 23 pixels, e.g. setWidth(300)
        // yields 300×23.
        super.setPreferredSize(new Dimension(width, 23));
    }
    
    public Panel asBorderedTitlePanel(String title){
        // Swing gives a component only one parent, so calling either helper again moves this
        // scroll pane into the newer panel.
        Panel p = Panel.withBorderedTitle(title);
        p.add(this, new Grid().pos(0, 0).fill().expandAll());
        return p;
    }
    
    public Panel asLineBorderTitlePanel(String title){
        Panel p = Panel.withLineBorderTitle(title);
        p.add(this, new Grid().pos(0, 0).fill().expandAll());
        return p;
    }   
}
