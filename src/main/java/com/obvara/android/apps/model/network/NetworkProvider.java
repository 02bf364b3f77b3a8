/*
 * Central entry point for the app's network requests. Each instance method takes a base address,
 * mostly from ConfigProvider, turns its arguments into strings and passes both to an INetworkAPI
 * proxy, returning the IJob that the proxy produces. NetJobBuilder generates the proxy once per
 * instance from the INetworkAPI interface, with path placeholders written between braces. The
 * static helpers need no instance and build image and detail addresses by plain string
 * replacement. Callers normally share one instance through getInstance.
 */
package com.obvara.android.apps.model.network;

import com.obvara.android.apps.BaseApplication;
import com.obvara.android.apps.R;
import com.obvara.android.apps.model.network.category.NewsCategoryHeader;
import com.obvara.android.apps.model.network.config.ConfigHeader;
import com.obvara.android.apps.model.network.factory.NetJobBuilder;
import com.obvara.android.apps.model.network.lineup.LineupHeader;
import com.obvara.android.apps.model.network.lineup.ListLineupHeader;
import com.obvara.android.apps.model.network.media.MediaHeader;
import com.obvara.android.apps.model.network.menu.MenuHeader;
import com.obvara.android.apps.model.network.news.NewsHeader;
import com.obvara.android.apps.model.network.scores.HomeLiveMatchHeader;
import com.obvara.android.apps.model.network.scores.LiveScoreHeader;
import com.obvara.android.apps.model.network.scores.MatchDetailHeader;
import com.obvara.android.apps.model.network.scores.ScoreHeader;
import com.obvara.android.apps.model.provider.ConfigProvider;
import com.fennelia.jobsmanager.interfaces.IJob;

import java.text.SimpleDateFormat;
import java.util.List;

public class NetworkProvider {
    private INetworkAPI mINetworkAPI;
    private static NetworkProvider mProvider = null;

    public NetworkProvider() {
        // Braces delimit placeholders in the generated requests, the same "{name}" form that the
        // static helpers below replace by hand.
        mINetworkAPI = new NetJobBuilder()
                .setStartPathDelimiter("{")
                .setEndPathDelimiter("}")
                .create(INetworkAPI.class);
    }

    /**
     * Created lazily on the first call and returned on every later call; the public constructor
     * still allows separate instances.
     */
    public static NetworkProvider getInstance() {
        if (mProvider == null) {
            mProvider = new NetworkProvider();
        }
        return mProvider;
    }

    public IJob<ConfigHeader> getConfig() {
        // The config address comes from an app string resource, not ConfigProvider as for the
        // other requests, so BaseApplication.CONTEXT must be set before this is called.
        String url = BaseApplication.CONTEXT.getString(R.string.config);
        return mINetworkAPI.getConfig(url);
    }

    public IJob<MenuHeader> getMenu(String url) {
        return mINetworkAPI.getMenu(url);
    }

    public IJob<NewsHeader> getNewsHome() {
        return mINetworkAPI.getNewsHome(ConfigProvider.getUrlNewsHome());
    }

    public IJob<NewsCategoryHeader[]> getNewsGlobal(String topic) {
        return mINetworkAPI.getNewsGlobal(ConfigProvider.getUrlNewsCategory(), topic);
    }

    /**
     * Page number and size are sent as decimal strings, e.g. pageNum 2 and pageSize 20 become "2"
     * and "20", while numFound passes through unchanged; the video, archive and search methods
     * follow the same pattern with their own base address.
     */
    public IJob<NewsCategoryHeader> getNewsPhoto(String numFound, int pageNum, int pageSize) {
        String pageNumS = Integer.toString(pageNum);
        String pageSizeS = Integer.toString(pageSize);

        return mINetworkAPI.getNewsPhoto(ConfigProvider.getUrlArchivPhoto(), numFound, pageNumS, pageSizeS);
    }

    public IJob<NewsCategoryHeader> getNewsVideo(String numFound, int pageNum, int pageSize) {
        String pageNumS = Integer.toString(pageNum);
        String pageSizeS = Integer.toString(pageSize);

        return mINetworkAPI.getNewsVideo(ConfigProvider.getUrlArchiveVideo(), numFound, pageNumS, pageSizeS);
    }

    public IJob<NewsCategoryHeader> getNewsArchive(String numFound, int pageNum, int pageSize) {
        String pageNumS = Integer.toString(pageNum);
        String pageSizeS = Integer.toString(pageSize);
        return mINetworkAPI.getNewsArchive(ConfigProvider.getUrlArchiveNews(), numFound, pageNumS, pageSizeS);
    }

    /**
     * replace strips every 't' in the id, not just a leading one, so "t123" becomes "123" and the
     * path ends in t123_a.png; a null id throws NullPointerException at contains.
     */
    public static String getUrlLogoTeamSmall(String idTeam) {
        // team ids may come prefixed with "t"
        idTeam = idTeam.contains("t") ? idTeam.replace("t","") : idTeam;
        return "http://www.sportsnews.example/res/img/squadre/t{idTeam}_a.png".replace("{idTeam}", idTeam);
    }

    /**
     * Same id handling as the small logo; only the file suffix differs, _b instead of _a.
     */
    public static String getUrlLogoTeamBig(String idTeam) {
        idTeam = idTeam.contains("t") ? idTeam.replace("t","") : idTeam;
        return "http://www.sportsnews.example/res/img/squadre/t{idTeam}_b.png".replace("{idTeam}", idTeam);
    }

    /**
     * Every {idnews} in the configured template is replaced by the id; a template without the
     * placeholder comes back unchanged.
     */
    public static String getUrlNewsDetail(String idNews) {
        return ConfigProvider.getUrlNewsDetail().replace("{idnews}", idNews);
    }

    /**
     * The path is appended exactly as given to the fixed host, so it needs its own leading slash.
     */
    public static String getUrlImageMyNews(String path) {
        return "http://www.sportsnews.example".concat(path);
    }

    /**
     * The season id is looked up in ConfigProvider for the same competition, so both ids travel
     * together; getStanding, getScores and getScoresByMatchDay do the same.
     */
    public IJob<ListLineupHeader> getListLineup(String idCompetition) {
        return mINetworkAPI.getListLineup(ConfigProvider.getUrlLineupList(), idCompetition, ConfigProvider.getSeasonId(idCompetition));
    }

    /**
     * urlMatch goes in the fourth API argument with an empty string in the third; getLineupByMatch
     * swaps these two slots, which is the only difference between the two methods.
     */
    public IJob<LineupHeader> getLineupByURLMatch(String idTemp, String match, String urlMatch) {
        return mINetworkAPI.getLineupByUrlMatch(ConfigProvider.getUrlLineupDetail(),idTemp,"", urlMatch, match);
    }

    public IJob<LineupHeader> getLineupByMatch(String idTemp, String match, String urlMatch) {
        return mINetworkAPI.getLineupByMatch(ConfigProvider.getUrlLineupDetail(),idTemp,urlMatch, "", match);
    }

    public IJob<NewsCategoryHeader> getNewsByQuery(String query, int pageNum, int pageSize) {
        String pageNumS = Integer.toString(pageNum);
        String pageSizeS = Integer.toString(pageSize);

        return mINetworkAPI.getNewsByQuery(ConfigProvider.getUrlSearch(), query, pageNumS, pageSizeS);
    }

    public IJob<ScoreHeader> getStanding(String idCompetition) {
        return mINetworkAPI.getStanding(ConfigProvider.getUrlStandings(), idCompetition, ConfigProvider.getSeasonId(idCompetition));
    }

    public IJob<ScoreHeader> getScores(String idCompetition) {
        return mINetworkAPI.getScores(ConfigProvider.getUrlResults(), idCompetition, ConfigProvider.getSeasonId(idCompetition));
    }

    public IJob<ScoreHeader> getScoresByMatchDay(String idCompetition, String matchday) {
        return mINetworkAPI.getScoresByMatchDay(ConfigProvider.getUrlResultsByDay(), idCompetition, ConfigProvider.getSeasonId(idCompetition), matchday);
    }

    /**
     * Joins the ids with commas and no trailing separator: ["12","34","56"] gives "12,34,56", one
     * id gives just that id, an empty list gives an empty string, and a null list throws
     * NullPointerException.
     */
    public IJob<HomeLiveMatchHeader> getHomeLiveMatches(List<String> arrMatchId) {
        String idList = "";
        for (int i = 0; i < arrMatchId.size(); i++) {
            idList = idList.concat(arrMatchId.get(i));
            if (i < (arrMatchId.size() - 1)) {
                idList = idList.concat(",");
            }
        }
        return mINetworkAPI.getHomeLiveMatches(ConfigProvider.getUrlResultsLiveByIds(), idList);
    }

    public IJob<MatchDetailHeader> getMatchDetail(String idCompetition, String idMatch) {
        return mINetworkAPI.getMatchDetail(ConfigProvider.getUrlMatchDetail(), idCompetition, idMatch);
    }

    public IJob<LiveScoreHeader> getLiveScores() {
        return mINetworkAPI.getLiveScores(ConfigProvider.getUrlResultsLive());
    }

    /**
     * A positive millisecond timestamp is formatted as yyyy-MM-dd in the device's default time
     * zone; 0 or any negative value falls back to the undated live scores request.
     */
    public IJob<LiveScoreHeader> getLiveScoresByDate(long data) {
        if (data > 0) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            String datePar = simpleDateFormat.format(data);
            return mINetworkAPI.getLiveScoresByDate(ConfigProvider.getUrlResultsLiveByDate(), datePar);
        } else {
            return getLiveScores();
        }
    }

    /**
     * The video detail and the photo gallery both use the same media address; only the id and the
     * API method differ.
     */
    public IJob<MediaHeader> getVideoDetail(String idVideo) {
        return mINetworkAPI.getVideoDetail(ConfigProvider.getUrlMedia(), idVideo);
    }

    public IJob<MediaHeader> getPhotogallery(String idGallery) {
        return mINetworkAPI.getPhotogallery(ConfigProvider.getUrlMedia(), idGallery);
    }
}
