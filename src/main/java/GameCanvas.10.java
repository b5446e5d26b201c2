import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

public class GameCanvas extends FullCanvas implements Runnable {

	public static boolean resetPending = false;

	private static RecordStore rs = null;

	public boolean paused = false;
	public boolean moved = false;

	/**
	 * Static, so the player count from the last load or game carries over to every GameCanvas
	 * instance.
	 */
	private static byte isLocal = 1;
	private static int lastMoveA = 0;
	private static int lastMoveC = 0;
	private static int lastMoveB = 0;

	public static int state = 0;

	Player2 player1;
	Player2 player3;
	Player2 player4;
	Player2 player2;

	int localIndex;
	int level = 1;

	int[] phases;
	int[] speedSlots;
	int[] valueSlots;
	int[] countA;
	int[] targetSlots;

	int count;
	int timer;
	int diceValue;

	private static Image imgg = null;

	// Record layout: mode{turn}p1:p1$p1@p1(p2!p2%p2^p2)p3*p3?p3|p3[p4+p4=p4/p4]
	public boolean loadGame() {
		boolean ok = false;
		try {
			openStore();
			byte[] record = new byte[20];
			record = rs.getRecord(1);
			String gamename = null;
			gamename = new String(record);
			int ab = gamename.indexOf('{');
			int def = Integer.parseInt(gamename.substring(0, ab));
			// Mode 9 marks a saved slot with no game in it: state 13 is set and no positions are
			// read.
			if (def == 9) {
				state = 13;
				GameCanvas.resetPending = false;
				repaint();
			} 
			else {
				// Mode 2 adds player3 and mode 3 adds player3 and player4; any other mode falls
				// back to two players. An existing Player2 object is kept, not replaced.
				if (def == 2) {
					isLocal = 2;
					if (player3 == null)
						player3 = new Player2();
				} 
				else if (def == 3) {
					isLocal = 3;
					if (player3 == null)
						player3 = new Player2();
					if (player4 == null)
						player4 = new Player2();
				} 
				else {
					isLocal = 1;
				}
				// Each field is the text between one delimiter and the next. ab1 and ab2 take
				// turns holding the previous delimiter's index, so reordering these lookups would
				// cut the wrong substrings. indexOf finds the first match, so each delimiter must
				// appear only once in the record.
				int ab1 = gamename.indexOf('}');
				int chance = Integer.parseInt(gamename.substring(ab + 1, ab1));

				int ab2 = gamename.indexOf(':');
				String substring = gamename.substring(ab1 + 1, ab2);
				// Every slot array must already be allocated with at least four entries, or the
				// exception is swallowed and the load reports failure.
				speedSlots[0] = Integer.parseInt(substring);

				ab1 = gamename.indexOf('$');
				substring = gamename.substring(ab2 + 1, ab1);
				speedSlots[1] = Integer.parseInt(substring);

				ab2 = gamename.indexOf('@');
				substring = gamename.substring(ab1 + 1, ab2);
				speedSlots[2] = Integer.parseInt(substring);

				ab1 = gamename.indexOf('(');
				substring = gamename.substring(ab2 + 1, ab1);
				speedSlots[3] = Integer.parseInt(substring);

				ab2 = gamename.indexOf('!');
				substring = gamename.substring(ab1 + 1, ab2);
				valueSlots[0] = Integer.parseInt(substring);

				ab1 = gamename.indexOf('%');
				substring = gamename.substring(ab2 + 1, ab1);
				valueSlots[1] = Integer.parseInt(substring);

				ab2 = gamename.indexOf('^');
				substring = gamename.substring(ab1 + 1, ab2);
				valueSlots[2] = Integer.parseInt(substring);

				ab1 = gamename.indexOf(')');
				substring = gamename.substring(ab2 + 1, ab1);
				valueSlots[3] = Integer.parseInt(substring);

				ab2 = gamename.indexOf('*');
				substring = gamename.substring(ab1 + 1, ab2);
				targetSlots[0] = Integer.parseInt(substring);

				ab1 = gamename.indexOf('?');
				substring = gamename.substring(ab2 + 1, ab1);
				targetSlots[1] = Integer.parseInt(substring);

				ab2 = gamename.indexOf('|');
				substring = gamename.substring(ab1 + 1, ab2);
				targetSlots[2] = Integer.parseInt(substring);

				ab1 = gamename.indexOf('[');
				substring = gamename.substring(ab2 + 1, ab1);
				targetSlots[3] = Integer.parseInt(substring);

				ab2 = gamename.indexOf('+');
				substring = gamename.substring(ab1 + 1, ab2);
				countA[0] = Integer.parseInt(substring);

				ab1 = gamename.indexOf('=');
				substring = gamename.substring(ab2 + 1, ab1);
				countA[1] = Integer.parseInt(substring);

				ab2 = gamename.indexOf('/');
				substring = gamename.substring(ab1 + 1, ab2);
				countA[2] = Integer.parseInt(substring);

				int ab3 = gamename.indexOf(']');
				substring = gamename.substring(ab2 + 1, ab3);
				countA[3] = Integer.parseInt(substring);

				// A turn value outside 1 to 4 gives the turn to nobody. Case 3 or 4 with a
				// two-player mode reaches a null player3 or player4 and ends the load as failed.
				switch (chance) {
					case 1:
						player1.setChance(true);
						break;
					case 2:
						player2.setChance(true);
						break;
					case 3:
						player3.setChance(true);
						break;
					case 4:
						player4.setChance(true);
						break;
				}
				// Only a fully parsed record reaches here. A failure part way leaves the earlier
				// slots already overwritten while ok stays false.
				resetPending = true;
				state = 4;
			}
			// Mode 9 also counts as a successful load.
			ok = true;
		} catch (Exception ex) {

		}
		return ok;
	}

	// Copies the players' piece positions, then moves a piece for the player whose turn it is
	public void stepMoves() {

		// Positions are refreshed from the pieces first, so the limit checks below use the current
		// board, not values from the last load.
		try {
			if (isLocal == 1) {
				valueSlots[0] = player2.firstPiece.getFinalMove();
				valueSlots[1] = player2.secondPiece.getFinalMove();
				valueSlots[2] = player2.thirdPiece.getFinalMove();
				valueSlots[3] = player2.fourthPiece.getFinalMove();
				speedSlots[0] = player1.firstPiece.getFinalMove();
				speedSlots[1] = player1.secondPiece.getFinalMove();
				speedSlots[2] = player1.thirdPiece.getFinalMove();
				speedSlots[3] = player1.fourthPiece.getFinalMove();

				if (player2.getChance()) {
				}

			}
			// These blocks are separate ifs, not else-ifs, but isLocal holds one value, so only
			// one of them runs.
			if (isLocal == 2) {
				valueSlots[0] = player2.firstPiece.getFinalMove();
				valueSlots[1] = player2.secondPiece.getFinalMove();
				valueSlots[2] = player2.thirdPiece.getFinalMove();
				valueSlots[3] = player2.fourthPiece.getFinalMove();
				speedSlots[0] = player1.firstPiece.getFinalMove();
				speedSlots[1] = player1.secondPiece.getFinalMove();
				speedSlots[2] = player1.thirdPiece.getFinalMove();
				speedSlots[3] = player1.fourthPiece.getFinalMove();
				targetSlots[0] = player3.firstPiece.getFinalMove();
				targetSlots[1] = player3.secondPiece.getFinalMove();
				targetSlots[2] = player3.thirdPiece.getFinalMove();
				targetSlots[3] = player3.fourthPiece.getFinalMove();

				if (player3.getChance()) {
					if (localIndex == -1) {
				
					}

				}
				if (player2.getChance()) {

					if (localIndex == -1) {
				
					}

				}
			}

			if (isLocal == 3) {
				valueSlots[0] = player2.firstPiece.getFinalMove();
				valueSlots[1] = player2.secondPiece.getFinalMove();
				valueSlots[2] = player2.thirdPiece.getFinalMove();
				valueSlots[3] = player2.fourthPiece.getFinalMove();
				speedSlots[0] = player1.firstPiece.getFinalMove();
				speedSlots[1] = player1.secondPiece.getFinalMove();
				speedSlots[2] = player1.thirdPiece.getFinalMove();
				speedSlots[3] = player1.fourthPiece.getFinalMove();
				targetSlots[0] = player3.firstPiece.getFinalMove();
				targetSlots[1] = player3.secondPiece.getFinalMove();
				targetSlots[2] = player3.thirdPiece.getFinalMove();
				targetSlots[3] = player3.fourthPiece.getFinalMove();
				countA[0] = player4.firstPiece.getFinalMove();
				countA[1] = player4.secondPiece.getFinalMove();
				countA[2] = player4.thirdPiece.getFinalMove();
				countA[3] = player4.fourthPiece.getFinalMove();

				if (player3.getChance()) {

					if (localIndex == -1) {
						if (localIndex == -1) {
				
						}
					}

				}

				if (player2.getChance()) {

					if (localIndex == -1) {
						if (localIndex == -1) {
					
						}
					}

				}

				if (player4.getChance()) {

					if (localIndex == -1) {
						if (localIndex == -1) {
				
						}
					}

				}
			}

			// Only players 2, 3 and 4 are stepped here; player1's positions are copied but never
			// moved in this switch.
			switch (isLocal) {

				case 1:
					if (localIndex == 0) {

						if (player2.getChance()) {

							// A move is allowed only if it ends on or before 56. For example, a
							// piece at 50 with phases[diceValue - 1] = 6 reaches 56 and draws;
							// with 7 it would reach 57, so another piece is picked instead.
							if (valueSlots[0] + phases[diceValue - 1] <= 56) {

								drawPiles();
							} else {
								// pickTarget may return a different piece index, which replaces
								// localIndex and is remembered as that player's last move.
								localIndex = pickTarget(player2, localIndex);
								lastMoveA = localIndex;
								moved = true;
							}

						}

					} else if (localIndex == 1) {
						if (player2.getChance()) {

							if (valueSlots[1] + phases[diceValue - 1] <= 56) {

								drawPiles();
							} else {
								localIndex = pickTarget(player2, localIndex);
								lastMoveA = localIndex;
								moved = true;
							}

						}

					} else if (localIndex == 2) {

						if (player2.getChance()) {

							if (valueSlots[2] + phases[diceValue - 1] <= 56) {

								drawPiles();
							} else {
								localIndex = pickTarget(player2, localIndex);
								lastMoveA = localIndex;
								moved = true;
							}

						}

					} else if (localIndex == 3) {

						if (player2.getChance()) {

							if (valueSlots[3] + phases[diceValue - 1] <= 56) {

								drawPiles();
							} else {
								localIndex = pickTarget(player2, localIndex);
								lastMoveA = localIndex;
								moved = true;

							}

						}

					}

					break;

				case 2:

					if (localIndex == 0) {

						if (player2.getChance()) {

							if (valueSlots[0] + phases[diceValue - 1] <= 56) {

								drawPiles();
							} else {
								localIndex = pickTarget(player2, localIndex);
								lastMoveA = localIndex;
								moved = true;
							}

						} else if (player3.getChance()) {
							if (targetSlots[0] + phases[diceValue - 1] <= 56) {
								drawPiles();
							} else {
								localIndex = pickTarget(player3, localIndex);
								// lastMoveB follows player3 and lastMoveC follows player4, as
								// lastMoveA follows player2.
								lastMoveB = localIndex;
								moved = true;
							}
						}

					} else if (localIndex == 1) {
						if (player2.getChance()) {

							if (valueSlots[1] + phases[diceValue - 1] <= 56) {

								drawPiles();
							} else {
								localIndex = pickTarget(player2, localIndex);
								lastMoveA = localIndex;
								moved = true;
							}

						} else if (player3.getChance()) {
							if (targetSlots[1] + phases[diceValue - 1] <= 56) {
								drawPiles();
							} else {
								localIndex = pickTarget(player3, localIndex);
								lastMoveB = localIndex;
								moved = true;
							}
						}

					} else if (localIndex == 2) {

						if (player2.getChance()) {

							if (valueSlots[2] + phases[diceValue - 1] <= 56) {

								drawPiles();
							} else {
								localIndex = pickTarget(player2, localIndex);
								lastMoveA = localIndex;
								moved = true;
							}

						} else if (player3.getChance()) {
							if (targetSlots[2] + phases[diceValue - 1] <= 56) {
								drawPiles();
							} else {
								localIndex = pickTarget(player3, localIndex);
								lastMoveB = localIndex;
								moved = true;
							}
						}

					} else if (localIndex == 3) {

						if (player2.getChance()) {

							if (valueSlots[3] + phases[diceValue - 1] <= 56) {

								drawPiles();
							} else {
								localIndex = pickTarget(player2, localIndex);
								lastMoveA = localIndex;
								moved = true;

							}

						} else if (player3.getChance()) {
							if (targetSlots[3] + phases[diceValue - 1] <= 56) {
								drawPiles();
							} else {
								localIndex = pickTarget(player3, localIndex);
								lastMoveB = localIndex;
								moved = true;

							}
						}

					}
					break;

				case 3:

					if (localIndex == 0) {

						if (player2.getChance()) {

							if (valueSlots[0] + phases[diceValue - 1] <= 56) {

								drawPiles();
							} else {
								localIndex = pickTarget(player2, localIndex);
								lastMoveA = localIndex;
								moved = true;
							}

						} else if (player3.getChance()) {
							if (targetSlots[0] + phases[diceValue - 1] <= 56) {
								drawPiles();
							} else {
								localIndex = pickTarget(player3, localIndex);
								lastMoveB = localIndex;
								moved = true;
							}
						} else if (player4.getChance()) {
							if (countA[0] + phases[diceValue - 1] <= 56) {
								drawPiles();
							} else {
								localIndex = pickTarget(player4, localIndex);
								lastMoveC = localIndex;
								moved = true;
							}
						}

					} else if (localIndex == 1) {
						if (player2.getChance()) {

							if (valueSlots[1] + phases[diceValue - 1] <= 56) {

								drawPiles();
							} else {
								localIndex = pickTarget(player2, localIndex);
								lastMoveA = localIndex;
								moved = true;
							}

						} else if (player3.getChance()) {
							if (targetSlots[1] + phases[diceValue - 1] <= 56) {
								drawPiles();
							} else {
								localIndex = pickTarget(player3, localIndex);
								lastMoveB = localIndex;
								moved = true;
							}
						} else if (player4.getChance()) {
							if (countA[1] + phases[diceValue - 1] <= 56) {
								drawPiles();
							} else {
								localIndex = pickTarget(player4, localIndex);
								lastMoveC = localIndex;
								moved = true;
							}
						}
					} else if (localIndex == 2) {

						if (player2.getChance()) {

							if (valueSlots[2] + phases[diceValue - 1] <= 56) {

								drawPiles();
							} else {
								localIndex = pickTarget(player2, localIndex);
								lastMoveA = localIndex;
								moved = true;
							}

						} else if (player3.getChance()) {
							if (targetSlots[2] + phases[diceValue - 1] <= 56) {
								drawPiles();
							} else {
								localIndex = pickTarget(player3, localIndex);
								lastMoveB = localIndex;
								moved = true;
							}
						} else if (player4.getChance()) {
							if (countA[2] + phases[diceValue - 1] <= 56) {
								drawPiles();
							} else {
								localIndex = pickTarget(player4, localIndex);
								lastMoveC = localIndex;
								moved = true;
							}
						}
					} else if (localIndex == 3) {

						if (player2.getChance()) {

							if (valueSlots[3] + phases[diceValue - 1] <= 56) {

								drawPiles();
							} else {
								localIndex = pickTarget(player2, localIndex);
								lastMoveA = localIndex;
								moved = true;

							}

						} else if (player3.getChance()) {
							if (targetSlots[3] + phases[diceValue - 1] <= 56) {
								drawPiles();
							} else {
								localIndex = pickTarget(player3, localIndex);
								lastMoveB = localIndex;
								moved = true;

							}
						} else if (player4.getChance()) {
							if (countA[3] + phases[diceValue - 1] <= 56) {
								drawPiles();
							} else {
								localIndex = pickTarget(player4, localIndex);
								lastMoveC = localIndex;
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
