package DorlaDor;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;

public class Szerver extends Thread{

//szerver portja és maga a socket
final private int port = 12345;
private volatile ServerSocket serverSocket;
//amit a szerver tud: a fogadott(kliens(ek))-ei socketekhez kapcsolodo szalak listaja
private List<SzerverSzal> szalak = new CopyOnWriteArrayList<SzerverSzal>();
//a "jelzett" paneken fogja valaszolni a kapott uzeneteket
private SzerverPanel szerverPanel;
private static Szerver peldany = null;

//konstruktor
private Szerver(){
    
}

//inicializacio
static public Szerver getPeldany(){
    if (peldany == null){
        peldany = new Szerver();
    }
    return peldany;
}

@Override
public void run(){
    //mindaddig fusson a szerver, amig ezt nem allitjuk le
        while (serverSocket != null && !serverSocket.isClosed()){
            try {
                //varakozas klienseket
                Socket so = serverSocket.accept();
                System.out.println("kapcsolódtak");
                //kliens csatlakozasakor szal nyitasa hozzá
                SzerverSzal szal = new SzerverSzal(so,szerverPanel);
                // Every new client switches the panel image; nothing switches it back.
                szerverPanel.kepValtas();
                szal.start();
                // a véget ért szálak kikerülnek a listából
                szalak.removeIf(s -> !s.isAlive());
                // Added after start, so a client can already be sending before it is in the list.
                szalak.add(szal);
            } catch (IOException ex) {
                // Closing the socket during accept also lands here and gets logged as SEVERE.
                Logger.getLogger(SzerverFrame.class.getName()).log(Level.SEVERE, null, ex);
            }
        } 
}

//szerver inditas
public void szerverInditas(){
    try{
        try {
            serverSocket = new ServerSocket(port);
            System.out.println("A szerver a " + port + " porton varja a klienseket");
        } catch (IOException e) {
            System.out.println("Hiba:" + e.getMessage());
                }
    } catch (Exception e) {
        JOptionPane.showMessageDialog(null, "Hibás port");
    }
    // mindig új szál, így a leállítás után újra indítható
    new Thread(this).start();
}

//szerver leallitasa
public synchronized void szerverLezaras(){
    for (SzerverSzal s : szalak) {
        try {
            if (s!=null){
                s.lezar();
            }
            s = null;
        } catch (IOException ex) {
            System.out.println("nem tudtam lezárni");
            Logger.getLogger(SzerverPanel.class.getName()).log(Level.SEVERE, null, ex);
        }
            
    }
    if (serverSocket == null) return;
    try{
        serverSocket.close();
        serverSocket = null;
        System.out.println("lezártam");
    }catch (IOException e) {
        System.out.println("Nem tudtam lezarni a kapcsolatot!!!");
    }
    
}

public void setSzerverPanel(SzerverPanel szerverPanel) {
        this.szerverPanel = szerverPanel;
    }

}
