/*
 * Serves one client connection on its own thread. The first line read is the client's name, and
 * the current quit word is then sent back. Each later line is posted to the panel with the name as
 * prefix, until the client sends the quit word or the stream ends. lezar closes the socket from
 * outside, which makes a blocked read fail.
 */
package DorlaDor;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.Socket;
import java.util.logging.Level;
import java.util.logging.Logger;

public class SzerverSzal extends Thread {

    //amit a szerverSzal tud: a kliens socketje és a parancs, amitol leallitja a szalat
    private Socket socket;
    /**
     * Static, so setLezar changes the word for every thread at its next comparison, and for the
     * reply sent to later clients.
     */
    private static String lezar = "bye";
    //"jelzett panelen" "uzen"
    private SzerverPanel szerverPanel;

        public SzerverSzal(Socket socket, SzerverPanel szerverPanel) {
        this.socket = socket;
        this.szerverPanel = szerverPanel;
    }
        
        // szerverszál futtatása kliens socketje(i)n
    public void run() {
        try {

            BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream()));
            PrintWriter out = new PrintWriter(socket.getOutputStream(), true);
            // Read once before the loop; every later message uses this value as its prefix.
            String nev = in.readLine();
            out.println(lezar);
            
            while (!socket.isClosed()) {
                String be,uzenet;
                be = in.readLine();
                uzenet = nev + ": " + be;
                // a kapcsolat bontása (null) is kilépésnek számít
                if (be == null || be.equals(lezar)){
                    in.close();
                    out.close();
                    // Closing the socket ends the loop after this pass, so the leave notice is the
                    // last message posted.
                    socket.close();
                    uzenet = nev + " kilépett";
                }

                szerverPanel.uzen(uzenet);
            }

        } catch (IOException ex) {
            Logger.getLogger(SzerverSzal.class.getName()).log(Level.SEVERE, null, ex);
            // hibánál is lezárjuk a kapcsolatot
            try {
                // A read failing because the socket was already closed also comes here; closing
                // again is harmless.
                lezar();
            } catch (IOException e) {
                Logger.getLogger(SzerverSzal.class.getName()).log(Level.SEVERE, null, e);
            }
        }
    }
    
    public static void setLezar(String lezar) {
        SzerverSzal.lezar = lezar;
    }

    void lezar() throws IOException {
        socket.close();
    }
            
}
