import com.nokia.mid.ui.FullCanvas;

import java.util.Random;
import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Player;
import javax.microedition.rms.RecordStore;

public class GameCanvas extends FullCanvas implements Runnable {

	private Game game = null;
	Thread loopThread = null;
	private boolean running = true;

	private static Image backBuffer = null;
	private static Image bgImage = null;
	private static Image cachedImage = null;

	private static Image fontImage2 = null;
	private static Image screenImage = null;

	private Graphics screenGraphics;
	private static String[] labelLines = null;
	public static final Font smallFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
	public static boolean audioLoading = false;
	public static boolean resetPending = false;
	protected final int backKeyCode;
	static boolean audioEnabled = true;
	public static int cursorY = 0;
	public static int screenWidth = 0;
	public static int screenHeight = 0;
	private static RecordStore recordStore = null;

	private static byte screenStyle;
	private static byte phase2 = 1;
	private static byte menuSelection = 1;
	private static byte animPhase = 0;
	private static byte menuPhase = 0;
	private static byte savePhase = 0;

	private long lastTick = 0;
	private long actionStartTime = 0;
	private long lastFrameTime = 0;
	private long currentTime = 0;

	/*********************************************************************/

	protected Random random = new Random();

	public byte stage = 0;
	Player introPlayer;
	Player loseMusicPlayer;
	Player music;

	public boolean diceShowing = false;
	public boolean moveDone = false;
	public boolean animating = false;
	public boolean pendingMove = false;

	public boolean abortFlag = false;

	public boolean delayed = false;

	Player2 boardA, boardB, boardC;
	Player2 blueLight;

	int selectedIndex2;
	int phase = 1;
	int animFrames = 0;
	int rollTimer = 0;
	int introTimer = 0;
	int overlayTimer = 0;
	int roundTimer = 0;
	int timer = 0;
	int bonusTimer = 0;
	int level = 1;
	int waitTicks = 0;

	// constants
	final int levelCount = 1;
	/**
	 * Every array below is sized from levelCount. With levelCount = 1, counts holds 3 entries and
	 * each slot array holds 4.
	 */
	final int limit = (levelCount + 1);

	int counts[] = new int[(levelCount + 2)];

	int firstSlots[] = new int[levelCount + 3];
	int rightValues[] = new int[levelCount + 3];
	int fourthSlots[] = new int[levelCount + 3];
	int secondValues[] = new int[levelCount + 3];
	int selectedIndex = -1;
	int cellRow = 0;
	int index = 1;

	// constants
	final byte typeOne = 1;
	final byte typeTwo = 2;
	final byte typeThree = 3;
	final byte typeFour = 4;

	// cycles through 1..4 in the refresh loop while playing
	byte facing = 1;
	byte lastIndex = -1;
	byte animFrame = 1;

	// cache...
	private static Image boardImage = null;
	private static Image boardImage2 = null;
	private static Image diceImage = null;
	private static Image bigDiceImage = null;
	private static Image glyphSheet1 = null;
	private static Image glyphSheet2 = null;
	private static Image glyphSheet3 = null;
	private static Image stripImage = null;
	private static Image winStripImage = null;
	private static Image bannerImageA = null;
	private static Image bannerImageB = null;
	private static Image labelSheet = null;
	private static Image redMessageImage = null;
	private static Image blueMessageImage = null;
	private static Image backgroundImage = null;
	private static Image tileImage = null;
	private static Image messageBgImage = null;
	private static Image cursorImage = null;
	private static Image dialogImage = null;
	private static Image aboutImage = null;
	private static Image helpImage = null;
	private static Image dialogImageOne = null;
	private static Image dialogImageTwo = null;
	private static Image fontImage = null;
	private static Image frameImage = null;
	private static Image tokenSheet = null;
	private static Image blueExplosionImage = null;
	private static Image currentHighlight = null;
	private static Image spriteSheet = null;
	private static Image buttonSheet = null;
	private static Image panelImage = null;

	public boolean exitRequested = false;
	public boolean gameOver = false;
	public boolean canMove = true;
	public boolean backRequested = false;
	public boolean paused = false;
	public boolean flagV = false;
	public boolean flagSelect = false;
	public boolean flagO = false;
	public boolean altBannerShown = false;
	public boolean actionPending = false;

	byte remainingPlayers = 1;
	public boolean flagR = false;
	public boolean busy = false;
	public boolean cueDone = false;
	public boolean animating2 = false;
	public boolean ready = false;
	public boolean finished = false;
	public boolean leftBlocked = false;
	public boolean autoAdvance = true;
	public boolean autoRollPending = false;
	public boolean bonusPlaying = false;
	public boolean blockingMessage = false;
	public boolean resetDone = false;
	public boolean bonusReady = false;
	public boolean waiting = false;
	public boolean bonusPending = false;
	public boolean flagI = false;
	public boolean actionDone = false;
	public boolean moveLocked = false;
	public boolean moved = false;
	public boolean turnPending = false;
	public boolean flagT = false;
	public boolean flagU = false;
	public boolean continueAvailable = false;
	public boolean clearOnEmpty = false;

	public boolean confirmed = false;
	public boolean downBlocked = false;
	public boolean turnDone = false;
	public boolean complete = false;

	int frameIndex = 1;
	int baseFrame = 1;

	private static int gameTicks = 0;
	private static int frameStep = 0;
	private static int lastMoveA = 0;
	private static int lastMoveC = 0;
	private static int elapsedTicks = 0;

	// Timer
	Timer tickTimer = null;

	public static int screenState = 0;

	static byte turnIndex = 1;

	int idleTicks = 0;

	/*
	 * Constructor to set the attributes of the class
	 */
	GameCanvas(Game game) {
		super();
		// The key code is resolved from the platform's FIRE game action at construction time, so
		// it varies by device.
		backKeyCode = this.getKeyCode(Canvas.FIRE);
		// calls the loadImages
		loadImages();
		this.game = game;
		screenWidth = this.getWidth();
		screenHeight = this.getHeight();
		boardA = new Player2();
		blueLight = new Player2();
		// Puts the cursor 40 pixels above the bottom edge. For example, on a 208-pixel-high screen
		// it sits at y = 168.
		cursorY = (screenHeight - 40);
		startLoop();

	}

	public boolean startLoop() {
		boolean success = false;
		try {
			running = true;
			// Each call starts a new thread without stopping the existing one, so calling it twice
			// gives two refresh loops.
			loopThread = new Thread(this);
			loopThread.start();
			success = true;
		} catch (Exception ex) {
		}
		return success;
	}

	/**
	 * The screen refresh loop
	 */
	public void run() {
		try {
			while (running) {
				// The facing value turns 1 to 2 to 3 to 4 and back to 1 only during play, one step
				// for each 500 ms tick.
				if (screenState == 4) {
					switch (this.facing) {
					case 1:
						facing = 2;
						break;
					case 2:
						facing = 3;
						break;
					case 3:
						facing = 4;
						break;
					case 4:
						facing = 1;
						break;
					}
				}
				// The sleep sets the refresh rate at two repaints per second. Any exception,
				// including an interrupt, ends the loop for good.
				Thread.sleep(500);
				repaint();
			}
		} catch (Exception ex) {

		}
	}

	/**
	 * Switches a running game to the menu state with the continue option
	 * enabled when the canvas is hidden.
	 */
	protected void hideNotify() {
		boolean success = false;
		try {
			// Only an active game is suspended. Images are swapped for menu fonts, and state 8
			// shows the menu with continue enabled and the first entry selected.
			if (screenState == 4) {
				success = unloadImages();
				if (success) {
					// Fonts load only if unloading worked, but the switch to the menu state
					// happens either way.
					success = loadFonts();
				}
				screenState = 8;
				continueAvailable = true;
				menuSelection = 0;
			}
		} catch (Exception ex) {
			// If suspending fails, the main menu is shown and the continue option is not offered.
			screenState = 2;
		}
		repaint();
	}

	/**
	 * Loads the image into the cache once, noting when loading began.
	 */
	public boolean loadImage(String imageName) {
		boolean success = false;
		try {
			if (cachedImage == null) {
				// The start time is taken only when a new image is actually loaded, so repeated
				// paint calls during the same screen do not reset the timer.
				lastTick = System.currentTimeMillis();
				cachedImage = Image.createImage(imageName);

			}
			success = true;
		} catch (Exception ex) {
			// On failure a 1x1 placeholder is cached so the drawImage calls in paint never receive
			// null, and the false result lets the caller show a text label instead.
			cachedImage = Image.createImage(1, 1);
		}

		return success;
	}

	/**
	 * The Graphics / paint method of the MIDlet's lifecycle
	 * 
	 * @param graphics
	 */

	public void paint(Graphics graphics) {
		boolean success = false;
		graphics.setFont(smallFont);
		switch (screenState) {
		case 0:
			success = loadImage("/logo.png");
			graphics.setColor(255, 255, 255); // Draw background
			graphics.fillRect(0, 0, screenWidth, screenHeight);
			graphics.drawImage(cachedImage, screenWidth / 2, screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
			if (!success) {
				labelLines = wrapText("Game Mission Presents........", 0, 0);
			}
			actionStartTime = System.currentTimeMillis();
			// Integer division truncates, so the logo stays until more than 2 whole seconds have
			// passed, about 3 s in practice. lastTick is set only on the first load, since
			// loadImage skips reloading while cachedImage is non-null.
			if (((actionStartTime - lastTick) / 1000) > 2) {
				screenState = 1;
				// Clearing cachedImage is what lets the next state load its own picture: loadImage
				// only reads a file while the cache is empty, and the timer restarts from that
				// load.
				cachedImage = null;
				System.gc();
				lastTick = 0;
				actionStartTime = 0;
				success = playMusic(0);
			}
			// Painting here schedules the next paint, so the logo and splash states advance by
			// themselves without key input.
			repaint();
			return;
		case 1:
			success = loadImage("/splashScreen.png");
			graphics.drawImage(cachedImage, 0, 0, Graphics.TOP | Graphics.LEFT);
			if (!success) {
				labelLines = wrapText("Game Name........", 0, 0);
			}
			actionStartTime = System.currentTimeMillis();
			// The splash uses >= 5, so it holds for at least 5 whole seconds, unlike the strict >
			// 2 on the logo screen.
			if (((actionStartTime - lastTick) / 1000) >= 5) {
				screenState = 2;
				lastTick = 0;
				actionStartTime = 0;
				cachedImage = null;
				System.gc();
				if (success) {
					success = loadFonts();
				}
			}
			repaint();
			return;
		// State 2 has no body of its own and falls through to the menu drawing shared with state
		// 8.
		case 2:

		case 8:
			try {
				graphics.setColor(255, 255, 255); // Draw background
				graphics.fillRect(0, 0, screenWidth, screenHeight);
				graphics.drawImage(screenImage, 0, 0, 0);

				success = drawMenu(graphics);
			} catch (Exception ex) {

			}
			return;
		case 3:
		case 5:
		case 6:
		case 7:
		case 13:
			try {
				graphics.setColor(255, 255, 255); // Draw background
				graphics.fillRect(0, 0, screenWidth, screenHeight);
				graphics.drawImage(screenImage, 0, 0, 0);
				drawGlyphText(graphics, "BACK".toCharArray(), screenWidth - 34, screenHeight - 15, 0, Font.SIZE_SMALL);
				if (screenState == 5) {
					success = drawSoundToggle(graphics);
				} else if (screenState == 6) {
					success = drawTitleScreen(graphics);
				} else if (screenState == 3) {
					success = drawOpponentSelection(graphics);
					if (!success) {
						// If the opponent list fails to draw, the main menu is used instead.
						screenState = 2;
					}
				} else if (screenState == 7) {
					success = drawLogo(graphics);
				} else if (screenState == 13) {
					drawGlyphText(graphics, "NO GAME".toCharArray(), (screenWidth / 2) - 26, (screenHeight / 2) - 20, 0,
							Font.SIZE_SMALL);
					drawGlyphText(graphics, "AVAILABLE".toCharArray(), (screenWidth / 2) - 36, (screenHeight / 2), 0,
							Font.SIZE_SMALL);
					drawGlyphText(graphics, "TO LOAD".toCharArray(), (screenWidth / 2) - 26, (screenHeight / 2) + 20,
							0, Font.SIZE_SMALL);
				} else {
					// Any other state in this group leaves the switch and ends in the reset to
					// state 4 below.
					break;
				}
				return;
			} catch (Exception ex) {
			}
			// An exception while drawing one of these screens also falls out of the switch and
			// forces state 4.
			break;
		case 4:
		case 10:
		case 12:
			success = renderState(graphics);
			return;
		default:
			break;
		}
		// Reached only through break, meaning an unknown state or a failed sub-screen draw; play
		// state 4 is used as the fallback.
		screenState = 4;
	}

	/**
	 * Draws the opponent selection screen.
	 * 
	 * @param graphics
	 */

	public boolean drawOpponentSelection(Graphics graphics) {
		boolean success = false;
		try {
			drawText(graphics, "OPPONENT SELECTION".toCharArray(), (screenWidth / 2) - 72, (screenHeight / 12) + 30);
			// Only phase2 values 1 to 3 draw a list. Any other value shows only the heading and
			// SELECT, and the method returns false.
			switch (phase2) {
			case 1:
				success = drawOpponentList(1, graphics);
				break;
			case 2:
				success = drawOpponentList(2, graphics);
				break;
			case 3:
				success = drawOpponentList(3, graphics);
				break;
			}
			drawGlyphText(graphics, "SELECT".toCharArray(), 2, screenHeight - 15, 0, Font.SIZE_SMALL);
		} catch (Exception ex) {
		}
		return success;
	}

	public boolean drawOpponentList(int index, Graphics graphics) {
		boolean success = false;
		// Options start near a third of the width. The highlight box is 8 pixels per character
		// plus 2, and rows are a ninth of the screen height apart.
		int row = ((screenWidth / 3) - 10);
		int y = (screenHeight / 2);
		try {
			for (int i = 0; i < LudoConstants.opponentOptions.length; i++) {
				if (index == (i + 1)) {
					graphics.setColor(106, 88, 57);
					graphics.fillRect((row - 19), (y - 11), (LudoConstants.opponentOptions[i].toCharArray().length * 8) + 2, 10);
					drawText(graphics, LudoConstants.opponentOptions[i].toCharArray(), row - 17, y - 10);
				} else {
					// Only unselected entries switch to the system font. The highlighted entry
					// keeps whatever font is still set, which after the first pass is this same
					// font.
					graphics.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
					drawText(graphics, LudoConstants.opponentOptions[i].toCharArray(), row - 17, y - 10);
				}
				y += screenHeight / 9;
			}
			success = true;
		} catch (Exception ex) {

		}
		return success;
	}

	// draws the part of the strip image that belongs to the last index
	public boolean drawEdgeStrip(Graphics graphics) {
		boolean success = false;
		try {
			// Only lastIndex values 1 to 4 draw a region and return true. The initial -1, or any
			// other value, draws nothing and returns false.
			switch (lastIndex) {
			case 1:
				success = true;
				drawClippedImage(graphics, 2, 1, 12, 12, 53, 64, winStripImage);
				break;
			case 2:
				success = true;
				drawClippedImage(graphics, 60, 69, 12, 12, 53, 64, winStripImage);
				break;
			case 3:
				success = true;
				drawClippedImage(graphics, 2, 69, 12, 12, 53, 64, winStripImage);
				break;
			case 4:
				success = true;
				drawClippedImage(graphics, 60, 2, 12, 12, 53, 64, winStripImage);
				break;
			}
		} catch (Exception ex) {
		}
		return success;
	}

}
