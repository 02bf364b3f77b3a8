/*
 * Holds one team's statistics for a match as read by Jackson. The Stat key goes through a nested
 * deserializer, while the other keys map straight to string fields.
 */
package com.obvara.android.apps.model.network.scores;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.obvara.android.apps.model.network.factory.OptionalArrayDeserializer;

import java.util.List;

/**
 * Unknown JSON keys are skipped rather than failing the read, so extra fields in the feed do not
 * break parsing.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TeamStatistic {

  @JsonProperty("Side")
  private String side;

  @JsonProperty("TeamName")
  private String teamName;

  @JsonProperty("TeamRef")
  private String teamRef;


  @JsonProperty("Stat")
  @JsonDeserialize(using = StatisticDeserializer.class)
  private List<Stat> statistics;


  public TeamStatistic() {

  }

  public String getSide() {
    return side;
  }

  public void setSide(String side) {
    this.side = side;
  }

  public String getTeamName() {
    return teamName;
  }

  public void setTeamName(String teamName) {
    this.teamName = teamName;
  }

  public String getTeamRef() {
    return teamRef;
  }

  public void setTeamRef(String teamRef) {
    this.teamRef = teamRef;
  }

  public List<Stat> getStatistics() {
    return statistics;
  }

  public void setStatistics(List<Stat> statistics) {
    this.statistics = statistics;
  }

  public static class StatisticDeserializer extends OptionalArrayDeserializer<Stat> {
    protected StatisticDeserializer() {
      super(Stat.class);
    }
  }
}
