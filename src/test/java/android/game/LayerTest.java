package android.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.com.view.ADDCanvas;
import android.graphics.Bitmap;
import android.view.KeyEvent;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Test;
import org.junit.runner.RunWith;

// the J2ME layer's rules the game rests on
@RunWith(GameRunner.class)
public class LayerTest {

	@Test
	public void androidKeysBecomeTheGameActionsTheGameReads() {
		MainCanvas mc = new Host().canvas();
		int[][] actions = { { KeyEvent.KEYCODE_DPAD_UP, -1 }, { KeyEvent.KEYCODE_2, -1 },
				{ KeyEvent.KEYCODE_DPAD_DOWN, -2 }, { KeyEvent.KEYCODE_8, -2 },
				{ KeyEvent.KEYCODE_DPAD_LEFT, -3 }, { KeyEvent.KEYCODE_4, -3 },
				{ KeyEvent.KEYCODE_DPAD_RIGHT, -4 }, { KeyEvent.KEYCODE_6, -4 },
				{ KeyEvent.KEYCODE_DPAD_CENTER, -5 }, { KeyEvent.KEYCODE_K, -5 }, { KeyEvent.KEYCODE_5, -5 },
				{ KeyEvent.KEYCODE_L, 0 }, { KeyEvent.KEYCODE_R, 0 }, { KeyEvent.KEYCODE_9, 0 },
				{ KeyEvent.KEYCODE_1, 0 }, { KeyEvent.KEYCODE_S, 0 }, { KeyEvent.KEYCODE_O, 0 } };
		for (int[] a : actions)
			assertEquals("key " + a[0], a[1], mc.getGameAction(ADDCanvas.keyMapFromAndroidToJ2me(a[0])));
	}

	private static boolean drawn(Bitmap b, int x, int y) {
		return b.getPixel(x, y) != 0;
	}

	@Test
	public void clipReplacesTheLastAnchorsPlaceImagesAndSpritesDrawOneFrame() throws Exception {
		new Host();
		Bitmap b = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
		Graphics g = new Graphics(null);
		g.setAG(new android.graphics.Canvas(b));
		g.setColor(0xffffff);
		g.setClip(0, 0, 10, 10);
		g.setClip(0, 0, 100, 100);
		g.fillRect(20, 20, 2, 2);
		assertTrue(drawn(b, 20, 20));

		Image bomb = Image.createImage("/havebomb.png"); // 12x12
		b.eraseColor(0);
		g.drawImage(bomb, 50, 50, Graphics.HCENTER | Graphics.BOTTOM);
		assertTrue(drawn(b, 44, 38) && drawn(b, 55, 49));
		assertTrue(!drawn(b, 43, 38) && !drawn(b, 44, 50) && !drawn(b, 56, 49));
		b.eraseColor(0);
		g.drawImage(bomb, 50, 50, Graphics.RIGHT | Graphics.BOTTOM);
		assertTrue(drawn(b, 38, 38) && drawn(b, 49, 49) && !drawn(b, 50, 49));
		b.eraseColor(0);
		g.drawImage(bomb, 50, 50, Graphics.HCENTER | Graphics.VCENTER);
		assertTrue(drawn(b, 44, 44) && drawn(b, 55, 55) && !drawn(b, 56, 56));

		// a sheet of 4 frames of 16x16: one frame shows, the others are clipped away
		MyImage sheet = new MyImage("/enemy_bullet2.png", 4, 8, 8);
		b.eraseColor(0);
		g.translate(10, 0);
		sheet.drawImageFrameAt(2, g, 40, 50);
		assertTrue(drawn(b, 42, 42) && drawn(b, 57, 57));
		assertTrue(!drawn(b, 42, 41) && !drawn(b, 42, 58) && !drawn(b, 41, 42));
	}

	@Test
	public void helpTextWrapsToTheWidthAndAtLineBreaks() {
		new Host();
		final List<String> lines = new ArrayList<String>();
		Graphics g = new Graphics(null) {
			public void drawString(String str, int x, int y, int anchor) {
				lines.add(str);
			}
		};
		String text = GameData.getStr(GameData.STR_ID_HELPMORE);
		int y = GameTool.AjustDrawString(g, text, 230, 10, 0, 15, 20);
		assertEquals(15 * lines.size(), y);
		StringBuilder joined = new StringBuilder();
		for (String line : lines) {
			assertTrue(line, g.getFont().stringWidth(line) <= 230 && line.indexOf('\n') < 0);
			joined.append(line);
		}
		assertEquals(text.replace("\n", ""), joined.toString());
		assertTrue(lines.size() > text.split("\n").length); // the long lines were wrapped
	}
}
