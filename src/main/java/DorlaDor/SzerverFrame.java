package DorlaDor;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * A program főablaka: a hirdetőtáblát mutatja, elindítja a szervert, bezáráskor leállítja.
 */
public class SzerverFrame extends JFrame {

    public SzerverFrame() {
        super("Hirdetőtábla");
        SzerverPanel szerverPanel = new SzerverPanel();
        add(szerverPanel);
        pack();
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        // bezáráskor a szerver a klienseket is lekapcsolja, a program a szálai végén áll le
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                Szerver.getPeldany().szerverLezaras();
            }
        });
        // The panel is handed over before szerverInditas, so it is in place once the server runs.
        Szerver.getPeldany().setSzerverPanel(szerverPanel);
        Szerver.getPeldany().szerverInditas();
    }

    public static void main(String[] args) {
        // The frame, and with it the server, is built on the event dispatch thread.
        SwingUtilities.invokeLater(() -> new SzerverFrame().setVisible(true));
    }
}
