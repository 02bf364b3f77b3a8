/*
 * Jackson maps the reply's TeamRecord field into a list through a nested deserializer that only
 * binds OptionalArrayDeserializer to TeamRecord, and skips fields the class does not declare.
 */
package com.obvara.android.apps.model.network.scores;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.obvara.android.apps.model.network.factory.OptionalArrayDeserializer;

import java.util.List;

/**
 * The standings table of a competition: one record or a list of them.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TeamStandings {

    /**
     * The field has no initializer, so it stays null when the reply carries no TeamRecord.
     */
    @JsonProperty("TeamRecord")
    @JsonDeserialize(using = TeamRecordListDeserializer.class)
    private List<TeamRecord> teamRecord;

    public List<TeamRecord> getTeamRecord() {
        return teamRecord;
    }

    public static class TeamRecordListDeserializer extends OptionalArrayDeserializer<TeamRecord> {

        protected TeamRecordListDeserializer() {
            super(TeamRecord.class);
        }
    }
}
