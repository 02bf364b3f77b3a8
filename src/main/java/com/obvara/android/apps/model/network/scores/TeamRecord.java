/*
 * Holds one team's entry in a grouped standings table (name, reference, Standing, group name and
 * round), with each field bound to its JSON key by @JsonProperty.
 */
package com.obvara.android.apps.model.network.scores;

import com.fasterxml.jackson.annotation.JsonProperty;

public class TeamRecord {
  @JsonProperty("TeamName")
  private String teamName;
  @JsonProperty("TeamRef") 
  private String teamRef; 
  @JsonProperty("Standing") 
  private Standing standing;
  @JsonProperty("GroupName")
  private String groupName;
  @JsonProperty("Round")
  private String round;

  /**
   * The empty constructor lets Jackson create the object before filling it; every field stays null
   * until the JSON or a setter supplies it, so any getter can return null.
   */
  public TeamRecord() {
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


  public Standing getStanding() {
	return standing;
  }


  public void setStanding(Standing standing) {
	this.standing = standing;
  }


  public void setGroupName(String groupName) {
      this.groupName = groupName;
  }

  public String getGroupName() {
      return groupName;
  }

  public void setRound(String round) {
      this.round = round;
  }

  public String getRound() {
      return round;
  }


}
