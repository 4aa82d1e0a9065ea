/*
 * Builds a message-board panel with an 80-pixel-high header above a scrollable, read-only text
 * area. The header holds a centred title and a Miki picture. uzen adds new messages to the board,
 * and kepValtas swaps the picture.
 */
package DorlaDor;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;

public class SzerverPanel extends JPanel {

    private JLabel cimLabel;
    private JTextArea hirdetoMezo;
    private JPanel jPanel1;
    private JScrollPane jScrollPane1;
    private Miki miki1;

    public SzerverPanel() {
        initComponents();
        hirdetoMezo.setEditable(false);// nem lehet szerkeszteni
    }

    // a komponensek létrehozása és elrendezése
    private void initComponents() {
        jPanel1 = new JPanel();
        cimLabel = new JLabel();
        miki1 =new Miki();
        jScrollPane1 = new JScrollPane();
        hirdetoMezo = new JTextArea();

        setLayout(new BorderLayout());
        jPanel1.setBackground(new Color(255, 204, 153));
        jPanel1.setPreferredSize(new Dimension(500, 80));
        // With a null layout, children get no size from the panel, so each one added below needs
        // its own setBounds to be visible.
        jPanel1.setLayout(null);

        cimLabel.setFont(new Font("Verdana", Font.BOLD, 20)); 
        cimLabel.setHorizontalAlignment(SwingConstants.CENTER);
        cimLabel.setText("Hirdetőtábla");
        jPanel1.add(cimLabel);
        // The label is 600 wide while the header prefers 500, so the title is centred within 600
        // pixels.
        cimLabel.setBounds(0, 30, 600, 23);
        jPanel1.add(miki1);
        miki1.setBounds(20, 10, 60, 60);
        add(jPanel1, BorderLayout.PAGE_START);

        hirdetoMezo.setColumns(20);
        hirdetoMezo.setFont(new Font("Verdana", Font.BOLD, 20)); 
        hirdetoMezo.setLineWrap(true);
        hirdetoMezo.setRows(5);
        hirdetoMezo.setWrapStyleWord(true);
        jScrollPane1.setViewportView(hirdetoMezo);

        add(jScrollPane1, BorderLayout.CENTER);
    }

    // a kapott szöveget fölfűzzük a hirdetésekhez
    void uzen(String uzenet) {
        // Inserting at offset 0 puts the newest message on top; the trailing newline keeps older
        // ones on their own lines.
        hirdetoMezo.insert(uzenet + "\n", 0);
    }
    
    public void kepValtas(){
        // Only ever passes true, so after the first call further calls leave the image unchanged.
        miki1.setValt(true);
    }

}
