package javax.microedition.rms;

/**
 * Base of the full and not-found errors, so catching it catches both.
 */
public class RecordStoreException extends Exception {
}
