/*
 * Static factory helpers that each build a presenter, initialise it and return the presenter's id.
 * Every method follows the same three steps: create a presenter of the given class through the
 * MVPPresenterManager singleton, look it up again by the returned id, and call an init-style
 * method with the caller's arguments. The id is returned so the caller can attach a view to that
 * presenter later. NewsPresenter covers several screens: a plain news list, search, and the news,
 * photo and video archives, each set up by a different init method. The class keeps no state of
 * its own.
 */
package com.obvara.android.apps.presenter;

import com.obvara.android.apps.model.modelview.news.NewsItemListModelView;
import com.obvara.android.apps.model.modelview.news.ResultsStandingButtonModelView;
import com.fennelia.android.mvp.presenter.MVPPresenterManager;

import java.util.LinkedHashMap;
import java.util.List;

public class ExternalPresenterManager {
    /**
     * Class.cast throws ClassCastException if the manager returns an object of another type for
     * the id it just created; the six arguments reach MatchPresenter.init in the same order.
     */
    public static String createMatchPresenter(String competitionId, String seasonId, String matchId, String homeTeamName, String awayTeamName, String matchDate) {
        String presenterId = MVPPresenterManager.getInstance().createPresenter(MatchPresenter.class);
        MatchPresenter presenter = MatchPresenter.class.cast(MVPPresenterManager.getInstance().getPresenter(presenterId));
        presenter.init(competitionId, seasonId, matchId, homeTeamName, awayTeamName, matchDate);
        return presenterId;
    }

    /**
     * The list and both flags go to NewsPresenter.init unchanged; this class does not read them.
     */
    public static String createNewsPresenter(List<NewsItemListModelView> newsItemListModelViews, boolean showAdv, boolean compactImage) {
        String presenterId = MVPPresenterManager.getInstance().createPresenter(NewsPresenter.class);
        NewsPresenter presenter = NewsPresenter.class.cast(MVPPresenterManager.getInstance().getPresenter(presenterId));
        presenter.init(newsItemListModelViews, showAdv, compactImage);
        return presenterId;
    }

    /**
     * The filter map keeps its insertion order as a LinkedHashMap, and the int flag is passed on
     * as given.
     */
    public static String createMyNewsPresenter(LinkedHashMap<String, String> userFilters, int not_show_adv) {
        String presenterId = MVPPresenterManager.getInstance().createPresenter(MyNewsPresenter.class);
        MyNewsPresenter presenter = MyNewsPresenter.class.cast(MVPPresenterManager.getInstance().getPresenter(presenterId));
        presenter.init(userFilters, not_show_adv);
        return presenterId;
    }


    public static String createNewsDetailPresenter(String newsId, String categoryLabelPath, String headerPath, String title) {
        String presenterId = MVPPresenterManager.getInstance().createPresenter(NewsDetailPresenter.class);
        NewsDetailPresenter presenter = NewsDetailPresenter.class.cast(MVPPresenterManager.getInstance().getPresenter(presenterId));
        presenter.init(newsId, categoryLabelPath, headerPath, title);
        return presenterId;
    }

    /**
     * Builds the same presenter class as the news list, but sets it up with initForSearch instead
     * of init.
     */
    public static String createSearchNewsPresenter(String textToSearch) {
        String presenterId = MVPPresenterManager.getInstance().createPresenter(NewsPresenter.class);
        NewsPresenter presenter = NewsPresenter.class.cast(MVPPresenterManager.getInstance().getPresenter(presenterId));
        presenter.initForSearch(textToSearch);
        return presenterId;
    }

    public static String createWideNewsPresenter(List<NewsItemListModelView> newsItemListModelViews) {
        String presenterId = MVPPresenterManager.getInstance().createPresenter(WideNewsPresenter.class);
        WideNewsPresenter presenter = WideNewsPresenter.class.cast(MVPPresenterManager.getInstance().getPresenter(presenterId));
        presenter.init(newsItemListModelViews);
        return presenterId;
    }


    public static String createGalleryDetailPresenter(String newsId, String categoryLabelPath, String title) {
        String presenterId = MVPPresenterManager.getInstance().createPresenter(GalleryDetailPresenter.class);
        GalleryDetailPresenter presenter = GalleryDetailPresenter.class.cast(MVPPresenterManager.getInstance().getPresenter(presenterId));
        presenter.init(newsId, categoryLabelPath, title);
        return presenterId;
    }

    /**
     * The archive factories all build a NewsPresenter; they differ only in which init method
     * receives the year or date string.
     */
    public static String createArchiveNewsPresenter(String year) {
        String presenterId = MVPPresenterManager.getInstance().createPresenter(NewsPresenter.class);
        NewsPresenter presenter = NewsPresenter.class.cast(MVPPresenterManager.getInstance().getPresenter(presenterId));
        presenter.initArchiveNews(year);
        return presenterId;
    }

    public static String createArchivePhotoPresenter(String year) {
        String presenterId = MVPPresenterManager.getInstance().createPresenter(NewsPresenter.class);
        NewsPresenter presenter = NewsPresenter.class.cast(MVPPresenterManager.getInstance().getPresenter(presenterId));
        presenter.initArchivePhoto(year);
        return presenterId;
    }

    /**
     * Unlike the news and photo archive factories, this one takes a date string rather than a
     * year.
     */
    public static String createArchiveVideoPresenter(String archiveDate) {
        String presenterId = MVPPresenterManager.getInstance().createPresenter(NewsPresenter.class);
        NewsPresenter presenter = NewsPresenter.class.cast(MVPPresenterManager.getInstance().getPresenter(presenterId));
        presenter.initArchiveVideo(archiveDate);
        return presenterId;
    }

    public static String createVideoDetailPresenter(String newsId) {
        String presenterId = MVPPresenterManager.getInstance().createPresenter(VideoDetailPresenter.class);
        VideoDetailPresenter presenter = VideoDetailPresenter.class.cast(MVPPresenterManager.getInstance().getPresenter(presenterId));
        presenter.init(newsId);
        return presenterId;
    }

    /**
     * Delegates with null and -1, so ScoresPresenter starts without button data from a news item;
     * how those values are treated is decided in initFromCompetition.
     */
    public static String createScoresPresenterFromMenu() {
        return createScoresPresenterFromNews(null, -1);
    }

    /**
     * Uses the initFromCompetition overload that takes the button model and the selected index.
     */
    public static String createScoresPresenterFromNews(ResultsStandingButtonModelView resultsStandingButtonModelView, int resultStandingSelected) {
        String presenterId = MVPPresenterManager.getInstance().createPresenter(ScoresPresenter.class);
        ScoresPresenter presenter = ScoresPresenter.class.cast(MVPPresenterManager.getInstance().getPresenter(presenterId));
        presenter.initFromCompetition(resultsStandingButtonModelView, resultStandingSelected);
        return presenterId;
    }
    /**
     * Uses the overload that takes a competition name and link instead of a button model.
     */
    public static String createScoresPresenter(String competityName, String competitionLink) {
        String presenterId = MVPPresenterManager.getInstance().createPresenter(ScoresPresenter.class);
        ScoresPresenter presenter = ScoresPresenter.class.cast(MVPPresenterManager.getInstance().getPresenter(presenterId));
        presenter.initFromCompetition(competityName, competitionLink);
        return presenterId;
    }

    /**
     * The int type is forwarded unchanged to LivePresenter.init.
     */
    public static String createLivePresenterMatches(int type) {
        String presenterId = MVPPresenterManager.getInstance().createPresenter(LivePresenter.class);
        LivePresenter presenter = LivePresenter.class.cast(MVPPresenterManager.getInstance().getPresenter(presenterId));
        presenter.init(type);
        return presenterId;
    }
}
