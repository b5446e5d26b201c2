import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;

/** The main menu, its screens and EXIT, in this order. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MenuTest {

	/**
	 * One phone serves both tests; NAME_ASCENDING runs the screens test first, so EXIT starts from
	 * the highlight that test leaves.
	 */
	@BeforeClass
	public static void start() {
		Phone.startAtMenu();
	}

	/** Selects the highlighted entry, checks the screen it opens, and comes back with the right soft key. */
	private static void openAndComeBack(int selectKey, int screen) {
		Phone.press(selectKey);
		Phone.waitForState(screen, 2000);
		Phone.sleep(600); // a screen that fails to draw falls into state 4
		assertEquals(screen, GameCanvas.screenState);
		Phone.press(Phone.RIGHT_SOFT);
		Phone.waitForState(2, 2000);
	}

	@Test
	public void eachEntryOpensItsScreenAndTheRightSoftKeyComesBack() {
		openAndComeBack(Phone.LEFT_SOFT, 3); // NEW GAME: opponent selection
		Phone.press(Phone.DOWN);
		openAndComeBack(Phone.FIRE, 13); // LOAD GAME with no saved game
		// 56 and 50 are the 8 and 2 keys (Canvas.KEY_NUM8, KEY_NUM2), which move like DOWN and UP;
		// 53, key 5, selects.
		Phone.press(56);
		openAndComeBack(53, 5); // SETTINGS
		Phone.press(Phone.DOWN);
		openAndComeBack(Phone.LEFT_SOFT, 6); // HELP
		Phone.press(Phone.DOWN);
		openAndComeBack(Phone.LEFT_SOFT, 7); // ABOUT US
		// Four steps up, one of them with key 2, lead from ABOUT US back to NEW GAME.
		Phone.press(Phone.UP, 50, Phone.UP, Phone.UP);
		openAndComeBack(Phone.LEFT_SOFT, 3); // back up at NEW GAME
	}

	@Test
	public void exitEndsTheMidlet() {
		// after the screens NEW GAME is highlighted; one up wraps over CONTINUE to EXIT
		Phone.press(Phone.UP, Phone.FIRE);
		Phone.waitFor("the MIDlet to end", new Phone.Condition() {
			public boolean holds() {
				return MIDletBridge.getCurrentMIDlet() != Phone.game;
			}
		});
		assertNotSame(Phone.game, MIDletBridge.getCurrentMIDlet());
	}
}
