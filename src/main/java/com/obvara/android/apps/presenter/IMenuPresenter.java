/*
 * Contract for the menu presenter: loading menu items, reacting to a clicked menu item model and
 * handling the logout button.
 */
package com.obvara.android.apps.presenter;

import com.obvara.android.apps.model.modelview.MenuItemModelView;
import com.obvara.android.apps.view.menu.IMenuView;
import com.obvara.android.apps.view.menu.MenuViewModel;
import com.fennelia.android.mvp.presenter.IMVPPresenter;

public interface IMenuPresenter extends IMVPPresenter<MenuViewModel,IMenuView>{

    void loadMenuItems();
    void onMenuItemClick(MenuItemModelView model);

    void onLogoutButtonClick();
}
