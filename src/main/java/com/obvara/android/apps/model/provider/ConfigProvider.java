/*
 * Keeps one configuration header in static state and answers lookups from it: endpoint URLs by
 * key, colors for sections, categories and URLs, topic names, refresh timers, competition and
 * season data, paging size and advertising settings. initConfig stores the header and builds three
 * maps and a color-key list, and most getters expect it to have run first. Colors come from hex
 * strings in the config merged with fixed defaults, and every lookup falls back to a default value
 * (the brand color, null, "0", 15 or 30) when nothing matches.
 */
package com.obvara.android.apps.model.provider;

import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.obvara.android.apps.BaseApplication;
import com.obvara.android.apps.R;
import com.obvara.android.apps.model.network.config.Adv;
import com.obvara.android.apps.model.network.config.ConfigHeader;
import com.obvara.android.apps.model.network.config.MapColor;
import com.obvara.android.apps.model.network.config.Resource;
import com.obvara.android.apps.model.network.config.Team;
import com.obvara.android.apps.model.network.config.Timer;
import com.obvara.android.apps.model.network.config.TopicNews;
import com.obvara.android.apps.model.network.config.TopicTeam;
import com.obvara.android.apps.model.network.scores.Competition;
import com.obvara.android.apps.util.SectionMatcher;
import com.obvara.android.apps.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ConfigProvider {

    /**
     * Prefix for template color keys; getColorIntByUrl strips the same literal text and matches
     * what remains as a substring of a URL.
     */
    private static final String TEMPLATE_PREFIX_TITLE = "intestazione_";
    public static final String CATEGORY_SOCCER = "/calcio";
    public static final String CATEGORY_SOCCER_SERIEA_CALENDAR = "/calendario-serie-a.html";
    public static final String CATEGORY_SOCCER_SERIEA_PLACEMENT = "/classifica-serie-a.html";

    /**
     * Resource keys are looked up in a HashMap, so each string must equal Resource.getKey exactly,
     * spelling and case included.
     */
    private static final String KEY_URL_BASE = "urlBase";
    private static final String KEY_URL_HOME = "urlHome";
    private static final String KEY_URL_MENU = "urlMenu";
    private static final String KEY_URL_MEDIA = "urlMedia";
    private static final String KEY_URL_STORE = "urlStore";
    private static final String KEY_NEWSPAPER_URL = "urlEdicolaAndroid";
    private static final String KEY_NEWS_DETAIL = "urlPaginaNews";
    private static final String KEY_URL_CATEGORY = "urlCategory";
    private static final String KEY_URL_ARCHIVE_NEWS = "urlArchivioNews";
    private static final String KEY_URL_ARCHIVE_PHOTO = "urlArchivioFoto";
    private static final String KEY_URL_ARCHIVE_VIDEO = "urlArchivioVideo";
    private static final String KEY_URL_SEARCH = "urlSearch";
    private static final String KEY_URL_MATCH_DETAIL = "urlDelatilMetch";
    private static final String KEY_URL_LINEUP_LIST = "urlListlineup";
    private static final String KEY_URL_LINEUP_DETAIL = "urlDetailLineup";
    private static final String KEY_MATCH_STATISTICS = "urlStatistiche";
    private static final String KEY_URL_RESULTS = "urlResultsCurrentDay";
    private static final String KEY_URL_RESULTS_BY_DAY = "urlResultsOtherDay";
    private static final String KEY_URL_RESULTS_LIVE = "urlResultsLive";
    private static final String KEY_URL_RESULTS_LIVE_BY_DAY = "urlResultsLiveDate";
    private static final String KEY_URL_RESULTS_BY_IDS = "urlResultsbyids";
    private static final String KEY_URL_STANDINGS = "urlStandings";
    /**
     * Timer keys, unlike resource keys, are compared case-insensitively in getTimerSeconds.
     */
    private static final String KEY_TIMER_HOME = "refresh_home";
    private static final String KEY_TIMER_LIVE = "refresh_live";
    private static final String KEY_GIGYA_REGISTRATION_URL = "urlWebRegistration";
    private static final String KEY_GIGYA_RECOVERY_URL = "urlWebRecovery";

    /**
     * The header passed to initConfig; getters that read it directly check it and its inner config
     * for null.
     */
    private static ConfigHeader mConfig;
    /**
     * Resources keyed by Resource.getKey; when two resources share a key, the later one in the
     * list is kept.
     */
    private static HashMap<String, Resource> mResourcesMap;
    /**
     * Hex color strings keyed by category id, path, template title or section name, ready for
     * Color.parseColor.
     */
    private static HashMap<String, String> mColorMap;
    private static HashMap<String, String> mTopicsMap;
    /**
     * Snapshot of the color map's keys taken at the end of initColorsMap, so its order is the
     * HashMap's iteration order.
     */
    private static List<String> mColorsKeyList;

    /**
     * Replaces any earlier state. The header and its getConfig() must be non-null, since each init
     * step dereferences both.
     */
    public static void initConfig(ConfigHeader configHeader) {
        mConfig = configHeader;

        initResourcersMap();
        initColorsMap();
        initTopicsMap();
    }

    /**
     * When Utils.isNotEmpty rejects the resource list, the map stays empty and every URL getter
     * returns null.
     */
    private static void initResourcersMap() {
        mResourcesMap = new HashMap<>();
        List<Resource> resources = null;
        if (Utils.isNotEmpty(mConfig.getConfig().getResources()))
            resources = mConfig.getConfig().getResources();

        if (resources != null)
            for (Resource resource : resources)
                mResourcesMap.put(resource.getKey(), resource);
    }

    private static void initColorsMap() {
        mColorMap = new HashMap<>();
        List<MapColor> mapColors = null;
        if (Utils.isNotEmpty(mConfig.getConfig().getMapColors()))
            mapColors = mConfig.getConfig().getMapColors();

        if (mapColors != null)
            for (MapColor mapColor : mapColors)
                mColorMap.put(mapColor.getIdCategory(), mapColor.getHexColor());

        // These fixed entries are added after the config colors, so they replace any config color
        // that uses the same key.
        mColorMap.put(TEMPLATE_PREFIX_TITLE + "calcio", "#0560a0");
        mColorMap.put(TEMPLATE_PREFIX_TITLE + "motori", "#db182c");
        mColorMap.put(TEMPLATE_PREFIX_TITLE + "altro", "#ff9326");
        mColorMap.put(TEMPLATE_PREFIX_TITLE + "servizi", "#ff9326");
        mColorMap.put(TEMPLATE_PREFIX_TITLE + "media", "#ffb200");
        mColorMap.put(TEMPLATE_PREFIX_TITLE + "motori_produzione", "#4095b6");
        mColorMap.put(TEMPLATE_PREFIX_TITLE + "sociale", "#ffb200");
        mColorMap.put(TEMPLATE_PREFIX_TITLE + "galleria", "#ffb200");
        // Colors from resources go through getStringColor so an opaque alpha prefix is dropped
        // before parsing.
        mColorMap.put("Home", getStringColor(R.color.menu_section_homepage));
        mColorMap.put("MyNews", getStringColor(R.color.menu_section_my_news));
        mColorMap.put("Live", getStringColor(R.color.menu_section_my_news));
        mColorMap.put("Menu", getStringColor(R.color.brandColor));
        mColorMap.put("Foto", getStringColor(R.color.menu_section_photo_video));
        mColorMap.put("Video", getStringColor(R.color.menu_section_photo_video));
        mColorMap.put("/video", getStringColor(R.color.menu_section_photo_video));
        mColorMap.put("/foto", getStringColor(R.color.menu_section_photo_video));


        // Built after all puts so it holds every key, the fixed ones included.
        mColorsKeyList = new ArrayList<>();
        for (String key : mColorMap.keySet()) {
            mColorsKeyList.add(key);
        }
    }

    /**
     * News topics are added before team topics, so a team whose category id equals a news topic's
     * id replaces that topic's name.
     */
    private static void initTopicsMap() {
        List<TopicNews> topicNewses = mConfig.getConfig().getTopicNewses();
        List<TopicTeam> topicTeams = mConfig.getConfig().getTopicTeams();
        mTopicsMap = new HashMap<>();

        if (Utils.isNotEmpty(topicNewses))
            for (TopicNews topicNews : topicNewses)
                if (topicNews != null)
                    mTopicsMap.put(topicNews.getIdCategory(), topicNews.getName());

        if (Utils.isNotEmpty(topicTeams))
            for (TopicTeam topicTeam : topicTeams)
                if (topicTeam != null && Utils.isNotEmpty(topicTeam.getTeams()))
                    for (Team team : topicTeam.getTeams())
                        mTopicsMap.put(team.getIdCategory(), team.getName());
    }

    /**
     * Returns null when the map is not built yet or the key is absent, and each URL getter passes
     * that null on.
     */
    private static String getUrlByKey(String key) {
        if (mResourcesMap != null && mResourcesMap.containsKey(key))
            return mResourcesMap.get(key).getUrl();
        return null;
    }

    public static String getUrlMenu() {
        return getUrlByKey(KEY_URL_MENU);
    }

    public static String getUrlNewsHome() {
        return getUrlByKey(KEY_URL_HOME);
    }

    public static String getUrlNewsDetail() {
        return getUrlByKey(KEY_NEWS_DETAIL);
    }

    public static String getUrlNewspaper() {
        return getUrlByKey(KEY_NEWSPAPER_URL);
    }

    public static String getBaseUrl() {
        return getUrlByKey(KEY_URL_BASE);
    }

    /**
     * Returns the menu resource's last-modify value, or 0 when the config has no menu resource.
     */
    public static long getMenuTimestamp() {
        Resource menu = mResourcesMap.get(KEY_URL_MENU);
        if (menu != null)
            return menu.getLastModify();

        return 0;
    }

    /**
     * Null when no config or inner config is present; getSeasonId and
     * getCompetitionByCompetitionId rely on this.
     */
    public static List<Competition> getCompetitions() {
        if (mConfig == null) {
            return null;
        }

        if (mConfig.getConfig() == null) {
            return null;
        }

        return mConfig.getConfig().getCompetitions();
    }

    public static List<TopicNews> getTopicSports() {
        if (mConfig == null) {
            return null;
        }

        if (mConfig.getConfig() == null) {
            return null;
        }

        return mConfig.getConfig().getTopicNewses();
    }

    public static List<TopicTeam> getTopicTeams() {
        if (mConfig == null) {
            return null;
        }

        if (mConfig.getConfig() == null) {
            return null;
        }

        return mConfig.getConfig().getTopicTeams();
    }

    /**
     * Returns an empty string, not null, for an unknown id or an empty topic map.
     */
    public static String findTopicName(String idCategory) {
        String name = "";

        if (Utils.isNotEmpty(mTopicsMap) && mTopicsMap.containsKey(idCategory)) {
            name = mTopicsMap.get(idCategory);
        }

        return name;
    }

    /**
     * Reads the "/foto" entry, which initColorsMap always adds, so it works even when the config
     * has no colors.
     */
    public static int getColorPhotoVideo() {
        return Color.parseColor(mColorMap.get("/foto"));
    }

    /**
     * An exact key match wins. Otherwise one leading slash is removed, the id is split on "/", and
     * Utils.arrayToString builds a title from the split and the count i; that title gets a "/"
     * prefix and is looked up, and i drops by one after each miss. For "/calcio/x" with no exact
     * entry, the loop starts with i = 2 and moves to i = 1 when nothing is found. A null, empty or
     * unmatched id gives the brand color.
     */
    public static int getColorIntByCategoryId(String categoryId) {
        int colorColor = getBrandColor();

        if (mColorMap.containsKey(categoryId)) {
            colorColor = Color.parseColor(mColorMap.get(categoryId));
        } else if (Utils.isNotEmpty(categoryId)) {
            String id = categoryId.replaceFirst("^/", "");

            String[] split = id.split("/");
            boolean found = false;
            // Try ever shorter path prefixes until one has a color
            for (int i = split.length; i >= 1 && !found; ) {
                String title = Utils.arrayToString(split, i);
                if (title != null) {
                    String key = "/" + title;
                    found = mColorMap.containsKey(key);
                    if (found)
                        colorColor = Color.parseColor(mColorMap.get(key));
                    else
                        i--;
                }
            }
        }

        return colorColor;
    }

    /**
     * A null URL gives the brand color. When SectionMatcher can read a category id from the URL,
     * the category lookup decides the color. Otherwise template keys are scanned in list order and
     * the first stripped title found in the URL wins: "intestazione_motori" becomes "motori", so a
     * URL containing "motori" gets "#db182c". A URL containing "motori_produzione" also contains
     * "motori", so which color it gets depends on the HashMap order.
     */
    public static int getColorIntByUrl(String url) {
        int colorColor = getBrandColor();
        if (url == null)
            return colorColor;

        SectionMatcher sectionMatcher = SectionMatcher.generateSectionMatcherByUrl(url);
        if (sectionMatcher != null)
            colorColor = getColorIntByCategoryId(sectionMatcher.getCategoryId());
        else {
            boolean found = false;
            for (int i = 0; i < mColorsKeyList.size() && !found; i++) {
                if (mColorsKeyList.get(i).contains("intestazione_")) {

                    found = url.contains(mColorsKeyList.get(i).replace("intestazione_", ""));
                    if (found)
                        colorColor = Color.parseColor(mColorMap.get(mColorsKeyList.get(i)));
                }
            }
        }

        return colorColor;
    }

    /**
     * Resolved from app resources through the application context on every call.
     */
    public static int getBrandColor() {
        return ContextCompat.getColor(BaseApplication.CONTEXT, R.color.brandColor);
    }

    /**
     * The tag is upper-cased and trimmed before matching, so " rumors " becomes "RUMORS" and maps
     * to "#F69109". A null or empty tag gives transparent, and any other non-empty tag gives the
     * brand color.
     */
    public static int getMarketTagColor(String tagName) {
        String color = null;

        if (!TextUtils.isEmpty(tagName)) {
            tagName = tagName.toUpperCase().trim();

            switch (tagName) {
                case "ESCLUSIVA":
                    color = "#CE0313";
                    break;
                case "PRESTITO":
                    color = "#0DB4E2";
                    break;
                case "RUMORS":
                    color = "#F69109";
                    break;
                case "UFFICIALE":
                    color = "#EC14D3";
                    break;
                case "ESTERO":
                    color = "#5B8406";
                    break;
                default:
                    return getBrandColor();
            }
        }

        if (color == null) {
            return ContextCompat.getColor(BaseApplication.CONTEXT, android.R.color.transparent);
        }

        return Color.parseColor(color);
    }

    public static int getTimerNewsHomeSeconds() {
        return getTimerSeconds(KEY_TIMER_HOME);
    }

    public static int getTimerLiveSeconds() {
        return getTimerSeconds(KEY_TIMER_LIVE);
    }

    /**
     * The result is 30 seconds when there is no config, no timers or no matching key. Timers with
     * an empty key are skipped, and the first timer whose key matches ends the loop.
     */
    private static int getTimerSeconds(String key) {
        int seconds = 30;

        if (mConfig != null && mConfig.getConfig() != null) {
            List<Timer> timers = mConfig.getConfig().getTimers();
            if (Utils.isNotEmpty(timers)) {
                boolean found = false;
                for (int i = 0; !found && i < timers.size(); i++) {
                    Timer timer = timers.get(i);
                    if (Utils.isNotEmpty(timer.getKey())) {
                        found = timer.getKey().equalsIgnoreCase(key);
                        if (found)
                            seconds = timer.getSeconds();
                    }
                }
            }
        }

        return seconds;
    }

    /**
     * The first competition whose id matches, ignoring case, supplies the season; with no match, a
     * null id or no competitions the result is "0".
     */
    public static String getSeasonId(String competitionId) {
        List<Competition> competitions = getCompetitions();
        String seasonId = "0";

        if (Utils.isNotEmpty(competitions)) {
            boolean found = false;
            for (int i = 0; i < competitions.size() && !found; i++) {
                found = competitions.get(i).getCompetitionId().equalsIgnoreCase(competitionId);
                if (found)
                    seasonId = competitions.get(i).getSeasonId();
            }
        }

        return seasonId;
    }

    /**
     * Paging is compared to null and then unboxed; when it is absent, 15 is used.
     */
    public static int getNewsPagingValue() {
        int value = 15;

        if (mConfig != null && mConfig.getConfig() != null && mConfig.getConfig().getPaging() != null)
            value = mConfig.getConfig().getPaging();

        return value;
    }

    /**
     * Uses the same case-insensitive first-match search as getSeasonId, but returns the
     * competition, or null when none matches.
     */
    public static Competition getCompetitionByCompetitionId(String competitionId) {
        List<Competition> competitions = getCompetitions();
        Competition competition = null;

        if (Utils.isNotEmpty(competitions)) {
            boolean found = false;
            for (int i = 0; i < competitions.size() && !found; i++) {
                found = competitions.get(i).getCompetitionId().equalsIgnoreCase(competitionId);
                if (found) {
                    competition = competitions.get(i);
                }
            }
        }

        return competition;
    }

    /**
     * Null when the competition is unknown, so callers must handle a missing color list.
     */
    public static List<String> getStandingColorsByCompetitionId(String competitionId) {
        Competition competition = getCompetitionByCompetitionId(competitionId);

        List<String> colors;
        if (competition != null) {
            colors = competition.getStandingColors();
        } else {
            colors = null;
        }

        return colors;
    }

    /**
     * Reads a color resource as text and drops an opaque "#FF" alpha prefix: "#ff0560a0" becomes
     * "#0560a0". Other alpha values are kept, and Color.parseColor accepts both forms. The text
     * must be at least three characters long, or substring throws.
     */
    private static String getStringColor(int resource) {
        String color = BaseApplication.CONTEXT.getString(resource);
        if (color.substring(0, 3).equalsIgnoreCase("#FF"))
            color = "#" + color.substring(3, color.length());

        return color;
    }

    public static String getUrlGigyaRegistrationUrl() {
        return getUrlByKey(KEY_GIGYA_REGISTRATION_URL);
    }

    public static String getUrlGigyaRecoveryUrl() {
        return getUrlByKey(KEY_GIGYA_RECOVERY_URL);
    }

    public static String getUrlStore() {
        return getUrlByKey(KEY_URL_STORE);
    }

    public static String getUrlMedia() {
        return getUrlByKey(KEY_URL_MEDIA);
    }

    public static String getUrlNewsCategory() {
        return getUrlByKey(KEY_URL_CATEGORY);
    }

    public static String getUrlArchiveNews() {
        return getUrlByKey(KEY_URL_ARCHIVE_NEWS);
    }

    public static String getUrlArchivPhoto() {
        return getUrlByKey(KEY_URL_ARCHIVE_PHOTO);
    }

    public static String getUrlArchiveVideo() {
        return getUrlByKey(KEY_URL_ARCHIVE_VIDEO);
    }

    public static String getUrlSearch() {
        return getUrlByKey(KEY_URL_SEARCH);
    }

    public static String getUrlMatchDetail() {
        return getUrlByKey(KEY_URL_MATCH_DETAIL);
    }

    public static String getUrlLineupList() {
        return getUrlByKey(KEY_URL_LINEUP_LIST);
    }

    public static String getUrlLineupDetail() {
        return getUrlByKey(KEY_URL_LINEUP_DETAIL);
    }

    public static String getUrlResults() {
        return getUrlByKey(KEY_URL_RESULTS);
    }

    public static String getUrlResultsByDay() {
        return getUrlByKey(KEY_URL_RESULTS_BY_DAY);
    }

    public static String getUrlResultsLive() {
        return getUrlByKey(KEY_URL_RESULTS_LIVE);
    }

    public static String getUrlResultsLiveByDate() {
        return getUrlByKey(KEY_URL_RESULTS_LIVE_BY_DAY);
    }

    public static String getUrlResultsLiveByIds() {
        return getUrlByKey(KEY_URL_RESULTS_BY_IDS);
    }

    public static String getUrlStandings() {
        return getUrlByKey(KEY_URL_STANDINGS);
    }

    /**
     * Expects the statistics resource to exist, since the URL is dereferenced. String.replace
     * fills every occurrence of each placeholder: ".../{idMatch}/{idCompetition}" with "123" and
     * "21" becomes ".../123/21". Placeholders that are absent are left alone.
     */
    public static String getUrlMatchStatistics(String matchId, String competitionId) {
        String url = getUrlByKey(KEY_MATCH_STATISTICS);
        if (url.contains("{idMatch}"))
            url = url.replace("{idMatch}", matchId);

        if (url.contains("{idCompetition}"))
            url = url.replace("{idCompetition}", competitionId);

        return url;
    }

    /**
     * Null when there is no config; otherwise whatever the inner config holds.
     */
    public static Adv getAdv() {
        if (mConfig != null && mConfig.getConfig() != null)
            return mConfig.getConfig().getAdv();

        return null;
    }

    /**
     * The same header object given to initConfig, or null before the first call.
     */
    public static ConfigHeader getConfig() {
        return mConfig;
    }
}
