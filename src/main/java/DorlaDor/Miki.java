/*
 * A 60x60 component that draws one of two GIF images from the classpath, scaled into its top-left
 * corner; setValt chooses the image and triggers a redraw.
 */
package DorlaDor;

import java.awt.Graphics;
import java.awt.Image;

import javax.swing.ImageIcon;
import javax.swing.JComponent;

public class Miki extends JComponent{
    private int kepszel = 60;
    private int kepmag = 60;
    private Image kep1;
    private Image kep2;
    private boolean valt;
    
    public Miki(){
        kep1 = new ImageIcon(getClass().getResource("/kepek/telapo.gif")).getImage();
        kep2 = new ImageIcon(getClass().getResource("/kepek/telapo2.gif")).getImage();
        valt = false;
    }
    
    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        Image kep;
        if (!valt)
            kep=kep1;
        else
            kep=kep2;
        
        g.drawImage(kep, 0, 0, kepszel, kepmag,this);
   }
    
    /**
     * With true the second image stays shown until called again with false; repaint only schedules
     * the redraw.
     */
    public void setValt(boolean v){
        valt = v;
        repaint();
    }
}
