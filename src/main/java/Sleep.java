/*
 * Drives a fixed frame loop for subclasses: the constructor starts a thread that requests a
 * repaint about every 40 ms, sleeping for whatever part of the frame remains, for as long as
 * running stays true.
 */
import javax.microedition.lcdui.Canvas;

public abstract class Sleep extends Canvas
    implements Runnable
{
    private volatile Thread thread;
    private final long FRAME_TIME = 40L;
    boolean running;

    public Sleep()
    {
        setFullScreenMode(true);
        running = true;
        thread = new Thread(this);
        thread.start();
    }

    public void run()
    {
        while(running){
        long startTime = System.currentTimeMillis();
        repaint();
        long elapsedTime = System.currentTimeMillis() - startTime;
        // If the repaint request takes the whole frame time or longer, the loop goes straight on
        // to the next frame without sleeping.
        if(elapsedTime < FRAME_TIME)
            try{
            Thread.sleep(FRAME_TIME - elapsedTime);
            }catch(InterruptedException iex)
            {
                System.out.println(iex.toString());
            }
        }
    }
}
