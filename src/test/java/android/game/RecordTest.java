package android.game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.KeyEvent;

import javax.microedition.rms.RecordStore;

import org.junit.Test;
import org.junit.runner.RunWith;

// the high score saved in the record store "rank", and the record store itself
@RunWith(GameRunner.class)
public class RecordTest {

	@Test
	public void aHighScoreTakesANameAndIsThereAfterARestart() {
		Host host = new Host();
		host.newGame();
		host.frames(10);
		GameCanvas.gameScore = 6000;
		GameCanvas.playerLife = 1;
		GameCanvas.playerBeHurted((byte) 100);
		host.frames(90);
		MainCanvas mc = host.canvas();
		assertEquals(GameCanvas.STATE_GAMEOVER, mc.getState());
		int[] keys = { KeyEvent.KEYCODE_0, // on to the name entry
				KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_5, // B
				KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_CENTER, // C
				KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_DPAD_LEFT,
				KeyEvent.KEYCODE_L, // the 28th cell steps back
				KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_DOWN,
				KeyEvent.KEYCODE_5, // I
				KeyEvent.KEYCODE_R }; // save
		for (int key : keys) {
			host.press(key, 1);
			if (key == KeyEvent.KEYCODE_0)
				assertEquals(GameCanvas.STATE_INPUTNAME, mc.getState());
		}
		assertEquals(GameCanvas.STATE_RANK, mc.getState());
		assertEquals("BI_", mc.name[3]);
		assertEquals(6000, mc.score[3]);

		host.controller.pause().stop().destroy();
		mc = new Host().canvas();
		assertEquals("BI_", mc.name[3]);
		assertEquals(6000, mc.score[3]);
		assertEquals(5000, mc.score[4]);
	}

	@Test
	public void recordsAreAddedReadSetDeletedAndCounted() throws Exception {
		new Host();
		RecordStore rs = RecordStore.openRecordStore("test", true);
		assertEquals("test.rs", rs.getName());
		assertEquals(1, rs.addRecord(new byte[] { 1 }, 0, 1));
		assertEquals(2, rs.addRecord(new byte[] { 2, 2 }, 0, 2));
		assertEquals(3, rs.addRecord(new byte[] { 3 }, 0, 1));
		assertEquals(3, rs.getNumRecords());
		assertArrayEquals(new byte[] { 2, 2 }, rs.getRecord(2));
		assertArrayEquals(new byte[] { 3 }, rs.getRecord(3));
		rs.setRecord(2, new byte[] { 5, 6, 7 }, 0, 3);
		assertArrayEquals(new byte[] { 5, 6, 7 }, rs.getRecord(2));
		assertArrayEquals(new byte[] { 1 }, rs.getRecord(1));
		rs.deleteRecord(1);
		assertEquals(2, rs.getNumRecords());
		assertNull(rs.getRecord(1));
		assertArrayEquals(new byte[] { 3 }, rs.getRecord(3));
		// an add after a delete takes the id after the last one, not the count
		assertEquals(4, rs.addRecord(new byte[] { 4 }, 0, 1));
		assertArrayEquals(new byte[] { 4 }, rs.getRecord(4));
		assertArrayEquals(new byte[] { 3 }, rs.getRecord(3));
		assertEquals(3, rs.getNumRecords());

		// a missing id: nothing to read, nothing set or deleted
		assertNull(rs.getRecord(9));
		rs.setRecord(9, new byte[] { 9 }, 0, 1);
		rs.deleteRecord(9);
		assertEquals(3, rs.getNumRecords());
		// every record deleted, then an add: the head is not written again
		rs.deleteRecord(2);
		rs.deleteRecord(3);
		rs.deleteRecord(4);
		assertEquals(0, rs.getNumRecords());
		assertEquals(1, rs.addRecord(new byte[] { 8, 8 }, 0, 2));
		assertArrayEquals(new byte[] { 8, 8 }, rs.getRecord(1));
		assertEquals(1, rs.getNumRecords());
		// a part of an array, from its offset
		assertEquals(2, rs.addRecord(new byte[] { 0, 6, 6, 0 }, 1, 2));
		assertArrayEquals(new byte[] { 6, 6 }, rs.getRecord(2));
		rs.setRecord(2, new byte[] { 0, 0, 7, 7 }, 2, 1);
		assertArrayEquals(new byte[] { 7 }, rs.getRecord(2));
		rs.closeRecordStore();

		RecordStore.deleteRecordStore("test");
		assertEquals(0, RecordStore.openRecordStore("test", true).getNumRecords());
	}
}
