package com.solbelor.NinjaRunDeluxe2;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;

import com.solbelor.NinjaRunDeluxe.game.GameAssets;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.util.DataSource;

/**
 * The host's part, in test code only: media info for MediaPlayer, a bitmap-backed surface for the
 * game's SurfaceView, and touches as a user gives them.
 */
final class Host {
    /** What the game surface shows; GameThread draws each frame while holding the holder. */
    static Bitmap screen;
    static SurfaceHolder holder;

    static void mediaInfo() {
        ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    /** Starts the app as the launcher does. */
    static StartActivity launch() throws Exception {
        mediaInfo();
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<?> launcher = Class.forName(intent.getComponent().getClassName());
        return (StartActivity) Robolectric.buildActivity(launcher.asSubclass(Activity.class), intent).setup().get();
    }

    /** Starts the activity that `from` asked for. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (!intent.getComponent().getClassName().equals(type.getName()))
            throw new AssertionError("started " + intent.getComponent());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Gives the game surface a bitmap to draw on, then lets the assets load and the loop start. */
    static NinjaRunActivity play(NinjaRunActivity game) throws Exception {
        screen = Bitmap.createBitmap(GameAssets.screenWidth, GameAssets.screenHeight, Bitmap.Config.ARGB_8888);
        holder = (SurfaceHolder) Proxy.newProxyInstance(SurfaceHolder.class.getClassLoader(),
                new Class<?>[] { SurfaceHolder.class }, (proxy, method, args) -> {
                    switch (method.getName()) {
                    case "lockCanvas":
                        return new Canvas(screen);
                    case "hashCode":
                        return System.identityHashCode(proxy);
                    case "equals":
                        return proxy == args[0];
                    default:
                        return null;
                    }
                });
        Field field = GameThread.class.getDeclaredField("surfaceHolder");
        field.setAccessible(true);
        field.set(game.resultView.getThread(), holder);
        waitFor(() -> game.loadingView.getVisibility() == View.GONE);
        return game;
    }

    /** Starts the app, presses Play and lets the game load. */
    static NinjaRunActivity startGame() throws Exception {
        StartActivity menu = launch();
        tap(menu.playButton, 10, 10);
        return play(next(menu, NinjaRunActivity.class));
    }

    /** Presses the training's skip button and waits for the real run. */
    static void skipTraining(NinjaRunActivity game) throws Exception {
        tap(game.resultView, 700, 40);
        waitFor(() -> GameAssets.playMode == 1 && GameAssets.gameState == 0);
    }

    /** What the game's effects have played. */
    static ShadowSoundPool sounds() throws Exception {
        Field pool = com.solbelor.NinjaRunDeluxe.audio.SoundEffects.class.getDeclaredField("soundPool");
        pool.setAccessible(true);
        return shadowOf((android.media.SoundPool) pool.get(null));
    }

    /** Whether the effect with this raw id has been played. */
    static boolean played(int rawId) throws Exception {
        return sounds().wasResourcePlayed(rawId);
    }

    interface Condition {
        boolean holds() throws Exception;
    }

    /** Runs the UI thread's messages until the condition holds, for at most 60 s. */
    static void waitFor(Condition condition) throws Exception {
        long end = System.currentTimeMillis() + 60000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.holds())
                return;
            if (System.currentTimeMillis() > end)
                throw new AssertionError("timed out");
            Thread.sleep(20);
        }
    }

    /** Lets the game loop run some frames (40 ms each). */
    static void frames(int count) throws Exception {
        long end = System.currentTimeMillis() + count * 40L;
        waitFor(() -> System.currentTimeMillis() >= end);
    }

    static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    static void tap(View view, float x, float y) {
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        touch(view, MotionEvent.ACTION_UP, x, y);
    }

    /** A swipe of 100 px, to the right for a positive dx. */
    static void swipe(View view, float x, float y, int dx) {
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        touch(view, MotionEvent.ACTION_MOVE, x + dx, y);
        touch(view, MotionEvent.ACTION_UP, x + dx, y);
    }
}
