/*
 * Reusable news card whose layout, colors, texts and icons come from NewsView XML attributes. init
 * reads the attributes into fields, picks one of three layouts (big, small portrait, small
 * landscape) from the format value, and finds the child views. bindView then pushes the stored
 * values into those views, unless the card is marked three-color or shown in the layout editor.
 * Afterwards callers update the card through the setters, each of which stores a value in its
 * field and applies it to the view. The getters hand out the image and icon views so callers can
 * load content or attach click handlers.
 */
package com.obvara.android.apps.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.content.ContextCompat;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvara.android.apps.BaseApplication;
import com.obvara.android.apps.R;
import com.obvara.android.apps.model.modelview.news.NewsModelView;
import com.obvara.android.apps.util.Logger;
import com.obvara.android.apps.util.Utils;

public class NewsView extends LinearLayout {

    /**
     * Chooses the drawable shown by setIconShareType. The XML value 0 maps to WHITE and any other
     * value to BLACK.
     */
    public enum EnumIconShare {
        WHITE,
        BLACK
    }

    /**
     * Selects the layout inflated by inflateView. Only BIG can show the strillo text.
     */
    private enum EnumFormat {
        BIG,
        SMALL_PORTRAIT,
        SMALL_LANDSCAPE
    }

    /**
     * View.inflate with a non-null root returns that root, so mView is this view and its children
     * are found through it.
     */
    protected View mView;
    protected Context mContext;
    private String mCategory;
    private TextView mTextCategory;
    private TextView mTextTitle;
    private TextView mTextStrillo;
    private TextView mTextSubtitle;
    private ImageView mNewsImage;
    private ImageView mIconPhoto;
    private ImageView mIconVideo;
    private ImageView mIconShare;
    private View mBottomView;
    private int mCategoryTextColor;
    private int mCategoryBackgroundColor;
    private int mBottomBackgroundColor;
    private int mTitleTextColor;
    private int mSubtitleTextColor;
    private int mStrilloBackgroundColor;
    private EnumFormat mEnumFormat;
    private EnumIconShare mEnumIconShare;
    private NewsModelView.EnumLaunchNewsType mEnumNewsType;
    /**
     * Title and strillo are kept as HTML-parsed Spanned text; subtitle and category stay plain
     * strings.
     */
    private Spanned mStrillo;
    private Spanned mTitle;
    private String mSubtitle;

    public NewsView(Context context) {
        super(context);
        init(context, null);
    }

    public NewsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public NewsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /*
    PUBLIC METHODS
     */
    public ImageView getNewsImageView() {
        return mNewsImage;
    }
    public ImageView getIconShareView() {
        return mIconShare;
    }
    public ImageView getIconPhotoView() {
        return mIconPhoto;
    }
    public ImageView getIconVideoView() {
        return mIconVideo;
    }

    /**
     * The text is parsed as HTML. When parsing yields null the previous text stays, but the color
     * is still applied.
     */
    public void setTitle(String text, int color) {
        mTitle = Utils.getHtmlSpannedFromString(text);
        if (mTitle != null) mTextTitle.setText(mTitle);
        mTitleTextColor = color;
        mTextTitle.setTextColor(mTitleTextColor);
    }

    public void setSubtitle(String text, int color) {
        mSubtitle = text;
        mSubtitleTextColor = color;
        mTextSubtitle.setText(mSubtitle);
        mTextSubtitle.setTextColor(mSubtitleTextColor);
    }

    public void setBottomColor(int color) {
        mBottomBackgroundColor = color;
        // Any Throwable here is logged with Logger.d and swallowed, so callers never see a failure
        // from this setter.
        try {
            mBottomView.setBackgroundColor(mBottomBackgroundColor);
        } catch (Throwable e) {
            Logger.d(e);
        }
    }

    public void setCategoryStyle(int textColor, int backgroundColor) {
        mCategoryTextColor = textColor;
        mCategoryBackgroundColor = backgroundColor;
        try {
            mTextCategory.setTextColor(mCategoryTextColor);
            mTextCategory.setBackgroundColor(mCategoryBackgroundColor);
            // A transparent category background removes the padding, so the bare text lines up
            // with the card content. Any other color keeps the padding from the layout.
            if (mCategoryBackgroundColor == ContextCompat.getColor(BaseApplication.CONTEXT, android.R.color.transparent))
                mTextCategory.setPadding(0, 0, 0, 0);
        } catch (Throwable e) {
            Logger.d(e);
        }
    }

    public void setCategory(String category) {
        mCategory = category;
        // A null or empty category hides the label with INVISIBLE, so it still keeps its space.
        if (TextUtils.isEmpty(mCategory))
            mTextCategory.setVisibility(View.INVISIBLE);
        else {
            mTextCategory.setText(mCategory);
            mTextCategory.setVisibility(View.VISIBLE);
        }
    }

    /*
    CATEGORY or STRILLO
     */
    //visibility is from View.Constants
    public void setCategoryVisibility(int visibility) {
        mTextCategory.setVisibility(visibility);
    }

    //set strillo text and its background color
    public void setStrillo(String strillo, int backgroundColor) {
        // The strillo is shown only for a non-empty string on a BIG card, and it then takes the
        // category's place. Example: setStrillo("Live", red) on a small portrait card leaves the
        // strillo GONE and the category VISIBLE.
        mStrillo = Utils.getHtmlSpannedFromString(strillo);
        mStrilloBackgroundColor = backgroundColor;
        if(Utils.isNotEmpty(strillo) && mEnumFormat == EnumFormat.BIG) {
            mTextStrillo.setText(mStrillo);
            mTextStrillo.setBackgroundColor(mStrilloBackgroundColor);
            //if strillo is shown set category visibility to gone
            setCategoryVisibility(View.GONE);
            setStrilloVisibility(View.VISIBLE);
        } else {
            //otherwise set category and nothing about strillo
            setCategoryVisibility(View.VISIBLE);
            setStrilloVisibility(View.GONE);
        }
    }

    /**
     * visibility is from View. Constants
     *
     * @param visibility the view visibility
     */
    public void setStrilloVisibility(int visibility) {
        // mTextStrillo stays null when init skipped inflation, either in edit mode or without
        // attributes.
        if (mTextStrillo != null)
            mTextStrillo.setVisibility(visibility);
    }

    public void setIconShareType(EnumIconShare type) {

        // Only the drawable is changed here; the icon's visibility stays as the layout sets it.
        switch (type) {
            case WHITE:
                mIconShare.setImageResource(R.drawable.icon_share_white);
                break;
            case BLACK:
                mIconShare.setImageResource(R.drawable.icon_share_black);
                break;
        }
    }

    public void setNewsType(NewsModelView.EnumLaunchNewsType type) {
        // At most one of the photo and video badges is visible at a time; NEWS and GENERIC show
        // neither.
        switch (type) {
            case NEWS:
            case GENERIC:
                mIconPhoto.setVisibility(View.GONE);
                mIconVideo.setVisibility(View.GONE);
                break;
            case PHOTO:
                mIconPhoto.setVisibility(View.VISIBLE);
                mIconVideo.setVisibility(View.GONE);
                break;
            case VIDEO:
                mIconPhoto.setVisibility(View.GONE);
                mIconVideo.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Applies the values read in init through the public setters, so the initial state follows the
     * same rules as later updates. The title is passed in because init keeps only the raw string.
     */
    private void bindView(String title) {

        setTitle(title, mTitleTextColor);

        setSubtitle(mSubtitle, mSubtitleTextColor);

        setBottomColor(mBottomBackgroundColor);

        setCategory(mCategory);

        setCategoryStyle(mCategoryTextColor, mCategoryBackgroundColor);

        setIconShareType(mEnumIconShare);

        setNewsType(mEnumNewsType);
    }

    private void inflateView() {

        // Only init calls this, and mEnumFormat is set nowhere else, so each instance keeps the
        // one layout it first inflated.
        switch (mEnumFormat) {
            case BIG:
                mView = inflate(mContext, R.layout.news_layout, this);
                break;
            case SMALL_PORTRAIT:
                mView = inflate(mContext, R.layout.news_layout_portrait, this);
                break;
            case SMALL_LANDSCAPE:
                mView = inflate(mContext, R.layout.news_layout_landscape, this);
                break;
        }
    }

    protected void init(Context context, AttributeSet attrs) {

        //get context
        mContext = context;

        //declaration
        String title;
        boolean isInEditMode;

        //init source
        if (attrs != null) {

            //typed array
            TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.NewsView, 0, 0);

            // Inflation and binding also run inside this try, so the typed array is recycled even
            // if a read or bindView throws. Cards marked isThreeColorsLayout are inflated but left
            // unbound, and their content comes from the setters.
            try {

                // Black is the fallback for every color attribute that is missing.
                int color = ContextCompat.getColor(mContext, R.color.black);

                //init colors (indices into R.styleable.NewsView, all defaulting to black)
                mCategoryBackgroundColor = a.getColor(2, color);
                mCategoryTextColor = a.getColor(3, color);
                mTitleTextColor = a.getColor(10, color);
                mSubtitleTextColor = a.getColor(8, color);
                mBottomBackgroundColor = a.getColor(0, color);

                //init format type
                int format = a.getInt(4, 0);
                // In this mapping 1 is SMALL_LANDSCAPE and 2 is SMALL_PORTRAIT, which is not the
                // enum's declaration order. A missing attribute reads as 0, which gives BIG.
                if (format == 0)
                    mEnumFormat = EnumFormat.BIG;
                else if (format == 1)
                    mEnumFormat = EnumFormat.SMALL_LANDSCAPE;
                else if (format == 2)
                    mEnumFormat = EnumFormat.SMALL_PORTRAIT;

                //init share type (white or black)
                if (a.getInt(6, 0) == 0)
                    mEnumIconShare = EnumIconShare.WHITE;
                else
                    mEnumIconShare = EnumIconShare.BLACK;

                //init news type action
                int newstype = a.getInt(11, 0);
                // The attribute never yields NEWS: 1 gives PHOTO, 2 gives VIDEO, and anything
                // else, including a missing value, gives GENERIC.
                if(newstype == 1)
                    mEnumNewsType = NewsModelView.EnumLaunchNewsType.PHOTO;
                else if(newstype == 2)
                    mEnumNewsType = NewsModelView.EnumLaunchNewsType.VIDEO;
                else
                    mEnumNewsType = NewsModelView.EnumLaunchNewsType.GENERIC;

                //init texts
                title = a.getString(9);
                mSubtitle = a.getString(7);
                mCategory = a.getString(1);

                //if is edit mode
                isInEditMode = isInEditMode();

                // In the layout editor nothing is inflated or bound, so every child view field
                // stays null.
                if (!isInEditMode) {
                    //inflate view
                    inflateView();

                    //init
                    mNewsImage = mView.findViewById(R.id.item_news_image);
                    mIconPhoto = mView.findViewById(R.id.image_action_photo);
                    mIconVideo = mView.findViewById(R.id.image_action_video);
                    mIconShare = mView.findViewById(R.id.item_image_share);
                    mTextCategory = mView.findViewById(R.id.item_news_category_text);
                    mTextStrillo = mView.findViewById(R.id.item_news_big_strillo);
                    mTextTitle = mView.findViewById(R.id.item_news_title);
                    mTextSubtitle = mView.findViewById(R.id.item_news_subtitle);
                    mBottomView = mView.findViewById(R.id.item_news_bottom);
                }

                //get the value of parent's attribute isThreeColorsLayout
                boolean isThreeColorsLayout = a.getBoolean(5, false);

                //if is not a three color layout
                if (!isThreeColorsLayout && !isInEditMode) {
                    //bind view
                    bindView(title);
                }

            } finally {
                //recycle typed array
                a.recycle();
            }
        }
    }
}
