import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Random;

import javax.microedition.media.Player;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Play on the board (screen state 4). Red is played with its keys: 5 starts and stops the die, down
 * picks a piece, 2 moves it. Red's die spins every frame until 5 stops it, so red's values are
 * whatever a player would get; the computers' die is fixed through {@link Die}. One phone runs all
 * tests, each starting a new game from wherever the last one stopped.
 */
public class PlayTest {

	/** Red's route from its start square, cells 0 to 6. */
	static final int[][] RED = { { 88, 156 }, { 88, 145 }, { 88, 134 }, { 88, 123 }, { 88, 112 }, { 77, 101 }, { 66, 101 } };

	/** The computers' die: a computer rolls the face this gives (it shows randomRange + 1). */
	static class Die extends Random {
		int face() {
			return 2;
		}

		/**
		 * Only nextInt() is replaced: face 2 gives (2 + 4) % 6 * 2 = 0, face 6 gives 10 % 6 * 2 =
		 * 8, face 3 gives 2.
		 */
		public int nextInt() {
			return (face() + 4) % 6 * 2;
		}
	}

	static GameCanvas c;

	@BeforeClass
	public static void startPhone() {
		c = Phone.startAtMenu();
	}

	/** From the board, the pause menu, the result screen or the main menu: NEW GAME, opponents, story, board. */
	static void newGame(int opponents, Die die) {
		// From the board RIGHT_SOFT opens the pause menu, where key 8 moves from CONTINUE to NEW
		// GAME; RIGHT_SOFT leaves the result screen for the main menu.
		if (GameCanvas.screenState == 4) {
			Phone.press(Phone.RIGHT_SOFT);
		}
		if (GameCanvas.screenState == 8) {
			Phone.press(56);
		}
		if (GameCanvas.screenState == 12) {
			Phone.press(Phone.RIGHT_SOFT);
		}
		Phone.press(Phone.LEFT_SOFT);
		for (int i = 1; i < opponents; i++) {
			Phone.press(Phone.DOWN);
		}
		// Set before the board opens, so the computers' first roll already comes from this die.
		c.random = die;
		Phone.press(Phone.LEFT_SOFT, Phone.RIGHT_SOFT);
		waitForRed();
	}

	/** Red holds the turn and nothing (banner, message, move, result) is in the way of its keys. */
	static boolean redMay() {
		return GameCanvas.screenState == 4 && c.redPlayer.getChance() && !c.blockingMessage && !c.turnBannerShowing && !c.autoRollPending
				&& !c.playerFinished && !c.pieceFinished && !c.animating && !c.leavingHome && !c.captureMade;
	}

	static void waitForRed() {
		Phone.waitFor("red's keys", new Phone.Condition() {
			public boolean holds() {
				return redMay();
			}
		});
	}

	/** Red rolls (5, 5) until it holds values it can use. */
	static void rollRed() {
		// Phase 1 waits for a roll and phase 2 for a move; a non-six with all pieces at home
		// passes the turn, hence up to 80 tries.
		for (int i = 0; c.phase != 2 || !c.redPlayer.getChance(); i++) {
			assertTrue("red never got a value to use", i < 80);
			waitForRed();
			if (c.phase == 1) {
				Phone.press(53, 53);
			}
		}
	}

	/** Plays red's turns with keys (5, 5 to roll; 2 to move while values are left) until done holds. */
	static void playRedUntil(String what, Phone.Condition done) {
		long end = System.currentTimeMillis() + 20000;
		while (!done.holds()) {
			assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
			if (redMay()) {
				Phone.press(c.phase == 1 ? new int[] { 53, 53 } : new int[] { 50 });
			} else {
				Phone.sleep(20);
			}
		}
	}

	/** Stages a piece on cell step of its own route, where the game itself would draw it. */
	static void put(Piece p, int step, boolean red) {
		// The position is the one the game computes, so assertOn can check it exactly.
		p.setFinalMove(step);
		p.setSteps(step);
		int[] xy = red ? c.computeRedPosition(p) : c.computeBluePosition(p);
		p.setPiece(xy[0], xy[1]);
	}

	static void assertOn(Piece p, int step, int x, int y) {
		assertEquals(step, p.getFinalMove());
		assertEquals(step, p.getSteps());
		assertEquals(x, p.getPieceX());
		assertEquals(y, p.getPieceY());
	}

	static void waitForSteps(final Piece p, final int step) {
		Phone.waitFor("a piece on cell " + step, new Phone.Condition() {
			public boolean holds() {
				return p.getFinalMove() == step && p.getSteps() == step && !c.leavingHome && !c.animating;
			}
		});
	}

	@Test
	public void sixBringsRedPieceOntoItsRouteAndTheNextRollMovesIt() {
		newGame(1, new Die()); // blue rolls 2: it never leaves home
		Piece piece = c.redPlayer.firstPiece;
		rollRed(); // a non-six passes the turn; a six is kept and red rolls again
		// With every piece at home only a six is usable, so rollRed ends holding a six first.
		assertEquals(6, c.rolledValues[0]);
		int next = c.rolledValues[1];
		Phone.press(Phone.DOWN, 50);
		waitForSteps(piece, 0);
		assertOn(piece, 0, RED[0][0], RED[0][1]);
		Phone.press(50);
		waitForSteps(piece, next);
		assertOn(piece, next, RED[next][0], RED[next][1]);
	}

	@Test
	public void twoOnAPieceThatCannotMoveLeavesDownFree() {
		newGame(1, new Die());
		Piece out = c.redPlayer.secondPiece;
		put(out, 20, true); // the first piece, picked, stays at home
		rollRed();
		// selectedRoll is 1-based; RIGHT passes over sixes, which could bring the home piece out.
		while (c.rolledValues[c.selectedRoll - 1] == 6) {
			Phone.press(Phone.RIGHT);
		}
		int value = c.rolledValues[c.selectedRoll - 1];
		// Key 2 on the home piece does nothing with a non-six; DOWN then picks the piece on 20.
		Phone.press(50, Phone.DOWN, 50);
		waitForSteps(out, 20 + value);
		assertEquals(-6, c.redPlayer.firstPiece.getFinalMove());
	}

	/** Red rolls, then its first piece is put a roll short of cell target, blue's first piece on it. */
	static void landRedOn(int target) {
		newGame(1, new Die() {
			int face() {
				return 6; // three sixes: blue loses every turn
			}
		});
		put(c.redPlayer.firstPiece, 2, true); // so that every value can be used
		rollRed();
		// One roll short: for target 13 and a 4 the piece goes to cell 9 and key 2 lands it on 13.
		put(c.redPlayer.firstPiece, target - c.rolledValues[c.selectedRoll - 1], true);
		put(c.bluePlayer.firstPiece, target + 26, false); // blue's cell n + 26 is red's cell n
		Phone.press(50);
		waitForSteps(c.redPlayer.firstPiece, target);
	}

	@Test
	public void redLandingOnBluePieceSendsItHome() {
		landRedOn(13);
		Phone.waitFor("the blue piece sent home", new Phone.Condition() {
			public boolean holds() {
				return c.bluePlayer.firstPiece.getFinalMove() == -6;
			}
		});
		assertEquals(138, c.bluePlayer.firstPiece.getPieceX()); // blue's home square
		assertEquals(35, c.bluePlayer.firstPiece.getPieceY());
		assertOn(c.redPlayer.firstPiece, 13, 33, 79);
	}

	@Test
	public void computerRollsAndMovesByItself() {
		newGame(1, new Die() {
			int face() {
				// A 6 for the first roll of a turn, then a 4: blue's first piece comes out and
				// walks to cell 4.
				return c.rolledValues[0] == 0 ? 6 : 4;
			}
		});
		final Piece piece = c.bluePlayer.firstPiece;
		playRedUntil("blue's move", new Phone.Condition() {
			public boolean holds() {
				return piece.getSteps() == 4 && redMay();
			}
		});
		assertOn(piece, 4, 110, 68);
		assertEquals(-6, c.bluePlayer.secondPiece.getFinalMove());
	}

	@Test
	public void gameEndsOnResultScreenWithFinishingOrderAndWinMusic() {
		newGame(2, new Die() {
			int face() {
				return 3; // yellow cannot leave home; blue finishes from cell 53
			}
		});
		Player2 red = c.redPlayer, blue = c.bluePlayer;
		// Cell 50 first so any value is usable (50 + 6 = 56); then the piece goes one roll short
		// of 56.
		put(red.firstPiece, 50, true);
		rollRed();
		put(red.firstPiece, 56 - c.rolledValues[c.selectedRoll - 1], true);
		put(red.secondPiece, 56, true);
		put(red.thirdPiece, 56, true);
		put(red.fourthPiece, 56, true);
		put(blue.firstPiece, 53, false);
		put(blue.secondPiece, 56, false);
		put(blue.thirdPiece, 56, false);
		put(blue.fourthPiece, 56, false);
		waitForRed(); // a piece on 56 shows the game-over message first
		Phone.press(50);
		Phone.waitForState(12, 10000);
		// Red finishes first and blue second from 53 + 3 = 56; yellow's 0 means it never finished.
		assertEquals(1, red.getPosition());
		assertEquals(2, blue.getPosition());
		assertEquals(0, c.yellowPlayer.getPosition());
		Phone.waitFor("the win music", new Phone.Condition() {
			public boolean holds() {
				return c.winMusicPlayer != null && c.winMusicPlayer.getState() == Player.STARTED;
			}
		});
		assertNull(c.loseMusicPlayer);
		Phone.press(Phone.RIGHT_SOFT);
		assertEquals(2, GameCanvas.screenState);
	}

	// Rules

	@Test
	public void ruleThirdSixLosesTheTurn() {
		final boolean[] thirdRoll = { false };
		newGame(1, new Die() {
			int face() {
				// Set when blue asks for a roll already holding two sixes, that is, its third
				// roll.
				thirdRoll[0] |= c.bluePlayer.getChance() && c.rolledValues[1] == 6;
				return 6;
			}
		});
		playRedUntil("blue's third six", new Phone.Condition() {
			public boolean holds() {
				return thirdRoll[0] && redMay() && c.phase == 1;
			}
		});
		// The three sixes were dropped, not used: values are cleared and no blue piece left home.
		assertEquals(0, c.rolledValues[0]);
		for (Piece p : new Piece[] { c.bluePlayer.firstPiece, c.bluePlayer.secondPiece, c.bluePlayer.thirdPiece, c.bluePlayer.fourthPiece }) {
			assertEquals(-6, p.getFinalMove());
		}
	}

	@Test
	public void ruleTurnPassesWhenNoValueCanBeUsed() {
		final boolean[] rolled = { false };
		newGame(1, new Die() {
			int face() {
				rolled[0] |= c.bluePlayer.getChance();
				return 5; // too far for blue's piece on 53, and no six for its pieces at home
			}
		});
		put(c.bluePlayer.firstPiece, 53, false);
		playRedUntil("blue's roll", new Phone.Condition() {
			public boolean holds() {
				return rolled[0] && redMay() && c.phase == 1;
			}
		});
		assertEquals(0, c.rolledValues[0]);
		// 53 + 5 = 58 passes the end at 56, so the piece stays on 53 and the values are cleared.
		assertOn(c.bluePlayer.firstPiece, 53, 99, 46);
	}

	@Test
	public void ruleSafeCellKeepsAPiece() {
		landRedOn(8); // red's cell 8 (44,101) is a safe cell
		// Gives a capture time to happen before checking that none did.
		Phone.sleep(100);
		assertOn(c.bluePlayer.firstPiece, 34, 44, 101);
		assertOn(c.redPlayer.firstPiece, 8, 44, 101);
	}
}
