import com.nokia.mid.ui.FullCanvas;

import java.util.Random;
import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.rms.RecordStore;

public class GameCanvas extends FullCanvas implements Runnable {

	private Game game = null;
	Thread loopThread = null;
	private boolean running = true;

	private static Image backBuffer = null;
	private static Image bgImage = null;
	private static Image cachedImage = null;

	private static Image fontImage = null;

	private Graphics bufferGraphics;
	private static String[] labelLines = null;
	public static final Font smallFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
	public static boolean audioLoading = false;
	public static boolean restorePending = false;
	protected final int fireKeyCode;
	static boolean audioEnabled = true;
	public static int cursorY = 0;
	public static int screenWidth = 0;
	public static int screenHeight = 0;
	private static RecordStore recordStore = null;

	private static byte screenStyle;
	private static byte opponentCount = 1;
	private static byte menuSelection = 1;
	private static byte captureFrame = 0;
	private static byte homeExitStepsY = 0;
	private static byte homeExitStepsX = 0;

	private long lastTick = 0;
	private long currentTick = 0;
	private long lastFrameTime = 0;
	private long currentTime = 0;

	/*********************************************************************/

	protected Random random = new Random();

	public byte stepFrame = 0;
	Player introPlayer;
	Player loseMusicPlayer;
	Player winMusicPlayer;

	public boolean diceRolling = false;
	public boolean playerFinished = false;
	public boolean animating = false;
	public boolean leavingHome = false;

	public boolean captureMade = false;

	public boolean stepInProgress = false;

	Player2 redPlayer, yellowPlayer, greenPlayer;
	Player2 bluePlayer;

	int selectedPiece;
	int phase = 1;
	int messageTimer = 0;
	int rollTimer = 0;
	int winScreenTimer = 0;
	int captureMessageTimer = 0;
	int roundTimer = 0;
	int timer = 0;
	int bonusTimer = 0;
	int storyPage = 1;
	int waitTicks = 0;

	// constants
	final int levelCount = 1;
	/**
	 * Every array below is sized from levelCount. With levelCount = 1, rolledValues holds 3 entries and
	 * each position array holds 4.
	 */
	final int limit = (levelCount + 1);

	int rolledValues[] = new int[(levelCount + 2)];

	int redPositions[] = new int[levelCount + 3];
	int bluePositions[] = new int[levelCount + 3];
	int greenPositions[] = new int[levelCount + 3];
	int yellowPositions[] = new int[levelCount + 3];
	int lastRollIndex = -1;
	int redSelectedPiece = 0;
	int selectedRoll = 1;

	// constants
	final byte typeOne = 1;
	final byte typeTwo = 2;
	final byte typeThree = 3;
	final byte typeFour = 4;

	// cycles through 1..4 in the refresh loop while playing
	byte drawOrder = 1;
	byte lastFinisher = -1;
	byte pieceFrame = 1;

	// cache...
	private static Image boardImage = null;
	private static Image pieceImage = null;
	private static Image diceImage = null;
	private static Image bigDiceImage = null;
	private static Image glyphSheet1 = null;
	private static Image glyphSheet2 = null;
	private static Image glyphSheet3 = null;
	private static Image capsFontImage = null;
	private static Image winStripImage = null;
	private static Image winImage = null;
	private static Image loseImage = null;
	private static Image labelSheet = null;
	private static Image redMessageImage = null;
	private static Image blueMessageImage = null;
	private static Image greenMessageImage = null;
	private static Image yellowMessageImage = null;
	private static Image messageBgImage = null;
	private static Image cursorImage = null;
	private static Image dialogImage = null;
	private static Image aboutImage = null;
	private static Image helpImage = null;
	private static Image storyImage1 = null;
	private static Image storyImage2 = null;
	private static Image redExplosionImage = null;
	private static Image greenExplosionImage = null;
	private static Image yellowExplosionImage = null;
	private static Image blueExplosionImage = null;
	private static Image currentExplosionImage = null;
	private static Image wallImage = null;
	private static Image doorImage = null;
	private static Image panelImage = null;

	public boolean playEndSound = false;
	public boolean pieceFinished = false;
	public boolean turnBannerShowing = true;
	public boolean backRequested = false;
	public boolean redPieceFinished = false;
	public boolean greenPieceFinished = false;
	public boolean yellowPieceFinished = false;
	public boolean bluePieceFinished = false;
	public boolean altBannerShown = false;
	public boolean saveAvailable = false;

	byte remainingPlayers = 1;
	public boolean flagR = false;
	public boolean busy = false;
	public boolean cueDone = false;
	public boolean captureAnimating = false;
	public boolean captureMessageShowing = false;
	public boolean finished = false;
	public boolean finishMessageShowing = false;
	public boolean autoAdvance = true;
	public boolean autoRollPending = false;
	public boolean bonusPlaying = false;
	public boolean blockingMessage = false;
	public boolean autoRollDone = false;
	public boolean bonusReady = false;
	public boolean waiting = false;
	public boolean bonusPending = false;
	public boolean flagI = false;
	public boolean gameSaved = false;
	public boolean moveLocked = false;
	public boolean moved = false;
	public boolean turnPending = false;
	public boolean flagT = false;
	public boolean flagU = false;
	public boolean continueAvailable = false;
	public boolean moveKeyPressed = false;

	public boolean confirmed = false;
	public boolean downBlocked = false;
	public boolean turnDone = false;
	public boolean complete = false;

	int diceValue = 1;
	int computerDiceValue = 1;

	private static int gameTicks = 0;
	private static int frameStep = 0;
	private static int blueLastPick = 0;
	private static int greenLastPick = 0;
	private static int yellowLastPick = 0;

	// Timer
	Timer tickTimer = null;

	public static int screenState = 0;

	static byte turnBarFrame = 1;

	int idleTicks = 0;

	
	private static final int GAME          = 4;
	private static final int STORYSCREEN   = 10;
	private static final int RESULTSCREEN  = 12;

	/* Game variables */
	private final int LAST_CELL = 56;
	private final int PIECE_COUNT = 4;
	private static Image winScreenImage = null;
		public boolean turnLost = false;
		public boolean opponentTurn = false;
		public boolean diceShown = false;
		public boolean playerFourDone = false;
		public boolean playerTwoDone = false;
		public boolean playerTurn = false;
		public boolean started = false;
		public boolean turnChanged = false;
		public boolean helpShown = false;
		public boolean rolling = false;
		public boolean moving = false;
		public boolean bonus = false;
		public boolean killed = false;

	/*
	 * Constructor to set the attributes of the class
	 */
	GameCanvas(Game game) {
		super();
		// The key code is resolved from the platform's FIRE game action at construction time, so
		// it varies by device.
		fireKeyCode = this.getKeyCode(Canvas.FIRE);
		// calls the loadImages
		loadImages();
		this.game = game;
		screenWidth = this.getWidth();
		screenHeight = this.getHeight();
		redPlayer = new Player2();
		bluePlayer = new Player2();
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
				// The drawOrder value turns 1 to 2 to 3 to 4 and back to 1 only during play, one step
				// for each 500 ms tick.
				if (screenState == GAME) {
					switch (this.drawOrder) {
					case 1:
						drawOrder = 2;
						break;
					case 2:
						drawOrder = 3;
						break;
					case 3:
						drawOrder = 4;
						break;
					case 4:
						drawOrder = 1;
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
			if (screenState == GAME) {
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
			currentTick = System.currentTimeMillis();
			// Integer division truncates, so the logo stays until more than 2 whole seconds have
			// passed, about 3 s in practice. lastTick is set only on the first load, since
			// loadImage skips reloading while cachedImage is non-null.
			if (((currentTick - lastTick) / 1000) > 2) {
				screenState = 1;
				// Clearing cachedImage is what lets the next state load its own picture: loadImage
				// only reads a file while the cache is empty, and the timer restarts from that
				// load.
				cachedImage = null;
				System.gc();
				lastTick = 0;
				currentTick = 0;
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
			currentTick = System.currentTimeMillis();
			// The splash uses >= 5, so it holds for at least 5 whole seconds, unlike the strict >
			// 2 on the logo screen.
			if (((currentTick - lastTick) / 1000) >= 5) {
				screenState = 2;
				lastTick = 0;
				currentTick = 0;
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
				graphics.drawImage(bgImage, 0, 0, 0);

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
				graphics.drawImage(bgImage, 0, 0, 0);
				drawGlyphText(graphics, "BACK".toCharArray(), screenWidth - 34, screenHeight - 15, 0, Font.SIZE_SMALL);
				if (screenState == 5) {
					success = drawSoundToggle(graphics);
				} else if (screenState == 6) {
					success = drawHelpScreen(graphics);
				} else if (screenState == 3) {
					success = drawOpponentSelection(graphics);
					if (!success) {
						// If the opponent list fails to draw, the main menu is used instead.
						screenState = 2;
					}
				} else if (screenState == 7) {
					success = drawAboutScreen(graphics);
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
		case GAME:
		case STORYSCREEN:
		case RESULTSCREEN:
			success = renderState(graphics);
			return;
		default:
			break;
		}
		// Reached only through break, meaning an unknown state or a failed sub-screen draw; play
		// state 4 is used as the fallback.
		screenState = GAME;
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
			// Only opponentCount values 1 to 3 draw a list. Any other value shows only the heading and
			// SELECT, and the method returns false.
			switch (opponentCount) {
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

	public boolean drawOpponentList(int selected, Graphics graphics) {
		boolean success = false;
		// Options start near a third of the width. The highlight box is 8 pixels per character
		// plus 2, and rows are a ninth of the screen height apart.
		int x = ((screenWidth / 3) - 10);
		int y = (screenHeight / 2);
		try {
			for (int i = 0; i < LudoConstants.opponentOptions.length; i++) {
				if (selected == (i + 1)) {
					graphics.setColor(106, 88, 57);
					graphics.fillRect((x - 19), (y - 11), (LudoConstants.opponentOptions[i].toCharArray().length * 8) + 2, 10);
					drawText(graphics, LudoConstants.opponentOptions[i].toCharArray(), x - 17, y - 10);
				} else {
					// Only unselected entries switch to the system font. The highlighted entry
					// keeps whatever font is still set, which after the first pass is this same
					// font.
					graphics.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
					drawText(graphics, LudoConstants.opponentOptions[i].toCharArray(), x - 17, y - 10);
				}
				y += screenHeight / 9;
			}
			success = true;
		} catch (Exception ex) {

		}
		return success;
	}

	// draws the part of the win strip that belongs to the player who finished last
	public boolean drawWinStrip(Graphics graphics) {
		boolean success = false;
		try {
			// Only lastFinisher values 1 to 4 draw a region and return true. The initial -1, or any
			// other value, draws nothing and returns false.
			switch (lastFinisher) {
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


/**
 * Draws the current screen into the back buffer, then blits it to the given Graphics. Returns true
 * once the switch completes without an exception. Any exception is swallowed, and the buffer from
 * the previous frame, or a partial one, is still copied to the screen.
 */
public boolean renderState(Graphics graphics) {
	
			boolean flag = false;
			  
		try {
		// The buffer is created once, at the screen size known on the first call. screenWidth and
		// screenHeight must be set before that call, because a later size change does not recreate
		// the buffer.
		if (backBuffer == null) {
		backBuffer = Image.createImage(screenWidth, screenHeight);
		this.bufferGraphics = backBuffer.getGraphics();
		}
		switch (screenState) {
		case GAME:
			// playerFinished selects between normal play and the transition phase in the else branch
			// further down, which runs the intro countdown and resolves a finished move.
			if(!playerFinished){
		    // One-time setup for a loaded game. It runs only while restorePending is set, and clears
		    // that flag at the end.
		    if(restorePending){
		    	// Leaves selectedPiece unchanged when all four entries of redPositions equal
		    	// LAST_CELL.
		    	for(int i=0;i<PIECE_COUNT;i++){
					if(redPositions[i]!=LAST_CELL){
						selectedPiece=i;
						break;
					}
				}
				// remainingPlayers starts at opponentCount and drops by one for each side whose four
				// pieces all sit at LAST_CELL.
				remainingPlayers=opponentCount;
				/* pieces to be displayed according to no. of players */
				startTeams(opponentCount);
				
				switch(opponentCount){
				case 1:// one player Game
					redPlayer.setWinner(false);
							
					bluePlayer.setWinner(false);
					restorePieces(graphics,redPlayer);
					restorePieces(graphics,bluePlayer);
					// Winning order is opponentCount - remainingPlayers after the decrement. For example,
					// with opponentCount = 2, the first side found gets position 1 and the next gets 2.
					// The checks run in the fixed order A, D, B, C, so that order breaks ties
					// between sides found in the same frame.
					if(redPositions[0]==LAST_CELL 
							&& redPositions[1]==LAST_CELL 
							&& redPositions[2]==LAST_CELL 
							&& redPositions[3]==LAST_CELL){
						redPlayer.setWinner(true);
						remainingPlayers-=1;
						redPlayer.setPosition((byte)(opponentCount-remainingPlayers));
					}
					
					if(bluePositions[0]==LAST_CELL 
							&& bluePositions[1]==LAST_CELL 
							&& bluePositions[2]==LAST_CELL 
							&& bluePositions[3]==LAST_CELL){
						
						bluePlayer.setWinner(true);
						remainingPlayers-=1;
						bluePlayer.setPosition((byte)(opponentCount-remainingPlayers));
					}
					
					break;
				case 2:// two players game
					redPlayer.setWinner(false);
					
					bluePlayer.setWinner(false);
					yellowPlayer.setWinner(false);
					restorePieces(graphics,redPlayer);
					restorePieces(graphics,yellowPlayer);
					restorePieces(graphics,bluePlayer);
					if(redPositions[0]==LAST_CELL 
							&& redPositions[1]==LAST_CELL 
							&& redPositions[2]==LAST_CELL 
							&& redPositions[3]==LAST_CELL){
					
						redPlayer.setWinner(true);
						remainingPlayers-=1;
						redPlayer.setPosition((byte)(opponentCount-remainingPlayers));
					
					}
					
					if(bluePositions[0]==LAST_CELL 
							&& bluePositions[1]==LAST_CELL 
							&& bluePositions[2]==LAST_CELL 
							&& bluePositions[3]==LAST_CELL){
					
						bluePlayer.setWinner(true);
						remainingPlayers-=1;
						bluePlayer.setPosition((byte)(opponentCount-remainingPlayers));
						
					
					}
					if(yellowPositions[0]==LAST_CELL 
							    && yellowPositions[1]==LAST_CELL 
							    && yellowPositions[2]==LAST_CELL 
							    && yellowPositions[3]==LAST_CELL){
					
						
						yellowPlayer.setWinner(true);
						remainingPlayers-=1;
						yellowPlayer.setPosition((byte)(opponentCount-remainingPlayers));
						
						
					}
				
					break;
				case 3: // three players game
					redPlayer.setWinner(false);
					bluePlayer.setWinner(false);
					yellowPlayer.setWinner(false);
					greenPlayer.setWinner(false);
					restorePieces(graphics,redPlayer);
					restorePieces(graphics,yellowPlayer);
					restorePieces(graphics,bluePlayer);		
					restorePieces(graphics,greenPlayer);
				if(redPositions[0]==LAST_CELL 
						&& redPositions[1]==LAST_CELL 
						&& redPositions[2]==LAST_CELL 
						&& redPositions[3]==LAST_CELL){
							
					redPlayer.setWinner(true);
					remainingPlayers-=1;
					redPlayer.setPosition((byte)(opponentCount-remainingPlayers));
					
				}
				
				if( bluePositions[0]==LAST_CELL 
						&& bluePositions[1]==LAST_CELL 
						&& bluePositions[2]==LAST_CELL 
						&& bluePositions[3]==LAST_CELL){
							
					bluePlayer.setWinner(true);
					remainingPlayers-=1;
					bluePlayer.setPosition((byte)(opponentCount-remainingPlayers));
					
				}
				
					if( yellowPositions[0]==LAST_CELL 
						    && yellowPositions[1]==LAST_CELL 
						    && yellowPositions[2]==LAST_CELL 
						    && yellowPositions[3]==LAST_CELL){
						yellowPlayer.setWinner(true);
						remainingPlayers-=1;
						yellowPlayer.setPosition((byte)(opponentCount-remainingPlayers));
					
				}
				
					if( greenPositions[0]==LAST_CELL 
					    && greenPositions[1]==LAST_CELL 
					    && greenPositions[2]==LAST_CELL 
					    && greenPositions[3]==LAST_CELL){
						greenPlayer.setWinner(true);
						remainingPlayers-=1;
						greenPlayer.setPosition((byte)(opponentCount-remainingPlayers));
					}
				break;
					
				}
					
					// Resets the per-turn state, whatever opponentCount is. The red side always takes
					// the first turn.
					rolledValues[0] = 0;
					rolledValues[1] = 0;
					rolledValues[2] = 0;
					lastRollIndex = -1;
					playerFinished = false;
					pieceFinished=false;
					autoRollPending=false;
					selectedRoll=1;
					restorePending = false;
					diceRolling = false;
					pieceFrame  = 1;
					phase=1;
					turnBannerShowing=true;
					redPlayer.setChance(true);
					pieceFinished=false;
					finished = false;
					blockingMessage = false;
					altBannerShown = false;
					messageTimer = 0;
					gameSaved = false;
					captureMessageShowing = false;
					captureAnimating = false;
					captureFrame = 0;
					diceValue = 1;
					computerDiceValue = 1;
					winScreenTimer=0;
				
				
				}
		    
	     // Only one of the capture message, piece-finished message and turn-banner branches runs
	     // per frame, in that priority. Each one sets blockingMessage to hold off the automatic
	     // move and the dice roll below until its frame timer expires.
	     if(captureMessageShowing){
	    	
	    	     captureMessageTimer++;
	    	    
       	         bufferGraphics.drawImage(messageBgImage,  0, 0, bufferGraphics.TOP | bufferGraphics.LEFT);
        	     drawDoors(bufferGraphics);
        	     drawPieces(bufferGraphics);
                 blitImage(bufferGraphics, screenWidth / 2 - 77, screenHeight - 122, dialogImage, 0, 0, 159, 17);
                 blitImage(bufferGraphics, screenWidth / 2 - 50, screenHeight - 107, dialogImage, 24, 18, 110, 13);
                 blockingMessage = true;            	        	

                 // The capture message stays up for 200 frames, and the piece-finished message below
                 // for 100.
                 if (captureMessageTimer >= 200) {            	
                	 captureMessageTimer = 0;
                	 captureMessageShowing = false;
                	 blockingMessage = false;
                        }	
                    }

				 else if(pieceFinished && !captureMessageShowing){   
                    roundTimer++;
                    finishMessageShowing = true;
			        bufferGraphics.drawImage(messageBgImage, 0, 0, bufferGraphics.TOP | bufferGraphics.LEFT);
			        drawDoors(bufferGraphics);
			        drawPieces(bufferGraphics);

                    blitImage(bufferGraphics, screenWidth / 2 - 70, screenHeight - 122, dialogImage, 9, 176, 150, 17);
                    blitImage(bufferGraphics, screenWidth / 2 - 65, screenHeight - 107, dialogImage, 10, 194, 150, 17);
                    blockingMessage = true;
      			            			                			                			
                    if (roundTimer >= 100) {
                    	 roundTimer = 0;
                         pieceFinished = false;
                         blockingMessage = false;  
                         finishMessageShowing = false;
				    }
           	    }

				else if(turnBannerShowing==true && !captureMessageShowing && !finishMessageShowing){
					messageTimer++;

                    // The back-confirmation prompt takes precedence over any turn banner.
                    if (backRequested) {
                    	 bufferGraphics.drawImage(messageBgImage, 0, 0, bufferGraphics.TOP | bufferGraphics.LEFT);
			             drawDoors(bufferGraphics);
		                 drawPieces(bufferGraphics);
		                 blitImage(bufferGraphics, screenWidth / 2 - 58, screenHeight - 120, dialogImage, 17, 212, 126, 18);
                         blitImage(bufferGraphics, screenWidth / 2 - 58, screenHeight - 104, dialogImage, 21, 231, 116, 17);
                         blockingMessage = true;
                         
                       }else if(opponentCount == 1){
                   	
                   	if(altBannerShown == true){
                   		
                   		bufferGraphics.drawImage(messageBgImage, 0, 0, bufferGraphics.TOP | bufferGraphics.LEFT);
                   	    drawDoors(bufferGraphics);
                   	 	bufferGraphics.drawImage(blueMessageImage, 119, 22, bufferGraphics.TOP | bufferGraphics.LEFT);
                   	  	drawPieces(bufferGraphics);
                   	  	blitImage(bufferGraphics, screenWidth / 2 - 63, screenHeight - 120, dialogImage, 18, 92, 125, 17);
                   	    blitImage(bufferGraphics, screenWidth / 2 - 38, screenHeight - 104, dialogImage, 40, 110, 80, 16);
                   	    blockingMessage = true;
                   	      }
                   	 else{
                   		 bufferGraphics.drawImage(messageBgImage, 0, 0, bufferGraphics.TOP | bufferGraphics.LEFT);
			             drawDoors(bufferGraphics);
                   	     bufferGraphics.drawImage(redMessageImage, 21, 120, bufferGraphics.TOP | bufferGraphics.LEFT);
                   	  	 drawPieces(bufferGraphics);
                   	  	 blitImage(bufferGraphics, screenWidth / 2 - 56, screenHeight - 108, dialogImage, 25, 145, 112, 13);
                   	  	 blitImage(bufferGraphics, screenWidth / 2 - 62, screenHeight - 123, dialogImage, 20, 127, 124, 17);
                   	     blockingMessage = true;
                   		 
                   	     }
                   	
                   }
					else if(opponentCount == 2){      
	                		   	
						if(yellowPlayer.getChance()){
						
							bufferGraphics.drawImage(messageBgImage, 0, 0, bufferGraphics.TOP | bufferGraphics.LEFT);
							drawDoors(bufferGraphics);
							bufferGraphics.drawImage(yellowMessageImage, 21, 22, bufferGraphics.TOP | bufferGraphics.LEFT);
							drawPieces(bufferGraphics);
							blitImage(bufferGraphics, screenWidth / 2 - 60, screenHeight - 120, dialogImage, 14, 60, 131, 13);
        	    			blitImage(bufferGraphics, screenWidth / 2 - 60, screenHeight - 104, dialogImage, 24, 74, 114, 17);
							blockingMessage = true;
		                       	 
		                   } 
						
		                   else if(bluePlayer.getChance()){
		                	   
		                	   bufferGraphics.drawImage(messageBgImage, 0, 0, bufferGraphics.TOP | bufferGraphics.LEFT);
							   drawDoors(bufferGraphics);
							   bufferGraphics.drawImage(blueMessageImage, 119, 22, bufferGraphics.TOP | bufferGraphics.LEFT);
			                   drawPieces(bufferGraphics);
			                   blitImage(bufferGraphics, screenWidth / 2 - 60, screenHeight - 120, dialogImage, 22, 32, 116, 13);
	        	     	       blitImage(bufferGraphics, screenWidth / 2 - 60, screenHeight - 104, dialogImage, 24, 74, 114, 17);
			                   blockingMessage = true;
		                   }
		                		   
		                   else{
		                		  bufferGraphics.drawImage(messageBgImage, 0, 0, bufferGraphics.TOP | bufferGraphics.LEFT);
		       					 drawDoors(bufferGraphics);
		                		  bufferGraphics.drawImage(redMessageImage, 21, 120, bufferGraphics.TOP | bufferGraphics.LEFT);
		                		  drawPieces(bufferGraphics);
		                		  blitImage(bufferGraphics, screenWidth / 2 - 56, screenHeight - 108, dialogImage, 25, 145, 112, 13);
		                		  blitImage(bufferGraphics, screenWidth / 2 - 62, screenHeight - 123, dialogImage, 20, 127, 124, 17);
		                		  blockingMessage = true;
		                		  
		                		   }
		                   }
		                   else if (opponentCount == 3) {
		                	   
		                	   if (yellowPlayer.getChance()){
		                		   
		                		   bufferGraphics.drawImage(messageBgImage, 0, 0, bufferGraphics.TOP | bufferGraphics.LEFT);
		       					   drawDoors(bufferGraphics);
		                		   bufferGraphics.drawImage(yellowMessageImage, 21, 22, bufferGraphics.TOP | bufferGraphics.LEFT);
			                	   drawPieces(bufferGraphics);
			                	   blitImage(bufferGraphics, screenWidth / 2 - 60, screenHeight - 120, dialogImage, 14, 60, 131, 13);
		        	               blitImage(bufferGraphics, screenWidth / 2 - 60, screenHeight - 104, dialogImage, 24, 74, 114, 17);
			                	   blockingMessage = true;
			                	   
		                   }
		                   else if(greenPlayer.getChance()){
		                	   
		                	   bufferGraphics.drawImage(messageBgImage, 0, 0, bufferGraphics.TOP | bufferGraphics.LEFT);
			   					drawDoors(bufferGraphics);
		                	   bufferGraphics.drawImage(greenMessageImage, 118, 121, bufferGraphics.TOP | bufferGraphics.LEFT);
		                	   drawPieces(bufferGraphics);
				               blitImage(bufferGraphics, screenWidth / 2 - 60, screenHeight - 120, dialogImage, 16, 46, 127, 13);
				               blitImage(bufferGraphics, screenWidth / 2 - 60, screenHeight - 104, dialogImage, 24, 74, 114, 17);
				               blockingMessage = true;
		                	   
		                   }
		                   else if(bluePlayer.getChance()){
		                	   
		                	   bufferGraphics.drawImage(messageBgImage, 0, 0, bufferGraphics.TOP | bufferGraphics.LEFT);
			   					drawDoors(bufferGraphics);
			                   bufferGraphics.drawImage(blueMessageImage, 119, 22, bufferGraphics.TOP | bufferGraphics.LEFT);
		                	   drawPieces(bufferGraphics);
		                	   
			                   blitImage(bufferGraphics, screenWidth / 2 - 50, screenHeight - 120, dialogImage, 22, 32, 116, 13);
					           blitImage(bufferGraphics, screenWidth / 2 - 50, screenHeight - 104, dialogImage, 24, 74, 114, 17);
					           blockingMessage = true;
		                	   
		                   }else{
		                		   
		                	   bufferGraphics.drawImage(messageBgImage, 0, 0, bufferGraphics.TOP | bufferGraphics.LEFT);
			   					drawDoors(bufferGraphics);
			                   bufferGraphics.drawImage(redMessageImage, 21, 120, bufferGraphics.TOP | bufferGraphics.LEFT);
		                	   drawPieces(bufferGraphics);
		                	   blitImage(bufferGraphics, screenWidth / 2 - 56, screenHeight - 108, dialogImage, 25, 145, 112, 13);
		                	   blitImage(bufferGraphics, screenWidth / 2 - 62, screenHeight - 123, dialogImage, 20, 127, 124, 17);
		                	   blockingMessage = true;
		                	   
		                   }
		                 }
                  
                          // After 70 frames, a back prompt is dismissed without ending the turn.
                          // Otherwise turnBannerShowing is cleared, which ends banner display and lets
                          // normal board drawing begin.
                          if (messageTimer >= 70) {
           	                  messageTimer = 0;
                              if (backRequested) {
       			              backRequested = false;
       			              blockingMessage = false;
                       }else{
                    	   turnBannerShowing = false;
                    	    altBannerShown = false;
                    	    flagR = false;
           	                cueDone = false;
           	                busy = false;
           	                blockingMessage = false;
                       }
		          }
                                  
               }
                else {
			       bufferGraphics.drawImage(boardImage, 0, 0, bufferGraphics.TOP | bufferGraphics.LEFT);
		           drawDoors(bufferGraphics);
		           drawPieces(bufferGraphics);
	               // The SAVE soft-key label and saveAvailable are only offered on the red
	               // side's turn while no message is blocking.
	               if (redPlayer.getChance() && !blockingMessage){
            	      drawGlyphText(bufferGraphics, "SAVE".toCharArray(), 2,screenHeight -13, 0, 8);			          	
                      saveAvailable = true;
                      }else {			
                	      saveAvailable = false;
                         }
                }
                
                if (!redPlayer.getChance()){
                	saveAvailable = false;
                }
                // The "GAME SAVED" notice shares messageTimer with the turn banner. It clears after
                // 40 frames.
                if (gameSaved) {
               	    messageTimer++;
    		        blockingMessage = true;
	                
                    drawGlyphText(bufferGraphics, "GAME SAVED".toCharArray(), screenWidth / 2 - 38, screenHeight-109, 0, 8);
    
               	   if (messageTimer >= 40){
                    messageTimer = 0;
                    gameSaved = false;
                    blockingMessage = false;
               	 }
               }
			      	
			      	drawRolledValues(bufferGraphics);
			      	drawTurnBar(bufferGraphics);
 					drawCursor(bufferGraphics,selectedRoll);
 					
 					 if(leavingHome){
	                       stepOutOfHome();
	                       }
					      
					 if(animating || captureMade){  
	                        processCurrentTurn();
	                       }
					 // processCurrentTurn is called once for each of the PIECE_COUNT pieces while
					 // captureMade stays set. The loop re-checks captureMade on every pass, so it
					 // stops calling once processCurrentTurn clears the flag.
					 for(int i=0;i<PIECE_COUNT;i++){
					      if(captureMade){
					    	 processCurrentTurn();
					      }}
					 
					 if(leavingHome){
					   drawOpenDoor(bufferGraphics);
					        }
			      	
					if(autoRollDone){ 
	       				  if(bonusReady){
	       						timer++;
	       						if(timer>70){
	       							timer=0;
	       							bonusReady=false;
	       						}
	       				    }
                    
				        // The automatic move for non-A sides fires only after 50 idle frames with
				        // nothing animating, pending or blocking, so each step is visible before
				        // the next one.
				        if(!redPlayer.getChance()&&!bonusReady&& phase==2 && screenState==GAME && !animating && !leavingHome && !captureMade && !blockingMessage){   
					         if(idleTicks<50){
					        	idleTicks++; 
					    	  }
			                 else{
			                idleTicks = 0;
			                playComputerMove();
		                         }
				          }
			        }
					
		            drawDice(bufferGraphics, diceRolling);	
					// While rolling, computerDiceValue is re-randomised every frame to animate the die. The
					// value drawn in frame 50 is the one recordRoll sees.
					if (autoRollPending&& !blockingMessage) {

						rollTimer++;
						diceRolling = true;
						computerDiceValue = randomRange(1,6);
						drawDice(bufferGraphics, diceRolling);
						if (rollTimer >= 50) {
							rollTimer = 0;
							diceRolling = false;
							recordRoll();	
						}
					}
		            
		            // Indicators are redrawn during the bonus notice, which lasts 50 frames.
		            if (bonusPending &&blockingMessage){
		                  bonusTimer++;
		                  drawTurnBar(bufferGraphics);
		                  
		                  if (bonusTimer >= 50){
		                  bonusTimer = 0;
           	              bonusPending = false;
		                  blockingMessage = false;
		            }
		        }
		            
                // End-of-round message held for 100 frames. It uses roundTimer, which the
                // piece-finished branch also uses.
                if (finished && blockingMessage) {

                           roundTimer++;
		                   switch(opponentCount){ 
		                
		                   case 1:
		                	   bufferGraphics.drawImage(messageBgImage, 0, 0, bufferGraphics.TOP | bufferGraphics.LEFT);
								drawDoors(bufferGraphics);
		                	   bufferGraphics.drawImage(blueMessageImage, 119, 22, bufferGraphics.TOP | bufferGraphics.LEFT);
		                            drawPieces(bufferGraphics);
				      		        drawRolledValues(bufferGraphics);
				      		        drawTurnBar(bufferGraphics);
				                    drawCursor(bufferGraphics, selectedRoll);
				                    blitImage(bufferGraphics, screenWidth / 2 - 35, screenHeight - 104, dialogImage, 40, 110, 80, 16);
				                    blitImage(bufferGraphics, screenWidth / 2 - 60, screenHeight - 120, dialogImage, 18, 92, 125, 17);
			                	   break;
		                	   
		                   case 2:
		                	       bufferGraphics.drawImage(messageBgImage, 0, 0, bufferGraphics.TOP | bufferGraphics.LEFT);
								   drawDoors(bufferGraphics);
						           bufferGraphics.drawImage(yellowMessageImage, 21, 22, bufferGraphics.TOP | bufferGraphics.LEFT);
				                   drawPieces(bufferGraphics);
		                	       drawRolledValues(bufferGraphics);
				      		       drawTurnBar(bufferGraphics);
				                   drawCursor(bufferGraphics, selectedRoll);
				                   blitImage(bufferGraphics, screenWidth / 2 - 60, screenHeight - 120, dialogImage, 14, 60, 131, 13);
				      		       blitImage(bufferGraphics, screenWidth / 2 - 45, screenHeight - 104, dialogImage, 24, 74, 114, 17);
			                	break;
		                	   
		                   case 3:
		                	        bufferGraphics.drawImage(messageBgImage, 0, 0, bufferGraphics.TOP | bufferGraphics.LEFT);
									drawDoors(bufferGraphics);
									bufferGraphics.drawImage(yellowMessageImage, 21, 22, bufferGraphics.TOP | bufferGraphics.LEFT);
			                        drawPieces(bufferGraphics);
	                	            drawRolledValues(bufferGraphics);
			      		            drawTurnBar(bufferGraphics);
			                        drawCursor(bufferGraphics, selectedRoll);
			                        blitImage(bufferGraphics, screenWidth / 2 - 60, screenHeight - 120, dialogImage, 14, 60, 131, 13);
			      		            blitImage(bufferGraphics, screenWidth / 2 - 45, screenHeight - 104, dialogImage, 24, 74, 114, 17);
		                	       break;
		                	   
		                   default:
		                	       break;
		                   }
		                   
		                 if (roundTimer >= 100){
                         roundTimer = 0;
                         blockingMessage = false;
            	         finished = false;
	           	     	} 
		             }	
		           
	          }else{
		           	  // Transition phase, entered when playerFinished is set. The cached cachedImage is
		           	  // dropped and a garbage collection is requested, to free memory before the
		           	  // win screen is drawn.
		           	  blockingMessage =false;
		           	  cachedImage = null;
		      	      System.gc();
		              pieceFinished = false;
		              selectedPiece = 0;
	                 if(!redPlayer.getChance()){
	                	 turnBannerShowing = true;
           	            	   }
                     
                  // Shows the win screen for 89 frames, after which the else branch resumes play.
                  if(++winScreenTimer<90){	  
		           	 bufferGraphics.drawImage(winScreenImage, 0, 0, bufferGraphics.TOP
		           			 | bufferGraphics.LEFT);
		           	  drawWinStrip(bufferGraphics);
		              
		               if (!flag) {
		               // flag is still false at this point in every pass, so labelLines is rewrapped on
		               // each frame of the countdown.
		               labelLines = wrapText("Game Name........", 0, 0);
		               }
		           }
                  else {
                	  	currentTick = System.currentTimeMillis();
     		           	// lastTick and currentTick both end up at 0. The timestamp taken just
     		           	// above is overwritten at once.
     		           	lastTick = 0;
     		            currentTick = 0;
     	               turnBannerShowing = true;
     	               finishMessageShowing = false;
     	                         	
     	                   if(playerFinished){
     	        		    	  // The pending move is resolved only when rolledValues[2] is non-zero.
     	        		    	  if(rolledValues[2]!=0){
	                         nextTurn();
	                         diceRolling = false;
     	        		    	  }
                         }
                                  playerFinished = false;
		              winScreenTimer=0;
            	              // When no players remain, control moves to the result screen, RESULTSCREEN, and
            	              // playEndSound is set.
            	              if (remainingPlayers==0){
            	                 screenState = RESULTSCREEN;
            	                 playEndSound = true;
		      	                 repaint();
		                   }
                                  lastTick = System.currentTimeMillis();
            	                  lastFrameTime = System.currentTimeMillis();
		                          pieceFrame = 1;  
		                   }  
		           // Schedules the next frame, so the game screen keeps redrawing itself for as
		           // long as it is current.
		           repaint();  
}
       
			break;
		case STORYSCREEN:
			flag = drawInfoScreen(bufferGraphics, storyPage, (byte) 2);
			break;
		case RESULTSCREEN:
			flag = drawInfoScreen(bufferGraphics, storyPage, (byte) 3);
			break;
		default:
			break;
		}

		// Set whether or not a screen was drawn, so drawInfoScreen's return value is discarded. Only
		// an exception leaves the result false.
		flag = true;
	} catch (Exception ex) {

	}
    
	graphics.drawImage(backBuffer, 0, 0, Graphics.TOP | Graphics.LEFT);
	return flag;

}


	/**
	 * Draws the menu entries centred horizontally at 8 px per character, one every 20 px. For
	 * example, "CONTINUE" is 64 px wide, so it starts at screenWidth/2 - 32. Always returns true,
	 * even if drawing throws.
	 */
	private boolean drawMenu(Graphics g) {
		try {

			int height = 0;
			// The first entry's y comes from the option count and the font height.
			height = screenHeight / LudoConstants.menuItems.length - smallFont.getHeight() + 26;

			g.setColor(0xffffff);
			// Entry 0 of the shared LudoConstants.menuItems array is rewritten on every draw. With no saved
			// game it becomes empty, taking up a slot with zero width.
			if (continueAvailable) {
				LudoConstants.menuItems[0] =  "CONTINUE";
			} else {
				LudoConstants.menuItems[0] =  "";
			}

			for (int i = 0; i < LudoConstants.menuItems.length; i++) {
				int x = screenWidth / 2;
				if (i == menuSelection) {
					x = x - LudoConstants.menuItems[i].toCharArray().length*8 /2;

					g.setColor(0x6a5839);

					// Highlight bar 2 px wider than the text and 10 px tall, starting 1 px above
					// the text's baseline y.
					g.fillRect(x - 2, height - 1,
							LudoConstants.menuItems[i].toCharArray().length*8 + 2, 10);

					drawText(g, LudoConstants.menuItems[i].toCharArray(), x, height);
				} else {
					x = x - LudoConstants.menuItems[i].toCharArray().length*8 /2;
					drawText(g, LudoConstants.menuItems[i].toCharArray(), x, height);
				}

				height += 20;

			}

			
			g.setColor(0xb84c68);
			drawGlyphText(g, "SELECT".toCharArray(), 2, screenHeight -17,0,8);
			
		
		} catch (Exception ex) {

		}
		return true;

	}

	/**
	 * Loads only the images that are still null, so repeated calls are cheap. Returns false if any
	 * load throws. Images loaded before the failure are kept.
	 */
	public static boolean loadFonts() {
		boolean loadFlag = false;
		try {
			if (bgImage == null) {
				bgImage = Image.createImage("/storyBg.png"); 
				System.out.println("bgImage initiated");
			}
            
            if(fontImage == null)
            	fontImage = Image.createImage("/Font8x8.png");

            if(capsFontImage == null)
            	capsFontImage = Image.createImage("/font-main8by9.png");

			loadFlag = true;
		} catch (Exception ex) {

		}
		return loadFlag;

	}

	/**
	 * Same load-if-null pattern for the game images. The first failure stops the rest from loading
	 * and returns false, and a later call retries only the ones still null.
	 */
	public static boolean loadImages() {
		boolean loadFlag = false;
		try {
			if (boardImage == null) {
				boardImage = Image.createImage("/board.png");
			}
            if(pieceImage == null) {
             	pieceImage = Image.createImage("/piece.png");
			}
			if (diceImage == null) {
				diceImage = Image.createImage("/dice.png");
				
			}
			if (bigDiceImage == null) {
				bigDiceImage = Image.createImage("/bigdice.png");
				
			}	
			if (winStripImage == null) {
				winStripImage = Image.createImage("/winStrip.png");
			}
			if (winScreenImage == null) {
				winScreenImage = Image.createImage("/winScreen.png");
			}
			if (loseImage == null) {
				loseImage = Image.createImage("/lose.png");
			}
			if (labelSheet == null) {
				labelSheet = Image.createImage("/Win_Lose.png");
			}
			if (winImage == null) {
				 winImage = Image.createImage("/win.png");
			  }
			
			 if (dialogImage == null) {
				 dialogImage = Image.createImage("/home.png");
			  }
			 if (wallImage == null) {
					wallImage = Image.createImage("/wall.png");
			 }
			 if(messageBgImage == null){
		        messageBgImage = Image.createImage("/message_bg.png");
		        }
            if(cursorImage == null){
		        cursorImage = Image.createImage("/scrollcursor.png");
		        }
            if (storyImage1 == null) {
			storyImage1 = Image.createImage("/story1.png");
			}
           if (storyImage2 == null) {
		    storyImage2 = Image.createImage("/story2.png");
		       }
           if (helpImage == null) {
			   helpImage = Image.createImage("/helpScreen.png");
		      }
           if (aboutImage == null) {
			aboutImage = Image.createImage("/aboutScreen.png");
		       }
           if(redMessageImage == null){
		    redMessageImage = Image.createImage("/message_red.png");
		      }
           if(blueMessageImage == null){
		    blueMessageImage = Image.createImage("/message_blue.png");
		      }
           if(yellowMessageImage == null){
		      yellowMessageImage = Image.createImage("/message_yellow.png");
		    }
           if(greenMessageImage == null){
		      greenMessageImage = Image.createImage("/message_green.png");
		      }
           if (doorImage == null) {
				doorImage = Image.createImage("/doors.png");
		     }
            if (redExplosionImage == null) {
				redExplosionImage = Image.createImage("/red-explosion.png");
			 }
			 if(yellowExplosionImage == null){
			    yellowExplosionImage = Image.createImage("/yellow-explosion.png");
			    }
			 if(greenExplosionImage == null){
			    greenExplosionImage = Image.createImage("/green-explosion.png");
			    }
			 if(blueExplosionImage == null){
			    blueExplosionImage = Image.createImage("/blue-explosion.png");
			    } 
			loadFlag = true;
		} catch (Exception e) {
			System.out.println("Error IN initImages() : " + e.toString());
		}
		return loadFlag;
	}

	/**
	 * Releases the board, dice, explosion and sheet images, so a later loadImages reloads only
	 * those. Fonts, dialog, message and story images stay loaded.
	 */
	public static boolean unloadImages() {
		boolean unloadFlag = false;
		try {
			boardImage = null;
			pieceImage = null;
			
			redExplosionImage = null;
		    yellowExplosionImage = null;
			greenExplosionImage = null;
			blueExplosionImage = null;
			
			bigDiceImage = null;
			diceImage = null;
			winStripImage = null;
			
            wallImage = null;
               doorImage = null;
		
			unloadFlag = true;
		} catch (Exception ex) {

		}
        System.gc();
		return unloadFlag;
	}

	/**
	 * Creates a MIDI player for the given index without starting it. Any exception turns audio off
	 * for the rest of the session. Returns true even for an index with no case, where nothing is
	 * created.
	 */
	public boolean loadMusic(int musicidx) {
		boolean loadFlag = false;
		audioLoading = true;
		try {
			String mediaType = "audio/midi";
			switch (musicidx) {
			case 0:
				
				introPlayer = Manager
						.createPlayer(getClass().getResourceAsStream("/sound/JangoIntro.mid"),mediaType);
				break;
				
			case 1:	      
				
				loseMusicPlayer = Manager
						.createPlayer(getClass().getResourceAsStream("/sound/UnSuccessfulLevelComplete.mid"),mediaType);
			    break;
			case 2:
				
				winMusicPlayer = Manager
						.createPlayer(getClass().getResourceAsStream("/sound/Win.mid"),mediaType);
			    break;
			default:
				break;
			}
			loadFlag = true;
		} catch (Exception ex) {
			audioLoading = false;
			audioEnabled = false;

		}
		return loadFlag;
	}

	/**
	 * Closes any current players, then loads and starts the requested track. An index other than 1
	 * or 2 plays the intro, so an unknown index still reaches introPlayer. With audio disabled, it
	 * returns true without doing anything.
	 */
	public boolean playMusic(int musicidx) {
		boolean playFlag = false;
		if (audioEnabled) {
			try {
				closePlayers();
				// Its return value is ignored. If loading failed, the player used below may be
				// null or out of date, and the resulting exception is caught and the players are
				// closed.
				loadMusic(musicidx);
				switch (musicidx) {
				
				case 1:
					if (loseMusicPlayer.getState() != Player.STARTED)
						loseMusicPlayer.start();
					break;
				case 2:
					if (winMusicPlayer.getState() != Player.STARTED)
						winMusicPlayer.start();
					break;
				default:
					if (introPlayer.getState() != Player.STARTED)
						introPlayer.start();
					break;
				}

				playFlag = true;
			} catch (Exception ex) {
				closePlayers();
			}
		} else {
			playFlag = true;

		}
		return playFlag;
	}

	/**
	 * Stops one player: 1 and 2 pick the effect players, and any other value picks the theme
	 * player. Nothing is stopped while sound is off, and the method then returns false. It also
	 * returns false when the player throws, which includes the case where the player is null.
	 */
	public boolean stopSound(int musicidx) {
		boolean z = false;
		if (audioEnabled) {
			try {
				switch (musicidx) {
					case 1:
						// 400 is Player.STARTED in the Mobile Media API, so only a playing player
						// is stopped. Stopping a player in another state is skipped.
						if (loseMusicPlayer.getState() == 400) {
							loseMusicPlayer.stop();
						}
						break;
					case 2:
						if (winMusicPlayer.getState() == 400) {
							winMusicPlayer.stop();
						}
						break;
					default:
						if (introPlayer.getState() == 400) {
							introPlayer.stop();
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
				introPlayer.close();
				introPlayer = null;
			} catch (Exception exception) {
			}
			try {
				loseMusicPlayer.close();
				loseMusicPlayer = null;
			} catch (Exception exception) {
			}
			try {
				winMusicPlayer.close();
				winMusicPlayer = null;
			} catch (Exception exception) {
			}
			z = true;
		} catch (Exception exception) {
			introPlayer = null;
			loseMusicPlayer = null;
			winMusicPlayer = null;
		}
		return z;
	}

	/** Draws the help pages (mode 2) or the results of every player (mode 3). */
	public boolean drawInfoScreen(Graphics graphics, int page, byte mode) {
		boolean z = false;
		try {
			graphics.setColor(255, 255, 0);
			graphics.fillRect(0, 0, screenWidth, screenHeight);
			// Only the result screen (12) swaps the background for the win or lose image. Which
			// one is shown depends only on redPlayer's result being 1.
			if (screenState != RESULTSCREEN) {
				// Anchor 20 is Graphics.TOP | LEFT, the same as the 0x10 | 4 used below.
				graphics.drawImage(bgImage, 0, 0, 20);
			} else if (redPlayer.getPosition() == 1) {
				// playEndSound is cleared right after use, so the end sound plays once even though
				// this runs on every repaint.
				if (playEndSound) {
					playMusic(2);
				}
				playEndSound = false;
				graphics.drawImage(winImage, 0, 0, 20);
			} else {
				if (playEndSound) {
					playMusic(1);
				}
				playEndSound = false;
				graphics.drawImage(loseImage, 0, 0, 20);
			}
			graphics.setColor(0, 0, 0);
			switch (mode) {
				case 2:
					switch (storyPage) {
						case 1:
							graphics.drawImage(storyImage1, screenWidth / 2 - 60, screenHeight / 2 - 70, 0x10 | 4);
							blitImage(graphics, screenWidth / 2 - 3, screenHeight - 20, cursorImage, 11, 0, 11, 9);
							break;
						case 2:
							graphics.drawImage(storyImage2, screenWidth / 2 - 60, screenHeight / 2 - 70, 0x10 | 4);
							blitImage(graphics, screenWidth / 2 - 3, screenHeight - 30, cursorImage, 0, 0, 11, 9);
							break;
						default:
							break;
					}
					break;
				case 3:
					// The rows sit at fixed offsets of -40, -20, 0 and +20 from the screen centre.
					// bluePlayer always takes the 0 row, and yellowPlayer the -20 row, whatever
					// the opponent count. Results 0 to 3 each pick a label from labelSheet, and
					// any other value draws no label.
					switch (opponentCount) {
						case 1:
							if (redPlayer.getPlay()) {
								blitImage(graphics, screenWidth / 2 - 70, screenHeight / 2 - 40, labelSheet, 0, 0, 80, 13);
								switch (redPlayer.getPosition()) {
									case 0:
										blitImage(graphics, screenWidth / 2 + 25, screenHeight / 2 - 40, labelSheet, 120, 0, 35, 13);
										break;
									case 1:
										blitImage(graphics, screenWidth / 2 + 25, screenHeight / 2 - 40, labelSheet, 84, 0, 31, 13);
										break;
									case 2:
										blitImage(graphics, screenWidth / 2 + 25, screenHeight / 2 - 40, labelSheet, 0, 32, 58, 13);
										break;
									case 3:
										blitImage(graphics, screenWidth / 2 + 25, screenHeight / 2 - 40, labelSheet, 76, 32, 43, 13);
										break;
									default:
										break;
								}
							}
							if (bluePlayer.getPlay()) {
								blitImage(graphics, screenWidth / 2 - 70, screenHeight / 2, labelSheet, 97, 46, 79, 13);
								switch (bluePlayer.getPosition()) {
									case 0:
										blitImage(graphics, screenWidth / 2 + 25, screenHeight / 2, labelSheet, 120, 0, 35, 13);
										break;
									case 1:
										blitImage(graphics, screenWidth / 2 + 25, screenHeight / 2, labelSheet, 84, 0, 31, 13);
										break;
									case 2:
										blitImage(graphics, screenWidth / 2 + 25, screenHeight / 2, labelSheet, 0, 32, 58, 13);
										break;
									case 3:
										blitImage(graphics, screenWidth / 2 + 25, screenHeight / 2, labelSheet, 76, 32, 43, 13);
										break;
									default:
										break;
								}
							}
							break;
						case 2:
							if (redPlayer.getPlay()) {
								blitImage(graphics, screenWidth / 2 - 70, screenHeight / 2 - 40, labelSheet, 0, 0, 80, 13);
								switch (redPlayer.getPosition()) {
									case 0:
										blitImage(graphics, screenWidth / 2 + 25, screenHeight / 2 - 40, labelSheet, 120, 0, 39, 13);
										break;
									case 1:
										blitImage(graphics, screenWidth / 2 + 25, screenHeight / 2 - 40, labelSheet, 84, 0, 31, 13);
										break;
									case 2:
										blitImage(graphics, screenWidth / 2 + 25, screenHeight / 2 - 40, labelSheet, 0, 32, 58, 13);
										break;
									case 3:
										blitImage(graphics, screenWidth / 2 + 25, screenHeight / 2 - 40, labelSheet, 76, 32, 43, 13);
										break;
									default:
										break;
								}
							}
							if (yellowPlayer.getPlay()) {
								blitImage(graphics, screenWidth / 2 - 70, screenHeight / 2 - 20, labelSheet, 0, 46, 93, 13);
								switch (yellowPlayer.getPosition()) {
									case 0:
										blitImage(graphics, screenWidth / 2 + 25, screenHeight / 2 - 20, labelSheet, 120, 0, 35, 13);
										break;
									case 1:
										blitImage(graphics, screenWidth / 2 + 25, screenHeight / 2 - 20, labelSheet, 84, 0, 31, 13);
										break;
									case 2:
										blitImage(graphics, screenWidth / 2 + 25, screenHeight / 2 - 20, labelSheet, 0, 32, 58, 13);
										break;
									case 3:
										blitImage(graphics, screenWidth / 2 + 25, screenHeight / 2 - 20, labelSheet, 76, 32, 43, 13);
										break;
									default:
										break;
								}
							}
							if (bluePlayer.getPlay()) {
								blitImage(graphics, screenWidth / 2 - 70, screenHeight / 2, labelSheet, 97, 46, 79, 13);
								switch (bluePlayer.getPosition()) {
									case 0:
										blitImage(graphics, screenWidth / 2 + 25, screenHeight / 2, labelSheet, 120, 0, 35, 13);
										break;
									case 1:
										blitImage(graphics, screenWidth / 2 + 25, screenHeight / 2, labelSheet, 84, 0, 31, 13);
										break;
									case 2:
										blitImage(graphics, screenWidth / 2 + 25, screenHeight / 2, labelSheet, 0, 32, 58, 13);
										break;
									case 3:
										blitImage(graphics, screenWidth / 2 + 25, screenHeight / 2, labelSheet, 76, 32, 43, 13);
										break;
									default:
										break;
								}
							}
							break;
						case 3:
							if (redPlayer.getPlay()) {
								blitImage(graphics, screenWidth / 2 - 70, screenHeight / 2 - 40, labelSheet, 0, 0, 80, 13);
								switch (redPlayer.getPosition()) {
									case 0:
										blitImage(graphics, screenWidth / 2 + 25, screenHeight / 2 - 40, labelSheet, 120, 0, 35, 13);
										break;
									case 1:
										blitImage(graphics, screenWidth / 2 + 25, screenHeight / 2 - 40, labelSheet, 84, 0, 31, 13);
										break;
									case 2:
										blitImage(graphics, screenWidth / 2 + 25, screenHeight / 2 - 40, labelSheet, 0, 32, 58, 13);
										break;
									case 3:
										blitImage(graphics, screenWidth / 2 + 25, screenHeight / 2 - 40, labelSheet, 76, 32, 43, 13);
										break;
									default:
										break;
								}
							}
							if (yellowPlayer.getPlay()) {
								blitImage(graphics, screenWidth / 2 - 70, screenHeight / 2 - 20, labelSheet, 0, 46, 93, 13);
								switch (yellowPlayer.getPosition()) {
									case 0:
										blitImage(graphics, screenWidth / 2 + 25, screenHeight / 2 - 20, labelSheet, 120, 0, 35, 13);
										break;
									case 1:
										blitImage(graphics, screenWidth / 2 + 25, screenHeight / 2 - 20, labelSheet, 84, 0, 31, 13);
										break;
									case 2:
										blitImage(graphics, screenWidth / 2 + 25, screenHeight / 2 - 20, labelSheet, 0, 32, 58, 13);
										break;
									case 3:
										blitImage(graphics, screenWidth / 2 + 25, screenHeight / 2 - 20, labelSheet, 76, 32, 43, 13);
										break;
									default:
										break;
								}
							}
							if (bluePlayer.getPlay()) {
								blitImage(graphics, screenWidth / 2 - 70, screenHeight / 2, labelSheet, 97, 46, 79, 13);
								switch (bluePlayer.getPosition()) {
									case 0:
										blitImage(graphics, screenWidth / 2 + 25, screenHeight / 2, labelSheet, 120, 0, 35, 13);
										break;
									case 1:
										blitImage(graphics, screenWidth / 2 + 25, screenHeight / 2, labelSheet, 84, 0, 31, 13);
										break;
									case 2:
										blitImage(graphics, screenWidth / 2 + 25, screenHeight / 2, labelSheet, 0, 32, 58, 13);
										break;
									case 3:
										blitImage(graphics, screenWidth / 2 + 25, screenHeight / 2, labelSheet, 76, 32, 43, 13);
										break;
									default:
										break;
								}
							}
							if (greenPlayer.getPlay()) {
								blitImage(graphics, screenWidth / 2 - 70, screenHeight / 2 + 20, labelSheet, 0, 60, 90, 13);
								switch (greenPlayer.getPosition()) {
									case 0:
										blitImage(graphics, screenWidth / 2 + 25, screenHeight / 2 + 20, labelSheet, 120, 0, 35, 13);
										break;
									case 1:
										blitImage(graphics, screenWidth / 2 + 25, screenHeight / 2 + 20, labelSheet, 84, 0, 31, 13);
										break;
									case 2:
										blitImage(graphics, screenWidth / 2 + 25, screenHeight / 2 + 20, labelSheet, 0, 32, 58, 13);
										break;
									case 3:
										blitImage(graphics, screenWidth / 2 + 25, screenHeight / 2 + 20, labelSheet, 76, 32, 43, 13);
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
	protected void keyPressed(int keyCode) {
		try {
			switch (screenState) {
				case 0:
				case 1:
					break;
				case 2:
					if (!handleMenuKey(keyCode)) {
						screenState = 2;
					}
					repaint();
					break;
				case 3:
					if (!handlePlayerSelectKey(keyCode)) {
						screenState = 3;
					}
					repaint();
					break;
				case GAME:
				case STORYSCREEN:
				case RESULTSCREEN:
					// On screens 4, 10 and 12, down (-2 or 8) and up (-1 or 50) turn the help
					// pages before the key is also passed to handleGameKey. The page index only
					// moves between 1 and 2.
					switch (keyCode) {
						case -2:
						case 56:
							if (storyPage == 1) {
								storyPage = 2;
							}
							break;
						case -1:
						case 50:
							if (storyPage == 2) {
								storyPage = 1;
							}
							break;
						default:
							break;
					}
					boolean handled = handleGameKey(keyCode);
					// The right soft key silences all three players after handleGameKey has
					// already changed the screen.
					if (keyCode == -7) {
						stopSound(0);
						stopSound(1);
						stopSound(2);
					}
					if (!handled) {
						screenState = GAME;
					}
					repaint();
					break;
				case 5:
					if (!handleSoundKey(keyCode)) {
						screenState = 5;
					}
					repaint();
					break;
				case 6:
					if (keyCode == -7) {
						screenState = 2;
					}
					repaint();
					break;
				case 7:
					if (keyCode == -7) {
						screenState = 2;
					}
					repaint();
					break;
				case 8:
					// This is the only case that does not call repaint after handling the key.
					if (!handlePauseMenuKey(keyCode)) {
						screenState = 8;
					}
					break;
				case 13:
					if (keyCode == -7) {
						screenState = 2;
					}
					repaint();
					break;
				default:
					if (!handleGameKey(keyCode)) {
						screenState = GAME;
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
	protected void keyRepeated(int keyCode) {
		keyPressed(keyCode);
		repaint();
	}

	protected void keyReleased(int keyCode) {
		repaint();
	}

	/** Main menu; entry 0 is only offered while a game is running. */
	public boolean handleMenuKey(int keyCode) {
		boolean z = false;
		try {
			switch (keyCode) {
				case -6:
				case -5:
				case 53:
					if (!handleMenuSelection()) {
						z = false;
					}
					break;
				case -2:
				case 56:
					try {
						// menuSelection wraps, and its lowest value depends on continueAvailable. With 5 entries
						// in a game, 4 goes to 0; outside a game, 4 goes to 1, because entry 0 is
						// left out.
						menuSelection++;
						if (continueAvailable && menuSelection >= LudoConstants.menuItems.length) {
							menuSelection = 0;
						} else if (!continueAvailable && menuSelection >= LudoConstants.menuItems.length) {
							menuSelection = 1;
						}
						repaint();
						break;
					} catch (Exception exception) {
						break;
					}
				case -1:
				case 50:
					try {
						menuSelection--;
						// Moving up wraps to the last entry. The floor is 0 inside a game and 1
						// outside one.
						if (continueAvailable && menuSelection < 0) {
							menuSelection = (byte) (LudoConstants.menuItems.length - 1);
						} else if (!continueAvailable && menuSelection < 1) {
							menuSelection = (byte) (LudoConstants.menuItems.length - 1);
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

	public boolean handlePlayerSelectKey(int keyCode) {
		boolean z = false;
		try {
			switch (keyCode) {
				case -7:
					screenState = 2;
					continueAvailable = false;
					menuSelection = 1;
					break;
				case -6:
				case 53:
					// menuSelection is set to 0 here so that the pause menu later starts at entry 0.
					menuSelection = 0;
					// yellowPlayer exists only with 2 or 3 opponents, and greenPlayer only with 3.
					// The code elsewhere touches them only under the same opponentCount cases.
					switch (opponentCount) {
						case 2:
							yellowPlayer = new Player2();
							break;
						case 3:
							yellowPlayer = new Player2();
							greenPlayer = new Player2();
							break;
						default:
							break;
					}
					screenState = STORYSCREEN;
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
					screenState = 3;
					break;
			}
			repaint();
			z = true;
		} catch (Exception exception) {
		}
		return z;
	}

	public boolean handleSoundKey(int keyCode) {
		boolean z = false;
		try {
			switch (keyCode) {
				case -7:
					screenState = 2;
					break;
				// Every up or down key toggles the same flag, so there is no separate on or off
				// direction.
				case -2:
				case -1:
				case 50:
				case 56:
					audioEnabled = !audioEnabled;
					break;
				default:
					break;
			}
			z = true;
		} catch (Exception exception) {
		}
		return z;
	}

	public boolean handlePauseMenuKey(int keyCode) {
		boolean z = false;
		try {
			switch (keyCode) {
				case -6:
				case -5:
				case 53:
					z = handleMenuSelection();
					break;
				case -2:
				case 56:
					// Unlike the main menu, the pause menu wraps over all entries, from 0 to
					// length - 1, whether or not a game is running.
					if (menuSelection >= LudoConstants.menuItems.length - 1) {
						menuSelection = 0;
						break;
					}
					menuSelection++;
					break;
				case -1:
				case 50:
					if (menuSelection <= 0) {
						menuSelection = (byte) (LudoConstants.menuItems.length - 1);
						break;
					}
					menuSelection--;
					break;
				default:
					break;
			}
			z = true;
		} catch (Exception exception) {
		}
		return z;
	}

	public boolean handleGameKey(int keyCode) {
		boolean z = false;
		int turn = 0;
		try {
			switch (keyCode) {
				case -7:
					switch (screenState) {
						case GAME:
							screenState = 8;
							continueAvailable = true;
							menuSelection = 0;
							break;
						case STORYSCREEN:
							// Players are set up in the order redPlayer, yellowPlayer, bluePlayer, greenPlayer. bluePlayer
							// takes the last slot whatever the count.
							switch (opponentCount) {
								case 1:
									setupPlayer(redPlayer, LudoConstants.redHomeX, LudoConstants.redHomeY, LudoConstants.homeSpacing, LudoConstants.redHomeFrameX, LudoConstants.redHomeFrameY);
									setupPlayer(bluePlayer, LudoConstants.blueHomeX, LudoConstants.blueHomeY, LudoConstants.homeSpacing, LudoConstants.blueHomeFrameX, LudoConstants.blueHomeFrameY);
									break;
								case 2:
									setupPlayer(redPlayer, LudoConstants.redHomeX, LudoConstants.redHomeY, LudoConstants.homeSpacing, LudoConstants.redHomeFrameX, LudoConstants.redHomeFrameY);
									setupPlayer(yellowPlayer, LudoConstants.yellowHomeX, LudoConstants.yellowHomeY, LudoConstants.homeSpacing, LudoConstants.yellowHomeFrameX, LudoConstants.yellowHomeFrameY);
									setupPlayer(bluePlayer, LudoConstants.blueHomeX, LudoConstants.blueHomeY, LudoConstants.homeSpacing, LudoConstants.blueHomeFrameX, LudoConstants.blueHomeFrameY);
									break;
								case 3:
									setupPlayer(redPlayer, LudoConstants.redHomeX, LudoConstants.redHomeY, LudoConstants.homeSpacing, LudoConstants.redHomeFrameX, LudoConstants.redHomeFrameY);
									setupPlayer(yellowPlayer, LudoConstants.yellowHomeX, LudoConstants.yellowHomeY, LudoConstants.homeSpacing, LudoConstants.yellowHomeFrameX, LudoConstants.yellowHomeFrameY);
									setupPlayer(bluePlayer, LudoConstants.blueHomeX, LudoConstants.blueHomeY, LudoConstants.homeSpacing, LudoConstants.blueHomeFrameX, LudoConstants.blueHomeFrameY);
									setupPlayer(greenPlayer, LudoConstants.greenHomeX, LudoConstants.greenHomeY, LudoConstants.homeSpacing, LudoConstants.greenHomeFrameX, LudoConstants.greenHomeFrameY);
									break;
								default:
									break;
							}
							// The round counters and dice state are reset after startTeams, so each
							// new game begins in phase 1 with no piece selected (-1).
							startTeams(opponentCount);
							remainingPlayers = opponentCount;
							// Only the first three entries of rolledValues are cleared.
							rolledValues[0] = rolledValues[1] = rolledValues[2] = 0;
							phase = 1;
							playerFinished = false;
							lastFinisher = -1;
							screenState = GAME;
							cursorY = screenHeight - 20;
							selectedPiece = 0;
							blueLastPick = 0;
							greenLastPick = 0;
							yellowLastPick = 0;
							break;
						case RESULTSCREEN:
							screenState = 2;
							continueAvailable = false;
							menuSelection = 1;
							break;
						default:
							break;
					}
					break;
				case -6:
					// Saves the current positions and whose turn it is.
					if (saveAvailable && !moveKeyPressed) {
						saveAvailable = false;
						gameSaved = true;
						switch (opponentCount) {
							case 1:
								// turn stays 0 when no player holds the chance, and 0 is what gets
								// saved then.
								if (redPlayer.getChance()) {
									turn = 1;
								} else if (bluePlayer.getChance()) {
									turn = 2;
								}
								redPositions[0] = redPlayer.firstPiece.getFinalMove();
								redPositions[1] = redPlayer.secondPiece.getFinalMove();
								redPositions[2] = redPlayer.thirdPiece.getFinalMove();
								redPositions[3] = redPlayer.fourthPiece.getFinalMove();
								bluePositions[0] = bluePlayer.firstPiece.getFinalMove();
								bluePositions[1] = bluePlayer.secondPiece.getFinalMove();
								bluePositions[2] = bluePlayer.thirdPiece.getFinalMove();
								bluePositions[3] = bluePlayer.fourthPiece.getFinalMove();
								// Slots for absent players are written as 0, so the saved record
								// always holds 16 positions.
								yellowPositions[0] = 0;
								yellowPositions[1] = 0;
								yellowPositions[2] = 0;
								yellowPositions[3] = 0;
								greenPositions[0] = 0;
								greenPositions[1] = 0;
								greenPositions[2] = 0;
								greenPositions[3] = 0;
								break;
							case 2:
								if (redPlayer.getChance()) {
									turn = 1;
								} else if (bluePlayer.getChance()) {
									turn = 2;
								} else if (yellowPlayer.getChance()) {
									turn = 3;
								}
								redPositions[0] = redPlayer.firstPiece.getFinalMove();
								redPositions[1] = redPlayer.secondPiece.getFinalMove();
								redPositions[2] = redPlayer.thirdPiece.getFinalMove();
								redPositions[3] = redPlayer.fourthPiece.getFinalMove();
								bluePositions[0] = bluePlayer.firstPiece.getFinalMove();
								bluePositions[1] = bluePlayer.secondPiece.getFinalMove();
								bluePositions[2] = bluePlayer.thirdPiece.getFinalMove();
								bluePositions[3] = bluePlayer.fourthPiece.getFinalMove();
								yellowPositions[0] = yellowPlayer.firstPiece.getFinalMove();
								yellowPositions[1] = yellowPlayer.secondPiece.getFinalMove();
								yellowPositions[2] = yellowPlayer.thirdPiece.getFinalMove();
								yellowPositions[3] = yellowPlayer.fourthPiece.getFinalMove();
								greenPositions[0] = 0;
								greenPositions[1] = 0;
								greenPositions[2] = 0;
								greenPositions[3] = 0;
								break;
							case 3:
								if (redPlayer.getChance()) {
									turn = 1;
								} else if (bluePlayer.getChance()) {
									turn = 2;
								} else if (yellowPlayer.getChance()) {
									turn = 3;
								} else if (greenPlayer.getChance()) {
									turn = 4;
								}
								redPositions[0] = redPlayer.firstPiece.getFinalMove();
								redPositions[1] = redPlayer.secondPiece.getFinalMove();
								redPositions[2] = redPlayer.thirdPiece.getFinalMove();
								redPositions[3] = redPlayer.fourthPiece.getFinalMove();
								bluePositions[0] = bluePlayer.firstPiece.getFinalMove();
								bluePositions[1] = bluePlayer.secondPiece.getFinalMove();
								bluePositions[2] = bluePlayer.thirdPiece.getFinalMove();
								bluePositions[3] = bluePlayer.fourthPiece.getFinalMove();
								yellowPositions[0] = yellowPlayer.firstPiece.getFinalMove();
								yellowPositions[1] = yellowPlayer.secondPiece.getFinalMove();
								yellowPositions[2] = yellowPlayer.thirdPiece.getFinalMove();
								yellowPositions[3] = yellowPlayer.fourthPiece.getFinalMove();
								greenPositions[0] = greenPlayer.firstPiece.getFinalMove();
								greenPositions[1] = greenPlayer.secondPiece.getFinalMove();
								greenPositions[2] = greenPlayer.thirdPiece.getFinalMove();
								greenPositions[3] = greenPlayer.fourthPiece.getFinalMove();
								break;
							default:
								break;
						}
						saveState(opponentCount, turn, redPositions[0], redPositions[1], redPositions[2], redPositions[3],
								bluePositions[0], bluePositions[1], bluePositions[2], bluePositions[3],
								yellowPositions[0], yellowPositions[1], yellowPositions[2], yellowPositions[3],
								greenPositions[0], greenPositions[1], greenPositions[2], greenPositions[3]);
					}
					repaint();
					break;
				case -4:
					// When player one cannot act, this case has no break and falls into -3. The -3
					// case repeats the same checks, so nothing happens.
					if (redPlayer.getChance() && !blockingMessage) {
						if (screenState == GAME) {
							advanceCursorForward();
						}
						break;
					}
				case -3:
					if (redPlayer.getChance() && !blockingMessage && screenState == GAME) {
						advanceCursorBackward();
					}
					break;
				case -2:
				case 56:
					if (!moveKeyPressed && redPlayer.getChance() && !blockingMessage && screenState == GAME) {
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
					if (redPlayer.getChance() && !blockingMessage && phase == 2 && screenState == GAME && !animating && !leavingHome) {
						moveSelectedPiece();
					}
					break;
				case 53:
					// Starts the dice, or stops it when it is already rolling.
					try {
						// The first press of 5 starts the roll, and the next press stops it. Both
						// are ignored outside phase 1 on the game screen, or while autoRollPending or
						// blockingMessage is set.
						if (!autoRollPending && !blockingMessage && phase == 1 && screenState == GAME) {
							if (diceRolling) {
								diceRolling = false;
								// The timer is cancelled and dropped before recordRoll runs, so no
								// further tick can change the dice after it stops.
								if (tickTimer != null) {
									tickTimer.cancel();
									tickTimer = null;
								}
								recordRoll();
								break;
							}
							diceRolling = true;
							// The first shown value is drawn from 1 to 6.
							diceValue = randomRange(1, 6);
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

public boolean handleMenuSelection() {
		boolean result = false;
try {
			// Selection 1 starts a new game and resets the dice, timers and cursor. Selection 2
			// stops the sound, calls loadGame and then puts the active teams back at position 0.
			// Selections 0 and 3 to 5 only switch the screen, and any other value exits.
			switch(menuSelection) {
				case 0:
					loadImages();
					helpShown = false;
					screenState = GAME;
					repaint();
					break;
				case 1:
					loadImages();
					stopSound(0);
					screenState = 3;
					opponentCount = 1;
					pieceFinished = false;
					redPieceFinished = false;
					started = false;
					turnBannerShowing = true;
					redPlayer.setChance(true);
					diceRolling = false;
					autoRollPending = false;
					animating = false;
					leavingHome = false;
					captureMade = false;
					stepInProgress = false;
					selectedRoll = 1;
					storyPage = 1;
					// lastRollIndex of -1 together with zeroed values means no die has been rolled.
					// canMove treats zero values as no move.
					rolledValues[0] = 0;rolledValues[1] = 0;rolledValues[2] = 0;
					lastRollIndex = -1;
					refreshSelection();
					pieceFrame = 1;
					playerFinished = false;
					lastTick = 0L;
					currentTick = 0L;
					lastFrameTime = 0L;
					currentTime = 0L;
					homeExitStepsY = 0;
					homeExitStepsX = 0;
					stepFrame = 0;
					diceShown = false;
					moveKeyPressed = false;
					diceValue = 1;
					computerDiceValue = 1;
					repaint();
					break;
				case 2:
					loadImages();
					stopSound(0);
					lastTick = 0L;
					currentTick = 0L;
					playerFinished = false;
					rolling = false;
					moving = false;
					killed = false;
					bonus = false;
					loadGame();
					// The positions are reset after loadGame, so they follow the opponentCount that
					// loadGame leaves.
					switch(opponentCount) {
						case 1:
							redPlayer.setPosition((byte) 0);
							bluePlayer.setPosition((byte) 0);
							break;
						case 2:
							redPlayer.setPosition((byte) 0);
							bluePlayer.setPosition((byte) 0);
							yellowPlayer.setPosition((byte) 0);
							break;
						case 3:
							redPlayer.setPosition((byte) 0);
							bluePlayer.setPosition((byte) 0);
							yellowPlayer.setPosition((byte) 0);
							greenPlayer.setPosition((byte) 0);
							break;
						default:
							break;
						}
					repaint();
					break;
				case 3:
					screenState=5;
					repaint();
					break;
				case 4:
					screenState=6;
					repaint();
					break;
				case 5:
					screenState=7;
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

	public boolean drawSoundToggle(Graphics graphics) {
		int h=78;
		int init=60;
		int gap=25;
		// The marker sits beside ON only when sound is both available and switched on. Otherwise
		// the OFF line is highlighted in bold.
		if(audioEnabled && audioLoading){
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

	public boolean drawHelpScreen(Graphics graphics)
	{
		boolean result = false;
		try
		{
			result = drawScreenBorder(graphics);
			graphics.setColor(0, 30, 0);
			// Releasing the text lines and asking for garbage collection frees memory before the
			// title image is drawn.
			if(labelLines != null) {
				labelLines = null;
			}
			System.gc();
			Runtime.getRuntime().gc();
			graphics.drawImage(helpImage, 49, 60, Graphics.TOP | Graphics.LEFT);
		}
		catch(Exception exception)
		{
		}
		return result;
	}

	public boolean drawAboutScreen(Graphics graphics)
	{
		boolean result = false;
		try
		{
			result = drawScreenBorder(graphics);
			graphics.drawImage(aboutImage, 45, 60, Graphics.TOP | Graphics.LEFT);
			result = true;
		}
		catch(Exception exception)
		{
		}
		return result;
	}

	// Draws a one pixel frame around the screen.
	public boolean drawScreenBorder(Graphics graphics)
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
			loopThread = null;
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
	public static boolean drawGlyphText(Graphics graphics, char ac[], int x, int y, int index, int offset)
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
					// Index 0 to 2 picks fontImage to glyphSheet2. Any other value falls through to
					// glyphSheet3.
					if(index == 0)
						graphics.drawImage(fontImage, x - j1, y - k1, 20);
					else
					if(index == 1)
						graphics.drawImage(glyphSheet1, x - j1, y - k1, 20);
					else
					if(index == 2)
						graphics.drawImage(glyphSheet2, x - j1, y - k1, 20);
					else
						graphics.drawImage(glyphSheet3, x - j1, y - k1, 20);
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
			graphics.drawImage(capsFontImage, x - j1, y - k1, 20);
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
	protected static String[] wrapText(String s, int start, int offset)
	{
		byte lineIndex = 0;
		StringBuffer stringbuffer = new StringBuffer();
		int l = offset;
		// Room for one line per screen width of text plus four spare slots. Example: text 300
		// pixels wide on a 128 pixel screen gives 300 / 128 + 4 = 6 entries.
		String as[] = new String[smallFont.stringWidth(s) / screenWidth + 4];
		for(int pos = start; pos < s.length(); pos++)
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

	public boolean startTeams(int opponents)
	{
		boolean result = false;
		try
		{
			// redPlayer always starts with the chance. Each mode enables exactly the teams that
			// setupPlayer places for it, and any other value returns false.
			switch(opponents)
			{
			case 1:
				redPlayer.setChance(true);
				bluePlayer.setChance(false);
				redPlayer.setPlay(true);
				bluePlayer.setPlay(true);
				result = true;
				autoAdvance = true;
				break;

			case 2:
				redPlayer.setChance(true);
				yellowPlayer.setChance(false);
				bluePlayer.setChance(false);
				redPlayer.setPlay(true);
				yellowPlayer.setPlay(true);
				bluePlayer.setPlay(true);
				autoAdvance = true;
				result = true;
				break;

			case 3:
				redPlayer.setChance(true);
				yellowPlayer.setChance(false);
				greenPlayer.setChance(false);
				bluePlayer.setChance(false);
				redPlayer.setPlay(true);
				yellowPlayer.setPlay(true);
				bluePlayer.setPlay(true);
				greenPlayer.setPlay(true);
				autoAdvance = true;
				result = true;
				break;
			default:
				break;
			}
		}
		catch(Exception exception) { }
		return result;
	}

	public boolean setupPlayer(Player2 p, int x, int y, int spacing, int frameX, int frameY)
	{
		boolean result = true;
		try
		{
			// The four pieces form a square of side spacing with (x, y) as one corner. redPlayer
			// extends left and up, yellowPlayer up and right, bluePlayer right and down, and
			// greenPlayer down and left.
			switch(opponentCount)
			{
				case 1:
					if(p == redPlayer)
					{
						placePieces(redPlayer, x, y, x - spacing, y, x - spacing, y - spacing, x, y - spacing);
						break;
					}
					if(p == bluePlayer)
					{
						placePieces(bluePlayer, x, y, x + spacing, y, x + spacing, y + spacing, x, y + spacing);
					}
					break;
				case 2:
					if(p == redPlayer)
					{
						placePieces(redPlayer, x, y, x - spacing, y, x - spacing, y - spacing, x, y - spacing);
						break;
					}
					if(p == yellowPlayer)
					{
						placePieces(yellowPlayer, x, y, x, y - spacing, x + spacing, y - spacing, x + spacing, y);
						break;
					}
					if(p == bluePlayer)
					{
						placePieces(bluePlayer, x, y, x + spacing, y, x + spacing, y + spacing, x, y + spacing);
					}
					break;
				case 3:
					if(p == redPlayer)
					{
						placePieces(redPlayer, x, y, x - spacing, y, x - spacing, y - spacing, x, y - spacing);
						break;
					}
					if(p == yellowPlayer)
					{
						placePieces(yellowPlayer, x, y, x, y - spacing, x + spacing, y - spacing, x + spacing, y);
						break;
					}
					if(p == bluePlayer)
					{
						placePieces(bluePlayer, x, y, x + spacing, y, x + spacing, y + spacing, x, y + spacing);
						break;
					}
					if(p == greenPlayer)
					{
						placePieces(greenPlayer, x, y, x, y + spacing, x - spacing, y + spacing, x - spacing, y);
					}
					break;
				default:
					break;
			}
			
			// Every piece gets a final move of -6 (at home) and 0 steps. The team is set to position
			// 0, not a winner, and not in play, until startTeams enables it.
			p.firstPiece.setFinalMove(-6);
			p.firstPiece.setSteps(0);
			p.firstPiece.setFrame(frameX, frameY);
			p.secondPiece.setFinalMove(-6);
			p.secondPiece.setSteps(0);
			p.secondPiece.setFrame(frameX, frameY);
			p.thirdPiece.setFinalMove(-6);
			p.thirdPiece.setSteps(0);
			p.thirdPiece.setFrame(frameX, frameY);
			p.fourthPiece.setFinalMove(-6);
			p.fourthPiece.setSteps(0);
			p.fourthPiece.setFrame(frameX, frameY);
			p.setPosition((byte)0);
			p.setWinner(false);
			p.setPlay(false);
			// Both timers restart so the timing after setup counts from this moment.
			lastTick = System.currentTimeMillis();
			lastFrameTime = System.currentTimeMillis();
		}
		catch(Exception exception)
		{
			result = false;
		}
		return result;
	}

	public void placePieces(Player2 p, int x1, int y1, int x2, int y2, int x3, int y3, int x4, int y4)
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
			// Turn order within each mode is redPlayer, yellowPlayer, bluePlayer, greenPlayer, skipping any team that is not
			// playing or has already won. bluePlayer passing back to redPlayer clears autoRollPending;
			// every other hand-over sets it after the pause.
			switch(opponentCount)
			{
				case 1:
					if(redPlayer.getChance())
					{
						redPlayer.setChance(false);
						waiting = true;
						opponentTurn = true;
						if(bluePlayer.getPlay() && !bluePlayer.getWinner())
						{
							bluePlayer.setChance(true);
							if(autoAdvance)
							{
								// This spins until waitTicks reaches 150 and then sets autoRollPending.
								// The pause depends on CPU speed rather than time, and it blocks
								// the calling thread.
								while(waiting)
								{
									waitTicks++;
									if(waitTicks >= 150)
									{
										waitTicks = 0;
										waiting = false;
										autoRollPending = true;
										turnChanged = true;
										altBannerShown = true;
										playerTurn = false;
										opponentTurn = true;
									}
								}
							}
						}
						// turnBarFrame is set back to 1 on every hand-over, whichever team comes
						// next.
						turnBarFrame = 1;
						result = true;
						break;
					}
					if(bluePlayer.getChance())
					{
						playerTurn = true;
						waiting = true;
						bluePlayer.setChance(false);
						if(redPlayer.getPlay() && !redPlayer.getWinner())
						{
							autoRollPending = false;
							redPlayer.setChance(true);
							playerTurn = true;
							opponentTurn = false;
						}
						turnBarFrame = 1;
						result = true;
					}
					break;
				case 2:
					if(redPlayer.getChance())
					{
						redPlayer.setChance(false);
						waiting = true;
						opponentTurn = true;
						if(yellowPlayer.getPlay() && !yellowPlayer.getWinner())
						{
							yellowPlayer.setChance(true);
							if(autoAdvance)
							{
								while(waiting)
								{
									waitTicks++;
									if(waitTicks >= 150)
									{
										waitTicks = 0;
										waiting = false;
										autoRollPending = true;
									}
								}
							}
						} else if(bluePlayer.getPlay() && !bluePlayer.getWinner())
						{
							bluePlayer.setChance(true);
							if(autoAdvance)
							{
								while(waiting)
								{
									waitTicks++;
									if(waitTicks >= 150)
									{
										waitTicks = 0;
										waiting = false;
										autoRollPending = true;
										turnChanged = true;
										altBannerShown = true;
										playerTurn = false;
										opponentTurn = true;
									}
								}
							}
						}
						turnBarFrame = 1;
						result = true;
						break;
					}
					if(yellowPlayer.getChance())
					{
						playerTwoDone = true;
						waiting = true;
						yellowPlayer.setChance(false);
						if(bluePlayer.getPlay() && !bluePlayer.getWinner())
						{
							bluePlayer.setChance(true);
							if(autoAdvance)
							{
								while(waiting)
								{
									waitTicks++;
									if(waitTicks >= 150)
									{
										waitTicks = 0;
										waiting = false;
										autoRollPending = true;
									}
								}
							}
						} else
						{
							redPlayer.setChance(true);
							autoRollPending = false;
						}
						turnBarFrame = 1;
						result = true;
						break;
					}
					if(bluePlayer.getChance())
					{
						playerTurn = true;
						waiting = true;
						bluePlayer.setChance(false);
						if(redPlayer.getPlay() && !redPlayer.getWinner())
						{
							autoRollPending = false;
							redPlayer.setChance(true);
							playerTurn = true;
							opponentTurn = false;
						} else
						{
							yellowPlayer.setChance(true);
							if(autoAdvance)
							{
								while(waiting)
								{
									waitTicks++;
									if(waitTicks >= 150)
									{
										waitTicks = 0;
										waiting = false;
										autoRollPending = true;
									}
								}
							}
						}
						turnBarFrame = 1;
						result = true;
					}
					break;
				case 3:
					if(redPlayer.getChance())
					{
						redPlayer.setChance(false);
						waiting = true;
						opponentTurn = true;
						if(yellowPlayer.getPlay() && !yellowPlayer.getWinner())
						{
							yellowPlayer.setChance(true);
							if(autoAdvance)
							{
								while(waiting)
								{
									waitTicks++;
									if(waitTicks >= 150)
									{
										waitTicks = 0;
										waiting = false;
										autoRollPending = true;
									}
								}
							}
						} else if(bluePlayer.getPlay() && !bluePlayer.getWinner())
						{
							bluePlayer.setChance(true);
							if(autoAdvance)
							{
								while(waiting)
								{
									waitTicks++;
									if(waitTicks >= 150)
									{
										waitTicks = 0;
										waiting = false;
										autoRollPending = true;
										turnChanged = true;
										altBannerShown = true;
										playerTurn = false;
										opponentTurn = true;
									}
								}
							}
						} else
						{
							greenPlayer.setChance(true);
							if(autoAdvance)
							{
								while(waiting)
								{
									waitTicks++;
									if(waitTicks >= 150)
									{
										waitTicks = 0;
										waiting = false;
										autoRollPending = true;
									}
								}
							}
						}
						turnBarFrame = 1;
						result = true;
						break;
					}
					if(yellowPlayer.getChance())
					{
						playerTwoDone = true;
						waiting = true;
						yellowPlayer.setChance(false);
						if(bluePlayer.getPlay() && !bluePlayer.getWinner())
						{
							bluePlayer.setChance(true);
							if(autoAdvance)
							{
								while(waiting)
								{
									waitTicks++;
									if(waitTicks >= 150)
									{
										waitTicks = 0;
										waiting = false;
										autoRollPending = true;
									}
								}
							}
						} else if(greenPlayer.getPlay() && !greenPlayer.getWinner())
						{
							greenPlayer.setChance(true);
							if(autoAdvance)
							{
								while(waiting)
								{
									waitTicks++;
									if(waitTicks >= 150)
									{
										waitTicks = 0;
										waiting = false;
										autoRollPending = true;
									}
								}
							}
						} else
						{
							redPlayer.setChance(true);
							autoRollPending = false;
						}
						turnBarFrame = 1;
						result = true;
						break;
					}
					if(bluePlayer.getChance())
					{
						playerTurn = true;
						waiting = true;
						bluePlayer.setChance(false);
						if(greenPlayer.getPlay() && !greenPlayer.getWinner())
						{
							greenPlayer.setChance(true);
							if(autoAdvance)
							{
								while(waiting)
								{
									waitTicks++;
									if(waitTicks >= 150)
									{
										waitTicks = 0;
										waiting = false;
										autoRollPending = true;
									}
								}
							}
						} else if(redPlayer.getPlay() && !redPlayer.getWinner())
						{
							autoRollPending = false;
							redPlayer.setChance(true);
							playerTurn = true;
							opponentTurn = false;
						} else
						{
							yellowPlayer.setChance(true);
							if(autoAdvance)
							{
								while(waiting)
								{
									waitTicks++;
									if(waitTicks >= 150)
									{
										waitTicks = 0;
										waiting = false;
										autoRollPending = true;
									}
								}
							}
						}
						turnBarFrame = 1;
						result = true;
						break;
					}
					if(greenPlayer.getChance())
					{
						playerFourDone = true;
						waiting = true;
						greenPlayer.setChance(false);
						if(redPlayer.getPlay() && !redPlayer.getWinner())
						{
							redPlayer.setChance(true);
							autoRollPending = false;
						} else if(yellowPlayer.getPlay() && !yellowPlayer.getWinner())
						{
							yellowPlayer.setChance(true);
							if(autoAdvance)
							{
								while(waiting)
								{
									waitTicks++;
									if(waitTicks >= 150)
									{
										waitTicks = 0;
										waiting = false;
										autoRollPending = true;
									}
								}
							}
						} else
						{
							bluePlayer.setChance(true);
							if(autoAdvance)
							{
								while(waiting)
								{
									waitTicks++;
									if(waitTicks >= 150)
									{
										waitTicks = 0;
										waiting = false;
										autoRollPending = true;
									}
								}
							}
						}
						turnBarFrame = 1;
						result = true;
					}
					break;
				default:
					break;
			}
			// The dice and roll state are reset after any hand-over so the next team starts with
			// no values. lastFrameTime restarts from now.
			rolledValues[0] = 0;
			rolledValues[1] = 0;
			rolledValues[2] = 0;
			lastRollIndex = -1;
			refreshSelection();
			pieceFrame = 1;
			lastFrameTime = System.currentTimeMillis();
			selectedRoll = 1;
		}
		catch(Exception exception) { }
		return result;
	}

	// True if any piece of the team can move by one of the rolled dice values without passing position 56.
	public boolean canMove(Player2 team)
	{
		boolean result = true;
		int i = 0;
		try
		{
			// Each of the three dice values is tried against every piece. A zero value means no
			// roll and never counts as a move.
			for(i = 0; i < 3; i++)
			{
				int dice = rolledValues[i];
				if(team.firstPiece.getFinalMove() + dice >= 0 && team.firstPiece.getFinalMove() + dice <= LAST_CELL && dice != 0
						|| team.secondPiece.getFinalMove() + dice >= 0 && team.secondPiece.getFinalMove() + dice <= LAST_CELL && dice != 0
						|| team.thirdPiece.getFinalMove() + dice >= 0 && team.thirdPiece.getFinalMove() + dice <= LAST_CELL && dice != 0
						|| team.fourthPiece.getFinalMove() + dice >= 0 && team.fourthPiece.getFinalMove() + rolledValues[i] <= LAST_CELL && dice != 0)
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

	public boolean canUseRoll(int roll)
	{
		boolean result = true;
		try
		{
			// A roll of 6 while lastRollIndex is 2 marks the turn as lost and returns false without
			// checking any moves.
			if(roll == 6 && lastRollIndex == 2)
			{
				turnLost = true;
				result = false;
			} else if(roll != 6)
			{
				// Only the team that currently holds the chance is checked. The checks run in team
				// order and stop at the first team found.
				switch(opponentCount)
				{
					case 1:
						if(redPlayer.getChance())
						{
							result = canMove(redPlayer);
							break;
						}
						if(bluePlayer.getChance())
							result = canMove(bluePlayer);
						break;

					case 2:
						if(redPlayer.getChance())
						{
							result = canMove(redPlayer);
							break;
						}
						if(yellowPlayer.getChance())
						{
							result = canMove(yellowPlayer);
							break;
						}
						if(bluePlayer.getChance())
							result = canMove(bluePlayer);
						break;

					case 3:
						if(redPlayer.getChance())
						{
							result = canMove(redPlayer);
							break;
						}
						if(yellowPlayer.getChance())
						{
							result = canMove(yellowPlayer);
							break;
						}
						if(bluePlayer.getChance())
						{
							result = canMove(bluePlayer);
							break;
						}
						if(greenPlayer.getChance())
							result = canMove(greenPlayer);
						break;

					default:
						break;
				}
			}
		}
		catch(Exception exception) { }
		return result;
	}

    /**
     * Records diceValue as the next rolled value. lastRollIndex is incremented
     * before the write, so it must start one below the first slot. With three slots, the write
     * after rolledValues[2] throws, and the catch below ignores it.
     */
    public void recordRoll() {
        try {
            lastRollIndex++;
            rolledValues[lastRollIndex] = diceValue;

            // When canUseRoll rejects the roll, the turn banner is raised and the turn passes at
            // once.
            if (this.canUseRoll(diceValue) != true) {
                this.turnBannerShowing = true;
                this.nextTurn();
            } else {

                /* if it is 6 then allow them to resever a piece */
                if (rolledValues[lastRollIndex] == 6) {
                    phase = 1;

                    // An automatic roll that produced a 6 raises a bonus and blocks with a message
                    // until it is seen.
                    if (this.autoRollPending) {
                        this.bonusPending = true;
                        this.blockingMessage = true;
                    }
                } else {

                    phase = 2;
                    waiting = true;
                    // short busy-wait delay
                    while (waiting == true) {
                        timer++;
                        if (timer < 100) {
                        } else {
                            timer = 0;
                            waiting = false;
                        }
                    }

                    // Clears the pending automatic roll so that only one reset happens per non-six
                    // roll.
                    if (this.autoRollPending) {
                        this.autoRollPending = false;
                        this.autoRollDone = true;
                    }


                }
                // Asks for a repaint after both the six and the non-six branch, so the new count
                // is drawn.
                this.repaint();
            }
        } catch (Exception e) {
        }
    }


    /**
     * Moves the selection to a piece of player that can use the roll rolledValues[selectedRoll - 1], starting
     * from target and checking the pieces in a fixed order. A final move of 56 is never chosen in
     * the roll-based checks, and a move is accepted only when the piece plus the roll stays at or
     * below 56. For example, a piece at 52 with a roll of 4 qualifies, but with a roll of 5 it
     * does not. If nothing qualifies, target is returned unchanged and the roll is discarded.
     */
    public int pickTarget(Player2 player, int target) {
        int goTarget = target;
        try {
            switch (target) {
                case 0:
                    // This branch is taken when the first piece reports -6. The next piece is then
                    // chosen only if it is neither at 56 nor at -6, with no check against the
                    // roll.
                    if (player.firstPiece.getFinalMove() == -6) {
                        if (player.secondPiece.getFinalMove() != LAST_CELL && player.secondPiece.getFinalMove() != -6) {
                            goTarget = target + 1;
                        } else if (player.thirdPiece.getFinalMove() != LAST_CELL && player.thirdPiece.getFinalMove() != -6) {
                            goTarget = target + 2;
                        } else if (player.fourthPiece.getFinalMove() != LAST_CELL && player.fourthPiece.getFinalMove() != -6) {
                            goTarget = target + 3;
                        }
                    } else if (player.firstPiece.getFinalMove() != -6) {
                        if (player.secondPiece.getFinalMove() != LAST_CELL && (player.secondPiece.getFinalMove() + this.rolledValues[this.selectedRoll - 1]) <= LAST_CELL) {
                            goTarget = target + 1;
                        } else if (player.thirdPiece.getFinalMove() != LAST_CELL && (player.thirdPiece.getFinalMove() + this.rolledValues[this.selectedRoll - 1]) <= LAST_CELL) {
                            goTarget = target + 2;
                        } else if (player.fourthPiece.getFinalMove() != LAST_CELL && (player.fourthPiece.getFinalMove() + this.rolledValues[this.selectedRoll - 1]) <= LAST_CELL) {
                            goTarget = target + 3;
                        } else {
                            // No piece can use this roll, so it is zeroed. Once all three rolled values
                            // are zero, the turn is resolved and phase returns to 1.
                            rolledValues[selectedRoll - 1] = 0;
                            this.pieceFinished = false;
                            /* check if no more turns */
                            if (rolledValues[0] == 0 && rolledValues[1] == 0 && rolledValues[2] == 0) {
                                nextTurn();
                                phase = 1;
                            }


                        }
                    } else {
                        rolledValues[selectedRoll - 1] = 0;
                        this.pieceFinished = false;
                        /* check if no more turns */
                        if (rolledValues[0] == 0 && rolledValues[1] == 0 && rolledValues[2] == 0) {
                            nextTurn();
                            phase = 1;
                        }


                    }
                    break;
                case 1:
                    if (player.secondPiece.getFinalMove() == -6) {
                        if (player.thirdPiece.getFinalMove() != LAST_CELL && player.thirdPiece.getFinalMove() != -6) {
                            goTarget = target + 1;
                        } else if (player.fourthPiece.getFinalMove() != LAST_CELL && player.fourthPiece.getFinalMove() != -6) {
                            goTarget = target + 2;
                        } else if (player.firstPiece.getFinalMove() != LAST_CELL) {
                            goTarget = target - 1;
                        }
                    } else if (player.secondPiece.getFinalMove() != -6) {
                        // When every other piece reports -6, the selection falls back to the first
                        // piece without checking the roll.
                        if (player.firstPiece.getFinalMove() == -6 && player.thirdPiece.getFinalMove() == -6 && player.fourthPiece.getFinalMove() == -6) {
                            goTarget = target - 1;
                        } else if (player.thirdPiece.getFinalMove() != LAST_CELL && (player.thirdPiece.getFinalMove() + this.rolledValues[this.selectedRoll - 1]) <= LAST_CELL) {
                            goTarget = target + 1;
                        } else if (player.fourthPiece.getFinalMove() != LAST_CELL && (player.fourthPiece.getFinalMove() + this.rolledValues[this.selectedRoll - 1]) <= LAST_CELL) {
                            goTarget = target + 2;
                        } else if (player.firstPiece.getFinalMove() != LAST_CELL && (player.firstPiece.getFinalMove() + this.rolledValues[this.selectedRoll - 1]) <= LAST_CELL) {
                            goTarget = target - 1;
                        } else {
                            rolledValues[selectedRoll - 1] = 0;
                            this.pieceFinished = false;
                            /* check if no more turns */
                            if (rolledValues[0] == 0 && rolledValues[1] == 0 && rolledValues[2] == 0) {
                                nextTurn();
                                phase = 1;
                            }


                        }
                    } else {
                        rolledValues[selectedRoll - 1] = 0;
                        this.pieceFinished = false;
                        /* check if no more turns */
                        if (rolledValues[0] == 0 && rolledValues[1] == 0 && rolledValues[2] == 0) {
                            nextTurn();
                            phase = 1;
                        }


                    }
                    break;
                case 2:

                    if (player.thirdPiece.getFinalMove() == -6) {
                        if (player.fourthPiece.getFinalMove() != LAST_CELL && player.fourthPiece.getFinalMove() != -6) {
                            goTarget = target + 1;
                        } else if (player.firstPiece.getFinalMove() != LAST_CELL) {
                            goTarget = target - 2;
                        } else if (player.secondPiece.getFinalMove() != LAST_CELL) {
                            goTarget = target - 1;
                        }
                    } else if (player.thirdPiece.getFinalMove() != -6) {
                        // The fourth piece at -6 first sends the selection forward. If the first
                        // or second piece is also at -6, it is pulled back to whichever of those
                        // two is not at 56.
                        if (player.fourthPiece.getFinalMove() == -6) {
                            goTarget = target + 1;
                            if (player.firstPiece.getFinalMove() == -6 || player.secondPiece.getFinalMove() == -6) {
                                if (player.firstPiece.getFinalMove() != LAST_CELL) {
                                    goTarget = target - 2;
                                } else if (player.secondPiece.getFinalMove() != LAST_CELL) {
                                    goTarget = target - 1;
                                }
                            }

                        } else if (player.fourthPiece.getFinalMove() != LAST_CELL && (player.fourthPiece.getFinalMove() + this.rolledValues[this.selectedRoll - 1]) <= LAST_CELL) {
                            goTarget = target + 1;
                        } else if (player.firstPiece.getFinalMove() != LAST_CELL && (player.firstPiece.getFinalMove() + this.rolledValues[this.selectedRoll - 1]) <= LAST_CELL) {
                            goTarget = target - 2;
                        } else if (player.secondPiece.getFinalMove() != LAST_CELL && (player.secondPiece.getFinalMove() + this.rolledValues[this.selectedRoll - 1]) <= LAST_CELL) {
                            goTarget = target - 1;
                        } else {
                            rolledValues[selectedRoll - 1] = 0;
                            this.pieceFinished = false;
                            /* check if no more turns */
                            if (rolledValues[0] == 0 && rolledValues[1] == 0 && rolledValues[2] == 0) {
                                nextTurn();
                                phase = 1;
                            }


                        }
                    } else {
                        rolledValues[selectedRoll - 1] = 0;
                        this.pieceFinished = false;
                        /* check if no more turns */
                        if (rolledValues[0] == 0 && rolledValues[1] == 0 && rolledValues[2] == 0) {
                            nextTurn();
                            phase = 1;
                        }


                    }
                    break;
                // The last slot wraps around: it checks the first piece through the fourth, so the
                // result can be lower than target.
                case 3:
                    if (player.firstPiece.getFinalMove() != LAST_CELL && (player.firstPiece.getFinalMove() + this.rolledValues[this.selectedRoll - 1]) <= LAST_CELL) {
                        goTarget = target - 3;
                    } else if (player.secondPiece.getFinalMove() != LAST_CELL && (player.secondPiece.getFinalMove() + this.rolledValues[this.selectedRoll - 1]) <= LAST_CELL) {
                        goTarget = target - 2;
                    } else if (player.thirdPiece.getFinalMove() != LAST_CELL && (player.thirdPiece.getFinalMove() + this.rolledValues[this.selectedRoll - 1]) <= LAST_CELL) {
                        goTarget = target - 1;
                    } else if (player.fourthPiece.getFinalMove() != LAST_CELL && (player.fourthPiece.getFinalMove() + this.rolledValues[this.selectedRoll - 1]) <= LAST_CELL) {
                        goTarget = target;
                    } else {
                        rolledValues[selectedRoll - 1] = 0;
                        this.pieceFinished = false;
                        /* check if no more turns */
                        if (rolledValues[0] == 0 && rolledValues[1] == 0 && rolledValues[2] == 0) {
                            nextTurn();
                            phase = 1;
                        }


                    }
                    break;
                // Targets outside 0..3 are returned as they are.
                default:
                    goTarget = target;
                    break;
            }
        } catch (Exception e) {
        }
        return goTarget;



    }

    /**
     * Moves the selection for the player whose turn it is. The order of the getChance() checks
     * sets priority, so redPlayer wins whenever more than one player reports a turn. Only redPlayer's
     * pick is checked a second time and may take a second pickTarget step. Every call stamps
     * lastFrameTime and requests a repaint, even when the switch matched nothing.
     */
    public void cycleSelection() {
        try {

            switch (opponentCount) {
                case 1:
                    if (redPlayer.getChance()) {
                        selectedPiece = pickTarget(redPlayer, selectedPiece);
                        switch (selectedPiece) {
                            case 0:
                                // A piece at -6 may only be taken with a roll of 6. A piece on the
                                // board may be taken if the roll keeps it at or below 56.
                                if ((redPlayer.firstPiece.getFinalMove() == -6 && rolledValues[selectedRoll - 1] == 6) || redPlayer.firstPiece.getFinalMove() >= 0 && (rolledValues[selectedRoll - 1] + redPlayer.firstPiece.getFinalMove()) <= LAST_CELL) {
                                    break;
                                } else {
                                    selectedPiece = pickTarget(redPlayer, selectedPiece);
                                    break;
                                }
                            case 1:
                                if ((redPlayer.secondPiece.getFinalMove() == -6 && rolledValues[selectedRoll - 1] == 6) || redPlayer.secondPiece.getFinalMove() >= 0 && (rolledValues[selectedRoll - 1] + redPlayer.secondPiece.getFinalMove()) <= LAST_CELL) {
                                    break;
                                } else {
                                    selectedPiece = pickTarget(redPlayer, selectedPiece);
                                    break;
                                }
                            case 2:
                                if ((redPlayer.thirdPiece.getFinalMove() == -6 && rolledValues[selectedRoll - 1] == 6) || redPlayer.thirdPiece.getFinalMove() >= 0 && (rolledValues[selectedRoll - 1] + redPlayer.thirdPiece.getFinalMove()) <= LAST_CELL) {
                                    break;
                                } else {
                                    selectedPiece = pickTarget(redPlayer, selectedPiece);
                                    break;
                                }
                            case 3:
                                if ((redPlayer.fourthPiece.getFinalMove() == -6 && rolledValues[selectedRoll - 1] == 6) || redPlayer.fourthPiece.getFinalMove() >= 0 && (rolledValues[selectedRoll - 1] + redPlayer.fourthPiece.getFinalMove()) <= LAST_CELL) {
                                    break;
                                } else {
                                    selectedPiece = pickTarget(redPlayer, selectedPiece);
                                    break;
                                }
                            default:
                                break;
                        }
                        // redSelectedPiece mirrors the selection for redPlayer only. Other players leave it as
                        // it was.
                        redSelectedPiece = selectedPiece;
                        break;
                    } else if (bluePlayer.getChance()) {
                        selectedPiece = pickTarget(bluePlayer, selectedPiece);
                    }
                    break;


                case 2:
                    if (redPlayer.getChance()) {
                        selectedPiece = pickTarget(redPlayer, selectedPiece);
                        switch (selectedPiece) {
                            case 0:
                                if ((redPlayer.firstPiece.getFinalMove() == -6 && rolledValues[selectedRoll - 1] == 6) || redPlayer.firstPiece.getFinalMove() >= 0 && (rolledValues[selectedRoll - 1] + redPlayer.firstPiece.getFinalMove()) <= LAST_CELL) {
                                    break;
                                } else {
                                    selectedPiece = pickTarget(redPlayer, selectedPiece);
                                    break;
                                }
                            case 1:
                                if ((redPlayer.secondPiece.getFinalMove() == -6 && rolledValues[selectedRoll - 1] == 6) || redPlayer.secondPiece.getFinalMove() >= 0 && (rolledValues[selectedRoll - 1] + redPlayer.secondPiece.getFinalMove()) <= LAST_CELL) {
                                    break;
                                } else {
                                    selectedPiece = pickTarget(redPlayer, selectedPiece);
                                    break;
                                }
                            case 2:
                                if ((redPlayer.thirdPiece.getFinalMove() == -6 && rolledValues[selectedRoll - 1] == 6) || redPlayer.thirdPiece.getFinalMove() >= 0 && (rolledValues[selectedRoll - 1] + redPlayer.thirdPiece.getFinalMove()) <= LAST_CELL) {
                                    break;
                                } else {
                                    selectedPiece = pickTarget(redPlayer, selectedPiece);
                                    break;
                                }
                            case 3:
                                if ((redPlayer.fourthPiece.getFinalMove() == -6 && rolledValues[selectedRoll - 1] == 6) || redPlayer.fourthPiece.getFinalMove() >= 0 && (rolledValues[selectedRoll - 1] + redPlayer.fourthPiece.getFinalMove()) <= LAST_CELL) {
                                    break;
                                } else {
                                    selectedPiece = pickTarget(redPlayer, selectedPiece);
                                    break;
                                }
                            default:
                                break;
                        }

                        redSelectedPiece = selectedPiece;
                        break;
                    } else if (yellowPlayer.getChance()) {
                        selectedPiece = pickTarget(yellowPlayer, selectedPiece);
                    } else if (bluePlayer.getChance()) {
                        selectedPiece = pickTarget(bluePlayer, selectedPiece);
                    }
                    break;

                case 3:
                    if (redPlayer.getChance()) {
                        selectedPiece = pickTarget(redPlayer, selectedPiece);
                        switch (selectedPiece) {
                            case 0:
                                if ((redPlayer.firstPiece.getFinalMove() == -6 && rolledValues[selectedRoll - 1] == 6) || redPlayer.firstPiece.getFinalMove() >= 0 && (rolledValues[selectedRoll - 1] + redPlayer.firstPiece.getFinalMove()) <= LAST_CELL) {
                                    break;
                                } else {
                                    selectedPiece = pickTarget(redPlayer, selectedPiece);
                                    break;
                                }
                            case 1:
                                if ((redPlayer.secondPiece.getFinalMove() == -6 && rolledValues[selectedRoll - 1] == 6) || redPlayer.secondPiece.getFinalMove() >= 0 && (rolledValues[selectedRoll - 1] + redPlayer.secondPiece.getFinalMove()) <= LAST_CELL) {
                                    break;
                                } else {
                                    selectedPiece = pickTarget(redPlayer, selectedPiece);
                                    break;
                                }
                            case 2:
                                if ((redPlayer.thirdPiece.getFinalMove() == -6 && rolledValues[selectedRoll - 1] == 6) || redPlayer.thirdPiece.getFinalMove() >= 0 && (rolledValues[selectedRoll - 1] + redPlayer.thirdPiece.getFinalMove()) <= LAST_CELL) {
                                    break;
                                } else {
                                    selectedPiece = pickTarget(redPlayer, selectedPiece);
                                    break;
                                }
                            case 3:
                                if ((redPlayer.fourthPiece.getFinalMove() == -6 && rolledValues[selectedRoll - 1] == 6) || redPlayer.fourthPiece.getFinalMove() >= 0 && (rolledValues[selectedRoll - 1] + redPlayer.fourthPiece.getFinalMove()) <= LAST_CELL) {
                                    break;
                                } else {
                                    selectedPiece = pickTarget(redPlayer, selectedPiece);
                                    break;
                                }
                            default:
                                break;
                        }
                        redSelectedPiece = selectedPiece;
                        break;
                    } else if (yellowPlayer.getChance()) {
                        selectedPiece = pickTarget(yellowPlayer, selectedPiece);
                    } else if (greenPlayer.getChance()) {
                        selectedPiece = pickTarget(greenPlayer, selectedPiece);
                    } else if (bluePlayer.getChance()) {
                        selectedPiece = pickTarget(bluePlayer, selectedPiece);
                    }
                    break;

            }

        } catch (Exception e) {
        }

        lastFrameTime = System.currentTimeMillis();
        repaint();
    }

    /**
     * Resets the selection to the first active piece of the active player, using the same priority
     * order as cycleSelection.
     */
    public void refreshSelection() {
        try {

            switch (opponentCount) {
                case 1:
                    if (redPlayer.getChance()) {
                        selectedPiece = firstActivePiece(redPlayer);
                    } else if (bluePlayer.getChance()) {
                        selectedPiece = firstActivePiece(bluePlayer);
                    }
                    break;

                case 2:
                    if (redPlayer.getChance()) {
                        selectedPiece = firstActivePiece(redPlayer);
                    } else if (yellowPlayer.getChance()) {
                        selectedPiece = firstActivePiece(yellowPlayer);
                    } else if (bluePlayer.getChance()) {
                        selectedPiece = firstActivePiece(bluePlayer);
                    }
                    break;

                case 3:
                    if (redPlayer.getChance()) {
                        selectedPiece = firstActivePiece(redPlayer);
                    } else if (yellowPlayer.getChance()) {
                        selectedPiece = firstActivePiece(yellowPlayer);
                    } else if (greenPlayer.getChance()) {
                        selectedPiece = firstActivePiece(greenPlayer);
                    } else if (bluePlayer.getChance()) {
                        selectedPiece = firstActivePiece(bluePlayer);
                    }
                    break;

            }

        } catch (Exception e) {
        }
    }

    /**
     * Prefers the lowest-numbered piece that is neither at 56 nor at -6. If there is none, it
     * takes the lowest-numbered piece that is not at 56. If every piece is at 56, it returns 0.
     */
    public int firstActivePiece(Player2 player) {
        int selection = 0;
        try {
            if (player.firstPiece.getFinalMove() != LAST_CELL && player.firstPiece.getFinalMove() != -6) {
                selection = 0;
            } else if (player.secondPiece.getFinalMove() != LAST_CELL && player.secondPiece.getFinalMove() != -6) {
                selection = 1;
            } else if (player.thirdPiece.getFinalMove() != LAST_CELL && player.thirdPiece.getFinalMove() != -6) {
                selection = 2;
            } else if (player.fourthPiece.getFinalMove() != LAST_CELL && player.fourthPiece.getFinalMove() != -6) {
                selection = 3;
            } else if (player.firstPiece.getFinalMove() != LAST_CELL) {
                selection = 0;
            } else if (player.secondPiece.getFinalMove() != LAST_CELL) {
                selection = 1;
            } else if (player.thirdPiece.getFinalMove() != LAST_CELL) {
                selection = 2;
            } else if (player.fourthPiece.getFinalMove() != LAST_CELL) {
                selection = 3;
            }
        } catch (Exception e) {
        }
        return selection;
    }

    /**
     * Draws one tile from a sprite sheet. The sheet is shifted so that the tile at (imageX,
     * imageY) lands on the clip rectangle. For example, with imageX 40 and clipX 100, the sheet is
     * drawn at x 60, so sheet columns 40..79 appear at 100..139. The clip is then reset to the
     * full screen. This always returns true, even when drawing throws.
     */
    public boolean drawClippedImage(Graphics g, int imageX, int imageY, int clipX, int clipY, int clipWidth, int clipHeight, Image image) {
        try {
            g.setClip(clipX, clipY, clipWidth, clipHeight);
            g.drawImage(image, clipX - imageX, clipY - imageY, Graphics.TOP | Graphics.LEFT);
            g.setClip(0, 0, screenWidth, screenHeight);
        } catch (Exception e) {
        }

        return true;
    }

    /**
     * Returns a value in min..max inclusive. The unsigned shift already makes nextInt
     * non-negative. For example, with min 1 and max 6, a remainder of 0..5 gives a result of 1..6.
     * max must be at least min, or the modulus is zero or negative.
     */
    protected int randomRange(int min, int max) {
        return min + Math.abs(random.nextInt() >>> 1) % (max - min + 1);
    }


    /**
     * While diceRolling is true, fills the screen in the active player's colour and shows the
     * large die. Otherwise it draws the small die face for diceValue. Faces are laid out three
     * per row, two rows, on both sheets.
     */
    public void drawDice(Graphics g, boolean showBigDie) {
        try {


            if (diceRolling) {

                switch (opponentCount) {
                    case 1:
                        if (redPlayer.getChance()) {
                            g.setColor(255, 0, 0);
                            g.fillRect(0, 0, screenWidth, screenHeight);//red bg

                            blitImage(bufferGraphics, screenWidth / 2 - 60, screenHeight - 40, dialogImage, 23, 159, 117, 17);
                        } else if (bluePlayer.getChance()) {
                            g.setColor(0, 0, 255);
                            g.fillRect(0, 0, screenWidth, screenHeight);//blue bg
                            // Players other than redPlayer restart the animation from computerDiceValue on
                            // every paint, so they always show the same starting face. redPlayer
                            // keeps cycling.
                            diceValue = computerDiceValue;

                        }
                        break;
                    case 2:
                        if (redPlayer.getChance()) {
                            g.setColor(255, 0, 0);
                            g.fillRect(0, 0, screenWidth, screenHeight);//red bg
                            blitImage(bufferGraphics, screenWidth / 2 - 60, screenHeight - 40, dialogImage, 23, 159, 117, 17);
                        } else if (bluePlayer.getChance()) {
                            g.setColor(0, 0, 255);
                            g.fillRect(0, 0, screenWidth, screenHeight);//blue bg
                            diceValue = computerDiceValue;
                        } else if (yellowPlayer.getChance()) {
                            g.setColor(255, 255, 0);
                            g.fillRect(0, 0, screenWidth, screenHeight);//yellow bg
                            diceValue = computerDiceValue;
                        }
                        break;
                    case 3:
                        if (redPlayer.getChance()) {
                            g.setColor(255, 0, 0);
                            g.fillRect(0, 0, screenWidth, screenHeight);//red bg
                            blitImage(bufferGraphics, screenWidth / 2 - 60, screenHeight - 40, dialogImage, 23, 159, 117, 17);
                        } else if (bluePlayer.getChance()) {
                            g.setColor(0, 0, 255);
                            g.fillRect(0, 0, screenWidth, screenHeight);//blue bg
                            diceValue = computerDiceValue;
                        } else if (yellowPlayer.getChance()) {
                            g.setColor(255, 255, 0);
                            g.fillRect(0, 0, screenWidth, screenHeight);//yellow bg
                            diceValue = computerDiceValue;
                        } else if (greenPlayer.getChance()) {
                            g.setColor(0, 255, 0);
                            g.fillRect(0, 0, screenWidth, screenHeight);//green bg
                            diceValue = computerDiceValue;
                        }
                        break;
                    default:
                        break;
                }


                //doing dice clipped area
                switch (diceValue) {
                    // Each paint draws the current 40x40 face, centred on the screen, and advances
                    // to the next face, wrapping from 6 back to 1. A diceValue outside 1..6 draws
                    // nothing and is left as it is.
                    case 1:
                        drawClippedImage(g, 0, 0, screenWidth / 2 - 20, screenHeight / 2 - 20, 40, 40, bigDiceImage);
                        diceValue = 2;
                        break;
                    case 2:
                        drawClippedImage(g, 40, 0, screenWidth / 2 - 20, screenHeight / 2 - 20, 40, 40, bigDiceImage);
                        diceValue = 3;
                        break;
                    case 3:
                        drawClippedImage(g, 80, 0, screenWidth / 2 - 20, screenHeight / 2 - 20, 40, 40, bigDiceImage);
                        diceValue = 4;
                        break;
                    case 4:
                        drawClippedImage(g, 0, 40, screenWidth / 2 - 20, screenHeight / 2 - 20, 40, 40, bigDiceImage);
                        diceValue = 5;
                        break;
                    case 5:
                        drawClippedImage(g, 40, 40, screenWidth / 2 - 20, screenHeight / 2 - 20, 40, 40, bigDiceImage);
                        diceValue = 6;
                        break;
                    case 6:
                        drawClippedImage(g, 80, 40, screenWidth / 2 - 20, screenHeight / 2 - 20, 40, 40, bigDiceImage);
                        diceValue = 1;
                        break;
                }
            } else {

                // The small 20x20 die is drawn at a fixed position, 166,186, and diceValue is not
                // changed here.
                switch (diceValue) {
                    case 1:
                        drawClippedImage(g, 0, 0, 166, 186, 20, 20, diceImage);
                        break;
                    case 2:
                        drawClippedImage(g, 20, 0, 166, 186, 20, 20, diceImage);
                        break;
                    case 3:
                        drawClippedImage(g, 40, 0, 166, 186, 20, 20, diceImage);

                        break;
                    case 4:
                        drawClippedImage(g, 0, 20, 166, 186, 20, 20, diceImage);

                        break;
                    case 5:
                        drawClippedImage(g, 20, 20, 166, 186, 20, 20, diceImage);

                        break;
                    case 6:
                        drawClippedImage(g, 40, 20, 166, 186, 20, 20, diceImage);

                        break;
                }
            }
        } catch (Exception ex) {
        }
        // Repaints on every call, so the dice animation keeps advancing as long as painting
        // continues.
        this.repaint();


    }

    /*-----------------counter preview------------------*/
    public void drawRolledValues(Graphics g) {
        try {
            for (int i = 0; i < 3; i++) {
                g.setFont(smallFont);
                g.drawString("" + rolledValues[i], LudoConstants.rolledValuesX + i * 12 + 18, LudoConstants.rolledValuesY - 3, 0);
            }

        } catch (Exception ex) {
        }
        this.repaint();
    }

    /*--------------counter logic------------------*/
    public boolean advanceCursorForward() {
        boolean advancing = false;
        try {
            switch (selectedRoll) {
                case 1:
                    if (rolledValues[1] != 0) {
                        selectedRoll = 2;
                    } else if (rolledValues[2] != 0) {
                        selectedRoll = 3;
                    }
                    advancing = true;
                    break;
                case 2:
                    if (rolledValues[2] != 0) {
                        selectedRoll = 3;
                    } else if (rolledValues[0] != 0) {
                        selectedRoll = 1;
                    }
                    advancing = true;
                    break;
                case 3:
                    if (rolledValues[0] != 0) {
                        selectedRoll = 1;
                    } else if (rolledValues[1] != 0) {
                        selectedRoll = 2;
                    }
                    advancing = true;
                    break;
            }
        } catch (Exception ex) {
        }
        return advancing;
    }

    /**
     * Same as the forward step, but searches in the reverse direction, for example from 1 it tries
     * 3 and then 2.
     */
    public boolean advanceCursorBackward() {
        boolean advancing = false;
        try {
            switch (selectedRoll) {
                case 1:
                    if (rolledValues[2] != 0) {
                        selectedRoll = 3;
                    } else if (rolledValues[1] != 0) {
                        selectedRoll = 2;
                    }
                    advancing = true;
                    break;
                case 2:
                    if (rolledValues[0] != 0) {
                        selectedRoll = 1;
                    } else if (rolledValues[2] != 0) {
                        selectedRoll = 3;
                    }
                    advancing = true;
                    break;
                case 3:
                    if (rolledValues[1] != 0) {
                        selectedRoll = 2;
                    } else if (rolledValues[0] != 0) {
                        selectedRoll = 1;
                    }
                    advancing = true;
                    break;
            }
        } catch (Exception ex) {
        }
        return advancing;
    }


    /**
     * Only requests a repaint. It returns true for a piece of 0..3 and false otherwise. The
     * graphics context, player and colour are not used.
     */
    public boolean repaintSelection(Graphics g, Player2 player, int piece, int colour) {
        boolean handled = false;
        try {
            switch (piece) {
                case 0:
                    this.repaint();
                    handled = true;
                    break;
                case 1:
                    this.repaint();
                    handled = true;
                    break;
                case 2:
                    this.repaint();
                    handled = true;
                    break;
                case 3:
                    this.repaint();
                    handled = true;
                    break;
            }
        } catch (Exception ex) {
        }
        return handled;
    }

    /**
     * Looks only at the first eight entries of LudoConstants.safeCells for an exact x,y
     * match. A table that is too short is caught, and the result is then false.
     */
    public boolean isSafeCell(int x, int y) {
        boolean contains = false;
        try {
            for (int i = 0; i < 8; i++) {
                if (LudoConstants.safeCells[i][0] == x && LudoConstants.safeCells[i][1] == y) {
                    contains = true;
                    break;
                }
            }
        } catch (Exception ex) {
        }
        return contains;
    }

    /**
     * Applies processTurn to the active player, using the same priority order as cycleSelection, so
     * only one player acts per call.
     */
    public void processCurrentTurn() {
        try {
            switch (opponentCount) {
                case 1:
                    if (redPlayer.getChance()) {
                        processTurn(redPlayer);
                    } else if (bluePlayer.getChance()) {
                        processTurn(bluePlayer);
                    }
                    break;

                case 2:
                    if (redPlayer.getChance()) {
                        processTurn(redPlayer);
                    } else if (yellowPlayer.getChance()) {
                        processTurn(yellowPlayer);
                    } else if (bluePlayer.getChance()) {
                        processTurn(bluePlayer);
                    }
                    break;

                case 3:
                    if (redPlayer.getChance()) {
                        processTurn(redPlayer);
                    } else if (yellowPlayer.getChance()) {
                        processTurn(yellowPlayer);
                    } else if (greenPlayer.getChance()) {
                        processTurn(greenPlayer);
                    } else if (bluePlayer.getChance()) {
                        processTurn(bluePlayer);
                    }
                    break;

            }


        } catch (Exception e) {
        }
    }


    public boolean processTurn(Player2 player) {
        boolean result = false;
        try {


            if (this.animating) {
                switch (this.selectedPiece) {
                    case 0:
                        this.animateMove(player, player.firstPiece);
                        break;
                    case 1:
                        this.animateMove(player, player.secondPiece);
                        break;
                    case 2:
                        this.animateMove(player, player.thirdPiece);
                        break;
                    case 3:
                        this.animateMove(player, player.fourthPiece);
                        break;
                }
            }


            if (!this.animating) {
                switch (opponentCount) {
                    case 1:
                        if (player == redPlayer) {
                            switch (this.selectedPiece) {
                                case 0:
                                    this.captureByRed(redPlayer.firstPiece);
                                    break;
                                case 1:
                                    this.captureByRed(redPlayer.secondPiece);
                                    break;
                                case 2:
                                    this.captureByRed(redPlayer.thirdPiece);
                                    break;
                                case 3:
                                    this.captureByRed(redPlayer.fourthPiece);
                                    break;
                            }
                        } else if (player == bluePlayer) {
                            switch (this.selectedPiece) {
                                case 0:
                                    this.captureByBlue(bluePlayer.firstPiece);
                                    break;
                                case 1:
                                    this.captureByBlue(bluePlayer.secondPiece);
                                    break;
                                case 2:
                                    this.captureByBlue(bluePlayer.thirdPiece);
                                    break;
                                case 3:
                                    this.captureByBlue(bluePlayer.fourthPiece);
                                    break;
                            }
                        }
                        break;
                    case 2:
                        if (player == redPlayer) {
                            switch (this.selectedPiece) {
                                case 0:
                                    this.captureByRed(redPlayer.firstPiece);
                                    break;
                                case 1:
                                    this.captureByRed(redPlayer.secondPiece);
                                    break;
                                case 2:
                                    this.captureByRed(redPlayer.thirdPiece);
                                    break;
                                case 3:
                                    this.captureByRed(redPlayer.fourthPiece);
                                    break;
                            }
                        } else if (player == yellowPlayer) {
                            switch (this.selectedPiece) {
                                case 0:
                                    this.captureByYellow(yellowPlayer.firstPiece);
                                    break;
                                case 1:
                                    this.captureByYellow(yellowPlayer.secondPiece);
                                    break;
                                case 2:
                                    this.captureByYellow(yellowPlayer.thirdPiece);
                                    break;
                                case 3:
                                    this.captureByYellow(yellowPlayer.fourthPiece);
                                    break;
                            }
                        } else if (player == bluePlayer) {
                            switch (this.selectedPiece) {
                                case 0:
                                    this.captureByBlue(bluePlayer.firstPiece);
                                    break;
                                case 1:
                                    this.captureByBlue(bluePlayer.secondPiece);
                                    break;
                                case 2:
                                    this.captureByBlue(bluePlayer.thirdPiece);
                                    break;
                                case 3:
                                    this.captureByBlue(bluePlayer.fourthPiece);
                                    break;
                            }
                        }
                        break;
                    case 3:
                        if (player == redPlayer) {
                            switch (this.selectedPiece) {
                                case 0:
                                    this.captureByRed(redPlayer.firstPiece);
                                    break;
                                case 1:
                                    this.captureByRed(redPlayer.secondPiece);
                                    break;
                                case 2:
                                    this.captureByRed(redPlayer.thirdPiece);
                                    break;
                                case 3:
                                    this.captureByRed(redPlayer.fourthPiece);
                                    break;
                            }
                        } else if (player == yellowPlayer) {
                            switch (this.selectedPiece) {
                                case 0:
                                    this.captureByYellow(yellowPlayer.firstPiece);
                                    break;
                                case 1:
                                    this.captureByYellow(yellowPlayer.secondPiece);
                                    break;
                                case 2:
                                    this.captureByYellow(yellowPlayer.thirdPiece);
                                    break;
                                case 3:
                                    this.captureByYellow(yellowPlayer.fourthPiece);
                                    break;
                            }
                        } else if (player == greenPlayer) {
                            switch (this.selectedPiece) {
                                case 0:
                                    this.captureByGreen(greenPlayer.firstPiece);
                                    break;
                                case 1:
                                    this.captureByGreen(greenPlayer.secondPiece);
                                    break;
                                case 2:
                                    this.captureByGreen(greenPlayer.thirdPiece);
                                    break;
                                case 3:
                                    this.captureByGreen(greenPlayer.fourthPiece);
                                    break;
                            }
                        } else if (player == bluePlayer) {
                            switch (this.selectedPiece) {
                                case 0:
                                    this.captureByBlue(bluePlayer.firstPiece);
                                    break;
                                case 1:
                                    this.captureByBlue(bluePlayer.secondPiece);
                                    break;
                                case 2:
                                    this.captureByBlue(bluePlayer.thirdPiece);
                                    break;
                                case 3:
                                    this.captureByBlue(bluePlayer.fourthPiece);
                                    break;
                            }
                        }
                        break;
                }


                this.moveKeyPressed = false;
            }


            if (!this.animating && !this.captureMade) {
                if (this.isComplete(player)) {
                    this.remainingPlayers = (byte) (this.remainingPlayers - 1);
                    player.setPosition((byte) (opponentCount - this.remainingPlayers));
                    player.setWinner(true);
                    this.playerFinished = true;

                    // Record the number of the player that just finished
                    switch (opponentCount) {
                        case 1:
                            if (player == redPlayer) {
                                this.lastFinisher = 1;
                            } else if (player == this.bluePlayer) {
                                this.lastFinisher = 4;
                            }
                            break;
                        case 2:
                            if (player == redPlayer) {
                                this.lastFinisher = 1;
                            } else if (player == yellowPlayer) {
                                this.lastFinisher = 2;
                            } else if (player == this.bluePlayer) {
                                this.lastFinisher = 4;
                            }
                            break;
                        case 3:
                            if (player == redPlayer) {
                                this.lastFinisher = 1;
                            } else if (player == yellowPlayer) {
                                this.lastFinisher = 2;
                            } else if (player == greenPlayer) {
                                this.lastFinisher = 3;
                            } else if (player == this.bluePlayer) {
                                this.lastFinisher = 4;
                            }
                            break;
                    }


                    this.phase = 1;


                    this.repaint();
                } else {


                    if ((rolledValues[0] == 0 && rolledValues[1] == 0 && rolledValues[2] == 0) || !this.canMove(player)) {
                        if (rolledValues[0] != 0 || rolledValues[1] != 0 || rolledValues[2] != 0) {
                            this.blockingMessage = true;
                            this.turnBannerShowing = true;
                        }

                        this.nextTurn();

                        this.phase = 1;
                    }

                    this.repaint();
                }
            }

            result = true;
        } catch (Exception e) {
        }
        return result;
    }

    public void animateMove(Player2 player, Piece piece) {
        try {
            if (!this.stepInProgress) {
                if (piece.getFinalMove() != piece.getSteps()) {
                    piece.setSteps(piece.getSteps() + 1);
                    this.stepInProgress = true;
                } else {
                    this.stepInProgress = false;
                    this.animating = false;
                }
            }


            if (this.stepInProgress) {
                this.stepFrame = (byte) (this.stepFrame + 1);
                switch (opponentCount) {
                    case 1:
                        if (player == redPlayer) {


                            this.waiting = true;
                            this.timer = 0;
                            while (this.waiting) {
                                this.timer++;
                                if (this.timer >= 150) {
                                    this.timer = 0;
                                    this.waiting = false;
                                    this.stepRedPiece(piece);
                                }
                            }
                        } else if (player == this.bluePlayer) {

                            this.waiting = true;
                            this.timer = 0;
                            while (this.waiting) {
                                this.timer++;
                                if (this.timer >= 150) {
                                    this.timer = 0;
                                    this.waiting = false;
                                    this.stepBluePiece(piece);
                                }
                            }
                        }
                        break;
                    case 2:
                        if (player == redPlayer) {


                            this.waiting = true;
                            this.timer = 0;
                            while (this.waiting) {
                                this.timer++;
                                if (this.timer >= 150) {
                                    this.timer = 0;
                                    this.waiting = false;
                                    this.stepRedPiece(piece);
                                }
                            }
                        } else if (player == yellowPlayer) {

                            this.waiting = true;
                            this.timer = 0;
                            while (this.waiting) {
                                this.timer++;
                                if (this.timer >= 150) {
                                    this.timer = 0;
                                    this.waiting = false;
                                    this.stepYellowPiece(piece);
                                }
                            }
                        } else if (player == this.bluePlayer) {

                            this.waiting = true;
                            this.timer = 0;
                            while (this.waiting) {
                                this.timer++;
                                if (this.timer >= 150) {
                                    this.timer = 0;
                                    this.waiting = false;
                                    this.stepBluePiece(piece);
                                }
                            }
                        }
                        break;
                    case 3:
                        if (player == redPlayer) {


                            this.waiting = true;
                            this.timer = 0;
                            while (this.waiting) {
                                this.timer++;
                                if (this.timer >= 150) {
                                    this.timer = 0;
                                    this.waiting = false;
                                    this.stepRedPiece(piece);
                                }
                            }
                        } else if (player == yellowPlayer) {


                            this.waiting = true;
                            this.timer = 0;
                            while (this.waiting) {
                                this.timer++;
                                if (this.timer >= 150) {
                                    this.timer = 0;
                                    this.waiting = false;
                                    this.stepYellowPiece(piece);
                                }
                            }
                        } else if (player == greenPlayer) {

                            this.waiting = true;
                            this.timer = 0;
                            while (this.waiting) {
                                this.timer++;
                                if (this.timer >= 150) {
                                    this.timer = 0;
                                    this.waiting = false;
                                    this.stepGreenPiece(piece);
                                }
                            }
                        } else if (player == this.bluePlayer) {

                            this.waiting = true;
                            this.timer = 0;
                            while (this.waiting) {
                                this.timer++;
                                if (this.timer >= 150) {
                                    this.timer = 0;
                                    this.waiting = false;
                                    this.stepBluePiece(piece);
                                }
                            }
                        }
                        break;
                }

                if (this.stepFrame >= 3) {
                    this.stepInProgress = false;

                    if (piece.getFinalMove() == piece.getSteps()) {

                        this.stepInProgress = false;
                        this.animating = false;

                        if (!this.captureMessageShowing && this.rolledValues[0] == 0 && this.rolledValues[1] == 0 && this.rolledValues[2] == 0) {
                            this.blockingMessage = true;
                            this.turnBannerShowing = true;
                        }
                    }
                    this.stepFrame = 0;
                }
            }


            if (!this.stepInProgress) {
                switch (opponentCount) {
                    case 1:
                        if (player == redPlayer) {
                            int[] coords = computeRedPosition(piece);
                            piece.setPieceX(coords[0]);
                            piece.setPieceY(coords[1]);
                        } else if (player == bluePlayer) {
                            int[] coords = computeBluePosition(piece);
                            piece.setPieceX(coords[0]);
                            piece.setPieceY(coords[1]);
                        }
                        break;
                    case 2:
                        if (player == redPlayer) {
                            int[] coords = computeRedPosition(piece);
                            piece.setPieceX(coords[0]);
                            piece.setPieceY(coords[1]);
                        } else if (player == yellowPlayer) {
                            int[] coords = computeYellowPosition(piece);
                            piece.setPieceX(coords[0]);
                            piece.setPieceY(coords[1]);
                        } else if (player == bluePlayer) {
                            int[] coords = computeBluePosition(piece);
                            piece.setPieceX(coords[0]);
                            piece.setPieceY(coords[1]);
                        }
                        break;
                    case 3:
                        if (player == redPlayer) {
                            int[] coords = computeRedPosition(piece);
                            piece.setPieceX(coords[0]);
                            piece.setPieceY(coords[1]);
                        } else if (player == yellowPlayer) {
                            int[] coords = computeYellowPosition(piece);
                            piece.setPieceX(coords[0]);
                            piece.setPieceY(coords[1]);
                        } else if (player == greenPlayer) {
                            int[] coords = computeGreenPosition(piece);
                            piece.setPieceX(coords[0]);
                            piece.setPieceY(coords[1]);
                        } else if (player == bluePlayer) {
                            int[] coords = computeBluePosition(piece);
                            piece.setPieceX(coords[0]);
                            piece.setPieceY(coords[1]);
                        }
                        break;
                }
            }


            if (!this.animating && piece.getFinalMove() == LAST_CELL) {
                this.cycleSelection();
            }
        } catch (Exception e) {
        }
    }

    public void captureByRed(Piece piece) {
        try {


            switch (opponentCount) {
                case 1:

                    if (!this.isSafeCell(piece.getPieceX(), piece.getPieceY())) {


                        if (this.checkHit(piece, this.bluePlayer, LudoConstants.blueHomeFrameX, LudoConstants.blueHomeFrameY)) {
                            this.captureMade = true;
                        } else {
                            this.captureMade = false;
                        }
                    }
                    break;
                case 2:

                    if (!this.isSafeCell(piece.getPieceX(), piece.getPieceY())) {


                        if (this.checkHit(piece, this.yellowPlayer, LudoConstants.yellowHomeFrameX, LudoConstants.yellowHomeFrameY) ||
                                this.checkHit(piece, this.bluePlayer, LudoConstants.blueHomeFrameX, LudoConstants.blueHomeFrameY)) {
                            this.captureMade = true;
                        } else {
                            this.captureMade = false;
                        }
                    }
                    break;
                case 3:


                    if (!this.isSafeCell(piece.getPieceX(), piece.getPieceY())) {


                        if (this.checkHit(piece, this.yellowPlayer, LudoConstants.yellowHomeFrameX, LudoConstants.yellowHomeFrameY) ||
                                this.checkHit(piece, this.bluePlayer, LudoConstants.blueHomeFrameX, LudoConstants.blueHomeFrameY) ||
                                this.checkHit(piece, this.greenPlayer, LudoConstants.greenHomeFrameX, LudoConstants.greenHomeFrameY)) {
                            this.captureMade = true;
                        } else {
                            this.captureMade = false;
                        }
                    }
                    break;
            }
        } catch (Exception e) {
        }
    }

    public void captureByYellow(Piece piece) {
        try {


            switch (opponentCount) {
                case 2:

                    if (!this.isSafeCell(piece.getPieceX(), piece.getPieceY())) {


                        if (this.checkHit(piece, this.bluePlayer, LudoConstants.blueHomeFrameX, LudoConstants.blueHomeFrameY) ||
                                this.checkHit(piece, this.redPlayer, LudoConstants.redHomeFrameX, LudoConstants.redHomeFrameY)) {
                            this.captureMade = true;
                        } else {
                            this.captureMade = false;
                        }
                    }
                    break;
                case 3:

                    if (!this.isSafeCell(piece.getPieceX(), piece.getPieceY())) {
                        if (this.checkHit(piece, this.bluePlayer, LudoConstants.blueHomeFrameX, LudoConstants.blueHomeFrameY) ||
                                this.checkHit(piece, this.greenPlayer, LudoConstants.greenHomeFrameX, LudoConstants.greenHomeFrameY) ||
                                this.checkHit(piece, this.redPlayer, LudoConstants.redHomeFrameX, LudoConstants.redHomeFrameY)) {
                            this.captureMade = true;
                        } else {
                            this.captureMade = false;
                        }
                    }
                    break;
            }
        } catch (Exception e) {
        }
    }

    public void captureByGreen(Piece piece) {
        try {


            switch (opponentCount) {
                case 3:

                    if (!this.isSafeCell(piece.getPieceX(), piece.getPieceY())) {


                        if (this.checkHit(piece, this.redPlayer, LudoConstants.redHomeFrameX, LudoConstants.redHomeFrameY) ||
                                this.checkHit(piece, this.yellowPlayer, LudoConstants.yellowHomeFrameX, LudoConstants.yellowHomeFrameY) ||
                                this.checkHit(piece, this.bluePlayer, LudoConstants.blueHomeFrameX, LudoConstants.blueHomeFrameY)) {
                            this.captureMade = true;
                        } else {
                            this.captureMade = false;
                        }
                    }
                    break;
            }
        } catch (Exception e) {
        }
    }

    public void captureByBlue(Piece piece) {
        try {


            switch (opponentCount) {
                case 1:

                    if (!this.isSafeCell(piece.getPieceX(), piece.getPieceY())) {


                        if (this.checkHit(piece, this.redPlayer, LudoConstants.redHomeFrameX, LudoConstants.redHomeFrameY)) {
                            this.captureMade = true;
                        } else {
                            this.captureMade = false;
                        }
                    }
                    break;
                case 2:


                    if (!this.isSafeCell(piece.getPieceX(), piece.getPieceY())) {


                        if (this.checkHit(piece, this.redPlayer, LudoConstants.redHomeFrameX, LudoConstants.redHomeFrameY) ||
                                this.checkHit(piece, this.yellowPlayer, LudoConstants.yellowHomeFrameX, LudoConstants.yellowHomeFrameY)) {
                            this.captureMade = true;
                        } else {
                            this.captureMade = false;
                        }
                    }
                    break;
                case 3:


                    if (!this.isSafeCell(piece.getPieceX(), piece.getPieceY())) {


                        if (this.checkHit(piece, this.greenPlayer, LudoConstants.greenHomeFrameX, LudoConstants.greenHomeFrameY) ||
                                this.checkHit(piece, this.redPlayer, LudoConstants.redHomeFrameX, LudoConstants.redHomeFrameY) ||
                                this.checkHit(piece, this.yellowPlayer, LudoConstants.yellowHomeFrameX, LudoConstants.yellowHomeFrameY)) {
                            this.captureMade = true;
                        } else {
                            this.captureMade = false;
                        }
                    }
                    break;
            }
        } catch (Exception e) {
        }
    }

    public void stepOutOfHome() {
        try {
            switch (opponentCount) {
                case 1:


                    if (this.redPlayer.getChance()) {
                        switch (this.selectedPiece) {
                            case 0:
                                this.stepRedOutOfHome(redPlayer.firstPiece, 5, 0);
                                break;
                            case 1:
                                this.stepRedOutOfHome(redPlayer.secondPiece, 10, 0);
                                break;
                            case 2:
                                this.stepRedOutOfHome(redPlayer.thirdPiece, 10, 5);
                                break;
                            case 3:
                                this.stepRedOutOfHome(redPlayer.fourthPiece, 5, 5);
                                break;
                        }
                    } else if (this.bluePlayer.getChance()) {
                        switch (this.selectedPiece) {
                            case 0:
                                this.stepBlueOutOfHome(bluePlayer.firstPiece, 5, 0);
                                break;
                            case 1:
                                this.stepBlueOutOfHome(bluePlayer.secondPiece, 10, 0);
                                break;
                            case 2:
                                this.stepBlueOutOfHome(bluePlayer.thirdPiece, 10, 5);
                                break;
                            case 3:
                                this.stepBlueOutOfHome(bluePlayer.fourthPiece, 5, 5);
                                break;
                        }
                    }
                    break;
                case 2:


                    if (this.redPlayer.getChance()) {
                        switch (this.selectedPiece) {
                            case 0:
                                this.stepRedOutOfHome(redPlayer.firstPiece, 5, 0);
                                break;
                            case 1:
                                this.stepRedOutOfHome(redPlayer.secondPiece, 10, 0);
                                break;
                            case 2:
                                this.stepRedOutOfHome(redPlayer.thirdPiece, 10, 5);
                                break;
                            case 3:
                                this.stepRedOutOfHome(redPlayer.fourthPiece, 5, 5);
                                break;
                        }
                    } else if (this.yellowPlayer.getChance()) {
                        switch (this.selectedPiece) {
                            case 0:
                                this.stepYellowOutOfHome(yellowPlayer.firstPiece, 0, 5);
                                break;
                            case 1:
                                this.stepYellowOutOfHome(yellowPlayer.secondPiece, 0, 10);
                                break;
                            case 2:
                                this.stepYellowOutOfHome(yellowPlayer.thirdPiece, 5, 10);
                                break;
                            case 3:
                                this.stepYellowOutOfHome(yellowPlayer.fourthPiece, 5, 5);
                                break;
                        }
                    } else if (this.bluePlayer.getChance()) {
                        switch (this.selectedPiece) {
                            case 0:
                                this.stepBlueOutOfHome(bluePlayer.firstPiece, 5, 0);
                                break;
                            case 1:
                                this.stepBlueOutOfHome(bluePlayer.secondPiece, 10, 0);
                                break;
                            case 2:
                                this.stepBlueOutOfHome(bluePlayer.thirdPiece, 10, 5);
                                break;
                            case 3:
                                this.stepBlueOutOfHome(bluePlayer.fourthPiece, 5, 5);
                                break;
                        }
                    }
                    break;
                case 3:


                    if (this.redPlayer.getChance()) {
                        switch (this.selectedPiece) {
                            case 0:
                                this.stepRedOutOfHome(redPlayer.firstPiece, 5, 0);
                                break;
                            case 1:
                                this.stepRedOutOfHome(redPlayer.secondPiece, 10, 0);
                                break;
                            case 2:
                                this.stepRedOutOfHome(redPlayer.thirdPiece, 10, 5);
                                break;
                            case 3:
                                this.stepRedOutOfHome(redPlayer.fourthPiece, 5, 5);
                                break;
                        }
                    } else if (this.yellowPlayer.getChance()) {
                        switch (this.selectedPiece) {
                            case 0:
                                this.stepYellowOutOfHome(yellowPlayer.firstPiece, 0, 5);
                                break;
                            case 1:
                                this.stepYellowOutOfHome(yellowPlayer.secondPiece, 0, 10);
                                break;
                            case 2:
                                this.stepYellowOutOfHome(yellowPlayer.thirdPiece, 5, 10);
                                break;
                            case 3:
                                this.stepYellowOutOfHome(yellowPlayer.fourthPiece, 5, 5);
                                break;
                        }
                    } else if (this.greenPlayer.getChance()) {
                        switch (this.selectedPiece) {
                            case 0:
                                this.stepGreenOutOfHome(greenPlayer.firstPiece, 0, 5);
                                break;
                            case 1:
                                this.stepGreenOutOfHome(greenPlayer.secondPiece, 0, 10);
                                break;
                            case 2:
                                this.stepGreenOutOfHome(greenPlayer.thirdPiece, 5, 10);
                                break;
                            case 3:
                                this.stepGreenOutOfHome(greenPlayer.fourthPiece, 5, 5);
                                break;
                        }
                    } else if (this.bluePlayer.getChance()) {
                        switch (this.selectedPiece) {
                            case 0:
                                this.stepBlueOutOfHome(bluePlayer.firstPiece, 5, 0);
                                break;
                            case 1:
                                this.stepBlueOutOfHome(bluePlayer.secondPiece, 10, 0);
                                break;
                            case 2:
                                this.stepBlueOutOfHome(bluePlayer.thirdPiece, 10, 5);
                                break;
                            case 3:
                                this.stepBlueOutOfHome(bluePlayer.fourthPiece, 5, 5);
                                break;
                        }
                    }
                    break;
            }
        } catch (Exception e) {
        }
    }

    public void stepRedOutOfHome(Piece piece, int limitX, int limitY) {
        try {

            homeExitStepsY = (byte) (homeExitStepsY + 1);
            if (homeExitStepsY <= limitY) {
                // Move the piece vertically first
                piece.setPieceY(piece.getPieceY() + 4);
                piece.setFrame(38, 0);
            } else {
                // Then move the piece horizontally
                homeExitStepsX = (byte) (homeExitStepsX + 1);
                if (homeExitStepsX <= limitX) {
                    piece.setPieceX(piece.getPieceX() + 4);
                    piece.setFrame(0, 0);
                } else {
                    // Move complete, piece has reached its destination
                    this.leavingHome = false;
                    this.animating = true;
                    if (this.rolledValues[0] == 0 && this.rolledValues[1] == 0 && this.rolledValues[2] == 0) {
                        this.finished = true;
                        this.blockingMessage = true;
                    }
                }
            }

        } catch (Exception e) {
        }
    }

    public void stepYellowOutOfHome(Piece piece, int limitX, int limitY) {
        try {

            homeExitStepsX = (byte) (homeExitStepsX + 1);
            if (homeExitStepsX <= limitX) {

                piece.setPieceX(piece.getPieceX() - 4);
                piece.setFrame(19, 17);
            } else {

                homeExitStepsY = (byte) (homeExitStepsY + 1);
                if (homeExitStepsY <= limitY) {

                    piece.setPieceY(piece.getPieceY() + 4);
                    piece.setFrame(38, 17);
                } else {

                    this.leavingHome = false;
                    this.animating = true;
                }
            }

        } catch (Exception e) {
        }
    }

    public void stepBlueOutOfHome(Piece piece, int limitX, int limitY) {
        try {

            homeExitStepsY = (byte) (homeExitStepsY + 1);
            if (homeExitStepsY <= limitY) {

                piece.setPieceY(piece.getPieceY() - 4);
                piece.setFrame(56, 51);
            } else {

                homeExitStepsX = (byte) (homeExitStepsX + 1);
                if (homeExitStepsX <= limitX) {

                    piece.setPieceX(piece.getPieceX() - 4);
                    piece.setFrame(19, 51);
                } else {

                    this.leavingHome = false;
                    this.animating = true;
                }
            }

        } catch (Exception e) {
        }
    }

    public void stepGreenOutOfHome(Piece piece, int limitX, int limitY) {
        try {

            homeExitStepsX = (byte) (homeExitStepsX + 1);
            if (homeExitStepsX <= limitX) {

                piece.setPieceX(piece.getPieceX() + 4);
                piece.setFrame(0, 34);
            } else {

                homeExitStepsY = (byte) (homeExitStepsY + 1);
                if (homeExitStepsY <= limitY) {

                    piece.setPieceY(piece.getPieceY() - 4);
                    piece.setFrame(56, 34);
                } else {

                    this.leavingHome = false;
                    this.animating = true;
                }
            }

        } catch (Exception e) {
        }
    }

    public boolean drawOpenDoor(Graphics graphics) {
        boolean result = false;
        try {

            switch (opponentCount) {
                case 1:


                    if (this.redPlayer.getChance()) {
                        // Draw red's wall and open door
                        drawClippedImage(graphics, 0, 66, 23, 120, 64, 66, wallImage);
                        drawClippedImage(graphics, 54, 0, 79, 163, 14, 5, doorImage);
                    } else if (this.bluePlayer.getChance()) {
                        // Draw blue's wall and open door
                        drawClippedImage(graphics, 64, 0, 120, 22, 64, 66, wallImage);
                        drawClippedImage(graphics, 18, 0, 125, 32, 14, 5, doorImage);
                    }
                    break;
                case 2:


                    if (this.redPlayer.getChance()) {
                        // Draw red's wall and open door
                        drawClippedImage(graphics, 0, 66, 23, 120, 64, 66, wallImage);
                        drawClippedImage(graphics, 54, 0, 79, 163, 14, 5, doorImage);
                    } else if (this.yellowPlayer.getChance()) {
                        // Draw yellow's wall and open door
                        drawClippedImage(graphics, 0, 0, 21, 22, 64, 66, wallImage);
                        drawClippedImage(graphics, 0, 0, 16, 79, 4, 13, doorImage);
                    } else if (this.bluePlayer.getChance()) {
                        // Draw blue's wall and open door
                        drawClippedImage(graphics, 64, 0, 120, 22, 64, 66, wallImage);
                        drawClippedImage(graphics, 18, 0, 125, 32, 14, 5, doorImage);
                    }
                    break;
                case 3:

                    if (this.redPlayer.getChance()) {
                        // Draw red's wall and open door

                        drawClippedImage(graphics, 0, 66, 23, 120, 64, 66, wallImage);
                        drawClippedImage(graphics, 54, 0, 79, 163, 14, 5, doorImage);
                    } else if (this.yellowPlayer.getChance()) {
                        // Draw yellow's wall and open door

                        drawClippedImage(graphics, 0, 0, 21, 22, 64, 66, wallImage);
                        drawClippedImage(graphics, 0, 0, 16, 79, 4, 13, doorImage);
                    } else if (this.greenPlayer.getChance()) {
                        // Draw green's wall and open door

                        drawClippedImage(graphics, 64, 66, 120, 120, 64, 66, wallImage);
                        drawClippedImage(graphics, 40, 0, 164, 125, 4, 13, doorImage);
                    } else if (this.bluePlayer.getChance()) {
                        // Draw blue's wall and open door

                        drawClippedImage(graphics, 64, 0, 120, 22, 64, 66, wallImage);
                        drawClippedImage(graphics, 18, 0, 125, 32, 14, 5, doorImage);
                    }
                    break;
            }
            result = true;
        } catch (Exception e) {
        }
        return result;
    }

	/**
	 * Moves the selected piece of the player whose turn it is.
	 */
	public void moveSelectedPiece() {
		try {
			// opponentCount decides which players are checked: 1 uses redPlayer and bluePlayer, 2 adds yellowPlayer,
			// 3 adds greenPlayer. The first player found with its chance set is moved, so at most one
			// piece moves per call.
			switch (opponentCount) {
			case 1:
				if (redPlayer.getChance() == true) {
				// selectedPiece picks the piece 0..3; any other value moves nothing.
				switch (selectedPiece) {
				case 0: {
					moveToken(redPlayer.firstPiece, selectedRoll);
					break;
				}
				case 1: {
					moveToken(redPlayer.secondPiece, selectedRoll);
					break;
				}
				case 2: {
					moveToken(redPlayer.thirdPiece, selectedRoll);
					break;
				}
				case 3: {
					moveToken(redPlayer.fourthPiece, selectedRoll);
					break;
				}}}
				else if (bluePlayer.getChance() == true) {
				switch (selectedPiece) {
				case 0: {
					moveToken(bluePlayer.firstPiece, selectedRoll);
					break;
				}
				case 1: {
					moveToken(bluePlayer.secondPiece, selectedRoll);
					break;
				}
				case 2: {
					moveToken(bluePlayer.thirdPiece, selectedRoll);
					break;
				}
				case 3: {
					moveToken(bluePlayer.fourthPiece, selectedRoll);
					break;
				}}
				}
				break;
			case 2:
				if (redPlayer.getChance() == true) {
				switch (selectedPiece) {
				case 0: {
					moveToken(redPlayer.firstPiece, selectedRoll);
					break;
				}
				case 1: {
					moveToken(redPlayer.secondPiece, selectedRoll);
					break;
				}
				case 2: {
					moveToken(redPlayer.thirdPiece, selectedRoll);
					break;
				}
				case 3: {
					moveToken(redPlayer.fourthPiece, selectedRoll);
					break;
				}}
				}
				else if (yellowPlayer.getChance() == true) {
				switch (selectedPiece) {
				case 0: {
					moveToken(yellowPlayer.firstPiece, selectedRoll);
					break;
				}
				case 1: {
					moveToken(yellowPlayer.secondPiece, selectedRoll);
					break;
				}
				case 2: {
					moveToken(yellowPlayer.thirdPiece, selectedRoll);
					break;
				}
				case 3: {
					moveToken(yellowPlayer.fourthPiece, selectedRoll);
					break;
				}}
				}else if (bluePlayer.getChance() == true) {
				switch (selectedPiece) {
				case 0: {
					moveToken(bluePlayer.firstPiece, selectedRoll);
					break;
				}
				case 1: {
					moveToken(bluePlayer.secondPiece, selectedRoll);
					break;
				}
				case 2: {
					moveToken(bluePlayer.thirdPiece, selectedRoll);
					break;
				}
				case 3: {
					moveToken(bluePlayer.fourthPiece, selectedRoll);
					break;
				}
				}
				}
				break;
			case 3:
				if (redPlayer.getChance() == true) {
				switch (selectedPiece) {
				case 0: {
					moveToken(redPlayer.firstPiece, selectedRoll);
					break;
				}
				case 1: {
					moveToken(redPlayer.secondPiece, selectedRoll);
					break;
				}
				case 2: {
					moveToken(redPlayer.thirdPiece, selectedRoll);
					break;
				}
				case 3: {
					moveToken(redPlayer.fourthPiece, selectedRoll);
					break;
				}}
				}else if (yellowPlayer.getChance() == true) {
				switch (selectedPiece) {
				case 0: {
					moveToken(yellowPlayer.firstPiece, selectedRoll);
					break;
				}
				case 1: {
					moveToken(yellowPlayer.secondPiece, selectedRoll);
					break;
				}
				case 2: {
					moveToken(yellowPlayer.thirdPiece, selectedRoll);
					break;
				}
				case 3: {
					moveToken(yellowPlayer.fourthPiece, selectedRoll);
					break;
				}}
				}else if (greenPlayer.getChance() == true) {
				switch (selectedPiece) {
				case 0: {
					moveToken(greenPlayer.firstPiece, selectedRoll);
					break;
				}
				case 1: {
					moveToken(greenPlayer.secondPiece, selectedRoll);
					break;
				}
				case 2: {
					moveToken(greenPlayer.thirdPiece, selectedRoll);
					break;
				}
				case 3: {
					moveToken(greenPlayer.fourthPiece, selectedRoll);
					break;
				}
				}
				}else if (bluePlayer.getChance() == true) {
				switch (selectedPiece) {
				case 0: {
					moveToken(bluePlayer.firstPiece, selectedRoll);
					break;
				}
				case 1: {
					moveToken(bluePlayer.secondPiece, selectedRoll);
					break;
				}
				case 2: {
					moveToken(bluePlayer.thirdPiece, selectedRoll);
					break;
				}
				case 3: {
					moveToken(bluePlayer.fourthPiece, selectedRoll);
					break;
				}
				}
				}
				break;
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Advances a piece by the dice value stored for the given slot, if the
	 * result stays within the track (0 to 56), then clears that slot.
	 */
	public void moveToken(Piece piece, int slot) {
		// slot is 1-based into rolledValues; a slot of 0 or past the array throws, and the exception
		// is swallowed so nothing moves, though repaint still runs.
		try {
			// The step is applied only when the sum stays in 0..56; a piece at -6 therefore leaves
			// home only on a six (-6 + 6 = 0), and a piece at 50 can take at most a six (50 + 6 =
			// 56). Any other value leaves the piece and the slot untouched.
			if (piece.getFinalMove() + rolledValues[slot - 1] >= 0 && piece.getFinalMove() + rolledValues[slot - 1]<=LAST_CELL ) { 
				piece.setFinalMove(piece.getFinalMove() + rolledValues[slot - 1]);
				
				// A result of exactly 0 means the piece has just left home, so leavingHome is set
				// and the two home-exit step counters restart; any other landing starts the
				// normal move animation instead.
				if (piece.getFinalMove() == 0) {
					leavingHome = true;
					homeExitStepsY = 0;
					homeExitStepsX = 0;			
						}
				else			
					animating = true;
				// The slot is emptied only after a move was applied, so a rejected value stays
				// available for another piece.
				rolledValues[slot - 1] = 0;
				advanceCursorForward();
			}
			
		} catch (Exception e) {	
		}
		
		repaint();	
		
	}
	
	/**
	 * Checks whether a piece of the given player stands on the same cell as
	 * the given piece; if so, that piece is sent home and repositioned.
	 */
	public boolean checkHit(Piece piece, Player2 player, int homeFrameX, int homeFrameY) {
		boolean finished = false;
		try {
			// Only the first piece found on the same cell is sent home; the else-if chain never
			// handles a second piece on that cell in the same call.
			if (piece.getPieceX() == player.firstPiece.getPieceX()
					&& piece.getPieceY() == player.firstPiece.getPieceY()) {
				if(player.firstPiece.hit == false)player.firstPiece.hit = true;
				// Each player has its own home cell per piece, offset by homeSpacing, and the same
				// home coordinates are used for a player whatever the phase.
				switch (opponentCount) {
				case 1: {
					
					if (player == redPlayer)stepCaptureAnimation(player.firstPiece, LudoConstants.redHomeX, LudoConstants.redHomeY);
					else if(player==bluePlayer)stepCaptureAnimation(player.firstPiece, LudoConstants.blueHomeX, LudoConstants.blueHomeY);					
					break;
				}

				case 2: {
					
					if (player == redPlayer) stepCaptureAnimation(player.firstPiece, LudoConstants.redHomeX, LudoConstants.redHomeY);
					else if(player==yellowPlayer) stepCaptureAnimation(player.firstPiece, LudoConstants.yellowHomeX, LudoConstants.yellowHomeY);
					else if(player==bluePlayer)stepCaptureAnimation(player.firstPiece, LudoConstants.blueHomeX, LudoConstants.blueHomeY);
					break;
				}

				case 3: {
					
					if (player==redPlayer)stepCaptureAnimation(player.firstPiece, LudoConstants.redHomeX, LudoConstants.redHomeY);
					else if(player==yellowPlayer)stepCaptureAnimation(player.firstPiece, LudoConstants.yellowHomeX, LudoConstants.yellowHomeY);
					else if(player==greenPlayer)stepCaptureAnimation(player.firstPiece, LudoConstants.greenHomeX, LudoConstants.greenHomeY);
					else if(player==bluePlayer)stepCaptureAnimation(player.firstPiece, LudoConstants.blueHomeX, LudoConstants.blueHomeY);
					
					break;
				}
				}
				// The hit piece gets the home frame homeFrameX/homeFrameY right after stepCaptureAnimation, so
				// it shows that frame until the fifth call sends it home.
				player.firstPiece.setFrame(homeFrameX, homeFrameY);
				finished = true;
			} else if (piece.getPieceX() == player.secondPiece.getPieceX()
					&& piece.getPieceY() == player.secondPiece.getPieceY()) {
				if(player.secondPiece.hit == false)player.secondPiece.hit = true;
				switch (opponentCount) {
				case 1: {
					
					if (player==redPlayer)stepCaptureAnimation(player.secondPiece, LudoConstants.redHomeX - LudoConstants.homeSpacing, LudoConstants.redHomeY);
					else if(player==bluePlayer)stepCaptureAnimation(player.secondPiece, LudoConstants.blueHomeX + LudoConstants.homeSpacing, LudoConstants.blueHomeY);
					break;
				}

				
				case 2: {
					
					if (player==redPlayer)stepCaptureAnimation(player.secondPiece, LudoConstants.redHomeX - LudoConstants.homeSpacing, LudoConstants.redHomeY);
					else if(player==yellowPlayer)stepCaptureAnimation(player.secondPiece, LudoConstants.yellowHomeX, LudoConstants.yellowHomeY - LudoConstants.homeSpacing);
					else if(player==bluePlayer)stepCaptureAnimation(player.secondPiece, LudoConstants.blueHomeX + LudoConstants.homeSpacing, LudoConstants.blueHomeY);
					break;
				}

				
				case 3: {
					
					if (player==redPlayer)stepCaptureAnimation(player.secondPiece, LudoConstants.redHomeX - LudoConstants.homeSpacing, LudoConstants.redHomeY);
					else if(player==yellowPlayer)stepCaptureAnimation(player.secondPiece, LudoConstants.yellowHomeX, LudoConstants.yellowHomeY - LudoConstants.homeSpacing);
					else if(player==greenPlayer)stepCaptureAnimation(player.secondPiece, LudoConstants.greenHomeX, LudoConstants.greenHomeY + LudoConstants.homeSpacing);
					else if(player==bluePlayer)stepCaptureAnimation(player.secondPiece, LudoConstants.blueHomeX + LudoConstants.homeSpacing, LudoConstants.blueHomeY);
					
					break;
				}
				}
				
				player.secondPiece.setFrame(homeFrameX, homeFrameY);
				finished = true;
			} else if (piece.getPieceX() == player.thirdPiece.getPieceX()
					&& piece.getPieceY() == player.thirdPiece.getPieceY()){
				if(player.thirdPiece.hit == false)player.thirdPiece.hit = true;
				switch (opponentCount) {
				case 1: {
					
					if (player==redPlayer)stepCaptureAnimation(player.thirdPiece, LudoConstants.redHomeX - LudoConstants.homeSpacing, LudoConstants.redHomeY - LudoConstants.homeSpacing);
					else if(player==bluePlayer)stepCaptureAnimation(player.thirdPiece, LudoConstants.blueHomeX + LudoConstants.homeSpacing, LudoConstants.blueHomeY+LudoConstants.homeSpacing);
					break;
				}

				case 2: {
					
					if (player==redPlayer)stepCaptureAnimation(player.thirdPiece, LudoConstants.redHomeX - LudoConstants.homeSpacing, LudoConstants.redHomeY - LudoConstants.homeSpacing);
					else if(player==yellowPlayer)stepCaptureAnimation(player.thirdPiece, LudoConstants.yellowHomeX+ LudoConstants.homeSpacing, LudoConstants.yellowHomeY - LudoConstants.homeSpacing);
					else if(player==bluePlayer)stepCaptureAnimation(player.thirdPiece, LudoConstants.blueHomeX + LudoConstants.homeSpacing, LudoConstants.blueHomeY+LudoConstants.homeSpacing);
					break;
				}

				case 3: {
					
					if (player==redPlayer)stepCaptureAnimation(player.thirdPiece, LudoConstants.redHomeX - LudoConstants.homeSpacing, LudoConstants.redHomeY - LudoConstants.homeSpacing);
					else if(player==yellowPlayer)stepCaptureAnimation(player.thirdPiece, LudoConstants.yellowHomeX + LudoConstants.homeSpacing, LudoConstants.yellowHomeY - LudoConstants.homeSpacing);
					else if(player==greenPlayer)stepCaptureAnimation(player.thirdPiece, LudoConstants.greenHomeX - LudoConstants.homeSpacing, LudoConstants.greenHomeY + LudoConstants.homeSpacing);
					else if(player==bluePlayer)stepCaptureAnimation(player.thirdPiece, LudoConstants.blueHomeX + LudoConstants.homeSpacing, LudoConstants.blueHomeY+LudoConstants.homeSpacing);
					break;
				}

				}
				player.thirdPiece.setFrame(homeFrameX, homeFrameY);
				finished = true;
			} else if (piece.getPieceX() == player.fourthPiece.getPieceX()
					&& piece.getPieceY() == player.fourthPiece.getPieceY()) {
				if(player.fourthPiece.hit == false)player.fourthPiece.hit = true;	
				switch (opponentCount) {
				case 1: {
					
					if (player==redPlayer)stepCaptureAnimation(player.fourthPiece, LudoConstants.redHomeX, LudoConstants.redHomeY - LudoConstants.homeSpacing);
					else if(player==bluePlayer)stepCaptureAnimation(player.fourthPiece, LudoConstants.blueHomeX, LudoConstants.blueHomeY+LudoConstants.homeSpacing);
					break;
				}

				case 2: {
					
					if (player==redPlayer)stepCaptureAnimation(player.fourthPiece, LudoConstants.redHomeX, LudoConstants.redHomeY - LudoConstants.homeSpacing);
					else if(player==yellowPlayer)stepCaptureAnimation(player.fourthPiece, LudoConstants.yellowHomeX + LudoConstants.homeSpacing, LudoConstants.yellowHomeY);
					else if(player==bluePlayer)stepCaptureAnimation(player.fourthPiece, LudoConstants.blueHomeX, LudoConstants.blueHomeY+LudoConstants.homeSpacing);
					break;
				}

				case 3: {
					
					if (player==redPlayer)stepCaptureAnimation(player.fourthPiece, LudoConstants.redHomeX, LudoConstants.redHomeY - LudoConstants.homeSpacing);
					else if(player==yellowPlayer)stepCaptureAnimation(player.fourthPiece, LudoConstants.yellowHomeX + LudoConstants.homeSpacing, LudoConstants.yellowHomeY);
					else if(player==greenPlayer)stepCaptureAnimation(player.fourthPiece, LudoConstants.greenHomeX - LudoConstants.homeSpacing, LudoConstants.greenHomeY);
					else if(player==bluePlayer)stepCaptureAnimation(player.fourthPiece, LudoConstants.blueHomeX, LudoConstants.blueHomeY+LudoConstants.homeSpacing);
					break;
				}
				}	
				player.fourthPiece.setFrame(homeFrameX, homeFrameY);
				finished = true;
			}
		} catch (Exception e) {		
		}
		return finished;	
	}
	
	/**
	 * Advances the capture animation one step; on the fifth call the piece
	 * is reset to its home cell at the given position.
	 */
	public void stepCaptureAnimation(Piece piece, int homeX, int homeY) {
		captureAnimating = true;
		try {
			switch (captureFrame) {
			case 0: {
				captureAnimating = true;
				captureFrame = 1;
				break;
				}
			case 1: {
				captureAnimating = true;
				captureFrame = 2;
				break;
				}
			case 2: {
				captureAnimating = true;
				captureFrame = 3;
				break;
				}
			case 3: {
				captureAnimating = true;
				captureFrame = 4;
				break;
				}
			case 4: {
				captureAnimating = true;
				captureFrame = 0;
				// -6 is the value the move code treats as home: only a six brings it back to 0.
				piece.setFinalMove(-6);
				piece.setSteps(0);
				piece.setPieceX(homeX);
				piece.setPieceY(homeY);
				piece.captured = true;
				piece.hit = false;
				captureMessageShowing = true;
				break;
			}
			}
		} catch (Exception e) {
		}
	}
	
	
	
	public boolean isComplete(Player2 player) {
		boolean complete = false;
		try {
			// A player is complete only when all four pieces report 56 steps, the same upper bound
			// the move code keeps.
			if (player.firstPiece.getSteps() == LAST_CELL && player.secondPiece.getSteps() == LAST_CELL
					&& player.thirdPiece.getSteps() == LAST_CELL && player.fourthPiece.getSteps() == LAST_CELL) {
				complete = true;
			}
		} catch (Exception e) {
		}
		return complete;
	}

	/**
	 * slot 1..3 selects one of three boxes around the rolled values, 12 to 14 pixels apart; other
	 * values draw nothing but still repaint.
	 */
	public void drawCursor(Graphics graphics, int slot) {
		graphics.setColor(0, 0, 0);
		try {
			switch (slot) {
			case 1: {
				graphics.drawRect(LudoConstants.rolledValuesX + 14, LudoConstants.rolledValuesY - 2, 15, 17);		

				break;
			}
			case 2: {

				graphics.drawRect(LudoConstants.rolledValuesX + 12 + 14, LudoConstants.rolledValuesY - 2, 14, 17);		

				break;
			}
			case 3: {

				graphics.drawRect(LudoConstants.rolledValuesX + 26 + 14, LudoConstants.rolledValuesY - 2, 14, 17);		

				break;			
				}
			}
			
		} catch (Exception e) {
		}
		repaint();
	}
	
	/**
	 * Draws a piece, switching between two frames about once a second.
	 */
	public void drawBlinkingPiece(Graphics graphics, Player2 player, Piece pawn, int frameX, int frameY) {
		try {
			currentTime = System.currentTimeMillis();
			// Integer division means the frame only flips when exactly one whole second has
			// passed; if two or more seconds go by between calls, the frame is not advanced and
			// lastFrameTime is not reset.
			if (((currentTime - lastFrameTime) / 1000) == 1) {
				pieceFrame++;
				if (pieceFrame == 3)
					pieceFrame = 1;
				lastFrameTime = System.currentTimeMillis();		
			}
			if (animating || leavingHome) {
				// While a move is animating the frame is toggled on every draw as well, so the
				// once-a-second timer only sets the starting frame.
				switch (pieceFrame) {
				case 1: {
					drawClippedImage(graphics, 
							frameX, 
							frameY, 
							pawn.getPieceX(), 
							pawn.getPieceY(),
							LudoConstants.pieceWidth, 
							LudoConstants.pieceHeight, 
							pieceImage
							);		
					pieceFrame = 2;				
					break;					
					}
				case 2: {
					drawClippedImage(graphics, 
							frameX + 9, 
							frameY, 
							pawn.getPieceX(), 
							pawn.getPieceY(), 
							LudoConstants.pieceWidth, 
							LudoConstants.pieceHeight, 
							pieceImage
							);				
					pieceFrame = 1;				
					break;	
					}
				}				
			}
			
			else {
				
				// Pieces not hit or captured are drawn from the board sheet; the second frame is
				// shifted 10 pixels for redPlayer and 9 for the others.
				if (pawn.hit == false && pawn.captured == false) {
					switch (pieceFrame) {
					case 1: {						
						drawClippedImage(graphics, 
							frameX, 
							frameY, 
							pawn.getPieceX(), 
							pawn.getPieceY(), 
							LudoConstants.pieceWidth, 
							LudoConstants.pieceHeight, 
							pieceImage);	
						break;			
					}
					case 2: {
						if(redPlayer.getChance()==true)
						{drawClippedImage(graphics, 
								frameX + 10, 
								frameY, 
								pawn.getPieceX() + 3, 
								pawn.getPieceY(), 
								LudoConstants.pieceWidth, 
								LudoConstants.pieceHeight, 
								pieceImage
							);
						}
						
						else{drawClippedImage(graphics, 
								frameX + 9, 
								frameY, 
								pawn.getPieceX() + 3, 
								pawn.getPieceY(), 
								LudoConstants.pieceWidth, 
								LudoConstants.pieceHeight, 
								pieceImage
							);		
						}			
					
						break;					
					}
					}
				}		
				else {
					drawExplosion(graphics, player, pawn);
				}
			}
		}
		
		catch (Exception e) {
			
		}
	}

	/**
	 * Draws all four pieces of a player; when it is that player's turn, the
	 * selected piece is drawn with the frame animation.
	 */
	public void drawPlayerPieces(Graphics graphics, Player2 player, int homeFrameX, int homeFrameY) {
		// Only the selected piece of the player whose turn it is gets the frame animation; the
		// other three, and all pieces of the other players, are drawn still.
		try {
			if (player.getChance() == true) {
				switch (selectedPiece) {
				case 0: {
					drawPiece(graphics, player, player.secondPiece);
					drawPiece(graphics, player, player.thirdPiece);
					drawPiece(graphics, player, player.fourthPiece);
					if (player == redPlayer) {
						// a piece at -6 can only leave home on a six
						if (redPlayer.firstPiece.getFinalMove() != -6|| rolledValues[selectedRoll - 1] == 6) {
							if (rolledValues[selectedRoll - 1] + redPlayer.firstPiece.getFinalMove() <= LAST_CELL) {
								drawBlinkingPiece(graphics, player, player.firstPiece, player.firstPiece.getFrameX(), player.firstPiece.getFrameY());
							} else {
								drawPiece(graphics, player, player.firstPiece);
								moveKeyPressed = false;
							}
						} else if (redPlayer.firstPiece
								.getFinalMove() == -6) {
							drawPiece(graphics, player, player.firstPiece);
							moveKeyPressed = false;
						}
					} else {
						drawBlinkingPiece(graphics, player, player.firstPiece, player.firstPiece.getFrameX(), player.firstPiece.getFrameY());
					}
					break;
					}
				case 1: {
					drawPiece(graphics, player, player.firstPiece);
					drawPiece(graphics, player, player.thirdPiece);
					drawPiece(graphics, player, player.fourthPiece);
					if (player == redPlayer) {
						if (redPlayer.secondPiece.getFinalMove() != -6|| rolledValues[selectedRoll - 1] == 6) {
							if (rolledValues[selectedRoll - 1] + redPlayer.secondPiece.getFinalMove() <= LAST_CELL) {
								drawBlinkingPiece(graphics, player, player.secondPiece, player.secondPiece.getFrameX(), player.secondPiece.getFrameY());
							} else {
								drawPiece(graphics, player, player.secondPiece);
								moveKeyPressed = false;
							}
						} else if (redPlayer.secondPiece
								.getFinalMove() == -6) {
							drawPiece(graphics, player, player.secondPiece);
							moveKeyPressed = false;
						}
					} else {
						drawBlinkingPiece(graphics, player, player.secondPiece, player.secondPiece.getFrameX(), player.secondPiece.getFrameY());
					}
					break;
					}
				case 2: {
					drawPiece(graphics, player, player.firstPiece);
					drawPiece(graphics, player, player.secondPiece);
					drawPiece(graphics, player, player.fourthPiece);
					if (player == redPlayer) {
						if (redPlayer.thirdPiece.getFinalMove() != -6|| rolledValues[selectedRoll - 1] == 6) {
							if (rolledValues[selectedRoll - 1] + redPlayer.thirdPiece.getFinalMove() <= LAST_CELL) {
								drawBlinkingPiece(graphics, player, player.thirdPiece, player.thirdPiece.getFrameX(), player.thirdPiece.getFrameY());
							} else {
								drawPiece(graphics, player, player.thirdPiece);
								moveKeyPressed = false;
							}
						} else if (redPlayer.thirdPiece
								.getFinalMove() == -6) {
							drawPiece(graphics, player, player.thirdPiece);
							moveKeyPressed = false;
						}
					} else {
						drawBlinkingPiece(graphics, player, player.thirdPiece, player.thirdPiece.getFrameX(), player.thirdPiece.getFrameY());
					}
					break;
					}
				case 3: {
					drawPiece(graphics, player, player.firstPiece);
					drawPiece(graphics, player, player.secondPiece);
					drawPiece(graphics, player, player.thirdPiece);
					if (player == redPlayer) {
						if (redPlayer.fourthPiece.getFinalMove() != -6|| rolledValues[selectedRoll - 1] == 6) {
							if (rolledValues[selectedRoll - 1] + redPlayer.fourthPiece.getFinalMove() <= LAST_CELL) {
								drawBlinkingPiece(graphics, player, player.fourthPiece, player.fourthPiece.getFrameX(), player.fourthPiece.getFrameY());
							} else {
								drawPiece(graphics, player, player.fourthPiece);
								moveKeyPressed = false;
							}
						} else if (redPlayer.fourthPiece
								.getFinalMove() == -6) {
							drawPiece(graphics, player, player.fourthPiece);
							moveKeyPressed = false;
						}
					} else {
						drawBlinkingPiece(graphics, player, player.fourthPiece, player.fourthPiece.getFrameX(), player.fourthPiece.getFrameY());
					}
					break;
					}
				}
				} else {
					drawPiece(graphics, player, player.firstPiece);
					drawPiece(graphics, player, player.secondPiece);
					drawPiece(graphics, player, player.thirdPiece);
					drawPiece(graphics, player, player.fourthPiece);
				}
			

		}
		catch (Exception e) {

		}
		
	}

	/**
	 * Draws a piece at its own position, or its animation when it was just
	 * hit or captured.
	 */
	public boolean drawPiece(Graphics graphics, Player2 player, Piece piece) {
		boolean done = false;
		try {
			if (piece.hit == false && piece.captured == false) {

				drawClippedImage(graphics, 
						piece.getFrameX(), 
						piece.getFrameY(), 
						piece.getPieceX(), 
						piece.getPieceY(), 
						LudoConstants.pieceWidth, 
						LudoConstants.pieceHeight, 
						pieceImage
						);
			}

			else{drawExplosion(graphics, player, piece);
		}
			done = true;
		
	}	catch (Exception e) {
			
		}
		return done;
	}

	/**
	 * Draws one frame of the player's 2x2 explosion sheet over the piece.
	 */
	public boolean drawExplosion(Graphics graphics, Player2 player, Piece piece) {
		boolean done = false;
		try {
			// The explosion sheet is chosen per player; a player not in the current phase keeps the
			// previous sheet.
			switch (opponentCount) {
			case 1: {
				if (player == redPlayer) {currentExplosionImage = redExplosionImage;
				} else if(player == bluePlayer) {currentExplosionImage = blueExplosionImage;}
				break;
				}
			case 2: {
				if (player == redPlayer) {currentExplosionImage = redExplosionImage;
				} else if (player == yellowPlayer) {
					currentExplosionImage = yellowExplosionImage;
				} else if(player == bluePlayer) {currentExplosionImage = blueExplosionImage;}
				break;
				}
			case 3: {
				if (player == redPlayer) {
					currentExplosionImage = redExplosionImage;
				} else if (player == yellowPlayer) {
					currentExplosionImage = yellowExplosionImage;
				} else if (player == greenPlayer) {
					currentExplosionImage = greenExplosionImage;
				} else if(player == bluePlayer) {currentExplosionImage = blueExplosionImage;}
				break;
			}}
			
			// A hit piece cycles through the four 13x13 cells of its sheet once per draw; any
			// phase outside 1..3 shows the bottom-right cell and restarts at 1.
			if (piece.hit == true) {
				switch (captureFrame) {
				case 1: {
					drawClippedImage(graphics, 
							0, 0, 
							piece.getPieceX(), 
							piece.getPieceY(), 
							13, 
							13, 
							currentExplosionImage
							);
					captureFrame = 2;
					break;				
					}
				case 2: {
					drawClippedImage(graphics, 
							13, 
							0, 
							piece.getPieceX(), 
							piece.getPieceY(), 
							13, 
							13, 
							currentExplosionImage
							);
					captureFrame = 3;				
					break;		
					}
				case 3: {
					drawClippedImage(graphics, 
							0, 
							13, 
							piece.getPieceX(), 
							piece.getPieceY(), 
							13, 
							13, 
							currentExplosionImage
							);
					captureFrame = 4;				
					break;		
					}
				default: {
					drawClippedImage(graphics, 
							13, 
							13, 
							piece.getPieceX(), 
							piece.getPieceY(), 
							13, 
							13, 
							currentExplosionImage
							);
						captureFrame = 1;			
						break;
						}
					}			
				} else if (piece.captured == true) {
					// A captured piece holds each cell for 40 draws before moving on, using the
					// shared messageTimer counter.
					captureAnimating = true;
					switch (captureFrame) {
					case 0: {
						if (captureAnimating) {
							messageTimer++;
							drawClippedImage(graphics, 
									13, 
									13, 
									piece.getPieceX(), 
									piece.getPieceY(), 
									13, 
									13, 
									currentExplosionImage
									);
							if (messageTimer >= 40) {
								messageTimer = 0;
								captureAnimating = false;
								captureFrame = 1;
								}
							}
						break;
						}
				case 1: {
						if (captureAnimating) {
							messageTimer++;
							drawClippedImage(graphics, 
									0, 
									13, 
									piece.getPieceX(), 
									piece.getPieceY(), 
									13, 
									13, 
									currentExplosionImage
									);
							if (messageTimer >= 40) {
								messageTimer = 0;
								captureAnimating = false;
								captureFrame = 2;
								}
							}
						break;
							}
				case 2: {
							if (captureAnimating) {
								messageTimer++;
								drawClippedImage(graphics, 
										13, 
										0, 
										piece.getPieceX(), 
										piece.getPieceY(), 
										13, 
										13, 
										currentExplosionImage
										);
								if (messageTimer >= 40) {
									messageTimer = 0;
									captureAnimating = false;
									captureFrame = 3;
									}
								}
							break;
						}
				case 3: {
							if (captureAnimating) {
								messageTimer++;
								drawClippedImage(graphics, 
										0, 
										0, 
										piece.getPieceX(), 
										piece.getPieceY(), 
										13, 
										13, 
										currentExplosionImage
										);
								if (messageTimer >= 40) {
									messageTimer = 0;
									captureAnimating = false;
									captureFrame = 0;
									}
								}
							// Reaching phase 3 clears the captured flag and resets captureFrame at
							// once, so the last cell shows for a single draw.
							piece.captured = false;
							captureFrame = 0;
							break;
							}
						}
					}
					done = true;	
			
		} catch (Exception e) {
	
	}
		return done;
	}
	public boolean drawDoors(Graphics graphics) {
		boolean done = false;
		try {
			// While a piece is leaving home, every door but that of the player whose turn it is is drawn
			// from the door sheet; otherwise all four doors are drawn.
			if (leavingHome == true) {
				switch (opponentCount) {
				case 1: {
					if (redPlayer.getChance() == true) {
						drawClippedImage(graphics, 0, 0, 32, 79, 14, 5, doorImage);
						drawClippedImage(graphics, 18, 0, 125, 32, 4, 13, doorImage);			
						drawClippedImage(graphics, 40, 0, 164, 125, 14, 5, doorImage);	
					}
					if(bluePlayer.getChance() == true) {
						drawClippedImage(graphics, 0, 0, 32, 79, 14, 5, doorImage);
						drawClippedImage(graphics, 40, 0, 164, 125, 14, 5, doorImage);		
						drawClippedImage(graphics, 54, 0, 79, 163, 4, 13, doorImage);
					}
					break;
				}
				case 2: {
					if (redPlayer.getChance() == true) {
						drawClippedImage(graphics, 0, 0, 32, 79, 14, 5, doorImage);	
						drawClippedImage(graphics, 18, 0, 125, 32, 4, 13, doorImage);		
						drawClippedImage(graphics, 40, 0, 164, 125, 14, 5, doorImage);	
					}
					if (yellowPlayer.getChance() == true) {
						drawClippedImage(graphics, 18, 0, 125, 32, 4, 13, doorImage);			
						drawClippedImage(graphics, 40, 0, 164, 125, 14, 5, doorImage);	
						drawClippedImage(graphics, 54, 0, 79, 163, 4, 13, doorImage);
					}
					if(bluePlayer.getChance() == true) {
						drawClippedImage(graphics, 0, 0, 32, 79, 14, 5, doorImage);
						drawClippedImage(graphics, 40, 0, 164, 125, 14, 5, doorImage);		
						drawClippedImage(graphics, 54, 0, 79, 163, 4, 13, doorImage);
					}
					break;
				}
				case 3: {
					if (redPlayer.getChance() == true) {
						drawClippedImage(graphics, 0, 0, 32, 79, 14, 5, doorImage);
						drawClippedImage(graphics, 18, 0, 125, 32, 4, 13, doorImage);			
						drawClippedImage(graphics, 40, 0, 164, 125, 14, 5, doorImage);	
					}
					if (yellowPlayer.getChance() == true) {
						drawClippedImage(graphics, 18, 0, 125, 32, 4, 13, doorImage);			
						drawClippedImage(graphics, 40, 0, 164, 125, 14, 5, doorImage);	
						drawClippedImage(graphics, 54, 0, 79, 163, 4, 13, doorImage);
					}
					if (greenPlayer.getChance() == true) {
						drawClippedImage(graphics, 0, 0, 32, 79, 14, 5, doorImage);
						drawClippedImage(graphics, 18, 0, 125, 32, 4, 13, doorImage);		
						drawClippedImage(graphics, 54, 0, 79, 163, 4, 13, doorImage);
					}
					if(bluePlayer.getChance() == true) {
						drawClippedImage(graphics, 0, 0, 32, 79, 14, 5, doorImage);
						drawClippedImage(graphics, 40, 0, 164, 125, 14, 5, doorImage);		
						drawClippedImage(graphics, 54, 0, 79, 163, 4, 13, doorImage);
					}
					break;
				}
				}
			} else {
				drawAllDoors(graphics);
			}
			done = true;
		} catch (Exception e) {
		
		}
		return done;
	}

  /**
   * Draws the four doors, cut from the door sheet at x 0, 18, 40 and 54.
   * Returns true only if all four draws complete without an exception. If one throws, the
   * remaining pieces are skipped and false is returned.
   */
  public boolean drawAllDoors(Graphics graphics)
    {
      boolean drawn = false;
      try
        {
          // The four doors, cut from the door sheet
          drawClippedImage(graphics, 0, 0, 32, 79, 14, 5, doorImage);
          // The 18 pixel offset places this 4 pixel wide piece just right of the 14 pixel piece
          // drawn at x 0.
          drawClippedImage(graphics, 0 + 18, 0, 125, 32, 4, 13, doorImage);

          drawClippedImage(graphics, 0 + 40, 0, 164, 125, 14, 5, doorImage);
          // Offset 40 + 14 places this piece immediately to the right of the 14 pixel wide piece
          // drawn at x 40.
          drawClippedImage(graphics, 0 + 40 + 14, 0, 79, 163, 4, 13, doorImage);
          
          drawn = true;
        }
      catch (Exception e)
        {
        }
      return drawn;
    }

  // Advances the animation frame every half second and fills the bar at the
  // bottom in the colour of the player whose turn it is.
  public void drawTurnBar(Graphics graphics)
    {
      this.currentTick = System.currentTimeMillis();
     
      // The frame only advances when the elapsed time, divided by 500, is exactly 1, so between
      // 500 and 999 ms since the last tick. A gap of 1000 ms or more leaves the frame and lastTick
      // unchanged.
      if ((this.currentTick - this.lastTick) / 500L == 1L )
        {
          turnBarFrame++;
          this.lastTick = System.currentTimeMillis();
        }
      try 
        {
          // opponentCount selects how many players take part: 1 checks red and blue, 2 adds yellow, and 3
          // adds green as well. Any other value draws no bar.
          switch(opponentCount) 
          {
            case 1:
              // The checks run in a fixed order and stop at the first player reporting its turn,
              // so only one bar colour is drawn per call. If no player reports a turn, nothing is
              // filled.
              if ( redPlayer.getChance() ) 
                { 
                  graphics.setColor(0xff0000);
                  // The bar is 50 by 18 pixels at x 80, with its top 20 pixels above screenHeight,
                  // so it sits 2 pixels above the bottom edge.
                  graphics.fillRect(80, screenHeight - 20, 50, 18);
                  // The colour is reset to black so later drawing on the same Graphics does not
                  // inherit the player colour.
                  graphics.setColor(0);
                }
               else if (bluePlayer.getChance() )
                {
                  graphics.setColor(0x0000ff);
                  graphics.fillRect(80, screenHeight - 20, 50, 18);
                  graphics.setColor(0);
                }
              break;
            case 2:
              if ( redPlayer.getChance() ) 
              { 
                graphics.setColor(0xff0000);
                graphics.fillRect(80, screenHeight - 20, 50, 18);
                graphics.setColor(0);
              }
             else if (yellowPlayer.getChance() ) {
                  graphics.setColor(0xffff00);
                  graphics.fillRect(80, screenHeight - 20, 50, 18);
                  graphics.setColor(0);
                }
               else if (bluePlayer.getChance() ) { 
                  graphics.setColor(0x0000ff);
                  graphics.fillRect(80, screenHeight - 20, 50, 18);
                  graphics.setColor(0);
                }
             
              break;
            case 3:
              if ( redPlayer.getChance() ) 
              { 
                graphics.setColor(0xff0000);
                graphics.fillRect(80, screenHeight - 20, 50, 18);
                graphics.setColor(0);
              }
             else if (yellowPlayer.getChance() ) {
                  graphics.setColor(0xffff00);
                  graphics.fillRect(80, screenHeight - 20, 50, 18);
                  graphics.setColor(0);
                }
               else if (greenPlayer.getChance() ) {
                graphics.setColor(0x00ff00);
                  graphics.fillRect(80, screenHeight - 20, 50, 18);
                  graphics.setColor(0);
                }
               else if (bluePlayer.getChance() ) { 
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
      
      // turnBarFrame counts 1 to 12 and wraps back to 1 on reaching 13. It is static, so every canvas
      // instance shares the same animation counter.
      if ( turnBarFrame == 13  )
        {
          turnBarFrame = 1;
        }
      // A repaint is requested on every call, whether or not the frame moved, so the indicator
      // keeps redrawing.
      repaint();
      
    }
  
  // Draws the pieces of every player still in play; the drawing order
  // depends on drawOrder and the number of players.
  public void drawPieces(Graphics graphics)
    {
    
      try 
        {
          switch(drawOrder) 
          {
            case 1 :
              switch(opponentCount) 
                {
                  case 1:

                    if ( bluePlayer.getPlay() )
                      {
                        // The colour 255 equals 0x0000ff, the same blue used for this player's
                        // turn bar.
                        this.repaintSelection(graphics, bluePlayer, selectedPiece, 255);
                        // Each player is always drawn with its own pair of LudoConstants offsets,
                        // whatever drawOrder is, so only the stacking order changes with it.
                        this.drawPlayerPieces(graphics, bluePlayer, LudoConstants.blueHomeFrameX, LudoConstants.blueHomeFrameY);
                      }
                    if ( redPlayer.getPlay() )
                    {
                      // 0xff0000 here and 16711680 elsewhere are the same red value.
                      this.repaintSelection(graphics, redPlayer, selectedPiece, 0xff0000);
                      this.drawPlayerPieces(graphics, redPlayer, LudoConstants.redHomeFrameX, LudoConstants.redHomeFrameY);
                    }
                    
                    break;
                  case 2:

                    if ( bluePlayer.getPlay() )
                      {
                        this.repaintSelection(graphics, bluePlayer, selectedPiece, 255);
                        this.drawPlayerPieces(graphics, bluePlayer, LudoConstants.blueHomeFrameX, LudoConstants.blueHomeFrameY);
                      }
                    if (yellowPlayer.getPlay() ) 
                    {
                      // The other players pass colour 0 to repaintSelection, while blue and red
                      // pass their own colours.
                      this.repaintSelection(graphics, yellowPlayer, selectedPiece, 0);
                      this.drawPlayerPieces(graphics, yellowPlayer, LudoConstants.yellowHomeFrameX, LudoConstants.yellowHomeFrameY);
                    }
                    if ( redPlayer.getPlay() )
                    {
                      this.repaintSelection(graphics, redPlayer, selectedPiece, 16711680);
                      this.drawPlayerPieces(graphics, redPlayer, LudoConstants.redHomeFrameX, LudoConstants.redHomeFrameY);
                    }
                    
                    break;
                  case 3:
                    if ( greenPlayer.getPlay() ) {
                    this.repaintSelection(graphics, greenPlayer, selectedPiece, 0);
                        this.drawPlayerPieces(graphics, greenPlayer, LudoConstants.greenHomeFrameX, LudoConstants.greenHomeFrameY);
                    }
                    if ( bluePlayer.getPlay() )
                      {
                        this.repaintSelection(graphics, bluePlayer, selectedPiece, 255);
                        this.drawPlayerPieces(graphics, bluePlayer, LudoConstants.blueHomeFrameX, LudoConstants.blueHomeFrameY);

                      }
                    if (yellowPlayer.getPlay() ) 
                    {
                      this.repaintSelection(graphics, yellowPlayer, selectedPiece, 0);
                      this.drawPlayerPieces(graphics, yellowPlayer, LudoConstants.yellowHomeFrameX, LudoConstants.yellowHomeFrameY);
                    }
                    if ( redPlayer.getPlay() )
                    {
                      this.repaintSelection(graphics, redPlayer, selectedPiece, 16711680);
                      this.drawPlayerPieces(graphics, redPlayer, LudoConstants.redHomeFrameX, LudoConstants.redHomeFrameY);
                    }
                    
                   
                    break;
                }
              break;
            case 2 :
              switch(opponentCount) 
                {
                  case 1:
                    
                    if ( bluePlayer.getPlay() )
                      {
                        this.repaintSelection(graphics, bluePlayer, selectedPiece,255);
                        this.drawPlayerPieces(graphics, bluePlayer,LudoConstants.blueHomeFrameX,LudoConstants.blueHomeFrameY);
                      }
                    if ( redPlayer.getPlay() )
                    {
                      this.repaintSelection(graphics, redPlayer, selectedPiece, 16711680);
                      this.drawPlayerPieces(graphics, redPlayer, LudoConstants.redHomeFrameX, LudoConstants.redHomeFrameY);
                    }
                  
                    break;
                  case 2:
                    if (yellowPlayer.getPlay() ) {
                      this.repaintSelection(graphics, yellowPlayer, selectedPiece, 0);
                      this.drawPlayerPieces(graphics, yellowPlayer, LudoConstants.yellowHomeFrameX, LudoConstants.yellowHomeFrameY);
                    }
                    if ( bluePlayer.getPlay() )
                      {
                        this.repaintSelection(graphics, bluePlayer, selectedPiece, 255);
                        this.drawPlayerPieces(graphics, bluePlayer, LudoConstants.blueHomeFrameX, LudoConstants.blueHomeFrameY);
                      }
                    if ( redPlayer.getPlay() )
                    {
                      this.repaintSelection(graphics, redPlayer, selectedPiece, 16711680);
                      this.drawPlayerPieces(graphics, redPlayer, LudoConstants.redHomeFrameX, LudoConstants.redHomeFrameY);
                    }
                  
                    break;
                  case 3:
                    if (yellowPlayer.getPlay() ) {
                      this.repaintSelection(graphics, yellowPlayer, selectedPiece, 0);
                      this.drawPlayerPieces(graphics, yellowPlayer, LudoConstants.yellowHomeFrameX, LudoConstants.yellowHomeFrameY);
                    }
                    if ( bluePlayer.getPlay() )
                      {
                        this.repaintSelection(graphics, bluePlayer, selectedPiece, 255);
                        this.drawPlayerPieces(graphics, bluePlayer, LudoConstants.blueHomeFrameX, LudoConstants.blueHomeFrameY);

                      }
                    if ( greenPlayer.getPlay() )
                    {
                      this.repaintSelection(graphics, greenPlayer, selectedPiece, 0);
                      this.drawPlayerPieces(graphics, greenPlayer, LudoConstants.greenHomeFrameX, LudoConstants.greenHomeFrameY);
                    }
                    if ( redPlayer.getPlay() )
                    {
                      this.repaintSelection(graphics, redPlayer, selectedPiece, 16711680);
                      this.drawPlayerPieces(graphics, redPlayer, LudoConstants.redHomeFrameX, LudoConstants.redHomeFrameY);
                    }
                  
                    break;
                }
              
              break;
            case 3 :
              switch(opponentCount) 
                {
                  case 1:
                    if ( bluePlayer.getPlay() )
                      {
                        this.repaintSelection(graphics, bluePlayer, selectedPiece,255);
                        this.drawPlayerPieces(graphics, bluePlayer,LudoConstants.blueHomeFrameX,LudoConstants.blueHomeFrameY);
                        

                      }
                    if ( redPlayer.getPlay() )
                    {
                      this.repaintSelection(graphics, redPlayer, selectedPiece, 16711680);
                      this.drawPlayerPieces(graphics, redPlayer, LudoConstants.redHomeFrameX, LudoConstants.redHomeFrameY);
                    }
                  
                    break;
                  case 2:
                    if ( bluePlayer.getPlay() )
                      {
                        this.repaintSelection(graphics, bluePlayer, selectedPiece,255);
                        this.drawPlayerPieces(graphics, bluePlayer,LudoConstants.blueHomeFrameX,LudoConstants.blueHomeFrameY);

                      }
                    if ( redPlayer.getPlay() )
                    {
                      this.repaintSelection(graphics, redPlayer, selectedPiece, 16711680);
                      this.drawPlayerPieces(graphics, redPlayer, LudoConstants.redHomeFrameX, LudoConstants.redHomeFrameY);
                    }
                    if (yellowPlayer.getPlay() ) {
                      this.repaintSelection(graphics, yellowPlayer, selectedPiece, 0);
                      this.drawPlayerPieces(graphics, yellowPlayer, LudoConstants.yellowHomeFrameX, LudoConstants.yellowHomeFrameY);
                    }
                  
                    break;
                  case 3:
                    if ( bluePlayer.getPlay() )
                      {
                        this.repaintSelection(graphics, bluePlayer, selectedPiece,255);
                        this.drawPlayerPieces(graphics, bluePlayer,LudoConstants.blueHomeFrameX,LudoConstants.blueHomeFrameY);

                      }
                    if ( greenPlayer.getPlay() )
                    {
                      this.repaintSelection(graphics, greenPlayer, selectedPiece,0);
                      this.drawPlayerPieces(graphics, greenPlayer, LudoConstants.greenHomeFrameX, LudoConstants.greenHomeFrameY);
                    }
                    if ( redPlayer.getPlay() )
                    {
                      this.repaintSelection(graphics, redPlayer, selectedPiece, 16711680);
                      this.drawPlayerPieces(graphics, redPlayer, LudoConstants.redHomeFrameX, LudoConstants.redHomeFrameY);
                    }
                    if (yellowPlayer.getPlay() ) {
                      this.repaintSelection(graphics, yellowPlayer, selectedPiece, 0);
                      this.drawPlayerPieces(graphics, yellowPlayer, LudoConstants.yellowHomeFrameX, LudoConstants.yellowHomeFrameY);
                    }
                    
                  
                    break;
                }
              break;
            case 4 :
              switch(opponentCount) 
                {
                  case 1:
                    if ( redPlayer.getPlay() )
                    {
                      this.repaintSelection(graphics, redPlayer, selectedPiece, 16711680);
                      this.drawPlayerPieces(graphics, redPlayer, LudoConstants.redHomeFrameX, LudoConstants.redHomeFrameY);
                    }
                    if ( bluePlayer.getPlay() )
                      {
                        this.repaintSelection(graphics, bluePlayer, selectedPiece,255);
                        this.drawPlayerPieces(graphics, bluePlayer,LudoConstants.blueHomeFrameX,LudoConstants.blueHomeFrameY);
                      }
                  
                    break;
                  case 2:
                    if ( redPlayer.getPlay() )
                    {
                      this.repaintSelection(graphics, redPlayer, selectedPiece, 16711680);
                      this.drawPlayerPieces(graphics, redPlayer, LudoConstants.redHomeFrameX, LudoConstants.redHomeFrameY);
                    }
                    if ( bluePlayer.getPlay() )
                      {
                        this.repaintSelection(graphics, bluePlayer, selectedPiece,255);
                        this.drawPlayerPieces(graphics, bluePlayer,LudoConstants.blueHomeFrameX,LudoConstants.blueHomeFrameY);
                      }
                    if (yellowPlayer.getPlay() ) {
                      this.repaintSelection(graphics, yellowPlayer, selectedPiece, 0);
                      this.drawPlayerPieces(graphics, yellowPlayer, LudoConstants.yellowHomeFrameX, LudoConstants.yellowHomeFrameY);
                    }
                  
                    break;
                  case 3:
                    if ( greenPlayer.getPlay() )
                    {
                      this.repaintSelection(graphics, greenPlayer, selectedPiece, 0);
                      this.drawPlayerPieces(graphics, greenPlayer, LudoConstants.greenHomeFrameX, LudoConstants.greenHomeFrameY);
                    }
                    if ( redPlayer.getPlay() )
                    {
                      this.repaintSelection(graphics, redPlayer, selectedPiece, 16711680);
                      this.drawPlayerPieces(graphics, redPlayer, LudoConstants.redHomeFrameX, LudoConstants.redHomeFrameY);
                    }
                    if ( bluePlayer.getPlay() )
                      {
                        this.repaintSelection(graphics, bluePlayer, selectedPiece,255);
                        this.drawPlayerPieces(graphics, bluePlayer,LudoConstants.blueHomeFrameX,LudoConstants.blueHomeFrameY);
                      }
                    if (yellowPlayer.getPlay() ) {
                      this.repaintSelection(graphics, yellowPlayer, selectedPiece, 0);
                      this.drawPlayerPieces(graphics, yellowPlayer, LudoConstants.yellowHomeFrameX, LudoConstants.yellowHomeFrameY);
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
   * computeRedPosition and the other step methods.
   */
  public void stepRedPiece(Piece piece) {
     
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
        } else if (steps >= 50 && steps <= LAST_CELL) {
            // Steps 50 to 56 move the same way as steps 0 to 4, up by 3.
            piece.setPiece(piece.getPieceX(), piece.getPieceY() - 3);
        }
    } catch (Exception e) {}
}
    

/**
 * Returns the on-screen position {x, y} for the piece's current step count, measured in whole
 * cells of trackCellSize from the redStartX/redStartY origin. It also sets the piece's sprite frame
 * for that segment; the second argument is always 0 in this method. Step counts outside 0 to 56,
 * or an exception, leave {0, 0}.
 */
public int[] computeRedPosition(Piece piece) {
    int steps = piece.getSteps();
    int[] position = new int[2];

    try {
        if (steps >= 0 && steps <= 4) {
            int initialX = LudoConstants.redStartX;
            // For example, at steps = 3 the piece is three cells above the origin: x =
            // redStartX and y = redStartY - 3 * trackCellSize.
            int yPos = LudoConstants.redStartY - LudoConstants.trackCellSize * steps;
            position[0] = initialX; // X coordinate
            position[1] = yPos; // Y coordinate
            piece.setFrame(56, 0);
        } else if (steps >= 5 && steps <= 10) {
            // Steps 5 to 10 run left along a row one cell above the first column's end. At steps =
            // 7 the position is x = redStartX - 3 * trackCellSize, y = redStartY - 5 * trackCellSize.
            int xPos = LudoConstants.redStartX - LudoConstants.trackCellSize - LudoConstants.trackCellSize * (steps - 5);
            int yPos = LudoConstants.redStartY - 5 * LudoConstants.trackCellSize;
            position[0] = xPos; // X coordinate
            position[1] = yPos; // Y coordinate
            // The last step of a segment takes the coordinates of the next segment, so the value
            // changes one step before the direction does.
            if (steps < 10) {
                piece.setFrame(19, 0);
            } else {
                piece.setFrame(56, 0);
            }
        } else if (steps >= 11 && steps <= 12) {
            int startX = LudoConstants.redStartX - 6 * LudoConstants.trackCellSize;
            int startY = LudoConstants.redStartY - 6 * LudoConstants.trackCellSize;
            // Unlike the other segments, the offset here subtracts trackCellSize from steps rather
            // than the segment's first step.
            int yPos = startY - (steps - LudoConstants.trackCellSize) * LudoConstants.trackCellSize;
            position[0] = startX; // X coordinate
            position[1] = yPos; // Y coordinate
            if (steps < 12) {
                piece.setFrame(56, 0);
            } else {
                piece.setFrame(0, 0);
            }
        } else if (steps >= 13 && steps <= 17) {
            int startX = LudoConstants.redStartX - 5 * LudoConstants.trackCellSize;
            int startY = LudoConstants.redStartY - 7 * LudoConstants.trackCellSize;
            int xPos = startX + (steps - 13) * LudoConstants.trackCellSize;
            piece.setFrame(1, 0);
            position[0] = xPos; // X coordinate
            position[1] = startY; // Y coordinate
        } else if (steps >= 18 && steps <= 23) {
            int startX = LudoConstants.redStartX;
            int startY = LudoConstants.redStartY - 8 * LudoConstants.trackCellSize;
            int yPos = startY - (steps - 18) * LudoConstants.trackCellSize;
            position[0] = startX; // X coordinate
            position[1] = yPos; // Y coordinate
            if (steps < 23) {
                piece.setFrame(56, 0);
            } else {
                piece.setFrame(0, 0);
            }
        } else if (steps >= 24 && steps <= 25) {
            int startX = LudoConstants.redStartX + LudoConstants.trackCellSize;
            int startY = LudoConstants.redStartY - 13 * LudoConstants.trackCellSize;
            int xPos = startX + (steps - 24) * LudoConstants.trackCellSize;
            if (steps < 25) {
                piece.setFrame(0, 0);
            } else {
                piece.setFrame(38, 0);
            }
            position[0] = xPos; // X coordinate
            position[1] = startY; // Y coordinate
        } else if (steps >= 26 && steps <= 30) {
            int startX = LudoConstants.redStartX + 2 * LudoConstants.trackCellSize;
            int startY = LudoConstants.redStartY - 12 * LudoConstants.trackCellSize;
            int yPos = startY + (steps - 26) * LudoConstants.trackCellSize;
            piece.setFrame(38, 0);
            position[0] = startX; // X coordinate
            position[1] = yPos; // Y coordinate
        } else if (steps >= 31 && steps <= 36) {
            int startX = LudoConstants.redStartX + 3 * LudoConstants.trackCellSize;
            int startY = LudoConstants.redStartY - 7 * LudoConstants.trackCellSize;
            int xPos = startX + (steps - 31) * LudoConstants.trackCellSize;
            if (steps < 36) {
                piece.setFrame(0, 0);
            } else {
                piece.setFrame(38, 0);
            }
            position[0] = xPos; // X coordinate
            position[1] = startY; // Y coordinate
        } else if (steps >= 37 && steps <= 38) {
            int startX = LudoConstants.redStartX + 8 * LudoConstants.trackCellSize;
            int startY = LudoConstants.redStartY - 6 * LudoConstants.trackCellSize;
            int yPos = startY + (steps - 37) * LudoConstants.trackCellSize;
            position[0] = startX; // X coordinate
            if (steps < 38) {
                piece.setFrame(38, 0);
            } else {
                piece.setFrame(19, 0);
            }
            position[1] = yPos; // Y coordinate
        } else if (steps >= 39 && steps <= 43) {
            int startX = LudoConstants.redStartX + 7 * LudoConstants.trackCellSize;
            int startY = LudoConstants.redStartY - 5 * LudoConstants.trackCellSize;
            int xPos = startX - (steps - 39) * LudoConstants.trackCellSize;
            piece.setFrame(19, 0);
            position[0] = xPos; // X coordinate
            position[1] = startY; // Y coordinate
        } else if (steps >= 44 && steps <= 49) {
            int startX = LudoConstants.redStartX + 2 * LudoConstants.trackCellSize;
            int startY = LudoConstants.redStartY - 4 * LudoConstants.trackCellSize;
            int yPos = startY + (steps - 44) * LudoConstants.trackCellSize;
            position[0] = startX; // X coordinate
            if (steps < 49) {
                piece.setFrame(38, 0);
            } else {
                piece.setFrame(19, 0);
            }
            position[1] = yPos; // Y coordinate
        } else if (steps >= 50 && steps <= LAST_CELL) {
            int startX = LudoConstants.redStartX + LudoConstants.trackCellSize;
            int startY = LudoConstants.redStartY + LudoConstants.trackCellSize;
            // Reaching step 56 sets pieceFinished and redPieceFinished.
            if (steps == LAST_CELL) {
                pieceFinished = true;
                redPieceFinished = true;
            }
            int yPos = startY - (steps - 50) * LudoConstants.trackCellSize;
            position[0] = startX; // X coordinate
            piece.setFrame(56, 0);
            position[1] = yPos; // Y coordinate
        }
    } catch (Exception e) {
    }

    return position; // Return the computed position
}

  
  /**
   * Moves the piece 3 pixels per call over the same segment bounds as stepRedPiece. Each
   * direction is that method's direction turned a quarter turn: red's up becomes right and its
   * left becomes up. Outside 0 to 56 nothing moves.
   */
  public void stepYellowPiece(Piece piece)
    {
     
      int steps = piece.getSteps();
      
      try {
          if (steps >= 0 && steps <= 4) {
              piece.setPiece(piece.getPieceX() + 3, piece.getPieceY());
          } else if (steps >= 5 && steps <= 10) {
              piece.setPiece(piece.getPieceX(), piece.getPieceY() - 3);
          } else if (steps >= 11 && steps <= 12) {
              piece.setPiece(piece.getPieceX() + 3, piece.getPieceY());
          } else if (steps >= 13 && steps <= 17) {
              piece.setPiece(piece.getPieceX(), piece.getPieceY() + 3);
          } else if (steps >= 18 && steps <= 23) {
              piece.setPiece(piece.getPieceX() + 3, piece.getPieceY());
          } else if (steps >= 24 && steps <= 25) {
              piece.setPiece(piece.getPieceX(), piece.getPieceY() + 3);
          } else if (steps >= 26 && steps <= 30) {
              piece.setPiece(piece.getPieceX() - 3, piece.getPieceY());
          } else if (steps >= 31 && steps <= 36) {
              piece.setPiece(piece.getPieceX(), piece.getPieceY() + 3);
          } else if (steps >= 37 && steps <= 38) {
              piece.setPiece(piece.getPieceX() - 3, piece.getPieceY());
          } else if (steps >= 39 && steps <= 43) {
              piece.setPiece(piece.getPieceX(), piece.getPieceY() - 3);
          } else if (steps >= 44 && steps <= 49) {
              piece.setPiece(piece.getPieceX() - 3, piece.getPieceY());
          } else if (steps >= 50 && steps <= LAST_CELL) {
              piece.setPiece(piece.getPieceX() + 3, piece.getPieceY());
              // Here the end of the game is decided by getFinalMove reaching 56, not by the step
              // count itself.
              if (piece.getFinalMove() == LAST_CELL) {
                  pieceFinished = true;
              }
          }
      } catch (Exception e) {};

    }

/**
 * Gives yellow's route position {x, y} in trackCellSize cells from the yellowStartX/yellowStartY origin,
 * with the same segment bounds as computeRedPosition. The second coordinate argument is always
 * 17 here. Out-of-range steps or an exception return {0, 0}.
 */
public int[] computeYellowPosition(Piece piece) {
    int steps = piece.getSteps();
    int[] position = new int[2];

    try {
        if (steps >= 0 && steps <= 4) {
            int startX = LudoConstants.yellowStartX;
            int startY = LudoConstants.yellowStartY;
            piece.setFrame(0, 17);
            // For example, at steps = 2 the result is x = yellowStartX + 2 * trackCellSize and y = yellowStartY.
            position[0] = startX + LudoConstants.trackCellSize * steps; // X position
            position[1] = startY; // Y position
        } else if (steps >= 5 && steps <= 10) {
            int startX = LudoConstants.yellowStartX + 5 * LudoConstants.trackCellSize;
            int startY = LudoConstants.yellowStartY - LudoConstants.trackCellSize;
            int xOffset = steps - 5;
            position[0] = startX; // X position
            position[1] = startY - LudoConstants.trackCellSize * xOffset; // Y position
            if (steps < 10) {
                piece.setFrame(56, 17);
            } else {
                piece.setFrame(0, 17);
            }
        } else if (steps >= 11 && steps <= 12) {
            int startX = LudoConstants.yellowStartX + 6 * LudoConstants.trackCellSize;
            int startY = LudoConstants.yellowStartY - 6 * LudoConstants.trackCellSize;
            // The offset subtracts trackCellSize from steps rather than 11, as in
            // computeRedPosition.
            int xOffset = steps - LudoConstants.trackCellSize;
            position[0] = startX + LudoConstants.trackCellSize * xOffset; // X position
            position[1] = startY; // Y position
            if (steps < 12) {
                piece.setFrame(0, 17);
            } else {
                piece.setFrame(38, 17);
            }
        } else if (steps >= 13 && steps <= 17) {
            int startX = LudoConstants.yellowStartX + 7 * LudoConstants.trackCellSize;
            int startY = LudoConstants.yellowStartY - 5 * LudoConstants.trackCellSize;
            int yOffset = steps - 13;
            position[0] = startX; // X position
            position[1] = startY + LudoConstants.trackCellSize * yOffset; // Y position
            // This segment uses 39 where the neighbouring segments use 38.
            piece.setFrame(39, 17);
        } else if (steps >= 18 && steps <= 23) {
            int startX = LudoConstants.yellowStartX + 8 * LudoConstants.trackCellSize;
            int startY = LudoConstants.yellowStartY;
            int xOffset = steps - 18;
            position[0] = startX + LudoConstants.trackCellSize * xOffset; // X position
            position[1] = startY; // Y position
            if (steps < 23) {
                piece.setFrame(0, 17);
            } else {
                piece.setFrame(38, 17);
            }
        } else if (steps >= 24 && steps <= 25) {
            int startX = LudoConstants.yellowStartX + 13 * LudoConstants.trackCellSize;
            int startY = LudoConstants.yellowStartY + LudoConstants.trackCellSize;
            int yOffset = steps - 24;
            position[0] = startX; // X position
            position[1] = startY + LudoConstants.trackCellSize * yOffset; // Y position
            if (steps < 25) {
                piece.setFrame(38, 17);
            } else {
                piece.setFrame(19, 17);
            }
        } else if (steps >= 26 && steps <= 30) {
            int startX = LudoConstants.yellowStartX + 12 * LudoConstants.trackCellSize;
            int startY = LudoConstants.yellowStartY + 2 * LudoConstants.trackCellSize;
            int xOffset = steps - 26;
            piece.setFrame(19, 17);
            position[0] = startX - LudoConstants.trackCellSize * xOffset; // X position
            position[1] = startY; // Y position
        } else if (steps >= 31 && steps <= 36) {
            int startX = LudoConstants.yellowStartX + 7 * LudoConstants.trackCellSize;
            int startY = LudoConstants.yellowStartY + 3 * LudoConstants.trackCellSize;
            int yOffset = steps - 31;
            position[0] = startX; // X position
            position[1] = startY + LudoConstants.trackCellSize * yOffset; // Y position
            if (steps < 36) {
                piece.setFrame(38, 17);
            } else {
                piece.setFrame(19, 17);
            }
        } else if (steps >= 37 && steps <= 38) {
            int startX = LudoConstants.yellowStartX + 6 * LudoConstants.trackCellSize;
            int startY = LudoConstants.yellowStartY + 8 * LudoConstants.trackCellSize;
            int xOffset = steps - 37;
            position[0] = startX - LudoConstants.trackCellSize * xOffset; // X position
            position[1] = startY; // Y position
            if (steps < 38) {
                piece.setFrame(19, 17);
            } else {
                piece.setFrame(56, 17);
            }
        } else if (steps >= 39 && steps <= 43) {
            int startX = LudoConstants.yellowStartX + 5 * LudoConstants.trackCellSize;
            int startY = LudoConstants.yellowStartY + 7 * LudoConstants.trackCellSize;
            int yOffset = steps - 39;
            position[0] = startX; // X position
            piece.setFrame(56, 17);
            position[1] = startY - LudoConstants.trackCellSize * yOffset; // Y position
        } else if (steps >= 44 && steps <= 49) {
            int startX = LudoConstants.yellowStartX + 4 * LudoConstants.trackCellSize;
            int startY = LudoConstants.yellowStartY + 2 * LudoConstants.trackCellSize;
            int xOffset = steps - 44;
            position[0] = startX - LudoConstants.trackCellSize * xOffset; // X position
            position[1] = startY; // Y position
            if (steps < 49) {
                piece.setFrame(19, 17);
            } else {
                piece.setFrame(56, 17);
            }
        } else if (steps >= 50 && steps <= LAST_CELL) {
            int startX = LudoConstants.yellowStartX - LudoConstants.trackCellSize;
            int startY = LudoConstants.yellowStartY + LudoConstants.trackCellSize;
            // Reaching step 56 on this route sets pieceFinished and yellowPieceFinished, where the other route
            // sets redPieceFinished instead.
            if (steps == LAST_CELL) {
                pieceFinished = true;
                yellowPieceFinished = true;
            }
            int xOffset = steps - 50;
            piece.setFrame(0, 17);
            position[0] = startX + xOffset * LudoConstants.trackCellSize; // X position
            position[1] = startY; // Y position
        }
    } catch (Exception e) {
    }

    return position; // Return the computed position
}
  
  /**
   * Moves the piece 3 pixels per call exactly opposite to stepRedPiece in every segment, so
   * one call of each leaves the position unchanged as long as the step count stays in the same
   * segment. Outside 0 to 56 nothing moves.
   */
  public void stepBluePiece(Piece piece)
    {
      int steps = piece.getSteps();
      
      try {
          if (steps >= 0 && steps <= 4) {
              piece.setPiece(piece.getPieceX(), piece.getPieceY() + 3);
          } else if (steps >= 5 && steps <= 10) {
              piece.setPiece(piece.getPieceX() + 3, piece.getPieceY());
          } else if (steps >= 11 && steps <= 12) {
              piece.setPiece(piece.getPieceX(), piece.getPieceY() + 3);
          } else if (steps >= 13 && steps <= 17) {
              piece.setPiece(piece.getPieceX() - 3, piece.getPieceY());
          } else if (steps >= 18 && steps <= 23) {
              piece.setPiece(piece.getPieceX(), piece.getPieceY() + 3);
          } else if (steps >= 24 && steps <= 25) {
              piece.setPiece(piece.getPieceX() - 3, piece.getPieceY());
          } else if (steps >= 26 && steps <= 30) {
              piece.setPiece(piece.getPieceX(), piece.getPieceY() - 3);
          } else if (steps >= 31 && steps <= 36) {
              piece.setPiece(piece.getPieceX() - 3, piece.getPieceY());
          } else if (steps >= 37 && steps <= 38) {
              piece.setPiece(piece.getPieceX(), piece.getPieceY() - 3);
          } else if (steps >= 39 && steps <= 43) {
              piece.setPiece(piece.getPieceX() + 3, piece.getPieceY());
          } else if (steps >= 44 && steps <= 49) {
              piece.setPiece(piece.getPieceX(), piece.getPieceY() - 3);
          } else if (steps >= 50 && steps <= LAST_CELL) {
              // Steps 50 to 56 move down by 3, the same as steps 0 to 4.
              piece.setPiece(piece.getPieceX(), piece.getPieceY() + 3);
          }
      } catch (Exception e) {};
      
    }

    // Maps a piece's step count to its board position and sets its sprite frame
    public int[] computeBluePosition(Piece piece)
    {
        int cell = piece.getSteps();

        int[] pos = new int[2];
        try
        {
            if (cell >= 0 && cell <= 4)
            {
                int originX = LudoConstants.blueStartX;
                int originY = LudoConstants.blueStartY;
                pos[0] = originX;
                piece.setFrame(38, 51);
                pos[1] = originY + LudoConstants.trackCellSize * cell;
            }
            else if (cell >= 5 && cell <= 10)
            {
                int x = LudoConstants.blueStartX + LudoConstants.trackCellSize;
                int y = LudoConstants.blueStartY + 5 * LudoConstants.trackCellSize;
                pos[0] = x + LudoConstants.trackCellSize * (cell - 5);
                pos[1] = y;
                // The last cell of a segment is a corner, so it gets the frame of the next
                // direction. The same pattern repeats in the branches below.
                if (cell < 10) {
                    piece.setFrame(0, 51);
                } else {
                    piece.setFrame(38, 51);
                }

            }
            else if (cell >= 11 && cell <= 12)
            {
                int x = LudoConstants.blueStartX + 6 * LudoConstants.trackCellSize;
                int y = LudoConstants.blueStartY + 6 * LudoConstants.trackCellSize;
                int offset = cell - LudoConstants.trackCellSize;
                pos[0] = x;
                pos[1] = y + offset * LudoConstants.trackCellSize;
                if (cell < 12) {
                    piece.setFrame(38, 51);
                } else {
                    piece.setFrame(19, 51);
                }



            }
            else if (cell >= 13 && cell <= 17)
            {
                int x = LudoConstants.blueStartX + 5 * LudoConstants.trackCellSize;
                int y = LudoConstants.blueStartY + 7 * LudoConstants.trackCellSize;
                int offset = cell - 13;
                piece.setFrame(20, 51);
                pos[0] = x - offset * LudoConstants.trackCellSize;
                pos[1] = y;

            }
            else if (cell >= 18 && cell <= 23)
            {
                int originX = LudoConstants.blueStartX;
                int y = LudoConstants.blueStartY + 8 * LudoConstants.trackCellSize;
                int offset = cell - 18;
                pos[0] = originX;
                pos[1] = y + offset * LudoConstants.trackCellSize;

                if (cell < 23) {
                    piece.setFrame(38, 51);
                } else {
                    piece.setFrame(19, 51);
                }

            }
            else if (cell >= 24 && cell <= 25)
            {
                int x = LudoConstants.blueStartX - LudoConstants.trackCellSize;
                int y = LudoConstants.blueStartY + 13 * LudoConstants.trackCellSize;
                pos[0] = x - (cell - 24) * LudoConstants.trackCellSize;
                pos[1] = y;
                if (cell < 25) {
                    piece.setFrame(19, 51);
                } else {
                    piece.setFrame(56, 51);
                }
            }
            else if (cell >= 26 && cell <= 30)
            {
                int x = LudoConstants.blueStartX - 2 * LudoConstants.trackCellSize;
                int y = LudoConstants.blueStartY + 12 * LudoConstants.trackCellSize;
                int offset = cell - 26;
                pos[0] = x;
                piece.setFrame(56, 51);
                pos[1] = y - LudoConstants.trackCellSize * offset;
            }
            else if (cell >= 31 && cell <= 36)
            {
                int x = LudoConstants.blueStartX - 3 * LudoConstants.trackCellSize;
                int y = LudoConstants.blueStartY + 7 * LudoConstants.trackCellSize;
                pos[0] = x - LudoConstants.trackCellSize * (cell - 31);
                pos[1] = y;

                if (cell < 36)   {
                    piece.setFrame(19, 51);
                } else {
                    piece.setFrame(56, 51);
                }
            }
            else if (cell >= 37 && cell <= 38)
            {
                int x = LudoConstants.blueStartX - 8 * LudoConstants.trackCellSize;
                int y = LudoConstants.blueStartY + 6 * LudoConstants.trackCellSize;
                int offset = cell - 37;
                pos[0] = x;
                pos[1] = y  - LudoConstants.trackCellSize * offset;

                if (cell < 38) {
                    piece.setFrame(56, 51);
                } else {
                    piece.setFrame(0, 51);
                }
            }
            else if (cell >= 39 && cell <= 43)
            {
                int x = LudoConstants.blueStartX - 7 * LudoConstants.trackCellSize;
                int y = LudoConstants.blueStartY + 5 * LudoConstants.trackCellSize;
                int offset = cell - 39;
                piece.setFrame(0, 51);
                pos[0] = x + offset * LudoConstants.trackCellSize;
                pos[1] = y;
            }
            else if (cell >= 44 && cell <= 49)
            {
                int x = LudoConstants.blueStartX - 2 * LudoConstants.trackCellSize;
                int y = LudoConstants.blueStartY + 4 * LudoConstants.trackCellSize;
                int offset = cell - 44;
                pos[0] = x;
                pos[1] = y - offset * LudoConstants.trackCellSize;

                if (cell < 49) {
                    piece.setFrame(56, 51);
                } else {
                    piece.setFrame(0, 51);
                }
            }
            else if (cell >= 50 && cell <= LAST_CELL)
            {
                int x = LudoConstants.blueStartX - LudoConstants.trackCellSize;
                int y = LudoConstants.blueStartY - LudoConstants.trackCellSize;
                int offset = cell - 50;
                // The finishing cell is 56. Every call with a piece on 56 sets pieceFinished and bluePieceFinished
                // again. restorePieces calls this on each draw, so the flags stay set while such a
                // piece is shown.
                if (cell == LAST_CELL)
                {
                    pieceFinished = true;
                    bluePieceFinished = true;
                }
                pos[0] = x;
                piece.setFrame(38, 51);
                pos[1] = y + offset * LudoConstants.trackCellSize;
            }
        }
        catch (Exception e) {}
        return pos;
    }

    // Nudges the piece by 3 pixels in the direction of its current track segment
    public void stepGreenPiece(Piece piece)
    {
        int cell = piece.getSteps();
        try
        {
            if (cell >= 0 && cell <= 4) {
                piece.setPiece(piece.getPieceX() - 3, piece.getPieceY());
            } else if (cell >= 5 && cell <= 10) {
                piece.setPiece(piece.getPieceX(), piece.getPieceY() + 3);
            } else if (cell >= 11 && cell <= 12) {
                piece.setPiece(piece.getPieceX() - 3, piece.getPieceY());
            } else if (cell >= 13 && cell <= 17) {
                piece.setPiece(piece.getPieceX(), piece.getPieceY() - 3);
            } else if (cell >= 18 && cell <= 23) {
                piece.setPiece(piece.getPieceX() - 3, piece.getPieceY());
            } else if (cell >= 24 && cell <= 25) {
                piece.setPiece(piece.getPieceX(), piece.getPieceY() - 3);
            }else if (cell >= 26 && cell <= 30) {
                piece.setPiece(piece.getPieceX() + 3, piece.getPieceY());
            } else if (cell >= 31 && cell <= 36) {
                piece.setPiece(piece.getPieceX(), piece.getPieceY() - 3);
            } else if (cell >= 37 && cell <= 38) {
                piece.setPiece(piece.getPieceX() + 3, piece.getPieceY());
            } else if (cell >= 39 && cell <= 43) {
                piece.setPiece(piece.getPieceX(), piece.getPieceY() + 3);
            } else if (cell >= 44 && cell <= 49) {
                piece.setPiece(piece.getPieceX() + 3, piece.getPieceY());
            } else if (cell >= 50 && cell <= LAST_CELL) {
                piece.setPiece(piece.getPieceX() - 3, piece.getPieceY());
                if (piece.getFinalMove() == LAST_CELL);
            }
        }
        catch (Exception e) {}
    }

    /**
     * Same 57-cell track as computeBluePosition, laid out for green, anchored at greenStartX/greenStartY,
     * with sprite frames from row 34. Steps outside 0..56 return {0, 0}. For example, cell 2 gives
     * x = greenStartX - 2*trackCellSize and y = greenStartY.
     */
    public int[] computeGreenPosition(Piece piece)
    {
        int cell = piece.getSteps();
        int[] pos = new int[2];
        try
        {
            if (cell >= 0 && cell <= 4)
            {
                int x = LudoConstants.greenStartX;
                int turnY = LudoConstants.greenStartY;
                pos[0] = x - LudoConstants.trackCellSize * cell;
                pos[1] = turnY;
                piece.setFrame(19, 34);
            }
            else if (cell >= 5 && cell <= 10)
            {
                int x = LudoConstants.greenStartX - 5 * LudoConstants.trackCellSize;
                int y = LudoConstants.greenStartY + LudoConstants.trackCellSize;
                int offset = cell - 5;
                pos[0] = x;
                pos[1] = y + LudoConstants.trackCellSize * offset;

                // As in computeBluePosition, the final cell of each segment switches to the frame of the
                // next leg.
                if (cell < 10) {
                    piece.setFrame(38, 34);
                } else {
                    piece.setFrame(19, 34);
                }
            }
            else if (cell >= 11 && cell <= 12)
            {
                int x = LudoConstants.greenStartX - 6 * LudoConstants.trackCellSize;
                int y = LudoConstants.greenStartY + 6 * LudoConstants.trackCellSize;
                pos[0] = x - (cell - LudoConstants.trackCellSize) * LudoConstants.trackCellSize;
                pos[1] = y;
                if (cell < 12) {
                    piece.setFrame(19, 34);
                } else {
                    piece.setFrame(56, 34);
                }
            }
            else if (cell >= 13 && cell <= 17) {
                int x = LudoConstants.greenStartX - 7 * LudoConstants.trackCellSize;
                int y = LudoConstants.greenStartY + 5 * LudoConstants.trackCellSize;
                int offset = cell - 13;
                pos[0] = x;
                pos[1] = y - offset * LudoConstants.trackCellSize;

                piece.setFrame(57, 34);
            }
            else if (cell >= 18 && cell <= 23) {
                int x = LudoConstants.greenStartX - 8 * LudoConstants.trackCellSize;
                int turnY = LudoConstants.greenStartY;
                pos[0] = x - (cell - 18) * LudoConstants.trackCellSize;
                pos[1] = turnY;
                if (cell < 23) {
                    piece.setFrame(19, 34);
                } else {
                    piece.setFrame(56, 34);
                }
            }
            else if (cell >= 24 && cell <= 25)
            {
                int x = LudoConstants.greenStartX - 13 * LudoConstants.trackCellSize;
                int y = LudoConstants.greenStartY - LudoConstants.trackCellSize;
                int offset = cell - 24;
                pos[0] = x ;
                pos[1] = y - offset * LudoConstants.trackCellSize;

                if (cell < 25) {
                    piece.setFrame(56, 34);
                } else {
                    piece.setFrame(0, 34);
                }
            }
            else if (cell >= 26 && cell <= 30)
            {
                int x = LudoConstants.greenStartX - 12 * LudoConstants.trackCellSize;
                int y = LudoConstants.greenStartY - 2 * LudoConstants.trackCellSize;
                pos[0] = x + LudoConstants.trackCellSize * (cell - 26);
                pos[1] = y;
                piece.setFrame(0, 34);
            }
            else if (cell >= 31 && cell <= 36)
            {
                int x = LudoConstants.greenStartX - 7 * LudoConstants.trackCellSize;
                int y = LudoConstants.greenStartY - 3 * LudoConstants.trackCellSize;
                int offset = cell - 31;
                pos[0] = x;
                pos[1] = y - LudoConstants.trackCellSize * offset ;

                if (cell < 36) {
                    piece.setFrame(56, 34);
                } else {
                    piece.setFrame(0, 34);
                }
            }
            else if (cell >= 37 && cell <= 38)
            {
                int x = LudoConstants.greenStartX - 6 * LudoConstants.trackCellSize;
                int y = LudoConstants.greenStartY - 8 * LudoConstants.trackCellSize;
                pos[0] = x + LudoConstants.trackCellSize * (cell - 37);
                pos[1] = y;
                if (cell < 38) {
                    piece.setFrame(0, 34);
                } else {
                    piece.setFrame(38, 34);
                }
            }
            else if (cell >= 39 && cell <= 43)
            {
                int x = LudoConstants.greenStartX - 5 * LudoConstants.trackCellSize;
                int y = LudoConstants.greenStartY - 7 * LudoConstants.trackCellSize;
                int offset = cell - 39;
                pos[0] = x;
                pos[1] = y + offset * LudoConstants.trackCellSize;
                piece.setFrame(38, 34);
            }
            else if (cell >= 44 && cell <= 49)
            {
                int x = LudoConstants.greenStartX - 4 * LudoConstants.trackCellSize;
                int y = LudoConstants.greenStartY - 2 * LudoConstants.trackCellSize;
                pos[0] = x + (cell - 44) * LudoConstants.trackCellSize;
                pos[1] = y;
                // This frame is set unconditionally, then replaced on cell 49 by the branch below.
                piece.setFrame(0, 34);
                if (cell < 49) {
                    piece.setFrame(0, 34);
                } else {
                    piece.setFrame(38, 34);
                }
            }
            else if (cell >= 50 && cell <= LAST_CELL)
            {
                int x = LudoConstants.greenStartX + LudoConstants.trackCellSize;
                int y = LudoConstants.greenStartY - LudoConstants.trackCellSize;
                pos[0] = x -  (cell - 50) * LudoConstants.trackCellSize;
                pos[1] = y;
                // Same finishing check as computeBluePosition, but this player raises greenPieceFinished instead of
                // bluePieceFinished. It also fires on every draw while a piece sits on cell 56.
                if (cell == LAST_CELL)
                {
                    pieceFinished = true;
                    greenPieceFinished = true;
                }
                piece.setFrame(19, 34);
            }
        }
        catch (Exception e) {}
        return pos;
    }

    // Puts the four pieces of the given player on their saved positions and draws those on the track;
    // pieces marked -6 are reset to their home spots
    public void restorePieces(Graphics graphics, Player2 player)
    {
        int[] pos = new int[2];
        try
        {
            if (player == redPlayer)
            {
                // The default frame is set before the mapper runs. The mapper replaces it for
                // pieces on the track. Pieces at home keep this default.
                player.firstPiece.setFrame(LudoConstants.redHomeFrameX, LudoConstants.redHomeFrameY);
                player.secondPiece.setFrame(LudoConstants.redHomeFrameX, LudoConstants.redHomeFrameY);
                player.thirdPiece.setFrame(LudoConstants.redHomeFrameX, LudoConstants.redHomeFrameY);
                player.fourthPiece.setFrame(LudoConstants.redHomeFrameX,LudoConstants.redHomeFrameY);
                if (redPositions[0] != -6)
                {


                    // Steps must be set before the mapper is called, because the mapper reads
                    // getSteps to choose the cell.
                    redPlayer.firstPiece.setSteps(redPositions[0]);


                    redPlayer.firstPiece.setFinalMove(redPositions[0]);

                    pos = computeRedPosition(redPlayer.firstPiece);
                    redPlayer.firstPiece.setPieceX(pos[0]);
                    redPlayer.firstPiece.setPieceY(pos[1]);
                    drawClippedImage(graphics, redPlayer.firstPiece.getFrameX(), redPlayer.firstPiece.getFrameY(), pos[0],pos[1], LudoConstants.pieceWidth, LudoConstants.pieceHeight   , pieceImage);
                }
                else
                {
                    redPlayer.firstPiece.setFinalMove(-6);
                    redPlayer.firstPiece.setSteps(0);
                    // The four home spots form a 2x2 grid, offset from this base by homeSpacing
                    // in x and/or y. Each piece index keeps a fixed corner of the grid.
                    redPlayer.firstPiece.setPiece(LudoConstants.redHomeX, LudoConstants.redHomeY);
                }

                if (redPositions[1] != -6)
                {

                    redPlayer.secondPiece.setSteps(redPositions[1]);


                    redPlayer.secondPiece.setFinalMove(redPositions[1]);

                    pos = computeRedPosition(redPlayer.secondPiece);
                    redPlayer.secondPiece.setPieceX(pos[0]);
                    redPlayer.secondPiece.setPieceY(pos[1]);

                    drawClippedImage(graphics, redPlayer.secondPiece.getFrameX(), redPlayer.secondPiece.getFrameY(),pos[0], pos[1], LudoConstants.pieceWidth, LudoConstants.pieceHeight, pieceImage);
                }
                else
                {
                    redPlayer.secondPiece.setFinalMove(-6);
                    redPlayer.secondPiece.setSteps(0);

                    redPlayer.secondPiece.setPiece(LudoConstants.redHomeX - LudoConstants.homeSpacing, LudoConstants.redHomeY);
                }

                if (redPositions[2] != -6)
                {
                    redPlayer.thirdPiece.setSteps(redPositions[2]);
                    redPlayer.thirdPiece.setFinalMove(redPositions[2]);
                    pos = computeRedPosition(redPlayer.thirdPiece);
                    redPlayer.thirdPiece.setPieceX(pos[0]);
                    redPlayer.thirdPiece.setPieceY(pos[1]);
                    drawClippedImage(graphics, redPlayer.thirdPiece.getFrameX(), redPlayer.thirdPiece.getFrameY(), pos[0],pos[1], LudoConstants.pieceWidth, LudoConstants.pieceHeight, pieceImage);
                }
                else
                {
                    redPlayer.thirdPiece.setFinalMove(-6);
                    redPlayer.thirdPiece.setSteps(0);
                    redPlayer.thirdPiece.setPiece(LudoConstants.redHomeX - LudoConstants.homeSpacing, LudoConstants.redHomeY - LudoConstants.homeSpacing);
                }
                if (redPositions[3] != -6)
                {
                    redPlayer.fourthPiece.setSteps(redPositions[3]);
                    redPlayer.fourthPiece.setFinalMove(redPositions[3]);
                    pos = computeRedPosition(redPlayer.fourthPiece);
                    redPlayer.fourthPiece.setPieceX(pos[0]);
                    redPlayer.fourthPiece.setPieceY(pos[1]);

                    drawClippedImage(graphics, redPlayer.fourthPiece.getFrameX(), redPlayer.fourthPiece.getFrameY(), pos[0],pos[1], LudoConstants.pieceWidth, LudoConstants.pieceHeight, pieceImage);
                }
                else
                {
                    redPlayer.fourthPiece.setFinalMove(-6);
                    redPlayer.fourthPiece.setSteps(0);

                    redPlayer.fourthPiece.setPiece(LudoConstants.redHomeX , LudoConstants.redHomeY - LudoConstants.homeSpacing);

                }

                // The hit and captured flags are cleared on every draw. Any state they hold
                // lasts only until the next call.
                redPlayer.firstPiece.hit = false;
                redPlayer.secondPiece.hit = false;
                redPlayer.thirdPiece.hit = false;
                redPlayer.fourthPiece.hit = false;
                redPlayer.firstPiece.captured = false;
                redPlayer.secondPiece.captured = false;
                redPlayer.thirdPiece.captured = false;
                redPlayer.fourthPiece.captured = false;

            }
            else if (player == bluePlayer)
            {
                player.firstPiece.setFrame(LudoConstants.blueHomeFrameX, LudoConstants.blueHomeFrameY);
                player.secondPiece.setFrame(LudoConstants.blueHomeFrameX, LudoConstants.blueHomeFrameY);
                player.thirdPiece.setFrame(LudoConstants.blueHomeFrameX, LudoConstants.blueHomeFrameY);
                player.fourthPiece.setFrame(LudoConstants.blueHomeFrameX, LudoConstants.blueHomeFrameY);
                // Same per-piece pattern as for redPlayer, using bluePositions and computeBluePosition. Home spots
                // are based at blueHomeX/blueHomeY.
                if (bluePositions[0] != -6)
                {
                    bluePlayer.firstPiece.setSteps(bluePositions[0]);
                    bluePlayer.firstPiece.setFinalMove(bluePositions[0]);
                    pos = computeBluePosition(bluePlayer.firstPiece);
                    bluePlayer.firstPiece.setPieceX(pos[0]);
                    bluePlayer.firstPiece.setPieceY(pos[1]);

                    drawClippedImage(graphics, bluePlayer.firstPiece.getFrameX(), bluePlayer.firstPiece.getFrameY(), pos[0],pos[1], LudoConstants.pieceWidth, LudoConstants.pieceHeight, pieceImage);
                }
                else
                {
                    bluePlayer.firstPiece.setFinalMove(-6);
                    bluePlayer.firstPiece.setSteps(0);
                    bluePlayer.firstPiece.setPiece( LudoConstants.blueHomeX ,LudoConstants.blueHomeY);
                }
                if (bluePositions[1] != -6)
                {
                    bluePlayer.secondPiece.setSteps(bluePositions[1]);
                    bluePlayer.secondPiece.setFinalMove(bluePositions[1]);
                    pos = computeBluePosition(bluePlayer.secondPiece);
                    bluePlayer.secondPiece.setPieceX(pos[0]);
                    bluePlayer.secondPiece.setPieceY(pos[1]);

                    drawClippedImage(graphics, bluePlayer.secondPiece.getFrameX(), bluePlayer.secondPiece.getFrameY(), pos[0],pos[1], LudoConstants.pieceWidth, LudoConstants.pieceHeight, pieceImage);
                }
                else
                {
                    bluePlayer.secondPiece.setFinalMove(-6);
                    bluePlayer.secondPiece.setSteps(0);
                    bluePlayer.secondPiece.setPiece(LudoConstants.blueHomeX + LudoConstants.homeSpacing, LudoConstants.blueHomeY);
                }
                if (bluePositions[2] != -6)
                {
                    bluePlayer.thirdPiece.setSteps(bluePositions[2]);
                    bluePlayer.thirdPiece.setFinalMove(bluePositions[2]);
                    pos = computeBluePosition(bluePlayer.thirdPiece);
                    bluePlayer.thirdPiece.setPieceX(pos[0]);
                    bluePlayer.thirdPiece.setPieceY(pos[1]);


                    drawClippedImage(graphics, bluePlayer.thirdPiece.getFrameX(), bluePlayer.thirdPiece.getFrameY(), pos[0], pos[1], LudoConstants.pieceWidth, LudoConstants.pieceHeight, pieceImage);
                }
                else
                {
                    bluePlayer.thirdPiece.setFinalMove(-6);
                    bluePlayer.thirdPiece.setSteps(0);
                    bluePlayer.thirdPiece.setPiece( LudoConstants.blueHomeX + LudoConstants.homeSpacing, LudoConstants.blueHomeY + LudoConstants.homeSpacing);
                }
                if (bluePositions[3] != -6)
                {
                    bluePlayer.fourthPiece.setSteps(bluePositions[3]);
                    bluePlayer.fourthPiece.setFinalMove(bluePositions[3]);
                    pos = computeBluePosition(bluePlayer.fourthPiece);
                    bluePlayer.fourthPiece.setPieceX(pos[0]);
                    bluePlayer.fourthPiece.setPieceY(pos[1]);

                    drawClippedImage(graphics, bluePlayer.fourthPiece.getFrameX(), bluePlayer.fourthPiece.getFrameY(), pos[0], pos[1], LudoConstants.pieceWidth, LudoConstants.pieceHeight, pieceImage);
                }
                else
                {
                    bluePlayer.fourthPiece.setFinalMove(-6);
                    bluePlayer.fourthPiece.setSteps(0);

                    bluePlayer.fourthPiece.setPiece(LudoConstants.blueHomeX, LudoConstants.blueHomeY + LudoConstants.homeSpacing);
                }

                bluePlayer.firstPiece.hit = false;
                bluePlayer.secondPiece.hit = false;
                bluePlayer.thirdPiece.hit = false;
                bluePlayer.fourthPiece.hit = false;
                bluePlayer.firstPiece.captured = false;
                bluePlayer.secondPiece.captured = false;
                bluePlayer.thirdPiece.captured = false;
                bluePlayer.fourthPiece.captured = false;

            }
            else if (player == yellowPlayer)
            {
                player.firstPiece.setFrame(LudoConstants.yellowHomeFrameX, LudoConstants.yellowHomeFrameY);
                player.secondPiece.setFrame(LudoConstants.yellowHomeFrameX, LudoConstants.yellowHomeFrameY);
                player.thirdPiece.setFrame(LudoConstants.yellowHomeFrameX, LudoConstants.yellowHomeFrameY);
                player.fourthPiece.setFrame(LudoConstants.yellowHomeFrameX,LudoConstants.yellowHomeFrameY);
                // Same pattern, using yellowPositions and computeYellowPosition. Home spots are based at
                // yellowHomeX/yellowHomeY.
                if (yellowPositions[0] != -6)
                {
                    yellowPlayer.firstPiece.setSteps(yellowPositions[0]);
                    yellowPlayer.firstPiece.setFinalMove(yellowPositions[0]);
                    pos = computeYellowPosition(yellowPlayer.firstPiece);
                    yellowPlayer.firstPiece.setPieceX(pos[0]);
                    yellowPlayer.firstPiece.setPieceY(pos[1]);

                    drawClippedImage(graphics, yellowPlayer.firstPiece.getFrameX(), yellowPlayer.firstPiece.getFrameY(), pos[0],pos[1], LudoConstants.pieceWidth, LudoConstants.pieceHeight, pieceImage);
                }
                else
                {
                    yellowPlayer.firstPiece.setFinalMove(-6);
                    yellowPlayer.firstPiece.setSteps(0);
                    yellowPlayer.firstPiece.setPiece(LudoConstants.yellowHomeX, LudoConstants.yellowHomeY);
                }
                if (yellowPositions[1] != -6)
                {
                    yellowPlayer.secondPiece.setSteps(yellowPositions[1]);
                    yellowPlayer.secondPiece.setFinalMove(yellowPositions[1]);
                    pos = computeYellowPosition(yellowPlayer.secondPiece);
                    yellowPlayer.secondPiece.setPieceX(pos[0]);
                    yellowPlayer.secondPiece.setPieceY(pos[1]);

                    drawClippedImage(graphics, yellowPlayer.secondPiece.getFrameX(), yellowPlayer.secondPiece.getFrameY(), pos[0], pos[1], LudoConstants.pieceWidth, LudoConstants.pieceHeight, pieceImage);
                }
                else
                {
                    yellowPlayer.secondPiece.setFinalMove(-6);
                    yellowPlayer.secondPiece.setSteps(0);
                    yellowPlayer.secondPiece.setPiece(LudoConstants.yellowHomeX, LudoConstants.yellowHomeY - LudoConstants.homeSpacing);
                }
                if (yellowPositions[2] != -6)
                {
                    yellowPlayer.thirdPiece.setSteps(yellowPositions[2]);
                    yellowPlayer.thirdPiece.setFinalMove(yellowPositions[2]);
                    pos = computeYellowPosition(yellowPlayer.thirdPiece);
                    yellowPlayer.thirdPiece.setPieceX(pos[0]);
                    yellowPlayer.thirdPiece.setPieceY(pos[1]);

                    drawClippedImage(graphics, yellowPlayer.thirdPiece.getFrameX(), yellowPlayer.thirdPiece.getFrameY(), pos[0], pos[1], LudoConstants.pieceWidth, LudoConstants.pieceHeight, pieceImage);
                }
                else
                {
                    yellowPlayer.thirdPiece.setFinalMove(-6);
                    yellowPlayer.thirdPiece.setSteps(0);
                    yellowPlayer.thirdPiece.setPiece(LudoConstants.yellowHomeX + LudoConstants.homeSpacing, LudoConstants.yellowHomeY - LudoConstants.homeSpacing);
                }
                if (yellowPositions[3] != -6)
                {
                    yellowPlayer.fourthPiece.setSteps(yellowPositions[3]);
                    yellowPlayer.fourthPiece.setFinalMove(yellowPositions[3]);
                    pos = computeYellowPosition(yellowPlayer.fourthPiece);
                    yellowPlayer.fourthPiece.setPieceX(pos[0]);
                    yellowPlayer.fourthPiece.setPieceY(pos[1]);

                    drawClippedImage(graphics, yellowPlayer.fourthPiece.getFrameX(), yellowPlayer.fourthPiece.getFrameY(), pos[0], pos[1], LudoConstants.pieceWidth, LudoConstants.pieceHeight, pieceImage);
                }
                else
                {
                    yellowPlayer.fourthPiece.setFinalMove(-6);
                    yellowPlayer.fourthPiece.setSteps(0);

                    yellowPlayer.fourthPiece.setPiece(LudoConstants.yellowHomeX + LudoConstants.homeSpacing, LudoConstants.yellowHomeY);
                }

                yellowPlayer.firstPiece.hit = false;
                yellowPlayer.secondPiece.hit = false;
                yellowPlayer.thirdPiece.hit = false;
                yellowPlayer.fourthPiece.hit = false;
                yellowPlayer.firstPiece.captured = false;
                yellowPlayer.secondPiece.captured = false;
                yellowPlayer.thirdPiece.captured = false;
                yellowPlayer.fourthPiece.captured = false;

            }
            else if (player == greenPlayer)
            {
                player.firstPiece.setFrame(LudoConstants.greenHomeFrameX, LudoConstants.greenHomeFrameY);
                player.secondPiece.setFrame(LudoConstants.greenHomeFrameX, LudoConstants.greenHomeFrameY);
                player.thirdPiece.setFrame(LudoConstants.greenHomeFrameX, LudoConstants.greenHomeFrameY);
                player.fourthPiece.setFrame(LudoConstants.greenHomeFrameX,LudoConstants.greenHomeFrameY);
                // Same pattern, using greenPositions and computeGreenPosition. Home spots are based at
                // greenHomeX/greenHomeY.
                if (greenPositions[0] != -6)
                {
                    greenPlayer.firstPiece.setSteps(greenPositions[0]);
                    greenPlayer.firstPiece.setFinalMove(greenPositions[0]);
                    pos = computeGreenPosition(greenPlayer.firstPiece);
                    greenPlayer.firstPiece.setPieceX(pos[0]);
                    greenPlayer.firstPiece.setPieceY(pos[1]);

                    drawClippedImage(graphics, greenPlayer.firstPiece.getFrameX(), greenPlayer.firstPiece.getFrameY(), pos[0], pos[1], LudoConstants.pieceWidth, LudoConstants.pieceHeight, pieceImage);
                }
                else
                {
                    greenPlayer.firstPiece.setFinalMove(-6);
                    greenPlayer.firstPiece.setSteps(0);
                    greenPlayer.firstPiece.setPiece(LudoConstants.greenHomeX, LudoConstants.greenHomeY);
                }
                if (greenPositions[1] != -6)
                {
                    greenPlayer.secondPiece.setSteps(greenPositions[1]);
                    greenPlayer.secondPiece.setFinalMove(greenPositions[1]);
                    pos = computeGreenPosition(greenPlayer.secondPiece);
                    greenPlayer.secondPiece.setPieceX(pos[0]);
                    greenPlayer.secondPiece.setPieceY(pos[1]);

                    drawClippedImage(graphics, greenPlayer.secondPiece.getFrameX(), greenPlayer.secondPiece.getFrameY(), pos[0], pos[1], LudoConstants.pieceWidth, LudoConstants.pieceHeight, pieceImage);
                }
                else
                {
                    greenPlayer.secondPiece.setFinalMove(-6);
                    greenPlayer.secondPiece.setSteps(0);
                    greenPlayer.secondPiece.setPiece(LudoConstants.greenHomeX , LudoConstants.greenHomeY + LudoConstants.homeSpacing);
                }
                if (greenPositions[2] != -6)
                {
                    greenPlayer.thirdPiece.setSteps(greenPositions[2]);
                    greenPlayer.thirdPiece.setFinalMove(greenPositions[2]);
                    pos = computeGreenPosition(greenPlayer.thirdPiece);
                    greenPlayer.thirdPiece.setPieceX(pos[0]);
                    greenPlayer.thirdPiece.setPieceY(pos[1]);

                    drawClippedImage(graphics, greenPlayer.thirdPiece.getFrameX(), greenPlayer.thirdPiece.getFrameY(), pos[0], pos[1], LudoConstants.pieceWidth, LudoConstants.pieceHeight, pieceImage);
                }
                else
                {
                    greenPlayer.thirdPiece.setFinalMove(-6);
                    greenPlayer.thirdPiece.setSteps(0);
                    greenPlayer.thirdPiece.setPiece(LudoConstants.greenHomeX - LudoConstants.homeSpacing, LudoConstants.greenHomeY + LudoConstants.homeSpacing);
                }
                if (greenPositions[3] != -6)
                {
                    greenPlayer.fourthPiece.setSteps(greenPositions[3]);
                    greenPlayer.fourthPiece.setFinalMove(greenPositions[3]);
                    pos = computeGreenPosition(greenPlayer.fourthPiece);
                    greenPlayer.fourthPiece.setPieceX(pos[0]);
                    greenPlayer.fourthPiece.setPieceY(pos[1]);

                    drawClippedImage(graphics, greenPlayer.fourthPiece.getFrameX(), greenPlayer.fourthPiece.getFrameY(), pos[0], pos[1], LudoConstants.pieceWidth, LudoConstants.pieceHeight, pieceImage);
                }
                else
                {
                    greenPlayer.fourthPiece.setFinalMove(-6);
                    greenPlayer.fourthPiece.setSteps(0);
                    greenPlayer.fourthPiece.setPiece(LudoConstants.greenHomeX - LudoConstants.homeSpacing, LudoConstants.greenHomeY);
                }

                greenPlayer.firstPiece.hit = false;
                greenPlayer.secondPiece.hit = false;
                greenPlayer.thirdPiece.hit = false;
                greenPlayer.fourthPiece.hit = false;
                greenPlayer.firstPiece.captured = false;
                greenPlayer.secondPiece.captured = false;
                greenPlayer.thirdPiece.captured = false;
                greenPlayer.fourthPiece.captured = false;

            }
        }
        catch (Exception e) {}
        // Both timers restart after every draw, even when an exception cut the draw short.
        // Elapsed-time checks therefore measure from the last draw.
        lastTick = System.currentTimeMillis();
        lastFrameTime = System.currentTimeMillis();
    }



    // Opens the save store, creating the default record on first use
    public boolean openStore()
    {
        boolean flag = true;
        try
        {
            // Passing true creates the store if it is missing. On success the static field holds
            // the open store until the save or load that opened it closes it again.
            recordStore = RecordStore.openRecordStore(LudoConstants.gameName, true);

            // The default record is written only when the store holds no records. Records that
            // already exist are never replaced here.
            if (recordStore.getNumRecords() == 0)
            {
                // Seed record for a new store. It is added first, so it gets record id 1, the id
                // saveState overwrites. Its separators follow the order saveState writes. The -6
                // values use the same marker restorePieces treats as a piece at home.
                String s2 = "9{1}-6:-6$-6@-6(-6!-6%-6^-6)-6*-6?-6|-6[-6+-6=-6/-6";

                recordStore.addRecord(s2.getBytes(), 0, s2.length());
            }
        }
        catch (Exception exception)
        {
            // Any RMS failure, including a full or unavailable store, is reported only as false.
            // Callers get no exception.
            flag = false;
        }
        return flag;
    }

    // Writes all values as one delimited string into record 1
    public boolean saveState(int opponents,int turn,int red1, int red2, int red3, int red4,int blue1,int blue2,int blue3, int blue4, int yellow1, int yellow2,int yellow3, int yellow4, int green1, int green2, int green3, int green4)
    {
        boolean flag2 = false;
        try
        {
            // The store is reopened on every save and the result is ignored. If opening fails,
            // setRecord throws and is caught, so a failed open also ends in a false return.
            openStore();
            // Each value is followed by its own separator character, so a reader can split the
            // fields by position. Changing the order or a separator breaks any record already
            // saved in that layout.
            String record = new StringBuffer().append(opponents).append("{").append(turn).append('}').append(red1).append(':').append(red2).append('$').append(red3).append('@').append(red4).append('(').append(blue1).append('!').append(blue2).append('%').append(blue3).append('^').append(blue4).append(')').append(yellow1).append('*').append(yellow2).append('?').append(yellow3).append('|').append(yellow4).append('[').append(green1).append('+').append(green2).append('=').append(green3).append('/').append(green4).append(']').toString();

            byte[] bf2 = record.getBytes();
            try
            {
                // This overwrites record 1 and never adds a record. It depends on openStore having
                // created record 1 when the store was empty. If record 1 is absent, the exception
                // is swallowed and the method returns false.
                recordStore.setRecord(1, bf2, 0, bf2.length);
                flag2 = true;
                recordStore.closeRecordStore();
            }
            catch (Exception exception)
            {
            }
        }
        catch (Exception exception1)
        {
        }
        return flag2;
    }

	// Record layout: mode{turn}a:a$a@a(d!d%d^d)b*b?b|b[c+c=c/c], a = redPlayer, d = bluePlayer, b = yellowPlayer, c = greenPlayer
	public boolean loadGame() {
		boolean ok = false;
		try {
			openStore();
			byte[] record = new byte[20];
			record = recordStore.getRecord(1);
			recordStore.closeRecordStore();
			String recordText = null;
			recordText = new String(record);
			int ab = recordText.indexOf('{');
			int mode = Integer.parseInt(recordText.substring(0, ab));
			// Mode 9 marks a saved slot with no game in it: state 13 is set and no positions are
			// read.
			if (mode == 9) {
				screenState = 13;
				GameCanvas.restorePending = false;
				repaint();
			} 
			else {
				// Mode 2 adds yellowPlayer and mode 3 adds yellowPlayer and greenPlayer; any other mode falls
				// back to two players. An existing Player2 object is kept, not replaced.
				if (mode == 2) {
					opponentCount = 2;
					if (yellowPlayer == null)
						yellowPlayer = new Player2();
				} 
				else if (mode == 3) {
					opponentCount = 3;
					if (yellowPlayer == null)
						yellowPlayer = new Player2();
					if (greenPlayer == null)
						greenPlayer = new Player2();
				} 
				else {
					opponentCount = 1;
				}
				// Each field is the text between one delimiter and the next. ab1 and ab2 take
				// turns holding the previous delimiter's index, so reordering these lookups would
				// cut the wrong substrings. indexOf finds the first match, so each delimiter must
				// appear only once in the record.
				int ab1 = recordText.indexOf('}');
				int turn = Integer.parseInt(recordText.substring(ab + 1, ab1));

				int ab2 = recordText.indexOf(':');
				String substring = recordText.substring(ab1 + 1, ab2);
				// Every position array must already be allocated with at least four entries, or the
				// exception is swallowed and the load reports failure.
				redPositions[0] = Integer.parseInt(substring);

				ab1 = recordText.indexOf('$');
				substring = recordText.substring(ab2 + 1, ab1);
				redPositions[1] = Integer.parseInt(substring);

				ab2 = recordText.indexOf('@');
				substring = recordText.substring(ab1 + 1, ab2);
				redPositions[2] = Integer.parseInt(substring);

				ab1 = recordText.indexOf('(');
				substring = recordText.substring(ab2 + 1, ab1);
				redPositions[3] = Integer.parseInt(substring);

				ab2 = recordText.indexOf('!');
				substring = recordText.substring(ab1 + 1, ab2);
				bluePositions[0] = Integer.parseInt(substring);

				ab1 = recordText.indexOf('%');
				substring = recordText.substring(ab2 + 1, ab1);
				bluePositions[1] = Integer.parseInt(substring);

				ab2 = recordText.indexOf('^');
				substring = recordText.substring(ab1 + 1, ab2);
				bluePositions[2] = Integer.parseInt(substring);

				ab1 = recordText.indexOf(')');
				substring = recordText.substring(ab2 + 1, ab1);
				bluePositions[3] = Integer.parseInt(substring);

				ab2 = recordText.indexOf('*');
				substring = recordText.substring(ab1 + 1, ab2);
				yellowPositions[0] = Integer.parseInt(substring);

				ab1 = recordText.indexOf('?');
				substring = recordText.substring(ab2 + 1, ab1);
				yellowPositions[1] = Integer.parseInt(substring);

				ab2 = recordText.indexOf('|');
				substring = recordText.substring(ab1 + 1, ab2);
				yellowPositions[2] = Integer.parseInt(substring);

				ab1 = recordText.indexOf('[');
				substring = recordText.substring(ab2 + 1, ab1);
				yellowPositions[3] = Integer.parseInt(substring);

				ab2 = recordText.indexOf('+');
				substring = recordText.substring(ab1 + 1, ab2);
				greenPositions[0] = Integer.parseInt(substring);

				ab1 = recordText.indexOf('=');
				substring = recordText.substring(ab2 + 1, ab1);
				greenPositions[1] = Integer.parseInt(substring);

				ab2 = recordText.indexOf('/');
				substring = recordText.substring(ab1 + 1, ab2);
				greenPositions[2] = Integer.parseInt(substring);

				int ab3 = recordText.indexOf(']');
				substring = recordText.substring(ab2 + 1, ab3);
				greenPositions[3] = Integer.parseInt(substring);

				// A turn value outside 1 to 4 gives the turn to nobody. Case 3 or 4 with a
				// two-player mode reaches a null yellowPlayer or greenPlayer and ends the load as failed.
				switch (turn) {
					case 1:
						redPlayer.setChance(true);
						break;
					case 2:
						bluePlayer.setChance(true);
						break;
					case 3:
						yellowPlayer.setChance(true);
						break;
					case 4:
						greenPlayer.setChance(true);
						break;
				}
				// Only a fully parsed record reaches here. A failure part way leaves the earlier
				// slots already overwritten while ok stays false.
				restorePending = true;
				screenState = GAME;
			}
			// Mode 9 also counts as a successful load.
			ok = true;
		} catch (Exception ex) {

		}
		return ok;
	}

	// Copies the players' piece positions, then moves a piece for the player whose turn it is
	public void playComputerMove() {

		// Positions are refreshed from the pieces first, so the limit checks below use the current
		// board, not values from the last load.
		try {
			if (opponentCount == 1) {
				bluePositions[0] = bluePlayer.firstPiece.getFinalMove();
				bluePositions[1] = bluePlayer.secondPiece.getFinalMove();
				bluePositions[2] = bluePlayer.thirdPiece.getFinalMove();
				bluePositions[3] = bluePlayer.fourthPiece.getFinalMove();
				redPositions[0] = redPlayer.firstPiece.getFinalMove();
				redPositions[1] = redPlayer.secondPiece.getFinalMove();
				redPositions[2] = redPlayer.thirdPiece.getFinalMove();
				redPositions[3] = redPlayer.fourthPiece.getFinalMove();

				if (bluePlayer.getChance()) {
				}

			}
			// These blocks are separate ifs, not else-ifs, but opponentCount holds one value, so only
			// one of them runs.
			if (opponentCount == 2) {
				bluePositions[0] = bluePlayer.firstPiece.getFinalMove();
				bluePositions[1] = bluePlayer.secondPiece.getFinalMove();
				bluePositions[2] = bluePlayer.thirdPiece.getFinalMove();
				bluePositions[3] = bluePlayer.fourthPiece.getFinalMove();
				redPositions[0] = redPlayer.firstPiece.getFinalMove();
				redPositions[1] = redPlayer.secondPiece.getFinalMove();
				redPositions[2] = redPlayer.thirdPiece.getFinalMove();
				redPositions[3] = redPlayer.fourthPiece.getFinalMove();
				yellowPositions[0] = yellowPlayer.firstPiece.getFinalMove();
				yellowPositions[1] = yellowPlayer.secondPiece.getFinalMove();
				yellowPositions[2] = yellowPlayer.thirdPiece.getFinalMove();
				yellowPositions[3] = yellowPlayer.fourthPiece.getFinalMove();

				if (yellowPlayer.getChance()) {
					if (selectedPiece == -1) {
				
					}

				}
				if (bluePlayer.getChance()) {

					if (selectedPiece == -1) {
				
					}

				}
			}

			if (opponentCount == 3) {
				bluePositions[0] = bluePlayer.firstPiece.getFinalMove();
				bluePositions[1] = bluePlayer.secondPiece.getFinalMove();
				bluePositions[2] = bluePlayer.thirdPiece.getFinalMove();
				bluePositions[3] = bluePlayer.fourthPiece.getFinalMove();
				redPositions[0] = redPlayer.firstPiece.getFinalMove();
				redPositions[1] = redPlayer.secondPiece.getFinalMove();
				redPositions[2] = redPlayer.thirdPiece.getFinalMove();
				redPositions[3] = redPlayer.fourthPiece.getFinalMove();
				yellowPositions[0] = yellowPlayer.firstPiece.getFinalMove();
				yellowPositions[1] = yellowPlayer.secondPiece.getFinalMove();
				yellowPositions[2] = yellowPlayer.thirdPiece.getFinalMove();
				yellowPositions[3] = yellowPlayer.fourthPiece.getFinalMove();
				greenPositions[0] = greenPlayer.firstPiece.getFinalMove();
				greenPositions[1] = greenPlayer.secondPiece.getFinalMove();
				greenPositions[2] = greenPlayer.thirdPiece.getFinalMove();
				greenPositions[3] = greenPlayer.fourthPiece.getFinalMove();

				if (yellowPlayer.getChance()) {

					if (selectedPiece == -1) {
						if (selectedPiece == -1) {
				
						}
					}

				}

				if (bluePlayer.getChance()) {

					if (selectedPiece == -1) {
						if (selectedPiece == -1) {
					
						}
					}

				}

				if (greenPlayer.getChance()) {

					if (selectedPiece == -1) {
						if (selectedPiece == -1) {
				
						}
					}

				}
			}

			// Only bluePlayer, yellowPlayer and greenPlayer are stepped here; redPlayer's positions are copied but never
			// moved in this switch.
			switch (opponentCount) {

				case 1:
					if (selectedPiece == 0) {

						if (bluePlayer.getChance()) {

							// A move is allowed only if it ends on or before 56. For example, a
							// piece at 50 with rolledValues[selectedRoll - 1] = 6 reaches 56 and draws;
							// with 7 it would reach 57, so another piece is picked instead.
							if (bluePositions[0] + rolledValues[selectedRoll - 1] <= LAST_CELL) {

								moveSelectedPiece();
							} else {
								// pickTarget may return a different piece index, which replaces
								// selectedPiece and is remembered as that player's last move.
								selectedPiece = pickTarget(bluePlayer, selectedPiece);
								blueLastPick = selectedPiece;
								moved = true;
							}

						}

					} else if (selectedPiece == 1) {
						if (bluePlayer.getChance()) {

							if (bluePositions[1] + rolledValues[selectedRoll - 1] <= LAST_CELL) {

								moveSelectedPiece();
							} else {
								selectedPiece = pickTarget(bluePlayer, selectedPiece);
								blueLastPick = selectedPiece;
								moved = true;
							}

						}

					} else if (selectedPiece == 2) {

						if (bluePlayer.getChance()) {

							if (bluePositions[2] + rolledValues[selectedRoll - 1] <= LAST_CELL) {

								moveSelectedPiece();
							} else {
								selectedPiece = pickTarget(bluePlayer, selectedPiece);
								blueLastPick = selectedPiece;
								moved = true;
							}

						}

					} else if (selectedPiece == 3) {

						if (bluePlayer.getChance()) {

							if (bluePositions[3] + rolledValues[selectedRoll - 1] <= LAST_CELL) {

								moveSelectedPiece();
							} else {
								selectedPiece = pickTarget(bluePlayer, selectedPiece);
								blueLastPick = selectedPiece;
								moved = true;

							}

						}

					}

					break;

				case 2:

					if (selectedPiece == 0) {

						if (bluePlayer.getChance()) {

							if (bluePositions[0] + rolledValues[selectedRoll - 1] <= LAST_CELL) {

								moveSelectedPiece();
							} else {
								selectedPiece = pickTarget(bluePlayer, selectedPiece);
								blueLastPick = selectedPiece;
								moved = true;
							}

						} else if (yellowPlayer.getChance()) {
							if (yellowPositions[0] + rolledValues[selectedRoll - 1] <= LAST_CELL) {
								moveSelectedPiece();
							} else {
								selectedPiece = pickTarget(yellowPlayer, selectedPiece);
								// yellowLastPick follows yellowPlayer and greenLastPick follows greenPlayer, as
								// blueLastPick follows bluePlayer.
								yellowLastPick = selectedPiece;
								moved = true;
							}
						}

					} else if (selectedPiece == 1) {
						if (bluePlayer.getChance()) {

							if (bluePositions[1] + rolledValues[selectedRoll - 1] <= LAST_CELL) {

								moveSelectedPiece();
							} else {
								selectedPiece = pickTarget(bluePlayer, selectedPiece);
								blueLastPick = selectedPiece;
								moved = true;
							}

						} else if (yellowPlayer.getChance()) {
							if (yellowPositions[1] + rolledValues[selectedRoll - 1] <= LAST_CELL) {
								moveSelectedPiece();
							} else {
								selectedPiece = pickTarget(yellowPlayer, selectedPiece);
								yellowLastPick = selectedPiece;
								moved = true;
							}
						}

					} else if (selectedPiece == 2) {

						if (bluePlayer.getChance()) {

							if (bluePositions[2] + rolledValues[selectedRoll - 1] <= LAST_CELL) {

								moveSelectedPiece();
							} else {
								selectedPiece = pickTarget(bluePlayer, selectedPiece);
								blueLastPick = selectedPiece;
								moved = true;
							}

						} else if (yellowPlayer.getChance()) {
							if (yellowPositions[2] + rolledValues[selectedRoll - 1] <= LAST_CELL) {
								moveSelectedPiece();
							} else {
								selectedPiece = pickTarget(yellowPlayer, selectedPiece);
								yellowLastPick = selectedPiece;
								moved = true;
							}
						}

					} else if (selectedPiece == 3) {

						if (bluePlayer.getChance()) {

							if (bluePositions[3] + rolledValues[selectedRoll - 1] <= LAST_CELL) {

								moveSelectedPiece();
							} else {
								selectedPiece = pickTarget(bluePlayer, selectedPiece);
								blueLastPick = selectedPiece;
								moved = true;

							}

						} else if (yellowPlayer.getChance()) {
							if (yellowPositions[3] + rolledValues[selectedRoll - 1] <= LAST_CELL) {
								moveSelectedPiece();
							} else {
								selectedPiece = pickTarget(yellowPlayer, selectedPiece);
								yellowLastPick = selectedPiece;
								moved = true;

							}
						}

					}
					break;

				case 3:

					if (selectedPiece == 0) {

						if (bluePlayer.getChance()) {

							if (bluePositions[0] + rolledValues[selectedRoll - 1] <= LAST_CELL) {

								moveSelectedPiece();
							} else {
								selectedPiece = pickTarget(bluePlayer, selectedPiece);
								blueLastPick = selectedPiece;
								moved = true;
							}

						} else if (yellowPlayer.getChance()) {
							if (yellowPositions[0] + rolledValues[selectedRoll - 1] <= LAST_CELL) {
								moveSelectedPiece();
							} else {
								selectedPiece = pickTarget(yellowPlayer, selectedPiece);
								yellowLastPick = selectedPiece;
								moved = true;
							}
						} else if (greenPlayer.getChance()) {
							if (greenPositions[0] + rolledValues[selectedRoll - 1] <= LAST_CELL) {
								moveSelectedPiece();
							} else {
								selectedPiece = pickTarget(greenPlayer, selectedPiece);
								greenLastPick = selectedPiece;
								moved = true;
							}
						}

					} else if (selectedPiece == 1) {
						if (bluePlayer.getChance()) {

							if (bluePositions[1] + rolledValues[selectedRoll - 1] <= LAST_CELL) {

								moveSelectedPiece();
							} else {
								selectedPiece = pickTarget(bluePlayer, selectedPiece);
								blueLastPick = selectedPiece;
								moved = true;
							}

						} else if (yellowPlayer.getChance()) {
							if (yellowPositions[1] + rolledValues[selectedRoll - 1] <= LAST_CELL) {
								moveSelectedPiece();
							} else {
								selectedPiece = pickTarget(yellowPlayer, selectedPiece);
								yellowLastPick = selectedPiece;
								moved = true;
							}
						} else if (greenPlayer.getChance()) {
							if (greenPositions[1] + rolledValues[selectedRoll - 1] <= LAST_CELL) {
								moveSelectedPiece();
							} else {
								selectedPiece = pickTarget(greenPlayer, selectedPiece);
								greenLastPick = selectedPiece;
								moved = true;
							}
						}
					} else if (selectedPiece == 2) {

						if (bluePlayer.getChance()) {

							if (bluePositions[2] + rolledValues[selectedRoll - 1] <= LAST_CELL) {

								moveSelectedPiece();
							} else {
								selectedPiece = pickTarget(bluePlayer, selectedPiece);
								blueLastPick = selectedPiece;
								moved = true;
							}

						} else if (yellowPlayer.getChance()) {
							if (yellowPositions[2] + rolledValues[selectedRoll - 1] <= LAST_CELL) {
								moveSelectedPiece();
							} else {
								selectedPiece = pickTarget(yellowPlayer, selectedPiece);
								yellowLastPick = selectedPiece;
								moved = true;
							}
						} else if (greenPlayer.getChance()) {
							if (greenPositions[2] + rolledValues[selectedRoll - 1] <= LAST_CELL) {
								moveSelectedPiece();
							} else {
								selectedPiece = pickTarget(greenPlayer, selectedPiece);
								greenLastPick = selectedPiece;
								moved = true;
							}
						}
					} else if (selectedPiece == 3) {

						if (bluePlayer.getChance()) {

							if (bluePositions[3] + rolledValues[selectedRoll - 1] <= LAST_CELL) {

								moveSelectedPiece();
							} else {
								selectedPiece = pickTarget(bluePlayer, selectedPiece);
								blueLastPick = selectedPiece;
								moved = true;

							}

						} else if (yellowPlayer.getChance()) {
							if (yellowPositions[3] + rolledValues[selectedRoll - 1] <= LAST_CELL) {
								moveSelectedPiece();
							} else {
								selectedPiece = pickTarget(yellowPlayer, selectedPiece);
								yellowLastPick = selectedPiece;
								moved = true;

							}
						} else if (greenPlayer.getChance()) {
							if (greenPositions[3] + rolledValues[selectedRoll - 1] <= LAST_CELL) {
								moveSelectedPiece();
							} else {
								selectedPiece = pickTarget(greenPlayer, selectedPiece);
								greenLastPick = selectedPiece;
								moved = true;
							}
						}
					}
					break;

				default:
					break;
			}
		} catch (Exception e) {
		}

		// Outside the try, so the screen is redrawn even when a step fails.
		repaint();

	}

}
