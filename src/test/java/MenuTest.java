/*
 * Checks MenuCanvas from start-up through its menu: loading then intro, selection that wraps,
 * held-key scrolling of the instruction and about texts, the top score table read back from the
 * record store, and exit.
 */
import javax.microedition.lcdui.Canvas;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertArrayEquals;

public class MenuTest
{
  @Test
  public void startShowsLoadingThenIntroThenFiveOpensTheMenu() throws Throwable
  {
    final MonkeyBusiness midlet = Phone.start();
    // Right after Phone.start the canvas is still loading; the intro follows once loading ends.
    assertEquals("loading", midlet.menuCanvas.state);
    Phone.waitFor(() -> midlet.display.getCurrent() == midlet.menuCanvas && midlet.menuCanvas.state.equals("intro"));
    Phone.press(midlet, midlet.menuCanvas, Canvas.KEY_NUM5);
    assertEquals("menu", midlet.menuCanvas.state);

    // Paused and resumed, the MIDlet goes on where it was.
    Phone.run(midlet, () -> {
      // Both calls run on the event thread, as the phone would make them.
      midlet.pauseApp();
      midlet.startApp();
    });
    assertEquals(midlet.menuCanvas, midlet.display.getCurrent());
  }

  @Test
  public void menuSelectionWrapsAtBothEnds() throws Throwable
  {
    MonkeyBusiness midlet = Phone.menu();
    // From item 0, up (-1) wraps to 5, the last of six items, and down (KEY_NUM8) wraps back to 0.
    Phone.press(midlet, midlet.menuCanvas, -1);
    assertEquals(5, midlet.menuCanvas.selectedIndex);
    Phone.press(midlet, midlet.menuCanvas, Canvas.KEY_NUM8);
    assertEquals(0, midlet.menuCanvas.selectedIndex);
  }

  @Test
  public void instructionsAndAboutScrollWhileHeldAndStopAtTheirLimits() throws Throwable
  {
    final MonkeyBusiness midlet = Phone.menu();
    final MenuCanvas menu = midlet.menuCanvas;
    String[][] texts = {menu.instructionLines, menu.aboutLines};
    String[] states = {"instruction", "about"};
    // Menu items 1 and 4 open the instruction and about texts.
    int[] entries = {1, 4};

    for(int i = 0; i < 2; i++)
    {
      final int lines = texts[i].length;
      menu.selectedIndex = entries[i];
      Phone.press(midlet, menu, Canvas.KEY_NUM5);
      assertEquals(states[i], menu.state);

      // Down scrolls until the text's bottom reaches screenHeight-20, and no further.
      Phone.run(midlet, () -> menu.keyPressed(-2));
      // keyPressed without keyReleased holds the key, so scrolling goes on frame after frame; the
      // text's bottom is lines*15 + 30 + scrollOffset.
      Phone.waitFor(() -> lines*15 + 30 + menu.scrollOffset <= menu.screenHeight - 20);
      int limit = menu.scrollOffset;
      Thread.sleep(300);
      assertEquals(limit, menu.scrollOffset);
      // The scroll must stop within 5 pixels of the limit. For example, with 20 lines and
      // screenHeight 220 the bottom, 330 + offset, ends in (195, 200], so the offset ends above
      // -135 and at most -130.
      assertEquals(true, lines*15 + 30 + limit > menu.screenHeight - 25);

      // Releasing the key stops the scroll; up scrolls back to the top, and no further.
      Phone.run(midlet, () -> menu.keyReleased(-2));
      assertEquals(0, menu.scrollDirection);
      Phone.run(midlet, () -> menu.keyPressed(-1));
      Phone.waitFor(() -> menu.scrollOffset == 0);
      Thread.sleep(300);
      assertEquals(0, menu.scrollOffset);
      Phone.run(midlet, () -> menu.keyReleased(-1));

      Phone.press(midlet, menu, -7);
      assertEquals("menu", menu.state);
    }
  }

  @Test
  public void topScoreShowsTheStoredTableHighestFirst() throws Throwable
  {
    final MonkeyBusiness midlet = Phone.menu();
    // The table is saved to the in-memory record store and then zeroed in memory, so scores[0]
    // reaching 50 shows the view reloaded it.
    HighScoreStore.saveScores(new String[]{"A", "B", "C", "D", "E", "F"}, new int[]{10, 50, 0, 30, 20, 40});
    HighScoreStore.scores = new int[6];

    midlet.menuCanvas.selectedIndex = 2;
    Phone.press(midlet, midlet.menuCanvas, Canvas.KEY_NUM5);
    assertEquals("topscore", midlet.menuCanvas.state);
    Phone.waitFor(() -> HighScoreStore.scores[0] == 50);
    // Highest first, with each name kept beside its score: B 50, F 40, D 30, E 20, A 10, C 0.
    assertArrayEquals(new int[]{50, 40, 30, 20, 10, 0}, HighScoreStore.scores);
    assertArrayEquals(new String[]{"B", "F", "D", "E", "A", "C"}, HighScoreStore.names);

    Phone.press(midlet, midlet.menuCanvas, -7);
    assertEquals("menu", midlet.menuCanvas.state);
  }

  @Test
  public void exitFromTheMenuEndsTheMidlet() throws Throwable
  {
    MonkeyBusiness midlet = Phone.menu();
    // Up from item 0 wraps to item 5, and 5 chooses it; afterwards this MIDlet is no longer the
    // current one.
    Phone.press(midlet, midlet.menuCanvas, Canvas.KEY_NUM2, Canvas.KEY_NUM5);
    assertNotSame(midlet, org.microemu.MIDletBridge.getCurrentMIDlet());
  }
}
