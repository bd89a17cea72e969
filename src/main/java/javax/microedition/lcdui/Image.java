package javax.microedition.lcdui;

import android.com.global.Global;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

public class Image {
	private static Resources resources = null;
	Bitmap bitmap;

	private Image(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public static void setResouce(Resources res) {
		resources = res;
	}

	// images are read from the app's assets, through Global.main
	public static Image createImage(String name) throws IOException {
		// A missing asset and bytes that Bitmap cannot decode both end in an IOException naming
		// the file.
		InputStream is = Global.main.getResource(name);
		if (is == null)
			throw new IOException(name);
		Bitmap bitmap = BitmapFactory.decodeStream(is);
		is.close();
		if (bitmap == null)
			throw new IOException(name);
		return new Image(bitmap);
	}

	public int getWidth() {
		return bitmap.getWidth();
	}

	public int getHeight() {
		return bitmap.getHeight();
	}
}
