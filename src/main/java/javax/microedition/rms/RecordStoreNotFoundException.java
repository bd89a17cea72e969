package javax.microedition.rms;

/**
 * A RecordStoreException, so handlers of that type also take it.
 */
public class RecordStoreNotFoundException extends RecordStoreException {
}
