/*
 * Static facade over a map of downloaders keyed by url.type.extra. init records the directory and,
 * on a background task, rebuilds the map from subdirectories that contain a db file, deleting
 * every other entry. Only after that succeeds do add, start, stop, delete and getDownloadInfo act.
 * All access to the map is synchronized on the class. Each downloader reports status changes
 * through a wrapper that drops deleted tasks from the map and then forwards the change to the
 * single registered listener.
 */
package com.calvelia.sdk;

import android.annotation.SuppressLint;
import android.os.AsyncTask;

import java.io.File;
import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 下载管理器，通过该类可进行各种操作
 */
@SuppressLint("DefaultLocale")
public final class DownloadManager {
	private static boolean isInitialized;// 是否已经初始化
	private static HashMap<String, Downloader> downloaders = new HashMap<>();// 下载器集合
	private static OnDownloadStatusChangedListener onDownloadStatusChangedListener;// 回调函数
	static String downloadDir = "";// 下载路径
	static boolean isDebugMode;// 是否开启调试模式

	/**
	 * 构造函数
	 */
	private DownloadManager() {
	}
	
	/**
	 * 设置调试模式
	 * @param isEnableDebugMode 是否开启
	 */
	public static void setDebugMode(boolean isEnableDebugMode){
		DownloadManager.isDebugMode = isEnableDebugMode;
	}

	/**
	 * 初始化下载器
	 * @param dir 下载目录
	 * @param onDownloaderInitCompleteListener 回调函数
	 */
	public static void init(String dir, final OnDownloaderInitCompleteListener onDownloaderInitCompleteListener) {
		// A repeat call after success reports completion at once without reloading, and the
		// directory argument is then ignored.
		synchronized (DownloadManager.class) {
			if (DownloadManager.isInitialized) {
				if (onDownloaderInitCompleteListener != null) {
					onDownloaderInitCompleteListener.onComplete();
				}
				return;
			}
			DownloadManager.downloadDir = dir;
			final AsyncTask<Void, Void, Exception> task = new AsyncTask<Void, Void, Exception>() {
				@Override
				protected Exception doInBackground(Void... params) {
					try {
						// The map is cleared before loading, so an init retried after a failure
						// starts empty.
						synchronized (DownloadManager.class) {
						DownloadManager.downloaders.clear();
						DownloadManager.mkdirs(DownloadManager.downloadDir);
						DownloadManager.load(DownloadManager.downloadDir); 
						}
						return null;
					} catch (Exception ex) {
						ex.printStackTrace();
						return ex;
					}
				}
				@Override
				protected void onPostExecute(Exception ex) {
					if (ex == null) {
						DownloadManager.isInitialized = true;
						if (onDownloaderInitCompleteListener != null) {
							onDownloaderInitCompleteListener.onComplete();
						}
					} else {
						if (onDownloaderInitCompleteListener != null) {
							onDownloaderInitCompleteListener.onError(ex);
						}
					}
				}
			};
			task.execute();
		}
	}

	/**
	 * 获取下载信息
	 * @param id 任务ID
	 * @return 未初始化或任务不存在返回null
	 */
	public static DownloadInfo getDownloadInfo(String id) {
		synchronized (DownloadManager.class) {
			if (DownloadManager.isInitialized && downloaders.containsKey(id)) {
				return downloaders.get(id).downloadInfo;
			}
			return null;
		}
	}

	/**
	 * 下载状态修改回调
	 */
	public interface OnDownloadStatusChangedListener {
		/**
		 * 下载状态改变会调用此函数
		 * @param downloadInfo 状态改变后的下载信息
		 */
		void onDownloadStatusChanged(DownloadInfo downloadInfo);
	}

	/**
	 * 设置回调函数
	 * @param onDownloadStatusChangedListener 回调函数
	 */
	public static void setOnDownloadStatusChangedListener(
			OnDownloadStatusChangedListener onDownloadStatusChangedListener) {
		synchronized (DownloadManager.class) {
			DownloadManager.onDownloadStatusChangedListener = onDownloadStatusChangedListener;
		}
	}

	/**
	 * 下载器初始化完成回调接口
	 */
	public interface OnDownloaderInitCompleteListener {
		/**
		 * 完成会调用此函数
		 */
		void onComplete();

		/**
		 * 初始化失败会调用此函数
		 * @param e Exception
		 */
		void onError(Exception e);
	}

	/**
	 * 添加任务
	 * @return 添加失败返回null
	 */
	public static String add(final String url, int type, int extra) {
		// Returns null when the manager is not initialized or when creating the downloader fails,
		// which includes a type outside 1 to 3. An id that is already present returns the existing
		// task.
		synchronized (DownloadManager.class) {
			if (DownloadManager.isInitialized) {
				try {
					Downloader downloader = newDownloader(url, type, extra);
					return downloader.downloadInfo.getId();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
			return null;
		}
	}

	/**
	 * 开始下载或者恢复下载
	 * @param id 任务ID
	 */
	public static void start(String id) {
		synchronized (DownloadManager.class) {
			if (DownloadManager.isInitialized && downloaders.containsKey(id)) {
				downloaders.get(id).start();
			}
		}
	}

	/**
	 * 停止下载
	 * @param id 任务ID
	 */
	public static void stop(String id) {
		synchronized (DownloadManager.class) {
			if (DownloadManager.isInitialized && downloaders.containsKey(id)) {
				downloaders.get(id).stop();
			}
		}
	}

	/**
	 * 删除任务
	 * @param id 任务ID
	 */
	public static void delete(String id) {
		synchronized (DownloadManager.class) {
			if (DownloadManager.isInitialized && downloaders.containsKey(id)) {
				downloaders.get(id).delete();
			}
		}
	}

	/**
	 * 获取或创建下载器
	 * @return type不在1到3之间返回null
	 */
	private static Downloader newDownloader(final String url, int type,
			int extra) {
		if ((type < 1) || (type > 3)) {
			return null;
		}
		// The id joins the arguments with dots, e.g. url abc, type 2 and extra 10 give abc.2.10;
		// load splits directory names on the same dots.
		final String id = String.format("%s.%d.%d", url, type, extra);
		if (!downloaders.containsKey(id)) {
			Downloader downloader = new Downloader(url, type, extra,
					new OnDownloadStatusChangedListener() {
						@Override
						public void onDownloadStatusChanged(
								DownloadInfo downloadInfo) {
							// 7 表示已删除
							if (downloadInfo.getStatus() == 7) {
								synchronized (DownloadManager.class) {
								downloaders.remove(id);
								}
							}
							if (onDownloadStatusChangedListener != null) {
								onDownloadStatusChangedListener
										.onDownloadStatusChanged(downloadInfo);
							}
							switch (downloadInfo.getStatus()) {
							default:
								break;
							}
						}
					});
			downloaders.put(id, downloader);
		}
		return downloaders.get(id);
	}

	/**
	 * 加载已有的任务，删除无效的文件
	 * @param root 根
	 */
	private static void load(String  root) {
		File rootFile = new File(root);
		// Each directory named url.type.extra that has a db file is recreated and loaded. Names
		// that do not split into three parts are skipped, and a parse or load failure is printed
		// and skipped as well. Files, and directories without db, are deleted.
		for (File f : rootFile.listFiles()) {
			if (f.isDirectory() && new File(f.getAbsolutePath() + "/db").exists()) {
				try {
					String[] ss = f.getName().split("\\.");
					if (ss.length == 3) {
						Downloader downloader = newDownloader(ss[0], Integer.parseInt(ss[1]), Integer.parseInt(ss[2]));
						downloader.load();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}else{
				FileDeleter.delete(f.getAbsolutePath());
			}
		}
	}

	/**
	 * 创建目录
	 * @param dir 目录
	 */
	private static void mkdirs(String dir) throws Exception {
		File file = new File(dir);
		if (!file.exists()) {
			// A failed mkdirs, or an existing path that is not a directory, surfaces as
			// InvalidParameterException, which init reports through onError.
			if (!file.mkdirs()) {
				throw new InvalidParameterException();
			}
		} else {
			if (!file.isDirectory()) {
				throw new InvalidParameterException();
			}
		}
	}

	/**
	 * 获取所有任务的信息
	 * @return 所有任务的信息列表
	 */
	public static List<DownloadInfo> listDownloadInfo() {
		synchronized (DownloadManager.class) {
			// Returns a new list holding the records themselves in the map's iteration order; the
			// list is empty before init.
			List<DownloadInfo> list = new ArrayList<>();
			for (Map.Entry<String, Downloader> entry : downloaders
					.entrySet()) {
				Downloader downloader = entry.getValue();
				list.add(downloader.downloadInfo);
			}
			return list;
		}
	}

	/**
	 * 恢复所有任务
	 */
	public static void resumeAll() {
		synchronized (DownloadManager.class) {
		for (Map.Entry<String, Downloader> entry : downloaders
				.entrySet()) {
			Downloader downloader = entry.getValue();
			// Only tasks in status 2 or 8 are started; all others are left as they are.
			switch (downloader.downloadInfo.getStatus()) {
			case 2:
			case 8: {
				downloader.start();
			}
				break;
			default:
				break;
			}
		}
		}
	}

	/**
	 * 暂停所有任务
	 */
	public static void pauseAll() {
		synchronized (DownloadManager.class) {
			for (Map.Entry<String, Downloader> entry : downloaders
					.entrySet()) {
				Downloader downloader = entry.getValue();
				// Every task is asked to pause, whatever its status.
				downloader.pause();
			}
		}
	}
}
