/*
 * Binds one download record to a row's views and also acts as the Animation that sweeps the
 * progress bar from its current value to the new one. updateDownloadInfo stores the record, resets
 * the texts and button, and chooses the display by status. While the animation runs,
 * applyTransformation interpolates between the stored from and to values. Button clicks use the
 * stored record to start, stop or delete the task through DownloadManager.
 */
package com.calvelia;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calvelia.sdk.DownloadInfo;
import com.calvelia.sdk.DownloadManager;
import com.zhy.autolayout.R;

/**
 * 视图持有者，将下载信息绑定到view中。
 */
public class ViewHolder extends Animation implements View.OnClickListener {
	TextView name;
	TextView speed;
	TextView progress;
	ProgressBar progressBar;
	Button pauseBtn;
	Button deleteBtn;
	DownloadInfo downloadInfo;
	/**
	 * Start and end of the progress sweep, on the scale getProgress returns, where whole percent
	 * is multiplied by 100.
	 */
	int from;
	int to;

	/**
	 * 构造函数
	 * 
	 * @param view
	 *            想要绑定的视图
	 */
	public ViewHolder(View view) {
		progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
		name = (TextView) view.findViewById(R.id.tv_name);
		progress = (TextView) view.findViewById(R.id.tv_progress);
		speed = (TextView) view.findViewById(R.id.tv_speed);
		deleteBtn = (Button) view.findViewById(R.id.btn_delete);
		pauseBtn = (Button) view.findViewById(R.id.btn_pause_and_resume);
		pauseBtn.setOnClickListener(this);
		deleteBtn.setOnClickListener(this);
	}

	/**
	 * @param isWithAnimate 是否以动画方式更新进度
	 */
	void updateDownloadInfo(DownloadInfo downloadInfo, boolean isWithAnimate) {
		this.downloadInfo = downloadInfo;
		name.setText(downloadInfo.getId());
		speed.setText(String.format("%s/s", formatBytes(downloadInfo.getSpeed())));
		pauseBtn.setEnabled(true);
		pauseBtn.setText("停止");
		progressBar.clearAnimation();
		switch (downloadInfo.getStatus()) {
		default:
			// Statuses without their own case, such as 3, fall here. The text shows to / 100.0 as
			// a percent, e.g. to = 4500 gives 45.00%, followed by the total size.
			this.from = progressBar.getProgress();
			this.to = downloadInfo.getProgress();
			int progress = 0;
			if (from != to) {
				if (isWithAnimate) {
					this.setDuration(500);
					progressBar.startAnimation(this);
				} else {
					progress = to;
					progressBar.setProgress(progress);
					this.progress.setText(String.format("%.2f%% %s", progress / 100.0 , formatBytes(downloadInfo.getSize() / 1024.0)));
				}
			} else {
				this.progress.setText(String.format("%.2f%% %s", to / 100.0 , formatBytes(downloadInfo.getSize() / 1024.0)));
			}
			break;
		case 4:// 完成
			progressBar.setProgress(downloadInfo.getProgress());
			this.progress.setText("下载完成");
			break;
		case 5:// 失败
			progressBar.setProgress(downloadInfo.getProgress());
			this.progress.setText("下载失败");
			break;
		case 6:// 停止
			progressBar.setProgress(downloadInfo.getProgress());
			this.progress.setText("停止下载");
			pauseBtn.setText("开始");
			break;
		case 2:// 等待
			progressBar.setProgress(downloadInfo.getProgress());
			this.progress.setText("正在等待下载");
			break;
		}
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		super.applyTransformation(interpolatedTime, t);
		// Linear interpolation: with from = 2000, to = 4000 and interpolatedTime 0.25, the bar is
		// set to 2500 and the text to 25.00%.
		float progress = from + (to - from) * interpolatedTime;
		this.progressBar.setProgress((int) progress);
		this.progress.setText(String.format("%.2f%% %s", progress / 100.0 , formatBytes(downloadInfo.getSize() / 1024.0)));
	}
	
	@SuppressLint("DefaultLocale")
	String formatBytes(double length){
		if(length > 1000000){
			return String.format("%.2fGB", length / 1024 / 1024);
		} else if(length > (1000)){
			return String.format("%.2fMB", length / 1024 );
		}else{
			return String.format("%.2fKB", length);
		}
	}

	@Override
	public void onClick(View v) {
		// Clicks before the first bind are ignored. For the pause button, status 6 means start and
		// any other status means stop; any other clicked view deletes the task.
		if (downloadInfo != null) {
			if(v.equals(pauseBtn))
			{
				// 6 表示已停止
				if(downloadInfo.getStatus() == 6)
				{
					DownloadManager.start(downloadInfo.getId());
				}
				else
				{
					DownloadManager.stop(downloadInfo.getId());
				}
			}else
			{
				DownloadManager.delete(downloadInfo.getId());
			}
		}
	}
}
