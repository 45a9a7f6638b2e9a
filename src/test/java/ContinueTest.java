/*
 * Starts a game and sets its score to 70, then opens the score form with the left soft key and
 * cancels it. The menu's first entry then resumes that same Resource with its score kept. The
 * right soft key then ends the game.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class ContinueTest {

    @Test
    public void menuLeavesTheGameToContinueItAndExitEndsIt() throws Exception {
        Rocket midlet = Phone.start();
        Phone.play();
        Resource game = midlet.resource;
        game.score = 70;
        Phone.press(Phone.LEFT_SOFT);
        Phone.waitFor(() -> Phone.current() == midlet.ssForm);
        Phone.command(Phone.command(midlet, "cancel"), midlet.ssForm);
        SunnetCanvas menu = midlet.sunnetCanvas;
        // Once a game is waiting, the first menu entry reads "Tiếp tục", and selecting it resumes
        // that game instead of starting another.
        Phone.waitFor(() -> Phone.current() == menu && "Tiếp tục".equals(menu.menu[0]));

        RocketCanVas canvas = Phone.play();
        assertSame(game, canvas.resource);
        assertEquals(70, canvas.resource.score);

        Phone.press(Phone.RIGHT_SOFT);
        Phone.waitFor(() -> Phone.current() == midlet.ssForm);
        assertEquals(1, canvas.gameOver);
        // After the right soft key, gameOver is 1 and continueFlag is 0, so no game is left to
        // resume.
        assertEquals(0, midlet.continueFlag);
    }
}
