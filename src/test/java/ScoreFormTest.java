/*
 * With the score at 130, the left soft key opens the score form. OK with the name "nam" sends one
 * SMS holding the name and score, returns to the menu, and saves "nam 130" as the first record. An
 * empty name is saved too, as " 40", second.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class ScoreFormTest {

    @Test
    public void okSendsTheScoreBySmsAndSavesIt() throws Exception {
        Rocket midlet = Phone.start();
        Phone.play();
        midlet.resource.score = 130;
        Phone.press(Phone.LEFT_SOFT);
        Phone.waitFor(() -> Phone.current() == midlet.ssForm);
        midlet.textfield.setString("nam");
        Phone.expectOutput("SMS to sms://6511: HCJ nam+17+130+", () -> Phone.command(midlet.submit, midlet.ssForm));
        assertSame(midlet.sunnetCanvas, Phone.current());
        assertEquals("nam 130", midlet.rc.getRead(1));

        // an empty name is saved too, and the menu comes back
        midlet.upScore("", 40);
        Phone.command(midlet.submit, midlet.ssForm);
        assertSame(midlet.sunnetCanvas, Phone.current());
        assertEquals(" 40", midlet.rc.getRead(2));
    }
}
