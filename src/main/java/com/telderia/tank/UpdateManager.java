package com.telderia.tank;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * Downloads a new APK into the app's own storage in the background, then hands it to the package
 * installer. A failed download is printed and installs nothing.
 */
public class UpdateManager {
	private final Context context;
	/**
	 * The download thread writes these fields and other threads read them, hence volatile.
	 */
	private volatile int progress;
	private volatile int apkSize;

	public UpdateManager(Context context) {
		this.context = context;
	}

	public void downloadApk(final String url) {
		new Thread(new Runnable() {
			public void run() {
				try {
					install(download(url));
				} catch (IOException e) {
					// On an IOException nothing is installed, and progress keeps its last value.
					e.printStackTrace();
				}
			}
		}).start();
	}

	/** Percent of the APK downloaded, from 0 to 100. */
	public int getProgress() {
		return progress;
	}

	/** The APK's size in bytes, known once the server answers. */
	public int getApkSize() {
		return apkSize;
	}

	private File download(String url) throws IOException {
		URLConnection connection = new URL(url).openConnection();
		InputStream in = connection.getInputStream();
		// This is -1 when the server sends no length; progress then stays 0 until the stream ends.
		apkSize = connection.getContentLength();
		File apk = new File(context.getExternalFilesDir(null), "update.apk");
		OutputStream out = new FileOutputStream(apk);
		try {
			byte[] buffer = new byte[8192];
			int count = 0;
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
				count += n;
				if (apkSize > 0) {
					// Long arithmetic keeps count * 100 from overflowing an int; for example,
					// 10000 of 20000 bytes gives 50.
					progress = (int) (count * 100L / apkSize);
				}
			}
			// Once the stream ends, the size and progress come from the bytes actually read.
			apkSize = count;
			progress = 100;
		} finally {
			in.close();
			out.close();
		}
		return apk;
	}

	private void install(File apk) {
		final Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
		// The context need not be an activity, so the installer is started in a new task.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// The installer is started from the main thread, after the file has been closed.
		new Handler(context.getMainLooper()).post(new Runnable() {
			public void run() {
				context.startActivity(intent);
			}
		});
	}
}
