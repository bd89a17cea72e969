package javax.microedition.lcdui;

import android.com.global.Global;

/**
 * J2ME Canvas on Android. Screen size and repaints come from Global, not from this object.
 */
public abstract class Canvas extends Displayable {
	/**
	 * These codes are the ASCII codes of '5', '6' and '8'.
	 */
	public static final int KEY_NUM5 = 53;
	public static final int KEY_NUM6 = 54;
	public static final int KEY_NUM8 = 56;

	protected abstract void paint(Graphics g);

	protected void keyPressed(int keyCode) {
	}

	protected void keyReleased(int keyCode) {
	}

	protected void keyRepeated(int keyCode) {
	}

	protected void showNotify() {
	}

	protected void hideNotify() {
	}

	protected void sizeChanged(int w, int h) {
	}

	// ADDCanvas, the Android view, hands its draws, keys and changes on through these
	public void sy_Invoke_Paint(Graphics g) {
		paint(g);
	}

	public void sy_Invoke_KeyPressed(int keyCode) {
		keyPressed(keyCode);
	}

	public void sy_Invoke_KeyReleased(int keyCode) {
		keyReleased(keyCode);
	}

	public void sy_Invoke_KeyRepeated(int keyCode) {
		keyRepeated(keyCode);
	}

	public void sy_Invoke_SizeChange(int w, int h) {
		sizeChanged(w, h);
	}

	public void sy_Invoke_ShowNotify() {
		showNotify();
	}

	public void sy_Invoke_HideNotify() {
		hideNotify();
	}

	/**
	 * True only while Display holds this as its current screen.
	 */
	public boolean isShown() {
		return Global.main.display.getCurrent() == this;
	}

	public void repaint() {
		// This only posts an invalidate, so any thread may call it; the draw happens later.
		Global.view.postInvalidate();
	}

	// the view draws on Android's own thread, when it gets to it
	public void serviceRepaints() {
	}

	public void setFullScreenMode(boolean mode) {
	}

	public int getWidth() {
		return Global.screenW;
	}

	public int getHeight() {
		return Global.screenH;
	}

	// game actions as the game reads them: -1 up, -2 down, -3 left, -4 right, -5 fire;
	// the D-pad's codes are their own actions, and the phone keys 2, 8, 4, 6 and 5 stand for them
	public int getGameAction(int keyCode) {
		switch (keyCode) {
		case -1:
		case -2:
		case -3:
		case -4:
		case -5:
			return keyCode;
		case '2':
			return -1;
		case '8':
			return -2;
		case '4':
			return -3;
		case '6':
			return -4;
		case '5':
			return -5;
		}
		// Any other key has no game action.
		return 0;
	}
}
