/*
 * The second menu entry toggles sound: one select starts the menu music player, and the next one
 * leaves that same player no longer started.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import javax.microedition.media.Player;

import org.junit.Test;

public class SoundTest {

    @Test
    public void soundOnLoopsTheMenuMusicAndOffStopsIt() {
        Rocket midlet = Phone.start();
        Phone.press(Phone.DOWN, Phone.SELECT);
        Player music = midlet.player.player;
        assertEquals(Player.STARTED, music.getState());
        Phone.press(Phone.SELECT);
        assertNotEquals(Player.STARTED, music.getState());
    }
}
