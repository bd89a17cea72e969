package javax.microedition.rms;

// the ids of a store's records, in the order they stand in its file
public class RecordEnumerationImplement implements RecordEnumeration {
	private int[] ids;

	public RecordEnumerationImplement(int[] ids) {
		// The array is kept as passed, not copied, so later changes to it show here.
		this.ids = ids;
	}
}
