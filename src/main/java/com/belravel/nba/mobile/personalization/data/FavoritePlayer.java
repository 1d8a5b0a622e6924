package com.belravel.nba.mobile.personalization.data;

import java.io.Serializable;

/** A player of the league player list; id "-1" marks a letter header, lastName holding the letter. */
public class FavoritePlayer implements Serializable {
    public final String id, externalId, firstName, lastName, nameRank;
    /** Last name then first name, so that players sort by last name. */
    public final String sortField;

    public FavoritePlayer(String id, String externalId, String firstName, String lastName, String nameRank) {
        this.id = id;
        this.externalId = externalId;
        this.firstName = firstName;
        this.lastName = lastName;
        this.nameRank = nameRank;
        sortField = lastName + " " + firstName;
    }
}
