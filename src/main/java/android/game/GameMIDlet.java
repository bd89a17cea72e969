/*
 * Handles the MIDlet lifecycle: the first start creates the MainCanvas, every start begins and
 * shows it, pause stops the canvas and its sound, and destroy notifies the platform. The static
 * instance gives global access to the running MIDlet.
 */
package android.game;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class GameMIDlet extends MIDlet {
	 static final int VER=1;
	public Display display = null;
	public static GameMIDlet instance = null;
	private MainCanvas mc = null;

	public GameMIDlet() {	    
		instance = this;

	}

	public void startApp() {
		display = Display.getDisplay(this);
		try {
			// The canvas is created once and reused on later resumes, while begin runs on every
			// start; exceptions during start are swallowed.
			if (mc == null)
				mc = new MainCanvas(this);
			mc.begin();
			display.setCurrent(mc);
		} catch (Exception e) {

		}
	}

	public void pauseApp() {
		mc.stop();
		mc.endSound();
	}

	protected void destroyApp(boolean unconditional) {
		exitMIDlet();
	}

	public void exitMIDlet() {
		notifyDestroyed();
	}

}
