import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts the real Game MIDlet on MicroEmulator without a window, in this JVM, and presses its keys
 * through the emulator's display.
 */
class Phone {

	static final int LEFT_SOFT = -6, RIGHT_SOFT = -7, FIRE = -5, UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4;

	interface Condition {
		boolean holds();
	}

	static Game game;
	static GameCanvas canvas;

	/** Starts the MIDlet and waits for its canvas. */
	static GameCanvas start() {
		// --usesystemclassloader loads Game from this JVM's classpath, so the tests read the same
		// GameCanvas statics the game writes.
		Headless.main(new String[] { "--usesystemclassloader", "Game" });
		game = (Game) MIDletBridge.getCurrentMIDlet();
		waitFor("the canvas is shown", new Condition() {
			public boolean holds() {
				return Display.getDisplay(game).getCurrent() instanceof GameCanvas;
			}
		});
		canvas = (GameCanvas) Display.getDisplay(game).getCurrent();
		return canvas;
	}

	/** Starts the MIDlet and waits until the logo and splash have passed to the main menu. */
	static GameCanvas startAtMenu() {
		start();
		waitForState(2, 15000);
		return canvas;
	}

	static void press(int key) {
		DisplayAccess display = MIDletBridge.getMIDletAccess().getDisplayAccess();
		display.keyPressed(key);
		display.keyReleased(key);
		// The pause lets the game handle the key before the next press or an assertion reads its
		// state.
		sleep(100);
	}

	static void press(int... keys) {
		for (int key : keys) {
			press(key);
		}
	}

	interface Drawing {
		boolean draw(Graphics graphics);
	}

	/**
	 * Draws on a screen-sized image on the emulator's event thread, between its own paints; the
	 * result is null when the drawing reports failure.
	 */
	static Image snapshot(final Drawing drawing) {
		final Image image = Image.createImage(GameCanvas.screenWidth, GameCanvas.screenHeight);
		// done[0] says the drawing has run and done[1] holds its result; an array, because the
		// Runnable cannot assign a local.
		final boolean[] done = new boolean[2];
		// callSerially runs the drawing on the event thread after pending paints, so it does not
		// race them.
		Display.getDisplay(game).callSerially(new Runnable() {
			public void run() {
				done[1] = drawing.draw(image.getGraphics());
				done[0] = true;
			}
		});
		waitFor("the drawing", new Condition() {
			public boolean holds() {
				return done[0];
			}
		});
		return done[1] ? image : null;
	}

	static void waitForState(final int state, long millis) {
		waitFor("screen state " + state, millis, new Condition() {
			public boolean holds() {
				return GameCanvas.screenState == state;
			}
		});
	}

	static void waitFor(String what, Condition condition) {
		waitFor(what, 5000, condition);
	}

	static void waitFor(String what, long millis, Condition condition) {
		long end = System.currentTimeMillis() + millis;
		while (!condition.holds()) {
			if (System.currentTimeMillis() > end) {
				// The screen state in the message shows where the game stopped.
				throw new AssertionError("timed out waiting for " + what + " (screen state " + GameCanvas.screenState + ")");
			}
			sleep(20);
		}
	}

	static void sleep(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
	}
}
