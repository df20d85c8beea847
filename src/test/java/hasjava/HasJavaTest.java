/*
 * Tests run HasJava.main on a background thread while the test thread answers its option-pane
 * dialogs and reads their messages. Each test waits up to 10 seconds for main to finish
 * afterwards, so a timeout or exception there fails the test.
 */
package hasjava;

import static java.util.concurrent.TimeUnit.SECONDS;
import static javax.swing.JOptionPane.*;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.nio.file.*;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class HasJavaTest {

    /**
     * Running main on its own executor thread keeps the test thread free to answer the dialogs
     * that appear while main runs.
     */
    static Future<?> start() {
        return Executors.newSingleThreadExecutor().submit(() -> {
            HasJava.main(null);
            return null;
        });
    }

    // Waits for the showing dialog, answers it with value and returns its message.
    static String answer(int value) throws Exception {
        // Polls every 50 ms with no limit of its own, so only the test's 60-second timeout stops a
        // wait for a dialog that never shows.
        while (true) {
            for (Window w : Window.getWindows()) {
                if (w instanceof JDialog && w.isShowing()) {
                    JOptionPane pane = (JOptionPane) ((JDialog) w).getContentPane().getComponent(0);
                    SwingUtilities.invokeAndWait(() -> pane.setValue(value));
                    return pane.getMessage().toString();
                }
            }
            Thread.sleep(50);
        }
    }

    @Test(timeout = 60000)
    public void showsJavaVersionAnd64BitsThenNoEnds() throws Exception {
        Future<?> main = start();
        String message = answer(NO_OPTION);
        assertTrue(message, message.contains(System.getProperty("java.version")) && message.contains("64 Bits"));
        main.get(10, SECONDS);
    }

    @Test(timeout = 60000)
    public void yesShowsTokenTail() throws Exception {
        Future<?> main = start();
        answer(YES_OPTION);
        String message = answer(OK_OPTION);
        // Passes only for the text, CRLF, then exactly 16 lowercase hex digits followed by three
        // dots.
        assertTrue(message, message.matches("O token gerado foi: \r\n[0-9a-f]{16}\\.\\.\\."));
        main.get(10, SECONDS);
    }

    @Test(timeout = 60000)
    public void yesWithBrokenJarShowsError() throws Exception {
        // The real jar is moved aside and later restored in finally, even when the assertion
        // fails; REPLACE_EXISTING overwrites any copy left by an earlier run.
        Path jar = Paths.get("C:\\sol\\dist\\setup.jar"), kept = Paths.get("target/setup.jar");
        Files.move(jar, kept, StandardCopyOption.REPLACE_EXISTING);
        try {
            Files.write(jar, "no jar".getBytes());
            Future<?> main = start();
            answer(YES_OPTION);
            String message = answer(OK_OPTION);
            assertTrue(message, message.startsWith("Não foi possível gerar um token"));
            main.get(10, SECONDS);
        } finally {
            Files.move(kept, jar, StandardCopyOption.REPLACE_EXISTING);
        }
    }
}
