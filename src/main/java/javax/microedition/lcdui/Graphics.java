package javax.microedition.lcdui;

import android.graphics.Paint;

public class Graphics {
	public static final int HCENTER = 1;
	public static final int VCENTER = 2;
	public static final int LEFT = 4;
	public static final int RIGHT = 8;
	public static final int TOP = 16;
	public static final int BOTTOM = 32;
	public static final int BASELINE = 64;

	private android.graphics.Canvas canvas;
	private Paint paint = new Paint();
	private Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
	private int tx, ty;
	/**
	 * The save count from setAG. setClip restores to it so each clip starts again from the
	 * canvas's own.
	 */
	private int clipSave;

	public Graphics(android.graphics.Canvas canvas) {
		this.canvas = canvas;
	}

	// a new frame: the canvas of this draw, no translation
	public void setAG(android.graphics.Canvas canvas) {
		// Must run at the start of every draw, before setClip, because clipSave belongs to this
		// canvas.
		this.canvas = canvas;
		tx = ty = 0;
		clipSave = canvas.save();
	}

	public void translate(int x, int y) {
		tx += x;
		ty += y;
	}

	// J2ME's clip replaces the last one: go back to the canvas's own clip, then narrow that
	public void setClip(int x, int y, int width, int height) {
		canvas.restoreToCount(clipSave);
		clipSave = canvas.save();
		canvas.clipRect(x + tx, y + ty, x + tx + width, y + ty + height);
	}

	public void setColor(int rgb) {
		// J2ME colours have no alpha, so the colour is forced opaque.
		paint.setColor(0xff000000 | rgb);
	}

	public void setColor(int red, int green, int blue) {
		// Each part must be 0 to 255 or it spills into the next: 255, 200, 0 gives 0xffc800.
		setColor(red << 16 | green << 8 | blue);
	}

	public void setFont(Font font) {
		this.font = font;
	}

	public Font getFont() {
		return font;
	}

	public void fillRect(int x, int y, int width, int height) {
		canvas.drawRect(x + tx, y + ty, x + tx + width, y + ty + height, paint);
	}

	public void drawImage(Image img, int x, int y, int anchor) {
		int w = img.getWidth(), h = img.getHeight();
		// HCENTER wins over RIGHT and VCENTER over BOTTOM. Without either flag the point is the
		// left or top edge.
		x -= (anchor & HCENTER) != 0 ? w / 2 : (anchor & RIGHT) != 0 ? w : 0;
		y -= (anchor & VCENTER) != 0 ? h / 2 : (anchor & BOTTOM) != 0 ? h : 0;
		canvas.drawBitmap(img.bitmap, x + tx, y + ty, null);
	}

	public void drawString(String str, int x, int y, int anchor) {
		Paint p = font.paint;
		// The font has its own paint, so the colour is copied over on every call.
		p.setColor(paint.getColor());
		Paint.FontMetrics fm = p.getFontMetrics();
		int w = font.stringWidth(str);
		x -= (anchor & HCENTER) != 0 ? w / 2 : (anchor & RIGHT) != 0 ? w : 0;
		// Android draws text from the baseline. BOTTOM lifts it by the descent, and TOP or no flag
		// lowers it by the ascent, which Android gives as a negative number.
		float base = (anchor & BASELINE) != 0 ? y : (anchor & BOTTOM) != 0 ? y - fm.descent : y - fm.ascent;
		canvas.drawText(str, x + tx, base + ty, p);
	}

	public void drawChar(char ch, int x, int y, int anchor) {
		drawString(String.valueOf(ch), x, y, anchor);
	}
}
