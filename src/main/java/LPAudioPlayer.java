import javax.microedition.media.Manager;
import javax.microedition.media.Player;

public class LPAudioPlayer {

    Player player;
    public int time; // so tick con phat

    public LPAudioPlayer() {
    }

    // The sound is a resource of the game; a failure to open it leaves the player silent
    public LPAudioPlayer(String file, String type, int time, boolean isResource) {
        this.time = time;
        try {
            // content types are case-insensitive; MicroEmulator knows "audio/midi" only in lower case
            player = Manager.createPlayer(getClass().getResourceAsStream("/" + file), type.toLowerCase());
            player.realize();
            player.prefetch();
        } catch (Exception e) {
            player = null;
        }
    }

    public void setLoop() {
        if (player != null) {
            player.setLoopCount(-1);
        }
    }

    public void play() {
        try {
            if (player != null) {
                player.start();
            }
        } catch (Exception e) {
        }
    }

    public void stop() {
        try {
            if (player != null) {
                player.stop();
            }
        } catch (Exception e) {
        }
    }

    public void close() {
        if (player != null) {
            player.close();
        }
    }
}
