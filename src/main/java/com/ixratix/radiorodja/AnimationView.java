/*
 * Plays a looping animation decoded from a raw resource, redrawing itself on every frame.
 */
package com.ixratix.radiorodja;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;

public class AnimationView extends View{
	private Movie movie;
    private long startTime;

    public AnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFocusable(true);
        try (InputStream stream = context.getResources().openRawResource(R.drawable.audio)) {
            movie = Movie.decodeStream(stream);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        long now = SystemClock.uptimeMillis();
        // A startTime of 0 marks the first draw, which becomes time zero of the loop.
        if (startTime == 0) {
        	startTime = now;
        }

        if (movie != null) {
            int duration = movie.duration();

            // A zero duration would make the modulo below divide by zero, so 3000 ms is used
            // instead.
            if (duration == 0) {
            	duration = 3000;
            }

            // Elapsed time wraps into the clip, e.g. duration 3000 and 7500 ms elapsed gives frame
            // time 1500.
            int relTime = (int)((now - startTime) % duration);
            Log.d("", "real time :: "+relTime);
            movie.setTime(relTime);
            movie.draw(canvas, 0, 0);
            // Schedules another draw, which keeps the animation running.
            invalidate();
        }
    }
}
