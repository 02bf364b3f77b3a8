/*
 * Builds the navigation menu view models from the menu held by MenuProvider. No job is started, so
 * the callback runs before loadMenuItems returns. Only visible items are included, and each one is
 * given a sequential ID and a color looked up by category.
 */
package com.obvara.android.apps.model.modelmanager;

import com.obvara.android.apps.model.modelview.MenuItemModelView;
import com.obvara.android.apps.model.network.menu.Menu;
import com.obvara.android.apps.model.network.menu.MenuItem;
import com.obvara.android.apps.model.provider.ConfigProvider;
import com.obvara.android.apps.model.provider.MenuProvider;
import com.obvara.android.apps.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class MenuModelManager extends BaseModelManager {

    public void loadMenuItems(final GenericModelManagerCallback<List<MenuItemModelView>> callback) {

        // The menu is read synchronously from the provider.
        Menu menu = MenuProvider.getMenu();

        // With no menu or no item list, the callback is never called.
        if (menu != null && menu.getMenuItems() != null) {
            List<MenuItemModelView> menuItemModelViewList = new ArrayList<>();
            // Counts visible items only. For example, visible, hidden and visible items get IDs 0
            // and 1.
            int menuItemModelViewId = 0;
            for (int i=0; i<menu.getMenuItems().size(); i++) {
                MenuItem menuItem = menu.getMenuItems().get(i);
                if (menuItem.isVisible()) {
                    MenuItemModelView menuItemModelView;
                    String idCategory = menuItem.getIdCategory();
                    // An empty category falls back to the item's type, and that value is also used
                    // to look up the color.
                    if (!Utils.isNotEmpty(idCategory)) {
                        idCategory = menuItem.getType();
                    }
                    menuItemModelView = new MenuItemModelView(menuItem.getLabel(), idCategory, menuItemModelViewId, menuItem.getType(), ConfigProvider.getColorIntByCategoryId(idCategory), menuItem.getUrl());
                    menuItemModelViewList.add(menuItemModelView);
                    menuItemModelViewId++;
                }
            }
            callback.onSuccess(menuItemModelViewList);
        }
    }
}
