package com.eltetix.myapplication;

import android.graphics.Color;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.eltetix.AppTest;

import org.junit.Test;

/**
 * The start, not a test: plays the host's part. Serves the sample content, opens SplashActivity,
 * runs the looper and the requests until MainActivity shows the list, and prints that screen.
 * Run it with: mvn -B test -Dtest=Start
 */
public class Start extends AppTest {
    @Test
    public void Run() {
        // Runs the splash, then the main screen, with the first list loaded.
        MainActivity main = StartApp().get();
        System.out.println("== " + main.getSupportActionBar().getTitle() + " ==");
        ListView list = (ListView) main.findViewById(R.id.list_view);
        ListAdapter adapter = list.getAdapter();
        // Prints only the first page of 10 rows, because nothing scrolls.
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list);
            TextView name = (TextView) row.findViewById(R.id.list_item_title);
            TextView creator = (TextView) row.findViewById(R.id.list_item_creator);
            // A red title marks a promo, as the list test asserts.
            boolean promo = name.getCurrentTextColor() == Color.RED;
            System.out.println((promo ? "[promo] " : "        ") + name.getText() + " - " + creator.getText());
        }
    }
}
