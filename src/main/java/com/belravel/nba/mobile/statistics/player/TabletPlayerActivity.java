package com.belravel.nba.mobile.statistics.player;

/** Stand-in for the tablet player screen, which lies outside these files: only its extra's key. */
public class TabletPlayerActivity extends PlayerActivity {
    public static final String IMAGE_URL = "tablet player activity image url";
}
