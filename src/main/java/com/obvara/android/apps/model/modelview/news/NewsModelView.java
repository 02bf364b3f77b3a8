/*
 * Holds the data for one news entry in a list, builds a display date from its timestamp, and makes
 * the entry Parcelable. Setters fill the fields, and getDateFormatted combines the timestamp with
 * the base view type to choose how much of the date to show. writeToParcel writes the superclass
 * state first and then every field in a fixed order. The protected Parcel constructor reads them
 * back in that same order, so the two must change together. Enum fields travel as ordinals, with
 * -1 standing for null, and CREATOR rebuilds instances through that constructor.
 */
package com.obvara.android.apps.model.modelview.news;

import android.os.Parcel;
import android.os.Parcelable;

import com.obvara.android.apps.view.widget.NewsView;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The view type that getDateFormatted checks comes from NewsItemListModelView, whose parcel data
 * is written and read before the fields below.
 */
public class NewsModelView extends NewsItemListModelView {
    private Integer idNews;
    private String title;
    private String strillo;
    private String url;
    private String imageUrl;
    /**
     * Milliseconds since the epoch, as handed to Date; only -1 makes getDateFormatted return an
     * empty string, and the field starts at 0 when it is never set.
     */
    private long timestamp;
    private int titleColor;
    private int bottomColor;
    private CategoryModelView mCategoryModelView;
    private String categoryLabelPath;
    private String copyright;
    private String caption;
    private String summary;
    private String tab;

    /**
     * Starts as GENERIC and is set back to GENERIC when a parcel holds the null marker or an
     * out-of-range ordinal.
     */
    private EnumLaunchNewsType mEnumLaunchNewsType = EnumLaunchNewsType.GENERIC;

    /**
     * Starts as BLACK, but unlike the launch type it comes back as null after unparcelling if it
     * was written as null.
     */
    private NewsView.EnumIconShare mEnumIconShare = NewsView.EnumIconShare.BLACK;

    public enum EnumLaunchNewsType {
        NEWS,
        GENERIC,
        PHOTO,
        VIDEO
    }

    public Integer getIdNews() {
        return idNews;
    }

    public void setIdNews(Integer idNews) {
        this.idNews = idNews;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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

    public EnumLaunchNewsType getEnumLaunchNewsType() {
        return mEnumLaunchNewsType;
    }

    public void setEnumLaunchNewsType(EnumLaunchNewsType enumLaunchNewsType) {
        this.mEnumLaunchNewsType = enumLaunchNewsType;
    }

    /**
     * Builds the day, month name, optional year and time from separate SimpleDateFormat patterns;
     * a day of 05 and a time of 14:07 give "05", a space, the month name, then " | 14:07". The
     * year goes in before the bar only for the big news view type.
     */
    public String getDateFormatted() {

        String date = "";

        if (timestamp != -1) {
            java.util.Date thisDate = new Date(timestamp);
            if (thisDate != null) {
                // A SimpleDateFormat built this way uses the device's default locale and time
                // zone, so the month name and the hour shown depend on the device.
                SimpleDateFormat SDFornat = new SimpleDateFormat("MMMM");
                String mont = SDFornat.format(thisDate);
                SDFornat = new SimpleDateFormat("dd");
                String day = SDFornat.format(thisDate);

                SDFornat = new SimpleDateFormat("HH:mm");
                String hours = SDFornat.format(thisDate);

                SDFornat = new SimpleDateFormat("yyyy");
                String year = SDFornat.format(thisDate);


                date = day.concat(" ").concat(mont);

                // the year is only shown for view type 101
                if ((getViewType() == NewsItemListModelView.TYPE_NEWS_BIG))
                    date = date.concat(" ").concat(year);

                // Every non-empty result gets the time part, after a bar with a space on each
                // side.
                date = date.concat(" ").concat("|").concat(" ").concat(hours);
            }
        }
        return date;

    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }

    public int getTitleColor() {
        return titleColor;
    }

    public void setBottomColor(int bottomColor) {
        this.bottomColor = bottomColor;
    }

    public int getBottomColor() {
        return bottomColor;
    }

    public NewsView.EnumIconShare getEnumIconShare() {
        return mEnumIconShare;
    }

    public void setEnumIconShare(NewsView.EnumIconShare EnumIconShare) {
        this.mEnumIconShare = EnumIconShare;
    }

    public void setStrillo(String strillo) {
        this.strillo = strillo;
    }

    public String getStrillo() {
        return strillo;
    }

    public String getCategoryLabelPath() {
        return categoryLabelPath;
    }

    public void setCategoryLabelPath(String categoryLabelPath) {
        this.categoryLabelPath = categoryLabelPath;
    }

    public void setCategoryModelView(CategoryModelView mCategoryInMediumNews) {
        this.mCategoryModelView = mCategoryInMediumNews;
    }

    public CategoryModelView getCategoryModelView() {
        return mCategoryModelView;
    }

    public String getCopyright() {
        return copyright;
    }

    public void setCopyright(String copyright) {
        this.copyright = copyright;
    }

    public String getCaption() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setTab(String tab) {
        this.tab = tab;
    }

    public String getTab() {
        return tab;
    }

    /**
     * Sets no view type itself, unlike PairNewsModelView, and leaves the launch type and share
     * icon at their defaults.
     */
    public NewsModelView() {
        super();
    }

    /**
     * Writes the superclass state first, then each field in the exact order the Parcel constructor
     * reads them; adding, removing or moving a write without the matching read shifts every value
     * after it.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // writeValue is used rather than writeInt so that a null id survives the round trip.
        dest.writeValue(this.idNews);
        dest.writeString(this.title);
        dest.writeString(this.strillo);
        dest.writeString(this.url);
        dest.writeString(this.imageUrl);
        // -1 marks a null launch type, and the reader turns it into GENERIC.
        dest.writeInt(this.mEnumLaunchNewsType == null ? -1 : this.mEnumLaunchNewsType.ordinal());
        dest.writeLong(this.timestamp);
        dest.writeInt(this.titleColor);
        dest.writeInt(this.bottomColor);
        dest.writeString(this.categoryLabelPath);
        dest.writeInt(this.mEnumIconShare != null ? this.mEnumIconShare.ordinal() : -1);
        // The category is nested as its own Parcelable with the same flags and may be null.
        dest.writeParcelable(this.mCategoryModelView, flags);
        dest.writeString(this.copyright);
        dest.writeString(this.caption);
        dest.writeString(this.summary);
        dest.writeString(this.tab);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Mirrors writeToParcel field by field and must read exactly what that method wrote, in the
     * same order.
     */
    protected NewsModelView(Parcel in) {
        super(in);
        this.idNews = (Integer) in.readValue(Integer.class.getClassLoader());
        this.title = in.readString();
        this.strillo = in.readString();
        this.url = in.readString();
        this.imageUrl = in.readString();
        int tmpMEnumLaunchNewsType = in.readInt();
        // negative or unknown ordinals fall back to GENERIC
        this.mEnumLaunchNewsType = tmpMEnumLaunchNewsType < 0 || tmpMEnumLaunchNewsType >= EnumLaunchNewsType.values().length ? null : EnumLaunchNewsType.values()[tmpMEnumLaunchNewsType];
        if(mEnumLaunchNewsType == null){
            mEnumLaunchNewsType = EnumLaunchNewsType.GENERIC;
        }
        this.timestamp = in.readLong();
        this.titleColor = in.readInt();
        this.bottomColor = in.readInt();
        this.categoryLabelPath = in.readString();
        int tmpMEnumIconShare = in.readInt();
        // -1 restores null; any other int indexes the EnumIconShare constants by ordinal.
        this.mEnumIconShare = tmpMEnumIconShare == -1 ? null : NewsView.EnumIconShare.values()[tmpMEnumIconShare];
        // Passing CategoryModelView's class loader lets the nested category object be recreated.
        this.mCategoryModelView = in.readParcelable(CategoryModelView.class.getClassLoader());
        this.copyright = in.readString();
        this.caption = in.readString();
        this.summary = in.readString();
        this.tab = in.readString();
    }

    /**
     * The Parcelable framework uses this to rebuild entries through the protected constructor and
     * to allocate typed arrays.
     */
    public static final Parcelable.Creator<NewsModelView> CREATOR = new Parcelable.Creator<NewsModelView>() {
        @Override
        public NewsModelView createFromParcel(Parcel source) {
            return new NewsModelView(source);
        }

        @Override
        public NewsModelView[] newArray(int size) {
            return new NewsModelView[size];
        }
    };

}
