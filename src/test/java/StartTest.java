/*
 * Checks the emulated phone's start-up: state 0 when the canvas first shows, then state 1 with the
 * intro music started, then state 2.
 */
import static org.junit.Assert.assertEquals;

import javax.microedition.media.Player;

import org.junit.Test;

public class StartTest {

	@Test
	public void logoThenSplashWithIntroMusicThenMainMenu() {
		Phone.start();
		// Read as soon as start returns, so this expects the canvas to still be in its first state
		// when it becomes current.
		assertEquals(0, GameCanvas.screenState);
		Phone.waitForState(1, 6000);
		Phone.waitFor("the intro music's player", new Phone.Condition() {
			public boolean holds() {
				return Phone.canvas.introPlayer != null && Phone.canvas.introPlayer.getState() == Player.STARTED;
			}
		});
		Phone.waitForState(2, 8000);
	}
}
