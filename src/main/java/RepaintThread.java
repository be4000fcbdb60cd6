/**
 * Keeps the screen animated: every 50 ms it repaints whichever of the menu canvas or the game is
 * shown, looping forever and only logging exceptions.
 */
final class RepaintThread extends Thread
{
  MonkeyBusiness midlet;


  RepaintThread(MonkeyBusiness midlet)
  {
    this.midlet = midlet;
  }


  @Override
  public final void run()
  {
    while(true)
    {
      try
      {
        if(midlet.display.getCurrent() == midlet.menuCanvas)
          midlet.menuCanvas.repaint();
        else if(midlet.display.getCurrent() == midlet.game)
          midlet.game.repaint();

        Thread.sleep(50);
      }
      catch(Exception e)
      {
        System.out.println("Exception caught " + e);
      }
    }
  }
}
