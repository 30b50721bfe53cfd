/*
 * Downloads an APK through the system DownloadManager, saving it as the app name plus ".apk" in
 * the public Download folder. It deletes an older file with that name first, then enqueues the
 * request and stores the download id in shared preferences.
 */
package com.evdatix.utils;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import com.evdatix.zhulubazipaipan.R;

import java.io.File;

/**
 * @功能描述 下载APP 所用到的工具类
 * 
 */
public class DownLoadUtil {

	/**
	 * 通过DownloadManager下载文件
	 * 
	 * @param context
	 * @param downLoadUrl
	 *            下载路径
	 */
	public static void downloadVersionApk(Context context, String downLoadUrl) {

		// The system download service does the transfer in the background; this method only
		// enqueues it.
		DownloadManager dManager = (DownloadManager) context
				.getSystemService(Context.DOWNLOAD_SERVICE);
		Uri uri = Uri.parse(downLoadUrl);

		/**
		 * 使用app名字作为文件保存的名字，下载前删除同名的旧apk
		 */
		String fileName = context.getResources().getString(R.string.app_name);
		// This path must match the destination set on the request below, so that the delete
		// removes the file this download will replace.
		String fileNamePath = Environment.getExternalStorageDirectory()
				.getAbsolutePath()
				+ "/Download/" + fileName + ".apk";

		File file = new File(fileNamePath);
		// A file left by an earlier download is removed first, so the new download takes the same
		// file name.
		if (file.exists()) {
			Log.i("Vison", "---文件已删除--");
			file.delete();
		}

		DownloadManager.Request request = new DownloadManager.Request(uri);
		// 保存到外部存储的公共download目录，文件名为app名字
		request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS,
				fileName + ".apk");

		// 设置服务完成后，通知栏显示的标题
		request.setTitle(fileName);

		// 下载过程中和下载完成后都在通知栏显示
		request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

		// 显示的mim类型
		request.setMimeType("application/vnd.android.package-archive");

		// 允许媒体扫描，根据下载的文件类型被加入相册、音乐等媒体库
		request.allowScanningByMediaScanner();

		// 设定这个下载记录始终显示在下载界面
		request.setVisibleInDownloadsUi(true);

		// The returned id identifies this download, and it is stored so the download can be looked
		// up later.
		long refernece = dManager.enqueue(request);
		SharePreferenceUtils.storeDownloadAppId(context, refernece);
	}

}
