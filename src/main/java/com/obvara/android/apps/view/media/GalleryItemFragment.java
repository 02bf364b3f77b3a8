package com.obvara.android.apps.view.media;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvara.android.apps.R;
import com.obvara.android.apps.model.exception.IllegalAttachedActivity;
import com.obvara.android.apps.model.modelview.GalleryItemModelView;
import com.obvara.android.apps.util.ImageCache;
import com.obvara.android.apps.util.Utils;
import com.squareup.picasso.Callback;

public class GalleryItemFragment extends Fragment
{
    private NestedScrollView mNestedScrollView;
    private static final String ARGS_ITEM_MODEL = "ARGS_ITEM_MODEL";
    private static final String ARGS_COPY = "ARGS_COPY";
    private static final String ARGS_DATE = "ARGS_DATE";
    private View mView;
    private View mProgressView;
    private IGalleryItemView mCallback;

    /**
     * Passing the values as arguments rather than fields lets them survive when the fragment is
     * recreated. The item travels as a Parcelable.
     */
    public static GalleryItemFragment newInstance( GalleryItemModelView item, String copyright, String dateTime )
    {
        GalleryItemFragment fragment = new GalleryItemFragment();

        Bundle args = new Bundle();
        args.putParcelable( ARGS_ITEM_MODEL, item );
        args.putString( ARGS_COPY, copyright );
        args.putString( ARGS_DATE, dateTime );
        fragment.setArguments( args );

        return fragment;
    }

    @Override
    public void onActivityCreated( @Nullable Bundle savedInstanceState )
    {
        super.onActivityCreated( savedInstanceState );

        // The exception names the host class, this fragment's class and the required interface.
        if( !(getActivity() instanceof IGalleryItemView) )
            throw new IllegalAttachedActivity( getActivity().getClass(), getClass(), IGalleryItemView.class );

        mCallback = IGalleryItemView.class.cast( getActivity() );
    }

    @Nullable
    @Override
    public View onCreateView( LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState )
    {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container.
        return inflater.inflate( R.layout.fragment_gallery_item, container, false );
    }

    @Override
    public void onViewCreated( View view, @Nullable Bundle savedInstanceState )
    {
        super.onViewCreated( view, savedInstanceState );

        mView = view;

        mProgressView = mView.findViewById( R.id.loading_container );

        // Assumes the arguments were set by newInstance, because item is used without a null
        // check.
        GalleryItemModelView item = getArguments().getParcelable( ARGS_ITEM_MODEL );
        String copyright = getArguments().getString( ARGS_COPY );
        String dateTime = getArguments().getString( ARGS_DATE );

        // Title
        View tv = mView.findViewById( R.id.gallery_detail_title );
        // Each view is optional: a layout can omit any of these, and the matching step is then
        // skipped.
        if( tv != null )
        {
            TextView txt = TextView.class.cast( tv );
            txt.setText( Utils.getHtmlSpannedFromString( item.getTitle() ) );
        }

        // Copyright
        tv = mView.findViewById( R.id.gallery_detail_copyright );
        if( tv != null )
        {
            if( Utils.isNotEmpty( copyright ) )
            {
                Spanned html = Utils.getHtmlSpannedFromString( getString( R.string.copyright_template, copyright ) );

                TextView txt = TextView.class.cast( tv );
                txt.setText( html );
                tv.setVisibility( View.VISIBLE );
            }
            else
            {
                tv.setVisibility( View.GONE );
            }
        }

        // Caption
        tv = mView.findViewById( R.id.gallery_detail_caption );
        if( tv != null )
        {
            // An empty caption hides its view, so no blank line is left.
            if( Utils.isNotEmpty( item.getCaption() ) )
            {
                TextView txt = TextView.class.cast( tv );
                txt.setText( Utils.getHtmlSpannedFromString( item.getCaption() ) );
                tv.setVisibility( View.VISIBLE );
            }
            else
            {
                tv.setVisibility( View.GONE );
            }
        }


        // Date
        tv = mView.findViewById( R.id.gallery_detail_date_time );
        if( tv != null )
        {
            TextView txt = TextView.class.cast( tv );
            // The date is set as plain text and is not parsed as HTML.
            txt.setText( dateTime );
        }

        // Image
        mProgressView.setVisibility( View.VISIBLE );
        ImageCache.loadImage( ImageView.class.cast( mView.findViewById( R.id.gallery_item_imageview ) ), item.getResourceUrl(), new Callback()
        {
            @Override
            public void onSuccess()
            {
                mProgressView.setVisibility( View.GONE );
            }

            @Override
            public void onError()
            {
                mProgressView.setVisibility( View.GONE );
            }
        } );

        // Scroll offsets are reported only when the layout has this scroll view.
        if( mView.findViewById( R.id.gallery_detail_scroll_view ) != null )
        {
            mNestedScrollView = (NestedScrollView) mView.findViewById( R.id.gallery_detail_scroll_view );
            mNestedScrollView.setOnScrollChangeListener( new NestedScrollView.OnScrollChangeListener()
            {
                @Override
                public void onScrollChange( NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY )
                {
                    // Only the vertical offset is passed, and the host moves its top banner up by
                    // that amount.
                    mCallback.onItemScrolled( scrollY );
                }
            } );
        }
    }

    @Override
    public void setUserVisibleHint( boolean isVisibleToUser )
    {
        super.setUserVisibleHint( isVisibleToUser );

        // The pager can call this before the view exists. Nothing is done then.
        if( mView == null ) return;

        if( !isVisibleToUser)
        {
            //goes out of the focus
            if( mNestedScrollView != null )
                mNestedScrollView.fullScroll( NestedScrollView.FOCUS_UP );
        }
        else
        {
            // mCallback stays null until onActivityCreated, so earlier visibility changes notify
            // no one.
            if( mCallback != null ) mCallback.onItemItemChanged();
        }
    }

    /**
     * Must be implemented by the host activity, which receives a page's scroll offset and a signal
     * when a page becomes visible.
     */
    public interface IGalleryItemView
    {
        public void onItemScrolled( int y );
        public void onItemItemChanged();
    }
}
