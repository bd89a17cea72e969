package javax.microedition.midlet;

/**
 * Declared by startApp and destroyApp. It carries no message or cause.
 */
public class MIDletStateChangeException extends Exception {
}
