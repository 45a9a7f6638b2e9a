/*
 * Full-screen canvas that lists a five-line scrolling window of a menu in either Vietnamese or
 * English, highlighting the current entry in red. The fire key sends an SMS to shortNumber
 * containing shortCode followed by the English entry, and either soft key cancels the timer and
 * shows gameCanvas again. A timer started in the constructor runs an OtherGameClosure task every
 * 100 ms until backKey cancels it. menu is assigned only in drawMenu, so the key handlers that
 * read it depend on a paint having happened first.
 */
import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class OtherGame extends Canvas {

    private Timer timer1;
    private TimerTask task;

    public OtherGame(String shortCode, String shortNumber, String[] menuViet, String[] menuEnglish, SunnetCanvas gameCanvas,
            Rocket midlet) {
        this.shortCode = shortCode;
        this.shortNumber = shortNumber;
        this.menuViet = menuViet;
        this.menuEnglish = menuEnglish;
        this.gameCanvas = gameCanvas;
        this.midlet = midlet;
        setFullScreenMode(true);
        // The task starts at once and repeats every 100 ms; the timer is stopped only in backKey.
        timer1 = new Timer();
        task = new OtherGameClosure(this);
        timer1.schedule(task, 0, 100);
    }

    public boolean isMenu = true;
    int curMenu = 0;
    /**
     * Selects which array drawMenu copies into menu on each paint.
     */
    int langId = 1; // 0: english, 1: vietnam
    int minMenu = 0;
    /**
     * minMenu is the index of the first visible entry, and curMenu is the highlighted one, always
     * within minMenu..minMenu+4.
     */
    int xL = 0,
            yL = 0;
    public String[] menu;
    public String[] menuViet;
    public String[] menuEnglish;
    Font fontMenu = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
    Font fontTextMenu = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);
    String shortCode,
            shortNumber;
    SunnetCanvas gameCanvas;
    Rocket midlet;

    protected void paint(Graphics g) {
        g.setColor(0, 0, 0);
        g.fillRect(0, 0, getWidth(), getHeight());

        if (isMenu) {
        // Centres a block five fontMenu lines tall vertically.
        drawMenu(g, getWidth()/2, (getHeight() - fontMenu.getHeight() * 5) / 2);
        } else {
            g.setColor(255, 255, 255);
            g.drawString("Game here", getWidth() / 29, getHeight() / 2, 0);
        }
    }
    static public int VERTICAL = 1;
    static public int HORIZONTAL = 0;

    public void drawMenu(Graphics g, int x, int y) {
        if (langId == 0) {
            menu = menuEnglish;
        } else {
            menu = menuViet;
        }
        g.setFont(fontTextMenu);
        // Always draws exactly five entries from minMenu, so the menu arrays need at least five
        // items.
        for (int i = minMenu; i < minMenu + 5; i++) {
            if (curMenu == i) {
                g.setColor(255, 0, 0);
            } else {
                g.setColor(255, 255, 255);
            }
            // Text uses the small font and is centred on x, but rows are spaced by the medium font
            // height times 57/56.
            g.drawString(menu[i], x - fontTextMenu.stringWidth(menu[i]) / 2, y + (i - minMenu) * (fontMenu.getHeight() * 57 / 56), 0);
        }
    }

    /**
     * Fills the box one line at a time, vertical meaning horizontal lines stacked top to bottom,
     * blending from color1 on the first line to color2 on the last.
     */
    static public void gradientBox(Graphics g, int color1, int color2, int left, int top, int width, int height, int orientation) {
        int max = (orientation == VERTICAL) ? height : width;
        for (int i = 0; i < max; i++) {
            // prop runs from max down to 0. With max 5 and i 2, prop is 5*2/4 = 2, giving 2/5 of
            // color1 and 3/5 of color2.
            int color = midColor(color1, color2, max * (max - 1 - i) / (max - 1), max);
            g.setColor(color);
            if (orientation == VERTICAL) {
                g.drawLine(left, top + i, left + width - 1, top + i);
            } else {
                g.drawLine(left + i, top, left + i, top + height - 1);
            }
        }
    }

    /**
     * Per-channel weighted average, with prop/max parts of color1 and the rest from color2; the
     * alpha byte of the inputs is dropped.
     */
    static int midColor(int color1, int color2, int prop, int max) {
        //argb
        int red = (((color1 >> 16) & 0xff) * prop
                + ((color2 >> 16) & 0xff) * (max - prop))
                / max;
        int green = (((color1 >> 8) & 0xff) * prop + ((color2 >> 8) & 0xff)
                * (max - prop))
                / max;
        int blue = ((color1 >> 0 & 0xff) * prop + (color2 >> 0 & 0xff)
                * (max - prop))
                / max;
        return (red << 16) | (green << 8) | blue;
    }

    private int makeColorAsInt(int alpha, int red, int green, int blue) {
        return alpha << 24 | red << 16 | green << 8 | blue;
    }

    protected void keyPressed(int keyCode) {
        System.out.println(keyCode);
        // ma phim da duoc KeyCodeAdapter chuyen doi
        int key = KeyCodeAdapter.getInstance().adoptKeyCode(keyCode);
        System.out.println(key);
        System.out.println(-201);
        // 202/221 and 208/222 scroll the menu, -201 and -202 both leave, and -203, 205 and 225
        // send.
        switch (key) {
            case 202:
            case 221:
                upKey();
                break;
            case 208:
            case 222:
                downKey();
                break;
            case -201:
                menuLeftKey();
                break;
            case -202:
                menuRightKey();
                break;
            case -203:
            case 205:
            case 225:
                fireKey();
                break;
            default:
        }
    }

    /**
     * Moving up past entry 0 wraps to the last entry and scrolls the window so that entry is the
     * bottom line; otherwise the window scrolls only when the cursor sits on its top line.
     */
    public void upKey() {
        if (curMenu > 0) {
            if (minMenu == curMenu) {
                minMenu--;
            }
            curMenu--;
        } else {
            // For a 7-entry menu this gives curMenu 6 and minMenu 2.
            curMenu = menu.length - 1;
            minMenu = menu.length - 5;
        }
    }

    /**
     * When the cursor is on the bottom visible line the window moves down by one; past the last
     * entry both indices go back to 0.
     */
    public void downKey() {
        if (curMenu < menu.length - 1) {
            if (curMenu == minMenu + 4) {
                minMenu++;
            }
            curMenu++;
        } else {
            curMenu = 0;
            minMenu = 0;
        }
    }

    public void fireKey() {
        if (isMenu) {
            // Uses menuEnglish whatever langId is, so the message text does not depend on the
            // display language.
            sendSMS(shortNumber, shortCode + " " + menuEnglish[curMenu]);
        }
    }

    public void menuLeftKey() {
        backKey();
    }

    public void menuRightKey() {
        backKey();
    }

    public void backKey() {
        // The timer cannot be restarted after cancel, so this canvas stops its task for good once
        // it is left.
        timer1.cancel();
        Display.getDisplay(midlet).setCurrent(gameCanvas);
    }

    private SendMessage sendMessage = new SendMessage();

    public void sendSMS(String shortCode, String fullContent) {
        sendMessage.sendSms(shortCode, fullContent);
    }
}
