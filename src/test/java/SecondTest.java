/*
 * Tests the Second game canvas in two ways. A one-time headless emulator boot launches the Start
 * MIDlet so tests can watch the live instance advance by itself. Other tests drive a fresh
 * per-test Second directly, calling paint to step frames and the key handlers to simulate presses.
 * Frames render into an off-screen 240x320 image so pixels can be read back. The running instance
 * is shared across tests, so field changes made to it persist between them.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

public class SecondTest
{
    /**
     * Stays null if no screen appears within about ten seconds, after which tests using it fail on
     * a null dereference.
     */
    static Second running;
    Image screen = Image.createImage(240, 320);
    Second s = new Second();

    @BeforeClass
    public static void startHost() throws Exception {
        System.setProperty("java.awt.headless", "true");
        // Headless mode is set first so the emulator opens no window; the arguments size the
        // device to 240x320 and name Start as the MIDlet.
        Headless.main(new String[] {"--usesystemclassloader", "--resizableDevice", "240", "320", "Start"});
        // Polls every 100 ms, up to 100 times; the cast assumes the current screen is a Second.
        for (int i = 0; i < 100 && running == null; i++) {
            Thread.sleep(100);
            if (MIDletBridge.getMIDletAccess() != null)
                running = (Second) MIDletBridge.getMIDletAccess().getDisplayAccess().getCurrent();
        }
    }

    /**
     * Each paint call is one game frame for s, with no timer involved.
     */
    void frames(int n) {
        for (int i = 0; i < n; i++) s.paint(screen.getGraphics());
    }

    /**
     * A tap is a press, one painted frame, then a release.
     */
    void key(int key) {
        s.keyPressed(key);
        frames(1);
        s.keyReleased(key);
    }

    @Test
    public void startShowsTheGameThatMovesOnByItself() throws Exception {
        assertEquals(240, running.getWidth());
        assertEquals(320, running.getHeight());
        int y = running.by;
        // No paint calls are made here, so any change in by comes from the instance's own loop.
        Thread.sleep(300);
        assertTrue(running.by != y);
    }

    @Test
    public void framesComeFromTheFortyMillisecondLoop() throws Exception {
        running.brspeed = 1;
        // Starting far above the screen keeps by growing by exactly brspeed per frame; at 40 ms
        // per frame one second gives about 25 steps, allowed within 6 to 30.
        running.by = -100000;
        Thread.sleep(1000);
        int steps = running.by + 100000;
        assertTrue("frames in one second: " + steps, steps > 5 && steps <= 30);
    }

    @Test
    public void gameOverStopsTheGameAndShowsTheResultLine() {
        s.lifes = 1;
        // With one life left, putting the brick on the hero forces game over on the next frame.
        s.bx = s.HeroX;
        s.by = s.HeroY;
        frames(1);
        assertFalse(s.game);
        assertEquals("GAME OVER", s.s);
        assertEquals(2, s.rotate);
        // Reads a 120x14 strip at (60,50) and passes if any pixel is black, taken as the drawn
        // result line.
        int[] rgb = new int[120 * 14];
        screen.getRGB(rgb, 0, 120, 60, 50, 120, 14);
        boolean text = false;
        for (int i = 0; i < rgb.length; i++) text |= (rgb[i] & 0xFFFFFF) == 0;
        assertTrue(text);
        // An unchanged b2y over two more frames shows updates have stopped.
        int y = s.b2y;
        frames(2);
        assertEquals(y, s.b2y);
    }

    @Test
    public void arrowsMoveTheHeroInsideTheScreen() {
        int x = s.HeroX;
        key(-4);
        assertEquals(x + s.herospeed, s.HeroX);
        assertEquals(0, s.rotate);
        assertEquals("Эхехе!", s.word);
        key(-3);
        assertEquals(x, s.HeroX);
        assertEquals(1, s.rotate);
        assertEquals("Хехехе!", s.word);
        // Edge checks show HeroX is clamped to 0..w-20.
        s.HeroX = 1;
        key(-3);
        assertEquals(0, s.HeroX);
        s.HeroX = s.w - 21;
        key(-4);
        assertEquals(s.w - 20, s.HeroX);
    }

    @Test
    public void hammerKnocksADogAwayAndEndsAfterEightFrames() {
        // A dog 21 px right of the hero is within hammer reach; it is sent to -200 and scores
        // without costing a life.
        s.doglx = s.HeroX + 21;
        key(-5);
        assertEquals(-200, s.doglx);
        assertEquals(1, s.score);
        assertEquals(3, s.lifes);
        // key already painted one frame, so the attack is still on after seven frames and ends on
        // the eighth.
        frames(6);
        assertTrue(s.attack);
        frames(1);
        assertFalse(s.attack);
    }

    @Test
    public void bricksFallScoreAndHitTheHero() {
        int y = s.by;
        frames(1);
        assertEquals(y + s.brspeed, s.by);
        // Two pixels above the bottom, the next frame carries the brick past it, scoring and
        // resetting it above the screen.
        s.by = s.h - 2;
        frames(1);
        assertEquals(1, s.score);
        assertTrue(s.by < 0);
        s.bx = s.HeroX;
        s.by = s.HeroY;
        frames(1);
        assertEquals(2, s.lifes);
        assertEquals(2, s.score);
        assertTrue(s.by < 0);
        assertTrue(s.abr);
        assertFalse(s.hatb);
        assertTrue(s.crashHat);
    }

    @Test
    public void aDogThatTouchesTheHeroCostsALife() {
        s.doglx = s.HeroX;
        frames(1);
        assertEquals(2, s.lifes);
        assertEquals(-200, s.doglx);
    }

    @Test
    public void zeroRestartsOnlyAfterGameOver() {
        s.score = 5;
        s.lifes = 2;
        // With lives left, 0 is ignored; a restart needs a frame that has seen zero lives first.
        key(Canvas.KEY_NUM0);
        assertEquals(2, s.lifes);
        assertEquals(5, s.score);
        s.lifes = 0;
        frames(1);
        key(Canvas.KEY_NUM0);
        assertEquals(3, s.lifes);
        assertEquals(0, s.score);
        assertEquals("Cheater!", s.s);
        assertTrue(s.game);
    }

    @Test
    public void difficultyKeysChangeBrickSpeedAndShownDifficulty() {
        key(Canvas.KEY_NUM2);
        key(-1);
        assertEquals(6, s.brspeed);
        assertEquals(3, s.diffic);
        key(Canvas.KEY_NUM8);
        key(-2);
        assertEquals(4, s.brspeed);
        assertEquals(1, s.diffic);
    }
}
