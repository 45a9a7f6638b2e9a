/*
 * Full-screen main menu canvas. A 100 ms timer task repaints it while it is shown. Paint draws a
 * sprite background and a five-row scrolling window over the six menu labels in the chosen
 * language. Key presses move the selection or act on it through the midlet. The midlet object is
 * shared state: the language, sound flag, music player, continue flag and lazily built screen grid
 * all live there and are read or written here. Once the loading state is set to 1, the next paint
 * shows a loading message and moves the state to 2; the timer task then leaves menu mode, cancels
 * itself and releases the music player.
 */
import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class SunnetCanvas extends Canvas
{
    /**
     * Owning midlet; it holds the state shared with other screens and performs screen switches and
     * exit.
     */
    Rocket midlet;
    /**
     * Drives the repaint task; it is cancelled on exit, when loading ends, and by callers that
     * replace this canvas.
     */
    Timer timer1;//declare time
    private TimerTask timerTask;

    /**
     * True while the menu is shown and interactive; fireKey does nothing once it is false.
     */
    public boolean isMenu = true;
    /**
     * Index of the highlighted item in menu, from 0 to menu.length - 1; it wraps at both ends.
     */
    int curMenu = 0;
    /**
     * 0 selects the English labels and any other value the Vietnamese ones; the value is copied
     * from midlet.langgue.
     */
    int langId = 1;  // Language

    /**
     * Index of the first of the five visible rows, kept so that curMenu stays within minMenu to
     * minMenu + 4.
     */
    int minMenu = 0;
    /**
     * xL and yL each cycle 0, 1, ..., 10, 0 on every timer tick while the canvas is shown.
     */
    int xL = 0;
    int yL = 0;
    /**
     * Points at menuEnglish or menuViet and is reassigned on each drawMenu, so label edits to
     * either array show up directly.
     */
    public String menu[];
    /**
     * Entry 0 is relabelled according to continueFlag and entry 1 according to the sound state;
     * the indexes match the cases in fireKey.
     */
    public String menuViet[] = new String[]
    {
        "Ván mới", "Âm thanh : Tắt", "English", "Hướng dẫn", "Điểm cao", "Thoát"
    };
    public String menuEnglish[] = new String[]
    {
        "New Game", "Sound : Off", "Tiếng Việt", "Help", "High Score", "Exit"
    };
    /**
     * Holds 49 names, the same count as listGameEnglish; menuRightKey hands the pair to OtherGame.
     */
    public String listGameViet[] = new String[]
    {
        "1. Audition", "2. Pikachu", "3. Kim Cương", "4. Contra", "5. Fifa", "6. Mario", "7. Pacman",
        "8. Dò mìn", "9. Cờ vua", "10. Cờ tướng", "12. Harry", "13. Xếp hình", "14. Xếp bài",
        "15. Sudoku", "16. Đào vàng", "17. Line 98", "18. Không chiến", "19. Gấu trúc",
        "20. Nông trại", "21. Trồng hoa", "22. Nuôi thú", "23. Giải cứu", "24. Ninja",
        "25. Tẩu thoát", "26. Doremon", "27. Gunbound", "28. Hugo", "29. Boom", "30. RobinHood",
        "31. Khi con", "32. Alibaba", "33. Cướp biển", "34. Xây thành", "35. Tank",
        "36. Bắn trái cây", "37. Titanic", "38. Cờ vây", "39. Cá ngựa", "40. Phòng thủ",
        "41. Cưa bom", "42. Xếp thuốc", "43. Boxing", "44. Bi sắt", "45. UFO", "46. Hứng trứng",
        "47. Seven Seas", "48. Tom And Jerry", "49. Sắc màu", "50. Pacman"
    };
    public String listGameEnglish[] = new String[]
    {
        "Audition", "Pikachu", "KimCuong", "Contra", "Fifa", "Mario", "Pacman",
        "Domin", "Covua", "Cotuong", "Harry", "Xephinh", "Xepbai",
        "Sudoku", "Daovang", "Line9", "Khongchien", "Gautruc",
        "Nongtrai", "Tronghoa", "Nuoithu", "Giaicuu", "Ninja",
        "Tauthoat", "Doremon", "Gunbound", "Hugo", "Boom", "Robinhood",
        "Khicon", "Alibaba", "Cuopbien", "Xaythanh", "Tank",
        "bantraicay", "Titanic", "Covay", "Cangua", "phongthu", "cuabom",
        "Xepthuoc", "Boxing", "Bisat", "UFO", "SaveEgg", "7Seas", "TomJerry",
        "Sacmau", "Pacman"
    };
    /**
     * Holds 25 theme labels, the same count as listThemeEnglish.
     */
    public String listThemeViet[] = new String[]
    {
        "1. Cute", "2. Love", "e. Sexy", "4. Sport", "5. Film", "6. Thiên Nhiên",
        "7. Tết Ngày lễ", "8. Người đẹp", "9. Phim hoạt hình", "10. Vũ khí", "11. Bigbang",
        "12. YouAreHandSome", "13. BOF", "14. Logo", "15. Kinh dị", "16. Game", "17. Cỏ 4 lá",
        "18. MU", "19. Chelsea", "20. Barca", "21. Baby", "22. Bikini", "23. Super Junior",
        "24. Doremon", "25. Pink"
    };
    public String listThemeEnglish[] = new String[]
    {
        "Cute", "Love", "Sexy", "Sport", "Film", "Nature", "TET",
        "Woman", "Cartoon", "Weapon", "Bigbang", "YouAreHandSome",
        "BOF", "Logo", "Kinhdi", "Game", "Co4la", "MU", "Chelsea", "Barca", "Baby",
        "Bikini", "suju", "Doremon", "Pink"
    };
    /**
     * Holds 15 ring labels, the same count as listRingEnglish.
     */
    public String listRingViet[] = new String[]
    {
        "1. Nhạc chế 5", "2. Nhạc chế 1", "3. Nhạc chế 2 ", "4. Nhạc chế 3",
        "5. Nhạc chế 4", "6. Top 1", "7. Top 2", "8. Top 3", "9. Top 4", "10. Top 5",
        "11. Quảng cáo 1", "12. Quảng cáo 2", "13. Quảng cáo 3",
        "14. Quảng cáo 4", "15. Quảng cáo 5"
    };
    public String listRingEnglish[] = new String[]
    {
        "nhacdoc5", "nhacdoc1", "nhacdoc2", "nhacdoc3", "Nhacdoc4",
        "top1", "top2", "top3", "top4", "top5", "quangcao1", "quangcao2", "quangcao3", "quangcao4",
        "quangcao5"
    };
    /**
     * The medium font is used only for vertical layout; the text itself is drawn with
     * fontTextMenu.
     */
    Font fontMenu = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
    Font fontTextMenu = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);
    // 0 = menu, 1 = draw the loading screen, 2 = loading screen shown
    int isLoading = 0;

    /**
     * Sheet of 30x30 frames; it stays null if the image fails to load.
     */
    Sprite rocketbg;

    public SunnetCanvas(Rocket Midlet)
    {

        Runtime.getRuntime().gc();

        midlet = Midlet;
        langId = midlet.langgue;
        setFullScreenMode(true);
        timer1 = new Timer();
        try
        {
            // Sprite splits the image into 30x30 frames, and drawMenu uses frames 0 to 9.
            rocketbg = new Sprite(Image.createImage("/zPhao.png"), 30, 30);
        }
        catch (IOException ex)
        {
            ex.printStackTrace();
        }
        if (midlet.continueFlag == 1)
        {
            menuEnglish[0] = "continue";
            menuViet[0] = "Tiếp tục";
        }

        // The grid and zImage are built once per midlet and reused by later canvases, because
        // Screen is kept on the midlet.
        if (Midlet.Screen == null)
        {
            initScreen();
            midlet.zimage = new zImage(midlet.Screen);
        }

        timerTask = new TimerTask()
        {

            public void run()
            {
                Runtime.getRuntime().gc();
                // The loading screen has been drawn, so this branch leaves menu mode, stops this
                // timer and releases the menu music.
                if (isLoading == 2)
                {
                    isMenu = false;
                    timer1.cancel();
                    timer1 = null;
                    if (midlet.player != null)
                    {
                        midlet.player.stop();
                        midlet.player.close();
                        midlet.player = null;
                    }
                }
                // Repaints only while the canvas is visible, so a hidden canvas costs no more than
                // this check.
                if (isShown())
                {

                    if (xL < 10)
                    {
                        xL++;
                    }
                    else
                    {
                        xL = 0;
                    }
                    if (yL < 10)
                    {
                        yL++;
                    }
                    else
                    {
                        yL = 0;
                    }
                    repaint(0, 0, getWidth(), getHeight());
                }

            }
        };
        // The first run is immediate and later runs follow every 100 ms, which sets the animation
        // and repaint rate.
        timer1.schedule(timerTask, 0, 100);

    }

    void initScreen()
    {
        int Sx = 0;
        int Sy = 0;
        int length = 0;
        setFullScreenMode(true);
        // Cell size is picked by screen width and the 6x9 grid is centered. For example, 240x320
        // gives length 30, Sx = 120 - 90 = 30 and Sy = 160 - 135 = 25. Below 120 px, length stays
        // 0 and the origin is 0,0.
        if (getWidth() >= 240)
        {
            length = 30;
            Sx = getWidth() / 2 - length * 6 / 2;
            Sy = getHeight() / 2 - length * 9 / 2;
        }
        else if (getWidth() >= 160)
        {
            length = 20;
            Sx = getWidth() / 2 - length * 6 / 2;
            Sy = getHeight() / 2 - length * 9 / 2;
        }
        else if (getWidth() >= 120)
        {
            length = 15;
            Sx = getWidth() / 2 - length * 6 / 2;
            Sy = getHeight() / 2 - length * 9 / 2;
        }
        midlet.Screen = new screen(getWidth(), getHeight(), Sx, Sy, length);
    }

    // Main canvas for menu.
    protected void paint(Graphics g)
    {
        setFullScreenMode(true);
        // The loading message is painted once, and the state moves to 2 so the timer task can tear
        // down the menu.
        if (isLoading == 1)
        {
            g.setColor(0xFFFFFF);
            g.fillRect(0, 0, getWidth(), getHeight());
            g.setColor(0);
            g.drawString("Loading...", getWidth() / 2, getHeight() / 2, Graphics.BASELINE | Graphics.HCENTER);
            isLoading = 2;
            return;
        }

        g.setColor(0);
        g.fillRect(0, 0, getWidth(), getHeight());

        if (isMenu)
        {
            // The start y centers five rows of the medium font's height vertically.
            drawMenu(g, getWidth() / 2, (getHeight() - fontMenu.getHeight() * 5) / 2);
        }
        else
        {
            g.setColor(0xFFFFFF);
        }
    }

    /**
     * Orientation values for gradientBox; any value other than VERTICAL draws vertical lines,
     * which gives a left-to-right blend.
     */
    public static int VERTICAL = 1;
    public static int HORIZONTAL = 0;

    public void drawMenu(Graphics g, int x, int y)
    {
        // Ten sprite frames are laid on a diagonal, stepping 30 px right and 40 px down each time;
        // setFrame needs the sheet to hold at least ten frames.
        for (int i = 0; i < 10; i++)
        {
            rocketbg.setFrame(i);
            rocketbg.setPosition(30 * i, 40 * i);
            rocketbg.paint(g);
        }
        if (langId == 0)
        {
            menu = menuEnglish;
        }
        else
        {
            menu = menuViet;
        }
        // Item 0 is relabelled on every paint so it follows continueFlag changes made elsewhere.
        if (midlet.continueFlag == 1)
        {
            menuEnglish[0] = "Continue";
            menuViet[0] = "Tiếp tục";
        }
        else
        {
            menuEnglish[0] = "New game";
            menuViet[0] = "Ván mới";
        }
        g.setFont(fontTextMenu);

        // Draws five rows starting at minMenu, so menu must hold at least minMenu + 5 entries.
        // Each row is centered on x by subtracting half its width. Rows step by the fontMenu
        // height * 57 / 56; for example, 16 * 57 / 56 = 16 and 56 * 57 / 56 = 57.
        for (int i = minMenu; i < minMenu + 5; i++)
        {
            if (curMenu == i)
            {
                g.setColor(0xFF0000);
            }
            else
            {
                g.setColor(0xFFFFFF);
            }
            g.drawString(menu[i], x - fontTextMenu.stringWidth(menu[i]) / 2,
                    y + (i - minMenu) * (fontMenu.getHeight() * 57 / 56), 0);
        }

    }

    /**
     * Fills the box with lines that blend from color1 on the first line to color2 on the last. The
     * weight prop = max * (max - 1 - i) / (max - 1) falls from max to 0; for max 3 it runs 3, 1,
     * 0.
     */
    public static void gradientBox(Graphics g, int color1, int color2, int left, int top, int width, int height, int orientation)
    {
        int max = orientation == VERTICAL ? height : width;

        for (int i = 0; i < max; i++)
        {
            int color = midColor(color1, color2, (max * (max - 1 - i)) / (max - 1), max);
            g.setColor(color);
            if (orientation == VERTICAL)
            {
                g.drawLine(left, top + i, left + width - 1, top + i);
            }
            else
            {
                g.drawLine(left + i, top, left + i, top + height - 1);
            }
        }
    }

    /**
     * Blends each 8-bit channel as (c1 * prop + c2 * (max - prop)) / max and drops alpha. For
     * example, 0xFF0000 and 0x0000FF with prop 1 and max 2 give red 127 and blue 127, which is
     * 0x7F007F.
     */
    static int midColor(int color1, int color2, int prop, int max)
    {
        int red = (((color1 >> 16) & 0xFF) * prop + ((color2 >> 16) & 0xFF) * (max - prop)) / max;
        int green = (((color1 >> 8) & 0xFF) * prop + ((color2 >> 8) & 0xFF) * (max - prop)) / max;
        int blue = (((color1 >> 0) & 0xFF) * prop + ((color2 >> 0) & 0xFF) * (max - prop)) / max;
        return (red << 16) | (green << 8) | blue;
    }

    /* makes an ARGB integer based on the alpha, red, green, and blue values given,
     * with 8 bits of depth for each.
     */
    private int makeColorAsInt(int alpha, int red, int green, int blue)
    {
        return (alpha << 24) | (red << 16) | (green << 8) | blue;
    }

    protected void keyPressed(int keyCode)
    {
        // Keys are ignored once loading has started, so the menu cannot change under the loading
        // screen.
        if (isLoading > 0)
        {
            return;
        }
        // KeyCodeAdapter normalises the raw codes. Two different codes reach fireKey, and 223 and
        // 224 only repaint.
        int instantkeyCode = KeyCodeAdapter.getInstance().adoptKeyCode(keyCode);
        switch (instantkeyCode)
        {
            case -203:
                fireKey();
                repaint();
                return;

            case -202:
                menuRightKey();
                repaint();
                return;

            case -201:
                menuLeftKey();
                repaint();
                return;

            case 221:
                upKey();
                repaint();
                return;

            case 222:
                downKey();
                repaint();
                return;

            case 223:
                repaint();
                return;

            case 224:
                repaint();
                return;

            case 225:
                fireKey();
                repaint();
                return;

        }

    }

    /**
     * Moves the selection up, scrolling the window along when the selection is on the top visible
     * row. From item 0 it wraps to the last item with the window on the last five; six items give
     * curMenu 5 and minMenu 1. This relies on menu having been set by an earlier paint.
     */
    public void upKey()
    {
        if (curMenu > 0)
        {
            if (minMenu == curMenu)
            {
                minMenu--;
            }
            curMenu--;
        }
        else
        {
            curMenu = menu.length - 1;
            minMenu = menu.length - 5;
        }
    }

    /**
     * Moves the selection down, scrolling the window when leaving its bottom row; curMenu 4 with
     * minMenu 0 becomes curMenu 5 with minMenu 1. From the last item it wraps back to the top.
     */
    public void downKey()
    {
        if (curMenu < menu.length - 1)
        {
            if (curMenu == minMenu + 4)
            {
                minMenu++;
            }
            curMenu++;
        }
        else
        {
            curMenu = 0;
            minMenu = 0;
        }
    }

    /**
     * Acts on the highlighted item only in menu mode; items 0, 3 and 4 pass their index to
     * midlet.godisplay.
     */
    public void fireKey()
    {
        if (isMenu)
        {
            switch (curMenu)
            {
                case 0:
                    midlet.godisplay(curMenu);
                    break;
                case 1:
                    // Play sound option
                    midlet.playsound = 1 - midlet.playsound;
                    if (midlet.playsound == 0)
                    {
                        // Both language arrays are updated so the label stays right after a
                        // language switch.
                        menuEnglish[1] = "Sound : Off";
                        menuViet[1] = "Âm thanh : Tắt";
                        if (midlet.player != null)
                        {
                            midlet.player.stop();
                            midlet.player.close();
                        }
                    }
                    else
                    {
                        menuEnglish[1] = "Sound : On";
                        menuViet[1] = "Âm thanh : Bật";
                        // The menu music loops until sound is turned off or loading ends.
                        midlet.player = new LPAudioPlayer("yMenu.mid", "audio/MIDI", 0, true);
                        midlet.player.setLoop();
                        midlet.player.play();
                        Runtime.getRuntime().gc();
                    }
                    break;
                case 2:
                    // The flag is flipped on the midlet so other screens see it; drawMenu picks
                    // the matching array on the repaint that keyPressed triggers.
                    midlet.langgue = 1 - midlet.langgue;
                    langId = midlet.langgue;
                    break;
                case 3:
                    midlet.godisplay(curMenu);
                    break;
                case 4:
                    midlet.godisplay(curMenu);
                    break;

                case 5:
                    // Stops drawing and the timer before the midlet exits.
                    isMenu = false;
                    timer1.cancel();
                    midlet.exitMIDlet();  //quit
                    break;
            }
        }
    }

    public void menuLeftKey()
    {
    }

    /**
     * The right key opens the game list screen, passing both name arrays, this canvas and the
     * midlet.
     */
    public void menuRightKey()
    {
        midlet.setDisplayable(new OtherGame("HCJ", "6511", listGameViet, listGameEnglish, this, midlet));
    }
}
