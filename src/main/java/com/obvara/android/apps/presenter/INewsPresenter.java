/*
 * Contract for the news list presenter: click callbacks for the item models a news list shows,
 * namely news, video, photo, headings, newspapers, standings and results buttons, lineups, store
 * items, books and transfer market entries, plus loading further search results, loading the
 * archive and the My News entry points.
 */
package com.obvara.android.apps.presenter;

import com.obvara.android.apps.model.modelview.news.BookModelView;
import com.obvara.android.apps.model.modelview.news.HeadingNewsModelView;
import com.obvara.android.apps.model.modelview.news.LiveTransferMarketModelView;
import com.obvara.android.apps.model.modelview.news.NewsModelView;
import com.obvara.android.apps.model.modelview.news.NewspaperModelView;
import com.obvara.android.apps.model.modelview.news.ResultsStandingButtonModelView;
import com.obvara.android.apps.model.modelview.news.StoreItemModelView;
import com.obvara.android.apps.view.news.INewsView;
import com.obvara.android.apps.view.news.NewsViewModel;
import com.fennelia.android.mvp.presenter.IMVPPresenter;

public interface INewsPresenter extends IMVPPresenter<NewsViewModel, INewsView> {

    void onShareIconClick(NewsModelView modelView);

    void onNewsClick(NewsModelView view);

    void onHeadingSeeMoreClick(HeadingNewsModelView headingNewsModelView);

    void onVideoClick(NewsModelView model);

    void onPhotoClick(NewsModelView model);

    void onNewspaperClick(NewspaperModelView item);

    void onStandingButtonClick(ResultsStandingButtonModelView modelView);

    void onResultsButtonClick(ResultsStandingButtonModelView modelView);

    /**
     * Unlike the other button callbacks here, this one receives a competition id and label rather
     * than a model view.
     */
    void onLineupButtonClick(String competitionId, String label);

    void onStoreClick(StoreItemModelView itemModelView);

    void loadNextBulkSearches();

    void loadArchive();

    /**
     * Receives a plain string rather than a store item model, unlike onStoreClick.
     */
    void onStoreSeeAllClick(String joint);

    void onMyNewsButtonClick();

    void onBookClick(BookModelView item);

    void onTransferMarketClick(LiveTransferMarketModelView item);

    void onMyNewsClicked();
}
