// Stand-in for the Aliyun player UI module (com.aliyun.playercore): the "more" panel with the
// download button, the speed choice and the brightness and volume bars.
package com.aliyun.playercore.view.more;

import android.content.Context;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;

import com.aliyun.playercore.R;

public class ShowMoreView extends LinearLayout {
    public interface OnDownloadButtonClickListener {
        void onDownloadClick();
    }

    public interface OnSpeedCheckedChangedListener {
        void onSpeedChanged(RadioGroup group, int checkedId);
    }

    public interface OnLightSeekChangeListener {
        void onStart(SeekBar seekBar);

        void onProgress(SeekBar seekBar, int progress, boolean fromUser);

        void onStop(SeekBar seekBar);
    }

    public interface OnVoiceSeekChangeListener {
        void onStart(SeekBar seekBar);

        void onProgress(SeekBar seekBar, int progress, boolean fromUser);

        void onStop(SeekBar seekBar);
    }

    private final Button download;
    private final RadioGroup speeds;
    private final SeekBar light;
    private final SeekBar voice;

    public ShowMoreView(Context context, AliyunShowMoreValue value) {
        super(context);
        setOrientation(VERTICAL);
        download = new Button(context);
        download.setText("下载");
        addView(download);
        speeds = new RadioGroup(context);
        speeds.setOrientation(HORIZONTAL);
        addSpeed(R.id.rb_speed_normal, "1.0X");
        addSpeed(R.id.rb_speed_onequartern, "1.25X");
        addSpeed(R.id.rb_speed_onehalf, "1.5X");
        addSpeed(R.id.rb_speed_twice, "2.0X");
        addView(speeds);
        // Only the speed is read from value; its volume and screenBrightness never reach the bars,
        // which stay at 0 until setBrightness and setVoiceVolume are called, whereas the real
        // panel also sets both bars from those values.
        SpeedValue speed = value == null || value.getSpeed() == null ? SpeedValue.One : value.getSpeed();
        speeds.check(speed == SpeedValue.OneQuartern ? R.id.rb_speed_onequartern
                : speed == SpeedValue.OneHalf ? R.id.rb_speed_onehalf
                : speed == SpeedValue.Twice ? R.id.rb_speed_twice : R.id.rb_speed_normal);
        light = new SeekBar(context);
        light.setMax(255);
        addView(light);
        voice = new SeekBar(context);
        voice.setMax(100);
        addView(voice);
    }

    private void addSpeed(int id, String text) {
        RadioButton button = new RadioButton(getContext());
        button.setId(id);
        button.setText(text);
        speeds.addView(button);
    }

    public void setOnDownloadButtonClickListener(final OnDownloadButtonClickListener listener) {
        download.setOnClickListener(v -> listener.onDownloadClick());
    }

    public void setOnSpeedCheckedChangedListener(final OnSpeedCheckedChangedListener listener) {
        speeds.setOnCheckedChangeListener((group, checkedId) -> listener.onSpeedChanged(group, checkedId));
    }

    public void setBrightness(int brightness) {
        light.setProgress(brightness);
    }

    public void setOnLightSeekChangeListener(final OnLightSeekChangeListener listener) {
        light.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                listener.onProgress(seekBar, progress, fromUser);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                listener.onStart(seekBar);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                listener.onStop(seekBar);
            }
        });
    }

    /** volume in 0..1 */
    public void setVoiceVolume(float volume) {
        voice.setProgress((int) (volume * 100));
    }

    public void setOnVoiceSeekChangeListener(final OnVoiceSeekChangeListener listener) {
        voice.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                listener.onProgress(seekBar, progress, fromUser);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                listener.onStart(seekBar);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                listener.onStop(seekBar);
            }
        });
    }
}
