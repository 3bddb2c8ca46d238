package com.solbelor.NinjaRunDeluxe2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceView;

/**
 * The game surface. Its GameThread draws on its holder and gets its touches.
 */
public class GameView extends SurfaceView {
    private final GameThread thread;

    public GameView(Context context, AttributeSet attrs) {
	super(context, attrs);
	thread = new GameThread(getHolder(), context);
    }

    public final GameThread getThread() {
	return thread;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
	return thread.onTouch(event);
    }
}
