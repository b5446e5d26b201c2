import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Player;

import org.junit.Test;

/** The sound screen's switch, what it shows, and music with sound off and on. */
public class SoundTest {

	/** Red pixels in the 14 rows from y: the sound screen's marker beside ON (y 72) or OFF (y 99). */
	private static boolean markerAt(Image screen, int y) {
		int[] band = new int[screen.getWidth() * 14];
		screen.getRGB(band, 0, screen.getWidth(), 0, y, screen.getWidth(), 14);
		for (int i = 0; i < band.length; i++) {
			// getRGB gives 0xAARRGGBB; red above 0xc0 with green under 0x80 counts as the marker's
			// red.
			if ((band[i] & 0xff0000) > 0xc00000 && (band[i] & 0xff00) < 0x8000) {
				return true;
			}
		}
		return false;
	}

	private static Image soundScreen() {
		return Phone.snapshot(new Phone.Drawing() {
			public boolean draw(Graphics graphics) {
				// paint reports no failure, so this drawing always counts as done.
				Phone.canvas.paint(graphics);
				return true;
			}
		});
	}

	@Test
	public void theSoundSwitchTurnsMusicOffAndOn() {
		GameCanvas canvas = Phone.startAtMenu();
		Phone.press(Phone.DOWN, Phone.DOWN, Phone.LEFT_SOFT); // SETTINGS
		Phone.waitForState(5, 2000);
		assertTrue(markerAt(soundScreen(), 72));
		Phone.press(Phone.DOWN);
		assertTrue(markerAt(soundScreen(), 99));
		assertFalse(markerAt(soundScreen(), 72));
		// With sound OFF, playMusic(2) must leave the win music unstarted; after UP back to ON it
		// plays.
		canvas.playMusic(2);
		assertTrue(canvas.winMusicPlayer == null || canvas.winMusicPlayer.getState() != Player.STARTED);
		Phone.press(Phone.UP);
		assertTrue(markerAt(soundScreen(), 72));
		canvas.playMusic(2);
		assertEquals(Player.STARTED, canvas.winMusicPlayer.getState());
	}
}
