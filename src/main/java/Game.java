import java.util.Random;

import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The play canvas. The monkey walks the 9x9 isometric grid of the zoo, picks up the fruits and the
 * key and opens Ross's cage, while the keepers (Enemy) walk the same grid. RepaintThread calls
 * paint about every 50 ms, and the per-frame logic runs there, as in MenuCanvas.
 */
public final class Game extends FullCanvas
{
  MonkeyBusiness midlet;

  int screenWidth;
  int screenHeight;

  int score;

  /**
   * Frames played, 20 to the second at 50 ms a frame.
   */
  int timer;

  int lives;

  int level;

  /**
   * Set to 1 by MenuCanvas once a game has started; with gameOver it picks "Continue" or "Play
   * Again" for the menu.
   */
  int hasSave = 0;

  int gameOver = 0;

  /**
   * The keepers stand still while any of these is set: paused from losing the screen until a key
   * is pressed, halted while a catch or a finished level plays out, overlayState 1 while the
   * level's number covers the field.
   */
  boolean paused;

  boolean halted;

  int overlayState = 0;

  int overlayFrames;

  int haltFrames;

  boolean levelDone;

  /**
   * [gridX][gridY]: 0 floor, 1 fruit, 2 a cell that can't be entered, 3 the key, 4 Ross's cage.
   */
  int[][] tileMap = new int[9][9];

  Random random = new Random();

  int offsetX;

  int offsetY;

  int playerGridX;

  int playerGridY;

  int fruitsLeft;

  boolean hasKey;

  Enemy[] enemies;

  Image[] enemyUpLeft;
  Image[] enemyDownRight;
  Image[] enemyUpRight;
  Image[] enemyDownLeft;

  Image tileImage;
  Image wallImage;
  Image monkeyImage;
  Image fruitImage;
  Image keyImage;
  Image cageImage;

  /**
   * The levels take these layouts in turn. Row y holds the cells gridX 0 to 8, with the values of
   * tileMap; the monkey starts at (0,0). No cell of value 2 stands on the grid's edge, where a
   * keeper of mode 0 could not step around it.
   */
  static final String[][] LAYOUTS = {
    {"001000000",
     "020000200",
     "000010000",
     "002000020",
     "001040300",
     "020000000",
     "000002000",
     "002000020",
     "000000000"},
    {"000000010",
     "002020000",
     "010000200",
     "000200000",
     "020040020",
     "000000100",
     "032000200",
     "000002000",
     "010000000"}};

  /**
   * Each keeper's start as {gridX, gridY, mode, direction}. Level 1 has the first two, and later
   * levels all three.
   */
  static final int[][] KEEPERS = {{8, 8, 0, 1}, {8, 0, 1, 1}, {0, 8, 2, 3}};

  Game(MonkeyBusiness midlet)
  {
    this.midlet = midlet;

    screenWidth = this.getWidth();
    screenHeight = this.getHeight();
    // Cell tops run from y 0 to 96, so this centres that range on the screen: at 220 pixels high,
    // offsetY is 62.
    offsetY = screenHeight/2 - 48;

    try
    {
      tileImage = Image.createImage("/tile.png");
      wallImage = Image.createImage("/wall.png");
      monkeyImage = Image.createImage("/monkey.png");
      fruitImage = Image.createImage("/fruit.png");
      keyImage = Image.createImage("/key.png");
      cageImage = Image.createImage("/cage.png");

      // One picture serves every direction and frame; Enemy indexes the arrays from 1 to 4.
      Image keeper = Image.createImage("/keeper.png");
      enemyUpLeft = new Image[]{null, keeper, keeper, keeper, keeper};
      enemyDownRight = enemyUpLeft;
      enemyUpRight = enemyUpLeft;
      enemyDownLeft = enemyUpLeft;
    }
    catch(Exception e)
    {
      // A failed load leaves this and the later images null, and the game still goes on to start.
      System.out.println("Exception caught " + e);
    }

    score = 0;
    timer = 0;
    lives = 5;
    level = 1;
    resetGame();
    startLevel();
  }

  /**
   * Clears what an earlier game left, before MenuCanvas starts a new one.
   */
  final void resetGame()
  {
    paused = false;
    halted = false;
  }

  /**
   * Lays out the level's cells, places the monkey and the keepers, and shows the level's number.
   */
  final void startLevel()
  {
    // The layouts repeat: level 3 takes (3-1)%2 = 0, the first one again.
    String[] layout = LAYOUTS[(level - 1) % LAYOUTS.length];

    fruitsLeft = 0;
    hasKey = false;
    levelDone = false;

    for(int x = 0; x < 9; x++)
    {
      for(int y = 0; y < 9; y++)
      {
        // The strings are picked by y and their characters by x, so tileMap holds each layout
        // turned on its side.
        tileMap[x][y] = layout[y].charAt(x) - '0';

        if(tileMap[x][y] == 1)
          fruitsLeft++;
      }
    }

    // A new array each level, so the count follows the level: 2 keepers on level 1, 3 from level 2
    // on.
    enemies = new Enemy[Math.min(level + 1, KEEPERS.length)];
    placeActors();

    overlayState = 1;
    overlayFrames = 40;
  }

  /**
   * Puts the monkey and the keepers back on their starting cells.
   */
  final void placeActors()
  {
    playerGridX = 0;
    playerGridY = 0;

    for(int i = 0; i < enemies.length; i++)
    {
      int x = KEEPERS[i][0];
      int y = KEEPERS[i][1];
      // A keeper starts at the same pixel offset from its cell as the monkey is drawn with in
      // paint.
      enemies[i] = new Enemy(cellX(x, y) + 7, cellY(x, y) - 12, x, y, KEEPERS[i][3], this);
    }

    scroll();
  }

  /**
   * The field is wider than the screen, so it scrolls to keep the monkey in the middle.
   */
  final void scroll()
  {
    // The cells span x 0 to 240, and a 30-pixel tile gives 270 in all; the clamp keeps the field
    // covering the screen. At 176 wide and (0,0): 88-120-15 = -47, which lies within -94..0.
    offsetX = Math.min(0, Math.max(screenWidth - 270, screenWidth/2 - cellX(playerGridX, playerGridY) - 15));
  }

  /**
   * A cell is three steps of 5 by 2 pixels: gridX+1 moves (+15, +6) and gridY+1 moves (-15, +6).
   * These give the top left of a cell's 30x12 tile, before offsetX and offsetY.
   */
  static final int cellX(int gridX, int gridY)
  {
    return 120 + 15*gridX - 15*gridY;
  }

  static final int cellY(int gridX, int gridY)
  {
    return 6*gridX + 6*gridY;
  }

  /**
   * Walks the monkey one cell, never off the grid or onto a cell of value 2, and picks up what
   * lies there.
   */
  final void move(int dx, int dy)
  {
    int x = playerGridX + dx;
    int y = playerGridY + dy;

    // The bounds are tested first, so tileMap is never indexed off the grid. The cage cell (4) can
    // be entered, even while it is shut.
    if(x < 0 || x > 8 || y < 0 || y > 8 || tileMap[x][y] == 2)
      return;

    playerGridX = x;
    playerGridY = y;
    scroll();

    if(tileMap[x][y] == 1)
    {
      tileMap[x][y] = 0;
      fruitsLeft--;
      score += 10;
    }
    else if(tileMap[x][y] == 3)
    {
      tileMap[x][y] = 0;
      hasKey = true;
    }
    else if(tileMap[x][y] == 4 && hasKey && fruitsLeft == 0)
    {
      // The cage opens; the next level starts once the halt has played out.
      level++;
      levelDone = true;
      halted = true;
      haltFrames = 30;
    }

    // Stepping onto a keeper's cell costs a life. Once a cage has opened, halted is already set,
    // so no catch counts.
    checkCaught();
  }

  /**
   * A keeper on the monkey's cell catches it: a life is lost, and the halt plays it out.
   */
  final void checkCaught()
  {
    for(int i = 0; i < enemies.length; i++)
    {
      // The first catch sets halted, so two keepers on the cell cost only one life.
      if(!halted && enemies[i].gridX == playerGridX && enemies[i].gridY == playerGridY)
      {
        lives--;
        halted = true;
        haltFrames = 30;
      }
    }
  }

  /**
   * Called when a halt has played out: game over at no lives left, else the next level after an
   * opened cage, else the monkey and the keepers start again from their places.
   */
  final void endHalt()
  {
    halted = false;

    if(lives == 0)
    {
      gameOver = 1;
      midlet.topScoreForm = new TopScoreForm(midlet);
      midlet.display.setCurrent(midlet.topScoreForm);
    }
    else if(levelDone)
    {
      startLevel();
    }
    else
    {
      placeActors();
    }
  }

  public final void paint(Graphics g)
  {
    g.setColor(66, 89, 8);
    g.fillRect(0, 0, screenWidth, screenHeight);

    for(int x = 0; x < 9; x++)
    {
      for(int y = 0; y < 9; y++)
      {
        g.drawImage(tileMap[x][y] == 2 ? wallImage : tileImage, cellX(x, y) + offsetX, cellY(x, y) + offsetY, Graphics.TOP | Graphics.LEFT);
      }
    }

    for(int x = 0; x < 9; x++)
    {
      for(int y = 0; y < 9; y++)
      {
        if(tileMap[x][y] == 1)
          g.drawImage(fruitImage, cellX(x, y) + offsetX + 10, cellY(x, y) + offsetY + 1, Graphics.TOP | Graphics.LEFT);
        else if(tileMap[x][y] == 3)
          g.drawImage(keyImage, cellX(x, y) + offsetX + 10, cellY(x, y) + offsetY + 1, Graphics.TOP | Graphics.LEFT);
        else if(tileMap[x][y] == 4)
          g.drawImage(cageImage, cellX(x, y) + offsetX + 3, cellY(x, y) + offsetY - 16, Graphics.TOP | Graphics.LEFT);
      }
    }

    g.drawImage(monkeyImage, cellX(playerGridX, playerGridY) + offsetX + 7, cellY(playerGridX, playerGridY) + offsetY - 12, Graphics.TOP | Graphics.LEFT);

    for(int i = 0; i < enemies.length; i++)
    {
      // The mode goes in every frame, while the direction was given only at the start.
      enemies[i].updateAndDraw(g, KEEPERS[i][2]);
    }

    // Time counts only frames of play. The check runs after the keepers have moved, so it catches
    // one that walked onto the monkey this frame.
    if(!paused && !halted && overlayState == 0)
    {
      timer++;
      checkCaught();
    }

    g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
    g.setColor(255, 255, 255);
    g.drawString("Score " + score, 5, 2, Graphics.TOP | Graphics.LEFT);
    g.drawString("Lives " + lives, screenWidth - 5, 2, Graphics.TOP | Graphics.RIGHT);
    g.drawString("Level " + level, 5, 14, Graphics.TOP | Graphics.LEFT);
    g.drawString("Time " + timer/20, screenWidth - 5, 14, Graphics.TOP | Graphics.RIGHT);
    g.drawString("Menu", screenWidth - 5, screenHeight - 2, Graphics.BOTTOM | Graphics.RIGHT);

    String message = null;

    // paused comes first, so neither the overlay nor the halt counts down while paused.
    if(paused)
    {
      message = "Paused, press a key";
    }
    else if(overlayState == 1)
    {
      message = "Level " + level;

      // 40 frames, 2 seconds at 50 ms a frame.
      if(--overlayFrames == 0)
        overlayState = 0;
    }
    else if(halted)
    {
      message = lives == 0 ? "Game Over" : levelDone ? "Ross is free!" : "Caught!";

      // 30 frames, 1.5 seconds; endHalt runs inside this paint.
      if(--haltFrames == 0)
        endHalt();
    }

    if(message != null)
    {
      g.setColor(214, 239, 148);
      g.fillRoundRect(10, screenHeight/2 - 10, screenWidth - 20, 20, 7, 7);
      g.setColor(0, 0, 0);
      g.drawString(message, screenWidth/2, screenHeight/2 - 6, Graphics.TOP | Graphics.HCENTER);
    }
  }

  /**
   * The joystick and keys 2, 4, 6 and 8 walk the monkey: up is gridY-1, down gridY+1, left gridX-1
   * and right gridX+1. The right soft key (-7) opens the in-game menu, and while paused or showing
   * the level's number any other key only goes on with play.
   */
  public final void keyPressed(int key)
  {
    // This is checked first, so the menu opens even while paused or halted.
    if(key == -7)
    {
      midlet.menuCanvas.state = "submenu";
      midlet.menuCanvas.selectedIndex = 0;
      midlet.display.setCurrent(midlet.menuCanvas);
    }
    else if(paused || overlayState != 0)
    {
      paused = false;
      overlayState = 0;
    }
    else if(!halted)
    {
      if(key == KEY_NUM2 || key == -1)
        move(0, -1);
      else if(key == KEY_NUM8 || key == -2)
        move(0, 1);
      else if(key == KEY_NUM4 || key == -3)
        move(-1, 0);
      else if(key == KEY_NUM6 || key == -4)
        move(1, 0);
    }
  }

  /**
   * Losing the screen, to the in-game menu or a call, pauses play until a key is pressed.
   */
  protected final void hideNotify()
  {
    paused = true;
  }
}
