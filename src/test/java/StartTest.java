import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class StartTest {

    @Test
    public void splashLeadsToTheMainMenu() {
        Rocket midlet = Phone.start();
        assertSame(midlet.sunnetCanvas, Phone.current());
        // an image that can't be read gives a blank sheet of the frames asked for
        assertEquals(20, midlet.zimage.newSprite("/missing.png", 4, 5).getRawFrameCount());
    }
}
