package com.belravel.nba.mobile.roster.data;

import com.belravel.common.android.xml.Node;

import java.util.ArrayList;
import java.util.List;

/** A team's roster feed: its Section elements in feed order. */
public class SortRosterData {
    public final List<SortRosterSection> sections = new ArrayList<>();

    public SortRosterData(Node node) {
        for (Node section : node.getChildrenWithName("Section")) {
            sections.add(new SortRosterSection(section));
        }
    }
}
