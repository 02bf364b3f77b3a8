/*
 * Holds the menu items shown in the menu list and pushes live counts onto them.
 */
package com.obvara.android.apps.view.menu;

import com.obvara.android.apps.model.modelview.MenuItemModelView;
import com.fennelia.android.mvp.view.viewmodel.IMVPViewModel;

import java.util.List;

public class MenuViewModel implements IMVPViewModel {

    private List<MenuItemModelView> menuItemModelViews;

    public List<MenuItemModelView> getMenuItemModelViews() {
        return menuItemModelViews;
    }

    public void setMenuItemModelViews(List<MenuItemModelView> menuItemModelViews) {
        this.menuItemModelViews = menuItemModelViews;
    }

    /**
     * Sets the count on every item whose type is "live" in any letter case. For example, with
     * types "Live" and "news" and a count of 3, only the first item gets 3. A null list is
     * ignored.
     */
    public void onLiveUpdate(int countsPushNotification) {
        if (menuItemModelViews != null) {
            for (MenuItemModelView menuItemModelView : menuItemModelViews) {
                if ("live".equalsIgnoreCase(menuItemModelView.getType()))
                    menuItemModelView.setMatchNumber(countsPushNotification);
            }
        }

    }
}
