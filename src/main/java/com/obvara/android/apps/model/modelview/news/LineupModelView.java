/*
 * A lineup row holding an id and a title, fixed to TYPE_LINEUP at construction, with both values
 * set only through the constructor.
 */
package com.obvara.android.apps.model.modelview.news;

public class LineupModelView extends NewsItemListModelView {

    /**
     * Declared as Integer, so the id may be null.
     */
    private Integer mId;
    private String mTitle;

    public LineupModelView(Integer id, String title) {
        this.mId = id;
        this.mTitle = title;
        setViewType(NewsItemListModelView.TYPE_LINEUP);
    }

    public Integer getId() {
        return mId;
    }

    public String getTitle() {
        return mTitle;
    }

}
