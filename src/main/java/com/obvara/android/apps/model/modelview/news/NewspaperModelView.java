package com.obvara.android.apps.model.modelview.news;

import android.os.Parcel;

/**
 * The cover of the daily newspaper, view type TYPE_NEWSPAPER (118). It is not a NewsModelView:
 * WideNewsPresenter tells the two apart with instanceof. It travels in the wide newspaper page's
 * arguments.
 */
public class NewspaperModelView extends NewsItemListModelView {

    private String url;
    private String imageUrl;

    public NewspaperModelView() {
        setViewType(TYPE_NEWSPAPER);
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /**
     * The base fields first, then url and image url, in the order the parcel constructor reads
     * them.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.url);
        dest.writeString(this.imageUrl);
    }

    protected NewspaperModelView(Parcel in) {
        super(in);
        this.url = in.readString();
        this.imageUrl = in.readString();
    }

    public static final Creator<NewspaperModelView> CREATOR = new Creator<NewspaperModelView>() {
        @Override
        public NewspaperModelView createFromParcel(Parcel source) {
            return new NewspaperModelView(source);
        }

        @Override
        public NewspaperModelView[] newArray(int size) {
            return new NewspaperModelView[size];
        }
    };
}
