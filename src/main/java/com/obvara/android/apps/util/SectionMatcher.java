/*
 * Classifies an app link into a section kind and pulls identifiers out of it.
 * generateSectionMatcherByUrl strips the configured base URL to get a path, then tries a fixed
 * sequence of regular expressions, mostly through findSectionMatcher, and returns the first
 * SectionMatcher produced. Every later step runs only while the result is still null, so the order
 * of the tries decides which pattern wins when several match. Competition and match-detail links
 * are parsed inline from the path or query string instead. The instance fields hold the parsed
 * result and are filled either directly by these static helpers or through the setters.
 */
package com.obvara.android.apps.util;

import com.obvara.android.apps.model.provider.ConfigProvider;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SectionMatcher
{

    /**
     * Section kinds assigned by generateSectionMatcherByUrl; for SEARCH and LINEUP,
     * findSectionMatcher also fills query or contentId.
     */
    public enum EnumLinkSectionType
    {
        NEWS,
        NEWS_DETAIL,
        VIDEO,
        VIDEO_DETAIL,
        PHOTO,
        PHOTO_DETAIL,
        LIVE,
        MATCH_DETAIL,
        VIDEO_ARCHIVE,
        PHOTO_ARCHIVE,
        ARCHIVE,
        LINEUP,
        COMPETITION,
        COMPETITION_MATCHDAY,
        COMPETITION_NOT_MAPPED,
        SEARCH,
        NEWSPAPER
    }

    private String categoryId;
    private String newsId;
    private String url;
    /**
     * Stays null when the link does not contain the base URL, since that branch sets only the URL.
     */
    private EnumLinkSectionType mEnumLinkSectionType;
    private String contentId;
    private String competitionId;
    private String matchDay;
    private String query;
    /**
     * Starts at 0; the parsing in this class never changes it, only setLivePriority does.
     */
    private int livePriority = 0;

    public String getQuery() {
        return query;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public String getContentId() {
        return contentId;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setUrl(String url)
    {
        this.url = url;
    }

    public EnumLinkSectionType getEnumLinkSectionType()
    {
        return mEnumLinkSectionType;
    }

    public String getUrl()
    {
        return url;
    }

    public String getNewsId()
    {
        return newsId;
    }

    public void setCompetitionId(String competitionId)
    {
        this.competitionId = competitionId;
    }

    public String getCompetitionId()
    {
        return competitionId;
    }

    public void setCategoryId(String categoryId)
    {
        this.categoryId = categoryId;
    }

    public void setEnumLinkSectionType(EnumLinkSectionType mEnumLinkSectionType) {
        this.mEnumLinkSectionType = mEnumLinkSectionType;
    }

    public void setMatchDay(String matchDay)
    {
        this.matchDay = matchDay;
    }

    public String getMatchDay()
    {
        return matchDay;
    }

    public int getLivePriority()
    {
        return livePriority;
    }

    public void setLivePriority(int livePriority)
    {
        this.livePriority = livePriority;
    }

    /**
     * In the pattern pairs below, group 2 holds the category path and, in the _ID variants, group
     * 4 holds the numeric id: for /news/calcio/dddd/dd/dd-123/slug (d standing for digits) group 2
     * is calcio and group 4 is 123. The greedy group 2 takes as much as it can, so a/b becomes the
     * category in /news/a/b/dddd/dd/dd-123/x.
     */
    private static final String REGEX_NEWS_1 = "(^\\/news\\/)(.+)(\\/[0-9]{4}\\/[0-9]{2}\\/.*)";
    private static final String REGEX_NEWS_2 = "(^\\/news\\/)(.+)";
    private static final String REGEX_NEWS_ID = "(^\\/news\\/)(.+)(\\/[0-9]{4}\\/[0-9]{2}\\/[0-9]{2}\\-)([0-9]*)(\\/.*)";
    private static final String REGEX_CATEGORY_ID = "(^\\/)(.+)";

    private static final String REGEX_VIDEO_1 = "(^\\/video\\/)(.+)(\\/[0-9]{4}\\/[0-9]{2}\\/.*)";
    private static final String REGEX_VIDEO_2 = "(^\\/video\\/)(.+)";
    /**
     * The bare _3 patterns have a single group and are reached only when nothing follows the
     * prefix, as in /video/, giving a result with a null category.
     */
    private static final String REGEX_VIDEO_3 = "(^\\/video\\/)";
    private static final String REGEX_VIDEO_ID = "(^\\/video\\/)(.+)(\\/[0-9]{4}\\/[0-9]{2}\\/[0-9]{2}\\-)([0-9]*)(\\/.*)";
    private static final String REGEX_LIVE_1 = "(^\\/live\\/)(.+)(\\/[0-9]{4}\\/[0-9]{2}\\/.*)";
    private static final String REGEX_LIVE_2 = "(^\\/live\\/)(.+)";
    private static final String REGEX_LIVE_3 = "(^\\/live\\/)";
    private static final String REGEX_LIVE_MATCH_DETAIL = "(^\\/live\\/matchcentre\\/incontro.+\\?)";
    private static final String REGEX_COMPETITION_MATCHDAY = "(^\\/live\\/matchcentre\\/risultati.+?)&?match_day=([0-9]+)&?competition=([0-9]+)&?season=([0-9]+)";
    private static final String REGEX_COMPETITION = "(^\\/live\\/matchcentre\\/risultati.+?)&?competition=([0-9]+)&?season=([0-9]+)";

    private static final String REGEX_LIVE_MATCHES_CURRENT_DAY = "(^\\/live\\/matchcentre\\/diretta.+?)";

    private static final String REGEX_PHOTO_1 = "(^\\/foto\\/)(.+)(\\/[0-9]{4}\\/[0-9]{2}\\/.*)";
    private static final String REGEX_PHOTO_2 = "(^\\/foto\\/)(.+)";
    private static final String REGEX_PHOTO_3 = "(^\\/foto\\/)";
    private static final String REGEX_PHOTO_ID = "(^\\/foto\\/)(.+)(\\/[0-9]{4}\\/[0-9]{2}\\/[0-9]{2}\\-)([0-9]*)(\\/.*)";

    private static final String REGEX_PHOTO_ARCHIVE_1 = "(^\\/archivio\\/foto\\/)(.+)";
    private static final String REGEX_PHOTO_ARCHIVE_2 = "(^\\/archivio\\/foto\\/)";
    private static final String REGEX_VIDEO_ARCHIVE_1 = "(^\\/archivio\\/video\\/)(.+)";
    private static final String REGEX_VIDEO_ARCHIVE_2 = "(^\\/archivio\\/video\\/)";
    private static final String REGEX_ARCHIVE_1 = "(^\\/archivio\\/)(.+)";
    private static final String REGEX_ARCHIVE_2 = "(^\\/archivio\\/)";

    /**
     * Group 2 is the category before probabili-formazioni and group 4 the id after the dash, which
     * findSectionMatcher stores as newsId.
     */
    private static final String REGEX_LINEUP_1 = "(^\\/formazione\\/)(.+)(probabili\\-formazioni\\/[0-9]{4}\\/[0-9]{2}\\/[0-9]{2}\\-)([0-9]*)(\\/.*)";
    /**
     * Fallback for lineup paths without a dated id; it has three groups, so newsId stays null.
     */
    private static final String REGEX_LINEUP_2 = "(^\\/)(.+)(probabili\\-formazioni)";

    private static final String REGEX_SEARCH = "(^\\/search)(.+)";
    /**
     * Searched anywhere in the full URL by findSectionMatcherByUrl, not anchored to the path.
     */
    private static final String REGEX_EDICOLA = "(edizione-digitale)";

    /**
     * Returns the groups of the last match of regex in url, or null when nothing matches or regex
     * or fullUrl is empty; fullUrl is only checked, never matched.
     */
    private static String[] getGroupsFromMatcher(String regex, String url, String fullUrl) {
        String[] result = null;
        if( Utils.isNotEmpty(regex) && Utils.isNotEmpty(fullUrl) )
        {
            Pattern pattern = Pattern.compile(regex);
            Matcher matcher = pattern.matcher(url);

            while( matcher.find() )
            {
                int groupsCount = matcher.groupCount();
                // The array has groupCount slots and slot i holds group i, so slot 0 is the whole
                // match and the final group is left out: for the match-day pattern, slot 2 is the
                // match day, slot 3 the competition, and the season is dropped.
                result = new String[groupsCount];

                for(int i=0; i< groupsCount; i++) {
                    result[i] = matcher.group(i);
                }

            }
        }
        return result;
    }

    /**
     * Builds a result holding only the URL and the given kind when regex is found anywhere in url;
     * returns null otherwise or when either is empty.
     */
    private static SectionMatcher findSectionMatcherByUrl(EnumLinkSectionType enumLinkSectionType, String regex, String url)
    {
        SectionMatcher sectionMatcher = null;

        if( Utils.isNotEmpty(regex) && Utils.isNotEmpty(url) )
        {
            Pattern pattern = Pattern.compile(regex);
            Matcher matcher = pattern.matcher(url);
            boolean match = false;
            while( matcher.find() )
            {
                match = true;
            }

            if( match )
            {
                sectionMatcher = new SectionMatcher();
                sectionMatcher.setUrl(url);
                sectionMatcher.setEnumLinkSectionType(enumLinkSectionType);

            }
        }
        return sectionMatcher;
    }

    /**
     * Matches regex against the path in categoryIdCase and, on a match, returns a SectionMatcher
     * of the given kind whose category, id, query and content id come from the match, with url
     * stored unchanged; returns null on no match or when regex or url is empty.
     */
    private static SectionMatcher findSectionMatcher(EnumLinkSectionType enumLinkSectionType, String regex, String categoryIdCase, String url)
    {
        SectionMatcher sectionMatcher = null;
        if( Utils.isNotEmpty(regex) && Utils.isNotEmpty(url) ) {

            String contentId = "";
            String query = "";

            Pattern pattern = Pattern.compile(regex);
            Matcher matcher = pattern.matcher(categoryIdCase);
            boolean match = false;
            String categoryId = null;
            String newsId = null;
            // Each find overwrites both values, so the last match in the path wins.
            while( matcher.find() )
            {
                categoryId = null;
                try
                {
                    // Patterns with fewer than two groups, such as REGEX_VIDEO_3, make group(2)
                    // throw; the catch leaves categoryId null.
                    categoryId = matcher.group(2);
                }
                catch (Throwable e)
                {

                }


                newsId = null;
                try
                {
                    // Only the _ID patterns and REGEX_LINEUP_1 have a fourth group; elsewhere this
                    // stays null.
                    newsId = matcher.group(4);
                }
                catch (Throwable e)
                {

                }

                match = true;
            }

            if( match )
            {
                if( categoryId != null )
                {
                    // Normalizes to one leading and no trailing slash: calcio/serie-a/ becomes
                    // /calcio/serie-a.
                    if( categoryId.lastIndexOf("/") == categoryId.length() - 1 )
                    {
                        categoryId = categoryId.substring(0, categoryId.length() - 1 );
                    }

                    if( categoryId.indexOf("/") != 0 )
                    {
                        categoryId = "/" + categoryId;
                    }

                    // For REGEX_SEARCH, group 2 of /search?key=(tags:foo%20bar) is
                    // ?key=(tags:foo%20bar), which becomes /?key=(tags:foo%20bar) above and yields
                    // the query foo bar.
                    if( categoryId.contains("key=") && enumLinkSectionType.equals(EnumLinkSectionType.SEARCH) )
                    {

                        query = getQueryFromCompleteUrl(categoryId);
                    }

                    if( enumLinkSectionType.equals(EnumLinkSectionType.LINEUP) )
                    {
                        // Reads the id from the full URL, so it serves both lineup patterns; it is
                        // empty when the URL has no dated id.
                        contentId = getNewsIdFromUrl(url);
                    }


                }

                sectionMatcher = new SectionMatcher();
                sectionMatcher.query = query;
                sectionMatcher.contentId = query;
                sectionMatcher.categoryId = categoryId;
                // This assignment replaces the one two lines up, so contentId ends as the lineup
                // id for LINEUP and empty for every other kind.
                sectionMatcher.contentId = contentId;
                sectionMatcher.newsId = newsId;
                sectionMatcher.url = url;
                sectionMatcher.mEnumLinkSectionType = enumLinkSectionType;
            }
        }
        return sectionMatcher;
    }

    /**
     * Returns the text between key=(tags: and the first closing parenthesis, URL-decoded, or an
     * empty string when the pattern is absent.
     */
    public static String getQueryFromCompleteUrl(String url)
    {
        String result = "";
        String REGEX_ID = "key=\\(tags:([^)]+)\\)";

        Pattern pattern = Pattern.compile(REGEX_ID);
        Matcher matcher = pattern.matcher(url);
        if( matcher.find() ) {
            try
            {
                result = matcher.group(1);
            }
            catch (Throwable t)
            {

            }

            try {
                // UTF-8 decoding turns %20 and + into spaces; a malformed escape such as a lone %
                // throws IllegalArgumentException, which is caught so the raw text is returned.
                result = URLDecoder.decode(result, "UTF-8");
            } catch (UnsupportedEncodingException e) {
            } catch (IllegalArgumentException e) {
            }
        }
        return result;
    }

    /**
     * Returns the digits after the dash in a lineup URL, matched anywhere in url: for
     * .../formazione/calcio/probabili-formazioni/dddd/dd/dd-456/x group 6 is 456; returns an empty
     * string when there is no match.
     */
    public static String getNewsIdFromUrl(String url)
    {
        String result = "";
        String REGEX_ID = "(formazione\\/)(.+)(probabili\\-formazioni\\/[0-9]{4}\\/([0-9]{2}))\\/([0-9]*)-([0-9]*)";

        Pattern pattern = Pattern.compile(REGEX_ID);
        Matcher matcher = pattern.matcher(url);
        if( matcher.find() ) {
            try
            {
                result = matcher.group(6);
            }
            catch (Throwable t)
            {

            }

            try {
                result = URLDecoder.decode(result, "UTF-8");
            } catch (UnsupportedEncodingException e) {
            }
        }
        return result;
    }

    /**
     * Returns null for an empty url, a result holding only the URL when the base URL does not
     * occur in it, and otherwise the first result of the sequence below, which ends with a NEWS
     * catch-all for any path starting with a slash; null if nothing matches.
     */
    public static SectionMatcher generateSectionMatcherByUrl(String url)
    {
        SectionMatcher mSectionMatcher = null;
        if( Utils.isNotEmpty(url) )
        {
            String baseUrl = ConfigProvider.getBaseUrl();
            if( url.contains(baseUrl) )
            {
                // replace removes every occurrence of the base URL, leaving a path such as
                // /news/...; the anchored patterns below need it to start with a slash.
                String path = url.replace(baseUrl, "");


                // Id patterns come before their general forms because REGEX_NEWS_2 matches any
                // /news/ path and would otherwise hide the id.
                if(mSectionMatcher == null)
                    mSectionMatcher = SectionMatcher.findSectionMatcher(EnumLinkSectionType.NEWS_DETAIL, REGEX_NEWS_ID, path, url);

                if(mSectionMatcher == null)
                    mSectionMatcher = SectionMatcher.findSectionMatcher(EnumLinkSectionType.NEWS, REGEX_NEWS_1, path, url);

                if(mSectionMatcher == null)
                    mSectionMatcher = SectionMatcher.findSectionMatcher(EnumLinkSectionType.NEWS, REGEX_NEWS_2, path, url);

                if(mSectionMatcher == null)
                    mSectionMatcher = SectionMatcher.findSectionMatcher(EnumLinkSectionType.VIDEO_DETAIL, REGEX_VIDEO_ID, path, url);

                if(mSectionMatcher == null)
                    mSectionMatcher = SectionMatcher.findSectionMatcher(EnumLinkSectionType.VIDEO, REGEX_VIDEO_1, path, url);

                if(mSectionMatcher == null)
                    mSectionMatcher = SectionMatcher.findSectionMatcher(EnumLinkSectionType.VIDEO, REGEX_VIDEO_2, path, url);

                if(mSectionMatcher == null)
                    mSectionMatcher = SectionMatcher.findSectionMatcher(EnumLinkSectionType.VIDEO, REGEX_VIDEO_3, path, url);


                if(mSectionMatcher == null)
                    mSectionMatcher = SectionMatcher.findSectionMatcher(EnumLinkSectionType.PHOTO_DETAIL, REGEX_PHOTO_ID, path, url);

                if(mSectionMatcher == null)
                    mSectionMatcher = SectionMatcher.findSectionMatcher(EnumLinkSectionType.PHOTO, REGEX_PHOTO_1, path, url);

                if(mSectionMatcher == null)
                    mSectionMatcher = SectionMatcher.findSectionMatcher(EnumLinkSectionType.PHOTO, REGEX_PHOTO_2, path, url);

                if(mSectionMatcher == null)
                    mSectionMatcher = SectionMatcher.findSectionMatcher(EnumLinkSectionType.PHOTO, REGEX_PHOTO_3, path, url);

                if( mSectionMatcher == null )
                    mSectionMatcher = SectionMatcher.findSectionMatcher(EnumLinkSectionType.SEARCH, REGEX_SEARCH, path, url);

                if( mSectionMatcher == null ) {

                    String REGEX_COMPETITION_MATCHDAY1 = "(^\\/live\\/matchcentre\\/risultati.+?)&?match_day=([0-9]+)&?competition=([0-9]+)&?season=([0-9]+)";
                        // Example: /live/matchcentre/risultati?match_day=5&competition=21&season=3
                        // gives match day 5 and competition 21.
                        String[] url2Finds = getGroupsFromMatcher(REGEX_COMPETITION_MATCHDAY1, path, url );

                    if (url2Finds != null) {
                        mSectionMatcher = new SectionMatcher();
                        mSectionMatcher.setEnumLinkSectionType(EnumLinkSectionType.COMPETITION_MATCHDAY);
                        mSectionMatcher.setMatchDay(url2Finds[2]);
                        mSectionMatcher.setCompetitionId(url2Finds[3]);
                        mSectionMatcher.setUrl(url);
                    }
                }

                // Tried after the match-day case because this pattern also matches match-day
                // paths, its lazy prefix absorbing ?match_day=5; the reverse order would lose the
                // match day.
                if( mSectionMatcher == null ) {

                    String REGEX_COMPETITION1 = "(^\\/live\\/matchcentre\\/risultati.+?)&?competition=([0-9]+)&?season=([0-9]+)";
                    String[] url2Finds = getGroupsFromMatcher(REGEX_COMPETITION1, path, url );

                    if (url2Finds != null) {
                        mSectionMatcher = new SectionMatcher();
                        mSectionMatcher.setEnumLinkSectionType(EnumLinkSectionType.COMPETITION);
                        mSectionMatcher.setCompetitionId(url2Finds[2]);
                        mSectionMatcher.setUrl(url);
                    }
                }

                if( mSectionMatcher == null )
                {
                    SectionMatcher matchDetail = SectionMatcher.findSectionMatcher(EnumLinkSectionType.MATCH_DETAIL, REGEX_LIVE_MATCH_DETAIL, path, url);

                    // Example: a URL ending in
                    // /live/matchcentre/incontro-x?match=789&competition=21 gives newsId 789 and
                    // competitionId 21, with a null category.
                    if( matchDetail != null )
                    {
                        // the match detail is kept only when its query string can be read
                        String parameters = matchDetail.getUrl();
                        if( parameters != null && parameters.contains("?") )
                        {
                            // The query string is taken from the full URL, after its first
                            // question mark.
                            parameters = parameters.substring( (parameters.indexOf("?")+1), parameters.length() );

                            // When the text after the question mark is empty the result stays null
                            // and the path later matches REGEX_LIVE_2 as a LIVE link.
                            if( Utils.isNotEmpty(parameters) )
                            {
                                String inSplit[] = parameters.split("&");

                                if(inSplit!=null){
                                    for( String param : inSplit ) {
                                        if (param != null) {
                                            // competition= is tested first; match_day= does not
                                            // contain match=, so such a parameter is ignored.
                                            if (param.contains("competition=")) {
                                                matchDetail.competitionId = param.substring((param.indexOf("=") + 1), param.length());
                                            } else if (param.contains("match=")) {
                                                matchDetail.newsId = param.substring((param.indexOf("=") + 1), param.length());
                                            }
                                        } else {
                                            matchDetail = null;
                                        }

                                    }
                                    mSectionMatcher = matchDetail;

                                }

                            }
                        }

                    }
                }

                if( mSectionMatcher == null )
                {
                    // The pattern has one group, so the category would be null; it is set to
                    // /calcio instead.
                    mSectionMatcher = SectionMatcher.findSectionMatcher(EnumLinkSectionType.LIVE, REGEX_LIVE_MATCHES_CURRENT_DAY, path, url);

                    if( mSectionMatcher != null )
                        mSectionMatcher.setCategoryId("/calcio");
                }

                if( mSectionMatcher == null )
                {
                    mSectionMatcher = SectionMatcher.findSectionMatcher(EnumLinkSectionType.LIVE, REGEX_LIVE_1, path, url);
                }

                if( mSectionMatcher == null )
                {
                    mSectionMatcher = SectionMatcher.findSectionMatcher(EnumLinkSectionType.LIVE, REGEX_LIVE_2, path, url);
                }

                if( mSectionMatcher == null )
                {
                    mSectionMatcher = SectionMatcher.findSectionMatcher(EnumLinkSectionType.LIVE, REGEX_LIVE_3, path, url);

                }

                // Archive subtypes precede REGEX_ARCHIVE_1, which would also match
                // /archivio/video/ and /archivio/foto/ paths.
                if( mSectionMatcher == null )
                {
                    mSectionMatcher = SectionMatcher.findSectionMatcher(EnumLinkSectionType.VIDEO_ARCHIVE, REGEX_VIDEO_ARCHIVE_1, path, url);
                }

                if( mSectionMatcher == null )
                {
                    mSectionMatcher = SectionMatcher.findSectionMatcher(EnumLinkSectionType.VIDEO_ARCHIVE, REGEX_VIDEO_ARCHIVE_2, path, url);
                }

                if( mSectionMatcher == null )
                {
                    mSectionMatcher = SectionMatcher.findSectionMatcher(EnumLinkSectionType.PHOTO_ARCHIVE, REGEX_PHOTO_ARCHIVE_1, path, url);
                }

                if( mSectionMatcher == null )
                {
                    mSectionMatcher = SectionMatcher.findSectionMatcher(EnumLinkSectionType.PHOTO_ARCHIVE, REGEX_PHOTO_ARCHIVE_2, path, url);
                }

                if( mSectionMatcher == null )
                {
                    mSectionMatcher = SectionMatcher.findSectionMatcher(EnumLinkSectionType.ARCHIVE, REGEX_ARCHIVE_1, path, url);
                }

                if( mSectionMatcher == null )
                {
                    mSectionMatcher = SectionMatcher.findSectionMatcher(EnumLinkSectionType.ARCHIVE, REGEX_ARCHIVE_2, path, url);
                }

                if( mSectionMatcher == null)
                {

                    mSectionMatcher = SectionMatcher.findSectionMatcher(EnumLinkSectionType.LINEUP,
                                                                         REGEX_LINEUP_1,
                                                                         path,
                                                                         url);
                }

                // Only the leading slash is anchored here, so any remaining path containing
                // probabili-formazioni is taken as LINEUP.
                if( mSectionMatcher == null)
                {
                    mSectionMatcher = SectionMatcher.findSectionMatcher(EnumLinkSectionType.LINEUP,
                                                                         REGEX_LINEUP_2,
                                                                         path,
                                                                         url);
                }

                if( mSectionMatcher == null )
                {
                    // Checked before the catch-all below, which would otherwise claim the link as
                    // NEWS.
                    mSectionMatcher = SectionMatcher.findSectionMatcherByUrl(EnumLinkSectionType.NEWSPAPER, REGEX_EDICOLA, url);
                }


                if( mSectionMatcher == null )
                {
                    // Catch-all: any path starting with a slash becomes NEWS with the whole path
                    // as category, e.g. /calcio/serie-a/ gives /calcio/serie-a.
                    mSectionMatcher = SectionMatcher.findSectionMatcher(EnumLinkSectionType.NEWS, REGEX_CATEGORY_ID, path, url);
                }
            }
            else
            {
                // Links outside the base URL get only their URL; the section kind stays null.
                mSectionMatcher = new SectionMatcher();
                mSectionMatcher.setUrl(url);

            }

        }
        return mSectionMatcher;
    }

}
