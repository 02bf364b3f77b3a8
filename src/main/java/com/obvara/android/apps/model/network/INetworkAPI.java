/*
 * Declares the app's network calls as annotated methods, each returning an IJob whose JSON
 * response is mapped to the class named in outputTarget. Every call is a GET with an empty
 * endpoint and NoBaseURL, so the full address is expected to come from the url argument marked
 * CustomURL. The other arguments are plain strings tagged with Path names, which is why ids and
 * paging values are passed as text. Several methods share the same signature and target and differ
 * only in the url the caller supplies. Two team-logo URL templates are kept here as constants.
 */
package com.obvara.android.apps.model.network;

import com.obvara.android.apps.model.network.category.NewsCategoryHeader;
import com.obvara.android.apps.model.network.config.ConfigHeader;
import com.obvara.android.apps.model.network.factory.NetworkAnnotation;
import com.obvara.android.apps.model.network.lineup.LineupHeader;
import com.obvara.android.apps.model.network.lineup.ListLineupHeader;
import com.obvara.android.apps.model.network.media.MediaHeader;
import com.obvara.android.apps.model.network.menu.MenuHeader;
import com.obvara.android.apps.model.network.news.NewsHeader;
import com.obvara.android.apps.model.network.scores.HomeLiveMatchHeader;
import com.obvara.android.apps.model.network.scores.LiveScoreHeader;
import com.obvara.android.apps.model.network.scores.MatchDetailHeader;
import com.obvara.android.apps.model.network.scores.ScoreHeader;
import com.fennelia.jobsmanager.interfaces.IJob;

/**
 * Information API
 */
public interface INetworkAPI {

    /**
     * A template whose {idTeam} placeholder the caller must replace with a team id; the big
     * variant below differs only in its file suffix.
     */
    String URL_TEAM_LOGO_SMALL = "http://www.sportsnews.example/res/img/squadre/t{idTeam}_a.png";
    String URL_TEAM_LOGO_BIG = "http://www.sportsnews.example/res/img/squadre/t{idTeam}_b.png";

    /**
     * Fetches the configuration header and takes no Path arguments, only the address.
     */
    @NetworkAnnotation.NetworkJob(
            endpoint = "",
            method = NetworkAnnotation.MethodType.GET,
            outputSerialization = NetworkAnnotation.SerializerType.JSON,
            outputTarget = ConfigHeader.class
    )
    @NetworkAnnotation.NoBaseURL
    IJob<ConfigHeader> getConfig(@NetworkAnnotation.CustomURL String url);

    /**
     * Same shape as getConfig, but mapped to MenuHeader.
     */
    @NetworkAnnotation.NetworkJob(
            endpoint = "",
            method = NetworkAnnotation.MethodType.GET,
            outputSerialization = NetworkAnnotation.SerializerType.JSON,
            outputTarget = MenuHeader.class
    )
    @NetworkAnnotation.NoBaseURL
    IJob<MenuHeader> getMenu(@NetworkAnnotation.CustomURL String url);

    /**
     * Maps to NewsHeader, while the archive, video, photo, query and global lists map to
     * NewsCategoryHeader.
     */
    @NetworkAnnotation.NetworkJob(
            endpoint = "",
            method = NetworkAnnotation.MethodType.GET,
            outputSerialization = NetworkAnnotation.SerializerType.JSON,
            outputTarget = NewsHeader.class
    )
    @NetworkAnnotation.NoBaseURL
    IJob<NewsHeader> getNewsHome(@NetworkAnnotation.CustomURL String url);

    /**
     * start and rows carry paging as text; the signature matches getNewsVideo and getNewsPhoto
     * exactly, so only the url tells the three apart.
     */
    @NetworkAnnotation.NetworkJob(
            endpoint = "",
            method = NetworkAnnotation.MethodType.GET,
            outputSerialization = NetworkAnnotation.SerializerType.JSON,
            outputTarget = NewsCategoryHeader.class
    )
    @NetworkAnnotation.NoBaseURL
    IJob<NewsCategoryHeader> getNewsArchive(@NetworkAnnotation.CustomURL String url,
                                            @NetworkAnnotation.Path("idcategory") String idCategory,
                                            @NetworkAnnotation.Path("start") String start,
                                            @NetworkAnnotation.Path("rows") String rows);

    /**
     * Same Path labels and target as getNewsArchive.
     */
    @NetworkAnnotation.NetworkJob(
            endpoint = "",
            method = NetworkAnnotation.MethodType.GET,
            outputSerialization = NetworkAnnotation.SerializerType.JSON,
            outputTarget = NewsCategoryHeader.class
    )
    @NetworkAnnotation.NoBaseURL
    IJob<NewsCategoryHeader> getNewsVideo(@NetworkAnnotation.CustomURL String url,
                                          @NetworkAnnotation.Path("idcategory") String idCategory,
                                          @NetworkAnnotation.Path("start") String start,
                                          @NetworkAnnotation.Path("rows") String rows);

    /**
     * The Java parameter is named category but its Path label is query; the annotation value, not
     * the parameter name, is what tags the argument.
     */
    @NetworkAnnotation.NetworkJob(
            endpoint = "",
            method = NetworkAnnotation.MethodType.GET,
            outputSerialization = NetworkAnnotation.SerializerType.JSON,
            outputTarget = NewsCategoryHeader.class
    )
    @NetworkAnnotation.NoBaseURL
    IJob<NewsCategoryHeader> getNewsByQuery(@NetworkAnnotation.CustomURL String url,
                                            @NetworkAnnotation.Path("query") String category,
                                            @NetworkAnnotation.Path("start") String start,
                                            @NetworkAnnotation.Path("rows") String rows);

    /**
     * Same Path labels and target as getNewsArchive and getNewsVideo.
     */
    @NetworkAnnotation.NetworkJob(
            endpoint = "",
            method = NetworkAnnotation.MethodType.GET,
            outputSerialization = NetworkAnnotation.SerializerType.JSON,
            outputTarget = NewsCategoryHeader.class
    )
    @NetworkAnnotation.NoBaseURL
    IJob<NewsCategoryHeader> getNewsPhoto(@NetworkAnnotation.CustomURL String url,
                                          @NetworkAnnotation.Path("idcategory") String idCategory,
                                          @NetworkAnnotation.Path("start") String start,
                                          @NetworkAnnotation.Path("rows") String rows);

    /**
     * Uses the lowercase idmedia label, as getVideoDetail does, and both map to MediaHeader.
     */
    @NetworkAnnotation.NetworkJob(
            endpoint = "",
            method = NetworkAnnotation.MethodType.GET,
            outputSerialization = NetworkAnnotation.SerializerType.JSON,
            outputTarget = MediaHeader.class
    )
    @NetworkAnnotation.NoBaseURL
    IJob<MediaHeader> getPhotogallery(@NetworkAnnotation.CustomURL String url,
                                      @NetworkAnnotation.Path("idmedia") String idMedia);

    /**
     * The Path labels mix case, with idnews next to idCompetition, and must be kept exactly as
     * written.
     */
    @NetworkAnnotation.NetworkJob(
            endpoint = "",
            method = NetworkAnnotation.MethodType.GET,
            outputSerialization = NetworkAnnotation.SerializerType.JSON,
            outputTarget = LineupHeader.class
    )
    @NetworkAnnotation.NoBaseURL
    IJob<LineupHeader> getLineupByMatch(@NetworkAnnotation.CustomURL String url,
                                        @NetworkAnnotation.Path("idCompetition") String idCompetition,
                                        @NetworkAnnotation.Path("idMatch") String idMatch,
                                        @NetworkAnnotation.Path("idnews") String idNews,
                                        @NetworkAnnotation.Path("idSeason") String idSeason);

    /**
     * Needs only the competition and season, and maps to ListLineupHeader rather than a single
     * LineupHeader.
     */
    @NetworkAnnotation.NetworkJob(
            endpoint = "",
            method = NetworkAnnotation.MethodType.GET,
            outputSerialization = NetworkAnnotation.SerializerType.JSON,
            outputTarget = ListLineupHeader.class
    )
    @NetworkAnnotation.NoBaseURL
    IJob<ListLineupHeader> getListLineup(@NetworkAnnotation.CustomURL String url,
                                         @NetworkAnnotation.Path("idCompetition") String idCompetition,
                                         @NetworkAnnotation.Path("idSeason") String idSeason);

    /**
     * Identical in arguments and target to getLineupByMatch, so only the url separates the two.
     */
    @NetworkAnnotation.NetworkJob(
            endpoint = "",
            method = NetworkAnnotation.MethodType.GET,
            outputSerialization = NetworkAnnotation.SerializerType.JSON,
            outputTarget = LineupHeader.class
    )
    @NetworkAnnotation.NoBaseURL
    IJob<LineupHeader> getLineupByUrlMatch(@NetworkAnnotation.CustomURL String url,
                                           @NetworkAnnotation.Path("idCompetition") String idCompetition,
                                           @NetworkAnnotation.Path("idMatch") String idMatch,
                                           @NetworkAnnotation.Path("idnews") String idNews,
                                           @NetworkAnnotation.Path("idSeason") String idSeason);

    /**
     * Takes the match id and season but no competition id.
     */
    @NetworkAnnotation.NetworkJob(
            endpoint = "",
            method = NetworkAnnotation.MethodType.GET,
            outputSerialization = NetworkAnnotation.SerializerType.JSON,
            outputTarget = MatchDetailHeader.class
    )
    @NetworkAnnotation.NoBaseURL
    IJob<MatchDetailHeader> getMatchDetail(@NetworkAnnotation.CustomURL String url,
                                           @NetworkAnnotation.Path("idMatch") String idMatch,
                                           @NetworkAnnotation.Path("idSeason") String idSeason);

    /**
     * getScores and getStanding share their arguments and the ScoreHeader target, so only the url
     * differs between them.
     */
    @NetworkAnnotation.NetworkJob(
            endpoint = "",
            method = NetworkAnnotation.MethodType.GET,
            outputSerialization = NetworkAnnotation.SerializerType.JSON,
            outputTarget = ScoreHeader.class
    )
    @NetworkAnnotation.NoBaseURL
    IJob<ScoreHeader> getScores(@NetworkAnnotation.CustomURL String url,
                                @NetworkAnnotation.Path("idCompetition") String idCompetition,
                                @NetworkAnnotation.Path("idSeason") String idSeason);

    @NetworkAnnotation.NetworkJob(
            endpoint = "",
            method = NetworkAnnotation.MethodType.GET,
            outputSerialization = NetworkAnnotation.SerializerType.JSON,
            outputTarget = ScoreHeader.class
    )
    @NetworkAnnotation.NoBaseURL
    IJob<ScoreHeader> getStanding(@NetworkAnnotation.CustomURL String url,
                                  @NetworkAnnotation.Path("idCompetition") String idCompetition,
                                  @NetworkAnnotation.Path("idSeason") String idSeason);

    /**
     * Takes only the url; getLiveScoresByDate adds a date argument for the same LiveScoreHeader
     * target.
     */
    @NetworkAnnotation.NetworkJob(
            endpoint = "",
            method = NetworkAnnotation.MethodType.GET,
            outputSerialization = NetworkAnnotation.SerializerType.JSON,
            outputTarget = LiveScoreHeader.class
    )
    @NetworkAnnotation.NoBaseURL
    IJob<LiveScoreHeader> getLiveScores(@NetworkAnnotation.CustomURL String url);

    /**
     * The date is passed as plain text under the date label.
     */
    @NetworkAnnotation.NetworkJob(
            endpoint = "",
            method = NetworkAnnotation.MethodType.GET,
            outputSerialization = NetworkAnnotation.SerializerType.JSON,
            outputTarget = LiveScoreHeader.class
    )
    @NetworkAnnotation.NoBaseURL
    IJob<LiveScoreHeader> getLiveScoresByDate(@NetworkAnnotation.CustomURL String url,
                                              @NetworkAnnotation.Path("date")  String date);

    /**
     * The idList parameter is passed as a single string under the ids label.
     */
    @NetworkAnnotation.NetworkJob(
            endpoint = "",
            method = NetworkAnnotation.MethodType.GET,
            outputSerialization = NetworkAnnotation.SerializerType.JSON,
            outputTarget = HomeLiveMatchHeader.class
    )
    @NetworkAnnotation.NoBaseURL
    IJob<HomeLiveMatchHeader> getHomeLiveMatches(@NetworkAnnotation.CustomURL String url,
                                              @NetworkAnnotation.Path("ids")  String idList);

    /**
     * outputTarget is an array class, so the JSON response is expected to be parsed as an array,
     * and the job yields NewsCategoryHeader[].
     */
    @NetworkAnnotation.NetworkJob(
            endpoint = "",
            method = NetworkAnnotation.MethodType.GET,
            outputSerialization = NetworkAnnotation.SerializerType.JSON,
            outputTarget = NewsCategoryHeader[].class
    )
    @NetworkAnnotation.NoBaseURL
    IJob<NewsCategoryHeader[]> getNewsGlobal(@NetworkAnnotation.CustomURL String url,
                                             @NetworkAnnotation.Path("idcategory") String idCategory);

    /**
     * The parameter named idMatch is tagged with the matchDay label, so the label, not the
     * parameter name, is what the annotation carries.
     */
    @NetworkAnnotation.NetworkJob(
            endpoint = "",
            method = NetworkAnnotation.MethodType.GET,
            outputSerialization = NetworkAnnotation.SerializerType.JSON,
            outputTarget = ScoreHeader.class
    )
    @NetworkAnnotation.NoBaseURL
    IJob<ScoreHeader> getScoresByMatchDay(@NetworkAnnotation.CustomURL String url,
                                          @NetworkAnnotation.Path("idCompetition") String idCompetition,
                                          @NetworkAnnotation.Path("idSeason") String idSeason,
                                          @NetworkAnnotation.Path("matchDay") String idMatch);



    /**
     * Same argument label and target as getPhotogallery.
     */
    @NetworkAnnotation.NetworkJob(
            endpoint = "",
            method = NetworkAnnotation.MethodType.GET,
            outputSerialization = NetworkAnnotation.SerializerType.JSON,
            outputTarget = MediaHeader.class
    )
    @NetworkAnnotation.NoBaseURL
    IJob<MediaHeader> getVideoDetail(@NetworkAnnotation.CustomURL String url,
                             @NetworkAnnotation.Path("idmedia") String idmedia);

}
