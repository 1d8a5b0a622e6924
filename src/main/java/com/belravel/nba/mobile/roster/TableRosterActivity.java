/*
 * Shows a team roster as stat tables, with one header and one StatsGroupView per section, and
 * opens a player's page when a row is tapped. The param string extra becomes the loading id.
 * loadWithNode parses the result into TableRosterData, populateViews sets up the empty frame, and
 * populate fills it.
 */
package com.belravel.nba.mobile.roster;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afl.afl_adel.android.R;
import com.belravel.common.android.loading.LoadingActivity;
import com.belravel.common.android.ui.tablet.StatsGroupStatRow;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.roster.data.TableRosterData;
import com.belravel.nba.mobile.statistics.StatsGroupView;
import com.belravel.nba.mobile.statistics.data.StatisticsSection;
import com.belravel.nba.mobile.statistics.player.PlayerActivity;
import com.belravel.nba.mobile.util.config.Config;

/*
 * CFL Roster Activity
 * This activity has the user select a roster of his/her team, and then go to the player's bio.
 */
public class TableRosterActivity extends LoadingActivity {
	/**
	 * Intent extra whose value becomes the loading id; when absent, the id is empty.
	 */
	public static final String EXTRA_PARAM_STRING = "CFL Roster Activity param string";
	
	TableRosterData data;
	private String param_string;

	private View rootView;
	private LinearLayout statsFrame;

	@Override
	protected void onCreate(Bundle savedInstanceState){
	
		Intent intent = getIntent();
		// Read before super.onCreate so that getLoadingId already has it if loading starts during
		// that call.
		param_string = intent.getStringExtra(EXTRA_PARAM_STRING);
		
		super.onCreate(savedInstanceState);	
    }
	
		@Override
	protected void loadWithNode(Node mNode){ 
		DLog.v("Calling loadwithnode in CFLRosterActivity");
		data = new TableRosterData(mNode);  
	}
	
	@Override
	protected boolean loadRequired(){
		// Asks for a load only while no data has been parsed yet.
		return data == null;
	}
    
    @Override
    protected void populateTitlebar()
    {
    	super.populateTitlebar();
    	setTitle("ROSTER");
    }

	@Override
	protected void populateViews()
	{
		setContentView(R.layout.table_roster_activity);
		rootView = findViewById(R.id.root);
		statsFrame = rootView.findViewById(R.id.stats_frame);
	}
    
    /*
     * Populate the elements
     */
   	protected void populate()
   	{
		// Cleared first so that repeated populate calls don't stack duplicate sections.
		statsFrame.removeAllViews();
        for (StatisticsSection section: data.sections) {
                
            View header = inflate.inflate(R.layout.header_in_page_wrap, null);
            ((TextView)header.findViewById(R.id.header_in_page_text)).setText(section.heading);
            
            StatsGroupView statSection = new StatsGroupView(this);
            statSection.setRowClickListener(this);
            statSection.setData(StatsGroupStatRow.StatType.NUMBER_POS, section, section.players, true, true);
            // NCAA builds show the stat tables without section headers.
            if (!Config.isNCAAApp())
            {
            	statsFrame.addView(header);
			}
            statsFrame.addView(statSection);
        }
   	}
    
    
    /*
	 * Handle clicking events
	 */
	@Override
	public void onClick (View view)
	{
		// Each stat row is tagged with a StatRow whose tag is the player id passed to
		// PlayerActivity; super.onClick runs for every view.
		if (view instanceof StatsGroupStatRow)
		{
			StatsGroupStatRow row = (StatsGroupStatRow)view;
			StatsGroupView.StatRow statRow = (StatsGroupView.StatRow)row.getTag();
			Intent intent = PlayerActivity.getIntent(this, statRow.tag);
			startActivity(intent);
		}				
	
		super.onClick(view);
	}
	
	@Override
	protected int getAnalyticsMajorResource(){
		return R.string.analytics_res_major_sort_roster;
	}
	
	@Override
	protected String getLoadingId() {
		return param_string == null ? "" : param_string;
	}

	@Override
	protected int getLoadingPath() {
		return R.string.LOADING_PATH_SORT_ROSTER;
	}

}
