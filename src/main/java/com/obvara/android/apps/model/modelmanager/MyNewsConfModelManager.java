/*
 * Builds the sport and team favourites lists by combining the configured topics from
 * ConfigProvider with the ids saved through CsStoreManager, and writes the user's toggles back to
 * that store. An entry is selected when its category id is in the saved set, and the setters add
 * or remove such ids. The user's category order is saved by setCategoryOrder as a set of
 * "position#id#" strings. getCategoriesOrderd reads those strings back, puts the saved positions
 * onto the categories and sorts them. getOrderedSportCategories supplies it with the selected
 * sports, each starting at position 0.
 */
package com.obvara.android.apps.model.modelmanager;

import com.obvara.android.apps.model.modelview.FavouriteSportOrTeamModelView;
import com.obvara.android.apps.model.modelview.FavouriteTeamGroupModelView;
import com.obvara.android.apps.model.modelview.FavouriteTeamModelView;
import com.obvara.android.apps.model.modelview.SportCategoryModelView;
import com.obvara.android.apps.model.network.NetworkProvider;
import com.obvara.android.apps.model.network.config.Team;
import com.obvara.android.apps.model.network.config.TopicNews;
import com.obvara.android.apps.model.network.config.TopicTeam;
import com.obvara.android.apps.model.provider.ConfigProvider;
import com.obvara.android.apps.util.CsStoreManager;
import com.obvara.android.apps.util.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.StringTokenizer;

public class MyNewsConfModelManager extends BaseModelManager {


    public MyNewsConfModelManager() {
        super();
    }

    /**
     * Returns an empty list when the configuration has no sport topics, so callers never receive
     * null.
     */
    public ArrayList<FavouriteSportOrTeamModelView> getFavoriteSports() {
        ArrayList<FavouriteSportOrTeamModelView> allSports = new ArrayList<>();

        final List<TopicNews> topicSports = ConfigProvider.getTopicSports();
        if (Utils.isNotEmpty(topicSports)) {
            Set<String> favouriteSports = CsStoreManager.getFavouriteSports();
            // A missing saved set is replaced by an empty one, so contains() can still be called
            // and every sport comes out unselected.
            if (favouriteSports == null) {
                favouriteSports = new HashSet<>();
            }
            //for each topic create a sport object
            for (TopicNews topicSport : topicSports) {
                // The selected flag is whether the topic's category id is in the saved set. The
                // image path is turned into a full URL by NetworkProvider.
                FavouriteSportOrTeamModelView sport = new FavouriteSportOrTeamModelView(
                        topicSport.getName(),
                        favouriteSports.contains(topicSport.getIdCategory()),
                        NetworkProvider.getUrlImageMyNews(topicSport.getUrlImage()),
                        topicSport.getIdCategory()
                );
                allSports.add(sport);
            }
        }

        return allSports;
    }

    /**
     * The id passed here is the one getFavoriteSports checks against, so adding it marks the sport
     * selected on the next build.
     */
    public void setFavouriteSportOrTeam(final String networkTopic, final boolean isActive) {
        if (isActive) {
            CsStoreManager.addNewFavouriteSport(networkTopic);
        } else {
            CsStoreManager.removeFavouriteSport(networkTopic);
        }
    }

    /**
     * Builds one group per configured competition. A competition whose team list is empty still
     * adds a group, but setItems is not called for it.
     */
    public ArrayList<FavouriteTeamGroupModelView> getFavouriteTeams() {
        ArrayList<FavouriteTeamGroupModelView> allGroupTeams = new ArrayList<>();

        final List<TopicTeam> topicTeamss = ConfigProvider.getTopicTeams();
        if (Utils.isNotEmpty(topicTeamss)) {
            Set<String> favouriteTeams = CsStoreManager.getFavouriteFootballTeams();
            if (favouriteTeams == null) {
                favouriteTeams = new HashSet<>();
            }
            //for each competition create a group of teams
            for (TopicTeam topicTeams : topicTeamss) {
                ArrayList<FavouriteTeamModelView> allTeams = new ArrayList<>();
                FavouriteTeamGroupModelView teams = new FavouriteTeamGroupModelView();
                teams.setName(topicTeams.getCompetition());
                if (Utils.isNotEmpty(topicTeams.getTeams())) {
                    for (Team team : topicTeams.getTeams()) {
                        // The constructor arguments come in a different order than for sports: id
                        // first and the selected flag last. The logo URL is built from the OPTA
                        // id.
                        allTeams.add(new FavouriteTeamModelView(
                                team.getIdCategory(),
                                team.getName(),
                                NetworkProvider.getUrlLogoTeamBig(team.getIdOpta()),
                                favouriteTeams.contains(team.getIdCategory())
                        ));
                    }
                    teams.setItems(allTeams);
                }
                allGroupTeams.add(teams);
            }
        }

        return allGroupTeams;
    }

    public void setFavouriteTeam(final String networkTopic, final boolean isActive) {
        if (isActive) {
            CsStoreManager.addFavouriteFootballTeam(networkTopic);
        } else {
            CsStoreManager.removeFavouriteFootballTeam(networkTopic);
        }
    }

    /**
     * Each category is saved as "position#id#", so position 2 with id "abc" gives "2#abc#". A
     * HashSet keeps no order, so the order has to travel inside each string. Equal strings
     * collapse into a single entry.
     */
    public void setCategoryOrder(ArrayList<SportCategoryModelView> categories) {
        Set<String> orderedSet = new HashSet<>();
        for (SportCategoryModelView c : categories) {
            String item = c.getPosition() + "#" + c.getCategoryID() + "#";
            orderedSet.add(item);
        }
        CsStoreManager.saveCategoryOrder(orderedSet);
    }

    public ArrayList<SportCategoryModelView> getOrderedSportCategories(ArrayList<FavouriteSportOrTeamModelView> favouriteSports) {
        ArrayList<SportCategoryModelView> categories = new ArrayList<>();
        for (FavouriteSportOrTeamModelView favouriteSport : favouriteSports) {
            if (favouriteSport.isSelected()) {
                // Position starts at 0 and keeps that value unless a saved entry for the id is
                // found.
                categories.add(new SportCategoryModelView(favouriteSport.getText(), favouriteSport.getSportId(), 0));
            }
        }
        return getCategoriesOrderd(categories);
    }

    /**
     * Nothing saved means the list comes back unchanged and unsorted.
     */
    public ArrayList<SportCategoryModelView> getCategoriesOrderd(ArrayList<SportCategoryModelView> categories) {

        Set<String> orderedSet = CsStoreManager.getCategoryOrder();
        if (orderedSet == null) {
            return categories;
        }

        for (String order : orderedSet) {
            // StringTokenizer drops empty tokens, so "2#abc#" yields "2" and then "abc". A
            // non-numeric first token makes parseInt throw.
            StringTokenizer tokens = new StringTokenizer(order, "#");
            int currOrderPosition = Integer.parseInt(tokens.nextToken());
            String categoryId = tokens.nextToken();
            // Every category with a matching id takes the saved position. Saved ids that are not
            // in the list are ignored.
            for (SportCategoryModelView scModelView : categories) {
                if (scModelView.getCategoryID().equals(categoryId)) {
                    scModelView.setPosition(currOrderPosition);
                }
            }
        }
        // Sorts in place with SportCategoryModelView's own ordering and returns the same list
        // object.
        Collections.sort(categories);
        return categories;
    }


}
