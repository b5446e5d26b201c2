import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;
import org.microemu.RecordStoreManager;
import org.microemu.app.Common;

/** In a game with one opponent, in this order: hiding and continuing, then saving and loading in a new Game. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class SaveLoadTest {

	/**
	 * One game serves both tests; NAME_ASCENDING runs hiding before saving.
	 */
	@BeforeClass
	public static void startAGame() {
		Phone.startAtMenu();
		Phone.press(Phone.LEFT_SOFT, Phone.LEFT_SOFT, Phone.RIGHT_SOFT); // NEW GAME, one opponent, past the story
		Phone.waitForState(4, 2000);
	}

	@Test
	public void hidingTheGameThenContinueDrawsTheBoardAgain() {
		final Display display = Display.getDisplay(Phone.game);
		// Showing another Displayable hides the canvas as an incoming call would; the game answers
		// with the pause menu.
		display.setCurrent(new Form("call"));
		Phone.waitForState(8, 2000);
		assertTrue(Phone.canvas.continueAvailable);
		display.setCurrent(Phone.canvas);
		Phone.press(Phone.FIRE); // CONTINUE
		Phone.waitForState(4, 2000);
		// renderState reports a failed drawing as false, which snapshot turns into null.
		assertNotNull(Phone.snapshot(new Phone.Drawing() {
			public boolean draw(Graphics graphics) {
				return Phone.canvas.renderState(graphics);
			}
		}));
	}

	@Test
	public void savedGameLoadsInANewGame() {
		final GameCanvas first = Phone.canvas;
		first.redPlayer.firstPiece.setFinalMove(12);
		first.redPlayer.firstPiece.setSteps(12);
		first.bluePlayer.thirdPiece.setFinalMove(30);
		first.bluePlayer.thirdPiece.setSteps(30);
		Phone.waitFor("the SAVE offer", new Phone.Condition() {
			public boolean holds() {
				return first.saveAvailable;
			}
		});
		Phone.press(Phone.LEFT_SOFT); // SAVE
		Phone.press(Phone.RIGHT_SOFT, Phone.DOWN); // in-game menu, NEW GAME highlighted as at a start

		// A new run of the program, on the same phone: it starts at the logo (statics outlive the first
		// Game in this JVM) and finds the phone's record stores as they were.
		RecordStoreManager phoneMemory = MIDletBridge.getRecordStoreManager();
		// Without this reset the static would still read 2 from the first Game and startAtMenu
		// would return before the new canvas reached the menu.
		GameCanvas.screenState = 0;
		GameCanvas canvas = Phone.startAtMenu();
		((Common) MIDletBridge.getMicroEmulator()).setRecordStoreManager(phoneMemory);
		assertNotSame(first, canvas);
		Phone.press(Phone.DOWN, Phone.LEFT_SOFT); // LOAD GAME
		Phone.waitForState(4, 2000);
		Phone.sleep(1200);
		assertEquals(12, canvas.redPlayer.firstPiece.getFinalMove());
		assertEquals(30, canvas.bluePlayer.thirdPiece.getFinalMove());
		// Pieces left alone before saving must load at home.
		assertEquals(-6, canvas.redPlayer.secondPiece.getFinalMove());
		assertEquals(-6, canvas.bluePlayer.firstPiece.getFinalMove());
		assertTrue(canvas.redPlayer.getPlay() && canvas.bluePlayer.getPlay());
	}
}
