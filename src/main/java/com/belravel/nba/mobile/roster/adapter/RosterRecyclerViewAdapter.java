/*
 * Keeps one flat list that mixes section header entries and player entries. updateSort orders that
 * list in place, and the view type splits its rows into header rows and player rows. updatePlayers
 * keeps the caller's list itself rather than a copy, so sorting rearranges that list too. Neither
 * method notifies the RecyclerView, so whoever calls them has to refresh it. Player rows carry
 * their player as the tag and send clicks to the activity.
 */
package com.belravel.nba.mobile.roster.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.afl.afl_adel.android.R;
import com.belravel.nba.mobile.roster.SortRosterActivity;
import com.belravel.nba.mobile.statistics.data.StatisticsPlayer;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/** The rows of the sort roster: section headers and players, in the chosen sort. */
public class RosterRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final SortRosterActivity activity;
    private List<StatisticsPlayer> players = new ArrayList<>();
    private int playerLayout = R.layout.roster_player_row;

    public RosterRecyclerViewAdapter(SortRosterActivity activity) {
        this.activity = activity;
    }

    /** The preset names the player row's layout; null or an unknown name keeps the default row. */
    public void setPlayerCardPreset(String preset) {
        // getIdentifier returns 0 for a name it doesn't know, and 0 falls back to the default row.
        int layout = preset == null ? 0 : activity.getResources().getIdentifier(preset, "layout", activity.getPackageName());
        playerLayout = layout != 0 ? layout : R.layout.roster_player_row;
    }

    public void updatePlayers(List<StatisticsPlayer> players) {
        this.players = players;
    }

    /** Orders the rows by section, each section's header first, then its players by the selection. */
    public void updateSort(SortRosterActivity.SortSelection selection) {
        // Because false orders before true, each section's header comes ahead of its players. The
        // result is section 0's header, then its players, then section 1's header, and so on.
        Comparator<StatisticsPlayer> order = Comparator.<StatisticsPlayer>comparingInt(p -> p.sectionOrder)
                .thenComparing(p -> !p.isHeader());
        switch (selection) {
            case NUMBER:
                // Numbers compare as integers, so 2, 10, 31 and 44 keep numeric order rather than
                // string order. A number that isn't numeric makes parseInt throw.
                order = order.thenComparingInt(p -> Integer.parseInt(p.number));
                break;
            case NAME:
                // When last names tie, the first name decides, so Ben Adley comes before Ned
                // Adley.
                order = order.thenComparing(p -> p.lastName).thenComparing(p -> p.firstName);
                break;
            default:
                // Every other selection sorts by the position string, so CHF comes before FWD.
                order = order.thenComparing(p -> p.position);
        }
        players.sort(order);
    }

    @Override
    public int getItemViewType(int position) {
        // The layout id doubles as the view type, which lets onCreateViewHolder inflate it
        // directly.
        return players.get(position).isHeader() ? R.layout.roster_section_header : playerLayout;
    }

    @Override
    public int getItemCount() {
        return players.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(activity.getLayoutInflater().inflate(viewType, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        StatisticsPlayer player = players.get(position);
        View view = holder.itemView;
        if (player.isHeader()) {
            ((TextView) view).setText(player.heading);
            return;
        }
        ((TextView) view.findViewById(R.id.roster_player_number)).setText(player.number);
        ((TextView) view.findViewById(R.id.roster_player_name)).setText(player.firstName + " " + player.lastName);
        ((TextView) view.findViewById(R.id.roster_player_position)).setText(player.position);
        // The tag lets the activity's onClick tell which player was tapped.
        view.setTag(player);
        view.setOnClickListener(activity);
    }
}
