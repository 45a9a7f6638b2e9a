import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class GameRulesTest {

    @Test
    public void enoughRocketsRaiseTheLevelAndTheClockEndsTheGame() throws Exception {
        Rocket midlet = Phone.start();
        RocketCanVas canvas = Phone.play();
        Resource resource = midlet.resource;
        // The number of rockets level 12 must fire is 23.
        assertEquals(23, resource.numberRocketMustFire(12));

        // level up: after the countdown, 5 points each upgrade the rockets from the middle out
        resource.numberPoint = 10;
        // This marks level 0 as done: the rockets fired equal what it requires.
        resource.map.numberRocket = resource.numberRocketMustFire(0);
        // A short countdown, so the level rises within the wait.
        resource.Uplevel = 3;
        Phone.waitFor(() -> resource.level == 1);
        Thread.sleep(200); // the rest of that tick
        assertEquals(0, resource.map.numberRocket);
        assertEquals(0, resource.numberPoint);
        // 10 points at 5 each buy two upgrades, on the middle rockets 4 and 5. Rocket 3 is left at
        // kind 0.
        assertEquals(1, resource.rocketArray.dantenlua[4].kind);
        assertEquals(1, resource.rocketArray.dantenlua[5].kind);
        assertEquals(0, resource.rocketArray.dantenlua[3].kind);

        // the clock: the time item holds it, and it ends the game past maxTime seconds
        resource.incTime = 50;
        // This is the last tick at which the game is not yet over. With incTime set, the clock
        // must stay here for the whole sleep.
        resource.time = resource.maxTime * 10 + 9;
        Thread.sleep(300);
        assertEquals(resource.maxTime * 10 + 9, resource.time);
        assertEquals(0, canvas.gameOver);
        // One tick past maxTime * 10 + 9 ends the game.
        resource.time++;
        Phone.waitFor(() -> Phone.current() == midlet.ssForm);
        assertEquals(1, canvas.gameOver);
    }
}
