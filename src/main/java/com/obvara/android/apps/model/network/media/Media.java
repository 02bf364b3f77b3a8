package com.obvara.android.apps.model.network.media;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.obvara.android.apps.model.network.factory.StringArrayDeserializer;
import com.obvara.android.apps.util.Utils;

import java.util.List;

/**
 * ignoreUnknown lets the payload carry keys that have no field here without failing binding.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Media {

    /**
     * Key file binds a nested VideoSource; null when the key is absent.
     */
    @JsonProperty("file")
    private VideoSource videoDetail;

    @JsonProperty("type")
    private String type;

    /**
     * Typed as Object so the key can bind whatever shape the payload sends. getUrlImage reads only
     * the String, String[] and List cases.
     */
    @JsonProperty("image")
    private Object image;

    @JsonProperty("didascalia")
    private String caption;

    @JsonProperty("titolo")
    private String title;

    /**
     * Bound through StringArrayDeserializer rather than default list handling; getCopyrightText
     * reads this list.
     */
    @JsonProperty("copyright")
    @JsonDeserialize(using = StringArrayDeserializer.class)
    private List<String> copyright;

    /**
     * The key alternate-image contains a hyphen, so it binds only through this annotation;
     * getDefaultImageUrl searches this list.
     */
    @JsonProperty("alternate-image")
    private List<MediaImage> alternateImages;

    public VideoSource getVideoDetail() {
        return videoDetail;
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getCaption() {
        return caption;
    }

    /**
     * Returns the string itself, or element 0 of a non-empty String[] or List of strings. A null
     * image or any other type gives null.
     */
    public String getUrlImage() {
        if (image != null) {
            if (image instanceof String) {
                return (String) image;
            } else if (image instanceof String[]) {
                String[] imageArr = (String[]) image;
                if (Utils.isNotEmpty(imageArr)) {
                    return imageArr[0];
                }
            } else if (image instanceof List) {
                List<?> imageList = (List<?>) image;
                if (!imageList.isEmpty() && imageList.get(0) instanceof String) {
                    return (String) imageList.get(0);
                }
            }
        }
        return null;
    }

    public List<String> getCopyright() {
        return copyright;
    }

    /**
     * Returns "" rather than null when Utils.isNotEmpty rejects the list. Example: ["A", "B"]
     * gives "A\nB", with no trailing newline.
     */
    public String getCopyrightText() {
        String copyrightText = "";
        if (Utils.isNotEmpty(copyright)) {
            for (String copyrightLine : copyright) {
                // The separator depends on the text built so far, so leading empty lines add no
                // newline: ["", "B"] gives "B".
                if (copyrightText.length() == 0) {
                    copyrightText = copyrightText.concat(copyrightLine);
                } else {
                    copyrightText = copyrightText.concat("\n").concat(copyrightLine);
                }
            }
        }
        return copyrightText;
    }

    public List<MediaImage> getAlternateImages() {
        return alternateImages;
    }

    /**
     * Example: alternates [cc:u1, ORIGINAL:u2] give u2; [cc:u1, ls:u2] give u1; [null] gives
     * getUrlImage().
     */
    public String getDefaultImageUrl() {
        if (!Utils.isNotEmpty(alternateImages)) {
            return getUrlImage();
        } else {
            boolean imageUrlInitialized = false;
            int index = 0;
            String imageUrl = getUrlImage();
            // The loop stops at the first usable original entry, so a later original never
            // overrides an earlier one.
            while (!imageUrlInitialized && index < alternateImages.size()) {
                MediaImage mediaImage = alternateImages.get(index);
                if (mediaImage != null && mediaImage.getSuffix() != null
                        && mediaImage.getImageUrl() != null) {
                    // The literal equals MediaImage.SUFFIX_ORIGINAL and is compared ignoring case;
                    // entries lacking a suffix or URL are skipped.
                    imageUrlInitialized = mediaImage.getSuffix().equalsIgnoreCase("original");
                    if (imageUrlInitialized) {
                        imageUrl = mediaImage.getImageUrl();
                    }
                }
                index++;
            }
            // This fallback reads only element 0; if it is null or has no URL, the getUrlImage
            // value is kept.
            if (!imageUrlInitialized) {
                MediaImage mediaImage = alternateImages.get(0);
                if (mediaImage != null && mediaImage.getImageUrl() != null) {
                    imageUrl = mediaImage.getImageUrl();
                }
            }
            return imageUrl;
        }
    }

}
