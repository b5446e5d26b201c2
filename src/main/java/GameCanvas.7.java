import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Player;

public class GameCanvas extends FullCanvas implements Runnable {

	private long lastFrameTime = 0L;
	private long currentTime = 0L;

	public boolean paused = false;

	public boolean flagSelect = false;

	public boolean busy = false;

	public boolean animating2 = false;

	public boolean finished2 = false;

	public boolean clearOnEmpty = false;

	private static byte phase2 = 1; // which boards take part: 1, 2 or 3
	private static byte animPhase = 0; // controls animation phase/timing
	private static byte forwardSteps = 0;
	private static byte extraMoves = 0;

	Player music;

	public boolean animating = false;
	public boolean pendingMove = false;

	Player2 boardA;

	Player2 boardB;

	Player2 boardC;

	Player2 blueLight;
	int selectedIndex2;
	int animFrames = 0;
	int[] counts;
	int cellRow;
	int index;

	byte animFrame;

	private static Image boardImage2 = null;

	private static Image backgroundImage = null;

	private static Image fontImage = null;

	private static Image frameImage = null;

	private static Image middleHighlight = null;

	private static Image blueExplosionImage = null;

	private static Image currentHighlight = null;

	private static Image buttonSheet = null;

	/**
	 * Moves the selected piece of the board whose turn it is.
	 */
	public void drawPiles() {
		try {
			// phase2 decides which boards are checked: 1 uses boardA and blueLight, 2 adds boardB,
			// 3 adds boardC. The first board found with its chance set is moved, so at most one
			// piece moves per call.
			switch (phase2) {
			case 1:
				if (boardA.getChance() == true) {
				// selectedIndex2 picks the piece 0..3; any other value moves nothing.
				switch (selectedIndex2) {
				case 0: {
					moveToken(boardA.firstPiece, index);
					break;
				}
				case 1: {
					moveToken(boardA.secondPiece, index);
					break;
				}
				case 2: {
					moveToken(boardA.thirdPiece, index);
					break;
				}
				case 3: {
					moveToken(boardA.fourthPiece, index);
					break;
				}}}
				else if (blueLight.getChance() == true) {
				switch (selectedIndex2) {
				case 0: {
					moveToken(blueLight.firstPiece, index);
					break;
				}
				case 1: {
					moveToken(blueLight.secondPiece, index);
					break;
				}
				case 2: {
					moveToken(blueLight.thirdPiece, index);
					break;
				}
				case 3: {
					moveToken(blueLight.fourthPiece, index);
					break;
				}}
				}
				break;
			case 2:
				if (boardA.getChance() == true) {
				switch (selectedIndex2) {
				case 0: {
					moveToken(boardA.firstPiece, index);
					break;
				}
				case 1: {
					moveToken(boardA.secondPiece, index);
					break;
				}
				case 2: {
					moveToken(boardA.thirdPiece, index);
					break;
				}
				case 3: {
					moveToken(boardA.fourthPiece, index);
					break;
				}}
				}
				else if (boardB.getChance() == true) {
				switch (selectedIndex2) {
				case 0: {
					moveToken(boardB.firstPiece, index);
					break;
				}
				case 1: {
					moveToken(boardB.secondPiece, index);
					break;
				}
				case 2: {
					moveToken(boardB.thirdPiece, index);
					break;
				}
				case 3: {
					moveToken(boardB.fourthPiece, index);
					break;
				}}
				}else if (blueLight.getChance() == true) {
				switch (selectedIndex2) {
				case 0: {
					moveToken(blueLight.firstPiece, index);
					break;
				}
				case 1: {
					moveToken(blueLight.secondPiece, index);
					break;
				}
				case 2: {
					moveToken(blueLight.thirdPiece, index);
					break;
				}
				case 3: {
					moveToken(blueLight.fourthPiece, index);
					break;
				}
				}
				}
				break;
			case 3:
				if (boardA.getChance() == true) {
				switch (selectedIndex2) {
				case 0: {
					moveToken(boardA.firstPiece, index);
					break;
				}
				case 1: {
					moveToken(boardA.secondPiece, index);
					break;
				}
				case 2: {
					moveToken(boardA.thirdPiece, index);
					break;
				}
				case 3: {
					moveToken(boardA.fourthPiece, index);
					break;
				}}
				}else if (boardB.getChance() == true) {
				switch (selectedIndex2) {
				case 0: {
					moveToken(boardB.firstPiece, index);
					break;
				}
				case 1: {
					moveToken(boardB.secondPiece, index);
					break;
				}
				case 2: {
					moveToken(boardB.thirdPiece, index);
					break;
				}
				case 3: {
					moveToken(boardB.fourthPiece, index);
					break;
				}}
				}else if (boardC.getChance() == true) {
				switch (selectedIndex2) {
				case 0: {
					moveToken(boardC.firstPiece, index);
					break;
				}
				case 1: {
					moveToken(boardC.secondPiece, index);
					break;
				}
				case 2: {
					moveToken(boardC.thirdPiece, index);
					break;
				}
				case 3: {
					moveToken(boardC.fourthPiece, index);
					break;
				}
				}
				}else if (blueLight.getChance() == true) {
				switch (selectedIndex2) {
				case 0: {
					moveToken(blueLight.firstPiece, index);
					break;
				}
				case 1: {
					moveToken(blueLight.secondPiece, index);
					break;
				}
				case 2: {
					moveToken(blueLight.thirdPiece, index);
					break;
				}
				case 3: {
					moveToken(blueLight.fourthPiece, index);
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
	public void moveToken(Piece piece, int index) {
		// index is 1-based into counts; an index of 0 or past the array throws, and the exception
		// is swallowed so nothing moves, though repaint still runs.
		try {
			// The step is applied only when the sum stays in 0..56; a piece at -6 therefore leaves
			// home only on a six (-6 + 6 = 0), and a piece at 50 can take at most a six (50 + 6 =
			// 56). Any other value leaves the piece and the slot untouched.
			if (piece.getFinalMove() + counts[index - 1] >= 0 && piece.getFinalMove() + counts[index - 1]<=56 ) { 
				piece.setFinalMove(piece.getFinalMove() + counts[index - 1]);
				
				// A result of exactly 0 means the piece has just left home, so the move is marked
				// pending and the forward and extra counters restart; any other landing starts the
				// normal move animation instead.
				if (piece.getFinalMove() == 0) {
					pendingMove = true;
					forwardSteps = 0;
					extraMoves = 0;			
						}
				else			
					animating = true;
				// The slot is emptied only after a move was applied, so a rejected value stays
				// available for another piece.
				counts[index - 1] = 0;
				advanceCursorForward();
			}
			
		} catch (Exception e) {	
		}
		
		repaint();	
		
	}
	
	/**
	 * Checks whether a piece of the given board stands on the same cell as
	 * the given piece; if so, that piece is sent home and repositioned.
	 */
	public boolean checkHit(Piece piece, Player2 player, int targetX, int targetY) {
		boolean finished = false;
		try {
			// Only the first piece found on the same cell is sent home; the else-if chain never
			// handles a second piece on that cell in the same call.
			if (piece.getPieceX() == player.firstPiece.getPieceX()
					&& piece.getPieceY() == player.firstPiece.getPieceY()) {
				if(player.firstPiece.moved == false)player.firstPiece.moved = true;
				// Each board has its own home cell per piece, offset by boardOffsetX, and the same
				// home coordinates are used for a board whatever the phase.
				switch (phase2) {
				case 1: {
					
					if (player == boardA)stepAnimation(player.firstPiece, LudoConstants.trackLength, LudoConstants.panelWidth);
					else if(player==blueLight)stepAnimation(player.firstPiece, LudoConstants.buttonHeight, LudoConstants.menuX);					
					break;
				}

				case 2: {
					
					if (player == boardA) stepAnimation(player.firstPiece, LudoConstants.trackLength, LudoConstants.panelWidth);
					else if(player==boardB) stepAnimation(player.firstPiece, LudoConstants.boardOffsetY, LudoConstants.homeX);
					else if(player==blueLight)stepAnimation(player.firstPiece, LudoConstants.buttonHeight, LudoConstants.menuX);
					break;
				}

				case 3: {
					
					if (player==boardA)stepAnimation(player.firstPiece, LudoConstants.trackLength, LudoConstants.panelWidth);
					else if(player==boardB)stepAnimation(player.firstPiece, LudoConstants.boardOffsetY, LudoConstants.homeX);
					else if(player==boardC)stepAnimation(player.firstPiece, LudoConstants.goalX, LudoConstants.goalY);
					else if(player==blueLight)stepAnimation(player.firstPiece, LudoConstants.buttonHeight, LudoConstants.menuX);
					
					break;
				}
				}
				// The hit piece gets targetX/targetY right after stepAnimation, so until the fifth
				// call resets it, these coordinates are what it is drawn at.
				player.firstPiece.setCoordinates(targetX, targetY);
				finished = true;
			} else if (piece.getPieceX() == player.secondPiece.getPieceX()
					&& piece.getPieceY() == player.secondPiece.getPieceY()) {
				if(player.secondPiece.moved == false)player.secondPiece.moved = true;
				switch (phase2) {
				case 1: {
					
					if (player==boardA)stepAnimation(player.secondPiece, LudoConstants.trackLength - LudoConstants.boardOffsetX, LudoConstants.panelWidth);
					else if(player==blueLight)stepAnimation(player.secondPiece, LudoConstants.buttonHeight + LudoConstants.boardOffsetX, LudoConstants.menuX);
					break;
				}

				
				case 2: {
					
					if (player==boardA)stepAnimation(player.secondPiece, LudoConstants.trackLength - LudoConstants.boardOffsetX, LudoConstants.panelWidth);
					else if(player==boardB)stepAnimation(player.secondPiece, LudoConstants.boardOffsetY, LudoConstants.homeX - LudoConstants.boardOffsetX);
					else if(player==blueLight)stepAnimation(player.secondPiece, LudoConstants.buttonHeight + LudoConstants.boardOffsetX, LudoConstants.menuX);
					break;
				}

				
				case 3: {
					
					if (player==boardA)stepAnimation(player.secondPiece, LudoConstants.trackLength - LudoConstants.boardOffsetX, LudoConstants.panelWidth);
					else if(player==boardB)stepAnimation(player.secondPiece, LudoConstants.boardOffsetY, LudoConstants.homeX - LudoConstants.boardOffsetX);
					else if(player==boardC)stepAnimation(player.secondPiece, LudoConstants.goalX, LudoConstants.goalY + LudoConstants.boardOffsetX);
					else if(player==blueLight)stepAnimation(player.secondPiece, LudoConstants.buttonHeight + LudoConstants.boardOffsetX, LudoConstants.menuX);
					
					break;
				}
				}
				
				player.secondPiece.setCoordinates(targetX, targetY);
				finished = true;
			} else if (piece.getPieceX() == player.thirdPiece.getPieceX()
					&& piece.getPieceY() == player.thirdPiece.getPieceY()){
				if(player.thirdPiece.moved == false)player.thirdPiece.moved = true;
				switch (phase2) {
				case 1: {
					
					if (player==boardA)stepAnimation(player.thirdPiece, LudoConstants.trackLength - LudoConstants.boardOffsetX, LudoConstants.panelWidth - LudoConstants.boardOffsetX);
					else if(player==blueLight)stepAnimation(player.thirdPiece, LudoConstants.buttonHeight + LudoConstants.boardOffsetX, LudoConstants.menuX+LudoConstants.boardOffsetX);
					break;
				}

				case 2: {
					
					if (player==boardA)stepAnimation(player.thirdPiece, LudoConstants.trackLength - LudoConstants.boardOffsetX, LudoConstants.panelWidth - LudoConstants.boardOffsetX);
					else if(player==boardB)stepAnimation(player.thirdPiece, LudoConstants.boardOffsetY+ LudoConstants.boardOffsetX, LudoConstants.homeX - LudoConstants.boardOffsetX);
					else if(player==blueLight)stepAnimation(player.thirdPiece, LudoConstants.buttonHeight + LudoConstants.boardOffsetX, LudoConstants.menuX+LudoConstants.boardOffsetX);
					break;
				}

				case 3: {
					
					if (player==boardA)stepAnimation(player.thirdPiece, LudoConstants.trackLength - LudoConstants.boardOffsetX, LudoConstants.panelWidth - LudoConstants.boardOffsetX);
					else if(player==boardB)stepAnimation(player.thirdPiece, LudoConstants.boardOffsetY + LudoConstants.boardOffsetX, LudoConstants.homeX - LudoConstants.boardOffsetX);
					else if(player==boardC)stepAnimation(player.thirdPiece, LudoConstants.goalX - LudoConstants.boardOffsetX, LudoConstants.goalY + LudoConstants.boardOffsetX);
					else if(player==blueLight)stepAnimation(player.thirdPiece, LudoConstants.buttonHeight + LudoConstants.boardOffsetX, LudoConstants.menuX+LudoConstants.boardOffsetX);
					break;
				}

				}
				player.thirdPiece.setCoordinates(targetX, targetY);
				finished = true;
			} else if (piece.getPieceX() == player.fourthPiece.getPieceX()
					&& piece.getPieceY() == player.fourthPiece.getPieceY()) {
				if(player.fourthPiece.moved == false)player.fourthPiece.moved = true;	
				switch (phase2) {
				case 1: {
					
					if (player==boardA)stepAnimation(player.fourthPiece, LudoConstants.trackLength, LudoConstants.panelWidth - LudoConstants.boardOffsetX);
					else if(player==blueLight)stepAnimation(player.fourthPiece, LudoConstants.buttonHeight, LudoConstants.menuX+LudoConstants.boardOffsetX);
					break;
				}

				case 2: {
					
					if (player==boardA)stepAnimation(player.fourthPiece, LudoConstants.trackLength, LudoConstants.panelWidth - LudoConstants.boardOffsetX);
					else if(player==boardB)stepAnimation(player.fourthPiece, LudoConstants.boardOffsetY + LudoConstants.boardOffsetX, LudoConstants.homeX);
					else if(player==blueLight)stepAnimation(player.fourthPiece, LudoConstants.buttonHeight, LudoConstants.menuX+LudoConstants.boardOffsetX);
					break;
				}

				case 3: {
					
					if (player==boardA)stepAnimation(player.fourthPiece, LudoConstants.trackLength, LudoConstants.panelWidth - LudoConstants.boardOffsetX);
					else if(player==boardB)stepAnimation(player.fourthPiece, LudoConstants.boardOffsetY + LudoConstants.boardOffsetX, LudoConstants.homeX);
					else if(player==boardC)stepAnimation(player.fourthPiece, LudoConstants.goalX - LudoConstants.boardOffsetX, LudoConstants.goalY);
					else if(player==blueLight)stepAnimation(player.fourthPiece, LudoConstants.buttonHeight, LudoConstants.menuX+LudoConstants.boardOffsetX);
					break;
				}
				}	
				player.fourthPiece.setCoordinates(targetX, targetY);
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
	public void stepAnimation(Piece piece, int col, int row) {
		animating2 = true;
		try {
			switch (animPhase) {
			case 0: {
				animating2 = true;
				animPhase = 1;
				break;
				}
			case 1: {
				animating2 = true;
				animPhase = 2;
				break;
				}
			case 2: {
				animating2 = true;
				animPhase = 3;
				break;
				}
			case 3: {
				animating2 = true;
				animPhase = 4;
				break;
				}
			case 4: {
				animating2 = true;
				animPhase = 0;
				// -6 is the value the move code treats as home: only a six brings it back to 0.
				piece.setFinalMove(-6);
				piece.setSteps(0);
				piece.setPieceX(col);
				piece.setPieceY(row);
				piece.captured = true;
				piece.moved = false;
				finished2 = true;
				break;
			}
			}
		} catch (Exception e) {
		}
	}
	
	
	
	public boolean isComplete(Player2 player) {
		boolean complete = false;
		try {
			// A board is complete only when all four pieces report 56 steps, the same upper bound
			// the move code keeps.
			if (player.firstPiece.getSteps() == 56 && player.secondPiece.getSteps() == 56
					&& player.thirdPiece.getSteps() == 56 && player.fourthPiece.getSteps() == 56) {
				complete = true;
			}
		} catch (Exception e) {
		}
		return complete;
	}

	/**
	 * subChoice 1..3 selects one of three boxes next to the timer, 12 to 14 pixels apart; other
	 * values draw nothing but still repaint.
	 */
	public void drawCursor(Graphics graphics, int subChoice) {
		graphics.setColor(0, 0, 0);
		try {
			switch (subChoice) {
			case 1: {
				graphics.drawRect(LudoConstants.timerX + 14, LudoConstants.timerY - 2, 15, 17);		

				break;
			}
			case 2: {

				graphics.drawRect(LudoConstants.timerX + 12 + 14, LudoConstants.timerY - 2, 14, 17);		

				break;
			}
			case 3: {

				graphics.drawRect(LudoConstants.timerX + 26 + 14, LudoConstants.timerY - 2, 14, 17);		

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
	public void drawTokenFrame(Graphics graphics, Player2 player, Piece pawn, int xPos, int yPos) {
		try {
			currentTime = System.currentTimeMillis();
			// Integer division means the frame only flips when exactly one whole second has
			// passed; if two or more seconds go by between calls, the frame is not advanced and
			// lastFrameTime is not reset.
			if (((currentTime - lastFrameTime) / 1000) == 1) {
				animFrame++;
				if (animFrame == 3)
					animFrame = 1;
				lastFrameTime = System.currentTimeMillis();		
			}
			if (animating || pendingMove) {
				// While a move is animating the frame is toggled on every draw as well, so the
				// once-a-second timer only sets the starting frame.
				switch (animFrame) {
				case 1: {
					drawClippedImage(graphics, 
							xPos, 
							yPos, 
							pawn.getPieceX(), 
							pawn.getPieceY(),
							LudoConstants.firstHomeIndex, 
							LudoConstants.markerSize, 
							boardImage2
							);		
					animFrame = 2;				
					break;					
					}
				case 2: {
					drawClippedImage(graphics, 
							xPos + 9, 
							yPos, 
							pawn.getPieceX(), 
							pawn.getPieceY(), 
							LudoConstants.firstHomeIndex, 
							LudoConstants.markerSize, 
							boardImage2
							);				
					animFrame = 1;				
					break;	
					}
				}				
			}
			
			else {
				
				// Pieces not hit or captured are drawn from the board sheet; the second frame is
				// shifted 10 pixels for boardA and 9 for the others.
				if (pawn.moved == false && pawn.captured == false) {
					switch (animFrame) {
					case 1: {						
						drawClippedImage(graphics, 
							xPos, 
							yPos, 
							pawn.getPieceX(), 
							pawn.getPieceY(), 
							LudoConstants.firstHomeIndex, 
							LudoConstants.markerSize, 
							boardImage2);	
						break;			
					}
					case 2: {
						if(boardA.getChance()==true)
						{drawClippedImage(graphics, 
								xPos + 10, 
								yPos, 
								pawn.getPieceX() + 3, 
								pawn.getPieceY(), 
								LudoConstants.firstHomeIndex, 
								LudoConstants.markerSize, 
								boardImage2
							);
						}
						
						else{drawClippedImage(graphics, 
								xPos + 9, 
								yPos, 
								pawn.getPieceX() + 3, 
								pawn.getPieceY(), 
								LudoConstants.firstHomeIndex, 
								LudoConstants.markerSize, 
								boardImage2
							);		
						}			
					
						break;					
					}
					}
				}		
				else {
					drawTokenAnimation(graphics, player, pawn);
				}
			}
		}
		
		catch (Exception e) {
			
		}
	}

	/**
	 * Draws all four pieces of a board; when it is that board's turn, the
	 * selected piece is drawn with the frame animation.
	 */
	public void drawPile(Graphics graphics, Player2 player, int xCordinate, int yCordinate) {
		// Only the selected piece of the board whose turn it is gets the frame animation; the
		// other three, and all pieces of the other boards, are drawn still.
		try {
			if (player.getChance() == true) {
				switch (selectedIndex2) {
				case 0: {
					drawTokenAt(graphics, player, player.secondPiece);
					drawTokenAt(graphics, player, player.thirdPiece);
					drawTokenAt(graphics, player, player.fourthPiece);
					if (player == boardA) {
						// a piece at -6 can only leave home on a six
						if (boardA.firstPiece.getFinalMove() != -6|| counts[index - 1] == 6) {
							if (counts[index - 1] + boardA.firstPiece.getFinalMove() <= 56) {
								drawTokenFrame(graphics, player, player.firstPiece, player.firstPiece.getX(), player.firstPiece.getY());
							} else {
								drawTokenAt(graphics, player, player.firstPiece);
								clearOnEmpty = false;
							}
						} else if (boardA.firstPiece
								.getFinalMove() == -6) {
							drawTokenAt(graphics, player, player.firstPiece);
						}
					} else {
						drawTokenFrame(graphics, player, player.firstPiece, player.firstPiece.getX(), player.firstPiece.getY());
					}
					break;
					}
				case 1: {
					drawTokenAt(graphics, player, player.firstPiece);
					drawTokenAt(graphics, player, player.thirdPiece);
					drawTokenAt(graphics, player, player.fourthPiece);
					if (player == boardA) {
						if (boardA.secondPiece.getFinalMove() != -6|| counts[index - 1] == 6) {
							if (counts[index - 1] + boardA.secondPiece.getFinalMove() <= 56) {
								drawTokenFrame(graphics, player, player.secondPiece, player.secondPiece.getX(), player.secondPiece.getY());
							} else {
								drawTokenAt(graphics, player, player.secondPiece);
								clearOnEmpty = false;
							}
						} else if (boardA.secondPiece
								.getFinalMove() == -6) {
							drawTokenAt(graphics, player, player.secondPiece);
						}
					} else {
						drawTokenFrame(graphics, player, player.secondPiece, player.secondPiece.getX(), player.secondPiece.getY());
					}
					break;
					}
				case 2: {
					drawTokenAt(graphics, player, player.firstPiece);
					drawTokenAt(graphics, player, player.secondPiece);
					drawTokenAt(graphics, player, player.fourthPiece);
					if (player == boardA) {
						if (boardA.thirdPiece.getFinalMove() != -6|| counts[index - 1] == 6) {
							if (counts[index - 1] + boardA.thirdPiece.getFinalMove() <= 56) {
								drawTokenFrame(graphics, player, player.thirdPiece, player.thirdPiece.getX(), player.thirdPiece.getY());
							} else {
								drawTokenAt(graphics, player, player.thirdPiece);
								clearOnEmpty = false;
							}
						} else if (boardA.thirdPiece
								.getFinalMove() == -6) {
							drawTokenAt(graphics, player, player.thirdPiece);
						}
					} else {
						drawTokenFrame(graphics, player, player.thirdPiece, player.thirdPiece.getX(), player.thirdPiece.getY());
					}
					break;
					}
				case 3: {
					drawTokenAt(graphics, player, player.firstPiece);
					drawTokenAt(graphics, player, player.secondPiece);
					drawTokenAt(graphics, player, player.thirdPiece);
					if (player == boardA) {
						if (boardA.fourthPiece.getFinalMove() != -6|| counts[index - 1] == 6) {
							if (counts[index - 1] + boardA.fourthPiece.getFinalMove() <= 56) {
								drawTokenFrame(graphics, player, player.fourthPiece, player.fourthPiece.getX(), player.fourthPiece.getY());
							} else {
								drawTokenAt(graphics, player, player.fourthPiece);
								clearOnEmpty = false;
							}
						} else if (boardA.fourthPiece
								.getFinalMove() == -6) {
							drawTokenAt(graphics, player, player.fourthPiece);
						}
					} else {
						drawTokenFrame(graphics, player, player.fourthPiece, player.fourthPiece.getX(), player.fourthPiece.getY());
					}
					break;
					}
				}
				} else {
					drawTokenAt(graphics, player, player.firstPiece);
					drawTokenAt(graphics, player, player.secondPiece);
					drawTokenAt(graphics, player, player.thirdPiece);
					drawTokenAt(graphics, player, player.fourthPiece);
				}
			

		}
		catch (Exception e) {

		}
		
	}

	/**
	 * Draws a piece at its own position, or its animation when it was just
	 * hit or captured.
	 */
	public boolean drawTokenAt(Graphics graphics, Player2 turn, Piece coinCount) {
		boolean done = false;
		try {
			if (coinCount.moved == false && coinCount.captured == false) {

				drawClippedImage(graphics, 
						coinCount.getX(), 
						coinCount.getY(), 
						coinCount.getPieceX(), 
						coinCount.getPieceY(), 
						LudoConstants.firstHomeIndex, 
						LudoConstants.markerSize, 
						boardImage2
						);
			}

			else{drawTokenAnimation(graphics, turn, coinCount);
		}
			done = true;
		
	}	catch (Exception e) {
			
		}
		return done;
	}

	/**
	 * Draws one frame of the board's 2x2 animation sheet over the piece.
	 */
	public boolean drawTokenAnimation(Graphics graphics, Player2 turn, Piece coinCount) {
		boolean done = false;
		try {
			// The highlight sheet is chosen per board; a board not in the current phase keeps the
			// previous sheet.
			switch (phase2) {
			case 1: {
				if (turn == boardA) {currentHighlight = fontImage;
				} else if(turn == blueLight) {currentHighlight = blueExplosionImage;}
				break;
				}
			case 2: {
				if (turn == boardA) {currentHighlight = fontImage;
				} else if (turn == boardB) {
					currentHighlight = middleHighlight;
				} else if(turn == blueLight) {currentHighlight = blueExplosionImage;}
				break;
				}
			case 3: {
				if (turn == boardA) {
					currentHighlight = fontImage;
				} else if (turn == boardB) {
					currentHighlight = middleHighlight;
				} else if (turn == boardC) {
					currentHighlight = frameImage;
				} else if(turn == blueLight) {currentHighlight = blueExplosionImage;}
				break;
			}}
			
			// A hit piece cycles through the four 13x13 cells of its sheet once per draw; any
			// phase outside 1..3 shows the bottom-right cell and restarts at 1.
			if (coinCount.moved == true) {
				switch (animPhase) {
				case 1: {
					drawClippedImage(graphics, 
							0, 0, 
							coinCount.getPieceX(), 
							coinCount.getPieceY(), 
							13, 
							13, 
							currentHighlight
							);
					animPhase = 2;
					break;				
					}
				case 2: {
					drawClippedImage(graphics, 
							13, 
							0, 
							coinCount.getPieceX(), 
							coinCount.getPieceY(), 
							13, 
							13, 
							currentHighlight
							);
					animPhase = 3;				
					break;		
					}
				case 3: {
					drawClippedImage(graphics, 
							0, 
							13, 
							coinCount.getPieceX(), 
							coinCount.getPieceY(), 
							13, 
							13, 
							currentHighlight
							);
					animPhase = 4;				
					break;		
					}
				default: {
					drawClippedImage(graphics, 
							13, 
							13, 
							coinCount.getPieceX(), 
							coinCount.getPieceY(), 
							13, 
							13, 
							currentHighlight
							);
						animPhase = 1;			
						break;
						}
					}			
				} else if (coinCount.captured == true) {
					// A captured piece holds each cell for 40 draws before moving on, using the
					// shared animFrames counter.
					animating2 = true;
					switch (animPhase) {
					case 0: {
						if (animating2) {
							animFrames++;
							drawClippedImage(graphics, 
									13, 
									13, 
									coinCount.getPieceX(), 
									coinCount.getPieceY(), 
									13, 
									13, 
									currentHighlight
									);
							if (animFrames >= 40) {
								animFrames = 0;
								animating2 = false;
								animPhase = 1;
								}
							}
						break;
						}
				case 1: {
						if (animating2) {
							animFrames++;
							drawClippedImage(graphics, 
									0, 
									13, 
									coinCount.getPieceX(), 
									coinCount.getPieceY(), 
									13, 
									13, 
									currentHighlight
									);
							if (animFrames >= 40) {
								animFrames = 0;
								animating2 = false;
								animPhase = 2;
								}
							}
						break;
							}
				case 2: {
							if (animating2) {
								animFrames++;
								drawClippedImage(graphics, 
										13, 
										0, 
										coinCount.getPieceX(), 
										coinCount.getPieceY(), 
										13, 
										13, 
										currentHighlight
										);
								if (animFrames >= 40) {
									animFrames = 0;
									animating2 = false;
									animPhase = 3;
									}
								}
							break;
						}
				case 3: {
							if (animating2) {
								animFrames++;
								drawClippedImage(graphics, 
										0, 
										0, 
										coinCount.getPieceX(), 
										coinCount.getPieceY(), 
										13, 
										13, 
										currentHighlight
										);
								if (animFrames >= 40) {
									animFrames = 0;
									animating2 = false;
									animPhase = 0;
									}
								}
							// Reaching phase 3 clears the captured flag and resets animPhase at
							// once, so the last cell shows for a single draw.
							coinCount.captured = false;
							animPhase = 0;
							break;
							}
						}
					}
					done = true;	
			
		} catch (Exception e) {
	
	}
		return done;
	}
	public boolean drawLayout(Graphics graphics) {
		boolean done = false;
		try {
			// While a move is pending, the pieces of the board whose turn it is are marked with
			// bars from the button sheet; otherwise the corners are drawn.
			if (pendingMove == true) {
				switch (phase2) {
				case 1: {
					if (boardA.getChance() == true) {
						drawClippedImage(graphics, 0, 0, 32, 79, 14, 5, buttonSheet);
						drawClippedImage(graphics, 18, 0, 125, 32, 4, 13, buttonSheet);			
						drawClippedImage(graphics, 40, 0, 164, 125, 14, 5, buttonSheet);	
					}
					if(blueLight.getChance() == true) {
						drawClippedImage(graphics, 0, 0, 32, 79, 14, 5, buttonSheet);
						drawClippedImage(graphics, 40, 0, 164, 125, 14, 5, buttonSheet);		
						drawClippedImage(graphics, 54, 0, 79, 163, 4, 13, buttonSheet);
					}
					break;
				}
				case 2: {
					if (boardA.getChance() == true) {
						drawClippedImage(graphics, 0, 0, 32, 79, 14, 5, buttonSheet);	
						drawClippedImage(graphics, 18, 0, 125, 32, 4, 13, buttonSheet);		
						drawClippedImage(graphics, 40, 0, 164, 125, 14, 5, buttonSheet);	
					}
					if (boardB.getChance() == true) {
						drawClippedImage(graphics, 18, 0, 125, 32, 4, 13, buttonSheet);			
						drawClippedImage(graphics, 40, 0, 164, 125, 14, 5, buttonSheet);	
						drawClippedImage(graphics, 54, 0, 79, 163, 4, 13, buttonSheet);
					}
					if(blueLight.getChance() == true) {
						drawClippedImage(graphics, 0, 0, 32, 79, 14, 5, buttonSheet);
						drawClippedImage(graphics, 40, 0, 164, 125, 14, 5, buttonSheet);		
						drawClippedImage(graphics, 54, 0, 79, 163, 4, 13, buttonSheet);
					}
					break;
				}
				case 3: {
					if (boardA.getChance() == true) {
						drawClippedImage(graphics, 0, 0, 32, 79, 14, 5, buttonSheet);
						drawClippedImage(graphics, 18, 0, 125, 32, 4, 13, buttonSheet);			
						drawClippedImage(graphics, 40, 0, 164, 125, 14, 5, buttonSheet);	
					}
					if (boardB.getChance() == true) {
						drawClippedImage(graphics, 18, 0, 125, 32, 4, 13, buttonSheet);			
						drawClippedImage(graphics, 40, 0, 164, 125, 14, 5, buttonSheet);	
						drawClippedImage(graphics, 54, 0, 79, 163, 4, 13, buttonSheet);
					}
					if (boardC.getChance() == true) {
						drawClippedImage(graphics, 0, 0, 32, 79, 14, 5, buttonSheet);
						drawClippedImage(graphics, 18, 0, 125, 32, 4, 13, buttonSheet);		
						drawClippedImage(graphics, 54, 0, 79, 163, 4, 13, buttonSheet);
					}
					if(blueLight.getChance() == true) {
						drawClippedImage(graphics, 0, 0, 32, 79, 14, 5, buttonSheet);
						drawClippedImage(graphics, 40, 0, 164, 125, 14, 5, buttonSheet);		
						drawClippedImage(graphics, 54, 0, 79, 163, 4, 13, buttonSheet);
					}
					break;
				}
				}
			} else {
				drawCorners(graphics);
			}
			done = true;
		} catch (Exception e) {
		
		}
		return done;
	}
}
