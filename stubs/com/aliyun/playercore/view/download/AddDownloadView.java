// Stand-in for the Aliyun player UI module (com.aliyun.playercore): the download quality choice,
// one button per prepared quality, a cancel button and a button that shows the local videos.
package com.aliyun.playercore.view.download;

import android.content.Context;
import android.widget.Button;
import android.widget.LinearLayout;

import com.aliyun.playercore.utils.download.AliyunDownloadMediaInfo;
import com.aliyun.playercore.widget.AliyunScreenMode;

import java.util.List;

public class AddDownloadView extends LinearLayout {
    public interface OnViewClickListener {
        void onCancel();

        void onDownload(AliyunDownloadMediaInfo info);
    }

    public interface OnShowNativeVideoBtnClickListener {
        void onShowVideo();
    }

    private final LinearLayout qualities;
    private OnViewClickListener viewClickListener;
    private OnShowNativeVideoBtnClickListener showVideoListener;

    public AddDownloadView(Context context, AliyunScreenMode screenMode) {
        super(context);
        setOrientation(VERTICAL);
        qualities = new LinearLayout(context);
        qualities.setOrientation(VERTICAL);
        addView(qualities);
        Button local = new Button(context);
        local.setText("查看已下载");
        local.setOnClickListener(v -> {
            if (showVideoListener != null) {
                showVideoListener.onShowVideo();
            }
        });
        addView(local);
        Button cancel = new Button(context);
        cancel.setText("取消");
        cancel.setOnClickListener(v -> {
            if (viewClickListener != null) {
                viewClickListener.onCancel();
            }
        });
        addView(cancel);
    }

    public void onPrepared(List<AliyunDownloadMediaInfo> infos) {
        qualities.removeAllViews();
        for (final AliyunDownloadMediaInfo info : infos) {
            Button button = new Button(getContext());
            button.setText("下载 " + info.getQuality());
            button.setOnClickListener(v -> {
                if (viewClickListener != null) {
                    viewClickListener.onDownload(info);
                }
            });
            qualities.addView(button);
        }
    }

    public void setOnViewClickListener(OnViewClickListener listener) {
        this.viewClickListener = listener;
    }

    public void setOnShowVideoListLisener(OnShowNativeVideoBtnClickListener listener) {
        this.showVideoListener = listener;
    }
}
