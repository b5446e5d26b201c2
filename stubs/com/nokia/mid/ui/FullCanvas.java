/*
 * Stand-in for the Nokia UI API's FullCanvas, which MicroEmulator does not have and no package
 * registry serves: a Canvas that takes the full screen. GameCanvas only extends it.
 */
package com.nokia.mid.ui;

import javax.microedition.lcdui.Canvas;

public abstract class FullCanvas extends Canvas {

	protected FullCanvas() {
		setFullScreenMode(true);
	}
}
