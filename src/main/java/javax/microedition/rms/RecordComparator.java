package javax.microedition.rms;

/**
 * Declares no methods; it is kept only as a type.
 */
public interface RecordComparator {
}
