package com.belravel.common.android.util;

import android.util.Log;

/** Debug log of the app; analytics reports are written here too. */
public class DLog {
    public static void v(String message) {
        Log.v("DLog", message);
    }
}
