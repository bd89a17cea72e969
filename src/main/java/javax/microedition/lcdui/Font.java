package javax.microedition.lcdui;

import android.graphics.Paint;

public class Font {
	public static final int FACE_SYSTEM = 0;
	public static final int STYLE_PLAIN = 0;
	public static final int SIZE_SMALL = 8;
	public static final int SIZE_MEDIUM = 0;
	public static final int SIZE_LARGE = 16;

	/**
	 * Each Font owns its paint, and Graphics.drawString copies the current colour into it.
	 */
	final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	private Font(int size) {
		// Pixel sizes are 12 for small, 16 for large and 14 for anything else. Face and style are
		// ignored.
		paint.setTextSize(size == SIZE_SMALL ? 12 : size == SIZE_LARGE ? 16 : 14);
	}

	public static Font getFont(int face, int style, int size) {
		return new Font(size);
	}

	public int charWidth(char ch) {
		return stringWidth(String.valueOf(ch));
	}

	public int stringWidth(String str) {
		return (int) paint.measureText(str);
	}
}
