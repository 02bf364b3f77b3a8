/*
 * Lets the menu presenter build the item list and user area, open a chosen item's screen by type
 * and two ids, and mark Home as selected.
 */
package com.obvara.android.apps.view.menu;

import com.obvara.android.apps.model.modelview.MenuItemModelView;
import com.obvara.android.apps.presenter.IMenuPresenter;
import com.fennelia.android.mvp.view.IMVPView;

public interface IMenuView extends IMVPView<IMenuPresenter> {
    void initMenuList();

    void initUserSection();

    void openView(MenuItemModelView.EnumMenuItemType enumMenuItemType, String type, String id);

    void selectHome();
}
