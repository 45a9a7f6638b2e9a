/*
 * Shows a full-screen table of up to five stored high scores, repainted by a timer every 100 ms
 * from construction onward. Each paint reads records 1 to 5 from midlet.rc and lays them out in
 * rows one seventh of the screen high. The language flag on the midlet picks between two sets of
 * labels. A key press mapped by KeyCodeAdapter to -201 hands the display back to
 * midlet.sunnetCanvas in menu mode.
 */
import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.rms.RecordStoreNotOpenException;

class Highscore extends Canvas {

    private String score;
    public Rocket midlet;
    private int kind = 0;
    private int difficulty = 0;
    private final Timer timer1;
    private final TimerTask timerTask;

    public Highscore(Rocket midlet) {
        setFullScreenMode(true);
        this.midlet = midlet;
        score = "0";
        if (score == null) {
            score = "0";
        }

        timer1 = new Timer();
        // The timer thread only asks for a full repaint; the actual drawing happens later in
        // paint.
        timerTask = new TimerTask() {

            @Override
            public void run() {
                repaint(0, 0, getWidth(), getHeight());
            }
        };
        timer1.schedule(timerTask, 0, 100);
    }

    protected void paint(Graphics g) {
        int i,
                j = 0, y = 0;
       
        g.setColor(0x000000);
        g.fillRect(0, 0, getWidth(), getHeight());


        g.setColor(0xffffff);
        g.setColor(0xffffff);

        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_LARGE));
        // langgue 0 selects the English labels; any other value selects the second language.
        if (midlet.langgue == 0) {
            g.drawString("HIGH SCORE", getWidth() / 2, y, Graphics.TOP | Graphics.HCENTER);
        } else {
            g.drawString("ĐIỂM CAO", getWidth() / 2, y, Graphics.TOP | Graphics.HCENTER);
        }
        y += getHeight() / 7;
        g.setColor(255, 255, 255);
        y += getHeight() / 7;
        // The title and a blank row take the first two sevenths of the height, so rows 1 to 5 fill
        // the rest.
        for (i = 1; i <= 5; i++) {
            try
            {
                System.out.println("diff" + difficulty);
                // If the store is not open, score keeps its previous value and that value is drawn
                // again for this row.
                score = midlet.rc.getRead(i);
            }
            catch (RecordStoreNotOpenException ex) {
                ex.printStackTrace();
            }
            // The first missing record ends the table, so later records are not shown.
            if (score == null) {
                break;
            }
            g.setColor(0xff0000);
            g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
            g.drawString(i + ". ", 10, y, Graphics.TOP | Graphics.LEFT);
            // The score value follows the last space in the record
            int k =-1;
            for (j = 0; j <= score.length()-1; j++) {
                if (score.charAt(j)==' ')
                {k=j;}
            }
            // Text before the last space is drawn after the rank; for example "AB 120" gives "AB "
            // at x 30 and "120" right-aligned.
            g.drawString(score.substring(0,k)+" ", 30, y, Graphics.TOP | Graphics.LEFT);
            g.setColor(0xffff00);
            g.drawString(score.substring(k+1,score.length()), getWidth() - 10, y, Graphics.TOP | Graphics.RIGHT);

            y += getHeight() / 7;
        }
        g.setColor(0xffffff);
        if (midlet.langgue == 0) {
            g.drawString("Back", 10, getHeight() - 5, Graphics.BOTTOM | Graphics.LEFT);
        } else {
            g.drawString("Quay lại", 10, getHeight() - 5, Graphics.BOTTOM | Graphics.LEFT);
        }
        Runtime.getRuntime().gc();
    }

    protected void keyPressed(int keyCode) {
        System.out.println(keyCode);
        Runtime.getRuntime().gc();
        int instantkeyCode = KeyCodeAdapter.getInstance().adoptKeyCode(keyCode);
        // Key codes are first normalized by KeyCodeAdapter; only -201 is handled, and any other
        // key does nothing.
        switch (instantkeyCode) {
            case -201:
                midlet.sunnetCanvas.isMenu = true;
                midlet.display.setCurrent(midlet.sunnetCanvas);

                break;
        }
    }
}
