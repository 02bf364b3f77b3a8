package com.obvara.android.apps.model.modelview.news;

/**
 * A section heading row: a title and an optional "see more" label that links to a URL. The view
 * type starts at TYPE_NEWS_HEADING (106); the special and photo/video area headings set 110 and 112
 * themselves.
 */
public class HeadingNewsModelView extends NewsItemListModelView {

    private String title;
    private String seeMore;
    private String url;

    /**
     * -1 means no background colour; HeadingViewHolder then uses white.
     */
    private int backgroundColor = -1;

    public HeadingNewsModelView() {
        setViewType(TYPE_NEWS_HEADING);
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSeeMore() {
        return seeMore;
    }

    public void setSeeMore(String seeMore) {
        this.seeMore = seeMore;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }
}
