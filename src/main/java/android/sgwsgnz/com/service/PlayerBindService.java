/*
 * Runs a MediaPlayer on a worker thread that callers drive only through queued event codes. The
 * InerAccess binder stores each call's argument in a field, then appends an event code to
 * eventStack under its lock. About every 100 ms the worker drains the queue in order, applies each
 * code to the player, and records playerState and mediaTime while it plays. create sets waitFlag,
 * so getters spin until the worker has handled that batch. The loop ends when rFlag is cleared by
 * SELFDESTROY or onDestroy, and then the player is stopped and released.
 */
package android.sgwsgnz.com.service;

import android.app.Service;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.IBinder;
import android.sgwsgnz.com.Main;
import android.util.Log;

import java.io.IOException;
import java.util.Vector;

public class PlayerBindService extends Service implements Runnable,MediaPlayer.OnCompletionListener,MediaPlayer.OnPreparedListener{
	private MediaPlayer player;
	
	/**
	 * Read when the worker handles CREATEPLAYER, not when it is queued: two create(path) calls
	 * before one drain both load the second path.
	 */
	private String playerPath;
	//thread events
	private final static byte CREATEPLAYER = 1;
	private final static byte PREPAREPLAYER = 2;
	private final static byte STARTPLAYER = 3;
	private final static byte PAUSEPLAYER = 4;
	private final static byte STOPPLAYER = 5;
	private final static byte DESTROPPLAYER = 6;
	private final static byte SELFDESTROY = 7;
	private final static byte CLOSEPLAYER = 8;
	private final static byte LOOPPLAYER = 9;
	private final static byte SETMEDIA = 10;
	private final static byte SOUNDLEVEL = 11;
	private final static byte CREATEPLAYER_BY_ID = 12;
	//thread events for operation mediaplayer
	private Vector eventStack;
	//the thread running flag
	private boolean rFlag = true;
	/**
	 * True from a create call until the worker finishes its next batch; getters busy-wait on it.
	 */
	private boolean waitFlag;
	//the object of inner class
	private InerAccess access = new InerAccess();
	//mediaplayer object parameter
	private long duration,mediaTime,setMediaTime;
	private int playerState;
	private boolean isLoop;
	private int audioId;
	private int soundLevel;

	@Override
	public void onCreate() {
		super.onCreate();
		eventStack = new Vector();
		Log.d("service", "service has already create!");
	}
	
	public IBinder getBinder(){
		return null;
	}
	
	@Override
	public void onStart(Intent intent, int startId) {
		//start a new thread to running; 
		Log.d("service", "service has already launch!");
		// Each onStart call starts another worker thread on the same queue and player.
		Thread t = new Thread(this);
		t.start();
	}

	@Override
	public void run() {
		while(rFlag){
			try{
				dealEvent();
				if(player != null){
					if(player.isPlaying()){
						if(playerState != 0x190)
							playerState = 0x190;
						mediaTime = player.getCurrentPosition();
					}
				}
				// Queued calls wait up to about 100 ms before they take effect.
				Thread.sleep(100);
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		if(player != null){
			player.stop();
			player.release();
			player = null;
		}
	}
	
	private void dealEvent() throws IOException{
		synchronized(eventStack){
			try{
				// Binder calls block on this lock until the whole batch is done, so the size read
				// here cannot change during the loop.
				int size = eventStack.size();
				for(int i = 0;i < size;i++){
					byte event = (byte)((Integer)eventStack.get(i)).intValue();
					doEvent(event);
				}
			}finally{
				// Runs even if an event throws, so the codes after the failing one in that batch
				// are dropped and getters stop waiting.
				if(eventStack.size() > 0)
					eventStack.removeAllElements();
				waitFlag = false;
			}
		}
	}
	
	private void doEvent(byte event) throws IOException{
		switch(event){
		case CREATEPLAYER:
		{
			AssetManager am = getAssets();
			AssetFileDescriptor afd = am.openFd(playerPath);
			player = new MediaPlayer();
			player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
			afd.close();
			// Prepared synchronously on the worker thread, so duration is set before waitFlag is
			// cleared.
			player.prepare();
			duration = player.getDuration();
			if (null == player)
			{
				waitFlag = false;
				duration = 0;
			}
		}
		break;
		case CREATEPLAYER_BY_ID:
			// MediaPlayer.create returns a player that is already prepared, or null on failure.
			player = MediaPlayer.create(Main.Instance, audioId);
			if (null == player)
			{
				waitFlag = false;
				duration = 0;
			}
			break;
		case PREPAREPLAYER:
			if(player != null){
				duration = player.getDuration();
				// A MediaPlayer must be prepared again after stop before it can start; 0x258 is
				// the state STOPPLAYER records.
				if(playerState == 0x258)
					player.prepare();
			}
			waitFlag = false;
			break;
		case STARTPLAYER:
			if(player != null)
				player.start();
			playerState = 0x190;
			break;
		case LOOPPLAYER:
			if(player != null)
				player.setLooping(isLoop);
			break;
		case PAUSEPLAYER:
			if(player != null)
				player.pause();
			playerState = 0x1F4;
			break;
		case STOPPLAYER:
			if(player != null)
				player.stop();
			playerState = 0x258;
			break;
		case DESTROPPLAYER:
			 // Drops the reference without stopping or releasing the player, unlike CLOSEPLAYER.
			 player = null;
			 break;
		case CLOSEPLAYER:
			if(player != null){
				player.release();
				player = null;
			}
			playerState = 0;
			break;
		case SETMEDIA:
			if(player != null)
				player.seekTo((int)setMediaTime);
			break;
		case SOUNDLEVEL:
			// The same level is used for the left and right channels.
			if(player != null)
				player.setVolume(soundLevel, soundLevel);
			break;
		case SELFDESTROY:
			// The loop ends after this batch, and run then stops and releases the player.
			rFlag = false;
			break;
		default:
			break;
		}
	}
	
	@Override
	public IBinder onBind(Intent intent) {
		// Every bind gets the same InerAccess instance.
		return access;
	}

	@Override
	public void onDestroy() {
		rFlag = false;
		Log.d("service", "service has stoped");
	}

	/**
	 * Its methods run on the caller's thread and only record arguments and queue codes; the player
	 * itself is touched only by the worker.
	 */
	public class InerAccess extends Binder implements Access{
		
		public void create(String path){
			playerPath = path;
			synchronized(eventStack){
				eventStack.addElement(new Integer(CREATEPLAYER));
				waitFlag = true;
			}
		}
		
		public void create(int id){
			audioId = id;
			synchronized(eventStack){
				eventStack.addElement(new Integer(CREATEPLAYER_BY_ID));
				waitFlag = true;
			}
		}
		
		public void start(){
			synchronized(eventStack){
				eventStack.addElement(new Integer(STARTPLAYER));
			}
		}
		
		public void pause(){
			synchronized(eventStack){
				eventStack.addElement(new Integer(PAUSEPLAYER));
			}
		}
		
		public void stop(){
			synchronized(eventStack){
				eventStack.addElement(new Integer(STOPPLAYER));
			}
		}
		
		public long getDuration(){
			// Spins until the worker clears waitFlag after loading a player.
			while(waitFlag){Thread.yield();}
			return duration;
		}
		
		public long getMediaTime(){
			while(waitFlag){Thread.yield();}
			return mediaTime;
		}
		
		public void prepare(){
			synchronized(eventStack){
				eventStack.addElement(new Integer(PREPAREPLAYER));
			}
		}
		
		public void close(){
			synchronized(eventStack){
				eventStack.addElement(new Integer(CLOSEPLAYER));
			}
		}
		
		public void setLoop(boolean loop){
			isLoop = loop;
			synchronized(eventStack){
				eventStack.addElement(new Integer(LOOPPLAYER));
			}
		}
		
		public void setMediaTime(long mTime){
			setMediaTime = mTime;
			synchronized(eventStack){
				eventStack.addElement(new Integer(SETMEDIA));
			}
		}
		
		public int getState(){
			while(waitFlag){Thread.yield();}
			return playerState;
		}
		
		public void setLevel(int level){
			soundLevel = level;
			synchronized(eventStack){
				eventStack.addElement(new Integer(SOUNDLEVEL));
			}
		}
		
		/**
		 * Ends the worker thread only; the service keeps running until it is stopped.
		 */
		public void destroy(){
			synchronized(eventStack){
				eventStack.addElement(new Integer(SELFDESTROY));
			}
		}
	}

	public void onCompletion(MediaPlayer mp) {
		// Resets the state to 0, the same value CLOSEPLAYER records.
		playerState = 0;
	}

	public void onPrepared(MediaPlayer mp) {
		player.seekTo((int)setMediaTime);
	}
}
