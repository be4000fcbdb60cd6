/*
 * Moves one enemy across a 9 by 9 tile grid and draws it each frame. updateAndDraw advances the
 * animation and, on every fourth call while the shared Game is not paused, halted or showing an
 * overlay, takes one sub-step in the current direction; three sub-steps make one cell. On entering
 * a cell, mode 0 steers toward the player through chooseDirection, which calls adjustDirection
 * when a value-2 tile lies ahead, while modes 1 and 2 turn away from such a tile or re-roll every
 * third cell. Pixel position, grid cell and direction must stay in step, since pixels are never
 * recomputed from the cell.
 */
import javax.microedition.lcdui.Graphics;

public final class Enemy {
    /**
     * Pixel position before Game.offsetX/offsetY are added; each sub-step moves it by 5
     * horizontally and 2 vertically, so one cell spans 15 by 6 pixels.
     */
    int posX;
    int posY;
    /**
     * 1 decreases gridX, 2 increases gridX, 3 decreases gridY and 4 increases gridY; it also
     * selects which of Game's four sprite arrays is drawn.
     */
    int direction;
    /**
     * Current tile in game.tileMap; the edge checks before each move keep moves within 0 to 8.
     */
    int gridX;
    int gridY;
    Game game;
    /**
     * Counts every call to updateAndDraw; animation and movement act only when it is a multiple of
     * 4.
     */
    int frameTick = 0;
    /**
     * Sprite frame from 1 to 4; index 0 of the sprite arrays is not used here.
     */
    int animFrame;
    /**
     * Sub-steps taken toward the next cell, reset to 0 when the third one lands.
     */
    int stepCount;
    /**
     * Cells entered so far; modes 1 and 2 draw a random direction when it is a multiple of 3.
     */
    int turnCount;

    Enemy(int posX, int posY, int gridX, int gridY, int direction, Game game) {
        this.game = game;
        this.animFrame = 1;
        this.posX = posX;
        this.posY = posY;
        this.direction = direction;
        this.gridX = gridX;
        this.gridY = gridY;
        this.stepCount = 0;
        this.turnCount = 0;
    }

    /**
     * Frame change and movement share the same gating test, so a paused enemy keeps its frame and
     * position but is still drawn. A mode other than 0, 1 or 2 never changes direction, so at an
     * edge the enemy then stays put.
     */
    public final void updateAndDraw(Graphics g, int mode) {
        ++this.frameTick;
        if(this.frameTick % 4 == 0 && !this.game.paused && !this.game.halted && this.game.overlayState == 0) {
            if(this.animFrame < 4) {
                ++this.animFrame;
            } else {
                this.animFrame = 1;
            }
        }

        if(this.frameTick % 4 == 0 && !this.game.paused && !this.game.halted && this.game.overlayState == 0) {
            // Each heading first checks the grid edge; at an edge no step is taken and a new
            // direction is chosen instead, to be tried on the next moving tick.
            if(this.direction == 1) {
                if(this.gridX > 0) {
                    ++this.stepCount;
                    this.posX += -5;
                    this.posY += -2;
                    // After the third sub-step the cell changes, e.g. gridX 4 becomes 3 once posX
                    // has moved by -15 and posY by -6.
                    if(this.stepCount >= 3) {
                        --this.gridX;
                        this.stepCount = 0;
                        ++this.turnCount;
                        if(mode == 0) {
                            try {
                                this.direction = this.chooseDirection(g, this.direction, this.gridX, this.gridY);
                            } catch (Exception e) {
                                System.out.println("Excep1111 " + e);
                            }
                        } else if(mode == 1 || mode == 2) {
                            // A value-2 tile straight ahead forces a fixed turn instead of
                            // entering it: 1 turns to 3, 2 to 4, 3 to 2 and 4 to 1.
                            if(this.gridX > 0 && this.game.tileMap[this.gridX - 1][this.gridY] == 2) {
                                this.direction = 3;
                            } else if(this.turnCount % 3 == 0) {
                                // nextInt() % 4 lies in -3..3, so its absolute value plus one is 1
                                // to 4; only remainder 0 yields 1, so direction 1 comes up about
                                // half as often as each of the others.
                                this.direction = Math.abs(this.game.random.nextInt() % 4) + 1;
                            }
                        }
                    }
                } else if(mode == 0) {
                    this.direction = this.chooseDirection(g, this.direction, this.gridX, this.gridY);
                } else if(mode == 1 || mode == 2) {
                    // The random pick may repeat the blocked heading, in which case the next
                    // moving tick picks again.
                    this.direction = Math.abs(this.game.random.nextInt() % 4) + 1;
                }
            } else if(this.direction == 2) {
                if(this.gridX < 8) {
                    ++this.stepCount;
                    this.posX += 5;
                    this.posY += 2;
                    if(this.stepCount >= 3) {
                        ++this.gridX;
                        this.stepCount = 0;
                        ++this.turnCount;
                        if(mode == 0) {
                            try {
                                this.direction = this.chooseDirection(g, this.direction, this.gridX, this.gridY);
                            } catch (Exception e) {
                                System.out.println("Excep2222 " + e);
                            }
                        } else if(mode == 1 || mode == 2) {
                            if(this.gridX < 8 && this.game.tileMap[this.gridX + 1][this.gridY] == 2) {
                                this.direction = 4;
                            } else if(this.turnCount % 3 == 0) {
                                this.direction = Math.abs(this.game.random.nextInt() % 4) + 1;
                            }
                        }
                    }
                } else if(mode == 0) {
                    this.direction = this.chooseDirection(g, this.direction, this.gridX, this.gridY);
                } else if(mode == 1 || mode == 2) {
                    this.direction = Math.abs(this.game.random.nextInt() % 4) + 1;
                }
            } else if(this.direction == 3) {
                if(this.gridY > 0) {
                    ++this.stepCount;
                    this.posX += 5;
                    this.posY += -2;
                    if(this.stepCount >= 3) {
                        --this.gridY;
                        this.stepCount = 0;
                        ++this.turnCount;
                        if(mode == 0) {
                            this.direction = this.chooseDirection(g, this.direction, this.gridX, this.gridY);
                        } else if(mode == 1 || mode == 2) {
                            if(this.gridY > 0 && this.game.tileMap[this.gridX][this.gridY - 1] == 2) {
                                this.direction = 2;
                            } else if(this.turnCount % 3 == 0) {
                                this.direction = Math.abs(this.game.random.nextInt() % 4) + 1;
                            }
                        }
                    }
                } else if(mode == 0) {
                    this.direction = this.chooseDirection(g, this.direction, this.gridX, this.gridY);
                } else if(mode == 1 || mode == 2) {
                    this.direction = Math.abs(this.game.random.nextInt() % 4) + 1;
                }
            } else if(this.direction == 4) {
                if(this.gridY < 8) {
                    ++this.stepCount;
                    this.posX += -5;
                    this.posY += 2;
                    if(this.stepCount >= 3) {
                        ++this.gridY;
                        this.stepCount = 0;
                        ++this.turnCount;
                        if(mode == 0) {
                            this.direction = this.chooseDirection(g, this.direction, this.gridX, this.gridY);
                        } else if(mode == 1 || mode == 2) {
                            if(this.gridY < 8 && this.game.tileMap[this.gridX][this.gridY + 1] == 2) {
                                this.direction = 1;
                            } else if(this.turnCount % 3 == 0) {
                                this.direction = Math.abs(this.game.random.nextInt() % 4) + 1;
                            }
                        }
                    }
                } else if(mode == 0) {
                    this.direction = this.chooseDirection(g, this.direction, this.gridX, this.gridY);
                } else if(mode == 1 || mode == 2) {
                    this.direction = Math.abs(this.game.random.nextInt() % 4) + 1;
                }
            }
        }

        // Each heading draws its own sprite set with a small fixed pixel nudge, shifted by the
        // game's scroll offset; a direction outside 1 to 4 draws nothing.
        if(this.direction == 1) {
            g.drawImage(this.game.enemyUpLeft[this.animFrame], this.posX + this.game.offsetX + -3, this.posY + this.game.offsetY + 3, Graphics.TOP | Graphics.LEFT);
        } else if(this.direction == 2) {
            g.drawImage(this.game.enemyDownRight[this.animFrame], this.posX + this.game.offsetX + -1, this.posY + this.game.offsetY, Graphics.TOP | Graphics.LEFT);
        } else if(this.direction == 3) {
            g.drawImage(this.game.enemyUpRight[this.animFrame], this.posX + this.game.offsetX + 3, this.posY + this.game.offsetY, Graphics.TOP | Graphics.LEFT);
        } else if(this.direction == 4) {
            g.drawImage(this.game.enemyDownLeft[this.animFrame], this.posX + this.game.offsetX, this.posY + this.game.offsetY, Graphics.TOP | Graphics.LEFT);
        }

    }

    /**
     * Aims along the axis with the larger distance to the player's cell, then asks adjustDirection
     * for another heading if a value-2 tile blocks that step inside the grid. Each of the four
     * blocks below covers one quadrant around the player; they overlap only on a shared row or
     * column, where they agree. Equal distances give 1 when the player has the smaller x, 4 when
     * the player has larger x and y, and 3 when the player has larger x and smaller y. On the
     * player's own cell dir passes through unchanged.
     */
    public final int chooseDirection(Graphics g, int dir, int x, int y) {
        int distX = Math.abs(this.game.playerGridX - x);
        int distY = Math.abs(this.game.playerGridY - y);
        if(x < this.game.playerGridX && y == this.game.playerGridY) {
            dir = 2;
        } else if(x == this.game.playerGridX && y < this.game.playerGridY) {
            dir = 4;
        } else if(x < this.game.playerGridX && y < this.game.playerGridY) {
            if(distX > distY) {
                dir = 2;
            } else if(distX < distY) {
                dir = 4;
            } else if(distX == distY) {
                dir = 4;
            }
        }

        if(x > this.game.playerGridX && y == this.game.playerGridY) {
            dir = 1;
        } else if(x == this.game.playerGridX && y > this.game.playerGridY) {
            dir = 3;
        } else if(x > this.game.playerGridX && y > this.game.playerGridY) {
            if(distX < distY) {
                dir = 3;
            } else if(distX > distY) {
                dir = 1;
            } else if(distX == distY) {
                dir = 1;
            }
        }

        if(x < this.game.playerGridX && y == this.game.playerGridY) {
            dir = 2;
        } else if(x == this.game.playerGridX && y > this.game.playerGridY) {
            dir = 3;
        } else if(x < this.game.playerGridX && y > this.game.playerGridY) {
            // E.g. enemy at (2,5) and player at (6,3): x is smaller and y larger, so this block
            // applies, and distX 4 beats distY 2, giving 2.
            if(distX > distY) {
                dir = 2;
            } else if(distX < distY) {
                dir = 3;
            } else if(distX == distY) {
                dir = 3;
            }
        }

        if(x > this.game.playerGridX && y == this.game.playerGridY) {
            dir = 1;
        } else if(x == this.game.playerGridX && y < this.game.playerGridY) {
            dir = 4;
        } else if(x > this.game.playerGridX && y < this.game.playerGridY) {
            if(distX > distY) {
                dir = 1;
            } else if(distX < distY) {
                dir = 4;
            } else if(distX == distY) {
                dir = 1;
            }
        }

        // The block test is skipped at the grid edge, so an edge-facing heading is returned as is
        // and handled by the edge branch in updateAndDraw.
        if(dir == 1) {
            if(x > 0 && this.game.tileMap[x - 1][y] == 2) {
                dir = this.adjustDirection(g, dir, x, y);
            }
        } else if(dir == 2) {
            if(x < 8 && this.game.tileMap[x + 1][y] == 2) {
                dir = this.adjustDirection(g, dir, x, y);
            }
        } else if(dir == 3) {
            if(y > 0 && this.game.tileMap[x][y - 1] == 2) {
                dir = this.adjustDirection(g, dir, x, y);
            }
        } else if(dir == 4 && y < 8 && this.game.tileMap[x][y + 1] == 2) {
            dir = this.adjustDirection(g, dir, x, y);
        }

        return dir;
    }

    /**
     * Replaces a blocked heading with one on the other axis, toward the player's row or column:
     * ties go to 3 for headings 1 and 2 and to 2 for headings 3 and 4. When the enemy already
     * shares the player's x (for 1 or 2) or y (for 3 or 4), dir comes back unchanged, and the new
     * heading is not checked for a blocking tile. E.g. heading 2 blocked at (2,5) with the player
     * at (6,3): y 5 is at least 3, giving 3.
     */
    public final int adjustDirection(Graphics g, int dir, int x, int y) {
        if(dir == 1 || dir == 2) {
            if(x < this.game.playerGridX || x > this.game.playerGridX) {
                if(y >= this.game.playerGridY) {
                    dir = 3;
                } else if(y <= this.game.playerGridY) {
                    dir = 4;
                }
            }
        } else if(dir == 3 || dir == 4) {
            if(y > this.game.playerGridY || y < this.game.playerGridY) {
                if(x <= this.game.playerGridX) {
                    dir = 2;
                } else if(x >= this.game.playerGridX) {
                    dir = 1;
                }
            }
        }

        return dir;
    }
}
