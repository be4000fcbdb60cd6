/*
 * Stand-in for Nokia's UI API class, which no registry serves: a MIDP canvas that takes the whole
 * screen. It holds only what this game calls.
 */
package com.nokia.mid.ui;

import javax.microedition.lcdui.Canvas;

public abstract class FullCanvas extends Canvas
{
  protected FullCanvas()
  {
    // Unlike Nokia's FullCanvas, whose addCommand throws, this one accepts commands.
    setFullScreenMode(true);
  }
}
