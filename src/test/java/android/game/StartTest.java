/*
 * Each test builds a fresh Host, steps the game a set number of frames or presses keys, then
 * checks the MainCanvas state and, in places, a screen pixel. The frame counts are timing rules:
 * the logo runs 40 frames before the cover, loading runs 34 frames to the stage card, and the
 * black screen runs 40 frames before play.
 */
package android.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.com.global.Global;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;

// start, cover, main menu, new game
@RunWith(GameRunner.class)
public class StartTest {

	@Test
	public void startShowsTheLogoThenTheCover() {
		Host host = new Host();
		assertSame(host.main, Global.view.getContext());
		assertNotNull(Global.view.getParent());
		assertSame(Global.sHandle, host.service.onBind(null));
		host.frames(1);
		assertEquals(GameCanvas.STATE_LOGO, host.canvas().getState());
		assertEquals(0x005ab4, host.pixel(160, 160)); // logo0.png, centred in the 240 wide game
		host.frames(39);
		assertEquals(GameCanvas.STATE_COVER, host.canvas().getState());
		host.frames(1);
		assertEquals(0x143c78, host.pixel(160, 160)); // cover.png
	}

	@Test
	public void anyKeyOnTheCoverOpensTheMenuAndRightSoftExits() {
		Host host = new Host();
		// 45 frames puts the game past the 40 frame logo and onto the cover.
		host.frames(45);
		host.press(KeyEvent.KEYCODE_0, 1);
		assertEquals(GameCanvas.STATE_MENU, host.canvas().getState());

		host = new Host();
		host.frames(45);
		// KEYCODE_R acts as the right soft key, which on the cover closes the activity.
		host.key(KeyEvent.KEYCODE_R);
		assertTrue(host.main.isDestroyed());
	}

	@Test
	public void menuSelectionWrapsAndFireSelects() {
		Host host = new Host();
		host.toMenu();
		MainCanvas mc = host.canvas();
		assertEquals(0, mc.mainItemID);
		host.press(KeyEvent.KEYCODE_DPAD_UP, 1);
		// Up from the first item wraps to the last, so the menu holds six items, 0 to 5.
		assertEquals(5, mc.mainItemID);
		host.press(KeyEvent.KEYCODE_2, 1);
		// KEYCODE_2 acts as up and KEYCODE_8 as down, so down then 8 goes 4, 5, then wraps to 0.
		assertEquals(4, mc.mainItemID);
		host.press(KeyEvent.KEYCODE_DPAD_DOWN, 1);
		host.press(KeyEvent.KEYCODE_8, 1);
		assertEquals(0, mc.mainItemID);
		host.press(KeyEvent.KEYCODE_DPAD_DOWN, 1);
		host.press(KeyEvent.KEYCODE_DPAD_DOWN, 1);
		// Two downs reach item 2, and KEYCODE_L selects it, which opens the rank screen.
		host.press(KeyEvent.KEYCODE_L, 1);
		assertEquals(GameCanvas.STATE_RANK, mc.getState());
	}

	@Test
	public void newGameLoadsShowsTheStageCardAndRuns() {
		Host host = new Host();
		host.toMenu();
		host.press(KeyEvent.KEYCODE_DPAD_CENTER, 1);
		MainCanvas mc = host.canvas();
		assertEquals(GameCanvas.STATE_LODING, mc.getState());
		host.frames(5);
		// The pixel checked lies 71 pixels into a bar that starts at x 40.
		assertEquals(0xffffff, host.pixel(40 + 71, 102)); // the loading bar
		host.frames(29);
		assertEquals(GameCanvas.STATE_STAGEPASS, mc.getState());
		assertEquals(0xc8b43c, host.pixel(160, 160)); // stage1.png
		// Any fire key leaves the stage card for a black screen.
		host.press(KeyEvent.KEYCODE_5, 1);
		assertEquals(GameCanvas.STATE_BLACK, mc.getState());
		host.frames(40);
		assertEquals(GameCanvas.STATE_GAMERUN, mc.getState());
		assertEquals(1, GameCanvas.stage);
		assertTrue(GameCanvas.gameEnemys > 0);
	}
}
