/*
 * Moving up from the first menu entry wraps to the last one, and selecting that entry ends the
 * Rocket MIDlet.
 */
import org.junit.Test;
import org.microemu.MIDletBridge;

public class ExitTest {

    @Test
    public void exitFromTheMenuEndsTheMidlet() {
        Phone.start();
        Phone.press(Phone.UP);
        Phone.display().keyPressed(Phone.SELECT);
        Phone.waitFor(() -> !(MIDletBridge.getCurrentMIDlet() instanceof Rocket));
    }
}
