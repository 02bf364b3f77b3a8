/*
 * One entry of a live transfer-market feed shown as a news row: a time, a team name, text, a tag
 * with an int colour, and a URL. The constructor fixes the view type to TYPE_LIVE_TRANSFER_MARKET,
 * and every other field is filled through the setters.
 */
package com.obvara.android.apps.model.modelview.news;

public class LiveTransferMarketModelView extends NewsItemListModelView {

    private String newsTime;
    private String newsTeamName;
    private String newsText;
    private String newsTag;
    /**
     * An int colour for the tag, separate from the base class's categoryColor.
     */
    private int newsTagColor;
    private String url;

    public LiveTransferMarketModelView() {
        setViewType(NewsItemListModelView.TYPE_LIVE_TRANSFER_MARKET);
    }

    public String getNewsTime() {
        return newsTime;
    }

    public void setNewsTime(String newsTime) {
        this.newsTime = newsTime;
    }

    public String getNewsTeamName() {
        return newsTeamName;
    }

    public void setNewsTeamName(String newsTeamName) {
        this.newsTeamName = newsTeamName;
    }

    public String getNewsText() {
        return newsText;
    }

    public void setNewsText(String newsText) {
        this.newsText = newsText;
    }

    public String getNewsTag() {
        return newsTag;
    }

    public void setNewsTag(String newsTag) {
        this.newsTag = newsTag;
    }

    public int getNewsTagColor() {
        return newsTagColor;
    }

    public void setNewsTagColor(int newsTagColor) {
        this.newsTagColor = newsTagColor;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
