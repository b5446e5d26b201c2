import com.nokia.mid.ui.FullCanvas;
import java.util.Timer;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Player;

public class GameCanvas extends FullCanvas implements Runnable {

	private static Image backgroundImage = null;

	private static Image splashImage = null;

	private Graphics bufferGraphics;

	static boolean soundOn = true;

	public static int diceY = 0;

	public static int screenWidth = 0;

	public static int screenHeight = 0;

	public boolean playEndSound = false;

	public boolean paused = false;

	public boolean saveAvailable = false;

	public boolean exitRequested = false;

	public boolean musicStarted = false;

	public boolean loaded = false;

	public boolean diceLocked = false;

	public boolean animating = false;

	public boolean showHelp = false;

	public boolean initialized = false;

	public boolean saved = false;

	public boolean inGame = false;

	public boolean moveKeyPressed = false;

	private static byte opponentCount = 1;

	private static byte menuIndex = 1;

	private static int roundCount = 0;

	private static int sixCount = 0;

	private static int tickCount = 0;

	/** Current screen of the game. */
	public static int screen = 0;

	Player themePlayer;

	Player firstEffectPlayer;

	Player secondEffectPlayer;

	public boolean diceRolling = false;

	public boolean gameOver = false;

	public boolean pieceMoving = false;

	public boolean turnFinished = false;

	public boolean hintVisible = false;

	GamePlayer playerOne;

	GamePlayer playerThree;

	GamePlayer playerFour;

	GamePlayer playerTwo;

	int animationFrame;

	int turnPhase = 1;

	int pageIndex = 1;

	final int boardCells;

	int[] lastRolls;

	int[] playerOnePositions;

	int[] playerTwoPositions;

	int[] playerFourPositions;

	int[] playerThreePositions;

	int cursorX;

	int cursorY;

	final byte maxOpponents;

	byte lastPiece;

	byte selectedPiece;

	private static Image boardImage = null;

	private static Image winImage = null;

	private static Image loseImage = null;

	private static Image labelsImage = null;

	private static Image diceImage = null;

	private static Image arrowImage = null;

	private static Image piecesImage = null;

	private static Image helpPageOneImage = null;

	private static Image helpPageTwoImage = null;

	private static Image menuImage = null;

	private static Image soundImage = null;

	byte activeOpponents;

	int diceValue;

	Timer diceTimer;

	/**
	 * Stops one player: 1 and 2 pick the effect players, and any other value picks the theme
	 * player. Nothing is stopped while sound is off, and the method then returns false. It also
	 * returns false when the player throws, which includes the case where the player is null.
	 */
	public boolean stopSound(int i) {
		boolean z = false;
		if (soundOn) {
			try {
				switch (i) {
					case 1:
						// 400 is Player.STARTED in the Mobile Media API, so only a playing player
						// is stopped. Stopping a player in another state is skipped.
						if (firstEffectPlayer.getState() == 400) {
							firstEffectPlayer.stop();
						}
						break;
					case 2:
						if (secondEffectPlayer.getState() == 400) {
							secondEffectPlayer.stop();
						}
						break;
					default:
						if (themePlayer.getState() == 400) {
							themePlayer.stop();
						}
						break;
				}
				z = true;
			} catch (Exception exception) {
			}
		}
		return z;
	}

	/**
	 * Each player is closed in its own try, so a failure on one still lets the next ones close. A
	 * field is set to null only after its close succeeds, so a player that fails to close keeps
	 * its reference.
	 */
	public boolean closePlayers() {
		boolean z = false;
		try {
			try {
				themePlayer.close();
				themePlayer = null;
			} catch (Exception exception) {
			}
			try {
				firstEffectPlayer.close();
				firstEffectPlayer = null;
			} catch (Exception exception) {
			}
			try {
				secondEffectPlayer.close();
				secondEffectPlayer = null;
			} catch (Exception exception) {
			}
			z = true;
		} catch (Exception exception) {
			themePlayer = null;
			firstEffectPlayer = null;
			secondEffectPlayer = null;
		}
		return z;
	}

	/** Draws the help pages (mode 2) or the results of every player (mode 3). */
	public boolean drawInfoScreen(Graphics graphics, int i, byte mode) {
		boolean z = false;
		try {
			graphics.setColor(255, 255, 0);
			graphics.fillRect(0, 0, screenWidth, screenHeight);
			// Only the result screen (12) swaps the background for the win or lose image. Which
			// one is shown depends only on player one's result being 1.
			if (screen != 12) {
				// Anchor 20 is Graphics.TOP | LEFT, the same as the 0x10 | 4 used below.
				graphics.drawImage(backgroundImage, 0, 0, 20);
			} else if (playerOne.getResult() == 1) {
				// playEndSound is cleared right after use, so the end sound plays once even though
				// this runs on every repaint.
				if (playEndSound) {
					playSound(2);
				}
				playEndSound = false;
				graphics.drawImage(winImage, 0, 0, 20);
			} else {
				if (playEndSound) {
					playSound(1);
				}
				playEndSound = false;
				graphics.drawImage(loseImage, 0, 0, 20);
			}
			graphics.setColor(0, 0, 0);
			switch (mode) {
				case 2:
					switch (pageIndex) {
						case 1:
							graphics.drawImage(helpPageOneImage, screenWidth / 2 - 60, screenHeight / 2 - 70, 0x10 | 4);
							drawRegion(graphics, screenWidth / 2 - 3, screenHeight - 20, arrowImage, 11, 0, 11, 9);
							break;
						case 2:
							graphics.drawImage(helpPageTwoImage, screenWidth / 2 - 60, screenHeight / 2 - 70, 0x10 | 4);
							drawRegion(graphics, screenWidth / 2 - 3, screenHeight - 30, arrowImage, 0, 0, 11, 9);
							break;
						default:
							break;
					}
					break;
				case 3:
					// The rows sit at fixed offsets of -40, -20, 0 and +20 from the screen centre.
					// Player two always takes the 0 row, and player three the -20 row, whatever
					// the opponent count. Results 0 to 3 each pick a label from labelsImage, and
					// any other value draws no label.
					switch (opponentCount) {
						case 1:
							if (playerOne.isActive()) {
								drawRegion(graphics, screenWidth / 2 - 70, screenHeight / 2 - 40, labelsImage, 0, 0, 80, 13);
								switch (playerOne.getResult()) {
									case 0:
										drawRegion(graphics, screenWidth / 2 + 25, screenHeight / 2 - 40, labelsImage, 120, 0, 35, 13);
										break;
									case 1:
										drawRegion(graphics, screenWidth / 2 + 25, screenHeight / 2 - 40, labelsImage, 84, 0, 31, 13);
										break;
									case 2:
										drawRegion(graphics, screenWidth / 2 + 25, screenHeight / 2 - 40, labelsImage, 0, 32, 58, 13);
										break;
									case 3:
										drawRegion(graphics, screenWidth / 2 + 25, screenHeight / 2 - 40, labelsImage, 76, 32, 43, 13);
										break;
									default:
										break;
								}
							}
							if (playerTwo.isActive()) {
								drawRegion(graphics, screenWidth / 2 - 70, screenHeight / 2, labelsImage, 97, 46, 79, 13);
								switch (playerTwo.getResult()) {
									case 0:
										drawRegion(graphics, screenWidth / 2 + 25, screenHeight / 2, labelsImage, 120, 0, 35, 13);
										break;
									case 1:
										drawRegion(graphics, screenWidth / 2 + 25, screenHeight / 2, labelsImage, 84, 0, 31, 13);
										break;
									case 2:
										drawRegion(graphics, screenWidth / 2 + 25, screenHeight / 2, labelsImage, 0, 32, 58, 13);
										break;
									case 3:
										drawRegion(graphics, screenWidth / 2 + 25, screenHeight / 2, labelsImage, 76, 32, 43, 13);
										break;
									default:
										break;
								}
							}
							break;
						case 2:
							if (playerOne.isActive()) {
								drawRegion(graphics, screenWidth / 2 - 70, screenHeight / 2 - 40, labelsImage, 0, 0, 80, 13);
								switch (playerOne.getResult()) {
									case 0:
										drawRegion(graphics, screenWidth / 2 + 25, screenHeight / 2 - 40, labelsImage, 120, 0, 39, 13);
										break;
									case 1:
										drawRegion(graphics, screenWidth / 2 + 25, screenHeight / 2 - 40, labelsImage, 84, 0, 31, 13);
										break;
									case 2:
										drawRegion(graphics, screenWidth / 2 + 25, screenHeight / 2 - 40, labelsImage, 0, 32, 58, 13);
										break;
									case 3:
										drawRegion(graphics, screenWidth / 2 + 25, screenHeight / 2 - 40, labelsImage, 76, 32, 43, 13);
										break;
									default:
										break;
								}
							}
							if (playerThree.isActive()) {
								drawRegion(graphics, screenWidth / 2 - 70, screenHeight / 2 - 20, labelsImage, 0, 46, 93, 13);
								switch (playerThree.getResult()) {
									case 0:
										drawRegion(graphics, screenWidth / 2 + 25, screenHeight / 2 - 20, labelsImage, 120, 0, 35, 13);
										break;
									case 1:
										drawRegion(graphics, screenWidth / 2 + 25, screenHeight / 2 - 20, labelsImage, 84, 0, 31, 13);
										break;
									case 2:
										drawRegion(graphics, screenWidth / 2 + 25, screenHeight / 2 - 20, labelsImage, 0, 32, 58, 13);
										break;
									case 3:
										drawRegion(graphics, screenWidth / 2 + 25, screenHeight / 2 - 20, labelsImage, 76, 32, 43, 13);
										break;
									default:
										break;
								}
							}
							if (playerTwo.isActive()) {
								drawRegion(graphics, screenWidth / 2 - 70, screenHeight / 2, labelsImage, 97, 46, 79, 13);
								switch (playerTwo.getResult()) {
									case 0:
										drawRegion(graphics, screenWidth / 2 + 25, screenHeight / 2, labelsImage, 120, 0, 35, 13);
										break;
									case 1:
										drawRegion(graphics, screenWidth / 2 + 25, screenHeight / 2, labelsImage, 84, 0, 31, 13);
										break;
									case 2:
										drawRegion(graphics, screenWidth / 2 + 25, screenHeight / 2, labelsImage, 0, 32, 58, 13);
										break;
									case 3:
										drawRegion(graphics, screenWidth / 2 + 25, screenHeight / 2, labelsImage, 76, 32, 43, 13);
										break;
									default:
										break;
								}
							}
							break;
						case 3:
							if (playerOne.isActive()) {
								drawRegion(graphics, screenWidth / 2 - 70, screenHeight / 2 - 40, labelsImage, 0, 0, 80, 13);
								switch (playerOne.getResult()) {
									case 0:
										drawRegion(graphics, screenWidth / 2 + 25, screenHeight / 2 - 40, labelsImage, 120, 0, 35, 13);
										break;
									case 1:
										drawRegion(graphics, screenWidth / 2 + 25, screenHeight / 2 - 40, labelsImage, 84, 0, 31, 13);
										break;
									case 2:
										drawRegion(graphics, screenWidth / 2 + 25, screenHeight / 2 - 40, labelsImage, 0, 32, 58, 13);
										break;
									case 3:
										drawRegion(graphics, screenWidth / 2 + 25, screenHeight / 2 - 40, labelsImage, 76, 32, 43, 13);
										break;
									default:
										break;
								}
							}
							if (playerThree.isActive()) {
								drawRegion(graphics, screenWidth / 2 - 70, screenHeight / 2 - 20, labelsImage, 0, 46, 93, 13);
								switch (playerThree.getResult()) {
									case 0:
										drawRegion(graphics, screenWidth / 2 + 25, screenHeight / 2 - 20, labelsImage, 120, 0, 35, 13);
										break;
									case 1:
										drawRegion(graphics, screenWidth / 2 + 25, screenHeight / 2 - 20, labelsImage, 84, 0, 31, 13);
										break;
									case 2:
										drawRegion(graphics, screenWidth / 2 + 25, screenHeight / 2 - 20, labelsImage, 0, 32, 58, 13);
										break;
									case 3:
										drawRegion(graphics, screenWidth / 2 + 25, screenHeight / 2 - 20, labelsImage, 76, 32, 43, 13);
										break;
									default:
										break;
								}
							}
							if (playerTwo.isActive()) {
								drawRegion(graphics, screenWidth / 2 - 70, screenHeight / 2, labelsImage, 97, 46, 79, 13);
								switch (playerTwo.getResult()) {
									case 0:
										drawRegion(graphics, screenWidth / 2 + 25, screenHeight / 2, labelsImage, 120, 0, 35, 13);
										break;
									case 1:
										drawRegion(graphics, screenWidth / 2 + 25, screenHeight / 2, labelsImage, 84, 0, 31, 13);
										break;
									case 2:
										drawRegion(graphics, screenWidth / 2 + 25, screenHeight / 2, labelsImage, 0, 32, 58, 13);
										break;
									case 3:
										drawRegion(graphics, screenWidth / 2 + 25, screenHeight / 2, labelsImage, 76, 32, 43, 13);
										break;
									default:
										break;
								}
							}
							if (playerFour.isActive()) {
								drawRegion(graphics, screenWidth / 2 - 70, screenHeight / 2 + 20, labelsImage, 0, 60, 90, 13);
								switch (playerFour.getResult()) {
									case 0:
										drawRegion(graphics, screenWidth / 2 + 25, screenHeight / 2 + 20, labelsImage, 120, 0, 35, 13);
										break;
									case 1:
										drawRegion(graphics, screenWidth / 2 + 25, screenHeight / 2 + 20, labelsImage, 84, 0, 31, 13);
										break;
									case 2:
										drawRegion(graphics, screenWidth / 2 + 25, screenHeight / 2 + 20, labelsImage, 0, 32, 58, 13);
										break;
									case 3:
										drawRegion(graphics, screenWidth / 2 + 25, screenHeight / 2 + 20, labelsImage, 76, 32, 43, 13);
										break;
									default:
										break;
								}
							}
							break;
						default:
							break;
					}
					break;
				default:
					break;
			}
			drawGlyphText(graphics, "OK".toCharArray(), screenWidth - 18, screenHeight - 11, 0, 8);
			z = true;
		} catch (Exception exception) {
		}
		return z;
	}

	/**
	 * Keys are dispatched by the current screen. Screens 0 and 1 ignore every key. When a handler
	 * returns false, the screen is set back to the one it was on, or to 4 for game keys.
	 */
	protected void keyPressed(int i) {
		try {
			switch (screen) {
				case 0:
				case 1:
					break;
				case 2:
					if (!handleMenuKey(i)) {
						screen = 2;
					}
					repaint();
					break;
				case 3:
					if (!handlePlayerSelectKey(i)) {
						screen = 3;
					}
					repaint();
					break;
				case 4:
				case 10:
				case 12:
					// On screens 4, 10 and 12, down (-2 or 8) and up (-1 or 50) turn the help
					// pages before the key is also passed to handleGameKey. The page index only
					// moves between 1 and 2.
					switch (i) {
						case -2:
						case 56:
							if (pageIndex == 1) {
								pageIndex = 2;
							}
							break;
						case -1:
						case 50:
							if (pageIndex == 2) {
								pageIndex = 1;
							}
							break;
						default:
							break;
					}
					boolean handled = handleGameKey(i);
					// The right soft key silences all three players after handleGameKey has
					// already changed the screen.
					if (i == -7) {
						stopSound(0);
						stopSound(1);
						stopSound(2);
					}
					if (!handled) {
						screen = 4;
					}
					repaint();
					break;
				case 5:
					if (!handleSoundKey(i)) {
						screen = 5;
					}
					repaint();
					break;
				case 6:
					if (i == -7) {
						screen = 2;
					}
					repaint();
					break;
				case 7:
					if (i == -7) {
						screen = 2;
					}
					repaint();
					break;
				case 8:
					// This is the only case that does not call repaint after handling the key.
					if (!handlePauseMenuKey(i)) {
						screen = 8;
					}
					break;
				case 13:
					if (i == -7) {
						screen = 2;
					}
					repaint();
					break;
				default:
					if (!handleGameKey(i)) {
						screen = 4;
					}
					repaint();
					break;
			}
		} catch (Exception exception) {
		}
	}

	/**
	 * A repeated key acts exactly like a new press, so holding a direction keeps scrolling.
	 */
	protected void keyRepeated(int i) {
		keyPressed(i);
		repaint();
	}

	protected void keyReleased(int i) {
		repaint();
	}

	/** Main menu; entry 0 is only offered while a game is running. */
	public boolean handleMenuKey(int i) {
		boolean z = false;
		try {
			switch (i) {
				case -6:
				case -5:
				case 53:
					if (!selectMenuItem()) {
						z = false;
					}
					break;
				case -2:
				case 56:
					try {
						// menuIndex wraps, and its lowest value depends on inGame. With 5 entries
						// in a game, 4 goes to 0; outside a game, 4 goes to 1, because entry 0 is
						// left out.
						menuIndex++;
						if (inGame && menuIndex >= GameData.menuItems.length) {
							menuIndex = 0;
						} else if (!inGame && menuIndex >= GameData.menuItems.length) {
							menuIndex = 1;
						}
						repaint();
						break;
					} catch (Exception exception) {
						break;
					}
				case -1:
				case 50:
					try {
						menuIndex--;
						// Moving up wraps to the last entry. The floor is 0 inside a game and 1
						// outside one.
						if (inGame && menuIndex < 0) {
							menuIndex = (byte) (GameData.menuItems.length - 1);
						} else if (!inGame && menuIndex < 1) {
							menuIndex = (byte) (GameData.menuItems.length - 1);
						}
						repaint();
						break;
					} catch (Exception exception) {
						break;
					}
				default:
					break;
			}
			z = true;
		} catch (Exception exception) {
		}
		return z;
	}

	public boolean handlePlayerSelectKey(int i) {
		boolean z = false;
		try {
			switch (i) {
				case -7:
					screen = 2;
					inGame = false;
					menuIndex = 1;
					break;
				case -6:
				case 53:
					// menuIndex is set to 0 here so that the pause menu later starts at entry 0.
					menuIndex = 0;
					// Player three exists only with 2 or 3 opponents, and player four only with 3.
					// The code elsewhere touches them only under the same opponentCount cases.
					switch (opponentCount) {
						case 2:
							playerThree = new GamePlayer();
							break;
						case 3:
							playerThree = new GamePlayer();
							playerFour = new GamePlayer();
							break;
						default:
							break;
					}
					screen = 10;
					break;
				case -2:
				case 56:
					// opponentCount cycles through 1, 2 and 3 in both directions.
					opponentCount++;
					if (opponentCount > 3) {
						opponentCount = 1;
					}
					break;
				case -1:
				case 50:
					opponentCount--;
					if (opponentCount < 1) {
						opponentCount = 3;
					}
					break;
				default:
					// Any other key keeps the player-select screen.
					screen = 3;
					break;
			}
			repaint();
			z = true;
		} catch (Exception exception) {
		}
		return z;
	}

	public boolean handleSoundKey(int i) {
		boolean z = false;
		try {
			switch (i) {
				case -7:
					screen = 2;
					break;
				// Every up or down key toggles the same flag, so there is no separate on or off
				// direction.
				case -2:
				case -1:
				case 50:
				case 56:
					soundOn = !soundOn;
					break;
				default:
					break;
			}
			z = true;
		} catch (Exception exception) {
		}
		return z;
	}

	public boolean handlePauseMenuKey(int i) {
		boolean z = false;
		try {
			switch (i) {
				case -6:
				case -5:
				case 53:
					z = selectMenuItem();
					break;
				case -2:
				case 56:
					// Unlike the main menu, the pause menu wraps over all entries, from 0 to
					// length - 1, whether or not a game is running.
					if (menuIndex >= GameData.menuItems.length - 1) {
						menuIndex = 0;
						break;
					}
					menuIndex++;
					break;
				case -1:
				case 50:
					if (menuIndex <= 0) {
						menuIndex = (byte) (GameData.menuItems.length - 1);
						break;
					}
					menuIndex--;
					break;
				default:
					break;
			}
			z = true;
		} catch (Exception exception) {
		}
		return z;
	}

	public boolean handleGameKey(int i) {
		boolean z = false;
		int turn = 0;
		try {
			switch (i) {
				case -7:
					switch (screen) {
						case 4:
							screen = 8;
							inGame = true;
							menuIndex = 0;
							break;
						case 10:
							// Players are set up in the order one, three, two, four. Player two
							// takes the last slot whatever the count.
							switch (opponentCount) {
								case 1:
									setupPlayer(playerOne, GameData.playerOneHome, GameData.playerOneStart, GameData.track, GameData.playerOneHomeColumn, GameData.playerOneFinish);
									setupPlayer(playerTwo, GameData.playerTwoHome, GameData.playerTwoStart, GameData.track, GameData.playerTwoHomeColumn, GameData.playerTwoFinish);
									break;
								case 2:
									setupPlayer(playerOne, GameData.playerOneHome, GameData.playerOneStart, GameData.track, GameData.playerOneHomeColumn, GameData.playerOneFinish);
									setupPlayer(playerThree, GameData.playerThreeHome, GameData.playerThreeStart, GameData.track, GameData.playerThreeHomeColumn, GameData.playerThreeFinish);
									setupPlayer(playerTwo, GameData.playerTwoHome, GameData.playerTwoStart, GameData.track, GameData.playerTwoHomeColumn, GameData.playerTwoFinish);
									break;
								case 3:
									setupPlayer(playerOne, GameData.playerOneHome, GameData.playerOneStart, GameData.track, GameData.playerOneHomeColumn, GameData.playerOneFinish);
									setupPlayer(playerThree, GameData.playerThreeHome, GameData.playerThreeStart, GameData.track, GameData.playerThreeHomeColumn, GameData.playerThreeFinish);
									setupPlayer(playerTwo, GameData.playerTwoHome, GameData.playerTwoStart, GameData.track, GameData.playerTwoHomeColumn, GameData.playerTwoFinish);
									setupPlayer(playerFour, GameData.playerFourHome, GameData.playerFourStart, GameData.track, GameData.playerFourHomeColumn, GameData.playerFourFinish);
									break;
								default:
									break;
							}
							// The round counters and dice state are reset after startGame, so each
							// new game begins in phase 1 with no piece selected (-1).
							startGame(opponentCount);
							activeOpponents = opponentCount;
							// Only the first three entries of lastRolls are cleared.
							lastRolls[0] = lastRolls[1] = lastRolls[2] = 0;
							turnPhase = 1;
							gameOver = false;
							selectedPiece = -1;
							screen = 4;
							diceY = screenHeight - 20;
							animationFrame = 0;
							roundCount = 0;
							sixCount = 0;
							tickCount = 0;
							break;
						case 12:
							screen = 2;
							inGame = false;
							menuIndex = 1;
							break;
						default:
							break;
					}
					break;
				case -6:
					// Saves the current positions and whose turn it is.
					if (saveAvailable && !moveKeyPressed) {
						saveAvailable = false;
						saved = true;
						switch (opponentCount) {
							case 1:
								// turn stays 0 when no player holds the chance, and 0 is what gets
								// saved then.
								if (playerOne.getChance()) {
									turn = 1;
								} else if (playerTwo.getChance()) {
									turn = 2;
								}
								playerOnePositions[0] = playerOne.firstPiece.getFinalMove();
								playerOnePositions[1] = playerOne.secondPiece.getFinalMove();
								playerOnePositions[2] = playerOne.thirdPiece.getFinalMove();
								playerOnePositions[3] = playerOne.fourthPiece.getFinalMove();
								playerTwoPositions[0] = playerTwo.firstPiece.getFinalMove();
								playerTwoPositions[1] = playerTwo.secondPiece.getFinalMove();
								playerTwoPositions[2] = playerTwo.thirdPiece.getFinalMove();
								playerTwoPositions[3] = playerTwo.fourthPiece.getFinalMove();
								// Slots for absent players are written as 0, so the saved record
								// always holds 16 positions.
								playerThreePositions[0] = 0;
								playerThreePositions[1] = 0;
								playerThreePositions[2] = 0;
								playerThreePositions[3] = 0;
								playerFourPositions[0] = 0;
								playerFourPositions[1] = 0;
								playerFourPositions[2] = 0;
								playerFourPositions[3] = 0;
								break;
							case 2:
								if (playerOne.getChance()) {
									turn = 1;
								} else if (playerTwo.getChance()) {
									turn = 2;
								} else if (playerThree.getChance()) {
									turn = 3;
								}
								playerOnePositions[0] = playerOne.firstPiece.getFinalMove();
								playerOnePositions[1] = playerOne.secondPiece.getFinalMove();
								playerOnePositions[2] = playerOne.thirdPiece.getFinalMove();
								playerOnePositions[3] = playerOne.fourthPiece.getFinalMove();
								playerTwoPositions[0] = playerTwo.firstPiece.getFinalMove();
								playerTwoPositions[1] = playerTwo.secondPiece.getFinalMove();
								playerTwoPositions[2] = playerTwo.thirdPiece.getFinalMove();
								playerTwoPositions[3] = playerTwo.fourthPiece.getFinalMove();
								playerThreePositions[0] = playerThree.firstPiece.getFinalMove();
								playerThreePositions[1] = playerThree.secondPiece.getFinalMove();
								playerThreePositions[2] = playerThree.thirdPiece.getFinalMove();
								playerThreePositions[3] = playerThree.fourthPiece.getFinalMove();
								playerFourPositions[0] = 0;
								playerFourPositions[1] = 0;
								playerFourPositions[2] = 0;
								playerFourPositions[3] = 0;
								break;
							case 3:
								if (playerOne.getChance()) {
									turn = 1;
								} else if (playerTwo.getChance()) {
									turn = 2;
								} else if (playerThree.getChance()) {
									turn = 3;
								} else if (playerFour.getChance()) {
									turn = 4;
								}
								playerOnePositions[0] = playerOne.firstPiece.getFinalMove();
								playerOnePositions[1] = playerOne.secondPiece.getFinalMove();
								playerOnePositions[2] = playerOne.thirdPiece.getFinalMove();
								playerOnePositions[3] = playerOne.fourthPiece.getFinalMove();
								playerTwoPositions[0] = playerTwo.firstPiece.getFinalMove();
								playerTwoPositions[1] = playerTwo.secondPiece.getFinalMove();
								playerTwoPositions[2] = playerTwo.thirdPiece.getFinalMove();
								playerTwoPositions[3] = playerTwo.fourthPiece.getFinalMove();
								playerThreePositions[0] = playerThree.firstPiece.getFinalMove();
								playerThreePositions[1] = playerThree.secondPiece.getFinalMove();
								playerThreePositions[2] = playerThree.thirdPiece.getFinalMove();
								playerThreePositions[3] = playerThree.fourthPiece.getFinalMove();
								playerFourPositions[0] = playerFour.firstPiece.getFinalMove();
								playerFourPositions[1] = playerFour.secondPiece.getFinalMove();
								playerFourPositions[2] = playerFour.thirdPiece.getFinalMove();
								playerFourPositions[3] = playerFour.fourthPiece.getFinalMove();
								break;
							default:
								break;
						}
						saveGame(opponentCount, turn, playerOnePositions[0], playerOnePositions[1], playerOnePositions[2], playerOnePositions[3],
								playerTwoPositions[0], playerTwoPositions[1], playerTwoPositions[2], playerTwoPositions[3],
								playerThreePositions[0], playerThreePositions[1], playerThreePositions[2], playerThreePositions[3],
								playerFourPositions[0], playerFourPositions[1], playerFourPositions[2], playerFourPositions[3]);
					}
					repaint();
					break;
				case -4:
					// When player one cannot act, this case has no break and falls into -3. The -3
					// case repeats the same checks, so nothing happens.
					if (playerOne.getChance() && !animating) {
						if (screen == 4) {
							selectNextPiece();
						}
						break;
					}
				case -3:
					if (playerOne.getChance() && !animating && screen == 4) {
						selectPreviousPiece();
					}
					break;
				case -2:
				case 56:
					if (!moveKeyPressed && playerOne.getChance() && !animating && screen == 4) {
						cycleSelection();
					}
					break;
				case -1:
					break;
				case 50:
					// The flag is set on every press of 2, even when no move happens. From then on
					// it blocks both saving and cycleSelection.
					moveKeyPressed = true;
					// A piece moves only in phase 2, on player one's turn, and while no other move
					// or animation is running.
					if (playerOne.getChance() && !animating && turnPhase == 2 && screen == 4 && !pieceMoving && !turnFinished) {
						moveSelectedPiece();
					}
					break;
				case 53:
					// Starts the dice, or stops it when it is already rolling.
					try {
						// The first press of 5 starts the roll, and the next press stops it. Both
						// are ignored outside phase 1 on the game screen, or while the dice is
						// locked or animating.
						if (!diceLocked && !animating && turnPhase == 1 && screen == 4) {
							if (diceRolling) {
								diceRolling = false;
								// The timer is cancelled and dropped before stopDice runs, so no
								// further tick can change the dice after it stops.
								if (diceTimer != null) {
									diceTimer.cancel();
									diceTimer = null;
								}
								stopDice();
								break;
							}
							diceRolling = true;
							// The first shown value is drawn from 1 to 6.
							diceValue = random(1, 6);
						}
						break;
					} catch (Exception exception) {
						break;
					}
				default:
					break;
			}
			z = true;
		} catch (Exception exception) {
		}
		return z;
	}
}
