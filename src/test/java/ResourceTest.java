/*
 * Tests the board logic of Resource apart from the running game. It covers burning a joined line
 * and refilling the board, the effects of each item, fireworks frame drawing and CustomFont
 * measuring. Boards are fresh Resources built from the running MIDlet's Screen and images. All
 * pipes start at kind 5 with no bonuses, so each test places only the pipes it needs.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

public class ResourceTest {

    /**
     * One MIDlet is started for the whole class, because Phone runs a single MIDlet per JVM.
     */
    private static Rocket midlet;

    @BeforeClass
    public static void startPhone() {
        midlet = Phone.start();
    }

    /**
     * Builds a new Resource with every pipe set to kind 5 and every bonus removed, so nothing
     * connects or pays out by chance.
     */
    private static Resource verticalBoard() {
        Resource resource = new Resource(midlet.Screen, midlet.zimage);
        for (Resource.Fireline[] column : resource.map.Map) {
            for (Resource.Fireline pipe : column) {
                pipe.kind = 5;
                pipe.Bonus = null;
            }
        }
        return resource;
    }

    @Test
    public void aLineJoinedSideToSideBurnsScoresAndFallsIntoPlace() {
        // Joins [0][0] and [1][0] to [1][1], then [2..5][1], across the board.
        Resource.Map map = verticalBoard().map;
        Resource.Fireline[][] pipes = map.Map;
        pipes[0][0].kind = 4;
        pipes[1][0].kind = 0;
        pipes[1][1].kind = 2;
        for (int x = 2; x < 6; x++) {
            pipes[x][1].kind = 4;
        }
        pipes[3][1].kind = 5;
        map.initConect();
        // One kind-5 pipe at [3][1] is enough to break the line.
        assertFalse(map.getConect());
        pipes[3][1].kind = 4;
        map.initConect();
        assertTrue(map.getConect());

        map.huy();
        // Seven pipes burn, [0][0], [1][0], [1][1] and [2..5][1], at 5 points each: 35.
        assertEquals(7 * 5, map.getScore());
        // BuildStep is called until it returns false, by which point every burned cell has a kind
        // again.
        while (map.BuildStep()) {
        }
        for (Resource.Fireline[] column : pipes) {
            for (Resource.Fireline pipe : column) {
                assertTrue(pipe.kind >= 0);
            }
        }
        // After the refill, [2][1] holds kind 5, the kind of every pipe outside the line.
        assertEquals(5, pipes[2][1].kind);
    }

    @Test
    public void itemsGiveMoneyScoreBlastsAndTime() {
        // money(1) adds 5 to numberPoint, jewel(3) adds 250 to score, and itemTime sets incTime to
        // 100.
        Resource resource = verticalBoard();
        resource.new money(1).get();
        assertEquals(5, resource.numberPoint);
        resource.new jewel(3).get();
        assertEquals(250, resource.score);
        resource.new itemTime().get();
        assertEquals(100, resource.incTime);
        resource.map.Map[1][1].Bonus = resource.new itemTime();
        // A boom at (0,0) empties [2][2] (kind -1) and removes the bonus at [1][1], but leaves
        // [3][0] at kind 5; it also sets phoom to 10.
        resource.new boom(0, 0).get();
        assertEquals(-1, resource.map.Map[2][2].kind);
        assertNull(resource.map.Map[1][1].Bonus);
        assertEquals(5, resource.map.Map[3][0].kind);
        assertEquals(10, resource.phoom);

        // a burn of 130 points leaves one small coin on the board
        resource.map.makeJewel(130);
        int coins = 0;
        for (Resource.Fireline[] column : resource.map.Map) {
            for (Resource.Fireline pipe : column) {
                if (pipe.Bonus != null) {
                    coins++;
                    // The single coin placed for 130 points has Point 2.
                    assertEquals(2, ((Resource.money) pipe.Bonus).Point);
                }
            }
        }
        assertEquals(1, coins);
    }

    @Test
    public void fireworksFramesAreDrawnOverTheirTime() {
        int[] colors = {0xff0000ff, 0xff00ff00, 0xffff0000};
        Image[] frames = new Image[3];
        for (int i = 0; i < 3; i++) {
            frames[i] = Image.createImage(4, 4);
            Graphics g = frames[i].getGraphics();
            g.setColor(colors[i]);
            g.fillRect(0, 0, 4, 4);
        }
        // Three solid 4x4 frames; with time 2 at (10,20), the green middle frame is drawn at
        // exactly 16 pixels from (10,20) to (13,23).
        Resource.PhaoHoa phao = verticalBoard().new PhaoHoa(10, 20, frames, 2);
        int[] drawn = draw(phao);
        assertEquals(colors[1], drawn[20 * 30 + 10]);
        assertEquals(colors[1], drawn[23 * 30 + 13]);
        int framePixels = 0;
        for (int pixel : drawn) {
            if (pixel == colors[1]) {
                framePixels++;
            }
        }
        assertEquals(16, framePixels);
        // At timelive 0 and at 4, nothing is drawn, so every pixel stays white.
        for (int time : new int[] {0, 4}) {
            phao.timelive = time;
            for (int pixel : draw(phao)) {
                assertEquals(0xffffffff, pixel);
            }
        }
    }

    /**
     * Paints into a new 30x30 image, which starts white, and returns its pixels row by row,
     * indexed y*30+x.
     */
    private static int[] draw(Resource.PhaoHoa phao) {
        Image shot = Image.createImage(30, 30);
        phao.paint(shot.getGraphics());
        int[] pixels = new int[30 * 30];
        shot.getRGB(pixels, 0, 30, 0, 0, 30, 30);
        return pixels;
    }

    @Test
    public void customFontMeasuresAndWrapsByItsTables() throws Exception {
        // The width of "AB" is the widths of A and B plus one pixel between them, and the bold
        // style is wider for each letter.
        CustomFont.initFont();
        assertEquals(5 + 1 + 4, CustomFont.getStringWidth("AB", 0, 2, CustomFont.SIZE_SMALL, CustomFont.STYLE_PLAIN));
        assertEquals(6 + 1 + 5, CustomFont.getStringWidth("AB", 0, 2, CustomFont.SIZE_SMALL, CustomFont.STYLE_BOLD));
        Image box = Image.createImage(40, 60);
        assertEquals(6, CustomFont.drawString(box.getGraphics(), "AB AB AB", 0, 8, 0xffffff,
                CustomFont.SIZE_SMALL, CustomFont.STYLE_PLAIN, CustomFont.MARGIN_LEFT, 0, 0, 20, 42));
        // a line of spaces alone is skipped, the next line drawn
        assertEquals(5, CustomFont.drawString(box.getGraphics(), "  \nAB", 0, 5, 0xffffff,
                CustomFont.SIZE_SMALL, CustomFont.STYLE_PLAIN, CustomFont.MARGIN_LEFT, 0, 0, 20, 42));
    }
}
