import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

/* 
 * MonkeyBusiness main application 
 */

public class MonkeyBusiness extends MIDlet
{ 
  Display display;
  MenuCanvas menuCanvas;
  RepaintThread repaintThread;
  Game game;
  SubmitScoreForm submitForm;
  GlobalScoreForm scoreboardForm;
  TopScoreForm topScoreForm;
  Image introImage;
  Image logoImage;
  
  public MonkeyBusiness()
  {
    display = Display.getDisplay(this);
    menuCanvas = new MenuCanvas(this);
    repaintThread = new RepaintThread(this);
    game = new Game(this);
  }
  
  /**
   * Images load before the repaint thread starts, so the first "loading" frame can draw logoImage.
   * A failed load is only printed, leaving the image null.
   */
  public final void startApp()
  {
    // The platform calls startApp again when it resumes the MIDlet after a pause; the thread runs
    // on and the screen shown before the pause stays.
    if(repaintThread.isAlive())
      return;

    try
    {
      logoImage = Image.createImage("/fugulogo.png");
      introImage = Image.createImage("/intro.png");
      new BitmapFont();
    }
    catch(Exception e)
    {
      System.out.println("exception in Midlet" + e);
    }
	
	// Runs before the menu is shown, so stored level data is in place before any menu choice can
	// start or continue a game.
	HighScoreStore.loadLevel();
    repaintThread.start();
  
    display.setCurrent(menuCanvas); 
  }
  
  public final void pauseApp(){}
  
  public final void destroyApp(boolean unconditional){}
  
}
