/*
 * Maps raw canvas key codes onto one numbering through a lazily created shared instance: digits
 * become 200 to 209, codes -1 to -7 get fixed replacements, and any other code passes through
 * unchanged.
 */
import javax.microedition.lcdui.Canvas;

public class KeyCodeAdapter {

    private static KeyCodeAdapter instance;

    public static KeyCodeAdapter getInstance() {
        if (instance == null) {
            instance = new KeyCodeAdapter();
        }
        return instance;
    }

    // Turns the phone's key code into the code the handlers switch on
    public int adoptKeyCode(int keyCode) {
        if (keyCode >= Canvas.KEY_NUM0 && keyCode <= Canvas.KEY_NUM9) {
            // Digit offset; for example, KEY_NUM5 (53) gives 200 + 53 - 48 = 205.
            return 200 + keyCode - Canvas.KEY_NUM0;
        }
        switch (keyCode) {
            case -1:
                return 221;
            case -2:
                return 222;
            case -3:
                return 223;
            case -4:
                return 224;
            case -5:
                return 225;
            case -6:
                return -201;
            case -7:
                return -202;
            default:
                return keyCode;
        }
    }
}
