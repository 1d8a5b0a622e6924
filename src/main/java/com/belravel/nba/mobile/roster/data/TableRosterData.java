package com.belravel.nba.mobile.roster.data;

import com.belravel.common.android.xml.Node;

/** The same roster feed, read for the table screen. */
public class TableRosterData extends SortRosterData {
    public TableRosterData(Node node) {
        super(node);
    }
}
