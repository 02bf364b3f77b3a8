/*
 * A news row that extends NewsModelView and only marks itself with the TYPE_ARCHIVE view type.
 */
package com.obvara.android.apps.model.modelview.news;

public class ArchiveModelView extends NewsModelView {

    public ArchiveModelView() {
        setViewType(NewsItemListModelView.TYPE_ARCHIVE);
    }
}
