package com.belravel.nba.mobile.statistics.player;

import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Stand-in for the player bio screen, which lies outside these files: only the entry that the
 * roster screens start.
 */
public class PlayerActivity extends AppCompatActivity {
    public static final String EXTRA_PLAYER_ID = "player activity extra player id";

    public static Intent getIntent(Context context, String playerId) {
        return new Intent(context, PlayerActivity.class).putExtra(EXTRA_PLAYER_ID, playerId);
    }
}
