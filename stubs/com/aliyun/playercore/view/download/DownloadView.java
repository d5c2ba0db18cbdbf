// Stand-in for the Aliyun player UI module's download list (com.aliyun.playercore): one row per
// download task (title, state, progress) with start/stop on unfinished rows and, in edit mode, a
// check box per row and a delete button. Finished rows come first; clicks go to the app's
// listeners as in the real view.
package com.aliyun.playercore.view.download;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aliyun.playercore.utils.download.AliyunDownloadMediaInfo;

import java.util.ArrayList;
import java.util.List;

public class DownloadView extends LinearLayout {
    public interface OnDownloadViewListener {
        void onStop(AliyunDownloadMediaInfo downloadMediaInfo);

        void onStart(AliyunDownloadMediaInfo downloadMediaInfo);

        void onDeleteDownloadInfo(ArrayList<AlivcDownloadMediaInfo> alivcDownloadMediaInfos);
    }

    public interface OnDownloadItemClickListener {
        void onDownloadedItemClick(int position);

        void onDownloadingItemClick(ArrayList<AlivcDownloadMediaInfo> infos, int position);
    }

    private final List<AlivcDownloadMediaInfo> items = new ArrayList<>();
    private final LinearLayout rows;
    private final Button deleteButton;
    private final TextView emptyText;
    private boolean editState;
    private OnDownloadViewListener downloadViewListener;
    private OnDownloadItemClickListener itemClickListener;

    public DownloadView(Context context) {
        this(context, null);
    }

    public DownloadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        emptyText = new TextView(context);
        emptyText.setText("暂无下载视频");
        addView(emptyText);
        rows = new LinearLayout(context);
        rows.setOrientation(VERTICAL);
        addView(rows);
        deleteButton = new Button(context);
        deleteButton.setText("删除");
        deleteButton.setVisibility(GONE);
        deleteButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (downloadViewListener != null) {
                    downloadViewListener.onDeleteDownloadInfo(checked());
                }
            }
        });
        addView(deleteButton);
    }

    public void setOnDownloadViewListener(OnDownloadViewListener listener) {
        this.downloadViewListener = listener;
    }

    public void setOnDownloadedItemClickListener(OnDownloadItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void addAllDownloadMediaInfo(List<AliyunDownloadMediaInfo> infos) {
        if (infos != null) {
            for (AliyunDownloadMediaInfo info : infos) {
                if (indexOf(info) < 0) {
                    items.add(new AlivcDownloadMediaInfo(info));
                }
            }
        }
        refresh();
    }

    public void addDownloadMediaInfo(AliyunDownloadMediaInfo info) {
        if (info != null && indexOf(info) < 0) {
            items.add(new AlivcDownloadMediaInfo(info));
            refresh();
        }
    }

    /** True when a task of the same video (and chapter) is listed already. */
    public boolean hasAdded(AliyunDownloadMediaInfo info, String chapterId) {
        for (AlivcDownloadMediaInfo item : items) {
            AliyunDownloadMediaInfo listed = item.getAliyunDownloadMediaInfo();
            if (listed.sameTask(info) && (chapterId == null || listed.getCourseChapterId() == null
                    || chapterId.equals(listed.getCourseChapterId()))) {
                return true;
            }
        }
        return false;
    }

    public void deleteDownloadInfo(AliyunDownloadMediaInfo info) {
        int index = indexOf(info);
        if (index >= 0) {
            items.remove(index);
            refresh();
        }
    }

    /** Removes the checked rows. */
    public void deleteDownloadInfo() {
        items.removeAll(checked());
        refresh();
    }

    /** The finished rows, in the order shown (the position handed to onDownloadedItemClick). */
    public ArrayList<AlivcDownloadMediaInfo> getAllDownloadMediaInfo() {
        ArrayList<AlivcDownloadMediaInfo> done = new ArrayList<>();
        for (AlivcDownloadMediaInfo item : items) {
            if (isComplete(item)) {
                done.add(item);
            }
        }
        return done;
    }

    /** Every row (a copy). */
    public List<AlivcDownloadMediaInfo> getDownloadMediaInfo() {
        return new ArrayList<>(items);
    }

    public int getDownloadingCount() {
        return unfinished().size();
    }

    public void updateInfo(AliyunDownloadMediaInfo info) {
        int index = indexOf(info);
        if (index >= 0) {
            copyState(info, items.get(index).getAliyunDownloadMediaInfo());
            refresh();
        }
    }

    public void updateInfoByComplete(AliyunDownloadMediaInfo info, String chapterId) {
        int index = indexOf(info);
        if (index >= 0) {
            copyState(info, items.get(index).getAliyunDownloadMediaInfo());
        } else if (chapterId == null || chapterId.equals(info.getCourseChapterId())) {
            items.add(new AlivcDownloadMediaInfo(info));
        }
        refresh();
    }

    public void updateInfoByError(AliyunDownloadMediaInfo info) {
        int index = indexOf(info);
        if (index >= 0) {
            items.get(index).getAliyunDownloadMediaInfo().setStatus(AliyunDownloadMediaInfo.Status.Error);
            refresh();
        }
    }

    /** Shows the edit mode from the start. */
    public void setShowEditState() {
        editState = true;
        refresh();
    }

    public void changeDownLoadEditState() {
        editState = !editState;
        refresh();
    }

    private static void copyState(AliyunDownloadMediaInfo from, AliyunDownloadMediaInfo to) {
        if (from == to) {
            return;
        }
        to.setStatus(from.getStatus());
        to.setProgress(from.getProgress());
        to.setSavePath(from.getSavePath());
        to.setSize(from.getSize());
        to.setVidAuth(from.getVidAuth());
    }

    private static boolean isComplete(AlivcDownloadMediaInfo item) {
        return item.getAliyunDownloadMediaInfo().getStatus() == AliyunDownloadMediaInfo.Status.Complete;
    }

    private ArrayList<AlivcDownloadMediaInfo> unfinished() {
        ArrayList<AlivcDownloadMediaInfo> list = new ArrayList<>();
        for (AlivcDownloadMediaInfo item : items) {
            if (!isComplete(item)) {
                list.add(item);
            }
        }
        return list;
    }

    private ArrayList<AlivcDownloadMediaInfo> checked() {
        ArrayList<AlivcDownloadMediaInfo> list = new ArrayList<>();
        for (AlivcDownloadMediaInfo item : items) {
            if (item.isCheckedState()) {
                list.add(item);
            }
        }
        return list;
    }

    private int indexOf(AliyunDownloadMediaInfo info) {
        for (int i = 0; i < items.size(); i++) {
            AliyunDownloadMediaInfo listed = items.get(i).getAliyunDownloadMediaInfo();
            if (listed == info || listed.sameTask(info)) {
                return i;
            }
        }
        return -1;
    }

    private static String stateText(AliyunDownloadMediaInfo info) {
        switch (info.getStatus()) {
            case Complete:
                return "已完成";
            case Start:
                return "下载中 " + info.getProgress() + "%";
            case Wait:
                return "等待中";
            case Stop:
                return "已暂停 " + info.getProgress() + "%";
            case Error:
                return "下载失败";
            default:
                return "准备中";
        }
    }

    private void refresh() {
        rows.removeAllViews();
        emptyText.setVisibility(items.isEmpty() ? VISIBLE : GONE);
        deleteButton.setVisibility(editState && !items.isEmpty() ? VISIBLE : GONE);
        final ArrayList<AlivcDownloadMediaInfo> done = getAllDownloadMediaInfo();
        final ArrayList<AlivcDownloadMediaInfo> pending = unfinished();
        for (int i = 0; i < done.size(); i++) {
            addRow(done.get(i), i, null);
        }
        for (int i = 0; i < pending.size(); i++) {
            addRow(pending.get(i), i, pending);
        }
    }

    private void addRow(final AlivcDownloadMediaInfo item, final int position,
                        final ArrayList<AlivcDownloadMediaInfo> pending) {
        final AliyunDownloadMediaInfo info = item.getAliyunDownloadMediaInfo();
        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(HORIZONTAL);
        if (editState) {
            CheckBox check = new CheckBox(getContext());
            check.setChecked(item.isCheckedState());
            check.setOnCheckedChangeListener((button, isChecked) -> item.setCheckedState(isChecked));
            row.addView(check);
        }
        TextView title = new TextView(getContext());
        title.setText(info.getTitle());
        title.setTextColor(Color.BLACK);
        row.addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        TextView state = new TextView(getContext());
        state.setText(stateText(info));
        row.addView(state);
        if (pending != null) {
            final boolean running = info.getStatus() == AliyunDownloadMediaInfo.Status.Start
                    || info.getStatus() == AliyunDownloadMediaInfo.Status.Wait;
            Button toggle = new Button(getContext());
            toggle.setText(running ? "暂停" : "开始");
            toggle.setOnClickListener(v -> {
                if (downloadViewListener == null) {
                    return;
                }
                if (running) {
                    downloadViewListener.onStop(info);
                } else {
                    downloadViewListener.onStart(info);
                }
            });
            row.addView(toggle);
        }
        row.setOnClickListener(v -> {
            if (itemClickListener == null) {
                return;
            }
            if (pending == null) {
                itemClickListener.onDownloadedItemClick(position);
            } else {
                itemClickListener.onDownloadingItemClick(pending, position);
            }
        });
        rows.addView(row);
    }
}
