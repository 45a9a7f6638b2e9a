/*
 * Saves seven scores through the score form, checks that the store keeps only the five best in
 * descending order, then opens the high-score screen and counts its red row marks. Each save
 * cancels the form rather than submitting it.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import javax.microedition.lcdui.Image;

import org.junit.Test;

public class HighScoreTest {

    /**
     * Opens the score form through upScore and cancels it. The reads below show the score is
     * stored anyway, and the menu canvas comes back.
     */
    private static void saveWithCancel(Rocket midlet, String name, int score) throws Exception {
        midlet.upScore(name, score);
        Phone.command(Phone.command(midlet, "cancel"), midlet.ssForm);
        assertSame(midlet.sunnetCanvas, Phone.current());
    }

    @Test
    public void recordsStayBestFirstAndShowOnTheHighScoreScreen() throws Exception {
        Rocket midlet = Phone.start();
        saveWithCancel(midlet, "Van A", 50);
        saveWithCancel(midlet, "B", 70);
        saveWithCancel(midlet, "C", 60);
        saveWithCancel(midlet, "D", 10);
        saveWithCancel(midlet, "E", 30);
        saveWithCancel(midlet, "F", 5);
        saveWithCancel(midlet, "G", 80);
        // Of seven scores, the lowest two (10 and 5) drop out; getRead counts from 1, and slot 6
        // reads null.
        String[] best = {"G 80", "B 70", "C 60", "Van A 50", "E 30"};
        for (int i = 0; i < 5; i++) {
            assertEquals(best[i], midlet.rc.getRead(i + 1));
        }
        assertNull(midlet.rc.getRead(6));

        // Four downs from the first entry reach the high-score entry.
        Phone.press(Phone.DOWN, Phone.DOWN, Phone.DOWN, Phone.DOWN, Phone.SELECT);
        Highscore screen = midlet.highScore;
        Phone.waitFor(() -> Phone.current() == screen);
        Image shot = Image.createImage(screen.getWidth(), screen.getHeight());
        Phone.serially(() -> screen.paint(shot.getGraphics()));
        int rows = 0;
        // Samples a 20x14 patch at x=10 in steps of one seventh of the screen height; a step
        // counts once if any pixel in it is pure red, so five records give five counted steps.
        for (int y = 0; y + 14 <= shot.getHeight(); y += screen.getHeight() / 7) {
            int[] mark = new int[20 * 14];
            shot.getRGB(mark, 0, 20, 10, y, 20, 14);
            for (int pixel : mark) {
                if ((pixel & 0xffffff) == 0xff0000) {
                    rows++;
                    break;
                }
            }
        }
        assertEquals(5, rows);
        Phone.press(Phone.LEFT_SOFT);
        Phone.waitFor(() -> Phone.current() == midlet.sunnetCanvas);
    }
}
