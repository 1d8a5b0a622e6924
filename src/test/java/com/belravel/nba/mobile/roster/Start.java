/*
 * Opens the sort roster screen and the table roster screen for the team set by the team system
 * property, which defaults to 10. For each screen it waits for rows or an error toast, prints the
 * title with the row text or the toast text, and saves a PNG of the window under target/. Native
 * graphics mode and the fixed 411x891dp qualifiers let the window draw real pixels at a known
 * size.
 */
package com.belravel.nba.mobile.roster;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import com.afl.afl_adel.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;

/** The start, left out of the test run: shows both screens for -Dteam=ID, with screenshots in target/. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
public class Start extends FeedTest {
    private final String team = System.getProperty("team", "10");

    @Test
    public void start() throws Exception {
        show(Robolectric.buildActivity(SortRosterActivity.class,
                new Intent().putExtra(SortRosterActivity.EXTRA_TEAM_ID, team)).setup().get(), R.id.roster_frame);
        // Clearing the toast keeps the table screen's wait from ending on a toast left by the sort
        // screen.
        ShadowToast.reset();
        show(Robolectric.buildActivity(TableRosterActivity.class,
                new Intent().putExtra(TableRosterActivity.EXTRA_PARAM_STRING, team)).setup().get(), R.id.stats_frame);
    }

    private void show(Activity activity, int list) throws Exception {
        ViewGroup rows = activity.findViewById(list);
        // Rows or a toast ends the wait. If neither shows within about five seconds, the assertion
        // in await fails.
        await(() -> rows.getChildCount() > 0 || ShadowToast.getLatestToast() != null);
        String file = "target/" + activity.getClass().getSimpleName() + "-" + team + ".png";
        System.out.println("== " + activity.getTitle() + ", " + file + "\n"
                + (rows.getChildCount() > 0 ? String.join("\n", rows(rows)) : ShadowToast.getTextOfLatestToast()));
        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
