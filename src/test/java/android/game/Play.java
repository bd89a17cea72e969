package android.game;

import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * Starts the game and plays the steps of -Dkeys: a number draws that many frames, a name of a
 * KeyEvent constant (KEYCODE_5) presses and releases that key, X,Y taps the screen, and RESTART
 * starts the app again. Prints what the game shows after each step; saves target/screen.png.
 */
@RunWith(GameRunner.class)
public class Play {

	@Test
	public void play() throws Exception {
		Host host = new Host();
		System.out.println("start -> " + host.status());
		for (String step : System.getProperty("keys", "").trim().split("\\s+")) {
			if (step.isEmpty())
				continue;
			if (step.matches("\\d+")) {
				host.frames(Integer.parseInt(step));
			} else if (step.contains(",")) {
				String[] xy = step.split(",");
				host.tap(Integer.parseInt(xy[0]), Integer.parseInt(xy[1]));
			} else if (step.equals("RESTART")) {
				host.controller.pause().stop().destroy();
				host = new Host();
			} else {
				host.key(KeyEvent.class.getField(step).getInt(null));
			}
			System.out.println(step + " -> " + host.status());
			if (host.main.isDestroyed())
				break;
		}
		host.save("target/screen.png");
	}
}
