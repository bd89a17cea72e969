/*
 * Draws text wrapped to a pixel width, one line per loop, with ChangLine finding where each line
 * breaks by using the current font's character widths.
 */
package android.game;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class GameTool {

	public GameTool() {}

	/**
	 * Returns the y after the last drawn line, with y advanced by yDis for every line. A newline
	 * that ends a line is removed before drawing, and the loop ends only when ChangLine returns 0.
	 */
	public static int AjustDrawString(Graphics g, String strText, int linewd,int x, int y, int yDis, int GType){
		int nPos = 0;
		String subStr;

		while(true){
			nPos=ChangLine(strText, g.getFont(), linewd);
			if ( nPos== 0){
				g.drawString(strText, x, y, GType);
				y += yDis;
				return y;
			}
			if(strText.charAt(nPos-1)=='\n')
				subStr = strText.substring(0, nPos-1);
			else
				subStr = strText.substring(0, nPos);
			g.drawString(subStr, x, y, GType);
			strText = strText.substring(nPos, strText.length());
			y += yDis;
		}


	}

	// Returns the index where the next line starts, or 0 if the whole text fits on one line.
	private static int ChangLine(String str,Font font,int linewd) {
		// Width accumulates per character; with 6-pixel characters and linewd 14, the width passes
		// 14 at index 2, so 2 is returned and two characters are drawn.
		char lineChar;
		int wd=0;
		int i;
		for(i=0;i<str.length();i++)
		{
			lineChar = str.charAt(i);
			if(lineChar == '\n')
			{
				i++;
				return i;
			}
			wd += font.charWidth(lineChar);
			if(wd > linewd)
				break;
		}
		if(i== str.length())
			return 0;
		// Returning at least 1 makes the caller always consume a character, even when the first
		// character alone is wider than linewd.
		return i > 0 ? i : 1;
	}
}
