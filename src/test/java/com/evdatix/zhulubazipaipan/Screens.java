/*
 * Test helper that walks a view tree depth-first to gather the text of visible TextViews, and
 * renders an activity's whole window into a PNG file.
 */
package com.evdatix.zhulubazipaipan;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/** Test helper: the visible texts of a screen, and a PNG of it under target/screenshots. */
public class Screens {
	public static List<String> texts(View v) {
		List<String> out = new ArrayList<String>();
		collect(v, out);
		return out;
	}

	private static void collect(View v, List<String> out) {
		// An invisible or gone view prunes its whole subtree, so texts inside hidden containers
		// are never collected.
		if (v.getVisibility() != View.VISIBLE) return;
		// Empty texts are skipped; the order is pre-order, with a parent's text before its
		// children's.
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
		}
	}

	public static List<String> texts(Activity a) {
		return texts(a.getWindow().getDecorView());
	}

	/** Draws the window into target/screenshots/NAME.png (real pixels only under GraphicsMode NATIVE). */
	public static File shot(Activity a, String name) throws Exception {
		View decor = a.getWindow().getDecorView();
		// Each size is at least 1, because createBitmap rejects zero sizes, and a window not yet
		// laid out reports zero.
		Bitmap bmp = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bmp));
		// The screenshot.dir property overrides the folder, and mkdirs creates any missing parent
		// folders.
		File dir = new File(System.getProperty("screenshot.dir", "target/screenshots"));
		dir.mkdirs();
		File out = new File(dir, name + ".png");
		FileOutputStream fos = new FileOutputStream(out);
		try {
			bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
		} finally {
			// Closing in finally releases the file even when compress throws.
			fos.close();
		}
		return out;
	}
}
