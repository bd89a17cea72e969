package javax.microedition.media;

import android.com.global.Global;

// plays through the music service the app binds (Global.sHandle), which runs the MediaPlayer
public class Player {

	/**
	 * Creates and prepares in the shared service at once, so Global.sHandle must already be bound.
	 */
	Player(String locator) {
		Global.sHandle.create(locator);
		Global.sHandle.prepare();
	}

	// -1 loops for ever
	public void setLoopCount(int count) {
		// Any count but -1 means the sound plays once.
		Global.sHandle.setLoop(count == -1);
	}

	public void start() {
		Global.sHandle.start();
	}

	public void stop() throws MediaException {
		Global.sHandle.stop();
	}

	public void close() {
		Global.sHandle.close();
	}

	// 400: started
	public int getState() {
		return Global.sHandle.getState();
	}
}
