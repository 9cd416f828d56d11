import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

public class SecondTest
{
    static Second running;
    Image screen = Image.createImage(240, 320);
    Second s = new Second();

    @BeforeClass
    public static void startHost() throws Exception {
        System.setProperty("java.awt.headless", "true");
        Headless.main(new String[] {"--usesystemclassloader", "--resizableDevice", "240", "320", "Start"});
        for (int i = 0; i < 100 && running == null; i++) {
            Thread.sleep(100);
            if (MIDletBridge.getMIDletAccess() != null)
                running = (Second) MIDletBridge.getMIDletAccess().getDisplayAccess().getCurrent();
        }
    }

    void frames(int n) {
        for (int i = 0; i < n; i++) s.paint(screen.getGraphics());
    }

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
        Thread.sleep(300);
        assertTrue(running.by != y);
    }

    @Test
    public void framesComeFromTheFortyMillisecondLoop() throws Exception {
        running.brspeed = 1;
        running.by = -100000;
        Thread.sleep(1000);
        int steps = running.by + 100000;
        assertTrue("frames in one second: " + steps, steps > 5 && steps <= 30);
    }

    @Test
    public void gameOverShowsTheResultLine() {
        s.lifes = 1;
        s.bx = s.HeroX;
        s.by = s.HeroY;
        frames(1);
        boolean text = false;
        for (int y = 50; y < 64; y++)
            for (int x = 60; x < 180; x++) {
                int[] rgb = new int[1];
                screen.getRGB(rgb, 0, 1, x, y, 1, 1);
                text |= (rgb[0] & 0xFFFFFF) == 0;
            }
        assertTrue(text);
    }
}
