package javax.microedition.media;

/**
 * Declared by Player.stop. It carries no message or cause of its own.
 */
public class MediaException extends Exception {
}
