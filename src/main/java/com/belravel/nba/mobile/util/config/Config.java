package com.belravel.nba.mobile.util.config;

/** Settings of this build. */
public class Config {
    public enum League { AFL, NRL, BIG_EAST, NBA_D_LEAGUE, NBL, NCAA }

    /** The league of this build; a test or run may change it. */
    public static League league = League.AFL;
    /** The feed that the loaders fetch from: this machine unless set otherwise. */
    public static String feedUrl = "http://localhost:8080/";
    /** Set by LoadingActivity from the screen's smallest width. */
    public static boolean isTABLET;

    public static boolean isAFLApp() {
        return league == League.AFL;
    }

    public static boolean isNRLApp() {
        return league == League.NRL;
    }

    public static boolean isBigEastApp() {
        return league == League.BIG_EAST;
    }

    public static boolean isNBADLeagueApp() {
        return league == League.NBA_D_LEAGUE;
    }

    public static boolean isNBLApp() {
        return league == League.NBL;
    }

    public static boolean isNCAAApp() {
        return league == League.NCAA;
    }
}
