/*
 * Holds one task's id, status, sizes and a smoothed speed. startRecord, record and stopRecord form
 * the speed meter: startRecord stamps the time once, each record call adds bytes and recomputes
 * the speed at most every 800 ms, and stopRecord clears everything. setStatus sets the speed to
 * zero for statuses 4 to 7.
 */
package com.calvelia.sdk;

/**
 * 存储下载信息的实体类
 */
public final  class DownloadInfo {
	String id; // 下载ID
	String name; // 名称
	private int status = 2; // 下载状态
	long downloadSize; // 已下载大小
	long size; // 视频总大小
	float speed; // 下载速度
	// 下面的记录信息用来计算下载速度
	long startTimeMillis; // 开始时间
	long recentTimeMillis;// 最近一次计算的时间
	long totalDownloadBytes; // 下载过的所有字节,用于计算平均下载速度
	long recentDownloadBytes;// 最近下载过的字节，用于计算最近的下载速度

	/**
	 * 初始化
	 */
	DownloadInfo() {
		this.speed = 0;
		this.startTimeMillis = 0;
		this.recentTimeMillis = 0;
		this.totalDownloadBytes = 0;
		this.recentDownloadBytes = 0;
	}

	/**
	 * 开始记录，尚未开始时记录开始时间
	 */
	void startRecord() {
		if (this.startTimeMillis == 0) {
			this.speed = 0;
			this.startTimeMillis = this.recentTimeMillis = System
					.currentTimeMillis();
			this.totalDownloadBytes = 0;
			this.recentDownloadBytes = 0;
		}
	}

	/**
	 * 停止记录并清空记录信息
	 */
	void stopRecord() {
		this.recentTimeMillis = 0;
		this.startTimeMillis = 0;
		this.recentDownloadBytes = 0;
		this.totalDownloadBytes = 0;
		this.speed = 0;
	}

	/**
	 * @param downloadBytes 本次下载的字节数
	 * @return 是否重新计算了速度
	 */
	boolean record(int downloadBytes) {
		this.totalDownloadBytes += downloadBytes;
		this.recentDownloadBytes += downloadBytes;
		// 是否计算速度
		long endTime = System.currentTimeMillis();
		long deltaTimeMillis = Math.abs(endTime - this.recentTimeMillis);
		if (deltaTimeMillis >= 800) {
			this.recentTimeMillis = endTime;
			// Speed blends 40% of the lifetime average with 60% of the last window, in bytes per
			// ms, then scales by 1000/1024 to get KB/s. For example, 10240 bytes over a 1000 ms
			// window that equals the lifetime gives 10.24 bytes/ms, which is 10 KB/s.
			this.speed = 0.4f * this.totalDownloadBytes
					/ (endTime - this.startTimeMillis) + 0.6f
					* (float) this.recentDownloadBytes / deltaTimeMillis;
			// 字节/毫秒 换算为 KB/秒
			this.speed *= 1000 / 1024f;
			this.recentDownloadBytes = 0;
			return true;
		}
		return false;
	}

	public long getSize() {
		return size;
	}

	void setStatus(int status) {
		this.status = status;
		switch (this.status) {
		case 4: {// 完成
			this.speed = 0;
			this.downloadSize = this.size;
		}
			break;
		case 5:
		case 6:
		case 7:
			this.speed = 0;
			break;
		default:
			break;
		}
	}

	public int getStatus() {
		return this.status;
	}

	public String getId() {
		return this.id;
	}

	public int getProgress(){
		downloadSize = downloadSize > size ? size : downloadSize;
		// Returns whole percent times 100: 456 of 1000 bytes gives (int)45.6 = 45, which becomes
		// 4500.
		return 100 * (int) (100.0 * downloadSize / size);
	}

	public float getSpeed() {
		return speed;
	}
}
