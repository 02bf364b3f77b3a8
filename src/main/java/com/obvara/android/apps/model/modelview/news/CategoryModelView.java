/*
 * Describes one news category with six string fields: its id, label, root id, id path, label path
 * and term. It carries them through an Android Parcel and is filled through setters after the
 * no-argument constructor, with no checks on the values.
 */
package com.obvara.android.apps.model.modelview.news;

import android.os.Parcel;
import android.os.Parcelable;

public class CategoryModelView implements Parcelable {

    private String id;
    private String label;
    private String idRoot;
    private String idPath;
    private String labelPath;
    private String term;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getIdRoot() {
        return idRoot;
    }

    public void setIdRoot(String idRoot) {
        this.idRoot = idRoot;
    }

    public String getIdPath() {
        return idPath;
    }

    public void setIdPath(String idPath) {
        this.idPath = idPath;
    }

    public String getLabelPath() {
        return labelPath;
    }

    public void setLabelPath(String labelPath) {
        this.labelPath = labelPath;
    }

    public String getTerm() {
        return term;
    }

    public void setTerm(String term) {
        this.term = term;
    }

    public CategoryModelView() {
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The six strings are written in declaration order, and null values come back as null.
        dest.writeString(this.id);
        dest.writeString(this.label);
        dest.writeString(this.idRoot);
        dest.writeString(this.idPath);
        dest.writeString(this.labelPath);
        dest.writeString(this.term);
    }

    /**
     * Reads in the same order as writeToParcel. Since every field is a string, swapping two reads,
     * such as idPath and labelPath, would silently exchange their values instead of failing.
     */
    protected CategoryModelView(Parcel in) {
        this.id = in.readString();
        this.label = in.readString();
        this.idRoot = in.readString();
        this.idPath = in.readString();
        this.labelPath = in.readString();
        this.term = in.readString();
    }

    /**
     * Android uses this to rebuild a category from a Parcel, for example one carried in a Bundle.
     */
    public static final Creator<CategoryModelView> CREATOR = new Creator<CategoryModelView>() {
        @Override
        public CategoryModelView createFromParcel(Parcel source) {
            return new CategoryModelView(source);
        }

        @Override
        public CategoryModelView[] newArray(int size) {
            return new CategoryModelView[size];
        }
    };
}
