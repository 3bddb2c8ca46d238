package com.solbelor.NinjaRunDeluxe.obj;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;

import com.solbelor.NinjaRunDeluxe.game.GameAssets;
import com.solbelor.util.prefs.PreferenceStore;

/**
 * The run's distance and the best one kept by Preferences.submitScore for this board.
 */
public final class ScoreBoard {
    public static double currentScore;
    public static int bestScore;
    public static int boardId = 1;

    public static void init(Context context) {
        bestScore = PreferenceStore.getInt(context, "best_score_" + boardId, 0);
    }

    public static void reset() {
        currentScore = 0;
    }

    /**
     * Ten scrolled pixels make one metre; the distance counter for achievements follows it. Once
     * the run has ended (runEnded) the distance stands, so the score page shows what was kept.
     */
    public static void advance(int speed) {
        if (GameAssets.runEnded)
            return;
        currentScore += speed / 10.0;
        GameAssets.totalRun = (int) currentScore;
    }

    public static void draw(Canvas canvas) {
        GameAssets.textPaint.setTypeface(GameAssets.fontBold);
        GameAssets.textPaint.setTextSize(32 * GameAssets.scaleY);
        GameAssets.textPaint.setColor(Color.WHITE);
        canvas.drawText((int) currentScore + " m", GameAssets.screenWidth - 180 * GameAssets.scaleX,
                40 * GameAssets.scaleY, GameAssets.textPaint);
    }
}
