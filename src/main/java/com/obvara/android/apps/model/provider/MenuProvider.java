/*
 * Keeps the downloaded menu in static fields and indexes its sub-menu details for lookup by
 * category id, competition id and old URL. initMenu stores the header and rebuilds all three
 * indexes from scratch, so lookups reflect the most recent menu passed in. The indexing walks menu
 * items, then their sub-menus, then their details, skipping null entries and empty lists at each
 * level.
 */
package com.obvara.android.apps.model.provider;

import android.support.annotation.Nullable;

import com.obvara.android.apps.model.network.menu.Menu;
import com.obvara.android.apps.model.network.menu.MenuHeader;
import com.obvara.android.apps.model.network.menu.MenuItem;
import com.obvara.android.apps.model.network.menu.SubMenu;
import com.obvara.android.apps.model.network.menu.SubMenuDetail;
import com.obvara.android.apps.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * <p>
 * Classe che gestisce l'instanza di un oggetto di menu
 * Il menu sarà inteso come una lista di {@link MenuItem}
 */
public class MenuProvider {

    /**
     * Replaced by each initMenu call and null until the first one.
     */
    private static MenuHeader mMenuHeader;
    /**
     * Holds every non-null detail keyed by its category id. A later detail with the same id
     * overwrites an earlier one.
     */
    private static HashMap<String, SubMenuDetail> standingsMap;
    /**
     * Holds only details with a non-null competition id; for duplicate ids, the last one seen is
     * kept.
     */
    private static HashMap<Integer, SubMenuDetail> competitionsMap;


    public static final String TYPE_HOME = "Home";
    public static final String TYPE_LIVE = "Live";
	public static final String TYPE_SUBMENU = "SubMenu";
	public static final String TYPE_RESULTS = "Risultati";
	public static final String TYPE_MY_NEWS = "MyNews";

    /**
     * Holds only details that have a URL mapping list, in menu traversal order. That order decides
     * which detail wins in getCategoryIdByNotMappedUrl.
     */
    private static List<SubMenuDetail> subMenuDetailList;

    public static void initMenu(MenuHeader menu){
        MenuProvider.mMenuHeader = menu;
        initMaps();
    }

    public static Menu getMenu(){
        return mMenuHeader == null ? null : mMenuHeader.getMenu();
    }

    private static void initMaps(){

        // Fresh collections are created on every call, so a null header, missing menu or empty
        // item list leaves them empty instead of holding the previous menu.
        standingsMap = new HashMap<>();
        competitionsMap = new HashMap<>();
        subMenuDetailList = new ArrayList<>();

        Menu menu = null;

        // The assignment inside the condition captures the menu for the loops below.
        if(mMenuHeader == null || (menu = mMenuHeader.getMenu()) == null || !Utils.isNotEmpty(menu.getMenuItems())) {
            return;
        }

        for (MenuItem item : menu.getMenuItems()) {
            if (item == null || !Utils.isNotEmpty(item.getSubMenus()))
                continue;

            for (SubMenu subMenu : item.getSubMenus()) {
                if (subMenu == null || !Utils.isNotEmpty(subMenu.getSubMenuDetails()))
                    continue;

                for (SubMenuDetail subMenuDetail : subMenu.getSubMenuDetails()) {
                    if (subMenuDetail == null)
                        continue;

                    if (subMenuDetail.getUrlMappings() != null) {
                        subMenuDetailList.add(subMenuDetail);
                    }
                    standingsMap.put(subMenuDetail.getCategoryId(), subMenuDetail);

                    if(subMenuDetail.getIdCompetition() != null){
                        competitionsMap.put(subMenuDetail.getIdCompetition(), subMenuDetail);
                    }
                }
            }
        }
    }


    /**
     * Returns null when no menu has been indexed yet or the id is absent.
     */
    public static SubMenuDetail getSubMenuDetailByCompetitionId(Integer competitionId){
        if(competitionsMap == null || !competitionsMap.containsKey(competitionId)){
            return null;
        }

        return competitionsMap.get(competitionId);
    }


    /**
     * Null or empty input returns null before the maps are touched.
     */
    public static SubMenuDetail getSubMenuByCategoryId(String categoryId){
        if(!Utils.isNotEmpty(categoryId)){
            return null;
        }

        // Only one leading slash is removed, so "/a/b" becomes "a/b" and splits into ["a", "b"];
        // the loop then tries i = 1 and i = 2.
        categoryId = categoryId.replaceFirst("^/", "");
        String[] categoryIdArray = categoryId.split("/");

        String current_cat = null;
        SubMenuDetail currentSubMenu = null;

        boolean catFoundInMenu = false;

        // the index only advances after a non-null lookup that did not match
        for(int i=1; i<=categoryIdArray.length && !catFoundInMenu; ){
            // The candidate key is what Utils.arrayToString builds from the segments with i as its
            // argument, and a leading slash is put back before the lookup.
            current_cat = Utils.arrayToString(categoryIdArray, i);
            if (current_cat == null) {
                continue;
            }
            current_cat = "/".concat(current_cat);
            catFoundInMenu = standingsMap.containsKey(current_cat);
            if(catFoundInMenu){
                currentSubMenu = standingsMap.get(current_cat);
            } else {
                i++;
            }
        }

        // Stays null when no candidate key was found in standingsMap.
        return currentSubMenu;

    }

    @Nullable
    public static String getCategoryIdByNotMappedUrl(String url){
        String idCategory;
        for(SubMenuDetail subMenuDetail : subMenuDetailList){
            if(subMenuDetail.getUrlMappings() == null) continue;

            for(String oldUrl : subMenuDetail.getUrlMappings()){
                if(oldUrl == null){
                    continue;
                }

                // Only an exact string match counts, and the result is the competition id as text,
                // not a category id. A matching entry without a competition id is skipped.
                idCategory = oldUrl.equals(url) && subMenuDetail.getIdCompetition() != null ? subMenuDetail.getIdCompetition().toString() : null;
                if(idCategory != null){
                    return idCategory;
                }
            }

        }

        return null;
    }



}
