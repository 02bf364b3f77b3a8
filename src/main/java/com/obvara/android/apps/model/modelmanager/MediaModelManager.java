/*
 * Loads a video's details or a photo gallery through jobs on the shared jobs manager and turns the
 * media response into view models. The requested ID is kept by the listener and copied into the
 * result, because the conversion takes it as a parameter. A null response becomes a null view
 * passed to onSuccess, not a failure.
 */
package com.obvara.android.apps.model.modelmanager;

import com.obvara.android.apps.BaseApplication;
import com.obvara.android.apps.model.NewsParserFactory;
import com.obvara.android.apps.model.modelview.GalleryDetailModelView;
import com.obvara.android.apps.model.modelview.GalleryItemModelView;
import com.obvara.android.apps.model.modelview.news.VideoModelView;
import com.obvara.android.apps.model.network.NetworkProvider;
import com.obvara.android.apps.model.network.media.Media;
import com.obvara.android.apps.model.network.media.MediaHeader;
import com.obvara.android.apps.util.Logger;
import com.obvara.android.apps.util.Utils;
import com.fennelia.jobsmanager.core.request.SingleJobRequest;
import com.fennelia.jobsmanager.core.request.SingleJobRequestBuilder;
import com.fennelia.jobsmanager.interfaces.request.IJobExecutionListener;
import com.fennelia.jobsmanager.interfaces.response.JobExecutionError;

import java.util.ArrayList;

public class MediaModelManager extends BaseModelManager {

    /**
     * videoId is final so the anonymous listener can pass it on to the conversion.
     */
    public void loadVideoDetail(final String videoId, final GenericModelManagerCallback<VideoModelView> callback) {
        SingleJobRequest request = SingleJobRequestBuilder.setJob(NetworkProvider.getInstance().getVideoDetail(videoId)).build(new IJobExecutionListener<MediaHeader>() {
            @Override
            public void onSuccess(final MediaHeader response) {
                callback.onSuccess(generateVideoModelView(videoId, response));
            }

            @Override
            public void onError(JobExecutionError error) {
                Logger.d(error);
                callback.onFail(error);
            }

            @Override
            public boolean refreshOnContextUpdated() {
                return false;
            }
        });
        BaseApplication.PRIMARY_JOBS_MANAGER.execute(mJobsManagerID, request);
    }

    /**
     * Returns null when the header is null. Otherwise it fills the text fields and then takes
     * media data from the first media entry only.
     */
    private VideoModelView generateVideoModelView(String videoId, MediaHeader mediaHeader) {
        VideoModelView videoModelView = null;
        if (mediaHeader != null) {
            videoModelView = new VideoModelView();
            videoModelView.setTitle(mediaHeader.getTitle());
            videoModelView.setDate(mediaHeader.getFormattedDate());
            videoModelView.setDescription(mediaHeader.getDescription());
            videoModelView.setId(videoId);
            if (Utils.isNotEmpty(mediaHeader.getMediaList())) {
                // Only index 0 is read, even if the list holds more entries.
                Media media = mediaHeader.getMediaList().get(0);
                // The check reads getCopyright, but the value stored is getCopyrightText.
                if (Utils.isNotEmpty(media.getCopyright())) {
                    videoModelView.setCopyright(media.getCopyrightText());
                }
                videoModelView.setUrlImage(media.getDefaultImageUrl());
                // Without video detail, the MIME type and video URL stay unset.
                if (media.getVideoDetail() != null) {
                    videoModelView.setMimeType(media.getVideoDetail().getType());
                    String urlVideo = media.getVideoDetail().getUrlVideo();
                    if (urlVideo != null) {
                        if (urlVideo.contains("http://www.news-one.example/downloads/")) {
                            urlVideo = urlVideo.replace("http://www.news-one.example/downloads/", "http://media.news-one.example/");
                        } else if (urlVideo.contains("http://www.news-two.example/downloads/")) {
                            urlVideo = urlVideo.replace("http://www.news-two.example/downloads/", "http://media.news-two.example/");
                        }
                    }
                    // Still called when urlVideo is null, which stores null.
                    videoModelView.setUrlVideo(urlVideo);
                }
                videoModelView.setCaption(media.getCaption());
            }
            // The category view is set only when a category exists.
            if (mediaHeader.getCategory() != null) {
                videoModelView.setCategoryModelView(NewsParserFactory.generateCategoryModelViewFromCategory(mediaHeader.getCategory()));
            }
        }
        return videoModelView;
    }

    /**
     * Returns null for a null header. Otherwise it builds one gallery item per media entry, in
     * list order.
     */
    private GalleryDetailModelView generateGalleryDetailModelView(String imageId, MediaHeader mediaHeader) {
        GalleryDetailModelView galleryDetailModelView = null;
        if (mediaHeader != null) {
            galleryDetailModelView = new GalleryDetailModelView();
            galleryDetailModelView.setImageId(imageId);
            galleryDetailModelView.setDescription(mediaHeader.getDescription());
            galleryDetailModelView.setTitle(mediaHeader.getTitle());
            galleryDetailModelView.setFormattedDateTime(mediaHeader.getFormattedDate());
            galleryDetailModelView.setCategoryModelView(NewsParserFactory.generateCategoryModelViewFromCategory(mediaHeader.getCategory()));
            if (Utils.isNotEmpty(mediaHeader.getMediaList())) {
                ArrayList<GalleryItemModelView> itemsList = new ArrayList<>();
                for (Media media : mediaHeader.getMediaList()) {
                    GalleryItemModelView galleryItemModelView = new GalleryItemModelView();
                    galleryItemModelView.setResourceUrl(media.getDefaultImageUrl());
                    galleryItemModelView.setCaption(media.getCaption());
                    galleryItemModelView.setTitle(media.getTitle());
                    galleryItemModelView.setType(media.getType());
                    galleryItemModelView.setCopyright(media.getCopyrightText());
                    itemsList.add(galleryItemModelView);
                }
                // Items stay unset when the media list is empty.
                galleryDetailModelView.setItems(itemsList);
            }
        }
        return galleryDetailModelView;
    }

    /**
     * Like loadVideoDetail, but the job fetches a gallery and the conversion produces a gallery
     * view.
     */
    public void loadPhotoGallery(final String imageId, final GenericModelManagerCallback<GalleryDetailModelView> callback) {
        SingleJobRequest request = SingleJobRequestBuilder.setJob(NetworkProvider.getInstance().getPhotogallery(imageId)).build(new IJobExecutionListener<MediaHeader>() {
            @Override
            public void onSuccess(final MediaHeader response) {
                callback.onSuccess(generateGalleryDetailModelView(imageId, response));
            }

            @Override
            public void onError(JobExecutionError error) {
                Logger.d(error);
                callback.onFail(error);
            }

            @Override
            public boolean refreshOnContextUpdated() {
                return false;
            }
        });
        BaseApplication.PRIMARY_JOBS_MANAGER.execute(mJobsManagerID, request);
    }

}
