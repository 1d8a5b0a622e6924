package com.belravel.common.android.fragment;

import android.app.Activity;
import android.widget.Toast;

import com.belravel.common.android.util.DLog;
import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.util.config.Config;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Fetches one feed document off the main thread and hands it to a LoadFunctionWrapper. */
public abstract class DataLoader {
    private final int id;
    private final Activity activity;

    public DataLoader(int id, Activity activity) {
        this.id = id;
        this.activity = activity;
    }

    /** The string resource of the feed path, relative to Config.feedUrl. */
    protected abstract int getLoadingPath();

    /** Appended to the feed path. */
    protected String getLoadingId() {
        return "";
    }

    /**
     * Loads the document: as a string to loadJSONCallback when json is true, else parsed to
     * loadCallback; then populateCallback runs on the main thread. A failed load shows a message
     * and calls neither.
     */
    public void dispatchLoad(final LoadFunctionWrapper wrapper, final boolean json) {
        final String url = Config.feedUrl + activity.getString(getLoadingPath()) + getLoadingId();
        DLog.v("Loader " + id + " loading " + url);
        new Thread(() -> {
            try (InputStream in = new URL(url).openStream()) {
                if (json) {
                    wrapper.loadJSONCallback(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                } else {
                    wrapper.loadCallback(Node.parse(in));
                }
                activity.runOnUiThread(wrapper::populateCallback);
            } catch (Exception e) {
                DLog.v("Loader " + id + " failed: " + e);
                activity.runOnUiThread(() -> Toast.makeText(activity, "Could not load the data.", Toast.LENGTH_LONG).show());
            }
        }).start();
    }

    public interface LoadFunctionWrapper {
        void loadCallback(Node mNode);

        void loadJSONCallback(String jsonObj);

        void populateCallback();
    }
}
