/*
 * Checks startup when port 12345 is already taken by another socket. Startup must print an error
 * before anything else and never the listening message, and the window must still close.
 */
package DorlaDor;

import static org.junit.jupiter.api.Assertions.*;

import java.net.ServerSocket;

import javax.swing.JFrame;

import org.junit.jupiter.api.Test;

/**
 * Foglalt port: saját JVM-ben fut, a másik teszt szerverétől külön.
 */
class SzerverFoglaltPortTest {

    @Test
    void foglaltPortonNemFigyelEsBezarhato() throws Exception {
        // The blocking socket stays open for the whole test, so the server cannot bind the port.
        try (ServerSocket masik = new ServerSocket(12345)) {
            JFrame ablak = SzerverFrameTest.inditas();
            assertTrue(SzerverFrameTest.konzol.toString().startsWith("Hiba:"));
            assertFalse(SzerverFrameTest.konzol.toString().contains("porton varja"));
            SzerverFrameTest.bezaras(ablak);
            assertFalse(ablak.isDisplayable());
        }
    }
}
