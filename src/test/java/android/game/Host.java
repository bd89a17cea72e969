package android.game;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.com.global.Global;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.sgwsgnz.com.Main;
import android.sgwsgnz.com.service.PlayerBindService;
import android.view.KeyEvent;
import android.view.MotionEvent;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.LockSupport;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The host's part, which a phone does and Robolectric does not: it starts and binds the music
 * service, starts Main, draws the view once a frame, and sends keys and touches to it.
 */
public class Host {
	public final PlayerBindService service;
	public final ActivityController<Main> controller;
	public final Main main;
	private final Bitmap screen;
	// the MediaPlayers created since this host started
	public final AtomicInteger mediaPlayers = new AtomicInteger();

	public Host() {
		// Any media source reports a length of 60000 ms and prepares without delay.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
		// as Android: a MediaPlayer call in the wrong state fails
		ShadowMediaPlayer.setCreateListener((player, shadow) -> {
			mediaPlayers.incrementAndGet();
			shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
		});
		// as in a new process: the music service of a start before is gone, and nothing is bound yet
		if (Global.sHandle != null)
			Global.sHandle.destroy();
		Global.sHandle = null;
		Application app = RuntimeEnvironment.getApplication();
		Intent intent = new Intent(app, PlayerBindService.class);
		// Started first, as on a phone, so the later bind finds the service running.
		service = Robolectric.buildService(PlayerBindService.class, intent).create().startCommand(0, 1).get();
		// A bind from Main then gets this service's binder.
		shadowOf(app).setComponentNameAndServiceForBindService(
				new ComponentName(app, PlayerBindService.class), service.onBind(intent));
		shadowOf(app).setUnbindServiceCallsOnServiceDisconnected(false); // as Android: only when the service dies
		controller = Robolectric.buildActivity(Main.class).setup();
		main = controller.get();
		// the MIDlet starts on its own thread: wait for its canvas to be on the activity
		for (int i = 0; i < 1000 && (main.display.getCurrent() == null || Global.view.getParent() == null); i++) {
			// Waits at most 1000 rounds of 10 ms, about ten seconds, then the constructor goes on.
			idle();
			LockSupport.parkNanos(10000000); // real time, not Robolectric's clock
		}
		screen = Bitmap.createBitmap(Global.screenW, Global.screenH, Bitmap.Config.ARGB_8888);
	}

	public MainCanvas canvas() {
		return (MainCanvas) main.display.getCurrent();
	}

	public void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Each frame runs posted work, draws the view, runs what the draw posted, then completes any
	 * finish. It stops once the activity is destroyed.
	 */
	public void frames(int n) {
		for (int i = 0; i < n && !main.isDestroyed(); i++) {
			idle();
			// A new Canvas on the same bitmap each time, so pixel() reads the last frame.
			Global.view.draw(new Canvas(screen));
			idle();
			finishIfAsked();
		}
	}

	public void key(int keyCode) {
		// Down then up, so the game sees a full press and release.
		main.onKeyDown(keyCode, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
		main.onKeyUp(keyCode, new KeyEvent(KeyEvent.ACTION_UP, keyCode));
		finishIfAsked();
	}

	// a key, then the frame that reads it, as often as asked
	public void press(int keyCode, int times) {
		for (int i = 0; i < times; i++) {
			key(keyCode);
			frames(1);
		}
	}

	// logo and cover, then a key: the main menu
	public void toMenu() {
		frames(45);
		key(KeyEvent.KEYCODE_5);
		frames(2);
	}

	public void newGame() {
		toMenu();
		newGameFromMenu();
	}

	// "new game" selected in the menu, through loading and the stage card, to the first frames of the run
	public void newGameFromMenu() {
		key(KeyEvent.KEYCODE_DPAD_CENTER);
		// 35 frames of loading, a key past the stage card, then 15 frames so that play has begun.
		frames(35);
		key(KeyEvent.KEYCODE_5);
		frames(15);
	}

	public void tap(int x, int y) {
		long t = SystemClock.uptimeMillis();
		Global.view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		Global.view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
		finishIfAsked();
	}

	// Robolectric only marks a finishing activity: the host takes it the rest of the way
	public void finishIfAsked() {
		// Pause, stop, destroy is the order in which Android takes an activity down.
		if (main.isFinishing() && !main.isDestroyed())
			controller.pause().stop().destroy();
	}

	// what the game shows: its state, stage, score, lives, hp, where the player is, fire, and the music player's state
	public String status() {
		MainCanvas mc = canvas();
		return "state " + mc.getState() + " stage " + GameCanvas.stage + " score " + GameCanvas.gameScore
				+ " lives " + GameCanvas.playerLife
				+ (GameCanvas.playerUnit == null ? "" : " hp " + GameCanvas.playerUnit.unitHp + " at "
						+ GameCanvas.playerUnit.X_X100 / 100 + "," + GameCanvas.playerUnit.Y_X100 / 100)
				+ " fire " + (GameCanvas.playerFire ? "on" : "off")
				+ " music " + (mc.sound == null ? "none" : "" + mc.sound.getState())
				+ (main.isDestroyed() ? " (activity destroyed)" : "");
	}

	public int pixel(int x, int y) {
		// Alpha is dropped so tests can compare plain 0xRRGGBB values.
		return screen.getPixel(x, y) & 0xffffff;
	}

	public void save(String path) throws IOException {
		FileOutputStream out = new FileOutputStream(path);
		// PNG is lossless, so the quality of 100 has no effect.
		screen.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
	}
}
