/*
 * Holds one video detail, filled by setters and read by the video screen. Every field starts null,
 * and each setter stores its value as given, with no trimming or checks. The optional URL, mime
 * type and category can therefore still be null when read, so code using their getters must handle
 * that.
 */
package com.obvara.android.apps.model.modelview.news;

/**
 * A loaded video detail. The video URL and mime type are set only when the media has video
 * details, and the category only when the response has one.
 */
public class VideoModelView {

    private String id;
    private String title;
    /**
     * Kept as the string that was set; nothing here parses it.
     */
    private String date;
    /**
     * Has no getter, so it is stored but never read back through this class.
     */
    private String description;
    private String copyright;
    private String caption;
    private String urlImage;
    private String urlVideo;
    private String mimeType;
    /**
     * The same category type that GalleryDetailModelView carries.
     */
    private CategoryModelView categoryModelView;

    public VideoModelView() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDescription(String description) {
        this.description = description;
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

    public String getUrlImage() {
        return urlImage;
    }

    public void setUrlImage(String urlImage) {
        this.urlImage = urlImage;
    }

    public String getUrlVideo() {
        return urlVideo;
    }

    public void setUrlVideo(String urlVideo) {
        this.urlVideo = urlVideo;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public CategoryModelView getCategoryModelView() {
        return categoryModelView;
    }

    public void setCategoryModelView(CategoryModelView categoryModelView) {
        this.categoryModelView = categoryModelView;
    }
}
