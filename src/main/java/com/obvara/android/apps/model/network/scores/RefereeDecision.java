package com.obvara.android.apps.model.network.scores;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One booking of a match event. Card is "Yellow" or "Red"; CardType tells a red for a second
 * yellow ("SecondYellow") from a straight red.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class RefereeDecision {

    @JsonProperty("Card")
    private String card;
    @JsonProperty("CardType")
    private String cardType;
    @JsonProperty("PlayerRef")
    private String playerRef;

    public String getCard() {
        return card;
    }

    public String getCardType() {
        return cardType;
    }

    public String getPlayerRef() {
        return playerRef;
    }
}
