/*
 * Saves and reads PNG files in a zhulubazipaipan folder at the external storage root. The save,
 * exists and path methods pass names through pngName, so they agree on one file. getDiskBitmap
 * takes a full path, such as one from getImagePathFromSDC.
 */
package com.evdatix.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片存取：存在SD卡 zhulubazipaipan 目录下的png文件。
 * 文件名不带".png"时补上，所以存"mywxheader"与查"mywxheader.png"是同一个文件。
 */
public class ImageStoreUtil {

	private static File getDir() {
		return new File(Environment.getExternalStorageDirectory(), "zhulubazipaipan");
	}

	private static String pngName(String fileName) {
		return fileName.endsWith(".png") ? fileName : fileName + ".png";
	}

	public static void saveMyBitmap(Context context, Bitmap bitmap, String fileName) throws IOException {
		File dir = getDir();
		// Creates missing parent folders; if that fails, nothing is written.
		if (!dir.exists() && !dir.mkdirs()) {
			throw new IOException("不能建立目录：" + dir);
		}
		// An existing file of that name is overwritten.
		FileOutputStream out = new FileOutputStream(new File(dir, pngName(fileName)));
		try {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.flush();
		} finally {
			// Closes the stream even if compress or flush throws.
			out.close();
		}
	}

	public static boolean isImageExits(String fileName) {
		return new File(getDir(), pngName(fileName)).exists();
	}

	public static String getImagePathFromSDC(String fileName) {
		return new File(getDir(), pngName(fileName)).getAbsolutePath();
	}

	/**
	 * 文件不存在时返回null
	 */
	public static Bitmap getDiskBitmap(String path) {
		if (path == null || !new File(path).exists()) {
			return null;
		}
		// decodeFile can still return null if the file is not a readable image.
		return BitmapFactory.decodeFile(path);
	}
}
