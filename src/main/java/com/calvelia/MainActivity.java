/*
 * Plays a fixed local file through LibVLC onto a SurfaceView and offers a button that opens the
 * download screen. The player's output is attached in onCreate, and the file is handed to
 * MediaServer for asynchronous preparation only when the output surfaces are created. The URL it
 * returns becomes the media, played at double rate. The player and the LibVLC instance are
 * released when the activity is destroyed.
 */
package com.calvelia;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.SurfaceView;
import android.view.View;
import android.widget.VideoView;

import com.calvelia.sdk.MediaServer;
import com.zhy.autolayout.R;

import org.json.JSONObject;
import org.videolan.libvlc.IVLCVout;
import org.videolan.libvlc.LibVLC;
import org.videolan.libvlc.Media;
import org.videolan.libvlc.MediaPlayer;

public class MainActivity extends Activity {
	VideoView videoView;
	private LibVLC libVLC;
	private MediaPlayer mediaPlayer;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_local_player);
		SurfaceView surfaceView = (SurfaceView)findViewById(R.id.surface_video_view);
		findViewById(R.id.btn_download).setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(MainActivity.this, DownloadActivity.class));
			}
		});
		final String path = Environment.getExternalStorageDirectory().getPath() + "/96k" + "/" + "7585d096d933fdf1bd043459b72d0c6b";
		libVLC = new LibVLC(this);
		mediaPlayer = new MediaPlayer(libVLC);
		mediaPlayer.getVLCVout().addCallback(new IVLCVout.Callback() {
			
			public void onSurfacesDestroyed(IVLCVout vlcVout) {
			}
			
			public void onSurfacesCreated(IVLCVout vlcVout) {
				// Preparation starts from the surfaces-created callback, so playback is set up
				// only once there is a surface to draw on; the metadata and error callbacks are
				// left empty.
				MediaServer.prepareLocalFileAsync(path, 1, 10, new MediaServer.OnPreparedListener() {
					@Override
					public void onPrepared(JSONObject metaData) {}

					@Override
					public void onPrepared(String url) {
						try {
							mediaPlayer.setMedia(new Media(libVLC, Uri.parse(url)));
							mediaPlayer.setRate(2);
							mediaPlayer.play();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					
					@Override
					public void onError() {}
				});
			}
			
			public void onHardwareAccelerationError(IVLCVout vlcVout) {}
			
			public void onNewLayout(IVLCVout vlcVout, int width, int height,
					int visibleWidth, int visibleHeight, int sarNum, int sarDen) {
			}
		});
		mediaPlayer.getVLCVout().setVideoView(surfaceView);
		mediaPlayer.getVLCVout().attachViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The player is released before the LibVLC instance it was created from.
		mediaPlayer.release();
		libVLC.release();
	}
}
