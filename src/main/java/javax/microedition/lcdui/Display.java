package javax.microedition.lcdui;

import android.com.global.Global;
import android.sgwsgnz.com.Main;

import javax.microedition.midlet.MIDlet;

public class Display {
	/**
	 * Holds the last Display constructed. getDisplay returns it for any MIDlet, and it is null
	 * until Main makes one.
	 */
	private static Display display = null;
	private Main main;
	/**
	 * Volatile because it is set on the MIDlet's thread and read from others, such as by
	 * Canvas.isShown.
	 */
	private volatile Displayable current = null;

	public Display(Main main) {
		this.main = main;
		display = this;
	}

	public static Display getDisplay(MIDlet midlet) {
		return display;
	}

	public Displayable getCurrent() {
		return current;
	}

	// the MIDlet runs on its own thread: the view is put on the activity through Main.handler
	public void setCurrent(Displayable next) {
		current = next;
		main.handler.post(new Runnable() {
			public void run() {
				// Whatever next is, the activity always shows Global.view.
				main.setContentView(Global.view);
			}
		});
	}
}
