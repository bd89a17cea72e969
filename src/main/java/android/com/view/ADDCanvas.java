/*
 * Hosts a MIDP-style program inside an Android View by forwarding drawing, key, size and show/hide
 * events to whatever javax.microedition.lcdui.Canvas is current on the Main activity's display. On
 * each frame it paints a gray background, then lets that Canvas paint through the jG wrapper, then
 * draws an on-screen keypad image on top. Touches on the keypad are hit-tested against per-button
 * rectangles computed once at construction. A hit is replayed as an Android key code through
 * keyPressed/keyReleased, which translate it to a MIDP key code. Global.screenW and Global.screenH
 * must be set before construction, because the keypad layout is derived from them.
 */
package android.com.view;

import android.com.global.Global;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.sgwsgnz.com.Main;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import java.io.IOException;

import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class ADDCanvas extends View implements View.OnTouchListener{

	/**
	 * MIDP Graphics wrapper created once and handed the current Android Canvas on every onDraw.
	 */
	private javax.microedition.lcdui.Graphics jG; 
	private Main      main;
	
	private Image     imgTouch;
	/**
	 * Pressed-state images, indexed by the IMG_TOUCH_* constants and loaded from "/0.png" through
	 * "/8.png".
	 */
	private Image []  touchBt = new Image[9];
	/**
	 * One {x, y, width, height} entry per button in screen pixels, filled by loadTouchRes and read
	 * by hit-testing and highlighting.
	 */
	private int [][]  touchBt_Rect = null;
	/**
	 * Index of the button held down, or -1 when none; set on touch down and cleared on touch up.
	 */
	private int touchIdx = -1;
	
	/**
	 * Each constant is both an array index and the number in the image file name.
	 */
	private static final int IMG_TOUCH_LSOFT=0;
	private static final int IMG_TOUCH_RSOFT=1;
	private static final int IMG_TOUCH_UP=2;
	private static final int IMG_TOUCH_DOWN=3;
	private static final int IMG_TOUCH_LEFT=4;
	private static final int IMG_TOUCH_RIGHT=5;
	private static final int IMG_TOUCH_CENTER=6;
	private static final int IMG_TOUCH_D=7;
	private static final int IMG_TOUCH_C=8;

	/**
	 * The context is cast to Main, so this view must be created by that activity. Touch resources
	 * are loaded after init, and the listener is attached last.
	 */
	public ADDCanvas(Context context){
		super(context);
		this.main  = (Main) this.getContext();
		this.init();
		
		this.jG=new javax.microedition.lcdui.Graphics(null);
		loadTouchRes();
		this.setOnTouchListener(this);
	}
	
	/**
	 * Leaves main, jG and the touch images unset; the one-argument constructor is the one that
	 * prepares drawing and touch handling.
	 */
	public ADDCanvas(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ADDCanvas(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void init(){
		this.invalidate();
		this.setEnabled(true);
		this.setClickable(true);
		// Focus in touch mode lets the view take hardware key events even after the screen has
		// been touched.
		this.setFocusable(true);
		this.setFocusableInTouchMode(true);
	}
	

	/**
	 * Lays out the keypad relative to the bottom-centred panel image. Example with screenW=320,
	 * screenH=480 and a 240x100 panel: the panel spans x 40..280. Left soft sits at
	 * x=(320-240)>>1=40, y=480-100+3=383. Right soft sits at x=280 minus its own width. The centre
	 * key is vertically centred on the panel's middle line, y=480-50-h/2. Up, down, left and right
	 * are placed relative to the centre key with small pixel overlaps. D and C are bottom-aligned
	 * at the panel's right edge, with C one C-width further left than D.
	 */
	private void loadTouchRes(){
		try{
			
			imgTouch = Image.createImage( "/touch.png" );
			
			for (int i = 0; i < touchBt.length; i++) {
				touchBt[i]=Image.createImage("/" + i + ".png");
			}
			
		}catch(IOException e){
			Log.d("Img", "load touch.png error!");
		}
		
		this.touchBt_Rect=new int[touchBt.length][4];
		
		this.touchBt_Rect[IMG_TOUCH_LSOFT  ][0] = (Global.screenW-imgTouch.getWidth())>>1;
		this.touchBt_Rect[IMG_TOUCH_LSOFT  ][1] = Global.screenH-imgTouch.getHeight()+3;
		this.touchBt_Rect[IMG_TOUCH_LSOFT  ][2] = touchBt[IMG_TOUCH_LSOFT].getWidth();
		this.touchBt_Rect[IMG_TOUCH_LSOFT  ][3] = touchBt[IMG_TOUCH_LSOFT].getHeight();
		
		this.touchBt_Rect[IMG_TOUCH_RSOFT  ][0] = ((Global.screenW+imgTouch.getWidth())>>1)-touchBt[IMG_TOUCH_RSOFT].getWidth();
		this.touchBt_Rect[IMG_TOUCH_RSOFT  ][1] = Global.screenH-imgTouch.getHeight()+3;
		this.touchBt_Rect[IMG_TOUCH_RSOFT  ][2] = touchBt[IMG_TOUCH_RSOFT].getWidth();
		this.touchBt_Rect[IMG_TOUCH_RSOFT  ][3] = touchBt[IMG_TOUCH_RSOFT].getHeight();
		
		this.touchBt_Rect[IMG_TOUCH_CENTER][0] = (Global.screenW - touchBt[IMG_TOUCH_CENTER].getWidth())>>1;
		this.touchBt_Rect[IMG_TOUCH_CENTER][1] = Global.screenH - (imgTouch.getHeight()>>1) - (touchBt[IMG_TOUCH_CENTER].getHeight()>>1);
		this.touchBt_Rect[IMG_TOUCH_CENTER][2] = touchBt[IMG_TOUCH_CENTER].getWidth();
		this.touchBt_Rect[IMG_TOUCH_CENTER][3] = touchBt[IMG_TOUCH_CENTER].getHeight();
		
		this.touchBt_Rect[IMG_TOUCH_UP][0] = (Global.screenW - touchBt[IMG_TOUCH_UP].getWidth())>>1;
		this.touchBt_Rect[IMG_TOUCH_UP][1] = touchBt_Rect[IMG_TOUCH_CENTER][1] + 3 - touchBt[IMG_TOUCH_UP].getHeight();
		this.touchBt_Rect[IMG_TOUCH_UP][2] = touchBt[IMG_TOUCH_UP].getWidth();
		this.touchBt_Rect[IMG_TOUCH_UP][3] = touchBt[IMG_TOUCH_UP].getHeight();
		
		this.touchBt_Rect[IMG_TOUCH_DOWN][0] = (Global.screenW - touchBt[IMG_TOUCH_DOWN].getWidth())>>1;
		this.touchBt_Rect[IMG_TOUCH_DOWN][1] = touchBt_Rect[IMG_TOUCH_CENTER][1] + touchBt_Rect[IMG_TOUCH_UP][3];
		this.touchBt_Rect[IMG_TOUCH_DOWN][2] = touchBt[IMG_TOUCH_DOWN].getWidth();
		this.touchBt_Rect[IMG_TOUCH_DOWN][3] = touchBt[IMG_TOUCH_DOWN].getHeight();
		
		this.touchBt_Rect[IMG_TOUCH_LEFT][0] = touchBt_Rect[IMG_TOUCH_CENTER][0] + 4 - touchBt[IMG_TOUCH_LEFT].getWidth();
		this.touchBt_Rect[IMG_TOUCH_LEFT][1] = Global.screenH - (imgTouch.getHeight()>>1) - (touchBt[IMG_TOUCH_LEFT].getHeight()>>1);
		this.touchBt_Rect[IMG_TOUCH_LEFT][2] = touchBt[IMG_TOUCH_LEFT].getWidth();
		this.touchBt_Rect[IMG_TOUCH_LEFT][3] = touchBt[IMG_TOUCH_LEFT].getHeight();
		
		this.touchBt_Rect[IMG_TOUCH_RIGHT][0] = touchBt_Rect[IMG_TOUCH_CENTER][0] + touchBt_Rect[IMG_TOUCH_CENTER][2] - 2;
		this.touchBt_Rect[IMG_TOUCH_RIGHT][1] = touchBt_Rect[IMG_TOUCH_LEFT]  [1];
		this.touchBt_Rect[IMG_TOUCH_RIGHT][2] = touchBt[IMG_TOUCH_RIGHT].getWidth();
		this.touchBt_Rect[IMG_TOUCH_RIGHT][3] = touchBt[IMG_TOUCH_RIGHT].getHeight();
		
		this.touchBt_Rect[IMG_TOUCH_D][0] = ((Global.screenW + imgTouch.getWidth())>>1) - touchBt[IMG_TOUCH_D].getWidth();
		this.touchBt_Rect[IMG_TOUCH_D][1] = Global.screenH - touchBt[IMG_TOUCH_D].getHeight();
		this.touchBt_Rect[IMG_TOUCH_D][2] = touchBt[IMG_TOUCH_D].getWidth();
		this.touchBt_Rect[IMG_TOUCH_D][3] = touchBt[IMG_TOUCH_D].getHeight();
		
		this.touchBt_Rect[IMG_TOUCH_C][0] = ((Global.screenW + imgTouch.getWidth())>>1) - (touchBt[IMG_TOUCH_C].getWidth()<<1);
		this.touchBt_Rect[IMG_TOUCH_C][1] = Global.screenH - touchBt[IMG_TOUCH_C].getHeight();
		this.touchBt_Rect[IMG_TOUCH_C][2] = touchBt[IMG_TOUCH_C].getWidth();
		this.touchBt_Rect[IMG_TOUCH_C][3] = touchBt[IMG_TOUCH_C].getHeight();
	}

	int count=0;
	
	/**
	 * Order matters: background first, then the MIDP paint, then the keypad, so the keypad always
	 * sits on top.
	 */
	protected void onDraw(Canvas g) {		
		// Passes this frame's Android Canvas to jG before anything is drawn through it.
		jG.setAG(g);
		g.drawColor(Color.GRAY);
		
	    javax.microedition.lcdui.Canvas inCanvas=getBindCanvas();
		if(inCanvas!=null){
		  inCanvas.sy_Invoke_Paint(this.jG);
		}
		
		paintTouchInterFace(jG);
	}
	
	private void paintTouchInterFace(javax.microedition.lcdui.Graphics g){
		// Resets the clip to the full screen, so a clip left by the MIDP paint does not cut off
		// the keypad.
		g.setClip(0,0,Global.screenW,Global.screenH);
		g.drawImage(imgTouch, Global.screenW >> 1, Global.screenH, Graphics.BOTTOM | Graphics.HCENTER );
		// Only the held button's pressed image is drawn, at its stored top-left corner.
		if(touchIdx != -1) g.drawImage(touchBt[touchIdx], touchBt_Rect[touchIdx][0], touchBt_Rect[touchIdx][1], Graphics.TOP | Graphics.LEFT);
	}
	
	/**
	 * Like keyReleased and keyRepeated, translates the Android code and does nothing when the
	 * current displayable is not a Canvas.
	 */
	public void keyPressed(int keyCode){
		javax.microedition.lcdui.Canvas inCanvas=getBindCanvas();
		if(inCanvas!=null){
	 	  inCanvas.sy_Invoke_KeyPressed(keyMapFromAndroidToJ2me(keyCode));
		}
	}
	
	public void keyReleased(int keyCode){
	  javax.microedition.lcdui.Canvas inCanvas=getBindCanvas();
	  if(inCanvas!=null){
	  	inCanvas.sy_Invoke_KeyReleased(keyMapFromAndroidToJ2me(keyCode));
	  }

	}
	
	public void keyRepeated(int keyCode) {
	  javax.microedition.lcdui.Canvas inCanvas=getBindCanvas();
	  if(inCanvas!=null){
		inCanvas.sy_Invoke_KeyRepeated(keyMapFromAndroidToJ2me(keyCode));
	  }
	}
	
	public void onSizeChanged(int new_width,int new_height,int old_width,int old_height){
		 Log.d("view","onSizeChanged");
	  	 javax.microedition.lcdui.Canvas inCanvas=getBindCanvas();
	  	 if(inCanvas!=null){
	  	     inCanvas.sy_Invoke_SizeChange(new_width, new_height);
		 }
	}
	
	/**
	 * Maps activity resume and pause onto the Canvas's show and hide notifications.
	 */
	public void resumeApp(){
		Log.d("view","resumeApp");
		 javax.microedition.lcdui.Canvas inCanvas=getBindCanvas();
		 if(inCanvas!=null){
		    inCanvas.sy_Invoke_ShowNotify();
		 }
	}
	
	public void pauseApp(){
		Log.d("view","pauseApp");
		 javax.microedition.lcdui.Canvas inCanvas=getBindCanvas();
		 if(inCanvas!=null){
		    inCanvas.sy_Invoke_HideNotify();
		 }		
	}
	
	// Android key codes to MIDP key codes: digits, '#' and '*' as ASCII, negatives are game and soft keys
	public static int keyMapFromAndroidToJ2me(int keyCode){
		// Any key not listed stays 0. DPAD_CENTER and K both give -5. The touch soft buttons rely
		// on L giving -6 and R giving -7.
		int mapKey=0;
    	
	    	switch (keyCode) {
	    		case android.view.KeyEvent.KEYCODE_0:
	    			mapKey = '0';
	    			break;
	    		case android.view.KeyEvent.KEYCODE_1:
	    			mapKey = '1';
	    			break;
	    		case android.view.KeyEvent.KEYCODE_2:
	    			mapKey = '2';
	    			break;
	    		case android.view.KeyEvent.KEYCODE_3:
	    			mapKey = '3';
	    			break;
	    		case android.view.KeyEvent.KEYCODE_4:
	    			mapKey = '4';
	    			break;
	    		case android.view.KeyEvent.KEYCODE_5:
	    			mapKey = '5';
	    			break;
	    		case android.view.KeyEvent.KEYCODE_6:
	    			mapKey = '6';
	    			break;
	    		case android.view.KeyEvent.KEYCODE_7:
	    			mapKey = '7';
	    			break;
	    		case android.view.KeyEvent.KEYCODE_8:
	    			mapKey = '8';
	    			break;
	    		case android.view.KeyEvent.KEYCODE_9:
	    			mapKey = '9';
	    			break;
	    		case android.view.KeyEvent.KEYCODE_DPAD_UP:
	    			mapKey = -1;
	    			break;
	    		case android.view.KeyEvent.KEYCODE_DPAD_DOWN:
	    			mapKey = -2;
	    			break;
	    		case android.view.KeyEvent.KEYCODE_DPAD_LEFT:
	    			mapKey = -3;
	    			break;
	    		case android.view.KeyEvent.KEYCODE_DPAD_RIGHT:
	    			mapKey = -4;
	    			break;
	    		case android.view.KeyEvent.KEYCODE_DPAD_CENTER:
	    			mapKey = -5;
	    			break;
	    		case android.view.KeyEvent.KEYCODE_K:
	    			mapKey = -5;
	    			break;
	    		case android.view.KeyEvent.KEYCODE_L:
	    			mapKey = -6;
	    			break;
	    		case android.view.KeyEvent.KEYCODE_O:
	    			mapKey = '#';
	      			break;
	    		case android.view.KeyEvent.KEYCODE_R:
	    			mapKey = -7;
	    			break;
	    		case android.view.KeyEvent.KEYCODE_S:
	    			mapKey = '*';
	    			break;
	    		}
	          
			return mapKey;
	}
	    

	private javax.microedition.lcdui.Canvas getBindCanvas(){
		javax.microedition.lcdui.Canvas inCanvas=null;
		// Reads the current displayable on each call, so events follow screen changes without any
		// rebinding.
		Displayable dis=this.main.display.getCurrent();
		
		if(dis instanceof javax.microedition.lcdui.Canvas){
			inCanvas=(javax.microedition.lcdui.Canvas)dis;
		}
		
		return inCanvas;
	}

	public boolean onTouch(View v, MotionEvent event) {
		// Touches are consumed even when no Canvas is current, so they never reach other
		// listeners.
		if(this.getBindCanvas() == null) return true;
		
		int x=(int)event.getX(),y=(int)event.getY();

		 switch (event.getAction() ) {
		  case MotionEvent.ACTION_DOWN:
			  Log.d("view","ACTION_DOWN...");
			pointTouchInTheBt(x,y);
		    break;
		  case MotionEvent.ACTION_UP:
			Log.d("view","ACTION_UP...");
		    // Release is sent for the button recorded at touch down, so the release matches the
		    // press even if the finger moved. Resetting touchIdx afterwards removes the highlight
		    // on the next draw.
		    pointReleaseInTheBt();  
		    touchIdx=-1;
		    break;
		  case MotionEvent.ACTION_MOVE:
			// Moves are ignored, so sliding onto another button neither releases the old one nor
			// presses the new one.
			Log.d("view","ACTION_MOVE...");
		    
		    break;
		  }
		
		return true;
	}

	   /**
	    * Bounds are strict, so touches on a rectangle's edge pixel miss. Example: x=40, width=60
	    * hits only x 41..99. Buttons are tested in index order and the first hit wins where
	    * rectangles overlap. C (index 8) has no case, so it is highlighted but sends no key. A
	    * miss leaves touchIdx as it was.
	    */
	   private void pointTouchInTheBt(int x, int y) {
			for(int i=0;i<touchBt.length;i++){
				if ((x >  touchBt_Rect[i][0] && x <  (touchBt_Rect[i][0] + touchBt_Rect[i][2])) &&
		       		 ( y >  touchBt_Rect[i][1] && y <  (touchBt_Rect[i][1] + touchBt_Rect[i][3])))        
		        {
		          touchIdx=i;
		          switch(touchIdx){
		          case  IMG_TOUCH_LSOFT  :  keyPressed(android.view.KeyEvent.KEYCODE_L);          break; 
		          case  IMG_TOUCH_RSOFT  :  keyPressed(android.view.KeyEvent.KEYCODE_R);          break; 
		          case  IMG_TOUCH_UP     :  keyPressed(android.view.KeyEvent.KEYCODE_DPAD_UP);        break;  
		          case  IMG_TOUCH_DOWN   :  keyPressed(android.view.KeyEvent.KEYCODE_DPAD_DOWN);      break; 
		          case  IMG_TOUCH_LEFT   :  keyPressed(android.view.KeyEvent.KEYCODE_DPAD_LEFT);      break; 
		          case  IMG_TOUCH_RIGHT  :  keyPressed(android.view.KeyEvent.KEYCODE_DPAD_RIGHT);     break; 
		          case  IMG_TOUCH_CENTER :  keyPressed(android.view.KeyEvent.KEYCODE_DPAD_CENTER);    break; 
		          // D is sent as KEYCODE_9, which keyMapFromAndroidToJ2me turns into '9'.
		          case  IMG_TOUCH_D      :  keyPressed(android.view.KeyEvent.KEYCODE_9);          break;
		          }
		          return;
		        }
			}
	}
	   
	   private void pointReleaseInTheBt(){
		   // A touchIdx of -1 or C matches no case, so nothing is released.
		   switch(touchIdx){
          case  IMG_TOUCH_LSOFT  :  keyReleased(android.view.KeyEvent.KEYCODE_L)          ; break; 
          case  IMG_TOUCH_RSOFT  :  keyReleased(android.view.KeyEvent.KEYCODE_R)          ; break; 
          case  IMG_TOUCH_UP     :  keyReleased(android.view.KeyEvent.KEYCODE_DPAD_UP)    ; break;  
          case  IMG_TOUCH_DOWN   :  keyReleased(android.view.KeyEvent.KEYCODE_DPAD_DOWN)  ; break; 
          case  IMG_TOUCH_LEFT   :  keyReleased(android.view.KeyEvent.KEYCODE_DPAD_LEFT)  ; break; 
          case  IMG_TOUCH_RIGHT  :  keyReleased(android.view.KeyEvent.KEYCODE_DPAD_RIGHT) ; break; 
          case  IMG_TOUCH_CENTER :  keyReleased(android.view.KeyEvent.KEYCODE_DPAD_CENTER); break; 
          case  IMG_TOUCH_D      :  keyReleased(android.view.KeyEvent.KEYCODE_9)          ; break;
          }
	   }
}
