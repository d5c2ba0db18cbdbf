/*
 * STAND-IN (stubs/) for the calvelia SDK's media server, which no registry serves.
 * prepareLocalFileAsync: a downloaded task (<path>.<type>.<extra>/, see Downloader) is turned
 * into a playlist of its local segments, and the player gets that file's URL.
 * prepareNetworkStreamAsync: asks the media host (system property "calvelia.server") for the
 * stream addresses of a video and hands back its JSON (video_low_url, video_high_url).
 * Requests run one at a time, in the order they were made (CourseDetailActivity asks for a
 * video's two streams and sets its player up when the second answers). Listeners are called on
 * the main thread.
 */
package com.calvelia.sdk;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public final class MediaServer {
	private static final ExecutorService WORKER = Executors.newSingleThreadExecutor(new ThreadFactory() {
		@Override
		public Thread newThread(Runnable r) {
			Thread thread = new Thread(r, "calvelia-media-server");
			thread.setDaemon(true);
			return thread;
		}
	});

	public interface OnPreparedListener {
		void onPrepared(String url);

		void onPrepared(JSONObject json);

		void onError();
	}

	private MediaServer() {
	}

	public static void prepareLocalFileAsync(final String path, final int type, final int extra, final OnPreparedListener listener) {
		WORKER.execute(new Runnable() {
			@Override
			public void run() {
				try {
					File dir = new File(path + "." + type + "." + extra);
					Configuration configuration = Configuration.parse(new File(dir, "db").getAbsolutePath());
					for (Segment segment : configuration.segments) {
						if (!new File(dir, segment.name).exists()) {
							throw new IllegalStateException("segment missing: " + segment.name);
						}
					}
					File playlist = new File(dir, "index.m3u8");
					try (FileOutputStream out = new FileOutputStream(playlist)) {
						out.write(configuration.m3u8.getBytes(StandardCharsets.UTF_8));
					}
					final String url = playlist.toURI().toString();
					new Handler(Looper.getMainLooper()).post(new Runnable() {
						@Override
						public void run() {
							listener.onPrepared(url);
						}
					});
				} catch (Exception e) {
					error(listener);
				}
			}
		});
	}

	public static void prepareNetworkStreamAsync(final String videoId, final boolean hd, final OnPreparedListener listener) {
		WORKER.execute(new Runnable() {
			@Override
			public void run() {
				try {
					String server = System.getProperty("calvelia.server", "");
					if (server.isEmpty()) {
						throw new IllegalStateException("no media host set (calvelia.server)");
					}
					HttpURLConnection connection = (HttpURLConnection) new URL(server + "/calvelia/"
							+ URLEncoder.encode(videoId, "UTF-8") + "/stream?hd=" + hd).openConnection();
					ByteArrayOutputStream body = new ByteArrayOutputStream();
					try (InputStream in = connection.getInputStream()) {
						byte[] buffer = new byte[4096];
						int n;
						while ((n = in.read(buffer)) != -1) {
							body.write(buffer, 0, n);
						}
					} finally {
						connection.disconnect();
					}
					final JSONObject json = new JSONObject(new String(body.toByteArray(), StandardCharsets.UTF_8));
					new Handler(Looper.getMainLooper()).post(new Runnable() {
						@Override
						public void run() {
							listener.onPrepared(json);
						}
					});
				} catch (Exception e) {
					error(listener);
				}
			}
		});
	}

	private static void error(final OnPreparedListener listener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onError();
			}
		});
	}
}
