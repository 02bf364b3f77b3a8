/*
 * A news row with no data of its own whose only role is to carry TYPE_MYNEWS_BUTTON (102) as its
 * view type.
 */
package com.obvara.android.apps.model.modelview.news;

public class MyNewsButtonModelView extends NewsItemListModelView {

    public MyNewsButtonModelView() {
        setViewType(TYPE_MYNEWS_BUTTON);
    }
}
