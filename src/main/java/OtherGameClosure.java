/*
 * Timer task that repaints the whole OtherGame canvas on each run, skipping runs while it is
 * hidden.
 */
import java.util.TimerTask;

public class OtherGameClosure extends TimerTask {

    private final OtherGame outer;

    public OtherGameClosure(OtherGame outer) {
        this.outer = outer;
    }

    public void run() {
        if (outer.isShown()) {
            outer.repaint(0, 0, outer.getWidth(), outer.getHeight());
        }
    }
}
