/*
 * Collects a nickname, an optional e-mail and a country, then sends them with the game's score to
 * a score server as an HTTP GET query. commandAction checks the two required fields and starts run
 * on a new thread. run swaps the form's items for progress text, builds the query from values that
 * encode percent-encodes, and returns to the menu when the server answers 200. Cancel clears the
 * fields and returns to the menu at once, after which run exits quietly.
 */
import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

final class SubmitScoreForm extends Form implements CommandListener, Runnable
{
  MonkeyBusiness midlet;
  TextField nickField;
  TextField emailField;
  TextField countryField;
  Command okCommand;
  Command cancelCommand;
  Thread submitThread;
  HttpConnection connection;
  Alert alert;


  SubmitScoreForm(MonkeyBusiness midlet)
  {
    super("Global Scorecard");

    this.midlet = midlet;

    alert = new Alert("Global Scorecard");
    alert.setString("Please enter mandatory fields marked with \'*\'.");
    alert.setType(AlertType.ERROR);
    alert.setTimeout(1000);


    // The nick is limited to 10 characters and the country to 30; the e-mail field may stay empty.
    nickField = new TextField("* Enter your nick:", "" , 10, TextField.ANY);
    emailField = new TextField("Enter your e-mail address:", "" , 50, TextField.EMAILADDR);
    countryField = new TextField("* Enter your Country:","", 30, TextField.ANY);

    okCommand = new Command("OK", Command.OK,1);
    cancelCommand = new Command("Cancel", Command.CANCEL,2);

    this.append(nickField);
    this.append(emailField);
    this.append(countryField);

    this.addCommand(okCommand);
    this.addCommand(cancelCommand);
    this.setCommandListener(this);
  }


  public final void commandAction(Command command, Displayable displayable)
  {

    if(command == okCommand)
    {
      // An empty nick or country shows the error alert for one second, then returns to this form.
      if((nickField.getString().equals("")) || (countryField.getString().equals("")))
      {
        midlet.display.setCurrent(alert,this);
      }
      else
      {

        // Don't block the event handler
        submitThread = new Thread(this);
        submitThread.start();

        // OK is removed so a second submission cannot be chosen while one is running; Cancel
        // stays.
        removeCommand(okCommand);
      }
    }
    else if(command == cancelCommand)
    {
      okCommand = null;
      cancelCommand = null;
      nickField = null;
      emailField = null;
      countryField = null;

      midlet.menuCanvas.state = "menu";
      midlet.menuCanvas.selectedIndex = 0;
      midlet.display.setCurrent(midlet.menuCanvas);
    }
  }

  public final void run()
  {
    try
    {
      System.out.println(size());
      // Items are deleted from the end so the indices stay valid, leaving room for the status text
      // alone.
      while(size() > 0)
        delete(size()-1);

      append("\nsubmitting your score...");
	  
	  // Spaces in the nick become underscores before encoding, so "red ape" is sent as red_ape.
	  String url = "http://www.pebblestudio.example/backend/scoresubmission.asp?game=" + 
		"MonkeyBusiness" + "&name=" + encode(nickField.getString().replace(' ','_')) + "&score=" + midlet.game.score + "&series=" + "N40" + "&email="+ encode(emailField.getString()) + "&country=" + encode(countryField.getString());
	  append("\n" + "Nick " + nickField.getString() + "\nScore " + midlet.game.score + "\ne-mail Address " + emailField.getString() + "\nCountry " + countryField.getString() + "\n");
	 
      connection = (HttpConnection) Connector.open(url);
      System.out.println("Connection accepted " +connection);
      // getResponseCode forces the request to be sent and the response headers read, and throws
      // when the connection fails. A server that answers with an error status failed too.
      if(connection.getResponseCode() != HttpConnection.HTTP_OK)
        throw new Exception("HTTP " + connection.getResponseCode());
      // On success the form is cleared, drops its references and hands the display back to the
      // menu canvas.
      while(size() >0)
        delete(size()-1);

      this.removeCommand(okCommand);
	  
      okCommand = null;
      cancelCommand = null;
      nickField = null;
      emailField = null;
      countryField = null;
	  
      midlet.menuCanvas.state = "menu";
      midlet.display.setCurrent(midlet.menuCanvas);
    }
    catch(Exception e)
    {
      // After Cancel the fields are null (reading them above throws) and the form is no longer
      // shown: nothing failed that the user asked for.
      if(cancelCommand == null)
        return;
      System.out.println("Exception caught "+ e);
      e.printStackTrace();
      // On failure only the Connection Failed text remains, and with OK already removed only
      // Cancel leads back.
      while(size() >= 1)
        delete(size()-1);

      append("Connection Failed\n");
    }
    finally
    {
      // The connection is closed on every path, and a failing close is ignored.
      if(connection != null)
        try
        {
          connection.close();
        }
        catch(Exception e){}
    }
  }

  // Percent-encodes a value for use in the query string
  private static String encode(String value) throws java.io.UnsupportedEncodingException
  {
    // Bytes rather than chars are encoded, so each non-ASCII character becomes its UTF-8 sequence;
    // letters, digits, '-', '_' and '.' pass through unchanged.
    byte[] bytes = value.getBytes("UTF-8");
    StringBuffer sb = new StringBuffer();
    for(int i = 0; i < bytes.length; i++)
    {
      // The mask turns signed bytes into 0 to 255 so the shifts below index the hex digit table
      // correctly. Worked: 'é' is the bytes 0xC3 0xA9; 0xC3 gives 195, 195>>4 is 12 for 'C' and
      // 195&15 is 3, giving %C3%A9, while a space gives %20.
      int b = bytes[i] & 0xFF;
      if((b >= 'a' && b <= 'z') || (b >= 'A' && b <= 'Z') || (b >= '0' && b <= '9') || b == '-' || b == '_' || b == '.')
      {
        sb.append((char) b);
      }
      else
      {
        sb.append('%');
        sb.append("0123456789ABCDEF".charAt(b >> 4));
        sb.append("0123456789ABCDEF".charAt(b & 0xF));
      }
    }
    return sb.toString();
  }
}
