/*
 * Holds one team's side of a match lineup as read from JSON: Jackson calls the empty constructor,
 * fills the private fields through their @JsonProperty keys, and callers then read them back
 * through the getters, since no setters exist.
 */
package com.obvara.android.apps.model.network.scores;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class TeamLineup {
	
  @JsonProperty("Side")
  private String side; 
  
  @JsonProperty("TeamName")
  private String teamName; 
  
  @JsonProperty("TeamRef")
  private String teamRef; 
  
  @JsonProperty("Titolari")
  private List<MatchPlayer> startPlayers;
  
  @JsonProperty("Riserve")
  private List<MatchPlayer> benchedPlayers;

  public TeamLineup() {

  }
  
  /***** GETTER METHODS *****/
  
  
  public String getSide() {
	return side;
  }
  
  public String getTeamName() {
	return teamName;
  }

  public String getTeamRef() {
	return teamRef;
  }

  public List<MatchPlayer> getStartPlayers() {
	return startPlayers;
  }
  
  public List<MatchPlayer> getBenchedPlayers() {
	return benchedPlayers;
  }
  
}
