/*
 * Shows an online top-10 list in a form: the constructor shows a waiting line, adds Cancel and
 * starts a thread whose run fetches the list over HTTP into one string. showScores splits that
 * string into name/score pairs and replaces the form's items with ranked lines, after which Cancel
 * is swapped for Back. Either command returns to the midlet's menu canvas and nulls the command
 * and alert fields, which the worker thread reads to tell that the user has left. A failed request
 * shows an error alert over the form and then a hint to go back.
 */
import java.io.DataInputStream;
import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

final class GlobalScoreForm extends Form implements CommandListener, Runnable {

     MonkeyBusiness midlet;
    Command cancelCommand;
    Command backCommand;
    Thread loader;
    /**
     * Rows of {name, score}; 11 rows are allocated per fetch and at most the first 10 are shown.
     */
    private String scores[][];
    private String response;
    private Alert errorAlert;

    HttpConnection connection;


    GlobalScoreForm(MonkeyBusiness midlet) {
        super("Global Scorecard");
        this.midlet = midlet;
        this.cancelCommand = new Command("Cancel", Command.CANCEL, 2);
        this.backCommand = new Command("Back", Command.BACK, 2);
        this.append("Retrieving top 10 scores ... ");
        this.addCommand(this.cancelCommand);
        this.setCommandListener(this);
        this.errorAlert = new Alert("Connection Error");
        this.errorAlert.setString("Couldn't retrieve data from the server.");
        this.errorAlert.setType(AlertType.ERROR);
        this.errorAlert.setTimeout(1000);
        this.loader = new Thread(this);
        this.loader.start();
    }

     /**
      * Runs on the UI thread while run may still be working; the nulled backCommand is what run's
      * error path checks.
      */
     public final void commandAction(Command command, Displayable displayable) {
        if (command == this.cancelCommand || command == this.backCommand) {
            this.cancelCommand = null;
            this.errorAlert = null;
            this.backCommand = null;
            this.midlet.menuCanvas.state = "menu";
            this.midlet.menuCanvas.selectedIndex = 0;
            this.midlet.display.setCurrent(this.midlet.menuCanvas);
        }

    }

     public final void run() {
        InputStream stream = null;
        try {
            this.scores = new String[11][2];
            this.response = "";
            this.connection =
                       (HttpConnection)Connector.open("http://www.scores.example/backend/globalhighscore.asp?game=" +
                                                      "MonkeyBusiness" +
                                "&series=N40&top=10");

            System.out.println("Connection established " + this.connection);
            stream = this.connection.openInputStream();
            System.out.println("line executed ");
            this.connection.getType();
            // getLength gives -1 when the server sends no length, which sends reading to the
            // byte-by-byte branch below.
            int length = (int)this.connection.getLength();
            // A non-200 status takes the same error path as a network failure.
            if(this.connection.getResponseCode() != HttpConnection.HTTP_OK) {
                throw new Exception("HTTP " + this.connection.getResponseCode());
            }
            if(length > 0) {
                byte[] buffer = new byte[length];
                // A single read may return fewer bytes than requested, so readFully reads until
                // the buffer is full; a stream that ends early throws and the error is shown.
                new DataInputStream(stream).readFully(buffer);

                for(int index = 0; index < buffer.length; ++index) {
                    // Each byte becomes one char of the response.
                    this.response = this.response + (char)buffer[index];
                }
            } else {
                // Length unknown: read until end of stream
                int ch;
                while((ch = stream.read()) != -1) {
                    this.response = this.response + (char)ch;

                }
            }

              this.showScores();
           this.removeCommand(this.cancelCommand);
            this.addCommand(this.backCommand);
        } catch (Exception e) {
            // A user who left with Cancel has nulled the commands (so addCommand above throws):
            // the form is no longer shown and nothing more is shown on it.
            if(this.backCommand == null) {
                return;
            }
            this.midlet.menuCanvas.state = "menu";
            // The alert stays for 1000 ms and then returns to this form, which by then holds only
            // the Back hint.
            this.midlet.display.setCurrent(this.errorAlert, this);
            while(this.size() > 0) {
                this.delete(this.size() - 1);
            }

            e.printStackTrace();
            this.removeCommand(this.cancelCommand);
            this.addCommand(this.backCommand);
           this.append("Press \"Back\" to go back to the Main Menu.");
        } finally {
            // Stream and connection are closed on every path, including the early return after
            // Cancel.
            if(stream != null) {
                try {
                  stream.close();
                } catch (Exception e) {
                    ;
                }
            }
            if(this.connection != null) {
                try {
                  this.connection.close();
                } catch (Exception e) {
                    ;
                }
            }

        }

    }

    private final void showScores() {
        try {
            // Removes the waiting line appended by the constructor.
            this.delete(0);
            int row = 0;
            int column = 0;
            this.scores[0][0] = "";
            int pos = 0;

            // The response lists name and score fields separated by "~~"
            while(pos < this.response.length())
            {
                // A '~' in the last position makes charAt(pos + 1) throw, which the
                // outer catch absorbs and the list is not shown.
                if(this.response.charAt(pos) == '~' && this.response.charAt(pos + 1) == '~'){
                    // Each "~~" starts the next field: after a name it starts the score, after a
                    // score the next row. E.g. "AL~~120~~BO~~90" gives rows {AL, 120} and {BO,
                    // 90}; a single '~' is kept as text.
                    if(column == 1) {
                        ++row;
                        column = 0;
                    } else {
                        ++column;
                    }

                    // A twelfth row runs past the 11-row array and the outer catch ends
                    // formatting.
                    this.scores[row][column] = "";
                    ++pos;
                } else {
                    this.scores[row][column] = this.scores[row][column] + this.response.charAt(pos);
                }

                ++pos;
            }
            try {
                while(this.size() > 0) {
                    this.delete(this.size() - 1);
                }
            }
                catch (Exception e) {
                }
            this.append("Top 10 scores\n");
            for(int rank = 0; rank < 10; ++rank) {
                // Rows with a missing, empty or literal "null" name are skipped, which also drops
                // the empty field left by a trailing "~~".
                if(this.scores[rank][0] != null && this.scores[rank][0].length() != 0 && !this.scores[rank][0].equals("null")) {
                    this.append("" + (rank + 1) + ". " + this.scores[rank][0] + " - " + this.scores[rank][1] + "\n");
                }
            }

        } catch (Exception e) {
            System.out.println("cud not format");
        }

    }
}
