package javax.microedition.media;

public class Manager {
	/**
	 * Every player made here drives the same Global.sHandle service.
	 */
	public static Player createPlayer(String locator) {
		return new Player(locator);
	}
}
