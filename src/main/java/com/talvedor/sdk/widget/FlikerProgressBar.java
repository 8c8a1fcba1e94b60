/*
 * Draws a grey track, a fill proportional to progress and a centred status label. Each of the
 * three setters refreshes the label as the content description for accessibility and invalidates
 * to redraw. The label follows a fixed priority: finish outranks stop, and stop outranks the
 * percentage.
 */
package com.talvedor.sdk.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A download progress bar (0 to 100) with its state written over it: the percentage while it
 * runs, "暂停" when stopped, "下载完成" when finished.
 */
public class FlikerProgressBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float progress;
    private boolean stop;
    private boolean finish;

    public FlikerProgressBar(Context context) {
        super(context);
    }

    public FlikerProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlikerProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setProgress(float progress) {
        // Clamps to 0..100, so 130 becomes 100 and -5 becomes 0; any new progress value also
        // clears the finished state.
        this.progress = Math.max(0, Math.min(100, progress));
        finish = false;
        setContentDescription(getText());
        invalidate();
    }

    public void setStop(boolean stop) {
        this.stop = stop;
        setContentDescription(getText());
        invalidate();
    }

    public void finishLoad() {
        progress = 100;
        finish = true;
        // Clearing stop makes the full-width bar draw in the running colour rather than the paused
        // grey.
        stop = false;
        setContentDescription(getText());
        invalidate();
    }

    private String getText() {
        if (finish) {
            return "下载完成";
        }
        // The cast truncates, so a progress of 42.9 shows as "42%".
        return stop ? "暂停" : (int) progress + "%";
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        paint.setColor(Color.parseColor("#E5E5E5"));
        canvas.drawRect(0, 0, w, h, paint);
        paint.setColor(stop ? Color.parseColor("#999999") : Color.parseColor("#12C0CC"));
        // The fill width is w times progress over 100: at 40 on a 300-pixel bar it covers 120
        // pixels.
        canvas.drawRect(0, 0, w * progress / 100f, h, paint);
        paint.setColor(Color.parseColor("#333333"));
        paint.setTextSize(h * 0.6f);
        paint.setTextAlign(Paint.Align.CENTER);
        // Ascent is negative, so subtracting half of descent plus ascent moves the baseline below
        // the middle and centres the glyphs vertically.
        canvas.drawText(getText(), w / 2f, h / 2f - (paint.descent() + paint.ascent()) / 2f, paint);
    }
}
