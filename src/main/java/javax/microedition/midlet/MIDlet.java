package javax.microedition.midlet;

import android.app.Activity;
import android.com.global.Global;

/**
 * The activity is read from Global.main when the MIDlet is built, so Global.main must be set
 * first. setRelateActivity replaces it.
 */
public abstract class MIDlet {
	// the activity the MIDlet runs in
	private Activity activity = Global.main;

	// Main starts the MIDlet from its own package
	public abstract void startApp() throws MIDletStateChangeException;

	protected abstract void pauseApp();

	protected abstract void destroyApp(boolean unconditional) throws MIDletStateChangeException;

	public final void notifyDestroyed() {
		// This ends the whole activity, not only the MIDlet.
		activity.finish();
	}

	public void setRelateActivity(Activity activity) {
		this.activity = activity;
	}
}
