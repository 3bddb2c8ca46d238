/*
 * Runs the app as a user would and saves screenshots. The menu's decor view is drawn to menu.png,
 * then Play is pressed and the game loads onto Host's bitmap surface. Eight shots, game1.png to
 * game8.png, are taken about a second apart while the test taps the screen, and the loop is
 * stopped at the end so its thread ends with the test.
 */
package com.solbelor.NinjaRunDeluxe2;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command: starts the app from its launcher intent, presses Play, lets the game
 * load and run for a few seconds, and writes what the screen shows to target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w854dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartGame {
    @Test
    public void run() throws Exception {
        File dir = new File("target/screens");
        dir.mkdirs();
        StartActivity menu = Host.launch();
        View root = menu.getWindow().getDecorView();
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        save(shot, new File(dir, "menu.png"));

        Host.touch(menu.playButton, MotionEvent.ACTION_DOWN, 10, 10);
        Host.touch(menu.playButton, MotionEvent.ACTION_UP, 10, 10);
        NinjaRunActivity game = Host.play(Host.next(menu, NinjaRunActivity.class));
        for (int i = 1; i <= 8; i++) {
            // 25 frames of 40 ms each give about one second between shots.
            Host.frames(25);
            // Holding the lock keeps the loop from drawing into the bitmap while it is being
            // written out.
            synchronized (Host.holder) {
                save(Host.screen, new File(dir, "game" + i + ".png"));
            }
            // the training's skip button once, then taps to jump
            if (i == 2)
                Host.tap(game.resultView, 700 * com.solbelor.NinjaRunDeluxe.game.GameAssets.scaleX, 50 * com.solbelor.NinjaRunDeluxe.game.GameAssets.scaleY);
            else
                Host.tap(game.resultView, 400, 240);
        }
        game.resultView.getThread().stopLoop();
        System.out.println("Screens written to " + dir.getAbsolutePath());
    }

    /**
     * PNG is lossless, so the quality of 100 has no effect, and try-with-resources closes the
     * stream even if compress throws.
     */
    private static void save(Bitmap bitmap, File file) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
