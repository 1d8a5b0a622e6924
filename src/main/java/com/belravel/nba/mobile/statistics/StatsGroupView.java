package com.belravel.nba.mobile.statistics;

import android.content.Context;
import android.widget.LinearLayout;

import com.belravel.common.android.ui.tablet.StatsGroupStatRow;
import com.belravel.nba.mobile.statistics.data.StatisticsPlayer;
import com.belravel.nba.mobile.statistics.data.StatisticsSection;

import java.util.List;

/** A table of a section's players, one StatsGroupStatRow a player. */
public class StatsGroupView extends LinearLayout {
    private OnClickListener rowClickListener;

    public StatsGroupView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public void setRowClickListener(OnClickListener listener) {
        rowClickListener = listener;
    }

    /**
     * Adds a row for each player, tagged with a StatRow holding the player's id; with
     * showColumnLabels a row of column labels comes first, and with clickableRows the rows' clicks
     * go to the row click listener.
     */
    public void setData(StatsGroupStatRow.StatType type, StatisticsSection section, List<StatisticsPlayer> players,
            boolean showColumnLabels, boolean clickableRows) {
        if (showColumnLabels) {
            addView(new StatsGroupStatRow(getContext(), "No.", "Name", "Pos"));
        }
        for (StatisticsPlayer player : players) {
            StatsGroupStatRow row = new StatsGroupStatRow(getContext(), player.number,
                    player.firstName + " " + player.lastName, player.position);
            row.setTag(new StatRow(player.id));
            if (clickableRows) {
                row.setOnClickListener(rowClickListener);
            }
            addView(row);
        }
    }

    /** What a row stands for: tag is the player's id. */
    public static class StatRow {
        public final String tag;

        public StatRow(String tag) {
            this.tag = tag;
        }
    }
}
