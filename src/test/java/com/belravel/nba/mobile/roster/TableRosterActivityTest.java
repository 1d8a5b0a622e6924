/*
 * Robolectric tests for TableRosterActivity opened for team "10". open() builds and sets up the
 * activity, then waits until its stats frame has children. The tests check the title and row text,
 * that a pause and resume keep the same table view, that a row tap starts PlayerActivity, and that
 * the NCAA league drops the headings. They use the inherited helpers await, idle and rows.
 */
package com.belravel.nba.mobile.roster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.afl.afl_adel.android.R;
import com.belravel.nba.mobile.statistics.StatsGroupView;
import com.belravel.nba.mobile.statistics.player.PlayerActivity;
import com.belravel.nba.mobile.util.config.Config;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class TableRosterActivityTest extends FeedTest {
    private ActivityController<TableRosterActivity> controller;

    /**
     * The frame fills only after the roster rows arrive, so await polls until it has at least one
     * child.
     */
    private ViewGroup open() throws Exception {
        controller = Robolectric.buildActivity(TableRosterActivity.class,
                new Intent().putExtra(TableRosterActivity.EXTRA_PARAM_STRING, "10")).setup();
        ViewGroup frame = controller.get().findViewById(R.id.stats_frame);
        await(() -> frame.getChildCount() > 0);
        return frame;
    }

    @Test
    public void opensTheTableRosterOnce() throws Exception {
        ViewGroup frame = open();
        assertEquals("ROSTER", controller.get().getTitle());
        // Headings and tables alternate across six children; the empty entry sits where the second
        // group has no heading text.
        assertEquals("[Forwards, No. Name Pos 10 Tom Barlow FWD 2 Ned Adley FWD 31 Sam Corrin CHF 44 Ben Adley FWD, , "
                + "No. Name Pos 5 Jack Dunmore RUC, Defenders, No. Name Pos 7 Alf Evers CHB]", rows(frame).toString());

        View table = frame.getChildAt(1);
        // After the sleep and idle let any reload finish, the same table instance proves it was
        // not rebuilt.
        controller.pause().resume();
        Thread.sleep(200);
        idle();
        assertSame(table, frame.getChildAt(1));
    }

    @Test
    public void tappingARowOpensThePlayerScreen() throws Exception {
        ((ViewGroup) open().getChildAt(1)).getChildAt(2).performClick();
        Intent started = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("1002", started.getStringExtra(PlayerActivity.EXTRA_PLAYER_ID));
    }

    @Test
    public void ncaaLeavesTheHeadingsOut() throws Exception {
        // Config.league is static, so it is set before open for the activity to read it.
        Config.league = Config.League.NCAA;
        ViewGroup frame = open();
        // Three StatsGroupView children, against six in the default league, means no heading views
        // were added.
        assertEquals(3, frame.getChildCount());
        for (int i = 0; i < 3; i++) {
            assertEquals(StatsGroupView.class, frame.getChildAt(i).getClass());
        }
    }
}
