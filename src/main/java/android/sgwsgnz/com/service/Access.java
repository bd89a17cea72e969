/*
 * Playback operations the bound service exposes: setters queue work for the player thread, while
 * getters return values that thread last recorded.
 */
package android.sgwsgnz.com.service;

public interface Access {
	public void create(String path);
	public void create(int id);
	public void start();
	public void pause();
	public void stop();
	public long getDuration();
	public long getMediaTime();
	public void prepare();
	public void close();
	public void setLoop(boolean isLoop);
	public void setMediaTime(long mediaTime);
	public int getState();
	public void setLevel(int level);
	public void destroy();
}
