/*
 * Asks for a name to store with the game's score in the local high-score table, then moves the
 * menu canvas to its wannacompete screen. OK requires a non-empty name and saves before switching.
 * Cancel skips the save but leads to the same screen, so both paths go on to offer global
 * submission.
 */
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

final class TopScoreForm extends Form implements CommandListener
{
  MonkeyBusiness midlet;
  TextField nameField;
  Command okCommand;
  Command cancelCommand;
  Alert alert;

  TopScoreForm(MonkeyBusiness midlet)
  {
    super("Top Score");

    this.midlet = midlet;

    alert = new Alert("Top Score");
    alert.setString("Please enter your name.");
    alert.setType(AlertType.ERROR);
    alert.setTimeout(1000);


    // Names are capped at 8 characters, which the top-score table draws at x 30 beside scores at x
    // 90.
    nameField = new TextField("Enter your name","" , 8, TextField.ANY);

    okCommand = new Command("OK", Command.OK,1);
    cancelCommand = new Command("Cancel", Command.CANCEL,1);

    this.append(nameField);

    this.addCommand(okCommand);
    this.addCommand(cancelCommand);
    this.setCommandListener(this);
  }


  public final void commandAction(Command command, Displayable displayable)
  {
    if(command == okCommand)
    {
      if(nameField.getString().equals(""))
      {
        midlet.display.setCurrent(alert,this);
      }
      else
      {
        // The stored table is loaded first, so the entry joins it rather than the defaults. Slot 5,
        // the lowest, is written as the entry slot. MenuCanvas draws only scores.length-1 rows, so
        // the entry appears only when it sorts into the first five.
        HighScoreStore.loadScores(HighScoreStore.names,HighScoreStore.scores);
        HighScoreStore.scores[5] = midlet.game.score;
        HighScoreStore.names[5] = nameField.getString();
        HighScoreStore.saveScores(HighScoreStore.names,HighScoreStore.scores);
        nameField=null;
        okCommand = null;
        // The scroll offset is reset so the submission text opens at its top. The canvas is shown
        // before state changes, and the next repaint draws the new screen.
        midlet.menuCanvas.scrollOffset = 0;
        midlet.display.setCurrent(midlet.menuCanvas);
        midlet.menuCanvas.state = "wannacompete";
        midlet.menuCanvas.selectedIndex = 0;
      }
    }
    else if(command == cancelCommand)
    {
      okCommand = null;
      cancelCommand=null;
      nameField = null;

      midlet.menuCanvas.scrollOffset = 0;
      midlet.menuCanvas.state = "wannacompete";
      midlet.menuCanvas.selectedIndex = 0;
      midlet.display.setCurrent(midlet.menuCanvas);
    }
  }
}
