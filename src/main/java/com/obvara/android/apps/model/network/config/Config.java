/*
 * Root of the remote configuration, bound by Jackson from the object under the "config" key:
 * timers, resources, competitions, news and team topics, color maps, page size and ad settings.
 * Unknown keys are ignored, and a missing key leaves its field null.
 */
package com.obvara.android.apps.model.network.config;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.obvara.android.apps.model.network.customdeserializer.CompetitionArrayDeserializer;
import com.obvara.android.apps.model.network.scores.Competition;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Config {

    @JsonProperty("timers")
    private List<Timer> timers;
    @JsonProperty("resources")
    private List<Resource> resources;
    /**
     * The competition list is built by CompetitionArrayDeserializer instead of default list
     * binding.
     */
    @JsonProperty("competition")
    @JsonDeserialize(using = CompetitionArrayDeserializer.class)
    private List<Competition> competitions;
    @JsonProperty("topicNews")
    private List<TopicNews> topicNewses;
    @JsonProperty("topicTeam")
    private List<TopicTeam> topicTeams;
    @JsonProperty("mapColors")
    private List<MapColor> mapColors;
    /**
     * paging and ADV have no setters; Jackson fills them through the field annotations.
     */
    @JsonProperty("paging")
    private Integer paging;
    @JsonProperty("ADV")
    private Adv adv;

    public List<Timer> getTimers() {
        return timers;
    }

    /**
     * The setters store the given list directly, replacing what was bound from JSON.
     */
    public void setTimers(List<Timer> timers) {
        this.timers = timers;
    }

    public List<Resource> getResources() {
        return resources;
    }

    public void setResources(List<Resource> resources) {
        this.resources = resources;
    }

    public void setCompetitions(List<Competition> competitions) { this.competitions = competitions; }

    public List<Competition> getCompetitions() { return competitions; }

    public List<TopicNews> getTopicNewses() {
        return topicNewses;
    }

    public void setTopicNewses(List<TopicNews> topicNewses) {
        this.topicNewses = topicNewses;
    }

    public List<TopicTeam> getTopicTeams() { return topicTeams; }

    public void setTopicTeams(List<TopicTeam> topicTeams) { this.topicTeams = topicTeams; }

    public List<MapColor> getMapColors() { return mapColors; }

    public void setMapColors(List<MapColor> mapColors) { this.mapColors = mapColors; }

    public Integer getPaging() {
        return paging;
    }

    public Adv getAdv() {
        return adv;
    }
}
