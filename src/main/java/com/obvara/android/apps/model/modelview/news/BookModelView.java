package com.obvara.android.apps.model.modelview.news;

import android.os.Parcel;

/**
 * One book of the books strip. It is a NewsModelView with view type TYPE_BOOKS_LIST_ITEM (119), so
 * the wide news pages, which take every item of a horizontal row as a NewsModelView, can show it
 * too. The parcel format is the superclass's.
 */
public class BookModelView extends NewsModelView {

    public BookModelView() {
        setViewType(TYPE_BOOKS_LIST_ITEM);
    }

    protected BookModelView(Parcel in) {
        super(in);
    }

    /**
     * Hides the NewsModelView CREATOR, so a book in a page's arguments comes back as a book.
     */
    public static final Creator<BookModelView> CREATOR = new Creator<BookModelView>() {
        @Override
        public BookModelView createFromParcel(Parcel source) {
            return new BookModelView(source);
        }

        @Override
        public BookModelView[] newArray(int size) {
            return new BookModelView[size];
        }
    };
}
