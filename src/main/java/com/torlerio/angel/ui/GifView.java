/*
 * Plays the launch GIF once, stretched to fill the view, then tells a listener. Each onDraw picks
 * the frame from the time since the first draw and calls invalidate to schedule the next draw.
 * Once the duration has passed, it shows the last frame and calls the listener instead of
 * redrawing, so the listener is called on every later redraw.
 */
package com.torlerio.angel.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import com.torlerio.angel.R;

import java.io.InputStream;

public final class GifView extends View {
	/**
	 * Zero means not started. The first onDraw sets it to the current uptime.
	 */
	private long startTime = 0;
	private Movie movie = Movie.decodeStream(getResources().openRawResource(R.drawable.launch_gif));
	private GifFinishListener finishListener;

	public GifView(Context context) {
		super(context);
	}

	public GifView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
		Resources r = this.getResources();
		InputStream is = r.openRawResource(R.drawable.launch_gif);
		movie = Movie.decodeStream(is);
	}

	public GifView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void onDraw(Canvas canvas) {
		long now = SystemClock.uptimeMillis();
		if (startTime == 0) {
			startTime = now;
		}
		if (movie != null) {
			int duration = movie.duration();
			// A duration of 0, as for a single-frame image, is treated as one second, so the
			// modulo below never divides by zero.
			if (duration == 0) {
				duration = 1000;
			}
			if (now - startTime <= duration) {
				int relTime = (int) ((now - startTime) % duration);
				movie.setTime(relTime);
			} else {
				// Holds the last millisecond of the animation.
				movie.setTime(duration - 1);
			}

			// Each axis is scaled separately, so the aspect ratio is not kept: a 200x100 GIF in a
			// 400x400 view is scaled by 2 across and 4 down.
			float scaleWidth = ((float) getWidth()) / movie.width();
			float scaleHeight = ((float) getHeight()) / movie.height();
			canvas.scale(scaleWidth, scaleHeight);
			movie.draw(canvas, 0f, 0f);
			if (now - startTime <= duration) {
				this.invalidate();
			} else {
				if (finishListener != null) {
					finishListener.onGifFinished(this);
				}
			}
		}
	}

	public void setOnGifFinishListener(GifFinishListener listener) {
		finishListener = listener;
	}
}
