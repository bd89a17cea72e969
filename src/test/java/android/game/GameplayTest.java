package android.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.sgwsgnz.com.service.PlayerBindService;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

// play, stage clear and win, death and game over, rank, pause, help, exit
@RunWith(GameRunner.class)
public class GameplayTest {

	@Test
	public void playerMovesInsideItsBoundsShootsBombsAndLevelsUp() {
		Host host = new Host();
		host.newGame();
		assertEquals(5, GameCanvas.playerUnit.State); // flying in
		host.frames(10);
		Unit player = GameCanvas.playerUnit;
		// 4 is UNIT_STATE_CTRL, so the player now answers keys.
		assertEquals(4, player.State);
		int x = player.X_X100, y = player.Y_X100;
		host.press(KeyEvent.KEYCODE_DPAD_UP, 1); // already at the top
		assertEquals(y, player.Y_X100);
		host.press(KeyEvent.KEYCODE_8, 2);
		// Each press of 8 moves the player down 800, that is 8 pixels, so two presses give 1600.
		assertEquals(y + 1600, player.Y_X100);
		host.press(KeyEvent.KEYCODE_6, 1);
		assertEquals(x + 800, player.X_X100);
		host.press(KeyEvent.KEYCODE_4, 20);
		// Twenty presses of 4 stop at X_X100 2000, the left bound, 20 pixels in.
		assertEquals(2000, player.X_X100);

		host.press(KeyEvent.KEYCODE_5, 1);
		// 5 turns fire on, and the D-pad centre, the other fire key, turns it off again.
		assertTrue(GameCanvas.playerFire);
		host.press(KeyEvent.KEYCODE_DPAD_CENTER, 1);
		assertFalse(GameCanvas.playerFire);

		host.press(KeyEvent.KEYCODE_1, 1);
		host.press(KeyEvent.KEYCODE_3, 2);
		// Keys 1 and 3 change the bullet level, here to 2.
		assertEquals(2, GameCanvas.playerBulletLevel);

		host.frames(10); // the first team comes in
		assertTrue(GameCanvas.gameEnemys > 0);
		Unit enemy = null;
		// State 1 is UNIT_STATE_MOVE; the last such enemy is the one taken.
		for (Unit u : GameCanvas.enemyUnits)
			if (u != null && u.State == 1)
				enemy = u;
		int hp = enemy.unitHp;
		host.press(KeyEvent.KEYCODE_9, 1);
		// 9 drops a bomb, so START_BOMB 5 becomes 4.
		assertEquals(4, GameCanvas.gameBombs);
		assertTrue(GameCanvas.bombTime > 0);
		// State 6 is UNIT_STATE_BURST, for an enemy the bomb has already finished.
		assertTrue(enemy.unitHp < hp || enemy.State == 6);
		host.frames(10);
		assertTrue(GameCanvas.gameScore > 0);
		// x 40 is the left edge of the 240-wide game on the screen.
		assertEquals(0xfff5af, host.pixel(40 + 31, 20)); // the hp bar
		assertEquals(0xffc800, host.pixel(40 + 3, 298)); // a bomb left
	}

	@Test
	public void aBombClearsTheEnemyBulletsInFlight() {
		Host host = new Host();
		host.newGame();
		host.frames(10);
		Bullet shot = new Bullet(20000, 20000, (byte) 5, (byte) 1, 500, 180, false); // a boss's, flying left
		GameCanvas.enemyBullets[39] = shot;
		// Kept in step with the filled slots, as the game's own count is.
		GameCanvas.gameEnemyBullets++;
		host.frames(1);
		// A frame alone does not remove it, so the bomb below is what clears it.
		assertSame(shot, GameCanvas.enemyBullets[39]);
		host.press(KeyEvent.KEYCODE_9, 1);
		int live = 0;
		for (Bullet b : GameCanvas.enemyBullets) {
			assertNotSame(shot, b);
			if (b != null)
				live++;
		}
		// After the bomb the count still matches the filled slots.
		assertEquals(GameCanvas.gameEnemyBullets, live);
	}

	// all teams of the stage gone, as the game counts them
	private static void clearStage(MainCanvas mc) {
		for (int i = 0; i < GameCanvas.enemyUnits.length; i++)
			GameCanvas.enemyUnits[i] = null;
		GameCanvas.gameEnemys = 0;
		mc.isAddEnemys = false;
		// A team id past the last team means no team is left to send.
		mc.enemysTeamId = (byte) GameCanvas.thisStageTeams.length;
	}

	@Test
	public void clearedStagesLeadToTheNextStageThenTheWin() {
		Host host = new Host();
		host.newGame();
		MainCanvas mc = host.canvas();
		for (int stage = 2; stage <= 3; stage++) {
			clearStage(mc);
			host.frames(60); // the player flies out, then the black wipe
			assertEquals(GameCanvas.STATE_STAGEPASS, mc.getState());
			host.key(KeyEvent.KEYCODE_5);
			host.frames(15);
			assertEquals(GameCanvas.STATE_GAMERUN, mc.getState());
			assertEquals(stage, GameCanvas.stage);
			// The new stage's map data is in place.
			assertEquals(GameData.StageMapData[stage - 1][3], mc.mapMoveData[1][1]);
			assertEquals(GameData.getTeamResAtStage(stage).length, GameCanvas.thisStageTeams.length);
		}
		clearStage(mc);
		host.frames(60);
		// After stage 3, which is MaxStage, clearing the stage leads to the win screen.
		assertEquals(GameCanvas.STATE_WIN, mc.getState());
	}

	@Test
	public void deathCostsALifeAndTheLastOneEndsTheGame() {
		Host host = new Host();
		host.newGame();
		host.frames(10);
		MainCanvas mc = host.canvas();
		// 100 damage is far over the player's 20 hp, so it bursts into state 6.
		GameCanvas.playerBeHurted((byte) 100);
		assertEquals(6, GameCanvas.playerUnit.State);
		host.frames(60);
		// START_LIFE 6 less the one life lost.
		assertEquals(5, GameCanvas.playerLife);
		assertEquals(5, GameCanvas.playerUnit.State); // a new player flies in
		assertEquals(20, GameCanvas.playerUnit.unitHp);

		GameCanvas.playerLife = 1;
		// Twenty frames let the new player fly in before the last hit.
		host.frames(20);
		GameCanvas.playerBeHurted((byte) 100);
		host.frames(90);
		assertEquals(GameCanvas.STATE_GAMEOVER, mc.getState());
		host.press(KeyEvent.KEYCODE_0, 1);
		assertEquals(GameCanvas.STATE_MENU, mc.getState()); // no score to rank
	}

	@Test
	public void rankScreenShowsFiveNamesAndGoesBack() {
		Host host = new Host();
		host.toMenu();
		// Menu item 2 is the rank screen.
		host.press(KeyEvent.KEYCODE_DPAD_DOWN, 2);
		host.press(KeyEvent.KEYCODE_DPAD_CENTER, 1);
		host.frames(1);
		MainCanvas mc = host.canvas();
		assertEquals(GameCanvas.STATE_RANK, mc.getState());
		assertEquals(0x503296, host.pixel(40 + 25, 15)); // rank.png
		assertEquals("AAA", mc.name[4]);
		host.press(KeyEvent.KEYCODE_R, 1);
		assertEquals(GameCanvas.STATE_MENU, mc.getState());
	}

	@Test
	public void pauseResumesOrGoesToTheMenuWhereContinueResumes() {
		Host host = new Host();
		host.toMenu();
		MainCanvas mc = host.canvas();
		host.press(KeyEvent.KEYCODE_DPAD_DOWN, 1);
		host.press(KeyEvent.KEYCODE_DPAD_CENTER, 1);
		assertEquals(GameCanvas.STATE_CONTINUE, mc.getState()); // no game yet
		host.press(KeyEvent.KEYCODE_L, 1);
		assertEquals(GameCanvas.STATE_MENU, mc.getState());

		host.press(KeyEvent.KEYCODE_DPAD_UP, 1);
		host.newGameFromMenu();
		host.frames(15);
		GameCanvas.gameScore = 1234;
		// R pauses and R again resumes; then R followed by L goes to the menu.
		host.press(KeyEvent.KEYCODE_R, 1);
		assertEquals(GameCanvas.STATE_PAUSE, mc.getState());
		host.press(KeyEvent.KEYCODE_R, 1);
		assertEquals(GameCanvas.STATE_GAMERUN, mc.getState());
		host.press(KeyEvent.KEYCODE_R, 1);
		host.press(KeyEvent.KEYCODE_L, 1);
		assertEquals(GameCanvas.STATE_MENU, mc.getState());
		// The cursor rests on item 1, continue, so the centre key resumes the game.
		assertEquals(1, mc.mainItemID);
		host.press(KeyEvent.KEYCODE_DPAD_CENTER, 1);
		assertEquals(GameCanvas.STATE_GAMERUN, mc.getState());
		// Continuing keeps the run, score included.
		assertEquals(1234, GameCanvas.gameScore);

		host.controller.pause(); // the activity leaves the screen
		assertEquals(GameCanvas.STATE_PAUSE, mc.getState());
	}

	@Test
	public void helpShowsItsTextAndGoesBack() {
		Host host = new Host();
		host.toMenu();
		// Up twice from item 0 wraps round to item 4, help.
		host.press(KeyEvent.KEYCODE_DPAD_UP, 2);
		host.press(KeyEvent.KEYCODE_DPAD_CENTER, 1);
		host.frames(1);
		MainCanvas mc = host.canvas();
		assertEquals(GameCanvas.STATE_HELP, mc.getState());
		int text = 0;
		// x 40 to 280 spans the 240-wide game area.
		for (int x = 40; x < 280; x++)
			if (host.pixel(x, 36) != 0)
				text++;
		assertTrue(text > 0); // a line of the help text on black
		host.press(KeyEvent.KEYCODE_R, 1);
		assertEquals(GameCanvas.STATE_MENU, mc.getState());
	}

	@Test
	public void exitFinishesTheActivityAndStopsTheMusicService() {
		Host host = new Host();
		host.toMenu();
		// Up once from item 0 wraps round to item 5, exit.
		host.press(KeyEvent.KEYCODE_DPAD_UP, 1);
		host.press(KeyEvent.KEYCODE_DPAD_CENTER, 1);
		assertTrue(host.main.isDestroyed());
		// Exit also stops the music service, not only the activity.
		Intent stopped = shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService();
		assertEquals(PlayerBindService.class.getName(), stopped.getComponent().getClassName());
	}
}
