import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Player;

/**
 * Canvas that draws the board and menus and tracks the turn and dice state. Many screens are
 * selected by the static gameState number, and playerMode picks how many teams take part: 1 uses
 * playerOne and playerThree, 2 adds playerTwo, and 3 adds playerFour.
 */
public class GameCanvas extends FullCanvas implements Runnable{
		private Game game = null;
		Thread thread = null;
		private static Image fontImage = null;
		private Graphics offGraphics;
		private static String[] textLines = null;
		public static final Font smallFont = Font.getFont(32, 0, 8);
		public static boolean soundOn = false;
		static boolean soundAvailable = true;
		public static int screenWidth = 0;
		public static int screenHeight = 0;
		private long lastTime = 0L;
		private long lastFrameTime = 0L;
		private long clock = 0L;
		private long currentTime = 0L;
		public boolean gameOver = false;
		public boolean newGame = true;
		public boolean turnLost = false;
		public boolean selected = false;
		public boolean turnPassed = false;
		public boolean opponentTurn = false;
		public boolean diceShown = false;
		public boolean playerFourDone = false;
		public boolean playerTwoDone = false;
		public boolean playerTurn = false;
		public boolean refreshed = false;
		public boolean paused = false;
		public boolean useDelay = true;
		public boolean botTurn = false;
		public boolean started = false;
		public boolean turnChanged = false;
		public boolean waiting = false;
		public boolean highlighted = false;
		public boolean keyPressed = false;
		public boolean helpShown = false;
		public boolean rolling = false;
		public boolean moving = false;
		public boolean bonus = false;
		public boolean killed = false;
		private static byte playerMode = 1;
		private static byte menuSelection = 1;
		private static byte stepCount = 0;
		private static byte moveCount = 0;
		public static int gameState = 0;
		public byte winnerIndex = 0;
		Player musicPlayer;
		public boolean soundPlayed = false;
		public boolean diceRolled = false;
		public boolean menuOpen = false;
		public boolean winShown = false;
		public boolean loseShown = false;
		public boolean exitShown = false;
		Team playerOne;
		Team playerTwo;
		Team playerFour;
		Team playerThree;
		int round = 1;
		int delayCounter = 0;
		final int tileSize;
		int[] diceValues;
		int diceIndex;
		int rollStep;
		static byte turnState = 1;
		byte diceState;
		private static Image fontImage1 = null;
		private static Image fontImage2 = null;
		private static Image fontImage3 = null;
		private static Image capsFont = null;
		private static Image backgroundImage = null;
		private static Image logoImage = null;
		private static Image titleImage = null;
		private static Image boardImage = null;
		int cursorRow;
		int cursorColumn;

public boolean handleMenuSelection() {
		boolean result = false;
try {
			// Selection 1 starts a new game and resets the dice, timers and cursor. Selection 2
			// stops the sound, calls loadGame and then puts the active teams back at position 0.
			// Selections 0 and 3 to 5 only switch the screen, and any other value exits.
			switch(menuSelection) {
				case 0:
					helpShown = false;
					gameState = 4;
					repaint();
					break;
				case 1:
					stopPlayer(0);
					gameState = 3;
					playerMode = 1;
					gameOver = false;
					paused = false;
					started = false;
					newGame = true;
					playerOne.setChance(true);
					soundPlayed = false;
					botTurn = false;
					menuOpen = false;
					winShown = false;
					loseShown = false;
					exitShown = false;
					rollStep = 1;
					round = 1;
					// diceIndex of -1 together with zeroed values means no die has been rolled.
					// canMove treats zero values as no move.
					diceValues[0] = 0;diceValues[1] = 0;diceValues[2] = 0;
					diceIndex = -1;
					refreshSelection();
					diceState = 1;
					diceRolled = false;
					lastTime = 0L;
					lastFrameTime = 0L;
					clock = 0L;
					currentTime = 0L;
					stepCount = 0;
					moveCount = 0;
					winnerIndex = 0;
					diceShown = false;
					keyPressed = false;
					cursorRow = 1;
					cursorColumn = 1;
					repaint();
					break;
				case 2:
					stopPlayer(0);
					lastTime = 0L;
					lastFrameTime = 0L;
					diceRolled = false;
					rolling = false;
					moving = false;
					killed = false;
					bonus = false;
					loadGame();
					// The positions are reset after loadGame, so they follow the playerMode that
					// loadGame leaves.
					switch(playerMode) {
						case 1:
							playerOne.setPosition((byte) 0);
							playerThree.setPosition((byte) 0);
							break;
						case 2:
							playerOne.setPosition((byte) 0);
							playerThree.setPosition((byte) 0);
							playerTwo.setPosition((byte) 0);
							break;
						case 3:
							playerOne.setPosition((byte) 0);
							playerThree.setPosition((byte) 0);
							playerTwo.setPosition((byte) 0);
							playerFour.setPosition((byte) 0);
							break;
						default:
							break;
						}
					repaint();
					break;
				case 3:
					gameState=5;
					repaint();
					break;
				case 4:
					gameState=6;
					repaint();
					break;
				case 5:
					gameState=7;
					repaint();
					break;
				default:
					game.exitGame();
					break;
			}
			result = true;
		} catch(Exception exception)
		{  }
		return result;
	}

	public boolean drawSoundOptions(Graphics graphics) {
		int h=78;
		int init=60;
		int gap=25;
		// The marker sits beside ON only when sound is both available and switched on. Otherwise
		// the OFF line is highlighted in bold.
		if(soundAvailable && soundOn){
			graphics.setFont(Font.getFont(0, 0, 16));
			graphics.setColor(255, 0, 0);
			graphics.drawString("\u00bb",h-20,init+12, 20);
			graphics.setColor(128, 64, 0);
			drawText(graphics, "OFF".toCharArray(), h + 15, init + gap + 20);
			graphics.setColor(128, 64, 0);
			graphics.setFont(Font.getFont(0, 1, 16));
			drawText(graphics, "ON".toCharArray(), h + 15, init + 20);
			graphics.setColor(255, 0, 0);
			drawText(graphics, "SOUND ON".toCharArray(), 60, init + gap + 50);
		}else{
			graphics.setFont(Font.getFont(0, 0, 16));
			graphics.setColor(128, 64, 0);
			drawText(graphics, "ON".toCharArray(), h + 15, init + 20);
			graphics.setColor(255, 0, 0);
			graphics.drawString("\u00bb",h-20,init+39, 20);
			graphics.setColor(128, 64, 0);
			graphics.setFont(Font.getFont(0, 1, 16));
			drawText(graphics, "OFF".toCharArray(), h + 15, init + gap + 20);
			graphics.setColor(255, 0, 0);
			graphics.setColor(255, 0, 0);
			drawText(graphics, "SOUND OFF".toCharArray(), 60, init + gap + 50);
		}
		return true;
	}

	public boolean drawTitle(Graphics graphics)
	{
		boolean result = false;
		try
		{
			result = drawFooter(graphics);
			graphics.setColor(0, 30, 0);
			// Releasing the text lines and asking for garbage collection frees memory before the
			// title image is drawn.
			if(textLines != null) {
				textLines = null;
			}
			System.gc();
			Runtime.getRuntime().gc();
			graphics.drawImage(titleImage, 49, 60, Graphics.TOP | Graphics.LEFT);
		}
		catch(Exception exception)
		{
		}
		return result;
	}

	public boolean drawLogo(Graphics graphics)
	{
		boolean result = false;
		try
		{
			result = drawFooter(graphics);
			graphics.drawImage(logoImage, 45, 60, Graphics.TOP | Graphics.LEFT);
			result = true;
		}
		catch(Exception exception)
		{
		}
		return result;
	}

	// Draws a one pixel frame around the screen.
	public boolean drawFooter(Graphics graphics)
	{
		boolean result = false;
		try
		{
			graphics.setColor(255, 255, 0);
			// Coordinates stop at width - 1 and height - 1 so the frame lies on the last visible
			// pixel rows and columns.
			graphics.drawLine(0, 0, 0, screenHeight - 1);
			graphics.drawLine(0, screenHeight - 1, screenWidth - 1, screenHeight - 1);
			graphics.drawLine(screenWidth - 1, screenHeight - 1, screenWidth - 1, 0);
			graphics.drawLine(screenWidth - 1, 0, 0, 0);
			result = true;
		}
		catch(Exception exception)
		{
		}
		return result;
	}

	public void endWithMessage(String message, boolean flag)
	{
		if(flag)
		{
			// Clearing thread before exiting is what tells the run loop to stop. Nothing happens
			// when flag is false, and message is not used here.
			thread = null;
			game.exitGame();
		}
	}

	public boolean blitImage(Graphics graphics, int x, int y, Image image, int clipX, int clipY, int clipW, 
			int clipH)
	{
		boolean result = true;
		try
		{
			// The clip takes the destination size, and the sheet is shifted by (clipX, clipY), so
			// only that region of the image appears at (x, y).
			graphics.setClip(x, y, clipW, clipH);
			graphics.drawImage(image, x - clipX, y - clipY, 0);
			// Restores the full screen clip so later drawing is not limited to this region.
			graphics.setClip(0, 0, screenWidth, screenHeight);
		}
		catch(Exception exception)
		{
			result = false;
		}
		return result;
	}

	// Draws text from an 8x8 bitmap font sheet starting at ASCII 32, eight glyphs per row.
	public static boolean drawText(Graphics graphics, char ac[], int x, int y, int index, int offset)
	{
		boolean result = false;
		try
		{
			// The index runs one ahead, so ac[i - 1] is the current character. Example: 'A' is 65
			// - 32 = 33, so it is taken from column 33 % 8 = 1 and row 33 / 8 = 4 of the sheet, at
			// pixel (8, 32).
			for(int i = 0; i++ < ac.length;)
			{
				int glyph = ac[i - 1] - 32;
				int j1 = glyph % 8 * 8;
				int k1 = glyph / 8 * 8;
				try
				{
					// Clipping to one 8x8 cell lets the whole sheet be drawn shifted so that only
					// the wanted glyph shows. The clip is reset to the full screen afterwards so
					// later drawing is not cut off.
					graphics.setClip(x, y, 8, 8);
					// Index 0 to 2 picks fontImage to fontImage2. Any other value falls through to
					// fontImage3.
					if(index == 0)
						graphics.drawImage(fontImage, x - j1, y - k1, 20);
					else
					if(index == 1)
						graphics.drawImage(fontImage1, x - j1, y - k1, 20);
					else
					if(index == 2)
						graphics.drawImage(fontImage2, x - j1, y - k1, 20);
					else
						graphics.drawImage(fontImage3, x - j1, y - k1, 20);
					// The advance comes from the caller, so glyphs can be spaced tighter or wider
					// than their 8 pixel cell.
					x += offset;
					graphics.setClip(0, 0, screenWidth, screenHeight);
					result = true;
				}
				catch(Exception exception) { }
			}

			result = true;
		}
		catch(Exception exception1)
		{
		}
		return result;
	}

	// Capital letters sheet: A-N on the first row, the rest on the second.
	public void drawCaps(Graphics graphics, char c1, int x, int y)
	{
		// Capitals are indexed from 'A' (65). Example: 'P' gives 15, which is over 13, so it is
		// taken from the second row at x = (15 - 14) * 8 = 8, y = 9.
		int c2 = c1 - 65;
		int j1 = c2 * 8;
		int k1;
		if(c2 > 13)
		{
			j1 = (c2 - 14) * 8;
			k1 = 9;
		} else
		{
			k1 = 0;
		}
		try
		{
			// Cells here are 9 pixels tall, matching the 9 pixel row offset in the sheet.
			graphics.setClip(x, y, 8, 9);
			graphics.drawImage(capsFont, x - j1, y - k1, 20);
			graphics.setClip(0, 0, screenWidth, screenHeight);
		}
		catch(Exception exception) { }
	}

	public void drawText(Graphics graphics, char ac[], int x, int y)
	{
		// Spaces are skipped but still advance 8 pixels. Only capitals and the space have a cell
		// in this sheet.
		for(int i = 0; i++ < ac.length;)
		{
			if(ac[i - 1] != ' ')
				drawCaps(graphics, ac[i - 1], x, y);
			x += 8;
		}

	}

	// Splits text into lines at '*' separators.
	protected static String[] cvtStr(String s, int start, int offset)
	{
		byte lineIndex = 0;
		StringBuffer stringbuffer = new StringBuffer();
		int k = start;
		int l = offset;
		// Room for one line per screen width of text plus four spare slots. Example: text 300
		// pixels wide on a 128 pixel screen gives 300 / 128 + 4 = 6 entries.
		String as[] = new String[smallFont.stringWidth(s) / screenWidth + 4];
		for(int pos = k; pos < s.length(); pos++)
		{
			if(s.charAt(pos) != '*')
				stringbuffer.append((new StringBuffer()).append("").append(s.charAt(pos)).toString());
			if(s.charAt(pos) == '*')
			{
				if(l + smallFont.stringWidth(stringbuffer.toString()) < screenWidth && s.charAt(pos) != '*')
				{
					l += smallFont.stringWidth(stringbuffer.toString());
					if(as[lineIndex] != null && stringbuffer != null)
						as[lineIndex] = (new StringBuffer()).append(as[lineIndex]).append((Object) stringbuffer).toString();
					else
						as[lineIndex] = stringbuffer.toString();
				} else
				{
					l = smallFont.stringWidth(stringbuffer.toString());
					lineIndex++;
					if(as[lineIndex] != null && stringbuffer != null)
						as[lineIndex] = (new StringBuffer()).append(as[lineIndex]).append(stringbuffer.toString()).toString();
					else
						as[lineIndex] = stringbuffer.toString();
				}
				// The buffer is emptied after each '*' so the next segment starts fresh.
				stringbuffer.delete(0, stringbuffer.length());
			}
		}

		return as;
	}

	public boolean setteam(int s)
	{
		boolean result = false;
		try
		{
			// playerOne always starts with the chance. Each mode enables exactly the teams that
			// set4 places for it, and any other value returns false.
			switch(s)
			{
			case 1:
				playerOne.setChance(true);
				playerThree.setChance(false);
				playerOne.setPlay(true);
				playerThree.setPlay(true);
				result = true;
				useDelay = true;
				break;

			case 2:
				playerOne.setChance(true);
				playerTwo.setChance(false);
				playerThree.setChance(false);
				playerOne.setPlay(true);
				playerTwo.setPlay(true);
				playerThree.setPlay(true);
				useDelay = true;
				result = true;
				break;

			case 3:
				playerOne.setChance(true);
				playerTwo.setChance(false);
				playerFour.setChance(false);
				playerThree.setChance(false);
				playerOne.setPlay(true);
				playerTwo.setPlay(true);
				playerThree.setPlay(true);
				playerFour.setPlay(true);
				useDelay = true;
				result = true;
				break;
			default:
				break;
			}
		}
		catch(Exception exception) { }
		return result;
	}

	public boolean set4(Team p, int x, int y, int size, int moveX, int moveY)
	{
		boolean result = true;
		try
		{
			// The four pieces form a square of side size with (x, y) as one corner. playerOne
			// extends left and up, playerTwo up and right, playerThree right and down, and
			// playerFour down and left.
			switch(playerMode)
			{
				case 1:
					if(p == playerOne)
					{
						set(playerOne, x, y, x - size, y, x - size, y - size, x, y - size);
						break;
					}
					if(p == playerThree)
					{
						set(playerThree, x, y, x + size, y, x + size, y + size, x, y + size);
					}
					break;
				case 2:
					if(p == playerOne)
					{
						set(playerOne, x, y, x - size, y, x - size, y - size, x, y - size);
						break;
					}
					if(p == playerTwo)
					{
						set(playerTwo, x, y, x, y - size, x + size, y - size, x + size, y);
						break;
					}
					if(p == playerThree)
					{
						set(playerThree, x, y, x + size, y, x + size, y + size, x, y + size);
					}
					break;
				case 3:
					if(p == playerOne)
					{
						set(playerOne, x, y, x - size, y, x - size, y - size, x, y - size);
						break;
					}
					if(p == playerTwo)
					{
						set(playerTwo, x, y, x, y - size, x + size, y - size, x + size, y);
						break;
					}
					if(p == playerThree)
					{
						set(playerThree, x, y, x + size, y, x + size, y + size, x, y + size);
						break;
					}
					if(p == playerFour)
					{
						set(playerFour, x, y, x, y + size, x - size, y + size, x - size, y);
					}
					break;
				default:
					break;
			}
			
			// Every piece gets type -6 and a final move of 0. The team is set to position 0, not a
			// winner, and not in play, until setteam enables it.
			p.firstPiece.setType(-6);
			p.firstPiece.setFinalMove(0);
			p.firstPiece.setMove(moveX, moveY);
			p.secondPiece.setType(-6);
			p.secondPiece.setFinalMove(0);
			p.secondPiece.setMove(moveX, moveY);
			p.thirdPiece.setType(-6);
			p.thirdPiece.setFinalMove(0);
			p.thirdPiece.setMove(moveX, moveY);
			p.fourthPiece.setType(-6);
			p.fourthPiece.setFinalMove(0);
			p.fourthPiece.setMove(moveX, moveY);
			p.setPosition((byte)0);
			p.setWinner(false);
			p.setPlay(false);
			// Both timers restart so the timing after setup counts from this moment.
			lastTime = System.currentTimeMillis();
			clock = System.currentTimeMillis();
		}
		catch(Exception exception)
		{
			result = false;
		}
		return result;
	}

	public void set(Team p, int x1, int y1, int x2, int y2, int x3, int y3, int x4, int y4)
	{
		try
		{
			// Only the starting coordinates of the pieces are set here. Any exception is ignored.
			p.firstPiece.setPiece(x1, y1);
			p.secondPiece.setPiece(x2, y2);
			p.thirdPiece.setPiece(x3, y3);
			p.fourthPiece.setPiece(x4, y4);
		}
		catch(Exception exception) { }
	}

	// Passes the turn to the next team still in play; the busy loops give a short pause before a computer turn.
	public boolean nextTurn()
	{
		boolean result = false;
		try
		{
			// Turn order within each mode is One, Two, Three, Four, skipping any team that is not
			// playing or has already won. playerThree passing back to playerOne clears botTurn;
			// every other hand-over sets it after the pause.
			switch(playerMode)
			{
				case 1:
					if(playerOne.getChance())
					{
						playerOne.setChance(false);
						waiting = true;
						opponentTurn = true;
						if(playerThree.isPlaying() && !playerThree.isWinner())
						{
							playerThree.setChance(true);
							if(useDelay)
							{
								// This spins until delayCounter reaches 150 and then sets botTurn.
								// The pause depends on CPU speed rather than time, and it blocks
								// the calling thread.
								while(waiting)
								{
									delayCounter++;
									if(delayCounter >= 150)
									{
										delayCounter = 0;
										waiting = false;
										botTurn = true;
										turnChanged = true;
										turnPassed = true;
										playerTurn = false;
										opponentTurn = true;
									}
								}
							}
						}
						// turnState is set back to 1 on every hand-over, whichever team comes
						// next.
						turnState = 1;
						result = true;
						break;
					}
					if(playerThree.getChance())
					{
						playerTurn = true;
						waiting = true;
						playerThree.setChance(false);
						if(playerOne.isPlaying() && !playerOne.isWinner())
						{
							botTurn = false;
							playerOne.setChance(true);
							playerTurn = true;
							opponentTurn = false;
						}
						turnState = 1;
						result = true;
					}
					break;
				case 2:
					if(playerOne.getChance())
					{
						playerOne.setChance(false);
						waiting = true;
						opponentTurn = true;
						if(playerTwo.isPlaying() && !playerTwo.isWinner())
						{
							playerTwo.setChance(true);
							if(useDelay)
							{
								while(waiting)
								{
									delayCounter++;
									if(delayCounter >= 150)
									{
										delayCounter = 0;
										waiting = false;
										botTurn = true;
									}
								}
							}
						} else if(playerThree.isPlaying() && !playerThree.isWinner())
						{
							playerThree.setChance(true);
							if(useDelay)
							{
								while(waiting)
								{
									delayCounter++;
									if(delayCounter >= 150)
									{
										delayCounter = 0;
										waiting = false;
										botTurn = true;
										turnChanged = true;
										turnPassed = true;
										playerTurn = false;
										opponentTurn = true;
									}
								}
							}
						}
						turnState = 1;
						result = true;
						break;
					}
					if(playerTwo.getChance())
					{
						playerTwoDone = true;
						waiting = true;
						playerTwo.setChance(false);
						if(playerThree.isPlaying() && !playerThree.isWinner())
						{
							playerThree.setChance(true);
							if(useDelay)
							{
								while(waiting)
								{
									delayCounter++;
									if(delayCounter >= 150)
									{
										delayCounter = 0;
										waiting = false;
										botTurn = true;
									}
								}
							}
						} else
						{
							playerOne.setChance(true);
							botTurn = false;
						}
						turnState = 1;
						result = true;
						break;
					}
					if(playerThree.getChance())
					{
						playerTurn = true;
						waiting = true;
						playerThree.setChance(false);
						if(playerOne.isPlaying() && !playerOne.isWinner())
						{
							botTurn = false;
							playerOne.setChance(true);
							playerTurn = true;
							opponentTurn = false;
						} else
						{
							playerTwo.setChance(true);
							if(useDelay)
							{
								while(waiting)
								{
									delayCounter++;
									if(delayCounter >= 150)
									{
										delayCounter = 0;
										waiting = false;
										botTurn = true;
									}
								}
							}
						}
						turnState = 1;
						result = true;
					}
					break;
				case 3:
					if(playerOne.getChance())
					{
						playerOne.setChance(false);
						waiting = true;
						opponentTurn = true;
						if(playerTwo.isPlaying() && !playerTwo.isWinner())
						{
							playerTwo.setChance(true);
							if(useDelay)
							{
								while(waiting)
								{
									delayCounter++;
									if(delayCounter >= 150)
									{
										delayCounter = 0;
										waiting = false;
										botTurn = true;
									}
								}
							}
						} else if(playerThree.isPlaying() && !playerThree.isWinner())
						{
							playerThree.setChance(true);
							if(useDelay)
							{
								while(waiting)
								{
									delayCounter++;
									if(delayCounter >= 150)
									{
										delayCounter = 0;
										waiting = false;
										botTurn = true;
										turnChanged = true;
										turnPassed = true;
										playerTurn = false;
										opponentTurn = true;
									}
								}
							}
						} else
						{
							playerFour.setChance(true);
							if(useDelay)
							{
								while(waiting)
								{
									delayCounter++;
									if(delayCounter >= 150)
									{
										delayCounter = 0;
										waiting = false;
										botTurn = true;
									}
								}
							}
						}
						turnState = 1;
						result = true;
						break;
					}
					if(playerTwo.getChance())
					{
						playerTwoDone = true;
						waiting = true;
						playerTwo.setChance(false);
						if(playerThree.isPlaying() && !playerThree.isWinner())
						{
							playerThree.setChance(true);
							if(useDelay)
							{
								while(waiting)
								{
									delayCounter++;
									if(delayCounter >= 150)
									{
										delayCounter = 0;
										waiting = false;
										botTurn = true;
									}
								}
							}
						} else if(playerFour.isPlaying() && !playerFour.isWinner())
						{
							playerFour.setChance(true);
							if(useDelay)
							{
								while(waiting)
								{
									delayCounter++;
									if(delayCounter >= 150)
									{
										delayCounter = 0;
										waiting = false;
										botTurn = true;
									}
								}
							}
						} else
						{
							playerOne.setChance(true);
							botTurn = false;
						}
						turnState = 1;
						result = true;
						break;
					}
					if(playerThree.getChance())
					{
						playerTurn = true;
						waiting = true;
						playerThree.setChance(false);
						if(playerFour.isPlaying() && !playerFour.isWinner())
						{
							playerFour.setChance(true);
							if(useDelay)
							{
								while(waiting)
								{
									delayCounter++;
									if(delayCounter >= 150)
									{
										delayCounter = 0;
										waiting = false;
										botTurn = true;
									}
								}
							}
						} else if(playerOne.isPlaying() && !playerOne.isWinner())
						{
							botTurn = false;
							playerOne.setChance(true);
							playerTurn = true;
							opponentTurn = false;
						} else
						{
							playerTwo.setChance(true);
							if(useDelay)
							{
								while(waiting)
								{
									delayCounter++;
									if(delayCounter >= 150)
									{
										delayCounter = 0;
										waiting = false;
										botTurn = true;
									}
								}
							}
						}
						turnState = 1;
						result = true;
						break;
					}
					if(playerFour.getChance())
					{
						playerFourDone = true;
						waiting = true;
						playerFour.setChance(false);
						if(playerOne.isPlaying() && !playerOne.isWinner())
						{
							playerOne.setChance(true);
							botTurn = false;
						} else if(playerTwo.isPlaying() && !playerTwo.isWinner())
						{
							playerTwo.setChance(true);
							if(useDelay)
							{
								while(waiting)
								{
									delayCounter++;
									if(delayCounter >= 150)
									{
										delayCounter = 0;
										waiting = false;
										botTurn = true;
									}
								}
							}
						} else
						{
							playerThree.setChance(true);
							if(useDelay)
							{
								while(waiting)
								{
									delayCounter++;
									if(delayCounter >= 150)
									{
										delayCounter = 0;
										waiting = false;
										botTurn = true;
									}
								}
							}
						}
						turnState = 1;
						result = true;
					}
					break;
				default:
					break;
			}
			// The dice and roll state are reset after any hand-over so the next team starts with
			// no values. The clock restarts from now.
			diceValues[0] = 0;
			diceValues[1] = 0;
			diceValues[2] = 0;
			diceIndex = -1;
			refreshSelection();
			diceState = 1;
			clock = System.currentTimeMillis();
			rollStep = 1;
		}
		catch(Exception exception) { }
		return result;
	}

	// True if any piece of the team can move by one of the rolled dice values without passing position 56.
	public boolean canMove(Team team)
	{
		boolean result = true;
		int i = 0;
		try
		{
			// Each of the three dice values is tried against every piece. A zero value means no
			// roll and never counts as a move.
			for(i = 0; i < 3; i++)
			{
				int dice = diceValues[i];
				if(team.firstPiece.getFinalMove() + dice >= 0 && team.firstPiece.getFinalMove() + dice <= 56 && dice != 0
						|| team.secondPiece.getFinalMove() + dice >= 0 && team.secondPiece.getFinalMove() + dice <= 56 && dice != 0
						|| team.thirdPiece.getFinalMove() + dice >= 0 && team.thirdPiece.getFinalMove() + dice <= 56 && dice != 0
						|| team.fourthPiece.getFinalMove() + dice >= 0 && team.fourthPiece.getFinalMove() + diceValues[i] <= 56 && dice != 0)
				{
					break;
				}
			}
		}
		catch(Exception exception) { }
		// The loop reaches 3 only when no value fitted any piece. A break leaves i below 3 and
		// keeps the result true.
		if(i == 3)
		{
			result = false;
		}
		return result;
	}

	public boolean handleKey(int key)
	{
		boolean result = true;
		try
		{
			// A key of 6 while diceIndex is 2 marks the turn as lost and returns false without
			// checking any moves.
			if(key == 6 && diceIndex == 2)
			{
				turnLost = true;
				result = false;
			} else if(key != 6)
			{
				// Only the team that currently holds the chance is checked. The checks run in team
				// order and stop at the first team found.
				switch(playerMode)
				{
					case 1:
						if(playerOne.getChance())
						{
							result = canMove(playerOne);
							break;
						}
						if(playerThree.getChance())
							result = canMove(playerThree);
						break;

					case 2:
						if(playerOne.getChance())
						{
							result = canMove(playerOne);
							break;
						}
						if(playerTwo.getChance())
						{
							result = canMove(playerTwo);
							break;
						}
						if(playerThree.getChance())
							result = canMove(playerThree);
						break;

					case 3:
						if(playerOne.getChance())
						{
							result = canMove(playerOne);
							break;
						}
						if(playerTwo.getChance())
						{
							result = canMove(playerTwo);
							break;
						}
						if(playerThree.getChance())
						{
							result = canMove(playerThree);
							break;
						}
						if(playerFour.getChance())
							result = canMove(playerFour);
						break;

					default:
						break;
				}
			}
		}
		catch(Exception exception) { }
		return result;
	}
}
