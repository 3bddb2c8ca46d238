// Stand-in for the GameBox high-score service, which this project cannot have here: this screen
// lists the board GameBox keeps in the app, highest score first.
package com.solbelor.gamebox;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Collections;

public final class HighScore extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String packageName = getIntent().getStringExtra("package_name");
        setTitle(packageName);

        ArrayList<Integer> scores = GameBox.readBoard(
                getSharedPreferences(GameBox.FILE, MODE_PRIVATE).getString(packageName, ""));
        Collections.sort(scores, Collections.reverseOrder());
        ArrayList<String> rows = new ArrayList<String>();
        for (int i = 0; i < scores.size(); i++) {
            rows.add((i + 1) + ".   " + scores.get(i));
        }
        if (rows.isEmpty()) {
            rows.add("No scores yet");
        }

        // Built in code: a list of numbered rows, no layout resource.
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows));
        setContentView(list);
    }
}
