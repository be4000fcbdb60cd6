import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import static org.junit.Assert.assertTrue;

/**
 * Starts the real MIDlet in MicroEmulator with no window, as GUIDE shows, and drives it as the
 * phone does: keys and frames run on the phone's event thread, between its own paints.
 */
final class Phone
{
  static MonkeyBusiness start()
  {
    // The table in memory starts as a newly loaded class has it.
    HighScoreStore.names = new String[]{"A", "B", "C", "D", "E", "F"};
    HighScoreStore.scores = new int[6];
    Headless.main(new String[]{"--usesystemclassloader", "--rms", "memory", "MonkeyBusiness"});
    return (MonkeyBusiness) MIDletBridge.getCurrentMIDlet();
  }

  /**
   * Starts the MIDlet and waits through the loading bar to the intro, then 5 opens the menu.
   */
  static MonkeyBusiness menu() throws Throwable
  {
    final MonkeyBusiness midlet = start();
    waitFor(() -> midlet.menuCanvas.state.equals("intro"));
    press(midlet, midlet.menuCanvas, Canvas.KEY_NUM5);
    return midlet;
  }

  static void waitFor(BooleanSupplier condition) throws InterruptedException
  {
    // The wait is at most 200 tries of 50 ms, 10 seconds, before the assert.
    for(int i = 0; i < 200 && !condition.getAsBoolean(); i++)
      Thread.sleep(50);
    assertTrue(condition.getAsBoolean());
  }

  interface Action
  {
    void run() throws Throwable;
  }

  /**
   * Runs the action on the phone's event thread and passes on what it throws.
   */
  static void run(MonkeyBusiness midlet, final Action action) throws Throwable
  {
    final Throwable[] thrown = new Throwable[1];
    final boolean[] done = new boolean[1];
    // callSerially runs the action on the event thread, between the phone's paints.
    midlet.display.callSerially(() -> {
      try
      {
        action.run();
      }
      catch(Throwable t)
      {
        thrown[0] = t;
      }
      // Both the write and the notify happen under the lock, so the waiting thread sees done.
      synchronized(done)
      {
        done[0] = true;
        done.notify();
      }
    });
    synchronized(done)
    {
      // The loop also covers an action that finished before wait was called.
      while(!done[0])
        done.wait();
    }
    if(thrown[0] != null)
      throw thrown[0];
  }

  /**
   * Presses and releases each key in turn.
   */
  static void press(MonkeyBusiness midlet, final Displayable canvas, final int... keys) throws Throwable
  {
    run(midlet, () -> {
      for(int key : keys)
      {
        // MenuCanvas scrolls while a key is held, so it also needs the release; Game acts on the
        // press alone.
        if(canvas instanceof MenuCanvas)
        {
          ((MenuCanvas) canvas).keyPressed(key);
          ((MenuCanvas) canvas).keyReleased(key);
        }
        else
        {
          ((Game) canvas).keyPressed(key);
        }
      }
    });
  }

  /**
   * Plays frames of the game until the condition holds, at most the given number.
   */
  static void play(MonkeyBusiness midlet, final int frames, final BooleanSupplier until) throws Throwable
  {
    run(midlet, () -> {
      // Each paint is one 50 ms frame of game logic, drawn off screen.
      Graphics g = Image.createImage(176, 220).getGraphics();
      for(int i = 0; i < frames && !until.getAsBoolean(); i++)
        midlet.game.paint(g);
    });
    assertTrue(until.getAsBoolean());
  }
}
