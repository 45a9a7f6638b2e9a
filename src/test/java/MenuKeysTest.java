/*
 * Up from entry 0 wraps to index 5 and down wraps back to 0. Selecting the third entry switches
 * the language and leaves langgue at 0.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MenuKeysTest {

    @Test
    public void deviceKeysMoveWrapAndSelect() {
        Rocket midlet = Phone.start();
        SunnetCanvas menu = midlet.sunnetCanvas;
        Phone.press(Phone.UP);
        assertEquals(5, menu.curMenu);
        Phone.press(Phone.DOWN);
        assertEquals(0, menu.curMenu);
        Phone.press(Phone.DOWN, Phone.DOWN, Phone.SELECT);
        assertEquals(0, midlet.langgue);
    }
}
