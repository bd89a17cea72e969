/*
 * Hosts a game written against a MIDlet-style API inside an Android activity. onCreate makes the
 * window full screen, fills the shared Global fields (screen size, canvas, text field), starts and
 * binds the audio service, and creates the GameMIDlet. onStart runs the MIDlet's startApp on a
 * background thread, resume and pause are passed to the canvas, and key presses go to the canvas
 * while it is shown. onDestroy asks the audio service to end its worker, unbinds and stops the
 * service, and kills the process.
 */
package android.sgwsgnz.com;

import android.app.Activity;
import android.com.global.Global;
import android.com.view.ADDCanvas;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.game.GameMIDlet;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Process;
import android.sgwsgnz.com.service.Access;
import android.sgwsgnz.com.service.PlayerBindService;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

public class Main extends Activity{
	public static AudioManager audioManager; 
    private int maxVol; 				 
    private int currentVol; 
    
	private Thread subStart;
	private Thread subReStart;
	private Thread subOnResume;
	/**
	 * Static, so it outlives one activity instance; only activities created after the first in the
	 * same process call setRelateActivity.
	 */
	private static boolean isFirstRun = true;
	/**
	 * The player service uses this as the Context when it builds players from a resource id.
	 */
	public static Main Instance = null;
	private MIDlet ui;	//the main midlet
	public Display display;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Instance = this;
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);//set full screen
        // requestFeature must come before any content view is set, which is why it runs this
        // early.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);   // no title bar
		display = new Display(this);
		// init must run before onResume and the key handlers, because they use Global.view, which
		// init creates.
		init();
		//set the music stream volume
        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE); 
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 100, AudioManager.FLAG_PLAY_SOUND);        
        setVolumeControlStream (AudioManager.STREAM_MUSIC);
        ui = new GameMIDlet();
		if(isFirstRun)
			isFirstRun = false;
		else
			ui.setRelateActivity(this);
    }
    
    @Override
    public void onConfigurationChanged(Configuration newConfig){
    	super.onConfigurationChanged(newConfig);
    }
    
    @Override
    public void onRestart(){
    	super.onRestart();
    	Log.d("activity process...", "onRestart");
    }
    
    @Override
    public void onStart(){
    	super.onStart();
    	// Instance field, so startApp is launched once per activity instance on its own thread;
    	// onStart after onRestart does not relaunch it, and a MIDletStateChangeException is
    	// discarded.
    	if (subStart == null){
    		subStart = new Thread(){
    			public void run(){
    				try {
						ui.startApp();
					} catch (MIDletStateChangeException e) {
					}
    			}
    		};
    		subStart.start();
    	}
    	Log.d("activity process...", "onStart");
    }
    @Override
    public void onResume(){
    	super.onResume();
    	
    	//init the view
    	Global.view.init();
    	Global.view.resumeApp();
    	Log.d("activity process...","onResume");
    }
    @Override
    public void onPause(){
    	super.onPause();
    	
    	Global.view.pauseApp();
    	Log.d("activity process...", "onPause");
    }
    @Override
    public void onStop(){
    	super.onStop();
    	Log.d("activity process...", "onStop");
    }
    @Override
    public void onDestroy(){
    	super.onDestroy();
    	
    	// sHandle is only set once the bind completes, so it may still be null if the activity
    	// ends early.
    	if (Global.sHandle != null)
    		Global.sHandle.destroy();
    	unbindService(conn);
    	stopService(new Intent(this,PlayerBindService.class));
    	// Ending the process resets static state such as isFirstRun and Instance for the next
    	// launch.
    	Process.killProcess(Process.myPid());
    	Log.d("activity process...", "onDestroy");
    }
    
  	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	if (Global.view.isShown()){
    		// Event time minus down time separates a held key from a new press: down at 1000 ms
    		// with event at 1000 ms is a press, while an event at 1500 ms is a repeat.
    		if ((event.getEventTime() - event.getDownTime()) > 0){
    			Global.view.keyRepeated(keyCode);
    		}else{
    			Global.view.keyPressed(keyCode);
    		}
    	}
        // Returning true consumes every key, even when the canvas is hidden, so the system never
        // handles them.
        return true;
    }
	
	@Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
    	if (Global.view.isShown()){
    		Global.view.keyReleased(keyCode);
    	}

        return true;
    }
	
	private void init(){
		Global.main = this;
		DisplayMetrics displayMeterics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMeterics);
		Global.screenW = displayMeterics.widthPixels;
		Global.screenH = displayMeterics.heightPixels;
		Global.view = new ADDCanvas(this);
		Global.et = new EditText(this);
		Image.setResouce(getResources());
		doServer();
	}
	
	/**
	 * object for binding service.
	 */
	ServiceConnection conn = new ServiceConnection(){

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			Global.sHandle = (Access)service;
			Log.d(name.getClassName(), "Service bound");
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			Global.sHandle.destroy();
			Log.d(name.getClassName(), "Service Unbound");
		}
		
	};
	
	/**
	 * handler that runs the callback of each message.
	 */
	public Handler handler = new Handler(){
		// Only messages built with a Runnable callback may be sent here; created in a field
		// initializer, the handler runs that callback on the main thread.
		public void handleMessage(Message msg){
			msg.getCallback().run();
		}
	};
	
	private void doServer(){
		Intent i = new Intent();
		i.setClass(this, PlayerBindService.class);
		startService(i);
		bindService(i, conn, BIND_AUTO_CREATE);
	}

	public InputStream getResource(String fileName){
		InputStream is = null;
		try {
			// Asset paths have no leading slash, so "/img/a.png" is opened as "img/a.png".
			if (fileName.startsWith("/")){
				fileName = fileName.substring(1);
			}
			AssetManager am = getAssets();
			is = am.open(fileName);
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		// Null when the asset cannot be opened; the exception is only printed.
		return is;
	}
}
