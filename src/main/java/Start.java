/*
 * On start, shows a new Second on this MIDlet's display; pausing and destroying do nothing.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class Start
extends MIDlet
{
    protected void startApp() {
        Display.getDisplay(this).setCurrent(new Second());
    }
    protected void pauseApp() {
    }
    protected void destroyApp(boolean unconditional) {
    }
}
