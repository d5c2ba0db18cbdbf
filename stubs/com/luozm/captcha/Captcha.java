/*
 * Stand-in for the slide-puzzle captcha (com.luozm.captcha), which no registry serves.
 * Shows a picture with a square cut out at a random place and its piece at the left edge; the user
 * drags the slider to move the piece into the hole. On release within 3% of the hole the listener's
 * onAccess gets the time taken; otherwise onFailed gets the failure count, and at the third failure
 * onMaxFailed is told and the slider stops. Each answer of the listener is shown as the message.
 * Until the picture from setBitmap has loaded (or when it can't), a plain picture is used.
 */
package com.luozm.captcha;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import java.util.Random;

public class Captcha extends LinearLayout {
    private static final int MAX_FAILED = 3;
    private static final float TOLERANCE = 0.03f;
    private static final float BLOCK = 0.2f;

    private final Puzzle puzzle;
    private final SeekBar seekBar;
    private final TextView message;
    private final Random random = new Random();
    private CaptchaListener listener;
    private int failedCount;
    private long startTime;

    public Captcha(Context context) {
        this(context, null);
    }

    public Captcha(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        puzzle = new Puzzle(context);
        addView(puzzle, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        seekBar = new SeekBar(context);
        seekBar.setMax(1000);
        addView(seekBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        message = new TextView(context);
        message.setTextColor(0xff333333);
        addView(message, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                puzzle.setOffset(progress / (float) bar.getMax());
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
                startTime = SystemClock.elapsedRealtime();
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                check(SystemClock.elapsedRealtime() - startTime);
            }
        });
        Bitmap plain = Bitmap.createBitmap(300, 150, Bitmap.Config.ARGB_8888);
        plain.eraseColor(0xff9ec5e8);
        setPicture(plain);
    }

    public void setCaptchaListener(CaptchaListener listener) {
        this.listener = listener;
    }

    /** Loads the picture at this address, then starts a new puzzle with it. */
    public void setBitmap(String url) {
        Glide.with(getContext()).asBitmap().load(url).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                setPicture(resource);
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }

    private void setPicture(Bitmap bitmap) {
        puzzle.start(bitmap, BLOCK + random.nextFloat() * (1 - 2.2f * BLOCK), random.nextFloat() * (1 - BLOCK));
        failedCount = 0;
        seekBar.setEnabled(true);
        seekBar.setProgress(0);
        message.setText("");
    }

    private void check(long elapsed) {
        if (Math.abs(puzzle.blockLeft() - puzzle.holeLeft) <= TOLERANCE) {
            seekBar.setEnabled(false);
            puzzle.solved = true;
            puzzle.invalidate();
            if (listener != null) {
                message.setText(listener.onAccess(elapsed));
            }
            return;
        }
        failedCount++;
        if (failedCount >= MAX_FAILED) {
            seekBar.setEnabled(false);
            if (listener != null) {
                message.setText(listener.onMaxFailed());
            }
        } else {
            seekBar.setProgress(0);
            if (listener != null) {
                message.setText(listener.onFailed(failedCount));
            }
        }
    }

    public interface CaptchaListener {
        /** The piece is in place; time is how long the drag took, in milliseconds. */
        String onAccess(long time);

        /** The piece was dropped elsewhere, for the count-th time. */
        String onFailed(int count);

        /** The last allowed try failed. */
        String onMaxFailed();
    }

    /** Draws the picture with its hole and the piece; positions are fractions of the width/height. */
    private static final class Puzzle extends View {
        private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        private final Paint holePaint = new Paint();
        private final Paint edgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private Bitmap picture;
        float holeLeft;
        private float holeTop;
        private float offset;
        boolean solved;

        Puzzle(Context context) {
            super(context);
            holePaint.setColor(0x99000000);
            edgePaint.setStyle(Paint.Style.STROKE);
            edgePaint.setColor(Color.WHITE);
            edgePaint.setStrokeWidth(2);
        }

        void start(Bitmap bitmap, float left, float top) {
            picture = bitmap;
            holeLeft = left;
            holeTop = top;
            offset = 0;
            solved = false;
            requestLayout();
            invalidate();
        }

        void setOffset(float fraction) {
            offset = fraction;
            invalidate();
        }

        /** The piece's left edge: the slider moves it from 0 to the right end less its width. */
        float blockLeft() {
            return offset * (1 - BLOCK);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int height = picture == null || picture.getWidth() == 0 ? 0 : width * picture.getHeight() / picture.getWidth();
            setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            if (picture == null) {
                return;
            }
            int w = getWidth();
            int h = getHeight();
            canvas.drawBitmap(picture, null, new Rect(0, 0, w, h), paint);
            float blockW = BLOCK * w;
            float blockH = Math.min(blockW, h);
            float top = holeTop * (h - blockH);
            if (solved) {
                return;
            }
            RectF hole = new RectF(holeLeft * w, top, holeLeft * w + blockW, top + blockH);
            canvas.drawRect(hole, holePaint);
            Rect source = new Rect((int) (holeLeft * picture.getWidth()), (int) (top * picture.getHeight() / Math.max(1, h)),
                    (int) ((holeLeft + BLOCK) * picture.getWidth()), (int) ((top + blockH) * picture.getHeight() / Math.max(1, h)));
            RectF piece = new RectF(blockLeft() * w, top, blockLeft() * w + blockW, top + blockH);
            canvas.drawBitmap(picture, source, piece, paint);
            canvas.drawRect(piece, edgePaint);
        }
    }
}
