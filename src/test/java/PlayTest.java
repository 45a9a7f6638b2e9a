import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;
import javax.microedition.media.Player;

import org.junit.Test;

public class PlayTest {

    @Test
    public void keysRotatePipesAndAJoinedLineBurns() {
        Rocket midlet = Phone.start();
        // Down and Select turn the sound on, then Up goes back to the first entry so play() starts
        // a game.
        Phone.press(Phone.DOWN, Phone.SELECT, Phone.UP);
        Phone.play();
        Player music = midlet.player.player;
        Resource resource = midlet.resource;
        Resource.Fireline[][] map = resource.map.Map;
        Phone.serially(() -> {
            for (Resource.Fireline[] column : map) {
                for (Resource.Fireline pipe : column) {
                    // This sets a known board: every pipe kind 5, with no bonus items.
                    pipe.kind = 5;
                    pipe.Bonus = null;
                }
            }
            // Connections are recomputed after the kinds change. All of this runs on the event
            // thread, between game ticks.
            resource.map.initConect();
        });

        // the box starts at the top left; select and 5 rotate the pipe under it
        Phone.press(Phone.SELECT);
        // A rotation follows the Next table.
        assertEquals(resource.Next[5], map[0][0].kind);
        Phone.press(Phone.RIGHT, Phone.DOWN, Canvas.KEY_NUM5);
        // A kind 5 pipe rotates to kind 4.
        assertEquals(4, map[1][1].kind);

        // row 0 left to right, but for its last pipe: left from the first column wraps to it
        for (int x = 1; x < 5; x++) {
            map[x][0].kind = 4;
        }
        // The box moves from (1,1) up to (1,0) and left to (0,0). Left then wraps it to the last
        // column, where select turns pipe 5 to 4 and completes row 0.
        Phone.press(Canvas.KEY_NUM2, Canvas.KEY_NUM4, Phone.LEFT, Phone.SELECT);
        Phone.waitFor(() -> resource.score > 0);
        // 6 pipes at 5 points each, plus 100 for the rocket fired: 130.
        assertEquals(6 * 5 + 100, resource.score);
        assertEquals(1, resource.map.numberRocket);
        // once refilled, the board plays the fireworks in place of the menu music
        Phone.waitFor(() -> midlet.player.player != music);
        for (Resource.Fireline[] column : resource.map.Map) {
            for (Resource.Fireline pipe : column) {
                // After the refill, no cell is left empty (negative).
                assertTrue(pipe.kind >= 0);
            }
        }

        assertEquals(Player.CLOSED, music.getState());
        LPAudioPlayer fireworks = midlet.player;
        Phone.waitFor(() -> fireworks.player.getState() == Player.STARTED);
        // The fireworks sound stops once its time runs below zero.
        Phone.waitFor(() -> fireworks.time < 0);
        assertNotEquals(Player.STARTED, fireworks.player.getState());
    }
}
