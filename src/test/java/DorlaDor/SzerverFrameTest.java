/*
 * Starts the program exactly as main does, with standard output captured, and drives it through
 * real sockets on port 12345. The ordered tests share one window, text area and Miki component,
 * and each builds on the server state left by the ones before it. The close word set in test 5
 * stays in force afterwards, and test 6 shuts everything down, so it must run last. Board checks
 * use startsWith because the newest line appears at the top. The busy-port test reuses the start
 * and close helpers.
 */
package DorlaDor;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/**
 * A program munkái úgy, ahogy a main elindítja; a leállítás az utolsó.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class SzerverFrameTest {

    static ByteArrayOutputStream konzol;
    static JFrame ablak;
    static JTextArea tabla;
    static Miki miki;

    // a konzol elkapása után elindítja a programot, és visszaadja az ablakát
    static JFrame inditas() throws Exception {
        // Output is redirected before main runs, so the startup message lands in konzol, and
        // autoflush keeps it current for the contains checks.
        konzol = new ByteArrayOutputStream();
        System.setOut(new PrintStream(konzol, true, StandardCharsets.UTF_8));
        SzerverFrame.main(new String[0]);
        // This empty task runs only after main's queued frame creation, so once it returns the
        // frame exists and is visible.
        SwingUtilities.invokeAndWait(() -> {});
        // Takes the first frame AWT knows about, which is correct only while this is the sole
        // frame created in the JVM.
        return (JFrame) Frame.getFrames()[0];
    }

    static void bezaras(JFrame ablak) throws Exception {
        // Sends a real WINDOW_CLOSING event on the event thread, so the frame's window listener
        // runs as it would on a user click. invokeAndWait returns after that listener has
        // finished.
        SwingUtilities.invokeAndWait(() -> ablak.dispatchEvent(new WindowEvent(ablak, WindowEvent.WINDOW_CLOSING)));
    }

    @BeforeAll
    static void elokeszites() throws Exception {
        ablak = inditas();
        tabla = keres(ablak, JTextArea.class);
        miki = keres(ablak, Miki.class);
    }

    static <T> T keres(Container szulo, Class<T> tipus) {
        for (Component c : szulo.getComponents()) {
            // Depth-first search in component order that returns the first match, or null if
            // nothing in the tree matches.
            T talalt = tipus.isInstance(c) ? tipus.cast(c) : c instanceof Container ? keres((Container) c, tipus) : null;
            if (talalt != null) return talalt;
        }
        return null;
    }

    static int kepPont() {
        BufferedImage kep = new BufferedImage(60, 60, BufferedImage.TYPE_INT_RGB);
        miki.paint(kep.getGraphics());
        // Returns the centre pixel without alpha, which the tests compare to detect that Miki's
        // drawing changed.
        return kep.getRGB(30, 30) & 0xFFFFFF;
    }

    static void varj(BooleanSupplier feltetel) throws InterruptedException {
        // Polls up to 100 times at 50 ms, about five seconds, then asserts once more so that a
        // condition which never holds fails the test.
        for (int i = 0; i < 100 && !feltetel.getAsBoolean(); i++) Thread.sleep(50);
        assertTrue(feltetel.getAsBoolean());
    }

    static boolean tablaElejen(String szoveg) {
        return tabla.getText().startsWith(szoveg);
    }

    // egy kliens, aki belépéskor elküldi a nevét, és megkapja a záró szót
    static class Kliens {
        final Socket so;
        final BufferedReader be;
        final PrintWriter ki;
        final String zaroSzo;

        Kliens(String nev) throws IOException {
            so = new Socket("localhost", 12345);
            // The read timeout stops a missing reply from hanging the test forever.
            so.setSoTimeout(5000);
            be = new BufferedReader(new InputStreamReader(so.getInputStream()));
            ki = new PrintWriter(so.getOutputStream(), true);
            ki.println(nev);
            // Blocks until the server answers the name with its first line, which is the current
            // close word.
            zaroSzo = be.readLine();
        }
    }

    @Test
    @Order(1)
    void indulas() {
        JLabel cim = keres(ablak, JLabel.class);
        assertTrue(ablak.isShowing());
        assertEquals("Hirdetőtábla", cim.getText());
        assertEquals(new Color(255, 204, 153), cim.getParent().getBackground());
        assertSame(cim.getParent(), miki.getParent());
        assertNotEquals(0, kepPont());
        assertEquals("", tabla.getText());
        assertTrue(konzol.toString().contains("A szerver a 12345 porton varja a klienseket"));
    }

    @Test
    @Order(2)
    void belepes() throws Exception {
        int elotte = kepPont();
        assertEquals("bye", new Kliens("Anna").zaroSzo);
        assertTrue(konzol.toString().contains("kapcsolódtak"));
        // Connecting changes Miki's picture asynchronously, so the check is polled rather than
        // made once.
        varj(() -> kepPont() != elotte);
    }

    @Test
    @Order(3)
    void ketKliensUzen() throws Exception {
        Kliens bela = new Kliens("Bela"), cili = new Kliens("Cili");
        bela.ki.println("elso");
        varj(() -> tablaElejen("Bela: elso\n"));
        cili.ki.println("masodik");
        varj(() -> tablaElejen("Cili: masodik\nBela: elso\n"));
    }

    @Test
    @Order(4)
    void kilepesZaroSzovalVagyBontassal() throws Exception {
        Kliens dani = new Kliens("Dani"), eva = new Kliens("Eva");
        dani.ki.println("bye");
        varj(() -> tablaElejen("Dani kilépett\n"));
        // A null from readLine shows the server closed the connection after receiving the close
        // word.
        assertNull(dani.be.readLine());
        // Eva leaves without sending the close word, and the dropped socket must still be reported
        // on the board.
        eva.so.close();
        varj(() -> tablaElejen("Eva kilépett\n"));
    }

    @Test
    @Order(5)
    void ujZaroSzo() throws Exception {
        // The new word applies to clients that connect from now on, including Gabi in the last
        // test.
        SzerverSzal.setLezar("vege");
        Kliens feri = new Kliens("Feri");
        assertEquals("vege", feri.zaroSzo);
        feri.ki.println("vege");
        varj(() -> tablaElejen("Feri kilépett\n"));
        assertNull(feri.be.readLine());
    }

    @Test
    @Order(6)
    void leallitas() throws Exception {
        Kliens gabi = new Kliens("Gabi");
        gabi.ki.println("utolso");
        varj(() -> tablaElejen("Gabi: utolso\n"));
        bezaras(ablak);
        assertNull(gabi.be.readLine());
        // Binding the port again succeeds only if the server has released it.
        new ServerSocket(12345).close();
        assertTrue(konzol.toString().contains("lezártam"));
        assertFalse(ablak.isDisplayable());
        // Waits until no thread is still executing a run method of a class whose name starts with
        // DorlaDor.Szerver.
        varj(() -> Thread.getAllStackTraces().values().stream().flatMap(Arrays::stream)
                .noneMatch(e -> e.getClassName().startsWith("DorlaDor.Szerver") && e.getMethodName().equals("run")));
    }
}
