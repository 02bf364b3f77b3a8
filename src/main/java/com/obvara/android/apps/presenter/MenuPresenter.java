/*
 * Manages the side menu: it loads menu items once and keeps them in the view model, then asks the
 * view to rebuild its list when items arrive, a live match update comes in, or the login state
 * changes. Three EventBus subscribers carry outside events in. They are registered in onCreate
 * after the first load has started and unregistered in onDestroy before teardown. View work goes
 * through addViewEvent under fixed keys, and the view pulls the data it needs from the view model.
 */
package com.obvara.android.apps.presenter;

import com.obvara.android.apps.model.eventbus.ConnectionErrorEvent;
import com.obvara.android.apps.model.eventbus.MenuHomeSectionHomeEvent;
import com.obvara.android.apps.model.eventbus.MenuSectionHomeSubscriber;
import com.obvara.android.apps.model.eventbus.UpdateHomeLiveMatchEvent;
import com.obvara.android.apps.model.eventbus.UpdateHomeNewsEvent;
import com.obvara.android.apps.model.eventbus.UpdateHomeNewsSubscriber;
import com.obvara.android.apps.model.eventbus.UpdateLoginStateEvent;
import com.obvara.android.apps.model.eventbus.UpdateLoginStateSubscriber;
import com.obvara.android.apps.model.modelmanager.BaseModelManager;
import com.obvara.android.apps.model.modelmanager.MenuModelManager;
import com.obvara.android.apps.model.modelview.MenuItemModelView;
import com.obvara.android.apps.model.provider.GigyaProvider;
import com.obvara.android.apps.util.Logger;
import com.obvara.android.apps.view.menu.IMenuView;
import com.obvara.android.apps.view.menu.MenuViewModel;
import com.fennelia.android.mvp.presenter.AMVPPresenter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MenuPresenter extends AMVPPresenter<MenuViewModel, IMenuView> implements IMenuPresenter {

    private static final String KEYVIEW_REFRESH_VIEW = "KEYVIEW_REFRESH_VIEW";
    private static final String KEYVIEW_LOAD_ITEM_VIEW = "KEYVIEW_LOAD_ITEM_VIEW";
    private static final String KEYVIEW_OPEN_VIEW = "KEYVIEW_OPEN_VIEW";
    private static final String KEYVIEW_SELECT_HOME = "KEYVIEW_SELECT_HOME";

    private MenuModelManager mMenuModelManager;

    private UpdateHomeNewsSubscriber mUpdateHomeNewsSubscriber = new UpdateHomeNewsSubscriber() {

        // Marked sticky, so on registration it also receives the most recently posted live-match
        // event, not only later ones.
        @Subscribe(sticky = true)
        @Override
        public void onEvent(UpdateHomeLiveMatchEvent event) {
            if (event != null) {
                // The index of the last live match: three live matches give 2, and an empty list
                // gives -1, which is passed on unchanged.
                final int index = event.getLiveMatchModelViews().size() - 1;
                onLiveUpdate(index);
            }
        }

        @Override
        @Subscribe
        public void onEvent(UpdateHomeNewsEvent event) {

        }

        @Override
        public void onEvent(ConnectionErrorEvent event) {

        }
    };

    private UpdateLoginStateSubscriber mUpdateLoginStateSubscriber = new UpdateLoginStateSubscriber() {

        @Override
        @Subscribe
        public void onEvent(UpdateLoginStateEvent event) {
            if (event != null) {
                // A login or logout event only queues a redraw of the user section; the view reads
                // the new login state itself.
                initUserSection();
            }
        }
    };

    private MenuSectionHomeSubscriber mMenuSectionHomeSubscriber = new MenuSectionHomeSubscriber() {

        @Override
        @Subscribe
        public void onEvent(MenuHomeSectionHomeEvent event) {
            if (event != null) {
                onHomeSelected();
            }
        }
    };

    @Override
    public void onDestroy() {
        // Unregistering first means no event callback can queue view work after the model manager
        // is destroyed below.
        EventBus.getDefault().unregister(mUpdateHomeNewsSubscriber);
        EventBus.getDefault().unregister(mUpdateLoginStateSubscriber);
        EventBus.getDefault().unregister(mMenuSectionHomeSubscriber);
        super.onDestroy();
        mMenuModelManager.destroy();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mMenuModelManager = new MenuModelManager();
        // The view model must exist before loadMenuItems and the event callbacks run, since they
        // all read it.
        setViewModel(new MenuViewModel());
        loadMenuItems();
        initUserSection();
        // Registration comes after the initial load starts, so the sticky live-match event updates
        // a view model that already exists.
        EventBus.getDefault().register(mUpdateHomeNewsSubscriber);
        EventBus.getDefault().register(mUpdateLoginStateSubscriber);
        EventBus.getDefault().register(mMenuSectionHomeSubscriber);
    }

    /**
     * call this method for init user info
     */
    private void initUserSection() {
        addViewEvent(KEYVIEW_REFRESH_VIEW, new Runnable() {
            @Override
            public void run() {
                getView().initUserSection();
            }
        });
    }

    @Override
    public void onLogoutButtonClick() {
        GigyaProvider.getInstance().logout();
    }

    @Override
    public void loadMenuItems() {
        // A null list means nothing is loaded yet and a fetch starts. Otherwise the cached list is
        // reused and only the view redraw is queued.
        if (getViewModel().getMenuItemModelViews() == null) {

            mMenuModelManager.loadMenuItems(new BaseModelManager.GenericModelManagerCallback<List<MenuItemModelView>>() {
                @Override
                public void onSuccess(List<MenuItemModelView> result) {
                    getViewModel().setMenuItemModelViews(result);
                    initMenu();
                }

                @Override
                public void onFail(Throwable t) {
                    // A failure only logs, so the list stays null and the next call to
                    // loadMenuItems fetches again.
                    Logger.d(t);
                }
            });
        } else {
            initMenu();
        }
    }

    /**
     * this method call view to refresh for live score
     * @param index the index of the last live match
     */
    private void onLiveUpdate(int index) {
        // The view model applies the live-match index first, so the redraw that follows sees the
        // updated items.
        getViewModel().onLiveUpdate(index);
        initMenu();
    }

    /**
     * This method call view event to get menu list
     */
    private void initMenu() {
        addViewEvent(KEYVIEW_LOAD_ITEM_VIEW, new Runnable() {
            @Override
            public void run() {
                if (getView() != null) {
                    getView().initMenuList();
                }
            }
        });
    }

    @Override
    public void onMenuItemClick(final MenuItemModelView menuItemModelView) {
        addViewEvent(KEYVIEW_OPEN_VIEW, new Runnable() {
            @Override
            public void run() {
                if (getView() != null) {
                    // Type, category id and URL are read from the item captured at the click and
                    // passed to the view, which chooses the screen to open.
                    getView().openView(menuItemModelView.getEnumMenuItemType(),
                            menuItemModelView.getCategoryID(), menuItemModelView.getUrl());
                }
            }
        });

    }

    /**
     * this method call track view event for going home
     */
    private void onHomeSelected() {
       addViewEvent(KEYVIEW_SELECT_HOME, new Runnable() {
           @Override
           public void run() {
               if (getView() != null) {
                   getView().selectHome();
               }
           }
       });
    }
}
