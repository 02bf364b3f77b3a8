/*
 * Shows the side menu, made of a search field, a login or profile area, two management buttons and
 * a list of menu items. Clicks go either to the presenter bound by the annotation or to the host
 * activity through MenuFragmentCallback, which the host must implement. The layout is inflated in
 * onCreateView and wired in onViewCreated. The list is filled later by initMenuList from the
 * presenter's view model. onDestroyView drops the adapter, so the next view creation asks the
 * presenter to load the items again.
 */
package com.obvara.android.apps.view.menu;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvara.android.apps.R;
import com.obvara.android.apps.model.exception.IllegalAttachedActivity;
import com.obvara.android.apps.model.modelview.MenuItemModelView;
import com.obvara.android.apps.model.provider.UserInfoProvider;
import com.obvara.android.apps.presenter.IMenuPresenter;
import com.obvara.android.apps.presenter.MenuPresenter;
import com.obvara.android.apps.util.ImageCache;
import com.obvara.android.apps.view.adapter.MenuAdapter;
import com.fennelia.android.mvp.presenter.annotation.MVPPresenterBinder;
import com.fennelia.android.mvp.view.fragment.AMVPPresenterFragment;

@MVPPresenterBinder(presenter = MenuPresenter.class)
public class MenuFragment extends AMVPPresenterFragment<IMenuPresenter> implements IMenuView {


    public static final String TAG = "com.obvara.android.apps.view.menu.MenuFragment";

    private View mBackBtn;
    private TextView mUsernameTV;
    private MenuAdapter mAdapter;
    private View mLoginBtn;
    private View mLogoutBtn;
    private ImageView mProfileImg;
    private EditText mSearchEt;
    private RecyclerView mRecyclerView;
    private View mManageMyNewsBtn;
    private View mManageNotificationBtn;
    /**
     * Host activity, set in onActivityCreated; the click listeners read it only when a button is
     * pressed.
     */
    private MenuFragmentCallback mCallback;

    private ImageView searchButton;
    /**
     * Hidden view that takes focus away from the search field once a search is sent.
     */
    private View element;
    private InputMethodManager imm;

    public MenuFragment(){
        //requered empty constructor
    }

    /**
     * The arguments bundle is empty; no values are passed in.
     */
    public static MenuFragment newInstance() {

        Bundle args = new Bundle();

        MenuFragment fragment = new MenuFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Fails at once with IllegalAttachedActivity when the host does not implement
        // MenuFragmentCallback, naming the host class, this class and the required interface.
        if (!(getActivity() instanceof MenuFragmentCallback)) {
            throw new IllegalAttachedActivity(getActivity().getClass(), getClass(), MenuFragmentCallback.class);
        }

        mCallback = MenuFragmentCallback.class.cast(getActivity());
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_menu, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Keyboard service, used by the search button to hide the soft keyboard.
        imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

        searchButton = (ImageView) view.findViewById(R.id.search_button);
        element = view.findViewById(R.id.invisible_element);
        // Without this, requestFocus on the hidden element would fail in touch mode and focus
        // would stay in the search field.
        element.setFocusableInTouchMode(true);
        mBackBtn = view.findViewById(R.id.menu_back_btn);
        mSearchEt = (EditText) view.findViewById(R.id.menu_search_et);
        mLoginBtn = view.findViewById(R.id.menu_login_button);
        mProfileImg = (ImageView) view.findViewById(R.id.menu_profile_img);
        mLogoutBtn = view.findViewById(R.id.menu_logout_btn);
        mUsernameTV = (TextView) view.findViewById(R.id.menu_username_tv);
        mManageMyNewsBtn = view.findViewById(R.id.menu_manage_mynews_btn);
        mManageNotificationBtn = view.findViewById(R.id.menu_manage_notifications_btn);

        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);


        // The listeners use the views looked up above, so those lookups must come first.
        initManagementButtons();
        initSearchSection();
        // Loads the menu items only when no adapter exists yet, as on a fresh fragment or after
        // onDestroyView cleared it, and only if a presenter is bound.
        if (mAdapter == null && getPresenter() != null)
            getPresenter().loadMenuItems();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared along with the view so that onViewCreated requests the items again instead of
        // keeping an adapter tied to the old RecyclerView.
        mAdapter = null;
    }

    private void initManagementButtons() {
        mManageMyNewsBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mCallback.onManageMyNewsButtonClick();
            }
        });
        mManageNotificationBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mCallback.onManageNotificationsButtonClick();
            }
        });
    }

    private void initSearchSection() {
        mBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallback.onBackMenuPressed();
            }
        });

        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the keyboard and passes the current text to the host, even when it is
                // empty. It then moves focus to the hidden element so the field loses its cursor.
                imm.hideSoftInputFromWindow(mSearchEt.getWindowToken(), 0);
                mCallback.onSearchConfirmed(mSearchEt.getText().toString());
                mSearchEt.clearFocus();
                element.requestFocus();
            }
        });

        mSearchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // An action id of 255 is consumed and runs no search. Any other action clears
                // focus, sends the text to the host and returns false, so the editor's default
                // handling still runs.
                if (actionId == 255) {
                    return true;
                } else {
                    mSearchEt.clearFocus();
                    element.requestFocus();
                    mCallback.onSearchConfirmed(mSearchEt.getText().toString());
                    return false;
                }
            }
        });
    }


    /**
     * Picks the logged-in layout (profile image, name, logout) or the logged-out layout (login
     * button) by whether UserInfoProvider has a user. Hidden views use INVISIBLE, so they keep
     * their space.
     */
    public void initUserSection() {

        if (UserInfoProvider.getUser() != null) {
            mLoginBtn.setVisibility(View.INVISIBLE);
            mProfileImg.setVisibility(View.VISIBLE);
            mLogoutBtn.setVisibility(View.VISIBLE);
            mUsernameTV.setVisibility(View.VISIBLE);

            // The image is loaded as a circle only when a URL is present; otherwise the image view
            // keeps what it already shows.
            if (!TextUtils.isEmpty(UserInfoProvider.getUser().getImageUrl())) {
                ImageCache.loadCircularImage(getContext(),
                        mProfileImg, UserInfoProvider.getUser().getImageUrl());
            }

            mLogoutBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    getPresenter().onLogoutButtonClick();

                }
            });

            // With an empty display name the text view keeps its previous text.
            if (!TextUtils.isEmpty(UserInfoProvider.getUser().getDisplayName())) {
                mUsernameTV.setText(UserInfoProvider.getUser().getDisplayName());
            }
        } else {
            mLoginBtn.setVisibility(View.VISIBLE);
            mProfileImg.setVisibility(View.INVISIBLE);
            mLogoutBtn.setVisibility(View.INVISIBLE);
            mUsernameTV.setVisibility(View.INVISIBLE);

            mLoginBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    mCallback.onLoginButtonClick();

                }
            });

        }

    }

    /**
     * Does nothing while the view model has no list. Otherwise it sets a vertical layout and an
     * adapter built over the view model's list.
     */
    public void initMenuList() {

        if (getPresenter().getViewModel().getMenuItemModelViews() != null) {
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
            mAdapter = new MenuAdapter(getPresenter().getViewModel().getMenuItemModelViews(), new MenuAdapter.OnItemMenuClickListener() {
                @Override
                public void onClick(MenuItemModelView item) {
                    // Refreshes every row before the presenter handles the click.
                    mAdapter.notifyDataSetChanged();
                    getPresenter().onMenuItemClick(item);
                }
            }, getContext());
            mRecyclerView.setAdapter(mAdapter);
            // Keeps the list out of a parent's nested scrolling.
            mRecyclerView.setNestedScrollingEnabled(false);
        }
    }

    @Override
    public void openView(MenuItemModelView.EnumMenuItemType type, String arg1, String arg2) {
        // Navigation asked for by the presenter goes straight to the host, with the item type and
        // both arguments.
        mCallback.onMenuItemClick(type, arg1, arg2);
    }

    @Override
    public void selectHome() {
        // Before initMenuList builds the adapter, or after the view is destroyed, this does
        // nothing.
        if(mAdapter!=null)
            mAdapter.setCurrentSection("Home");
    }


    /**
     * Contract the host activity must implement; every user action that leaves the menu goes
     * through it.
     */
    public interface MenuFragmentCallback {
        void onMenuItemClick(MenuItemModelView.EnumMenuItemType type,  String arg1, String arg2);

        void onSearchConfirmed(String searchFilter);

        void onLoginButtonClick();

        void onBackMenuPressed();

        void onManageMyNewsButtonClick();

        void onManageNotificationsButtonClick();
    }
}
