/*
 * MatchEvent groups the events of one side of a match: goals, bookings and substitutions. Bookings
 * and substitutions are read through nested subclasses of OptionalArrayDeserializer, while goals
 * use default list binding. Unknown keys are ignored.
 */
package com.obvara.android.apps.model.network.scores;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.obvara.android.apps.model.network.factory.OptionalArrayDeserializer;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class MatchEvent {

    @JsonProperty("Side")
    private String side;

    @JsonProperty("TeamRef")
    private String teamRef;

    @JsonProperty("TeamName")
    private String teamName;

    @JsonProperty("Goals")
    private List<Goal> goals;

    /**
     * The "Booking" key fills the referee decisions through RefereeDecisionDeserializer.
     */
    @JsonProperty("Booking")
    @JsonDeserialize(using = RefereeDecisionDeserializer.class)
    private List<RefereeDecision> refereeDecisions;

    /**
     * Read through SubstitutionDeserializer rather than plain list binding, unlike the goals
     * above.
     */
    @JsonProperty("Substitution")
    @JsonDeserialize(using = SubstitutionDeserializer.class)
    private List<Substitution> substitutions;

    public List<Substitution> getSubstitutions() {
        return substitutions;
    }

    public List<Goal> getGoals() {
        return goals;
    }

    public List<RefereeDecision> getRefereeDecisions() {
        return refereeDecisions;
    }

    public String getSide() {
        return side;
    }

    /**
     * Binds OptionalArrayDeserializer to Substitution so the annotation on the substitutions field
     * can reference it.
     */
    public static class SubstitutionDeserializer extends OptionalArrayDeserializer<Substitution> {

        protected SubstitutionDeserializer() {
            super(Substitution.class);
        }
    }

    /**
     * The same binding for RefereeDecision, used by the "Booking" field.
     */
    public static class RefereeDecisionDeserializer extends OptionalArrayDeserializer<RefereeDecision> {

        protected RefereeDecisionDeserializer() {
            super(RefereeDecision.class);
        }
    }
}
