import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** NEW GAME: opponents, the story pages and the board for two and for four players. */
public class NewGameTest {

	/** Checks that the player is in play with its four pieces at home, in the square beside (x, y). */
	private static void atHome(Player2 player, int x, int y) {
		assertTrue(player.getPlay());
		Piece[] pieces = { player.firstPiece, player.secondPiece, player.thirdPiece, player.fourthPiece };
		for (int i = 0; i < pieces.length; i++) {
			// A finalMove of -6 with no steps is how a piece at home reads.
			assertEquals(-6, pieces[i].getFinalMove());
			assertEquals(0, pieces[i].getSteps());
			// The four pieces sit around the given point, so each may be up to 20 pixels off it in
			// x and y.
			assertTrue(Math.abs(pieces[i].getPieceX() - x) <= 20 && Math.abs(pieces[i].getPieceY() - y) <= 20);
		}
	}

	/** From the opponent selection, picks the opponents, turns the story pages and opens the board. */
	private static GameCanvas play(int downPresses) {
		// No DOWN picks one opponent and two DOWNs three; states 10 and 4 are the story and the
		// board.
		for (int i = 0; i < downPresses; i++) {
			Phone.press(Phone.DOWN);
		}
		Phone.press(Phone.LEFT_SOFT);
		Phone.waitForState(10, 2000);
		GameCanvas canvas = Phone.canvas;
		assertEquals(1, canvas.storyPage);
		Phone.press(Phone.DOWN);
		assertEquals(2, canvas.storyPage);
		Phone.press(Phone.UP);
		assertEquals(1, canvas.storyPage);
		Phone.press(Phone.RIGHT_SOFT);
		Phone.waitForState(4, 2000);
		atHome(canvas.redPlayer, 57, 154);
		atHome(canvas.bluePlayer, 138, 35);
		assertTrue(canvas.redPlayer.getChance());
		assertFalse(canvas.bluePlayer.getChance());
		return canvas;
	}

	@Test
	public void oneAndThreeOpponents() {
		Phone.startAtMenu();
		Phone.press(Phone.LEFT_SOFT); // NEW GAME
		Phone.waitForState(3, 2000);
		GameCanvas canvas = play(0);
		// With one opponent the yellow and green players may not exist at all.
		assertTrue(canvas.yellowPlayer == null || !canvas.yellowPlayer.getPlay());
		assertTrue(canvas.greenPlayer == null || !canvas.greenPlayer.getPlay());

		Phone.press(Phone.RIGHT_SOFT); // the in-game menu, at CONTINUE
		Phone.waitForState(8, 2000);
		Phone.press(Phone.DOWN, Phone.LEFT_SOFT); // NEW GAME
		Phone.waitForState(3, 2000);
		canvas = play(2);
		atHome(canvas.yellowPlayer, 40, 55);
		atHome(canvas.greenPlayer, 162, 135);
		assertFalse(canvas.yellowPlayer.getChance() || canvas.greenPlayer.getChance());
	}
}
