/*
 * Draws and drives every menu screen on one full-screen canvas: a loading bar, the intro image,
 * the main menu and in-game submenu, the scrollable instruction, about and score-submission texts,
 * the top-score table and the global scorecard notice. The string field state picks which branch
 * paint draws, and keyPressed changes it; the two forms also write state, selectedIndex and
 * scrollOffset directly. Scrolling is split: the key handlers only set scrollDirection, and paint
 * moves scrollOffset by 5 pixels on each repaint, so text moves only while repaints keep coming.
 * Choosing an item hands the display to the game or to a form held by the MIDlet.
 */
import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class MenuCanvas extends FullCanvas implements Runnable
{
  MonkeyBusiness midlet;

  int screenWidth;
  int screenHeight;

  /**
   * Screen currently shown: loading, intro, menu, submenu, instruction, topscore, wannacompete,
   * about or HOF. Each is matched with equals, so any other value draws only the white background.
   */
  String state = "loading";

  /**
   * Cursor shared by the main menu and the submenu; it wraps at either end of whichever list is
   * active.
   */
  int selectedIndex = 0;

  /**
   * Width in pixels of the red loading bar. It grows by 5 per repaint, and while it is still 0
   * paint starts the image-loading thread, which happens on the first loading frame only.
   */
  int loadProgress = 0;

  /**
   * Vertical shift of scrolling text: 0 is the top, and scrolling down steps it by -5. paint never
   * raises it above 0, and the menu resets it to 0 before it opens a scrolling screen.
   */
  int scrollOffset;

  /**
   * 0 stops scrolling, 1 scrolls up and 2 scrolls down. Key presses set it, key releases clear it
   * and paint applies it.
   */
  int scrollDirection = 0;

  /**
   * Counts paints; the scroll arrows are hidden whenever it is a multiple of 8, which makes them
   * blink.
   */
  int frameCounter = 0;

  /**
   * The three images are loaded by run on a background thread and stay null until then, or for
   * good if loading fails.
   */
  Image arrowUp;

  Image arrowDown;

  Image monkeyHead;

  /**
   * Order matters: keyPressed maps selectedIndex 0 to 5 onto these entries by position.
   */
  String[] mainMenuItems = {"Start Game", "Instructions", "Top Score", "Global Scorecard", "About Pebble Studio", "Exit"};

  String[] submenuItems = {"Continue","New Game","Menu", "Exit"};


  public String[] aboutLines ={"Did you know",
                               "that Fugu is a",
                               "fatal delicacy?",
                               "Now experience",
                               "the same heart",
                               "pounding but yet",
                               "deliciously",
                               "prepared menu of",
                               "games @",
                               "www.pebblestudio.example",
                               "What r u waiting",
                               "for ? Get Hooked!"};

  public String[] instructionLines = {"Use the joystick",
                                      "or your mobile ",
                                      "phone keypad to",
                                      "walk around",
                                      "the zoo and pick ",
                                      "up fruits for ",
                                      "Ross. Don't forget",
                                      "to pick up the",
                                      "key to open",
                                      "his cage. Watch ",
                                      "out for the zoo",
                                      "keepers intent",
                                      "on catching you."};

  public String[] hofLines = {"Retrieval of",
                              "Global Scorecard",
                              "will depend on ",
                              "carrier networks",
                              "and handset",
                              "compatibility ."};

  public String[] wannaCompeteLines = {"Submit your",
                                       "score to",
                                       "compete with ",
                                       "gamers all ",
                                       "round the globe.",
                                       "( This feature",
                                       "will depend on",
                                       "carrier networks",
                                       "and handset",
                                       "compatibility . )"};

  /**
   * Screen size is read once here and used for all later layout.
   */
  MenuCanvas(MonkeyBusiness midlet)
  {
    this.midlet = midlet;

    screenWidth = this.getWidth();
    screenHeight = this.getHeight();
  }

  /**
   * Runs on the thread paint starts from the loading screen, so image decoding happens while the
   * progress bar keeps being painted. A failed load only prints.
   */
  public final void run()
  {
    try
    {
      arrowUp = Image.createImage("/arrup.png");
      arrowDown = Image.createImage("/arrdown.png");
      monkeyHead = Image.createImage("/monkeyhead.png");

      System.out.println("images loaded");
    }
    catch(Exception e)
    {
      System.out.println("Exception caught " +e);
    }
  }


  public final void paint(Graphics g)
  {
    // Every state starts from a white background; the bordered screens then paint over it.
    g.setColor(255, 255, 255);
    g.fillRect(0, 0, screenWidth, screenHeight);

    frameCounter++;

    if(state.equals("loading"))
    {
      g.drawImage(midlet.logoImage, screenWidth/2, screenHeight/2, Graphics.VCENTER | Graphics.HCENTER);

      //load the image in a thread
      if(loadProgress == 0)
        new Thread(this).start();

      g.setColor(0,0,0);
      // The bar track is 105 pixels wide at a fixed position, and the progress fill is drawn over
      // it.
      g.fillRect(12, 116, 105, 4);
      g.setColor(255,0,0);
      g.fillRect(12, 116, loadProgress, 4);

      // The bar is drawn at widths 0, 5, ..., 105 on 22 successive paints. The step after the 105
      // frame reaches 110 and switches to intro, so the last bar drawn covers exactly the
      // 105-pixel track.
      loadProgress+=5;
     

      if(loadProgress >= 110)
        state = "intro";

    }
    else if(state.equals("intro"))
    {
	    // The logo is not drawn after loading, so its reference is dropped here.
	    midlet.logoImage = null;
		loadProgress += 1;
	    g.drawImage(midlet.introImage,0,0,Graphics.TOP | Graphics.LEFT);
    }
    else if(state.equals("submenu"))
	{
		// A dark green frame with a light inset 3 pixels in forms the border that every menu and
		// text screen shares.
		g.setColor(66,89,8);
		g.fillRect(0,0,screenWidth,screenHeight);
		g.setColor(214,239,148);
		g.fillRect(3,3,screenWidth-6,screenHeight-6);

		for(int i=0;i<submenuItems.length;i++)
		{
         	g.setColor(0,0,0);
			// The black rectangle is 2 pixels taller than the orange one drawn on top of it, which
			// leaves a dark edge under each item. Rows are 16 pixels apart, starting at y 30.
			g.fillRoundRect(10,30+(i*16)-2,screenWidth-20,14, 7,7);
			g.setColor(231,89,0);
			g.fillRoundRect(10,30+(i*16)-2,screenWidth-20,12, 7,7);
			g.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_BOLD,Font.SIZE_SMALL));

			// The selected item gets black text, the rest white, and the monkey head marks it to
			// the right of centre.
			if(i == selectedIndex)
				g.setColor(0,0,0);
			else
				g.setColor(255,255,255);

			g.drawString(submenuItems[i],screenWidth/2,30+(i*16),Graphics.TOP | Graphics.HCENTER);

			if(i == selectedIndex)
			  g.drawImage(monkeyHead, (screenWidth/2)+40, 30+(i*16)-3, Graphics.TOP | Graphics.LEFT);
		}
		g.setClip(0,0,screenWidth,screenHeight);
	}
    else if(state.equals("menu"))
    {
      // paint border

      midlet.introImage = null;

      g.setColor(66,89,8);
      g.fillRect(0,0,screenWidth,screenHeight);
      g.setColor(214,239,148);
      g.fillRect(3,3,screenWidth-6,screenHeight-6);



      // The first label follows the game's save state: a saved, unfinished game reads Continue and
      // a finished one reads Play Again. The change stays in the array and is never written back
      // to Start Game.
      if(midlet.game.hasSave == 1 && midlet.game.gameOver == 0)
	    mainMenuItems[0] = "Continue";
	else if(midlet.game.hasSave == 1 && midlet.game.gameOver == 1)
        mainMenuItems[0] = "Play Again";
 
      g.setClip(0,0,screenWidth,screenHeight);
 

      // paint menu items
      for (int i = 0; i < mainMenuItems.length; i++)
      {
		g.setColor(0,0,0);
		// Same layout as the submenu but starting at y 11, so the sixth row ends at y 103.
		g.fillRoundRect(10,11+(i*16)-2,screenWidth-20,14, 7,7);
		g.setColor(231,89,0);
		g.fillRoundRect(10,11+(i*16)-2,screenWidth-20,12, 7,7);
		g.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_BOLD,Font.SIZE_SMALL));
        if(i == selectedIndex)
          g.setColor(0,0,0);
        else
          g.setColor(255,255,255);

        g.drawString(mainMenuItems[i], screenWidth/2, 11+(i*16),Graphics.TOP | Graphics.HCENTER);

        if(i == selectedIndex)
          g.drawImage(monkeyHead, (screenWidth/2)+45, 11+(i*16)-3, Graphics.TOP | Graphics.LEFT);

      }

      g.setClip(0,0,screenWidth,screenHeight);

    }

    else if(state.equals("instruction"))
    {
      g.setColor(66,89,8);
      g.fillRect(0,0,screenWidth,screenHeight);
      g.setColor(214,239,148);
      g.fillRect(3,3,screenWidth-6,screenHeight-6);

      g.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_BOLD,Font.SIZE_SMALL));
      g.setColor(0,0,0);
      g.drawString("Instructions", screenWidth/2, 7,Graphics.TOP | Graphics.HCENTER);

      // paint instruction lines
      for (int i = 0; i < instructionLines.length; i++)
      {
        // Only lines whose top lies strictly between y 25 and screenHeight-30 are drawn, which
        // keeps scrolled text off the title and the Back label.
        if((i*15)+30+scrollOffset < screenHeight-30 && (i*15)+30+scrollOffset >25)
        {
          BitmapFont.drawText(g,instructionLines[i], screenWidth/2+5, (i*15)+30+scrollOffset+5, 20, 0, BitmapFont.fontImage);
        }
      }

      // clear clipping region

      g.setClip(0,0,screenWidth,screenHeight);

      // Scrolling applies only when the text block, 15 pixels per line plus 30, is taller than
      // screenHeight-20. Up stops once scrollOffset is back at 0, and down stops once the block's
      // bottom reaches screenHeight-20. Worked: 13 lines give 225, and a 128-pixel screen gives a
      // limit of 108, so down steps run while 225 plus the offset exceeds 108 and stop at offset
      // -120.
      if((instructionLines.length*15)+30> screenHeight-20)
      {
        if(scrollDirection == 1)
        {
          if(scrollOffset < 0)
          {
            scrollOffset += 5;
          }
        }

        else if(scrollDirection == 2)
        {
          if((instructionLines.length*15)+30+scrollOffset > screenHeight-20)
          {
            scrollOffset -= 5;
          }
        }
      }

      if((instructionLines.length*15)+30> screenHeight-20)
      {
        // The up arrow shows only while text is scrolled off the top, and the down arrow only
        // while more text lies below.
        if(scrollOffset < 0 && (frameCounter%8 != 0))
        {
          g.drawImage(arrowUp, screenWidth/2, 20, Graphics.TOP | Graphics.HCENTER);
        }

        if((instructionLines.length*15)+30+scrollOffset > screenHeight-20 && (frameCounter%8 != 0))
        {
          g.drawImage(arrowDown, screenWidth/2, screenHeight-19+8, Graphics.BOTTOM | Graphics.HCENTER);
        }
      }


      g.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_BOLD,Font.SIZE_SMALL));
      // Back is only a label here; keyPressed returns to the menu on key -7 in any state.
      BitmapFont.drawText(g, "Back", screenWidth-30, screenHeight-15, 20, 0, BitmapFont.fontImage);
      // clear clipping region

      g.setClip(0,0,screenWidth,screenHeight);
    }

    else if(state.equals("topscore"))
    {
      g.setColor(66,89,8);
      g.fillRect(0,0,screenWidth,screenHeight);
      g.setColor(214,239,148);
      g.fillRect(3,3,screenWidth-6,screenHeight-6);


      // paint headline
      g.setColor(0,0,0);

      g.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_BOLD,Font.SIZE_SMALL));

      g.drawString("Top Score", screenWidth/2, 10,Graphics.TOP | Graphics.HCENTER);

      g.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_PLAIN,Font.SIZE_SMALL));
      // The table is reloaded from HighScoreStore on every repaint of this screen, so it shows
      // whatever was saved last.
      HighScoreStore.loadScores(HighScoreStore.names, HighScoreStore.scores);

      // One row fewer than the arrays hold is listed: names at x 30 and scores at x 90, 15 pixels
      // apart from y 30.
      for(int i = 0; i< (HighScoreStore.scores.length-1); i++)
      {
        BitmapFont.drawText(g, ("" + HighScoreStore.names[i]), 30, (i*15)+30, 20, 0, BitmapFont.fontImage);

        BitmapFont.drawText(g, ("" + HighScoreStore.scores[i]), 90, (i*15)+30, 20, 0, BitmapFont.fontImage);

        g.setClip(0,0,screenWidth,screenHeight);

      }
      BitmapFont.drawText(g, "Back", screenWidth-30, screenHeight-15, 20, 0, BitmapFont.fontImage);

      g.setClip(0,0,screenWidth,screenHeight);
      g.setColor(0,0,0);

      // One horizontal rule per array slot, from y 25, frames the listed rows.
      for(int i = 0; i< HighScoreStore.scores.length; i++)
      {
        g.drawLine(10, 25+(i*15), screenWidth-10, 25+(i*15));
      }

      for(int i = 0; i<3; i++)
      {
        // Three vertical rules at x 10, screenWidth/2 and screenWidth-10; on a 128-pixel-wide
        // screen that is 10, 64 and 118.
        g.drawLine(10+(i*(screenWidth/2-10)), 25, 10+(i*(screenWidth/2-10)), (25+(HighScoreStore.scores.length-1)*15));
      }
      g.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_BOLD,Font.SIZE_SMALL));
    }

	else if(state.equals("wannacompete"))
	{
		g.setColor(66,89,8);
		g.fillRect(0,0,screenWidth,screenHeight);
		g.setColor(214,239,148);
		g.fillRect(3,3,screenWidth-6,screenHeight-6);

		// paint text lines
		for (int i = 0; i < wannaCompeteLines.length; i++)
		{
			// The visible window here starts below y 29 because this screen has no title.
			if((i*15)+30+scrollOffset < screenHeight-30 && (i*15)+30+scrollOffset >29)
			{
			BitmapFont.drawText(g, wannaCompeteLines[i], screenWidth/2+5, (i*15)+30+scrollOffset+5  , 20, 0, BitmapFont.fontImage);
			}
		}
		g.setClip(0,0,screenWidth,screenHeight);

		// decrement/ increment scroll offset

		if((wannaCompeteLines.length*15)+30> screenHeight-20)
		{
			if(scrollDirection == 1) //UP key pressed
			{
				if(scrollOffset < 0)
				{
					scrollOffset += 5;
				}
			}
			else if(scrollDirection == 2) //DOWN key pressed
			{
				if((wannaCompeteLines.length*15)+30+scrollOffset > screenHeight-20)
				{
					scrollOffset -= 5;
				}
			}
		}

		if((wannaCompeteLines.length*15)+30> screenHeight-20) //If vertical scroll is required
		{
			if(scrollOffset < 0 && (frameCounter%8 != 0)) //Blink arrowUp when necessary
			{
				g.drawImage(arrowUp, screenWidth/2, 20, Graphics.TOP | Graphics.HCENTER);
			}

			if((wannaCompeteLines.length*15)+30+scrollOffset > screenHeight-20 && (frameCounter%8 != 0)) //Blink arrowDown when necessary
			{
				g.drawImage(arrowDown, screenWidth/2, screenHeight-19+8, Graphics.BOTTOM | Graphics.HCENTER);
			}
		}

		// keyPressed gives key -6 the submission form and key -7 the menu on this screen.
		BitmapFont.drawText(g, "Yes", 10, screenHeight-15, 0, 0, BitmapFont.fontImage);

		BitmapFont.drawText(g, "No", screenWidth-25, screenHeight-15, 0, 0, BitmapFont.fontImage);


		g.setClip(0,0,screenWidth,screenHeight);

	}
    else if(state.equals("about"))
    {
      g.setColor(66,89,8);
      g.fillRect(0,0,screenWidth,screenHeight);
      g.setColor(214,239,148);
      g.fillRect(3,3,screenWidth-6,screenHeight-6);

      g.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_BOLD,Font.SIZE_SMALL));
      g.setColor(0,0,0);
      g.drawString("About Pebble Studio", screenWidth/2, 7,Graphics.TOP | Graphics.HCENTER);

      for (int i = 0; i < aboutLines.length; i++)
      {
        if((i*15)+30+scrollOffset < screenHeight-30 && (i*15)+30+scrollOffset >25)
        {
          BitmapFont.drawText(g, aboutLines[i], screenWidth/2+3, (i*15)+30+scrollOffset+5, 20, 0, BitmapFont.fontImage);
        }
      }

      g.setClip(0,0,screenWidth,screenHeight);


      if((aboutLines.length*15)+30> screenHeight-20)
      {
        if(scrollDirection == 1) //UP key pressed
        {
          if(scrollOffset < 0)
          {
            scrollOffset += 5;
          }
        }
        else if(scrollDirection == 2) //DOWN key pressed
        {
          if((aboutLines.length*15)+30+scrollOffset > screenHeight-20)
          {
            scrollOffset -= 5;
          }
        }
      }

      if((aboutLines.length*15)+30> screenHeight-20) //If vertical scroll is required
      {
        if(scrollOffset < 0 && (frameCounter%8 != 0)) //Blink arrowUp when necessary
        {
          g.drawImage(arrowUp, screenWidth/2, 20, Graphics.TOP | Graphics.HCENTER);
        }

        if((aboutLines.length*15)+30+scrollOffset > screenHeight-20 && (frameCounter%8 != 0)) //Blink arrowDown when necessary
        {
          g.drawImage(arrowDown, screenWidth/2, screenHeight-19+8, Graphics.BOTTOM | Graphics.HCENTER);
        }
      }

      g.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_BOLD,Font.SIZE_SMALL));
      BitmapFont.drawText(g, "Back", screenWidth-30, screenHeight-15, 20, 0, BitmapFont.fontImage);

      g.setClip(0,0,screenWidth,screenHeight);
    }

    else if(state.equals("HOF"))
    {
      g.setColor(66,89,8);
      g.fillRect(0,0,screenWidth,screenHeight);
      g.setColor(214,239,148);
      g.fillRect(3,3,screenWidth-6,screenHeight-6);

      // paint text lines

      g.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_BOLD,Font.SIZE_SMALL));
      g.setColor(0,0,0);
      g.drawString("Global Scorecard", screenWidth/2, 7,Graphics.TOP | Graphics.HCENTER);


      for (int i = 0; i < hofLines.length; i++)
      {
        // Lines here are 14 pixels apart from y 25 and are drawn without the visible-window test
        // that the other text screens use.
        BitmapFont.drawText(g, hofLines[i], (screenWidth/2), (i*14)+20+scrollOffset+5, 20, 0, BitmapFont.fontImage);
      }

      // Key -6 opens the global scorecard form from this screen, and key -7 goes back to the menu.
      BitmapFont.drawText(g, "Continue", 5, screenHeight-15, 0, 0, BitmapFont.fontImage);

      BitmapFont.drawText(g, "Back", screenWidth-25, screenHeight-15, 20, 0, BitmapFont.fontImage);

      // clear clipping region

      g.setClip(0,0,screenWidth,screenHeight);
    }
  }

  public final void keyPressed(int key)
  {
    // Each direction or action is accepted both as a number key and as a negative key code, with
    // the case labels paired.
    switch(key)
    {
      // Down moves the cursor in the menu or submenu, wrapping from the last item to the first. On
      // a text screen it starts scrolling down, which goes on until keyReleased clears it.
      case KEY_NUM8:
      case -2:
      if(state.equals("menu"))
      {
        selectedIndex++;

        if(selectedIndex > (mainMenuItems.length - 1))
          selectedIndex = 0;
      }
      else if(state.equals("submenu"))
      {
        selectedIndex++;

        if(selectedIndex > (submenuItems.length - 1))
          selectedIndex = 0;
      }
      else if((state.equals("instruction")) || (state.equals("about")) || (state.equals("HOF")) || (state.equals("wannacompete")))
      {
        scrollDirection = 2;  //DOWN
      }
      break;

      case KEY_NUM2:
      case -1:

      // Up mirrors down and wraps from the first item to the last.
      if(state.equals("menu"))
      {
        selectedIndex--;

        if(selectedIndex < 0 )
          selectedIndex = mainMenuItems.length - 1;
      }
      else if(state.equals("submenu"))
      {
        selectedIndex--;

        if(selectedIndex < 0 )
          selectedIndex = submenuItems.length - 1;
      }

      else if((state.equals("instruction")) || (state.equals("about")) || (state.equals("HOF")) || (state.equals("wannacompete")))
      {
        scrollDirection = 1;  //UP
      }

      break;

      case KEY_NUM5:
      case -5:

      // Select moves from the intro to the menu, acts on selectedIndex in the menu and submenu,
      // and does nothing in other states.
      if(state.equals("intro"))
      {
        state = "menu";
      }
      else if(state.equals("menu"))
      {
        if(selectedIndex == 0) // continue game
        {
			// Marks a save so the first menu label reads Continue afterwards. If the last game
			// ended, score, timer, lives and level are reset before resetGame and startLevel run,
			// and gameOver is cleared last. Otherwise the saved game resumes as it was.
			midlet.game.hasSave = 1;
			
			if(midlet.game.gameOver == 1)
			{
				// start new game
				midlet.game.score=0;
				midlet.game.timer =0;
				midlet.game.lives=5;
				midlet.game.level=1;
				midlet.game.resetGame();
				midlet.game.startLevel();
				midlet.game.gameOver = 0;
			}
	
			midlet.display.setCurrent(midlet.game);
        }
        else if(selectedIndex ==1) //instructions
        {
          // Each scrolling screen opens at its top; topscore does not scroll, so it leaves the
          // offset alone.
          scrollOffset = 0;
          state = "instruction";
        }
        else if(selectedIndex ==2) //top score
        {
          state = "topscore";
        }
	    else if(selectedIndex ==3) //Global Score Card
        {
          scrollOffset = 0;
          state = "HOF";
        }
        else if(selectedIndex ==4) //about
        {
          scrollOffset = 0;
          state = "about";
        }
        else if(selectedIndex == 5)
        {
          exitGame();
        }
      }

      else if(state.equals("submenu"))
      {
        // Submenu: 0 resumes the game unchanged, 1 restarts it with the same reset sequence as the
        // menu, 2 returns to the menu with the cursor on its first item, and 3 exits.
        if(selectedIndex == 0)
        {
          midlet.display.setCurrent(midlet.game);
        }
        else if(selectedIndex == 1)
        {
          // start new game
          midlet.game.score=0;
          midlet.game.timer =0;
          midlet.game.lives=5;
          midlet.game.level=1;
          midlet.game.resetGame();
          midlet.game.startLevel();
          midlet.game.gameOver = 0;
          midlet.display.setCurrent(midlet.game);
        }
        else if(selectedIndex == 2)
        {
          state = "menu";
          selectedIndex = 0;
        }
        else if(selectedIndex == 3) // exit
        {
          exitGame();
        }
      }
      break;

      // Left and right are ignored on every screen.
      case KEY_NUM4:
      case -3: //Left
      break;

      case KEY_NUM6:
      case -4: //Right
      break;

      default:
      // Key -6 builds a new form each time in HOF or wannacompete and does nothing elsewhere. Key
      // -7 sets the menu from any state without resetting selectedIndex or scrollOffset.
      if(key == -6)
      {
        if(state.equals("HOF"))
        {
          midlet.scoreboardForm = new GlobalScoreForm(midlet);
          midlet.display.setCurrent(midlet.scoreboardForm);

        }
        else if(state.equals("wannacompete"))
        {
          midlet.submitForm = new SubmitScoreForm(midlet);
          midlet.display.setCurrent(midlet.submitForm);
        }
      }

      else if(key == -7)
      {
        state="menu";
      }

      break;
    }
  }

  /**
   * Releasing up or down on a text screen stops the scrolling that paint applies each frame.
   */
  public final void keyReleased(int key)
  {

    switch(key)
    {
      case KEY_NUM8:
      case -2: //DOWN

      if((state.equals("instruction")) || (state.equals("about")) || (state.equals("HOF")) || (state.equals("wannacompete")))
      {
        scrollDirection = 0;  //Stop
      }
      break;

      case KEY_NUM2:
      case -1: //UP

      if((state.equals("instruction")) || (state.equals("about")) || (state.equals("HOF")) || (state.equals("wannacompete")))
      {
        scrollDirection = 0;  //Stop
      }
      break;
    }
  }

  final void exitGame()
  {
    // Ends the MIDlet directly; destroyApp is not called on this path.
    midlet.notifyDestroyed();
  }

}
