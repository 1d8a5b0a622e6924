/*
 * Exercises the sort roster screen against the feed server. It checks the title for each league,
 * number order as the default, the tablet grid spans, the sort buttons and tabs, what tapping a
 * player starts, refresh, the analytics log lines and load errors. Most tests open a team and
 * compare the flattened row text. Since FeedTest resets the league before each test, switching
 * Config.league inside a test affects only that test's later steps.
 */
package com.belravel.nba.mobile.roster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afl.afl_adel.android.R;
import com.belravel.nba.mobile.personalization.data.FavoritePlayer;
import com.belravel.nba.mobile.statistics.player.PlayerActivity;
import com.belravel.nba.mobile.statistics.player.TabletPlayerActivity;
import com.belravel.nba.mobile.util.config.Config;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SortRosterActivityTest extends FeedTest {
    /**
     * The Forwards section in number order: the header, then 2, 10, 31 and 44 as integers. The
     * bracket is left open so that startsWith can match longer lists.
     */
    private static final String BY_NUMBER = "[Forwards, 2 Ned Adley FWD, 10 Tom Barlow FWD, 31 Sam Corrin CHF, 44 Ben Adley FWD";

    private SortRosterActivity start(Intent intent) {
        return Robolectric.buildActivity(SortRosterActivity.class, intent).setup().get();
    }

    private SortRosterActivity open(String teamId) throws Exception {
        SortRosterActivity activity = start(new Intent().putExtra(SortRosterActivity.EXTRA_TEAM_ID, teamId));
        // Waits until both views are visible before any rows are read. A failed load leaves root
        // invisible, so the wait ends in a failed assertion.
        await(() -> activity.findViewById(R.id.root).getVisibility() == View.VISIBLE
                && list(activity).getVisibility() == View.VISIBLE);
        return activity;
    }

    private static RecyclerView list(SortRosterActivity activity) {
        return activity.findViewById(R.id.roster_frame);
    }

    private static String shown(SortRosterActivity activity) {
        // Idling first lets work posted by a click, such as relaying out the list, finish before
        // the rows are read.
        idle();
        return rows(list(activity)).toString();
    }

    private static long logged(String message) {
        // Counts exact matches among the DLog lines, which is where the analytics reports are
        // written.
        return ShadowLog.getLogsForTag("DLog").stream().filter(item -> item.msg.equals(message)).count();
    }

    @Test
    public void opensTheTeamsRosterSortedByNumber() throws Exception {
        SortRosterActivity activity = open("10");
        assertEquals("PLAYERS", activity.getTitle());
        // The default order is by number with the left button selected, and the row after the
        // Forwards players is 5 Jack Dunmore RUC.
        assertTrue(shown(activity).startsWith(BY_NUMBER + ", 5 Jack Dunmore RUC"));
        assertTrue(activity.findViewById(R.id.button_segmented_left).isSelected());
        // The title follows the league: AFL gives PLAYERS, NRL gives SQUAD and NBL gives ROSTER.
        Config.league = Config.League.NRL;
        assertEquals("SQUAD", open("10").getTitle());
        Config.league = Config.League.NBL;
        assertEquals("ROSTER", open("10").getTitle());
    }

    @Test
    public void tabletsShowAGridWithHeadersSpanningTheRow() throws Exception {
        // A 720dp portrait screen gets two columns. The header at position 0 spans both, and the
        // player at position 1 takes one.
        RuntimeEnvironment.setQualifiers("sw720dp-w720dp-h1100dp-port");
        GridLayoutManager grid = (GridLayoutManager) list(open("10")).getLayoutManager();
        assertEquals(2, grid.getSpanCount());
        assertEquals(2, grid.getSpanSizeLookup().getSpanSize(0));
        assertEquals(1, grid.getSpanSizeLookup().getSpanSize(1));
        // "+land" keeps the other qualifiers and switches to landscape, which gives three columns
        // with the header spanning all three.
        RuntimeEnvironment.setQualifiers("+land");
        grid = (GridLayoutManager) list(open("10")).getLayoutManager();
        assertEquals(3, grid.getSpanCount());
        assertEquals(3, grid.getSpanSizeLookup().getSpanSize(0));
    }

    @Test
    public void sortButtonsSortAndTheActiveOneDoesNothing() throws Exception {
        SortRosterActivity activity = open("10");
        // The center button sorts by name, so the two Adleys come first, Ben before Ned.
        activity.findViewById(R.id.button_segmented_center).performClick();
        assertTrue(shown(activity).startsWith("[Forwards, 44 Ben Adley FWD, 2 Ned Adley FWD, 10 Tom Barlow FWD, 31 Sam"));
        // The right button sorts by position, so CHF comes before the FWD players.
        activity.findViewById(R.id.button_segmented_right).performClick();
        assertTrue(shown(activity).startsWith("[Forwards, 31 Sam Corrin CHF, 44 Ben Adley FWD, 2 Ned Adley FWD"));
        // Clicking the active button a second time must log nothing more, so the POSITION count
        // stays at one.
        activity.findViewById(R.id.button_segmented_right).performClick();
        assertEquals(1, logged("Analytics tab: POSITION"));
        // Opening with the sort buttons extra set to false hides the segmented bar. This check
        // needs no team id.
        activity = start(new Intent().putExtra(SortRosterActivity.EXTRA_SHOW_SORT_BUTTONS, false));
        assertEquals(View.GONE, activity.findViewById(R.id.roster_seg_buttons).getVisibility());
    }

    @Test
    public void tappingAPlayerOpensThePlayerScreen() throws Exception {
        SortRosterActivity activity = open("10");
        // Child 0 is the Forwards header, so child 1 is the first player, 2 Ned Adley, whose id is
        // 1002.
        list(activity).getChildAt(1).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("1002", started.getStringExtra(PlayerActivity.EXTRA_PLAYER_ID));
        assertEquals("images/1002.png", started.getStringExtra(TabletPlayerActivity.IMAGE_URL));
        // Under BIG_EAST, tapping a player starts no activity.
        Config.league = Config.League.BIG_EAST;
        activity = open("10");
        list(activity).getChildAt(1).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void dLeagueHandsTheLeaguePlayersWithLetterHeadersOn() throws Exception {
        Config.league = Config.League.NBA_D_LEAGUE;
        ActivityController<SortRosterActivity> controller = Robolectric.buildActivity(SortRosterActivity.class,
                new Intent().putExtra(SortRosterActivity.EXTRA_TEAM_ID, "10")).create();
        SortRosterActivity activity = controller.get();
        // After create alone the list is still invisible; it becomes visible only once the load
        // populates it.
        assertEquals(View.INVISIBLE, list(activity).getVisibility());
        controller.start().resume().visible();
        await(() -> list(activity).getVisibility() == View.VISIBLE && list(activity).getChildCount() > 0);
        // Under this league the page report carries the team id as its minor string, where AFL
        // logs null.
        assertEquals(1, logged("Analytics page: Player Cards / 10"));
        list(activity).getChildAt(1).performClick();
        StringBuilder names = new StringBuilder();
        for (FavoritePlayer player : (List<FavoritePlayer>) shadowOf(activity).getNextStartedActivity()
                .getSerializableExtra("Player activity extra player list")) {
            names.append(player.id).append(' ').append(player.lastName).append(", ");
        }
        // The list handed on is ordered by last name, with an entry of id "-1" holding each
        // initial letter ahead of its group. The Adley group lists 1005 before 1002.
        assertEquals("-1 A, 1005 Adley, 1002 Adley, -1 B, 1001 Barlow, -1 F, 2001 Fenwick, ", names.toString());
    }

    @Test
    public void tabsSortByTheirPosition() throws Exception {
        SortRosterActivity activity = open("10");
        TabLayout tabs = activity.findViewById(R.id.sort_roster_activity_tab_layout);
        for (int i = 0; i < 3; i++) {
            tabs.addTab(tabs.newTab());
        }
        // Three tabs are added so that index 2 exists. Selecting it sorts by position, the same as
        // the right button.
        tabs.getTabAt(2).select();
        assertTrue(shown(activity).startsWith("[Forwards, 31 Sam Corrin CHF"));
        Config.league = Config.League.NRL;
        // Under NRL, selecting tab 1 selects the right button, so which tab maps to which button
        // depends on the league.
        tabs.getTabAt(1).select();
        assertTrue(activity.findViewById(R.id.button_segmented_right).isSelected());
    }

    @Test
    public void refreshLoadsTheRosterAgain() throws Exception {
        SortRosterActivity activity = open("10");
        // Sorting by name first makes the refresh's return to number order visible.
        activity.findViewById(R.id.button_segmented_center).performClick();
        // The custom view on the action bar is the refresh button.
        activity.getSupportActionBar().getCustomView().performClick();
        await(() -> shown(activity).startsWith(BY_NUMBER));
    }

    @Test
    public void reportsThePageAndEachSortChange() throws Exception {
        open("10").findViewById(R.id.button_segmented_center).performClick();
        // One open logs one page report, with a null minor string under AFL.
        assertEquals(1, logged("Analytics page: Player Cards / null"));
        assertEquals(1, logged("Analytics tab: NUMBER"));
        assertEquals(1, logged("Analytics tab: NAME"));
    }

    @Test
    public void loadingIdsFollowTheLeague() throws Exception {
        Config.league = Config.League.BIG_EAST;
        // Under BIG_EAST, team 10 still shows the Forwards player 44 Ben Adley.
        assertTrue(shown(open("10")).contains("44 Ben Adley FWD"));
        Config.league = Config.League.NBL;
        assertTrue(shown(open("20")).contains("3 Cal Grist W"));
        Config.league = Config.League.AFL;
        // Under AFL, opening with no team id must fail to load.
        assertTrue(loadFails(null));
    }

    private boolean loadFails(String teamId) throws Exception {
        SortRosterActivity activity = start(new Intent().putExtra(SortRosterActivity.EXTRA_TEAM_ID, teamId));
        // Waits for any toast. The check passes only if the toast has this text and root stayed
        // invisible.
        await(() -> ShadowToast.getLatestToast() != null);
        return "Could not load the data.".equals(ShadowToast.getTextOfLatestToast())
                && activity.findViewById(R.id.root).getVisibility() == View.INVISIBLE;
    }

    @Test
    public void anUnknownTeamOrAFeedThatIsDownShowsAnError() throws Exception {
        assertTrue(loadFails("99"));
        // Clearing the toast keeps the second wait from ending early on the first toast.
        ShadowToast.reset();
        // The test expects no feed to answer on port 1, so the load should fail.
        Config.feedUrl = "http://localhost:1/";
        assertTrue(loadFails("10"));
    }
}
