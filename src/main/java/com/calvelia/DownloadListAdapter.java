/*
 * Keeps an ordered, duplicate-free list of download records for a ListView and reacts to the
 * download manager's status callbacks. The constructor fills the list from tasks the manager
 * already knows and tracks the list's scroll state. Each callback first adds a record it has not
 * seen, then rebinds only the visible rows for progress updates, drops the record on deletion, or
 * refreshes everything otherwise. Each row is drawn through a ViewHolder stored in the row's tag.
 */
package com.calvelia;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.calvelia.sdk.DownloadInfo;
import com.calvelia.sdk.DownloadManager;
import com.zhy.autolayout.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * 列表适配器，负责将下载信息绑定到到view中
 */
public class DownloadListAdapter extends BaseAdapter implements
		DownloadManager.OnDownloadStatusChangedListener {
	/**
	 * Last state reported by the scroll listener; in-place progress redraws happen only while it
	 * equals the idle state.
	 */
	int scrollState;// 滚动状态，0-停止
	ListView listView;
	/**
	 * Ids already present in dataSource; this keeps addDownloadInfo from inserting the same task
	 * twice and lets removal skip unknown ids.
	 */
	HashSet<String> dictionary = new HashSet<>();// 字典
	List<DownloadInfo> dataSource = new ArrayList<DownloadInfo>();// 数据源
	/**
	 * Kept false here, so getView always sets progress directly rather than animating it.
	 */
	boolean isEnableAnimate = false;
	LayoutInflater layoutInflater;

	@Override
	public int getCount() {
		return this.dataSource.size();
	}

	@Override
	public Object getItem(int position) {
		return this.dataSource.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.view_download_info,
					null);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.updateDownloadInfo((DownloadInfo) getItem(position), isEnableAnimate);
		return convertView;
	}

	@Override
	public void onDownloadStatusChanged(DownloadInfo downloadInfo) {
		addDownloadInfo(downloadInfo);
		switch (downloadInfo.getStatus()) {
		// Status 3 redraws rows in place. For each visible position i, child index i - start is
		// that position's recycled row, so getView rebinds it without a full data-set change; e.g.
		// positions 4 to 7 map to children 0 to 3.
		case 3: {// 进度更新，只刷新可见的条目
			if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
				int start = listView.getFirstVisiblePosition();
				int end   = listView.getLastVisiblePosition();

				for (int i = start; i <= end;i++){
					View view = listView.getChildAt(i - start);   
					listView.getAdapter().getView(i, view, listView);  
				}  
			}
		}
			break;
		case 7:// 已删除
			removeDownloadInfo(downloadInfo);
			break;
		default:
			notifyDataSetChanged();
			break;
		}
	}

	/**
	 * 构造函数
	 * 
	 * @param listView 要绑定的列表
	 */
	DownloadListAdapter(ListView listView) {
		this.listView = listView;
		layoutInflater = LayoutInflater.from(listView.getContext());
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				DownloadListAdapter.this.scrollState = scrollState;
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
			}

		});

		// 初始化已经存在的下载内容
		this.isEnableAnimate = false;
		for ( DownloadInfo downloadInfo : DownloadManager.listDownloadInfo()) {
			addDownloadInfo(downloadInfo);
		}
		this.notifyDataSetChanged();
	}

	void addDownloadInfo(DownloadInfo downloadInfo) {
		if (!dictionary.contains(downloadInfo.getId())) {
			dictionary.add(downloadInfo.getId());
			dataSource.add(downloadInfo);
			notifyDataSetChanged();
		}
	}

	void removeDownloadInfo(DownloadInfo downloadInfo) {
		if (dictionary.contains(downloadInfo.getId())) {
			dictionary.remove(downloadInfo.getId());
			for (int i = 0; i < dataSource.size(); i++) {
				if (TextUtils.equals(dataSource.get(i).getId(), downloadInfo.getId())) {
					dataSource.remove(i);
					notifyDataSetChanged();
					break;
				}
			}
		}
	}
}
