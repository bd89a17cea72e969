/*
 * Holds an image made of equal frames stacked vertically and draws one frame by clipping to a
 * single frame's box and shifting the image up by the frame index times the frame height. The
 * deviate values move the drawing origin away from the given anchor point.
 */
package android.game;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class MyImage 
{
    private Image img;
    private byte deviateX;
    private byte deviateY;
    public short sizeW;
    public short sizeH;
    public byte maxFrame;
    public short bottomDeviate;
	
	public MyImage(String path, int nframe, int devX, int devY) 
	{
		initMyImage(path,nframe,devX,devY);
		sizeW = (short) img.getWidth();
		// Frame height is the image height divided by nframe, so nframe must be nonzero.
		sizeH = (short) (img.getHeight()/nframe);
		// Distance from the anchor point down to the bottom of a frame.
		bottomDeviate = (short) (sizeH - deviateY);
	}
	private void initMyImage(String path, int nframe, int devX, int devY) 
	{
		img = GameCanvas.loadImage(path);
		deviateX = (byte) devX;
		deviateY = (byte) devY;
		maxFrame = (byte) nframe;
	}
	public void drawImageFrameAt(int frame, Graphics g, int x, int y) 
	{
		// The frame index is not range-checked; an index of maxFrame or more draws outside the
		// image and leaves the clip empty.
		g.setClip(x - deviateX, y - deviateY, sizeW, sizeH);
		g.drawImage(img, x - deviateX, y - deviateY - sizeH*frame, Graphics.TOP | Graphics.LEFT);
	}
	public void drawMyImage(Graphics g, int x, int y) 
	{
		g.setClip(x - deviateX, y - deviateY, sizeW, sizeH);
		switch (maxFrame) {
			case 1:
				g.drawImage(img, x - deviateX, y - deviateY, Graphics.TOP | Graphics.LEFT);
				break;
			default:
				// Every multi-frame image uses the shared counter ct, so all of them animate in
				// step; with maxFrame 4 and ct 10, frame 2 is drawn, shifted up by 2*sizeH.
				g.drawImage(img, x - deviateX, y - deviateY - GameCanvas.ct % maxFrame * sizeH, Graphics.TOP | Graphics.LEFT);
		}
	}
	public void drawMyImageSlowly(Graphics g, int x, int y, int multiple) 
	{
		g.setClip(x - deviateX, y - deviateY, sizeW, sizeH);
		switch (maxFrame) {
			case 1:
				g.drawImage(img, x - deviateX, y - deviateY, Graphics.TOP | Graphics.LEFT);
				break;
			default:
				// The frame advances only every multiple ticks; with ct 10, multiple 3 and
				// maxFrame 4, 10/3 = 3 and 3%4 selects frame 3.
				g.drawImage(img, x - deviateX, y - deviateY - GameCanvas.ct/multiple % maxFrame * sizeH, Graphics.TOP | Graphics.LEFT);
				break;
		}
	}
}
