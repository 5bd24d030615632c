/*
 * Plays an android.graphics.Movie inside a view, scaled to the measure spec and centred. onMeasure
 * sets scaleX, scaleY and the scaled size, and onLayout uses that size to centre the frame, so
 * measuring must happen before layout. While playing is true, onDraw picks the frame from the
 * uptime elapsed since the first draw and calls invalidate, which keeps frames coming. Callers set
 * movie and playing directly; startTime of 0 means the clock has not started yet.
 */
package com.ads.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.graphics.Paint;
import android.os.Build;
import android.os.SystemClock;
import android.view.View;

@SuppressLint("AppCompatCustomView")
public class GifView extends View {
    public Movie movie;
    public long startTime;
    public Paint paint = new Paint();
    public float offsetX;
    public float offsetY;
    public float scaleX;
    public float scaleY;
    public int scaledWidth;
    public int scaledHeight;
    public boolean playing;

    public GifView(Context context) {
        super(context);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // When playback is off, nothing is drawn and startTime is left as it is, so resuming
        // continues from the old start time.
        if (!playing) {
            return;
        }
        long now = SystemClock.uptimeMillis();
        if (startTime == 0) {
            startTime = now;
        }
        if (movie != null) {
            paint.setAntiAlias(true);
            int duration = movie.duration();
            // A zero duration would make the modulo below divide by zero, so a one-second cycle is
            // used instead.
            if (duration == 0) {
                duration = 1000;
            }
            // The elapsed time wraps around the duration to loop; for example, 4500 ms elapsed
            // with a 2000 ms movie gives frame time 500.
            int relTime = (int) ((now - startTime) % duration);
            movie.setTime(relTime);

            if (Build.VERSION.SDK_INT >= 21) {
                canvas.saveLayer(0, 0, getWidth(), getHeight(), paint);
            } else {
                canvas.saveLayer(0, 0, getWidth(), getHeight(), paint, Canvas.ALL_SAVE_FLAG);
            }
            canvas.scale(scaleX, scaleY);
            // The canvas is already scaled, so the offsets are divided back; an offsetX of 50 at
            // scaleX 2 is drawn at 25, which lands at 50 on screen.
            movie.draw(canvas, offsetX / scaleX, offsetY / scaleY);
            canvas.restore();
            // Asking for another draw each frame keeps the animation running until playing goes
            // false.
            invalidate();
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Centres the scaled frame; a width of 300 with scaledWidth 200 gives offsetX 50.
        offsetX = (getWidth() - scaledWidth) / 2.0f;
        offsetY = (getHeight() - scaledHeight) / 2.0f;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int measureWidth, measureHeight;

        if (movie != null) {
            scaleX = 1;
            scaleY = 1;
            int movieWidth = movie.width();
            int movieHeight = movie.height();

            // Both branches give the same ratio, so each axis is stretched or shrunk to exactly
            // the spec size, and the two axes are scaled independently; a 200 px movie in a 400 px
            // spec gets scaleX 2.
            if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
                int maximumWidth = MeasureSpec.getSize(widthMeasureSpec);
                if (movieWidth > maximumWidth) {
                    scaleX = maximumWidth / (float) movieWidth;
                } else {
                    scaleX = maximumWidth / (float) movieWidth;
                }
            }

            if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED) {
                int maximumHeight = MeasureSpec.getSize(heightMeasureSpec);
                if (movieHeight > maximumHeight) {
                    scaleY = maximumHeight / (float) movieHeight;
                } else {
                    scaleY = maximumHeight / (float) movieHeight;
                }
            }

            // The cast truncates, so a scaled width of 199.7 measures as 199.
            measureWidth = (int) (movieWidth * scaleX);
            scaledWidth = measureWidth;
            measureHeight = (int) (movieHeight * scaleY);
            scaledHeight = measureHeight;
        } else {
            // With no movie, the view falls back to the minimum size suggested by its background
            // and minimum attributes.
            measureWidth = getSuggestedMinimumWidth();
            measureHeight = getSuggestedMinimumHeight();
        }
        setMeasuredDimension(measureWidth, measureHeight);
    }
}
