package com.belravel.nba.mobile.statistics.data;

import com.belravel.common.android.xml.Node;

/** A player of a roster section or, when it is a header, the section's heading row. */
public class StatisticsPlayer {
    public String id, number, firstName, lastName, position, imageUrl, heading;
    public int sectionOrder;
    private boolean header;

    public StatisticsPlayer(String heading, int sectionOrder) {
        this.heading = heading;
        this.sectionOrder = sectionOrder;
    }

    /** Reads a feed Player element. */
    public StatisticsPlayer(Node node) {
        id = node.getAttributeWithName("Id");
        number = node.getAttributeWithName("Number");
        firstName = node.getAttributeWithName("FirstName");
        lastName = node.getAttributeWithName("LastName");
        position = node.getAttributeWithName("Position");
        imageUrl = node.getAttributeWithName("ImageUrl");
    }

    public boolean isHeader() {
        return header;
    }

    public void setHeader(boolean header) {
        this.header = header;
    }
}
