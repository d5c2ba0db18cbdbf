/*
 * Initializes the download manager on a directory under external storage while a progress dialog
 * is shown. Only after initialization succeeds does it bind the download list, register the
 * adapter as the status listener, and add and start one task. Every task is paused whenever the
 * activity leaves the foreground.
 */
package com.calvelia;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Environment;
import android.widget.ListView;
import android.widget.Toast;

import com.calvelia.sdk.DownloadManager;
import com.zhy.autolayout.R;

public class DownloadActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_download);
		// 初始化
		final ProgressDialog progressDialog = ProgressDialog.show(this, "", "");
		DownloadManager.init(
				Environment.getExternalStorageDirectory().getPath() + "/96k",
				new DownloadManager.OnDownloaderInitCompleteListener() {
					@Override
					public void onError(Exception ex) {
						progressDialog.dismiss();
						Toast.makeText(DownloadActivity.this, "初始化失败", Toast.LENGTH_SHORT)
								.show();
					}

					@Override
					public void onComplete() {
						progressDialog.dismiss();
						// 下载列表.
						final ListView listView = (ListView) findViewById(R.id.list_download_info);
						listView.setAdapter(new DownloadListAdapter(listView));
						DownloadManager.setOnDownloadStatusChangedListener((DownloadListAdapter) listView.getAdapter());
						String id = DownloadManager.add("6cf8b820731b6031c61180f74c9cce1e", 2, 10);
						DownloadManager.start(id);
					}
				});
	}

	@Override
	protected void onPause() {
		DownloadManager.pauseAll();
		super.onPause();
	}
}
