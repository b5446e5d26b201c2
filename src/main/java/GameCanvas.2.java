import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;

/**
 * Full-screen canvas that renders the game, story and end screens into one off-screen image, then
 * copies it to the display each frame. Most timing is counted in rendered frames, not
 * milliseconds, so every timeout below depends on how often renderState runs.
 */
public class GameCanvas extends FullCanvas implements Runnable
{
   private static Image _imgbuffer = null;
   private static Image _bgImage = null;
   private static Image _image = null;
   private static Image fontImage2 = null;
   private Graphics G;
   private static String lines[] = null;
   
   public static final Font smallFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN , Font.SIZE_SMALL);
	
	private static final int GAME          = 4;
	private static final int STORYSCREEN   = 10;
	private static final int AJABSAJA      = 12;
	public static boolean audioLoading = false;

	public static boolean resetPending =false;	
	static boolean audioEnabled = true; 	
	public static int screenWidth = 0;	
	public static int screenHeight = 0;
	private long lastTick = 0;
	private long actionStartTime = 0;
	private long lastFrameTime = 0;

	/* Game variables */
	private final int DEFAULT_PIECE_LOCATION = 56;
	private final int PIECE_COUNT = 4;

	public boolean requestCleanup = false;
	public boolean gameOver = false;
	/* if true, allows to select a piece */
	public boolean canMove = true;
	public boolean backRequested = false;
	public boolean paused = false;
	public boolean altBannerShown = false;
	public boolean actionPending = false;
	public boolean showHint = false;
	public boolean busy = false;
	public boolean cueDone = false;
	public boolean animating2 = false;
	public boolean overlayActive = false;
	public boolean finished = false;
	public boolean leftBlocked = false;
	public boolean autoRollPending = false;
	public boolean blockingMessage = false;
	public boolean resetDone = false;
	public boolean bonusReady = false;
	public boolean bonusPending = false;
	public boolean flagI = false;
	public boolean actionDone = false;
	public boolean continueAvailable = false;
	private static byte pageIndex;
	private static byte phase2 = 1;
	private static byte menuSelection = 1;
	private static byte animPhase = 0;
	public static int currentScreen = 0;
	Player introPlayer;
	Player loseMusicPlayer;
	Player music;

	public boolean diceShowing = false;
	public boolean moveDone = false;
	public boolean animating = false;
	public boolean pendingMove = false;
	public boolean abortFlag = false;
	Player2 boardA;
	Player2 boardB;
	Player2 boardC;
	Player2 boardD;
	int selectedIndex2;
	int phase = 1;
	int dialogTimer = 0;
	int rollTimer = 0;
	int introTimer = 0;
	int overlayTimer = 0;
	int roundTimer = 0;
	int timer = 0;
	int bonusTimer = 0;
	final int levelCount;
	int[] counts;
	int[] firstSlots;
	int[] rightValues;
	int[] fourthSlots;
	int[] secondValues;
	int selectedIndex;
	int cellRow;
	int index;
	byte animFrame;
	private static Image boardImage = null;
	private static Image boardImage2 = null;
	private static Image diceImage = null;
	private static Image bigDiceImage = null;
	private static Image mainFontImage = null;
	private static Image winStripImage = null;
	private static Image winScreenImage = null;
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
	private static Image storyImage1 = null;
	private static Image storyImage2 = null;
	private static Image fontImage = null;
	private static Image frameImage = null;
	private static Image yellowExplosionImage = null;
	private static Image blueExplosionImage = null;
	private static Image spriteSheet = null;
	private static Image buttonSheet = null;
	
	byte remainingPlayers;
	int sp;
	int asal;
	int idleTicks;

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
		if (_imgbuffer == null) {
		_imgbuffer = Image.createImage(screenWidth, screenHeight);
		this.G = _imgbuffer.getGraphics();
		}
		switch (currentScreen) {
		case GAME:
			// moveDone selects between normal play and the transition phase in the else branch
			// further down, which runs the intro countdown and resolves a finished move.
			if(!moveDone){
		    // One-time setup for a new game. It runs only while resetPending is set, and clears
		    // that flag at the end.
		    if(resetPending){
		    	// Leaves selectedIndex2 unchanged when all four entries of firstSlots equal
		    	// DEFAULT_PIECE_LOCATION.
		    	for(int i=0;i<PIECE_COUNT;i++){
					if(firstSlots[i]!=DEFAULT_PIECE_LOCATION){
						selectedIndex2=i;
						break;
					}
				}
				// remainingPlayers starts at phase2 and drops by one for each side whose four
				// pieces all sit at DEFAULT_PIECE_LOCATION.
				remainingPlayers=phase2;
				/* pieces to be displayed according to no. of players */
				showPieces(phase2);
				
				switch(phase2){
				case 1:// one player Game
					boardA.setWinner(false);
							
					boardD.setWinner(false);
					drawFigure(graphics,boardA);
					drawFigure(graphics,boardD);
					// Winning order is phase2 - remainingPlayers after the decrement. For example,
					// with phase2 = 2, the first side found gets position 1 and the next gets 2.
					// The checks run in the fixed order A, D, B, C, so that order breaks ties
					// between sides found in the same frame.
					if(firstSlots[0]==DEFAULT_PIECE_LOCATION 
							&& firstSlots[1]==DEFAULT_PIECE_LOCATION 
							&& firstSlots[2]==DEFAULT_PIECE_LOCATION 
							&& firstSlots[3]==DEFAULT_PIECE_LOCATION){
						boardA.setWinner(true);
						remainingPlayers-=1;
						boardA.setPosition((byte)(phase2-remainingPlayers));
					}
					
					if(rightValues[0]==DEFAULT_PIECE_LOCATION 
							&& rightValues[1]==DEFAULT_PIECE_LOCATION 
							&& rightValues[2]==DEFAULT_PIECE_LOCATION 
							&& rightValues[3]==DEFAULT_PIECE_LOCATION){
						
						boardD.setWinner(true);
						remainingPlayers-=1;
						boardD.setPosition((byte)(phase2-remainingPlayers));
					}
					
					break;
				case 2:// two players game
					boardA.setWinner(false);
					
					boardD.setWinner(false);
					boardB.setWinner(false);
					drawFigure(graphics,boardA);
					drawFigure(graphics,boardB);
					drawFigure(graphics,boardD);
					if(firstSlots[0]==DEFAULT_PIECE_LOCATION 
							&& firstSlots[1]==DEFAULT_PIECE_LOCATION 
							&& firstSlots[2]==DEFAULT_PIECE_LOCATION 
							&& firstSlots[3]==DEFAULT_PIECE_LOCATION){
					
						boardA.setWinner(true);
						remainingPlayers-=1;
						boardA.setPosition((byte)(phase2-remainingPlayers));
					
					}
					
					if(rightValues[0]==DEFAULT_PIECE_LOCATION 
							&& rightValues[1]==DEFAULT_PIECE_LOCATION 
							&& rightValues[2]==DEFAULT_PIECE_LOCATION 
							&& rightValues[3]==DEFAULT_PIECE_LOCATION){
					
						boardD.setWinner(true);
						remainingPlayers-=1;
						boardD.setPosition((byte)(phase2-remainingPlayers));
						
					
					}
					if(secondValues[0]==DEFAULT_PIECE_LOCATION 
							    && secondValues[1]==DEFAULT_PIECE_LOCATION 
							    && secondValues[2]==DEFAULT_PIECE_LOCATION 
							    && secondValues[3]==DEFAULT_PIECE_LOCATION){
					
						
						boardB.setWinner(true);
						remainingPlayers-=1;
						boardB.setPosition((byte)(phase2-remainingPlayers));
						
						
					}
				
					break;
				case 3: // three players game
					boardA.setWinner(false);
					boardD.setWinner(false);
					boardB.setWinner(false);
					boardC.setWinner(false);
					drawFigure(graphics,boardA);
					drawFigure(graphics,boardB);
					drawFigure(graphics,boardD);		
					drawFigure(graphics,boardC);
				if(firstSlots[0]==DEFAULT_PIECE_LOCATION 
						&& firstSlots[1]==DEFAULT_PIECE_LOCATION 
						&& firstSlots[2]==DEFAULT_PIECE_LOCATION 
						&& firstSlots[3]==DEFAULT_PIECE_LOCATION){
							
					boardA.setWinner(true);
					remainingPlayers-=1;
					boardA.setPosition((byte)(phase2-remainingPlayers));
					
				}
				
				if( rightValues[0]==DEFAULT_PIECE_LOCATION 
						&& rightValues[1]==DEFAULT_PIECE_LOCATION 
						&& rightValues[2]==DEFAULT_PIECE_LOCATION 
						&& rightValues[3]==DEFAULT_PIECE_LOCATION){
							
					boardD.setWinner(true);
					remainingPlayers-=1;
					boardD.setPosition((byte)(phase2-remainingPlayers));
					
				}
				
					if( secondValues[0]==DEFAULT_PIECE_LOCATION 
						    && secondValues[1]==DEFAULT_PIECE_LOCATION 
						    && secondValues[2]==DEFAULT_PIECE_LOCATION 
						    && secondValues[3]==DEFAULT_PIECE_LOCATION){
						boardB.setWinner(true);
						remainingPlayers-=1;
						boardB.setPosition((byte)(phase2-remainingPlayers));
					
				}
				
					if( fourthSlots[0]==DEFAULT_PIECE_LOCATION 
					    && fourthSlots[1]==DEFAULT_PIECE_LOCATION 
					    && fourthSlots[2]==DEFAULT_PIECE_LOCATION 
					    && fourthSlots[3]==DEFAULT_PIECE_LOCATION){
						boardC.setWinner(true);
						remainingPlayers-=1;
						boardC.setPosition((byte)(phase2-remainingPlayers));
					}
				break;
					
				}
					
					// Resets the per-turn state, whatever phase2 is. The board-A side always takes
					// the first turn.
					counts[0] = 0;
					counts[1] = 0;
					counts[2] = 0;
					selectedIndex = -1;
					moveDone = false;
					gameOver=false;
					autoRollPending=false;
					index=1;
					resetPending = false;
					diceShowing = false;
					animFrame  = 1;
					phase=1;
					canMove=true;
					boardA.setChance(true);
					gameOver=false;
					finished = false;
					blockingMessage = false;
					altBannerShown = false;
					dialogTimer = 0;
					actionDone = false;
					overlayActive = false;
					animating2 = false;
					animPhase = 0;
					sp = 1;
					asal = 1;
					introTimer=0;
				
				
				}
		    
	     // Only one of the overlay, game-over and turn-banner branches runs per frame, in that
	     // priority. Each one sets blockingMessage to hold off the automatic move and the dice
	     // roll below until its frame timer expires.
	     if(overlayActive){
	    	
	    	     overlayTimer++;
	    	    
       	         G.drawImage(messageBgImage,  0, 0, G.TOP | G.LEFT);
        	     drawLayout(G);
        	     drawPieces(G);
                 drawImageClipped(G, screenWidth / 2 - 77, screenHeight - 122, dialogImage, 0, 0, 159, 17);
                 drawImageClipped(G, screenWidth / 2 - 50, screenHeight - 107, dialogImage, 24, 18, 110, 13);
                 blockingMessage = true;            	        	

                 // The overlay stays up for 200 frames, and the game-over message below for 100.
                 if (overlayTimer >= 200) {            	
                	 overlayTimer = 0;
                	 overlayActive = false;
                	 blockingMessage = false;
                        }	
                    }

				 else if(gameOver && !overlayActive){   
                    roundTimer++;
                    leftBlocked = true;
			        G.drawImage(messageBgImage, 0, 0, G.TOP | G.LEFT);
			        drawLayout(G);
			        drawPieces(G);

                    drawImageClipped(G, screenWidth / 2 - 70, screenHeight - 122, dialogImage, 9, 176, 150, 17);
                    drawImageClipped(G, screenWidth / 2 - 65, screenHeight - 107, dialogImage, 10, 194, 150, 17);
                    blockingMessage = true;
      			            			                			                			
                    if (roundTimer >= 100) {
                    	 roundTimer = 0;
                         gameOver = false;
                         blockingMessage = false;  
                         leftBlocked = false;
				    }
           	    }

				else if(canMove==true && !overlayActive && !leftBlocked){
					dialogTimer++;

                    // The back-confirmation prompt takes precedence over any turn banner.
                    if (backRequested) {
                    	 G.drawImage(messageBgImage, 0, 0, G.TOP | G.LEFT);
			             drawLayout(G);
		                 drawPieces(G);
		                 drawImageClipped(G, screenWidth / 2 - 58, screenHeight - 120, dialogImage, 17, 212, 126, 18);
                         drawImageClipped(G, screenWidth / 2 - 58, screenHeight - 104, dialogImage, 21, 231, 116, 17);
                         blockingMessage = true;
                         
                       }else if(phase2 == 1){
                   	
                   	if(altBannerShown == true){
                   		
                   		G.drawImage(messageBgImage, 0, 0, G.TOP | G.LEFT);
                   	    drawLayout(G);
                   	 	G.drawImage(blueMessageImage, 119, 22, G.TOP | G.LEFT);
                   	  	drawPieces(G);
                   	  	drawImageClipped(G, screenWidth / 2 - 63, screenHeight - 120, dialogImage, 18, 92, 125, 17);
                   	    drawImageClipped(G, screenWidth / 2 - 38, screenHeight - 104, dialogImage, 40, 110, 80, 16);
                   	    blockingMessage = true;
                   	      }
                   	 else{
                   		 G.drawImage(messageBgImage, 0, 0, G.TOP | G.LEFT);
			             drawLayout(G);
                   	     G.drawImage(redMessageImage, 21, 120, G.TOP | G.LEFT);
                   	  	 drawPieces(G);
                   	  	 drawImageClipped(G, screenWidth / 2 - 56, screenHeight - 108, dialogImage, 25, 145, 112, 13);
                   	  	 drawImageClipped(G, screenWidth / 2 - 62, screenHeight - 123, dialogImage, 20, 127, 124, 17);
                   	     blockingMessage = true;
                   		 
                   	     }
                   	
                   }
					else if(phase2 == 2){      
	                		   	
						if(boardB.getChance()){
						
							G.drawImage(messageBgImage, 0, 0, G.TOP | G.LEFT);
							drawLayout(G);
							G.drawImage(tileImage, 21, 22, G.TOP | G.LEFT);
							drawPieces(G);
							drawImageClipped(G, screenWidth / 2 - 60, screenHeight - 120, dialogImage, 14, 60, 131, 13);
        	    			drawImageClipped(G, screenWidth / 2 - 60, screenHeight - 104, dialogImage, 24, 74, 114, 17);
							blockingMessage = true;
		                       	 
		                   } 
						
		                   else if(boardD.getChance()){
		                	   
		                	   G.drawImage(messageBgImage, 0, 0, G.TOP | G.LEFT);
							   drawLayout(G);
							   G.drawImage(blueMessageImage, 119, 22, G.TOP | G.LEFT);
			                   drawPieces(G);
			                   drawImageClipped(G, screenWidth / 2 - 60, screenHeight - 120, dialogImage, 22, 32, 116, 13);
	        	     	       drawImageClipped(G, screenWidth / 2 - 60, screenHeight - 104, dialogImage, 24, 74, 114, 17);
			                   blockingMessage = true;
		                   }
		                		   
		                   else{
		                		  G.drawImage(messageBgImage, 0, 0, G.TOP | G.LEFT);
		       					 drawLayout(G);
		                		  G.drawImage(redMessageImage, 21, 120, G.TOP | G.LEFT);
		                		  drawPieces(G);
		                		  drawImageClipped(G, screenWidth / 2 - 56, screenHeight - 108, dialogImage, 25, 145, 112, 13);
		                		  drawImageClipped(G, screenWidth / 2 - 62, screenHeight - 123, dialogImage, 20, 127, 124, 17);
		                		  blockingMessage = true;
		                		  
		                		   }
		                   }
		                   else if (phase2 == 3) {
		                	   
		                	   if (boardB.getChance()){
		                		   
		                		   G.drawImage(messageBgImage, 0, 0, G.TOP | G.LEFT);
		       					   drawLayout(G);
		                		   G.drawImage(tileImage, 21, 22, G.TOP | G.LEFT);
			                	   drawPieces(G);
			                	   drawImageClipped(G, screenWidth / 2 - 60, screenHeight - 120, dialogImage, 14, 60, 131, 13);
		        	               drawImageClipped(G, screenWidth / 2 - 60, screenHeight - 104, dialogImage, 24, 74, 114, 17);
			                	   blockingMessage = true;
			                	   
		                   }
		                   else if(boardC.getChance()){
		                	   
		                	   G.drawImage(messageBgImage, 0, 0, G.TOP | G.LEFT);
			   					drawLayout(G);
		                	   G.drawImage(backgroundImage, 118, 121, G.TOP | G.LEFT);
		                	   drawPieces(G);
				               drawImageClipped(G, screenWidth / 2 - 60, screenHeight - 120, dialogImage, 16, 46, 127, 13);
				               drawImageClipped(G, screenWidth / 2 - 60, screenHeight - 104, dialogImage, 24, 74, 114, 17);
				               blockingMessage = true;
		                	   
		                   }
		                   else if(boardD.getChance()){
		                	   
		                	   G.drawImage(messageBgImage, 0, 0, G.TOP | G.LEFT);
			   					drawLayout(G);
			                   G.drawImage(blueMessageImage, 119, 22, G.TOP | G.LEFT);
		                	   drawPieces(G);
		                	   
			                   drawImageClipped(G, screenWidth / 2 - 50, screenHeight - 120, dialogImage, 22, 32, 116, 13);
					           drawImageClipped(G, screenWidth / 2 - 50, screenHeight - 104, dialogImage, 24, 74, 114, 17);
					           blockingMessage = true;
		                	   
		                   }else{
		                		   
		                	   G.drawImage(messageBgImage, 0, 0, G.TOP | G.LEFT);
			   					drawLayout(G);
			                   G.drawImage(redMessageImage, 21, 120, G.TOP | G.LEFT);
		                	   drawPieces(G);
		                	   drawImageClipped(G, screenWidth / 2 - 56, screenHeight - 108, dialogImage, 25, 145, 112, 13);
		                	   drawImageClipped(G, screenWidth / 2 - 62, screenHeight - 123, dialogImage, 20, 127, 124, 17);
		                	   blockingMessage = true;
		                	   
		                   }
		                 }
                  
                          // After 70 frames, a back prompt is dismissed without ending the turn.
                          // Otherwise canMove is cleared, which ends banner display and lets
                          // normal board drawing begin.
                          if (dialogTimer >= 70) {
           	                  dialogTimer = 0;
                              if (backRequested) {
       			              backRequested = false;
       			              blockingMessage = false;
                       }else{
                    	   canMove = false;
                    	    altBannerShown = false;
                    	    showHint = false;
           	                cueDone = false;
           	                busy = false;
           	                blockingMessage = false;
                       }
		          }
                                  
               }
                else {
			       G.drawImage(boardImage, 0, 0, G.TOP | G.LEFT);
		           drawLayout(G);
		           drawPieces(G);
	               // The SAVE soft-key label and actionPending are only offered on the board-A
	               // side's turn while no message is blocking.
	               if (boardA.getChance() && !blockingMessage){
            	      drawGlyphText(G, "SAVE".toCharArray(), 2,screenHeight -13, 0, 8);			          	
                      actionPending = true;
                      }else {			
                	      actionPending = false;
                         }
                }
                
                if (!boardA.getChance()){
                	actionPending = false;
                }
                // The "GAME SAVED" notice shares dialogTimer with the turn banner. It clears after
                // 40 frames.
                if (actionDone) {
               	    dialogTimer++;
    		        blockingMessage = true;
	                
                    drawGlyphText(G, "GAME SAVED".toCharArray(), screenWidth / 2 - 38, screenHeight-109, 0, 8);
    
               	   if (dialogTimer >= 40){
                    dialogTimer = 0;
                    actionDone = false;
                    blockingMessage = false;
               	 }
               }
			      	
			      	drawCounters(G);
			      	drawIndicators(G);
 					drawCursor(G,index);
 					
 					 if(pendingMove){
	                       markMoves();
	                       }
					      
					 if(animating || abortFlag){  
	                        dropSelected();
	                       }
					 // dropSelected is called once for each of the PIECE_COUNT pieces while
					 // abortFlag stays set. The loop re-checks abortFlag on every pass, so it
					 // stops calling once dropSelected clears the flag.
					 for(int i=0;i<PIECE_COUNT;i++){
					      if(abortFlag){
					    	 dropSelected();
					      }}
					 
					 if(pendingMove){
					   paintPieces(G);
					        }
			      	
					if(resetDone){ 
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
				        if(!boardA.getChance()&&!bonusReady&& phase==2 && currentScreen==GAME && !animating && !pendingMove && !abortFlag && !blockingMessage){   
					         if(idleTicks<50){
					        	idleTicks++; 
					    	  }
			                 else{
			                idleTicks = 0;
			                stepMoves();
		                         }
				          }
			        }
					
		            drawBoard(G, diceShowing);	
					// While rolling, asal is re-randomised every frame to animate the die. The
					// value drawn in frame 50 is the one advanceMove sees.
					if (autoRollPending&& !blockingMessage) {

						rollTimer++;
						diceShowing = true;
						asal = randomRange(1,6);
						drawBoard(G, diceShowing);
						if (rollTimer >= 50) {
							rollTimer = 0;
							diceShowing = false;
							advanceMove();	
						}
					}
		            
		            // Indicators are redrawn during the bonus notice, which lasts 50 frames.
		            if (bonusPending &&blockingMessage){
		                  bonusTimer++;
		                  drawIndicators(G);
		                  
		                  if (bonusTimer >= 50){
		                  bonusTimer = 0;
           	              bonusPending = false;
		                  blockingMessage = false;
		            }
		        }
		            
                // End-of-round message held for 100 frames. It uses roundTimer, which the
                // game-over branch also uses.
                if (finished && blockingMessage) {

                           roundTimer++;
		                   switch(phase2){ 
		                
		                   case 1:
		                	   G.drawImage(messageBgImage, 0, 0, G.TOP | G.LEFT);
								drawLayout(G);
		                	   G.drawImage(blueMessageImage, 119, 22, G.TOP | G.LEFT);
		                            drawPieces(G);
				      		        drawCounters(G);
				      		        drawIndicators(G);
				                    drawCursor(G, index);
				                    drawImageClipped(G, screenWidth / 2 - 35, screenHeight - 104, dialogImage, 40, 110, 80, 16);
				                    drawImageClipped(G, screenWidth / 2 - 60, screenHeight - 120, dialogImage, 18, 92, 125, 17);
			                	   break;
		                	   
		                   case 2:
		                	       G.drawImage(messageBgImage, 0, 0, G.TOP | G.LEFT);
								   drawLayout(G);
						           G.drawImage(tileImage, 21, 22, G.TOP | G.LEFT);
				                   drawPieces(G);
		                	       drawCounters(G);
				      		       drawIndicators(G);
				                   drawCursor(G, index);
				                   drawImageClipped(G, screenWidth / 2 - 60, screenHeight - 120, dialogImage, 14, 60, 131, 13);
				      		       drawImageClipped(G, screenWidth / 2 - 45, screenHeight - 104, dialogImage, 24, 74, 114, 17);
			                	break;
		                	   
		                   case 3:
		                	        G.drawImage(messageBgImage, 0, 0, G.TOP | G.LEFT);
									drawLayout(G);
									G.drawImage(tileImage, 21, 22, G.TOP | G.LEFT);
			                        drawPieces(G);
	                	            drawCounters(G);
			      		            drawIndicators(G);
			                        drawCursor(G, index);
			                        drawImageClipped(G, screenWidth / 2 - 60, screenHeight - 120, dialogImage, 14, 60, 131, 13);
			      		            drawImageClipped(G, screenWidth / 2 - 45, screenHeight - 104, dialogImage, 24, 74, 114, 17);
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
		           	  // Transition phase, entered when moveDone is set. The cached _image is
		           	  // dropped and a garbage collection is requested, to free memory before the
		           	  // win screen is drawn.
		           	  blockingMessage =false;
		           	  _image = null;
		      	      System.gc();
		              gameOver = false;
		              selectedIndex2 = 0;
	                 if(!boardA.getChance()){
	                	 canMove = true;
           	            	   }
                     
                  // Shows the win screen for 89 frames, after which the else branch resumes play.
                  if(++introTimer<90){	  
		           	 G.drawImage(winScreenImage, 0, 0, G.TOP
		           			 | G.LEFT);
		           	  drawStatus(G);
		              
		               if (!flag) {
		               // flag is still false at this point in every pass, so lines is rewrapped on
		               // each frame of the countdown.
		               lines = wrapText("Game Name........", 0, 0);
		               }
		           }
                  else {
                	  	actionStartTime = System.currentTimeMillis();
     		           	// lastTick and actionStartTime both end up at 0. The timestamp taken just
     		           	// above is overwritten at once.
     		           	lastTick = 0;
     		            actionStartTime = 0;
     	               canMove = true;
     	               leftBlocked = false;
     	                         	
     	                   if(moveDone){
     	        		    	  // The pending move is resolved only when counts[2] is non-zero.
     	        		    	  if(counts[2]!=0){
	                         resolveMove();
	                         diceShowing = false;
     	        		    	  }
                         }
                                  moveDone = false;
		              introTimer=0;
            	              // When no players remain, control moves to the AJABSAJA screen and
            	              // cleanup is requested.
            	              if (remainingPlayers==0){
            	                 currentScreen = AJABSAJA;
            	                 requestCleanup = true;
		      	                 repaint();
		                   }
                                  lastTick = System.currentTimeMillis();
            	                  lastFrameTime = System.currentTimeMillis();
		                          animFrame = 1;  
		                   }  
		           // Schedules the next frame, so the game screen keeps redrawing itself for as
		           // long as it is current.
		           repaint();  
}
       
			break;
		case STORYSCREEN:
			flag = drawScreen(G, pageIndex, (byte) 2);
			break;
		case AJABSAJA:
			flag = drawScreen(G, pageIndex, (byte) 3);
			break;
		default:
			break;
		}

		// Set whether or not a screen was drawn, so drawScreen's return value is discarded. Only
		// an exception leaves the result false.
		flag = true;
	} catch (Exception ex) {

	}
    
	graphics.drawImage(_imgbuffer, 0, 0, Graphics.TOP | Graphics.LEFT);
	return flag;

}


	/**
	 * Draws the menu entries centred horizontally at 8 px per character, one every 20 px. For
	 * example, "CONTINUE" is 64 px wide, so it starts at screenWidth/2 - 32. Always returns true,
	 * even if drawing throws.
	 */
	private boolean drawMenu(Graphics g) {
		try {

			int y = 20;
			int height = 0;
			// The first entry's y comes from the option count and the font height. The local y is
			// not used.
			height = screenHeight / MenuText.MENU_OPTIONS.length - smallFont.getHeight() + 26;

			g.setColor(0xffffff);
			// Entry 0 of the shared MENU_OPTIONS array is rewritten on every draw. With no saved
			// game it becomes empty, taking up a slot with zero width.
			if (continueAvailable) {
				MenuText.MENU_OPTIONS[0] =  "CONTINUE";
			} else {
				MenuText.MENU_OPTIONS[0] =  "";
			}

			for (int i = 0; i < MenuText.MENU_OPTIONS.length; i++) {
				int x = screenWidth / 2;
				if (i == menuSelection) {
					x = x - MenuText.MENU_OPTIONS[i].toCharArray().length*8 /2;

					g.setColor(0x6a5839);

					// Highlight bar 2 px wider than the text and 10 px tall, starting 1 px above
					// the text's baseline y.
					g.fillRect(x - 2, height - 1,
							MenuText.MENU_OPTIONS[i].toCharArray().length*8 + 2, 10);

					drawText(g, MenuText.MENU_OPTIONS[i].toCharArray(), x, height);
				} else {
					x = x - MenuText.MENU_OPTIONS[i].toCharArray().length*8 /2;
					drawText(g, MenuText.MENU_OPTIONS[i].toCharArray(), x, height);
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
			if (_bgImage == null) {
				_bgImage = Image.createImage("/storyBg.png"); 
				System.out.println("bgImage initiated");
			}
            
            if(fontImage2 == null)
            	fontImage2 = Image.createImage("/Font8x8.png");

            if(mainFontImage == null)
            	mainFontImage = Image.createImage("/font-main8by9.png");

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
            if(boardImage2 == null) {
             	boardImage2 = Image.createImage("/piece.png");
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
			if (bannerImageB == null) {
				bannerImageB = Image.createImage("/lose.png");
			}
			if (labelSheet == null) {
				labelSheet = Image.createImage("/Win_Lose.png");
			}
			if (bannerImageA == null) {
				 bannerImageA = Image.createImage("/win.png");
			  }
			
			 if (dialogImage == null) {
				 dialogImage = Image.createImage("/home.png");
			  }
			 if (spriteSheet == null) {
					spriteSheet = Image.createImage("/wall.png");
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
           if(tileImage == null){
		      tileImage = Image.createImage("/message_yellow.png");
		    }
           if(backgroundImage == null){
		      backgroundImage = Image.createImage("/message_green.png");
		      }
           if (buttonSheet == null) {
				buttonSheet = Image.createImage("/doors.png");
		     }
            if (fontImage == null) {
				fontImage = Image.createImage("/red-explosion.png");
			 }
			 if(yellowExplosionImage == null){
			    yellowExplosionImage = Image.createImage("/yellow-explosion.png");
			    }
			 if(frameImage == null){
			    frameImage = Image.createImage("/green-explosion.png");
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
			boardImage2 = null;
			
			fontImage = null;
		    yellowExplosionImage = null;
			frameImage = null;
			blueExplosionImage = null;
			
			bigDiceImage = null;
			diceImage = null;
			winStripImage = null;
			
            spriteSheet = null;
               buttonSheet = null;
		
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
				
				music = Manager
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
					if (music.getState() != Player.STARTED)
						music.start();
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
	
	
}
