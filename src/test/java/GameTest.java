/*
 * Plays the real MIDlet as a player would, with Phone pressing keys and painting frames on the
 * event thread, then reads Game's fields. The walks follow the first layout of Game.LAYOUTS cell
 * by cell, and the last test asks a keeper for its direction on an emptied grid.
 */
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Canvas;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class GameTest
{
  static final int UP = Canvas.KEY_NUM2, LEFT = Canvas.KEY_NUM4, RIGHT = Canvas.KEY_NUM6, DOWN = Canvas.KEY_NUM8;

  static MonkeyBusiness startGame() throws Throwable
  {
    final MonkeyBusiness midlet = Phone.menu();
    Phone.press(midlet, midlet.menuCanvas, Canvas.KEY_NUM5);
    Phone.waitFor(() -> midlet.display.getCurrent() == midlet.game);
    assertEquals(1, midlet.game.overlayState);
    // The first key only clears the level's number.
    Phone.press(midlet, midlet.game, DOWN);
    assertEquals(0, midlet.game.playerGridY);
    return midlet;
  }

  @Test
  public void walkingPicksUpFruitAndKeyAndTheOpenCageStartsLevelTwo() throws Throwable
  {
    final MonkeyBusiness midlet = startGame();
    final Game game = midlet.game;
    // (1,1) can't be entered: the monkey stays.
    Phone.press(midlet, game, RIGHT, DOWN);
    assertEquals(0, game.playerGridY);
    Phone.press(midlet, game, RIGHT);
    assertEquals(10, game.score);

    // The path runs through (2,1), (3,1), (4,1), the fruit at (4,2), (4,3), (3,3), (3,4) and the
    // fruit at (2,4), so all three fruits are gone at 30 points.
    Phone.press(midlet, game, DOWN, RIGHT, RIGHT, DOWN, DOWN, LEFT, DOWN, LEFT);
    assertEquals(30, game.score);
    // The cage stays shut without the key.
    Phone.press(midlet, game, RIGHT, RIGHT);
    assertEquals(1, game.level);
    // Right to the key at (6,4), then back left onto the cage at (4,4); move then raises level to
    // 2 at once and halts for 30 frames.
    Phone.press(midlet, game, RIGHT, RIGHT, LEFT, LEFT);
    assertTrue(game.hasKey);
    assertEquals(2, game.level);

    // endHalt then calls startLevel, which sets overlayState to 1 and gives level 2 min(2+1, 3) =
    // 3 keepers, with the monkey back at (0,0).
    Phone.play(midlet, 100, () -> game.overlayState == 1);
    assertEquals(3, game.enemies.length);
    assertEquals(0, game.playerGridX + game.playerGridY);
  }

  @Test
  public void keepersCatchTheMonkeyUntilGameOverThenTheScoreGoesInTheTable() throws Throwable
  {
    final MonkeyBusiness midlet = startGame();
    final Game game = midlet.game;
    Phone.press(midlet, game, RIGHT, RIGHT);

    // No more keys are pressed, so frames alone bring a keeper onto the monkey; after the 30-frame
    // halt, placeActors returns everyone to their start cells.
    Phone.play(midlet, 5000, () -> game.lives == 4);
    Phone.play(midlet, 100, () -> !game.halted);
    assertEquals(0, game.playerGridX + game.playerGridY);
    assertEquals(Game.KEEPERS[0][0], game.enemies[0].gridX);

    Phone.play(midlet, 50000, () -> game.gameOver == 1);
    final TopScoreForm form = midlet.topScoreForm;
    Phone.waitFor(() -> midlet.display.getCurrent() == form);

    // OK with the name field untouched is expected to bring an Alert; once ROSS is set, OK saves
    // the 10 points and leaves the menu in wannacompete.
    Phone.run(midlet, () -> form.commandAction(form.okCommand, form));
    assertTrue(midlet.display.getCurrent() instanceof Alert);

    form.nameField.setString("ROSS");
    Phone.run(midlet, () -> form.commandAction(form.okCommand, form));
    assertEquals("wannacompete", midlet.menuCanvas.state);
    Phone.press(midlet, midlet.menuCanvas, -7);
    midlet.menuCanvas.selectedIndex = 2;
    Phone.press(midlet, midlet.menuCanvas, Canvas.KEY_NUM5);
    Phone.waitFor(() -> "ROSS".equals(HighScoreStore.names[0]));
    assertEquals(10, HighScoreStore.scores[0]);

    Phone.press(midlet, midlet.menuCanvas, -7);
    Phone.waitFor(() -> midlet.menuCanvas.mainMenuItems[0].equals("Play Again"));
  }

  @Test
  public void rightSoftKeyOpensTheInGameMenu() throws Throwable
  {
    final MonkeyBusiness midlet = startGame();
    final Game game = midlet.game;
    Phone.press(midlet, game, RIGHT, RIGHT);
    Phone.press(midlet, game, -7);
    assertEquals("submenu", midlet.menuCanvas.state);
    Phone.waitFor(() -> midlet.display.getCurrent() == midlet.menuCanvas && game.paused);

    // Continue: the game comes back paused, and a key goes on with it.
    Phone.press(midlet, midlet.menuCanvas, Canvas.KEY_NUM8, Canvas.KEY_NUM2, Canvas.KEY_NUM5);
    Phone.waitFor(() -> midlet.display.getCurrent() == game);
    // While paused, keyPressed only clears paused, so this press leaves the score at 10.
    Phone.press(midlet, game, DOWN);
    assertEquals(false, game.paused);
    assertEquals(10, game.score);

    // New Game
    Phone.press(midlet, game, -7);
    Phone.press(midlet, midlet.menuCanvas, Canvas.KEY_NUM8, Canvas.KEY_NUM5);
    Phone.waitFor(() -> midlet.display.getCurrent() == game);
    assertEquals(0, game.score);
    assertEquals(0, game.playerGridX);
    assertEquals(1, game.overlayState);
  }

  @Test
  public void aKeeperOfModeZeroHeadsForTheMonkeyAndTurnsAsideBeforeACellOfValueTwo() throws Throwable
  {
    Game game = Phone.start().game;
    game.tileMap = new int[9][9];
    game.playerGridX = 2;
    game.playerGridY = 6;
    Enemy keeper = new Enemy(0, 0, 6, 6, 4, game);

    // With the monkey at (2,6), cell (6,6) is expected to give direction 1 and (2,8) to give 3.
    // Once (5,6) is made a 2, the keeper at (6,6) turns aside to 3.
    assertEquals(1, keeper.chooseDirection(null, 4, 6, 6));
    assertEquals(3, keeper.chooseDirection(null, 4, 2, 8));
    game.tileMap[5][6] = 2;
    assertEquals(3, keeper.chooseDirection(null, 4, 6, 6));

    // Walking, it reaches the monkey's cell.
    game.tileMap[5][6] = 0;
    // With overlayState 0 the keeper walks in mode 0 for at most 60 updates, stopping once it
    // stands on the monkey's cell.
    game.overlayState = 0;
    keeper.direction = 1;
    javax.microedition.lcdui.Graphics g = javax.microedition.lcdui.Image.createImage(176, 220).getGraphics();
    for(int i = 0; i < 60 && keeper.gridX != 2; i++)
      keeper.updateAndDraw(g, 0);
    assertEquals(2, keeper.gridX);
    assertEquals(6, keeper.gridY);
  }
}
