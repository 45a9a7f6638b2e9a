import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/** Test helper: the game run in MicroEmulator, headless and in-process (one MIDlet a JVM). */
class Phone {

    /**
     * Negative device key codes for the arrows, select and soft keys, as handed to keyPressed.
     */
    static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, SELECT = -5, LEFT_SOFT = -6, RIGHT_SOFT = -7;

    static Rocket start() {
        // The system class loader loads the MIDlet's classes alongside the test's. Otherwise the
        // instanceof Rocket checks and casts here would fail.
        Headless.main(new String[] {"--appclassloader", "system", "Rocket"});
        // This waits out the splash until the main menu is the current screen.
        waitFor(() -> MIDletBridge.getCurrentMIDlet() instanceof Rocket
                && ((Rocket) MIDletBridge.getCurrentMIDlet()).sunnetCanvas != null
                && current() == ((Rocket) MIDletBridge.getCurrentMIDlet()).sunnetCanvas);
        Rocket midlet = (Rocket) MIDletBridge.getCurrentMIDlet();
        // The menu array is filled after the canvas is already shown.
        waitFor(() -> midlet.sunnetCanvas.menu != null);
        return midlet;
    }

    /** Select on the menu's first entry: a new game (or the one left with Menu). */
    static RocketCanVas play() {
        press(SELECT);
        waitFor(() -> current() instanceof RocketCanVas);
        return (RocketCanVas) current();
    }

    static DisplayAccess display() {
        return MIDletBridge.getMIDletAccess().getDisplayAccess();
    }

    static Object current() {
        // null before the MIDlet is running or after it has ended.
        return MIDletBridge.getMIDletAccess() == null || display() == null ? null : display().getCurrent();
    }

    static void press(int... keys) {
        for (int key : keys) {
            display().keyPressed(key);
            // Every key is pressed and released in turn. There is a single wait, for all of them,
            // at the end.
            display().keyReleased(key);
        }
        handled();
    }

    /** A command the screen keeps in a private field, such as the score form's cancel. */
    static Command command(Object owner, String name) throws Exception {
        // getDeclaredField sees only fields declared in the owner's own class, not inherited ones.
        java.lang.reflect.Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return (Command) field.get(owner);
    }

    static void command(Command command, Displayable screen) {
        display().commandAction(command, screen);
        handled();
    }

    /** Waits until the events sent so far have been handled. */
    static void handled() {
        // An empty task is queued behind the pending events. When it runs, they have been handled.
        serially(() -> { });
    }

    /** Runs the task on the phone's event thread, after the events sent so far. */
    static void serially(Runnable task) {
        CountDownLatch done = new CountDownLatch(1);
        display().getDisplay().callSerially(() -> {
            try {
                task.run();
            } finally {
                done.countDown();
            }
        });
        try {
            // The wait lasts at most 10 seconds. A timeout is not an error here; the caller's own
            // checks then decide.
            done.await(10, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the action and waits for the line on standard output. */
    static void expectOutput(String line, Runnable action) {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Autoflush makes each println reach the buffer at once.
        System.setOut(new PrintStream(printed, true));
        try {
            action.run();
            // The line may come from another thread, hence the polling. The finally block restores
            // the original stream even if the wait fails.
            waitFor(() -> printed.toString().contains(line));
        } finally {
            System.setOut(out);
        }
    }

    static void waitFor(BooleanSupplier condition) {
        // The condition is polled every 20 ms for up to 10 seconds.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
