/*
 * Base class for the roster tests. Before each test it points Config at a feed server, which is
 * started once and kept for the whole run, and it resets the league. Loaders fetch on real threads
 * and post their results to the Robolectric main looper, so await idles that looper while it
 * polls.
 */
package com.belravel.nba.mobile.roster;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belravel.nba.mobile.util.config.Config;
import com.belravel.stubs.FeedServer;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Points Config at the feed stand-in, and waits for the loaders. */
public abstract class FeedTest {
    private static HttpServer server;

    @Before
    public void pointAtFeed() throws Exception {
        // The server field is static, so only the first test starts it. Port 0 lets the system
        // pick a free port.
        if (server == null) {
            server = FeedServer.start(0);
        }
        Config.feedUrl = "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort() + "/";
        // Tests change this static league, so it is reset to AFL before each one.
        Config.league = Config.League.AFL;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper, while the loaders' threads work, until done. */
    static void await(BooleanSupplier done) throws InterruptedException {
        // 500 tries of 10ms give about five seconds before the assertion fails.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** The texts of the rows under the view, one line a row. */
    static List<String> rows(ViewGroup group) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < group.getChildCount(); i++) {
            // For example, the cells "2", "Ned Adley" and "FWD" become "2 Ned Adley FWD" once the
            // trailing space is trimmed.
            rows.add(text(group.getChildAt(i)).trim());
        }
        return rows;
    }

    private static String text(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + " ";
        }
        StringBuilder text = new StringBuilder();
        // A view that is neither a TextView nor a ViewGroup adds no text.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            text.append(text(((ViewGroup) view).getChildAt(i)));
        }
        return text.toString();
    }
}
