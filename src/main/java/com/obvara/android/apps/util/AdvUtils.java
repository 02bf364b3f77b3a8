/*
 * Builds ad unit paths and request data from the Adv configuration that ConfigProvider supplies. A
 * slot key string is mapped to EnumTypeAdv. getAdvUnitId then joins the network code, the site, a
 * fixed "app" segment, a category chosen by EnumSourceAdv and the slot key, each prefixed with "/"
 * by addProperty. For news, photo and video the category comes from findAdvUnitId, which tries
 * progressively shorter prefixes of the current path and falls back to a base value. Separate
 * helpers map slots to size strings, assemble a preroll video ad URL and create a default
 * AdRequest.
 */
package com.obvara.android.apps.util;

import com.obvara.android.apps.model.network.config.Adv;
import com.obvara.android.apps.model.network.config.AdvUnitPathDetail;
import com.obvara.android.apps.model.provider.ConfigProvider;
import com.google.android.gms.ads.AdRequest;

public class AdvUtils {

    /**
     * Slot keys serve twice: as the dimension names accepted by getAdvSizeFromDimension and
     * getAdvUnitId, and as the last segment written into the unit path.
     */
    private static final String KEY_MEDIUM = "mediumrectangle";
    private static final String KEY_MEDIUM_TOP = "mediumrectangle_top";
    private static final String KEY_MEDIUM_MIDDLE = "mediumrectangle_mid";
    private static final String KEY_MEDIUM_BOTTOM = "mediumrectangle_bot";
    private static final String KEY_MEGABOX = "megabox";
    private static final String KEY_BANNER_TOP = "mobile_top";
    private static final String KEY_BANNER_BOTTOM = "mobile_bot";
    private static final String KEY_PREROLL_VIDEO = "preroll";
    private static final String KEY_INTERSTITIAL = "interstitial";

    /**
     * Each constant pairs with one KEY_ constant, and getAdvUnitId appends that key for the chosen
     * type.
     */
    public enum EnumTypeAdv {
        MEDIUM,
        MEDIUM_TOP,
        MEDIUM_MIDDLE,
        MEDIUM_BOTTOM,
        MEGABOX,
        BANNER_TOP,
        BANNER_BOTTOM,
        PREROLL_VIDEO,
        INTERSTITIAL
    }

    /**
     * Selects which part of the unit path configuration getAdvCategory reads.
     */
    public enum EnumSourceAdv {
        HOME,
        NEWS,
        MATCH,
        PHOTO,
        VIDEO
    }

    /**
     * The four medium variants and MEGABOX share one size string, and both banners share another.
     * A null type throws NullPointerException from the switch.
     */
    public static String getAdvSizeFromEnumType(EnumTypeAdv type) {
        String size;

        switch (type) {
            case MEDIUM:
            case MEDIUM_TOP:
            case MEDIUM_MIDDLE:
            case MEDIUM_BOTTOM:
            case MEGABOX:
                size = "300x250";
                break;
            case BANNER_TOP:
            case BANNER_BOTTOM:
                size = "320x50";
                break;
            case PREROLL_VIDEO:
                size = "640x480";
                break;
            case INTERSTITIAL:
                size = "320x480";
                break;
            default:
                size = "320x50";
                break;
        }

        return size;
    }

    /**
     * Starts from the banner size, so any unrecognised key yields "320x50": "megabox" gives
     * "300x250", while "foo" gives "320x50". A null dimension throws NullPointerException, as any
     * switch on a null String does.
     */
    public static String getAdvSizeFromDimension(String dimension) {
        String size = getAdvSizeFromEnumType(EnumTypeAdv.BANNER_TOP);

        switch (dimension) {
            case KEY_MEDIUM:
            case KEY_MEDIUM_TOP:
            case KEY_MEDIUM_MIDDLE:
            case KEY_MEDIUM_BOTTOM:
            case KEY_MEGABOX:
                size = getAdvSizeFromEnumType(EnumTypeAdv.MEDIUM);
                break;
            case KEY_BANNER_TOP:
            case KEY_BANNER_BOTTOM:
                size = getAdvSizeFromEnumType(EnumTypeAdv.BANNER_TOP);
                break;
            case KEY_PREROLL_VIDEO:
                size = getAdvSizeFromEnumType(EnumTypeAdv.PREROLL_VIDEO);
                break;
            case KEY_INTERSTITIAL:
                size = getAdvSizeFromEnumType(EnumTypeAdv.INTERSTITIAL);
                break;
        }

        return size;
    }

    /**
     * A null dimension leaves type null, so the path ends after the category with no slot segment.
     * A non-null but unknown key falls back to BANNER_TOP and ends in "mobile_top".
     */
    public static String getAdvUnitId(String actualPath, EnumSourceAdv source, String dimension) {
        EnumTypeAdv type = null;

        if (dimension != null) {
            switch (dimension) {
                case KEY_MEDIUM:
                    type = EnumTypeAdv.MEDIUM;
                    break;
                case KEY_MEDIUM_TOP:
                    type = EnumTypeAdv.MEDIUM_TOP;
                    break;
                case KEY_MEDIUM_MIDDLE:
                    type = EnumTypeAdv.MEDIUM_MIDDLE;
                    break;
                case KEY_MEDIUM_BOTTOM:
                    type = EnumTypeAdv.MEDIUM_BOTTOM;
                    break;
                case KEY_MEGABOX:
                    type = EnumTypeAdv.MEGABOX;
                    break;
                case KEY_BANNER_TOP:
                    type = EnumTypeAdv.BANNER_TOP;
                    break;
                case KEY_BANNER_BOTTOM:
                    type = EnumTypeAdv.BANNER_BOTTOM;
                    break;
                case KEY_PREROLL_VIDEO:
                    type = EnumTypeAdv.PREROLL_VIDEO;
                    break;
                case KEY_INTERSTITIAL:
                    type = EnumTypeAdv.INTERSTITIAL;
                    break;
                default:
                    type = EnumTypeAdv.BANNER_TOP;
                    break;
            }
        }

        return getAdvUnitId(actualPath, source, type);
    }

    /**
     * Returns null when ConfigProvider has no Adv. Otherwise network "123", site "s", a HOME
     * category "h" and BANNER_TOP give "/123/s/app/h/mobile_top". A null or empty segment still
     * adds its slash, so an empty category gives "/123/s/app//mobile_top".
     */
    public static String getAdvUnitId(String actualPath, EnumSourceAdv source, EnumTypeAdv type) {
        String advUnitId = null;
        Adv adv = ConfigProvider.getAdv();

        if (adv != null) {
            advUnitId = null;
            // addProperty reads the null start as empty, so the result begins with "/".
            advUnitId = addProperty(advUnitId, adv.getNetworkCode());
            advUnitId = addProperty(advUnitId, adv.getSite());
            advUnitId = addProperty(advUnitId, "app");
            advUnitId = addProperty(advUnitId, getAdvCategory(adv, actualPath, source));

            // A null type stops the path after the category segment.
            if (type != null) {

                switch (type) {
                    case MEDIUM:
                        advUnitId = addProperty(advUnitId, KEY_MEDIUM);
                        break;
                    case MEDIUM_TOP:
                        advUnitId = addProperty(advUnitId, KEY_MEDIUM_TOP);
                        break;
                    case MEDIUM_MIDDLE:
                        advUnitId = addProperty(advUnitId, KEY_MEDIUM_MIDDLE);
                        break;
                    case MEDIUM_BOTTOM:
                        advUnitId = addProperty(advUnitId, KEY_MEDIUM_BOTTOM);
                        break;
                    case MEGABOX:
                        advUnitId = addProperty(advUnitId, KEY_MEGABOX);
                        break;
                    case BANNER_TOP:
                        advUnitId = addProperty(advUnitId, KEY_BANNER_TOP);
                        break;
                    case BANNER_BOTTOM:
                        advUnitId = addProperty(advUnitId, KEY_BANNER_BOTTOM);
                        break;
                    case PREROLL_VIDEO:
                        advUnitId = addProperty(advUnitId, KEY_PREROLL_VIDEO);
                        break;
                    case INTERSTITIAL:
                        advUnitId = addProperty(advUnitId, KEY_INTERSTITIAL);
                        break;
                }
            }
        }

        return advUnitId;
    }

    /**
     * HOME and MATCH each read one fixed value, while NEWS, PHOTO and VIDEO resolve against
     * actualPath. With no unit path config the category is "", which still yields an empty
     * segment. Once the config is present, a null source throws from the switch.
     */
    private static String getAdvCategory(Adv adv, String actualPath, EnumSourceAdv source) {
        String advCategory = "";

        if (adv.getAdvUnitPath() != null) {
            switch (source) {
                case HOME:
                    advCategory = adv.getAdvUnitPath().getHome();
                    break;
                case NEWS:
                    advCategory = findAdvUnitId(actualPath, adv.getAdvUnitPath().getAdvNews());
                    break;
                case MATCH:
                    advCategory = adv.getAdvUnitPath().getMatch();
                    break;
                case PHOTO:
                    advCategory = findAdvUnitId(actualPath, adv.getAdvUnitPath().getAdvPhoto());
                    break;
                case VIDEO:
                    advCategory = findAdvUnitId(actualPath, adv.getAdvUnitPath().getAdvVideo());
                    break;
            }
        }

        return advCategory;
    }

    /**
     * Longest-match lookup: actualPath is split on "/", and the key from Utils.arrayToString(path,
     * count) is tried for count from the segment total down to 1, stopping at the first non-empty
     * value; "a/b/c" tries counts 3, 2, then 1. If nothing matches, or actualPath is empty, the
     * detail's base value is used. A null detail gives "". A leading slash makes the first split
     * element empty, and that element still counts toward the total.
     */
    private static String findAdvUnitId(String actualPath, AdvUnitPathDetail advUnitPathDetail) {
        String advUnitId = "";
        boolean isFounded = false;
        String tempAdv = "";

        if (advUnitPathDetail != null) {

            if (Utils.isNotEmpty(actualPath)) {

                String[] path = actualPath.split("/");
                int count = path.length;

                while (!isFounded && count > 0) {
                    tempAdv = advUnitPathDetail.getAdvCategoryValue(Utils.arrayToString(path, count));

                    if (Utils.isNotEmpty(tempAdv)) {
                        isFounded = true;
                        advUnitId = tempAdv;
                    } else {
                        count -= 1;
                    }
                }

                if (!isFounded) {
                    advUnitId = advUnitPathDetail.getBase();
                }

            } else
                advUnitId = advUnitPathDetail.getBase();
        }

        return advUnitId;
    }

    /**
     * Appends "/" and the property, reading a null accumulator or a null property as empty: (null,
     * "x") gives "/x", and ("/a", null) gives "/a/".
     */
    private static String addProperty(String advUnitId, String property) {
        String  resultValue = (advUnitId == null)  ? "" : advUnitId;
        String  colon = (property == null) ? "" : property;

        return resultValue.concat("/").concat(colon);
    }

    /**
     * Returns null unless both the unit id and the article URL are non-empty. The id follows the
     * fixed prefix, and the article URL is appended twice, exactly as given.
     */
    public static String getVideoPrerollIUrl(String idAdv, String articleUrl) {
        String  url = null;

        if (Utils.isNotEmpty(articleUrl) && Utils.isNotEmpty(idAdv)) {
            url = "https://pubads.g.doubleclick.net/gampad/ads?sz=640x480&iu=";
            url = url.concat(idAdv);
            url = url.concat("&correlator=8735688913534823&cust_params=vast%3Dpre&ciu_szs&impl=s&gdfp_req=1&env=vp&output=xml_vast2&unviewed_position_start=1&url=");
            url = url.concat(articleUrl);
            url = url.concat("&description_url=");
            url = url.concat(articleUrl);
        }

        return url;
    }

    /**
     * Each call builds a new request with the builder's defaults and no added targeting.
     */
    public static AdRequest getAdRequest() {
        return new AdRequest.Builder().build();
    }

}
