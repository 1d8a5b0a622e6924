/*
 * Shows a team's roster in a RecyclerView, lets the user re-sort it by number, name or position,
 * and opens a player's page when a row is tapped. The base loading activity drives the flow.
 * onCreate reads the intent extras and builds the adapter, and populateViews builds the list and
 * sort buttons. loadWithNode parses the fetched node into SortRosterData, and populate flattens
 * its sections into one list and applies the default number sort. The chosen sort is kept in
 * selectedList and changed through selectList, from either onClick or onTabSelected. In D-League
 * builds a second loader fetches the league player list, which is handed to the player screen.
 */
package com.belravel.nba.mobile.roster;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afl.afl_adel.android.R;
import com.google.android.material.tabs.TabLayout;
import com.belravel.common.android.fragment.DataLoader;
import com.belravel.common.android.loading.LoadingActivity;
import com.belravel.common.android.ui.fonts.FontButton;
import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.personalization.data.FavoritePlayer;
import com.belravel.nba.mobile.roster.adapter.RosterRecyclerViewAdapter;
import com.belravel.nba.mobile.roster.data.SortRosterData;
import com.belravel.nba.mobile.roster.data.SortRosterSection;
import com.belravel.nba.mobile.statistics.data.StatisticsPlayer;
import com.belravel.nba.mobile.statistics.player.PlayerActivity;
import com.belravel.nba.mobile.statistics.player.TabletPlayerActivity;
import com.belravel.nba.mobile.util.config.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/*
 * Sort Roster Activity
 * This activity has the user select a roster of his/her team, and then go to the player's bio.
 */
public class SortRosterActivity extends LoadingActivity implements TabLayout.OnTabSelectedListener {
    private RosterRecyclerViewAdapter adapter;
    private SortRosterData dataRoster;
    /**
     * Current sort; onClick compares against it so tapping the already active sort button does
     * nothing. It is null until populate selects NUMBER.
     */
    private SortSelection selectedList;
    private String tabViewKey = null;
    private String teamId;
    /**
     * A single-column linear manager on phones and a grid on tablets; the grid form carries the
     * span lookup that widens section headers.
     */
    private RecyclerView.LayoutManager layoutManager;
    /// Player card style to use
    private String playerCardPreset;
    /// Set to determine if sort buttons should be shown
    /// Some activities (i.e., seeing players, but no stats, etc.) shouldn't need to sort players.
    /// The sort buttons are shown by default.
    private boolean showSortButtons;

    private View rootView;
    private FontButton buttonName;
    private FontButton buttonNumber;
    private FontButton buttonPosition;

    /**
     * Intent extra keys: the sort-buttons flag defaults to true when absent, and the team id feeds
     * getLoadingId.
     */
    public static final String EXTRA_SHOW_SORT_BUTTONS = "show sort buttons", EXTRA_TEAM_ID = "sort roster activity extra team id";
    public static final String PLAYER_CARD_PRESET = "player card preset";
    private DataLoader loader;
    /**
     * League-wide player list with letter headers, filled only by the D-League loader and passed
     * to the player screen on a row tap; it stays null until that load returns.
     */
    ArrayList<FavoritePlayer> teamPlayers;
    private DataLoader.LoadFunctionWrapper wrapper;
    /**
     * Query prefix joined with teamId to form the Big East loading id.
     */
    String DATA_PATH = "?teamId=";

    @Override
    protected void onCreate(Bundle savedInstanceState){
    	Intent intent = getIntent();
        // Determine which team was selected
        teamId = intent.getStringExtra(EXTRA_TEAM_ID);
        playerCardPreset = intent.getStringExtra(PLAYER_CARD_PRESET);
        showSortButtons = intent.getBooleanExtra(EXTRA_SHOW_SORT_BUTTONS, true);

        // Adapter and extras are set up before super.onCreate, so they already exist if the base
        // class builds views through populateViews during that call.
        adapter = new RosterRecyclerViewAdapter(this);
        adapter.setPlayerCardPreset(playerCardPreset);

        super.onCreate(savedInstanceState);
        if(Config.isNBADLeagueApp()){
            // The list is hidden here and made visible again only in populateCallback, once the
            // league load has finished.
            final RecyclerView rosterRecyclerView = findViewById(R.id.roster_frame);
            rosterRecyclerView.setVisibility(View.INVISIBLE);
            // Separate loader for the league player list; it reads its own loading path instead of
            // the activity's roster path.
            loader = new DataLoader(0, this)
            {
                @Override
                protected int getLoadingPath() {
                    return R.string.LOADING_PATH_LEAGUE_PLAYERS;
                }
            };
            // Load the league player list
            wrapper = new DataLoader.LoadFunctionWrapper()
            {
                @Override
                public void loadCallback(Node mNode)
                {
                    teamPlayers = parseNode(mNode);

                }


                @Override
                public void loadJSONCallback(String jsonObj)
                {
                }


                @Override
                public void populateCallback()
                {
                    rosterRecyclerView.setVisibility(View.VISIBLE);
                }

            };
            // Starts the league load; the result reaches teamPlayers through loadCallback and
            // parseNode.
            loader.dispatchLoad(wrapper, false);
        }
    	
    }

    @Override
    protected void populateTitlebar() {
        super.populateTitlebar();
        // AFL builds title the screen PLAYERS, NRL builds SQUAD, and every other build ROSTER.
        if (Config.isAFLApp()) {
            setTitle("PLAYERS");
        } else if (!Config.isNRLApp()) {
            setTitle("ROSTER");
        } else {
            setTitle("SQUAD");
        }
    }

    @Override
    protected String getLoadingId(){
        // Big East ids are a query string, for example teamId 12 gives ?teamId=12; the other two
        // branches are the same, falling back to an empty id when no team was passed.
        if(Config.isBigEastApp())
            return DATA_PATH + teamId;
        else if(Config.isNBADLeagueApp() || Config.isNBLApp())
            return teamId != null ? teamId : "";
        else
            return teamId == null?"":teamId;
    }

    @Override
    protected void populateViews(){
    	setContentView(R.layout.roster_activity);
      this.rootView = findViewById(R.id.root);
      // The root stays invisible until populate has filled the list and styled the buttons.
      if(rootView != null) rootView.setVisibility(View.INVISIBLE);
      TabLayout tabLayout = findViewById(R.id.sort_roster_activity_tab_layout);
      if (tabLayout != null) {
          // The tab bar is hidden, but its listener is still set so that any tab selection maps to
          // a sort through onTabSelected.
          tabLayout.setVisibility(View.GONE);
          tabLayout.setOnTabSelectedListener(this);
      }

      RecyclerView rosterRecyclerView = findViewById(R.id.roster_frame);

      if(rosterRecyclerView != null){
          rosterRecyclerView.setAdapter(adapter);

          // Phones get one column; tablets get a grid of 2 columns in portrait and 3 in landscape,
          // where a section header spans the whole row so each section starts on a new line.
          if(!Config.isTABLET){
              layoutManager = new LinearLayoutManager(this);
              rosterRecyclerView.setLayoutManager(layoutManager);
          } else {
              if (isPortraitOrientation()) {
                  layoutManager = new GridLayoutManager(this, 2);
                  ((GridLayoutManager) layoutManager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                        @Override
                        public int getSpanSize(int position) {
                            if (adapter.getItemViewType(position) != R.layout.roster_section_header) {
                                // Player takes one column
                                return 1;
                            }

                            // Header takes two columns
                            return 2;
                        }
                    });
                  rosterRecyclerView.setLayoutManager(layoutManager);
              } else {
                  layoutManager = new GridLayoutManager(this, 3);
                  ((GridLayoutManager) layoutManager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                        @Override
                        public int getSpanSize(int position) {
                            if (adapter.getItemViewType(position) != R.layout.roster_section_header) {
                                // Player takes one column
                                return 1;
                            }

                            // Header takes three columns
                            return 3;
                        }
                    });
                  rosterRecyclerView.setLayoutManager(layoutManager);
              }
          }

          // Tells RecyclerView that adapter changes don't alter its own size, so it can skip
          // re-measuring on each update.
          rosterRecyclerView.setHasFixedSize(true);
        }

        View sortButtons = findViewById(R.id.roster_seg_buttons);
        // The extra only controls visibility; all three buttons are still looked up and wired
        // below, because populate and onClick style them whether or not they are shown.
        if (sortButtons != null && showSortButtons) {
            sortButtons.setVisibility(View.VISIBLE);
        }
        if(sortButtons != null) {
            // The center segment sorts by name, the left one by number and the right one by
            // position, with the activity as the click listener for all three.
            buttonName = sortButtons.findViewById(R.id.button_segmented_center);
        }
        buttonName.setOnClickListener(this);
        if(sortButtons != null) {
            buttonNumber = sortButtons.findViewById(R.id.button_segmented_left);
        }
        buttonNumber.setOnClickListener(this);
        if(sortButtons != null) {
            buttonPosition = sortButtons.findViewById(R.id.button_segmented_right);
        }
        buttonPosition.setOnClickListener(this);
        
      }

      @Override
  	protected void loadWithNode(Node mNode){
    	  
          // Only parses here; populate builds the displayed list from dataRoster later.
          dataRoster = new SortRosterData(mNode);  
  	}

    /*
     * Populate the elements
     */

    @Override
    protected void populate(){

        // Flattens sections into one list: a section with a heading gets a header entry first, and
        // each player carries its section index. For example, a Guards section with 2 players
        // followed by an unheaded section with 1 player gives [Guards header, p, p, p], with
        // player orders 0, 0 and 1.
        final ArrayList<StatisticsPlayer> players = new ArrayList<>();
        int sectionNumber = 0;

        for (SortRosterSection section : dataRoster.sections) {
            if (!TextUtils.isEmpty(section.heading)) {
                StatisticsPlayer headerPlayer = new StatisticsPlayer(section.heading, sectionNumber);
                players.add(headerPlayer);
                headerPlayer.setHeader(true);
            }

            for(StatisticsPlayer player : section.players) {
                player.sectionOrder = sectionNumber;
                players.add(player);
                player.setHeader(false);
            }
            // Incremented for every section, headed or not, so the index matches the section's
            // position in dataRoster.
            sectionNumber += 1;
        }

        adapter.updatePlayers(players);

        // Show Number by default.
        selectList(SortSelection.NUMBER);
        // The selected button gets primary_text on a team_primary fill and the other two get
        // team_primary text on white; onClick repeats this styling for whichever sort is chosen.
        buttonNumber.setTextColor(ContextCompat.getColor(this, R.color.primary_text));
        buttonPosition.setTextColor(ContextCompat.getColor(this, R.color.team_primary));
        buttonName.setTextColor(ContextCompat.getColor(this, R.color.team_primary));


        GradientDrawable selectedDrawable = new GradientDrawable();
        selectedDrawable.setShape(GradientDrawable.RECTANGLE);
        selectedDrawable.setColor(ContextCompat.getColor(this, R.color.team_primary));
        buttonNumber.setBackground(selectedDrawable);

        // One white drawable instance is shared by both unselected buttons.
        GradientDrawable colorDrawable = new GradientDrawable();
        colorDrawable.setShape(GradientDrawable.RECTANGLE);
        colorDrawable.setColor(Color.WHITE);

        buttonName.setBackground(colorDrawable);
        buttonPosition.setBackground(colorDrawable);

        adapter.notifyDataSetChanged();

        rootView.setVisibility(View.VISIBLE);
    }

    /**
     * Central sort switch: it reports the sort name to registerTabChange, stores the choice,
     * re-sorts the adapter, refreshes it, and updates the buttons' selected states.
     */
    private void selectList(SortSelection selection) {
      registerTabChange(selection.name());
      selectedList = selection;
      adapter.updateSort(selectedList);
      adapter.notifyDataSetChanged();

      setButtons(selectedList);
    }

    /**
     * Marks exactly one of the three buttons as selected, matching the given sort.
     */
    private void setButtons(SortSelection selected){
      buttonName.setSelected(selected == SortRosterActivity.SortSelection.NAME);
      buttonNumber.setSelected(selected == SortRosterActivity.SortSelection.NUMBER);
      buttonPosition.setSelected(selected == SortRosterActivity.SortSelection.POSITION);
    }

    /**
     * A sort button acts only when its sort isn't already active. Any other view tagged with a
     * StatisticsPlayer is a row tap, which opens the player screen with a shared-element animation
     * on the thumbnail, except in Big East builds. super.onClick runs in every case.
     */
    @Override
  	public void onClick(View v)
    {

      if(v.equals(buttonName))
      {

        if (selectedList != SortSelection.NAME) {
          setButtons(SortSelection.NAME);
          selectList(SortSelection.NAME);
          buttonName.setTextColor(ContextCompat.getColor(this, R.color.primary_text));
          buttonPosition.setTextColor(ContextCompat.getColor(this, R.color.team_primary));
          buttonNumber.setTextColor(ContextCompat.getColor(this, R.color.team_primary));
          GradientDrawable selectedDrawable = new GradientDrawable();
          selectedDrawable.setShape(GradientDrawable.RECTANGLE);
          selectedDrawable.setColor(ContextCompat.getColor(this, R.color.team_primary));
          buttonName.setBackground(selectedDrawable);
          GradientDrawable colorDrawable = new GradientDrawable();
          colorDrawable.setShape(GradientDrawable.RECTANGLE);
          colorDrawable.setColor(Color.WHITE);
          buttonNumber.setBackground(colorDrawable);
          buttonPosition.setBackground(colorDrawable);
        }
      }
      else if(v.equals(buttonNumber))
      {

        if (selectedList != SortSelection.NUMBER) {
          setButtons(SortSelection.NUMBER);
          selectList(SortSelection.NUMBER);
          buttonNumber.setTextColor(ContextCompat.getColor(this, R.color.primary_text));
          buttonPosition.setTextColor(ContextCompat.getColor(this, R.color.team_primary));
          buttonName.setTextColor(ContextCompat.getColor(this, R.color.team_primary));
          GradientDrawable selectedDrawable = new GradientDrawable();
          selectedDrawable.setShape(GradientDrawable.RECTANGLE);
          selectedDrawable.setColor(ContextCompat.getColor(this, R.color.team_primary));
          buttonNumber.setBackground(selectedDrawable);
          GradientDrawable colorDrawable = new GradientDrawable();
          colorDrawable.setShape(GradientDrawable.RECTANGLE);
          colorDrawable.setColor(Color.WHITE);
          buttonName.setBackground(colorDrawable);
          buttonPosition.setBackground(colorDrawable);
        }
      }
      else if(v.equals(buttonPosition))
      {

        if (selectedList != SortSelection.POSITION) {
          setButtons(SortSelection.POSITION);
          selectList(SortSelection.POSITION);
          buttonPosition.setTextColor(ContextCompat.getColor(this, R.color.primary_text));
          buttonNumber.setTextColor(ContextCompat.getColor(this, R.color.team_primary));
          buttonName.setTextColor(ContextCompat.getColor(this, R.color.team_primary));
          GradientDrawable selectedDrawable = new GradientDrawable();
          selectedDrawable.setShape(GradientDrawable.RECTANGLE);
          selectedDrawable.setColor(ContextCompat.getColor(this, R.color.team_primary));
          buttonPosition.setBackground(selectedDrawable);
          GradientDrawable colorDrawable = new GradientDrawable();
          colorDrawable.setShape(GradientDrawable.RECTANGLE);
          colorDrawable.setColor(Color.WHITE);
          buttonName.setBackground(colorDrawable);
          buttonNumber.setBackground(colorDrawable);
        }
      }
        // Didn't Click Any button, use the RowClickable behavior
        else if(v.getTag() != null && v.getTag() instanceof StatisticsPlayer && !Config.isBigEastApp()){
            StatisticsPlayer player = (StatisticsPlayer)v.getTag();
            Intent intent = PlayerActivity.getIntent(this, player.id);
            ActivityOptionsCompat option = ActivityOptionsCompat.makeSceneTransitionAnimation(this, v.findViewById(R.id.roster_player_thumb), "playerImage");
            // D-League player screens receive the league list, which is still null if that load
            // hasn't returned.
            if(Config.isNBADLeagueApp()){
                intent.putExtra("Player activity extra player list", teamPlayers);
            }
            intent.putExtra(TabletPlayerActivity.IMAGE_URL, player.imageUrl);
            startActivity(intent, option.toBundle());
        }
  		super.onClick(v);
  	}
    /**
     * Turns Player child nodes into FavoritePlayer entries and sorts them by sortField, with nulls
     * first. It then inserts a header entry before each new initial, with id -1 and the letter as
     * its last name. For example, Adams, Allen and Brown become [A, Adams, Allen, B, Brown], and a
     * node with no Player children gives an empty list.
     */
    private ArrayList<FavoritePlayer> parseNode(Node mNode){

          ArrayList<FavoritePlayer> players = new ArrayList<>();

          List<Node> playerNodes = mNode.getChildrenWithName("Player");
          for(Node n: playerNodes){
              FavoritePlayer newPlayer = new FavoritePlayer(n.getAttributeWithName("Id"), n.getAttributeWithName("ExternalId"), n.getAttributeWithName("FirstName"), n.getAttributeWithName("LastName"), n.getAttributeWithName("NameRank"));
              players.add(newPlayer);
          }

          Collections.sort(players, new Comparator<FavoritePlayer>() {
              @Override
              public int compare(FavoritePlayer player1, FavoritePlayer player2) {
                  if (player1 == player2) return 0;
                  if (player1 == null) return -1;
                  if (player2 == null) return 1;
                  return player1.sortField.compareTo(player2.sortField);
              }
          });

          // Insert a letter header before each new last-name initial
          ArrayList<FavoritePlayer> playersWithHeaders = new ArrayList<FavoritePlayer>();
          // The first player always gets a header; later players get one only when their initial
          // differs from the previous player's.
          for(int i = 0; i < players.size(); i++){
              if(i == 0){
                  playersWithHeaders.add(new FavoritePlayer("-1", null, null,  players.get(0).lastName.substring(0,1), null));
              }
              else if(!players.get(i).lastName.substring(0,1).equals(players.get(i-1).lastName.substring(0, 1))){
                  playersWithHeaders.add(new FavoritePlayer("-1", null, null,  players.get(i).lastName.substring(0,1), null));
              }
              playersWithHeaders.add(players.get(i));

          }

          return playersWithHeaders;
      }
    /**
     * The tab position indexes SortSelection.values(), so tab 0 is NUMBER, 1 is NAME and 2 is
     * POSITION; in NRL builds tab 0 maps to NAME and tab 1 to POSITION.
     */
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
      if (!Config.isNRLApp()) {
        selectList(SortRosterActivity.SortSelection.values()[tab.getPosition()]);
      } else {
        // No number tab, so tabs start at NAME
        selectList(SortRosterActivity.SortSelection.values()[tab.getPosition() + 1]);
      }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }
    
    
	@Override
	protected boolean usesRefreshButton() {
		return true;
	}
	
	@Override
	protected int getAnalyticsMajorResource(){
		return R.string.analytics_res_major_player_cards;
	}
	
	@Override
    public String getAnalyticsMinorString(){
        // D-League builds report the team id as the analytics minor string.
        if(Config.isNBADLeagueApp())
            return teamId;
        else
            return super.getAnalyticsMinorString();
    }

	@Override
	protected int getLoadingPath() {
		return R.string.LOADING_PATH_SORT_ROSTER;
	}
	
	/**
	 * Reports that a load is needed on every check, unlike TableRosterActivity, which asks only
	 * while it has no data.
	 */
	@Override
	protected boolean loadRequired(){
		return true;
	}

	/**
	 * Declaration order matters: onTabSelected maps tab positions to ordinals, so reordering the
	 * constants changes which tab picks which sort.
	 */
	public enum SortSelection {
	  NUMBER,
    NAME,
    POSITION,
  }
}
