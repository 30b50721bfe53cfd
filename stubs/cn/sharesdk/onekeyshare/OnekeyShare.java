/*
 * Stand-in for ShareSDK's cn.sharesdk.onekeyshare.OnekeyShare (a sharing service, not served by
 * any registry). Plain stand-in: show() hands the title, text, url and image to Android's own
 * share chooser (the image through the app's FileProvider, when it can serve the file).
 */
package cn.sharesdk.onekeyshare;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import java.io.File;

public class OnekeyShare {

	private String title;
	private String text;
	private String url;
	private String imagePath;

	/** 系统分享没有 SSO 授权，无事可做 */
	public void disableSSOWhenAuthorize() {
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	public void show(Context context) {
		Intent send = new Intent(Intent.ACTION_SEND);
		send.setType("text/plain");
		if (!TextUtils.isEmpty(title)) {
			send.putExtra(Intent.EXTRA_SUBJECT, title);
			send.putExtra(Intent.EXTRA_TITLE, title);
		}
		String body = text == null ? "" : text;
		if (!TextUtils.isEmpty(url)) {
			body = body.length() > 0 ? body + "\n" + url : url;
		}
		send.putExtra(Intent.EXTRA_TEXT, body);
		if (!TextUtils.isEmpty(imagePath) && new File(imagePath).isFile()) {
			try {
				Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider",
						new File(imagePath));
				send.setType("image/*");
				send.putExtra(Intent.EXTRA_STREAM, uri);
				send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			} catch (IllegalArgumentException e) {
				// FileProvider 不提供此路径：只分享文字
			}
		}
		Intent chooser = Intent.createChooser(send, title);
		if (!(context instanceof Activity)) {
			chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(chooser);
	}
}
