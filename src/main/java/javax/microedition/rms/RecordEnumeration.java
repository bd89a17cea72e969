package javax.microedition.rms;

/**
 * Declares no methods. RecordEnumerationImplement is the type that holds record ids.
 */
public interface RecordEnumeration {
}
