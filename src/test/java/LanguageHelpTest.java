/*
 * Switches the menu language and checks that the help text follows it, first in English and then
 * in Vietnamese. Each return from help shows a new menu canvas. Once the old menus are gone, the
 * count of timer threads is back to where it started.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.StringItem;

import org.junit.Test;

public class LanguageHelpTest {

    /**
     * Opens help from the second menu entry, reads its first StringItem and presses back. Waits
     * for a different SunnetCanvas with its menu loaded, since help does not return to the canvas
     * it left.
     */
    private static String openHelp() throws Exception {
        SunnetCanvas menu = (SunnetCanvas) Phone.current();
        Phone.press(Phone.DOWN, Phone.SELECT);
        Phone.waitFor(() -> Phone.current() instanceof showHelp);
        showHelp help = (showHelp) Phone.current();
        String text = ((StringItem) help.get(0)).getText();
        Phone.command(Phone.command(help, "backCommand"), help);
        Phone.waitFor(() -> Phone.current() instanceof SunnetCanvas && Phone.current() != menu
                && ((SunnetCanvas) Phone.current()).menu != null);
        return text;
    }

    @Test
    public void languageSwitchesMenuAndHelpAndHelpComesBack() throws Exception {
        Rocket midlet = Phone.start();
        SunnetCanvas menu = midlet.sunnetCanvas;
        int timers = timers();
        // The third entry toggles the language; the first press makes the menu English.
        Phone.press(Phone.DOWN, Phone.DOWN, Phone.SELECT);
        Phone.waitFor(() -> menu.menu == menu.menuEnglish);
        assertTrue(openHelp().startsWith("USING THE LEFT"));

        // the menu Help goes back to works: English becomes Vietnamese again
        Phone.press(Phone.DOWN, Phone.DOWN, Phone.SELECT);
        SunnetCanvas back = (SunnetCanvas) Phone.current();
        Phone.waitFor(() -> back.menu == back.menuViet);
        assertTrue(openHelp().startsWith("SỬ DỤNG"));

        // the menus left behind stop their timers, and the one shown is the one kept
        Phone.waitFor(() -> timers() == timers);
        assertEquals(midlet.sunnetCanvas, Phone.current());
    }

    /**
     * Counts live threads named "Timer-", the default names java.util.Timer gives its threads, to
     * tell how many menu timers still run.
     */
    private static int timers() {
        int count = 0;
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().startsWith("Timer-")) {
                count++;
            }
        }
        return count;
    }
}
