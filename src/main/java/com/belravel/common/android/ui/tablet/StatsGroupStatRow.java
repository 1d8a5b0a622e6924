package com.belravel.common.android.ui.tablet;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

/** One row of a stats table: a cell for each column. */
public class StatsGroupStatRow extends LinearLayout {
    /** The columns of a table; NUMBER_POS: number, name, position. */
    public enum StatType { NUMBER_POS }

    public StatsGroupStatRow(Context context, String... cells) {
        super(context);
        for (int i = 0; i < cells.length; i++) {
            TextView cell = new TextView(context);
            cell.setText(cells[i]);
            cell.setPadding(16, 16, 16, 16);
            // The middle column, the name, is the widest.
            addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, i == 1 ? 3 : 1));
        }
    }
}
