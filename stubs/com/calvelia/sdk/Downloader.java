/*
 * STAND-IN (stubs/) for the calvelia SDK's downloader, which no registry serves. One task
 * (url.type.extra) downloads into <downloadDir>/<id>/: first its db file (the segment list and
 * the m3u8, read by Configuration), then each segment, from the media host named by the system
 * property "calvelia.server" (the stand-in server in runs and tests). Status codes as the SDK's
 * callers read them: 2 waiting, 3 downloading, 4 done, 5 failed, 6 stopped, 7 deleted, 8 paused.
 */
package com.calvelia.sdk;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

final class Downloader {
	final DownloadInfo downloadInfo;
	private final String url;
	private final int type;
	private final int extra;
	private final File dir;
	private final DownloadManager.OnDownloadStatusChangedListener listener;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private volatile Thread worker;

	Downloader(String url, int type, int extra, DownloadManager.OnDownloadStatusChangedListener listener) {
		this.url = url;
		this.type = type;
		this.extra = extra;
		this.listener = listener;
		this.downloadInfo = new DownloadInfo();
		this.downloadInfo.id = String.format("%s.%d.%d", url, type, extra);
		this.downloadInfo.name = url;
		this.dir = new File(DownloadManager.downloadDir, downloadInfo.id);
	}

	/** Reads back a task found on disk: its size, what is already there, done or stopped. */
	void load() throws Exception {
		Configuration configuration = Configuration.parse(new File(dir, "db").getAbsolutePath());
		long size = 0, have = 0;
		for (Segment segment : configuration.segments) {
			size += segment.size;
			File f = new File(dir, segment.name);
			if (f.exists()) {
				have += Math.min(f.length(), segment.size);
			}
		}
		downloadInfo.size = size;
		downloadInfo.downloadSize = have;
		downloadInfo.setStatus(size > 0 && have >= size ? 4 : 6);
	}

	synchronized void start() {
		int status = downloadInfo.getStatus();
		if (worker != null || status == 4 || status == 7) {
			return;
		}
		downloadInfo.startRecord();
		change(3);
		worker = new Thread(new Runnable() {
			@Override
			public void run() {
				download(Thread.currentThread());
			}
		}, "calvelia-" + downloadInfo.id);
		worker.start();
	}

	synchronized void stop() {
		halt(6);
	}

	synchronized void pause() {
		halt(8);
	}

	synchronized void delete() {
		worker = null;
		FileDeleter.delete(dir.getAbsolutePath());
		change(7);
	}

	private void halt(int status) {
		if (downloadInfo.getStatus() == 4 || downloadInfo.getStatus() == 7) {
			return;
		}
		worker = null;
		downloadInfo.stopRecord();
		change(status);
	}

	private void download(Thread self) {
		try {
			String server = System.getProperty("calvelia.server", "");
			if (server.isEmpty()) {
				throw new IllegalStateException("no media host set (calvelia.server)");
			}
			String base = server + "/calvelia/" + URLEncoder.encode(url, "UTF-8");
			dir.mkdirs();
			File db = new File(dir, "db");
			if (!db.exists()) {
				fetch(base + "/db?type=" + type + "&extra=" + extra, db, self);
			}
			Configuration configuration = Configuration.parse(db.getAbsolutePath());
			long size = 0;
			for (Segment segment : configuration.segments) {
				size += segment.size;
			}
			downloadInfo.size = size;
			for (Segment segment : configuration.segments) {
				File f = new File(dir, segment.name);
				if (f.exists() && f.length() >= segment.size) {
					continue;
				}
				fetch(base + "/" + URLEncoder.encode(segment.name, "UTF-8"), f, self);
			}
			synchronized (this) {
				if (worker == self) {
					worker = null;
					change(4);
				}
			}
		} catch (InterruptedException e) {
			// stopped, paused or deleted meanwhile: the status is already set
		} catch (Exception e) {
			synchronized (this) {
				if (worker == self) {
					worker = null;
					downloadInfo.stopRecord();
					change(5);
				}
			}
		}
	}

	private void fetch(String address, File target, Thread self) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
		try {
			if (connection.getResponseCode() != 200) {
				throw new IllegalStateException("HTTP " + connection.getResponseCode() + " for " + address);
			}
			File part = new File(target.getPath() + ".part");
			try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
				byte[] buffer = new byte[8192];
				int n;
				while ((n = in.read(buffer)) != -1) {
					if (worker != self) {
						throw new InterruptedException();
					}
					out.write(buffer, 0, n);
					if (!"db".equals(target.getName())) {
						downloadInfo.downloadSize += n;
						if (downloadInfo.record(n)) {
							change(3);
						}
					}
				}
			}
			if (!part.renameTo(target)) {
				throw new IllegalStateException("cannot write " + target);
			}
		} finally {
			connection.disconnect();
		}
	}

	/** Sets the status and tells the listener on the main thread, as the SDK does. */
	private void change(int status) {
		downloadInfo.setStatus(status);
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				listener.onDownloadStatusChanged(downloadInfo);
			}
		});
	}
}
