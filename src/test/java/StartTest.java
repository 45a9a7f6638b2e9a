import static org.junit.Assert.assertSame;

import org.junit.Test;

public class StartTest {

    @Test
    public void splashLeadsToTheMainMenu() {
        Rocket midlet = Phone.start();
        assertSame(midlet.sunnetCanvas, Phone.current());
    }
}
