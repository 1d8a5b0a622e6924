/*
 * Gives screens one shared lifecycle. onCreate sets the tablet flag and then builds the views and
 * the title bar. Each onResume logs the page as analytics and, when loadRequired is true, fetches
 * the feed document through a DataLoader. For a successful fetch, loadWithNode gets the parsed
 * root on the worker thread, and then populate runs on the main thread. loadWithNode should
 * therefore store data and leave view work to populate. A refresh button, when a subclass enables
 * it, reruns the same load.
 */
package com.belravel.common.android.loading;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.belravel.common.android.fragment.DataLoader;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.util.config.Config;

/** Base of the screens that load one feed document and populate their views from it. */
public abstract class LoadingActivity extends AppCompatActivity implements View.OnClickListener {
    protected LayoutInflater inflate;
    private Button refreshButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflate = getLayoutInflater();
        // This runs before populateViews, so view setup sees this screen's value. A 720dp-wide
        // screen sets it true, and a 411dp phone sets it false.
        Config.isTABLET = getResources().getConfiguration().smallestScreenWidthDp >= 600;
        populateViews();
        populateTitlebar();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The minor string defaults to null, and null prints as "null" in this message.
        DLog.v("Analytics page: " + getString(getAnalyticsMajorResource()) + " / " + getAnalyticsMinorString());
        // Every resume reloads while loadRequired holds, so returning to the screen fetches the
        // feed again.
        if (loadRequired()) {
            load();
        }
    }

    /** Loads getLoadingPath() + getLoadingId(): loadWithNode off the main thread, then populate on it. */
    private void load() {
        // The id 1 only tags this loader's log lines.
        new DataLoader(1, this) {
            @Override
            protected int getLoadingPath() {
                return LoadingActivity.this.getLoadingPath();
            }

            @Override
            protected String getLoadingId() {
                return LoadingActivity.this.getLoadingId();
            }
        }.dispatchLoad(new DataLoader.LoadFunctionWrapper() {
            @Override
            public void loadCallback(Node mNode) {
                // This runs on the loader's worker thread, not the main thread.
                loadWithNode(mNode);
            }

            // It is left empty because dispatchLoad gets json false, so only loadCallback is
            // called.
            @Override
            public void loadJSONCallback(String jsonObj) {
            }

            @Override
            public void populateCallback() {
                // This runs on the main thread after loadWithNode. A failed load runs neither of
                // them and shows a toast instead.
                populate();
            }
        }, false);
    }

    protected void populateTitlebar() {
        ActionBar bar = getSupportActionBar();
        // With no action bar, no button is made and refreshButton stays null, so onClick never
        // reloads.
        if (usesRefreshButton() && bar != null) {
            refreshButton = new Button(this);
            refreshButton.setText("Refresh");
            refreshButton.setOnClickListener(this);
            bar.setDisplayShowCustomEnabled(true);
            bar.setCustomView(refreshButton, new ActionBar.LayoutParams(Gravity.END));
        }
    }

    @Override
    public void onClick(View v) {
        // The check is by identity, so any other view sent here does nothing.
        if (v == refreshButton) {
            load();
        }
    }

    protected boolean isPortraitOrientation() {
        // Only landscape is excluded, so square and undefined orientations count as portrait.
        return getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
    }

    /** Reports a change of tab to analytics. */
    protected void registerTabChange(String tab) {
        DLog.v("Analytics tab: " + tab);
    }

    protected boolean usesRefreshButton() {
        return false;
    }

    public String getAnalyticsMinorString() {
        return null;
    }

    protected abstract int getAnalyticsMajorResource();

    protected abstract int getLoadingPath();

    protected abstract String getLoadingId();

    protected abstract boolean loadRequired();

    protected abstract void populateViews();

    protected abstract void loadWithNode(Node mNode);

    protected abstract void populate();
}
