import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Player;

public class GameCanvas
  extends FullCanvas
  implements Runnable
{
  private Graphics screenGraphics;
  public static int screenHeight = 0;
  private long lastTick = 0L;
  private long actionStartTime = 0L;
  public boolean gameOver = false;
  public boolean paused = false;
  public boolean flagSelect = false;
  public boolean busy = false;
  public boolean animating2 = false;
  public boolean finished2 = false;
  public boolean leftBlocked = false;
  public boolean flagI = false;
  public boolean downBlocked = false;
  public boolean complete = false;
  private static byte phase2 = 1;
  Player music;
  
  Player2 boardA;
  
  Player2 boardB;
  
  Player2 boardC;
  
  Player2 blueLight;
  int selectedIndex2;
  int index;
  static byte frame = 1;
  byte facing;
  private static Image boardImage2 = null;
  private static Image backgroundImage = null;
  private static Image tileImage = null;
  private static Image aboutImage = null;
  private static Image fontImage = null;
  private static Image buttonSheet = null;

  /**
   * Draws four clipped pieces of the button sheet along the top edge, at x 0, 18, 40 and 54.
   * Returns true only if all four draws complete without an exception. If one throws, the
   * remaining pieces are skipped and false is returned.
   */
  public boolean drawCorners(Graphics graphics)
    {
      boolean drawn = false;
      try
        {
          // Four clipped pieces of the button sheet along the top edge
          drawClippedImage(graphics, 0, 0, 32, 79, 14, 5, buttonSheet);
          // The 18 pixel offset places this 4 pixel wide piece just right of the 14 pixel piece
          // drawn at x 0.
          drawClippedImage(graphics, 0 + 18, 0, 125, 32, 4, 13, buttonSheet);

          drawClippedImage(graphics, 0 + 40, 0, 164, 125, 14, 5, buttonSheet);
          // Offset 40 + 14 places this piece immediately to the right of the 14 pixel wide piece
          // drawn at x 40.
          drawClippedImage(graphics, 0 + 40 + 14, 0, 79, 163, 4, 13, buttonSheet);
          
          drawn = true;
        }
      catch (Exception e)
        {
        }
      return drawn;
    }

  // Advances the animation frame every half second and fills the bar at the
  // bottom in the colour of the player whose turn it is.
  public void drawIndicators(Graphics graphics)
    {
      this.actionStartTime = System.currentTimeMillis();
     
      // The frame only advances when the elapsed time, divided by 500, is exactly 1, so between
      // 500 and 999 ms since the last tick. A gap of 1000 ms or more leaves the frame and lastTick
      // unchanged.
      if ((this.actionStartTime - this.lastTick) / 500L == 1L )
        {
          frame++;
          this.lastTick = System.currentTimeMillis();
        }
      try 
        {
          // phase2 selects how many players take part: 1 checks red and blue, 2 adds yellow, and 3
          // adds green as well. Any other value draws no bar.
          switch(phase2) 
          {
            case 1:
              // The checks run in a fixed order and stop at the first player reporting its turn,
              // so only one bar colour is drawn per call. If no player reports a turn, nothing is
              // filled.
              if ( boardA.isTurn() ) 
                { 
                  graphics.setColor(0xff0000);
                  // The bar is 50 by 18 pixels at x 80, with its top 20 pixels above screenHeight,
                  // so it sits 2 pixels above the bottom edge.
                  graphics.fillRect(80, screenHeight - 20, 50, 18);
                  // The colour is reset to black so later drawing on the same Graphics does not
                  // inherit the player colour.
                  graphics.setColor(0);
                }
               else if (blueLight.isTurn() )
                {
                  graphics.setColor(0x0000ff);
                  graphics.fillRect(80, screenHeight - 20, 50, 18);
                  graphics.setColor(0);
                }
              break;
            case 2:
              if ( boardA.isTurn() ) 
              { 
                graphics.setColor(0xff0000);
                graphics.fillRect(80, screenHeight - 20, 50, 18);
                graphics.setColor(0);
              }
             else if (boardB.isTurn() ) {
                  graphics.setColor(0xffff00);
                  graphics.fillRect(80, screenHeight - 20, 50, 18);
                  graphics.setColor(0);
                }
               else if (blueLight.isTurn() ) { 
                  graphics.setColor(0x0000ff);
                  graphics.fillRect(80, screenHeight - 20, 50, 18);
                  graphics.setColor(0);
                }
             
              break;
            case 3:
              if ( boardA.isTurn() ) 
              { 
                graphics.setColor(0xff0000);
                graphics.fillRect(80, screenHeight - 20, 50, 18);
                graphics.setColor(0);
              }
             else if (boardB.isTurn() ) {
                  graphics.setColor(0xffff00);
                  graphics.fillRect(80, screenHeight - 20, 50, 18);
                  graphics.setColor(0);
                }
               else if (boardC.isTurn() ) {
                graphics.setColor(0x00ff00);
                  graphics.fillRect(80, screenHeight - 20, 50, 18);
                  graphics.setColor(0);
                }
               else if (blueLight.isTurn() ) { 
                  graphics.setColor(0x0000ff);
                  graphics.fillRect(80, screenHeight - 20, 50, 18);
                  graphics.setColor(0);
                }
              break;
          }
        }
      catch (Exception e)
        {
    
        }
      
      // frame counts 1 to 12 and wraps back to 1 on reaching 13. It is static, so every canvas
      // instance shares the same animation counter.
      if ( frame == 13  )
        {
          frame = 1;
        }
      // A repaint is requested on every call, whether or not the frame moved, so the indicator
      // keeps redrawing.
      repaint();
      
    }
  
  // Draws the pieces of every player still in play; the drawing order
  // depends on the current facing and the number of players.
  public void drawPieces(Graphics graphics)
    {
    
      try 
        {
          switch(facing) 
          {
            case 1 :
              switch(phase2) 
                {
                  case 1:

                    if ( blueLight.isInPlay() )
                      {
                        // The colour 255 equals 0x0000ff, the same blue used for this player's
                        // turn bar.
                        this.handleSelection(graphics, blueLight, selectedIndex2, 255);
                        // Each player is always drawn with its own pair of LudoConstants offsets,
                        // whatever the facing, so only the stacking order changes between facings.
                        this.drawPile(graphics, blueLight, LudoConstants.menuY, LudoConstants.menuSpacing);
                      }
                    if ( boardA.isInPlay() )
                    {
                      // 0xff0000 here and 16711680 elsewhere are the same red value.
                      this.handleSelection(graphics, boardA, selectedIndex2, 0xff0000);
                      this.drawPile(graphics, boardA, LudoConstants.panelHeight, LudoConstants.startIndex);
                    }
                    
                    break;
                  case 2:

                    if ( blueLight.isInPlay() )
                      {
                        this.handleSelection(graphics, blueLight, selectedIndex2, 255);
                        this.drawPile(graphics, blueLight, LudoConstants.menuY, LudoConstants.menuSpacing);
                      }
                    if (boardB.isInPlay() ) 
                    {
                      // The other players pass colour 0 to handleSelection, while blue and red
                      // pass their own colours.
                      this.handleSelection(graphics, boardB, selectedIndex2, 0);
                      this.drawPile(graphics, boardB, LudoConstants.cellSize, LudoConstants.pieceSize);
                    }
                    if ( boardA.isInPlay() )
                    {
                      this.handleSelection(graphics, boardA, selectedIndex2, 16711680);
                      this.drawPile(graphics, boardA, LudoConstants.panelHeight, LudoConstants.startIndex);
                    }
                    
                    break;
                  case 3:
                    if ( boardC.isInPlay() ) {
                    this.handleSelection(graphics, boardC, selectedIndex2, 0);
                        this.drawPile(graphics, boardC, LudoConstants.rowHeight, LudoConstants.buttonWidth);
                    }
                    if ( blueLight.isInPlay() )
                      {
                        this.handleSelection(graphics, blueLight, selectedIndex2, 255);
                        this.drawPile(graphics, blueLight, LudoConstants.menuY, LudoConstants.menuSpacing);

                      }
                    if (boardB.isInPlay() ) 
                    {
                      this.handleSelection(graphics, boardB, selectedIndex2, 0);
                      this.drawPile(graphics, boardB, LudoConstants.cellSize, LudoConstants.pieceSize);
                    }
                    if ( boardA.isInPlay() )
                    {
                      this.handleSelection(graphics, boardA, selectedIndex2, 16711680);
                      this.drawPile(graphics, boardA, LudoConstants.panelHeight, LudoConstants.startIndex);
                    }
                    
                   
                    break;
                }
              break;
            case 2 :
              switch(phase2) 
                {
                  case 1:
                    
                    if ( blueLight.isInPlay() )
                      {
                        this.handleSelection(graphics, blueLight, selectedIndex2,255);
                        this.drawPile(graphics, blueLight,LudoConstants.menuY,LudoConstants.menuSpacing);
                      }
                    if ( boardA.isInPlay() )
                    {
                      this.handleSelection(graphics, boardA, selectedIndex2, 16711680);
                      this.drawPile(graphics, boardA, LudoConstants.panelHeight, LudoConstants.startIndex);
                    }
                  
                    break;
                  case 2:
                    if (boardB.isInPlay() ) {
                      this.handleSelection(graphics, boardB, selectedIndex2, 0);
                      this.drawPile(graphics, boardB, LudoConstants.cellSize, LudoConstants.pieceSize);
                    }
                    if ( blueLight.isInPlay() )
                      {
                        this.handleSelection(graphics, blueLight, selectedIndex2, 255);
                        this.drawPile(graphics, blueLight, LudoConstants.menuY, LudoConstants.menuSpacing);
                      }
                    if ( boardA.isInPlay() )
                    {
                      this.handleSelection(graphics, boardA, selectedIndex2, 16711680);
                      this.drawPile(graphics, boardA, LudoConstants.panelHeight, LudoConstants.startIndex);
                    }
                  
                    break;
                  case 3:
                    if (boardB.isInPlay() ) {
                      this.handleSelection(graphics, boardB, selectedIndex2, 0);
                      this.drawPile(graphics, boardB, LudoConstants.cellSize, LudoConstants.pieceSize);
                    }
                    if ( blueLight.isInPlay() )
                      {
                        this.handleSelection(graphics, blueLight, selectedIndex2, 255);
                        this.drawPile(graphics, blueLight, LudoConstants.menuY, LudoConstants.menuSpacing);

                      }
                    if ( boardC.isInPlay() )
                    {
                      this.handleSelection(graphics, boardC, selectedIndex2, 0);
                      this.drawPile(graphics, boardC, LudoConstants.rowHeight, LudoConstants.buttonWidth);
                    }
                    if ( boardA.isInPlay() )
                    {
                      this.handleSelection(graphics, boardA, selectedIndex2, 16711680);
                      this.drawPile(graphics, boardA, LudoConstants.panelHeight, LudoConstants.startIndex);
                    }
                  
                    break;
                }
              
              break;
            case 3 :
              switch(phase2) 
                {
                  case 1:
                    if ( blueLight.isInPlay() )
                      {
                        this.handleSelection(graphics, blueLight, selectedIndex2,255);
                        this.drawPile(graphics, blueLight,LudoConstants.menuY,LudoConstants.menuSpacing);
                        

                      }
                    if ( boardA.isInPlay() )
                    {
                      this.handleSelection(graphics, boardA, selectedIndex2, 16711680);
                      this.drawPile(graphics, boardA, LudoConstants.panelHeight, LudoConstants.startIndex);
                    }
                  
                    break;
                  case 2:
                    if ( blueLight.isInPlay() )
                      {
                        this.handleSelection(graphics, blueLight, selectedIndex2,255);
                        this.drawPile(graphics, blueLight,LudoConstants.menuY,LudoConstants.menuSpacing);

                      }
                    if ( boardA.isInPlay() )
                    {
                      this.handleSelection(graphics, boardA, selectedIndex2, 16711680);
                      this.drawPile(graphics, boardA, LudoConstants.panelHeight, LudoConstants.startIndex);
                    }
                    if (boardB.isInPlay() ) {
                      this.handleSelection(graphics, boardB, selectedIndex2, 0);
                      this.drawPile(graphics, boardB, LudoConstants.cellSize, LudoConstants.pieceSize);
                    }
                  
                    break;
                  case 3:
                    if ( blueLight.isInPlay() )
                      {
                        this.handleSelection(graphics, blueLight, selectedIndex2,255);
                        this.drawPile(graphics, blueLight,LudoConstants.menuY,LudoConstants.menuSpacing);

                      }
                    if ( boardC.isInPlay() )
                    {
                      this.handleSelection(graphics, boardC, selectedIndex2,0);
                      this.drawPile(graphics, boardC, LudoConstants.rowHeight, LudoConstants.buttonWidth);
                    }
                    if ( boardA.isInPlay() )
                    {
                      this.handleSelection(graphics, boardA, selectedIndex2, 16711680);
                      this.drawPile(graphics, boardA, LudoConstants.panelHeight, LudoConstants.startIndex);
                    }
                    if (boardB.isInPlay() ) {
                      this.handleSelection(graphics, boardB, selectedIndex2, 0);
                      this.drawPile(graphics, boardB, LudoConstants.cellSize, LudoConstants.pieceSize);
                    }
                    
                  
                    break;
                }
              break;
            case 4 :
              switch(phase2) 
                {
                  case 1:
                    if ( boardA.isInPlay() )
                    {
                      this.handleSelection(graphics, boardA, selectedIndex2, 16711680);
                      this.drawPile(graphics, boardA, LudoConstants.panelHeight, LudoConstants.startIndex);
                    }
                    if ( blueLight.isInPlay() )
                      {
                        this.handleSelection(graphics, blueLight, selectedIndex2,255);
                        this.drawPile(graphics, blueLight,LudoConstants.menuY,LudoConstants.menuSpacing);
                      }
                  
                    break;
                  case 2:
                    if ( boardA.isInPlay() )
                    {
                      this.handleSelection(graphics, boardA, selectedIndex2, 16711680);
                      this.drawPile(graphics, boardA, LudoConstants.panelHeight, LudoConstants.startIndex);
                    }
                    if ( blueLight.isInPlay() )
                      {
                        this.handleSelection(graphics, blueLight, selectedIndex2,255);
                        this.drawPile(graphics, blueLight,LudoConstants.menuY,LudoConstants.menuSpacing);
                      }
                    if (boardB.isInPlay() ) {
                      this.handleSelection(graphics, boardB, selectedIndex2, 0);
                      this.drawPile(graphics, boardB, LudoConstants.cellSize, LudoConstants.pieceSize);
                    }
                  
                    break;
                  case 3:
                    if ( boardC.isInPlay() )
                    {
                      this.handleSelection(graphics, boardC, selectedIndex2, 0);
                      this.drawPile(graphics, boardC, LudoConstants.rowHeight, LudoConstants.buttonWidth);
                    }
                    if ( boardA.isInPlay() )
                    {
                      this.handleSelection(graphics, boardA, selectedIndex2, 16711680);
                      this.drawPile(graphics, boardA, LudoConstants.panelHeight, LudoConstants.startIndex);
                    }
                    if ( blueLight.isInPlay() )
                      {
                        this.handleSelection(graphics, blueLight, selectedIndex2,255);
                        this.drawPile(graphics, blueLight,LudoConstants.menuY,LudoConstants.menuSpacing);
                      }
                    if (boardB.isInPlay() ) {
                      this.handleSelection(graphics, boardB, selectedIndex2, 0);
                      this.drawPile(graphics, boardB, LudoConstants.cellSize, LudoConstants.pieceSize);
                    }
                  
                    break;
                }
              break;
          }
        }
      catch (Exception e)
        {
  
        }
    }
        
  
  /**
   * Moves the piece 3 pixels in the direction of the board segment its step count falls in.
   * Segment bounds are 0-4, 5-10, 11-12, 13-17, 18-23, 24-25, 26-30, 31-36, 37-38, 39-43, 44-49
   * and 50-56. Outside 0 to 56 the piece does not move. These bounds must match
   * computePiecePosition and the other step methods.
   */
  public void stepPieceForward(Piece piece) {
     
    int steps = piece.getSteps();
    
    try {
          if (steps >= 0 && steps <= 4) {
            piece.setPiece(piece.getPieceX(), piece.getPieceY() - 3);
        } else if (steps >= 5 && steps <= 10) {
            piece.setPiece(piece.getPieceX() - 3, piece.getPieceY());
        } else if (steps >= 11 && steps <= 12) {
            piece.setPiece(piece.getPieceX(), piece.getPieceY() - 3);
        } else if (steps >= 13 && steps <= 17) {
            piece.setPiece(piece.getPieceX() + 3, piece.getPieceY());
        } else if (steps >= 18 && steps <= 23) {
            piece.setPiece(piece.getPieceX(), piece.getPieceY() - 3);
        } else if (steps >= 24 && steps <= 25) {
            piece.setPiece(piece.getPieceX() + 3, piece.getPieceY());
        } else if (steps >= 26 && steps <= 30) {
            piece.setPiece(piece.getPieceX(), piece.getPieceY() + 3);
        } else if (steps >= 31 && steps <= 36) {
            piece.setPiece(piece.getPieceX() + 3, piece.getPieceY());
        } else if (steps >= 37 && steps <= 38) {
            piece.setPiece(piece.getPieceX(), piece.getPieceY() + 3);
        } else if (steps >= 39 && steps <= 43) {
            piece.setPiece(piece.getPieceX() - 3, piece.getPieceY());
        } else if (steps >= 44 && steps <= 49) {
            piece.setPiece(piece.getPieceX(), piece.getPieceY() + 3);
        } else if (steps >= 50 && steps <= 56) {
            // Steps 50 to 56 move the same way as steps 0 to 4, up by 3.
            piece.setPiece(piece.getPieceX(), piece.getPieceY() - 3);
        }
    } catch (Exception e) {}
}
    

/**
 * Returns the on-screen position {x, y} for the piece's current step count, measured in whole
 * cells of borderWidth from the safeCellCount/bonusX origin. It also sets the piece coordinates
 * for that segment; the second argument is always 0 in this method. Step counts outside 0 to 56,
 * or an exception, leave {0, 0}.
 */
public int[] computePiecePosition(Piece piece) {
    int steps = piece.getSteps();
    int[] position = new int[2];

    try {
        if (steps >= 0 && steps <= 4) {
            int initialX = LudoConstants.safeCellCount;
            // For example, at steps = 3 the piece is three cells above the origin: x =
            // safeCellCount and y = bonusX - 3 * borderWidth.
            int yPos = LudoConstants.bonusX - LudoConstants.borderWidth * steps;
            position[0] = initialX; // X coordinate
            position[1] = yPos; // Y coordinate
            piece.setCoordinates(56, 0);
        } else if (steps >= 5 && steps <= 10) {
            // Steps 5 to 10 run left along a row one cell above the first column's end. At steps =
            // 7 the position is x = safeCellCount - 3 * borderWidth, y = bonusX - 5 * borderWidth.
            int xPos = LudoConstants.safeCellCount - LudoConstants.borderWidth - LudoConstants.borderWidth * (steps - 5);
            int yPos = LudoConstants.bonusX - 5 * LudoConstants.borderWidth;
            position[0] = xPos; // X coordinate
            position[1] = yPos; // Y coordinate
            // The last step of a segment takes the coordinates of the next segment, so the value
            // changes one step before the direction does.
            if (steps < 10) {
                piece.setCoordinates(19, 0);
            } else {
                piece.setCoordinates(56, 0);
            }
        } else if (steps >= 11 && steps <= 12) {
            int startX = LudoConstants.safeCellCount - 6 * LudoConstants.borderWidth;
            int startY = LudoConstants.bonusX - 6 * LudoConstants.borderWidth;
            // Unlike the other segments, the offset here subtracts borderWidth from steps rather
            // than the segment's first step.
            int yPos = startY - (steps - LudoConstants.borderWidth) * LudoConstants.borderWidth;
            position[0] = startX; // X coordinate
            position[1] = yPos; // Y coordinate
            if (steps < 12) {
                piece.setCoordinates(56, 0);
            } else {
                piece.setCoordinates(0, 0);
            }
        } else if (steps >= 13 && steps <= 17) {
            int startX = LudoConstants.safeCellCount - 5 * LudoConstants.borderWidth;
            int startY = LudoConstants.bonusX - 7 * LudoConstants.borderWidth;
            int xPos = startX + (steps - 13) * LudoConstants.borderWidth;
            piece.setCoordinates(1, 0);
            position[0] = xPos; // X coordinate
            position[1] = startY; // Y coordinate
        } else if (steps >= 18 && steps <= 23) {
            int startX = LudoConstants.safeCellCount;
            int startY = LudoConstants.bonusX - 8 * LudoConstants.borderWidth;
            int yPos = startY - (steps - 18) * LudoConstants.borderWidth;
            position[0] = startX; // X coordinate
            position[1] = yPos; // Y coordinate
            if (steps < 23) {
                piece.setCoordinates(56, 0);
            } else {
                piece.setCoordinates(0, 0);
            }
        } else if (steps >= 24 && steps <= 25) {
            int startX = LudoConstants.safeCellCount + LudoConstants.borderWidth;
            int startY = LudoConstants.bonusX - 13 * LudoConstants.borderWidth;
            int xPos = startX + (steps - 24) * LudoConstants.borderWidth;
            if (steps < 25) {
                piece.setCoordinates(0, 0);
            } else {
                piece.setCoordinates(38, 0);
            }
            position[0] = xPos; // X coordinate
            position[1] = startY; // Y coordinate
        } else if (steps >= 26 && steps <= 30) {
            int startX = LudoConstants.safeCellCount + 2 * LudoConstants.borderWidth;
            int startY = LudoConstants.bonusX - 12 * LudoConstants.borderWidth;
            int yPos = startY + (steps - 26) * LudoConstants.borderWidth;
            piece.setCoordinates(38, 0);
            position[0] = startX; // X coordinate
            position[1] = yPos; // Y coordinate
        } else if (steps >= 31 && steps <= 36) {
            int startX = LudoConstants.safeCellCount + 3 * LudoConstants.borderWidth;
            int startY = LudoConstants.bonusX - 7 * LudoConstants.borderWidth;
            int xPos = startX + (steps - 31) * LudoConstants.borderWidth;
            if (steps < 36) {
                piece.setCoordinates(0, 0);
            } else {
                piece.setCoordinates(38, 0);
            }
            position[0] = xPos; // X coordinate
            position[1] = startY; // Y coordinate
        } else if (steps >= 37 && steps <= 38) {
            int startX = LudoConstants.safeCellCount + 8 * LudoConstants.borderWidth;
            int startY = LudoConstants.bonusX - 6 * LudoConstants.borderWidth;
            int yPos = startY + (steps - 37) * LudoConstants.borderWidth;
            position[0] = startX; // X coordinate
            if (steps < 38) {
                piece.setCoordinates(38, 0);
            } else {
                piece.setCoordinates(19, 0);
            }
            position[1] = yPos; // Y coordinate
        } else if (steps >= 39 && steps <= 43) {
            int startX = LudoConstants.safeCellCount + 7 * LudoConstants.borderWidth;
            int startY = LudoConstants.bonusX - 5 * LudoConstants.borderWidth;
            int xPos = startX - (steps - 39) * LudoConstants.borderWidth;
            piece.setCoordinates(19, 0);
            position[0] = xPos; // X coordinate
            position[1] = startY; // Y coordinate
        } else if (steps >= 44 && steps <= 49) {
            int startX = LudoConstants.safeCellCount + 2 * LudoConstants.borderWidth;
            int startY = LudoConstants.bonusX - 4 * LudoConstants.borderWidth;
            int yPos = startY + (steps - 44) * LudoConstants.borderWidth;
            position[0] = startX; // X coordinate
            if (steps < 49) {
                piece.setCoordinates(38, 0);
            } else {
                piece.setCoordinates(19, 0);
            }
            position[1] = yPos; // Y coordinate
        } else if (steps >= 50 && steps <= 56) {
            int startX = LudoConstants.safeCellCount + LudoConstants.borderWidth;
            int startY = LudoConstants.bonusX + LudoConstants.borderWidth;
            // Reaching step 56 ends the game and also sets paused.
            if (steps == 56) {
                gameOver = true;
                paused = true;
            }
            int yPos = startY - (steps - 50) * LudoConstants.borderWidth;
            position[0] = startX; // X coordinate
            piece.setCoordinates(56, 0);
            position[1] = yPos; // Y coordinate
        }
    } catch (Exception e) {
    }

    return position; // Return the computed position
}

  
  /**
   * Moves the piece 3 pixels per call over the same segment bounds as stepPieceForward. Each
   * direction is that method's direction turned a quarter turn: forward's up becomes right and its
   * left becomes up. Outside 0 to 56 nothing moves.
   */
  public void stepPieceAlternate(Piece piece)
    {
     
      int steps = piece.getSteps();
      
      try {
          if (steps >= 0 && steps <= 4) {
              int x = piece.getPieceX();
              int y = piece.getPieceY();
              piece.setPiece(x + 3, y);
          } else if (steps >= 5 && steps <= 10) {
              int x = piece.getPieceX();
              int y = piece.getPieceY();
              piece.setPiece(x, y - 3);
          } else if (steps >= 11 && steps <= 12) {
              int x = piece.getPieceX();
              int y = piece.getPieceY();
              piece.setPiece(x + 3, y);
          } else if (steps >= 13 && steps <= 17) {
              int x = piece.getPieceX();
              int y = piece.getPieceY();
              piece.setPiece(x, y + 3);
          } else if (steps >= 18 && steps <= 23) {
              int x = piece.getPieceX();
              int y = piece.getPieceY();
              piece.setPiece(x + 3, y);
          } else if (steps >= 24 && steps <= 25) {
              int x = piece.getPieceX();
              int y = piece.getPieceY();
              piece.setPiece(x, y + 3);
          } else if (steps >= 26 && steps <= 30) {
              int x = piece.getPieceX();
              int y = piece.getPieceY();
              piece.setPiece(x - 3, y);
          } else if (steps >= 31 && steps <= 36) {
              int x = piece.getPieceX();
              int y = piece.getPieceY();
              piece.setPiece(x, y + 3);
          } else if (steps >= 37 && steps <= 38) {
              int x = piece.getPieceX();
              int y = piece.getPieceY();
              piece.setPiece(x - 3, y);
          } else if (steps >= 39 && steps <= 43) {
              int x = piece.getPieceX();
              int y = piece.getPieceY();
              piece.setPiece(x, y - 3);
          } else if (steps >= 44 && steps <= 49) {
              int x = piece.getPieceX();
              int y = piece.getPieceY();
              piece.setPiece(x - 3, y);
          } else if (steps >= 50 && steps <= 56) {
              int x = piece.getPieceX();
              int y = piece.getPieceY();
              piece.setPiece(x + 3, y);
              // Here the end of the game is decided by getFinalMove reaching 56, not by the step
              // count itself.
              int finalMove = piece.getFinalMove();
              if (finalMove == 56) {
                  gameOver = true;
              }
          }
      } catch (Exception e) {};

    }

/**
 * Gives the alternate route's position {x, y} in borderWidth cells from the bonusY/dieX origin,
 * with the same segment bounds as computePiecePosition. The second coordinate argument is always
 * 17 here. Out-of-range steps or an exception return {0, 0}.
 */
public int[] computePieceAltPosition(Piece piece) {
    int steps = piece.getSteps();
    int[] position = new int[2];

    try {
        if (steps >= 0 && steps <= 4) {
            int startX = LudoConstants.bonusY;
            int startY = LudoConstants.dieX;
            piece.setCoordinates(0, 17);
            // For example, at steps = 2 the result is x = bonusY + 2 * borderWidth and y = dieX.
            position[0] = startX + LudoConstants.borderWidth * steps; // X position
            position[1] = startY; // Y position
        } else if (steps >= 5 && steps <= 10) {
            int startX = LudoConstants.bonusY + 5 * LudoConstants.borderWidth;
            int startY = LudoConstants.dieX - LudoConstants.borderWidth;
            int xOffset = steps - 5;
            position[0] = startX; // X position
            position[1] = startY - LudoConstants.borderWidth * xOffset; // Y position
            if (steps < 10) {
                piece.setCoordinates(56, 17);
            } else {
                piece.setCoordinates(0, 17);
            }
        } else if (steps >= 11 && steps <= 12) {
            int startX = LudoConstants.bonusY + 6 * LudoConstants.borderWidth;
            int startY = LudoConstants.dieX - 6 * LudoConstants.borderWidth;
            // The offset subtracts borderWidth from steps rather than 11, as in
            // computePiecePosition.
            int xOffset = steps - LudoConstants.borderWidth;
            position[0] = startX + LudoConstants.borderWidth * xOffset; // X position
            position[1] = startY; // Y position
            if (steps < 12) {
                piece.setCoordinates(0, 17);
            } else {
                piece.setCoordinates(38, 17);
            }
        } else if (steps >= 13 && steps <= 17) {
            int startX = LudoConstants.bonusY + 7 * LudoConstants.borderWidth;
            int startY = LudoConstants.dieX - 5 * LudoConstants.borderWidth;
            int yOffset = steps - 13;
            position[0] = startX; // X position
            position[1] = startY + LudoConstants.borderWidth * yOffset; // Y position
            // This segment uses 39 where the neighbouring segments use 38.
            piece.setCoordinates(39, 17);
        } else if (steps >= 18 && steps <= 23) {
            int startX = LudoConstants.bonusY + 8 * LudoConstants.borderWidth;
            int startY = LudoConstants.dieX;
            int xOffset = steps - 18;
            position[0] = startX + LudoConstants.borderWidth * xOffset; // X position
            position[1] = startY; // Y position
            if (steps < 23) {
                piece.setCoordinates(0, 17);
            } else {
                piece.setCoordinates(38, 17);
            }
        } else if (steps >= 24 && steps <= 25) {
            int startX = LudoConstants.bonusY + 13 * LudoConstants.borderWidth;
            int startY = LudoConstants.dieX + LudoConstants.borderWidth;
            int yOffset = steps - 24;
            position[0] = startX; // X position
            position[1] = startY + LudoConstants.borderWidth * yOffset; // Y position
            if (steps < 25) {
                piece.setCoordinates(38, 17);
            } else {
                piece.setCoordinates(19, 17);
            }
        } else if (steps >= 26 && steps <= 30) {
            int startX = LudoConstants.bonusY + 12 * LudoConstants.borderWidth;
            int startY = LudoConstants.dieX + 2 * LudoConstants.borderWidth;
            int xOffset = steps - 26;
            piece.setCoordinates(19, 17);
            position[0] = startX - LudoConstants.borderWidth * xOffset; // X position
            position[1] = startY; // Y position
        } else if (steps >= 31 && steps <= 36) {
            int startX = LudoConstants.bonusY + 7 * LudoConstants.borderWidth;
            int startY = LudoConstants.dieX + 3 * LudoConstants.borderWidth;
            int yOffset = steps - 31;
            position[0] = startX; // X position
            position[1] = startY + LudoConstants.borderWidth * yOffset; // Y position
            if (steps < 36) {
                piece.setCoordinates(38, 17);
            } else {
                piece.setCoordinates(19, 17);
            }
        } else if (steps >= 37 && steps <= 38) {
            int startX = LudoConstants.bonusY + 6 * LudoConstants.borderWidth;
            int startY = LudoConstants.dieX + 8 * LudoConstants.borderWidth;
            int xOffset = steps - 37;
            position[0] = startX - LudoConstants.borderWidth * xOffset; // X position
            position[1] = startY; // Y position
            if (steps < 38) {
                piece.setCoordinates(19, 17);
            } else {
                piece.setCoordinates(56, 17);
            }
        } else if (steps >= 39 && steps <= 43) {
            int startX = LudoConstants.bonusY + 5 * LudoConstants.borderWidth;
            int startY = LudoConstants.dieX + 7 * LudoConstants.borderWidth;
            int yOffset = steps - 39;
            position[0] = startX; // X position
            piece.setCoordinates(56, 17);
            position[1] = startY - LudoConstants.borderWidth * yOffset; // Y position
        } else if (steps >= 44 && steps <= 49) {
            int startX = LudoConstants.bonusY + 4 * LudoConstants.borderWidth;
            int startY = LudoConstants.dieX + 2 * LudoConstants.borderWidth;
            int xOffset = steps - 44;
            position[0] = startX - LudoConstants.borderWidth * xOffset; // X position
            position[1] = startY; // Y position
            if (steps < 49) {
                piece.setCoordinates(19, 17);
            } else {
                piece.setCoordinates(56, 17);
            }
        } else if (steps >= 50 && steps <= 56) {
            int startX = LudoConstants.bonusY - LudoConstants.borderWidth;
            int startY = LudoConstants.dieX + LudoConstants.borderWidth;
            // Reaching step 56 on this route sets gameOver and flagSelect, where the other route
            // sets paused instead.
            if (steps == 56) {
                gameOver = true;
                flagSelect = true;
            }
            int xOffset = steps - 50;
            piece.setCoordinates(0, 17);
            position[0] = startX + xOffset * LudoConstants.borderWidth; // X position
            position[1] = startY; // Y position
        }
    } catch (Exception e) {
    }

    return position; // Return the computed position
}
  
  /**
   * Moves the piece 3 pixels per call exactly opposite to stepPieceForward in every segment, so
   * one call of each leaves the position unchanged as long as the step count stays in the same
   * segment. Outside 0 to 56 nothing moves.
   */
  public void stepPieceBackward(Piece piece)
    {
      int steps = piece.getSteps();
      
      try {
          if (steps >= 0 && steps <= 4) {
              int x = piece.getPieceX();
              int y = piece.getPieceY();
              piece.setPiece(x, y + 3);
          } else if (steps >= 5 && steps <= 10) {
              int x = piece.getPieceX();
              int y = piece.getPieceY();
              piece.setPiece(x + 3, y);
          } else if (steps >= 11 && steps <= 12) {
              int x = piece.getPieceX();
              int y = piece.getPieceY();
              piece.setPiece(x, y + 3);
          } else if (steps >= 13 && steps <= 17) {
              int x = piece.getPieceX();
              int y = piece.getPieceY();
              piece.setPiece(x - 3, y);
          } else if (steps >= 18 && steps <= 23) {
              int x = piece.getPieceX();
              int y = piece.getPieceY();
              piece.setPiece(x, y + 3);
          } else if (steps >= 24 && steps <= 25) {
              int x = piece.getPieceX();
              int y = piece.getPieceY();
              piece.setPiece(x - 3, y);
          } else if (steps >= 26 && steps <= 30) {
              int x = piece.getPieceX();
              int y = piece.getPieceY();
              piece.setPiece(x, y - 3);
          } else if (steps >= 31 && steps <= 36) {
              int x = piece.getPieceX();
              int y = piece.getPieceY();
              piece.setPiece(x - 3, y);
          } else if (steps >= 37 && steps <= 38) {
              int x = piece.getPieceX();
              int y = piece.getPieceY();
              piece.setPiece(x, y - 3);
          } else if (steps >= 39 && steps <= 43) {
              int x = piece.getPieceX();
              int y = piece.getPieceY();
              piece.setPiece(x + 3, y);
          } else if (steps >= 44 && steps <= 49) {
              int x = piece.getPieceX();
              int y = piece.getPieceY();
              piece.setPiece(x, y - 3);
          } else if (steps >= 50 && steps <= 56) {
              int x = piece.getPieceX();
              int y = piece.getPieceY();
              // Steps 50 to 56 move down by 3, the same as steps 0 to 4.
              piece.setPiece(x, y + 3);
          }
      } catch (Exception e) {};
      
    }

}
