/*
 * Covers sending a score online and the global scorecard against HTTP servers in this JVM. Each
 * test points http.proxyHost and http.proxyPort at a local port, so the forms' requests land on
 * ScoreServer, on a one-off server that sends its body in two parts, or on a closed port.
 */
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;

import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The forms talk to the score server's stand-in in this JVM; the URLs in the code reach it through
 * Java's proxy setting.
 */
public class GlobalScoreTest
{
  static HttpServer server;

  @BeforeClass
  public static void startServer() throws Exception
  {
    // Port 0 lets the system choose a free port, which useServer reads back from getAddress.
    server = ScoreServer.start(0);
  }

  @AfterClass
  public static void stopServer()
  {
    server.stop(0);
  }

  @Before
  public void useServer()
  {
    // This runs before every test, because two tests move http.proxyPort elsewhere.
    System.setProperty("http.proxyHost", "127.0.0.1");
    System.setProperty("http.proxyPort", "" + server.getAddress().getPort());
  }

  /**
   * Joins the text of the form's StringItems only, so the checks see the words the form shows and
   * skip its other items.
   */
  static String text(Form form)
  {
    String text = "";
    for(int i = 0; i < form.size(); i++)
      if(form.get(i) instanceof StringItem)
        text += ((StringItem) form.get(i)).getText();
    return text;
  }

  static SubmitScoreForm submitForm(MonkeyBusiness midlet) throws Throwable
  {
    // Forcing state wannacompete, as a saved top score leaves it, makes the left soft key (-6)
    // open the submit form.
    midlet.menuCanvas.state = "wannacompete";
    Phone.press(midlet, midlet.menuCanvas, -6);
    Phone.waitFor(() -> midlet.display.getCurrent() == midlet.submitForm);
    return midlet.submitForm;
  }

  static GlobalScoreForm scorecard(MonkeyBusiness midlet) throws Throwable
  {
    // Menu item 3 gives state HOF, and -6 there opens the GlobalScoreForm held in
    // midlet.scoreboardForm.
    midlet.menuCanvas.selectedIndex = 3;
    Phone.press(midlet, midlet.menuCanvas, Canvas.KEY_NUM5);
    assertEquals("HOF", midlet.menuCanvas.state);
    Phone.press(midlet, midlet.menuCanvas, -6);
    Phone.waitFor(() -> midlet.display.getCurrent() instanceof GlobalScoreForm);
    return midlet.scoreboardForm;
  }

  @Test
  public void aSubmittedScoreIsListedOnTheGlobalScorecard() throws Throwable
  {
    final MonkeyBusiness midlet = Phone.menu();
    midlet.game.score = 120;
    final SubmitScoreForm submit = submitForm(midlet);
    submit.nickField.setString("Ross Fan");
    submit.countryField.setString("Netherlands");
    Phone.run(midlet, () -> submit.commandAction(submit.okCommand, submit));
    Phone.waitFor(() -> midlet.display.getCurrent() == midlet.menuCanvas);
    assertEquals("menu", midlet.menuCanvas.state);

    final GlobalScoreForm scorecard = scorecard(midlet);
    // The space in the nick comes back as an underscore, and each entry reads name - score.
    Phone.waitFor(() -> text(scorecard).contains("Ross_Fan - 120"));
    Phone.run(midlet, () -> scorecard.commandAction(scorecard.backCommand, scorecard));
    Phone.waitFor(() -> midlet.display.getCurrent() == midlet.menuCanvas);
  }

  @Test
  public void aListThatArrivesInPiecesIsShownWhole() throws Throwable
  {
    // Port 0 again. This server answers any path with a two-entry list: it writes the first 8
    // bytes, Ann~~120, then pauses 300 ms before sending the rest.
    HttpServer pieces = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    pieces.createContext("/", exchange -> {
      byte[] body = "Ann~~120~~Bob~~90".getBytes("UTF-8");
      exchange.sendResponseHeaders(200, body.length);
      OutputStream out = exchange.getResponseBody();
      out.write(body, 0, 8);
      out.flush();
      try
      {
        Thread.sleep(300);
      }
      catch(InterruptedException e)
      {
      }
      out.write(body, 8, body.length - 8);
      out.close();
    });
    pieces.start();
    System.setProperty("http.proxyPort", "" + pieces.getAddress().getPort());

    final GlobalScoreForm scorecard = scorecard(Phone.menu());
    // Only the second entry shows that the form read past the first part; the wait also needs
    // backCommand to be set.
    Phone.waitFor(() -> scorecard.backCommand != null && text(scorecard).contains("2. Bob - 90"));
    pieces.stop(0);
  }

  @Test
  public void anEmptyNickOrCountryBringsTheAlertAndSendsNothing() throws Throwable
  {
    final MonkeyBusiness midlet = Phone.menu();
    final SubmitScoreForm submit = submitForm(midlet);
    // The map's size is taken here and must be the same after both refusals.
    int sent = ScoreServer.scores.size();
    submit.nickField.setString("Ross");
    // A nick without a country, then a country without a nick: each OK is expected to bring an
    // Alert.
    Phone.run(midlet, () -> submit.commandAction(submit.okCommand, submit));
    assertTrue(midlet.display.getCurrent() instanceof Alert);
    submit.nickField.setString("");
    submit.countryField.setString("Netherlands");
    Phone.run(midlet, () -> submit.commandAction(submit.okCommand, submit));
    assertTrue(midlet.display.getCurrent() instanceof Alert);

    Phone.run(midlet, () -> submit.commandAction(submit.cancelCommand, submit));
    Phone.waitFor(() -> midlet.display.getCurrent() == midlet.menuCanvas);
    assertEquals(sent, ScoreServer.scores.size());
  }

  @Test
  public void withNoServerBothFormsShowTheirFailure() throws Throwable
  {
    // Binding port 0 and then closing the socket leaves a port with nothing listening, so every
    // connection made through the proxy setting fails.
    ServerSocket closed = new ServerSocket(0);
    System.setProperty("http.proxyPort", "" + closed.getLocalPort());
    closed.close();

    final MonkeyBusiness midlet = Phone.menu();
    final SubmitScoreForm submit = submitForm(midlet);
    submit.nickField.setString("Ross");
    submit.countryField.setString("Netherlands");
    Phone.run(midlet, () -> submit.commandAction(submit.okCommand, submit));
    // The submit form's whole text becomes Connection Failed plus a newline, and the scorecard's
    // text then starts with the prompt to press Back.
    Phone.waitFor(() -> text(submit).equals("Connection Failed\n"));

    Phone.run(midlet, () -> submit.commandAction(submit.cancelCommand, submit));
    final GlobalScoreForm scorecard = scorecard(midlet);
    Phone.waitFor(() -> text(scorecard).startsWith("Press \"Back\""));
    Phone.run(midlet, () -> scorecard.commandAction(scorecard.backCommand, scorecard));
    Phone.waitFor(() -> midlet.display.getCurrent() == midlet.menuCanvas);
  }
}
