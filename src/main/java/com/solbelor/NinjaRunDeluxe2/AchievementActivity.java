/*
 * Shows every achievement from AchievementManager in a full-screen list with no title bar, through
 * an AchievementAdapter whose bitmaps are recycled when the activity is destroyed.
 */
package com.solbelor.NinjaRunDeluxe2;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;

import com.solbelor.NinjaRunDeluxe.achievement.AchievementManager;
import com.solbelor.NinjaRunDeluxe.ui.AchievementAdapter;

/**
 * Lists every achievement tier, earned or not.
 */
public final class AchievementActivity extends Activity {
    private AchievementAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.achievement);

        // The adapter is kept in a field so onDestroy can recycle its bitmaps.
        adapter = new AchievementAdapter(this, AchievementManager.getAllAchievements());
        ((ListView) findViewById(R.id.list)).setAdapter(adapter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        adapter.recycleBitmaps();
    }
}
