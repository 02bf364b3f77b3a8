package com.obvara.android.apps.model.modelview;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One photo of a gallery. It travels in the page fragment's arguments, so it is Parcelable.
 */
public class GalleryItemModelView implements Parcelable {

    private String resourceUrl;
    private String caption;
    private String title;
    /**
     * Set and parcelled, but never read through a getter here.
     */
    private String type;
    private String copyright;

    public GalleryItemModelView() {
    }

    public String getResourceUrl() {
        return resourceUrl;
    }

    public void setResourceUrl(String resourceUrl) {
        this.resourceUrl = resourceUrl;
    }

    public String getCaption() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCopyright() {
        return copyright;
    }

    public void setCopyright(String copyright) {
        this.copyright = copyright;
    }

    @Override
    public int describeContents() {
        // None of the fields is a file descriptor, so 0.
        return 0;
    }

    /**
     * Five strings, in the order the parcel constructor reads them.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A new field must be written here and read at the same position in the constructor; any
        // mismatch shifts every later string.
        dest.writeString(this.resourceUrl);
        dest.writeString(this.caption);
        dest.writeString(this.title);
        dest.writeString(this.type);
        dest.writeString(this.copyright);
    }

    protected GalleryItemModelView(Parcel in) {
        // writeString and readString keep null, so fields that were never set come back as null,
        // not "".
        this.resourceUrl = in.readString();
        this.caption = in.readString();
        this.title = in.readString();
        this.type = in.readString();
        this.copyright = in.readString();
    }

    /**
     * Parcelable needs a public static CREATOR field; the framework finds it when it unparcels the
     * fragment arguments.
     */
    public static final Creator<GalleryItemModelView> CREATOR = new Creator<GalleryItemModelView>() {
        @Override
        public GalleryItemModelView createFromParcel(Parcel source) {
            return new GalleryItemModelView(source);
        }

        @Override
        public GalleryItemModelView[] newArray(int size) {
            // The array comes back filled with nulls for the framework to fill.
            return new GalleryItemModelView[size];
        }
    };
}
