package util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class Util {
	// reads len bytes of the stream, or all of it when len is -1
	public static byte[] read(InputStream is, int len) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[1024];
		int n;
		// The result can be shorter than len when the stream ends first. A len of 0 gives an empty
		// array.
		while (len == -1 || out.size() < len) {
			// Never asks for more than is left: for len 2500 the reads ask for at most 1024, 1024,
			// then 452.
			n = is.read(buf, 0, len == -1 ? buf.length : Math.min(buf.length, len - out.size()));
			if (n == -1)
				break;
			out.write(buf, 0, n);
		}
		return out.toByteArray();
	}
}
