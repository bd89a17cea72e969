/*
 * Tests tap the touch pad drawn below the 320 high game area, where each button is handled as the
 * key it shows, and wire a TextBoxView to a TextBox. The player's moves are read from its X_X100
 * and Y_X100 fields, and the soft keys change the canvas state. The text box test checks that an
 * OK click hands its Command and the box to the listener and empties the view.
 */
package android.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.com.global.Global;
import android.com.view.TextBoxView;
import android.widget.Button;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;

import org.junit.Test;
import org.junit.runner.RunWith;

// the touch pad below the game, and the text box view
@RunWith(GameRunner.class)
public class TouchTest {

	/**
	 * The extra frame lets the game act on the tapped key before the test reads its state.
	 */
	private static void tap(Host host, int x, int y) {
		host.tap(x, y);
		host.frames(1);
	}

	@Test
	public void touchPadButtonsActAsTheirKeys() {
		Host host = new Host();
		host.newGame();
		host.frames(10);
		Unit player = GameCanvas.playerUnit;
		int x = player.X_X100, y = player.Y_X100;
		tap(host, 160, 395); // centre
		assertTrue(GameCanvas.playerFire);
		tap(host, 160, 430); // down
		tap(host, 200, 395); // right
		// Each arrow tap moves the player 800 in these units.
		assertEquals(y + 800, player.Y_X100);
		assertEquals(x + 800, player.X_X100);
		tap(host, 120, 395); // left
		tap(host, 160, 355); // up
		// Left then up undo the earlier right and down, so both coordinates come back exactly.
		assertEquals(y, player.Y_X100);
		assertEquals(x, player.X_X100);
		tap(host, 265, 455); // 9
		assertEquals(4, GameCanvas.gameBombs);
		tap(host, 255, 335); // right soft
		assertEquals(GameCanvas.STATE_PAUSE, host.canvas().getState());
		// The left soft key on the pause screen leads back to the main menu.
		tap(host, 60, 335); // left soft
		assertEquals(GameCanvas.STATE_MENU, host.canvas().getState());
	}

	@Test
	public void textBoxViewHandsAClickToItsTextBoxsListener() {
		new Host();
		final Object[] got = new Object[2];
		TextBox box = new TextBox();
		box.setCommandListener(new CommandListener() {
			public void commandAction(Command c, Displayable d) {
				got[0] = c;
				got[1] = d;
			}
		});
		TextBoxView view = new TextBoxView(Global.main, box, "Your name:", "AAA");
		Button ok = new Button(Global.main);
		// Type 4 is the MIDP OK command type and type 2 is BACK.
		Command okCommand = new Command("OK", 4, 1);
		ok.setTag(okCommand);
		view.addLeftCom(ok);
		Button back = new Button(Global.main);
		back.setTag(new Command("Back", 2, 1));
		view.addRightCom(back);
		Global.main.setContentView(view);
		// The view holds four children, with the shared edit text Global.et at index 1.
		assertEquals(4, view.getChildCount());
		assertSame(Global.et, view.getChildAt(1));
		assertEquals("AAA", view.getText());
		view.setText("BOB");

		ok.performClick();
		assertSame(okCommand, got[0]);
		assertSame(box, got[1]);
		// setText writes into Global.et, so the clicked text stays there after the view clears its
		// children.
		assertEquals("BOB", Global.et.getText().toString());
		assertEquals(0, view.getChildCount());
	}
}
