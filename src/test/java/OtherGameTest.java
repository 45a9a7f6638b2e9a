/*
 * The right soft key opens the OtherGame list, and down then select sends one order by SMS, caught
 * on standard output. The left soft key then returns to the menu, whose keys still work.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class OtherGameTest {

    @Test
    public void rightSoftListsGamesAndSelectOrdersOneBySms() {
        Rocket midlet = Phone.start();
        Phone.press(Phone.RIGHT_SOFT);
        Phone.waitFor(() -> Phone.current() instanceof OtherGame);
        Phone.expectOutput("SMS to sms://6511: HCJ Pikachu", () -> Phone.press(Phone.DOWN, Phone.SELECT));
        Phone.press(Phone.LEFT_SOFT);
        Phone.waitFor(() -> Phone.current() == midlet.sunnetCanvas);
        Phone.press(Phone.DOWN);
        assertEquals(1, midlet.sunnetCanvas.curMenu);
    }
}
