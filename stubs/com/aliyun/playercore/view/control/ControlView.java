// Stand-in for the Aliyun player UI module's control bar (com.aliyun.playercore): play/pause, the
// title, "more" and the cast button, as the app's customised module has them.
package com.aliyun.playercore.view.control;

import android.content.Context;
import android.graphics.Color;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ControlView extends LinearLayout {
    public interface OnShowMoreClickListener {
        void showMore();
    }

    public interface OnScreenCastClickListener {
        void onScreenCastClick();
    }

    final Button playButton;
    final TextView titleView;
    final Button moreButton;
    final Button castButton;

    public ControlView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setBackgroundColor(Color.DKGRAY);
        playButton = new Button(context);
        playButton.setText("播放");
        addView(playButton);
        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        moreButton = new Button(context);
        moreButton.setText("更多");
        addView(moreButton);
        castButton = new Button(context);
        castButton.setText("投屏");
        addView(castButton);
    }

    public Button getPlayButton() {
        return playButton;
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setPlaying(boolean playing) {
        playButton.setText(playing ? "暂停" : "播放");
    }

    public void setOnShowMoreClickListener(OnShowMoreClickListener listener) {
        moreButton.setOnClickListener(v -> {
            if (listener != null) {
                listener.showMore();
            }
        });
    }

    public void setOnScreenCastClickListener(OnScreenCastClickListener listener) {
        castButton.setOnClickListener(v -> {
            if (listener != null) {
                listener.onScreenCastClick();
            }
        });
    }
}
