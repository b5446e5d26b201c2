import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * The MIDlet that starts the game: it shows the GameCanvas on its Display.
 */
public class Game extends MIDlet {

	private GameCanvas canvas = null;

	protected void startApp() {
		// startApp runs again after a pause; keeping the first canvas keeps the game in progress.
		if (canvas == null) {
			canvas = new GameCanvas(this);
		}
		Display.getDisplay(this).setCurrent(canvas);
	}

	protected void pauseApp() {
	}

	protected void destroyApp(boolean unconditional) {
	}

	/**
	 * Ends the MIDlet; called by the menu's EXIT.
	 */
	public void exitGame() {
		destroyApp(true);
		notifyDestroyed();
	}
}
