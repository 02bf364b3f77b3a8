/*
 * Presents a single news article. init fills the view model with the article's page address,
 * category path, id, title and full link. When the view is ready, the presenter queues view events
 * that load the page, show the comment count and show a top and a bottom banner. Links intercepted
 * in the webview become section events on the event bus, and sharing opens a share view. An
 * Activity view is registered with SectionLinkBus while it is shown.
 */
package com.obvara.android.apps.presenter;

import android.app.Activity;

import com.obvara.android.apps.model.eventbus.LinkSectionEvent;
import com.obvara.android.apps.model.modelview.news.AdvModelView;
import com.obvara.android.apps.model.network.NetworkProvider;
import com.obvara.android.apps.model.provider.GigyaProvider;
import com.obvara.android.apps.model.provider.UserInfoProvider;
import com.obvara.android.apps.util.AdvUtils;
import com.obvara.android.apps.util.SectionLinkBus;
import com.obvara.android.apps.util.SectionMatcher;
import com.obvara.android.apps.view.newsdetail.INewsDetailView;
import com.obvara.android.apps.view.newsdetail.NewsDetailViewModel;
import com.fennelia.android.mvp.presenter.AMVPPresenter;

import org.greenrobot.eventbus.EventBus;

public class NewsDetailPresenter extends AMVPPresenter<NewsDetailViewModel, INewsDetailView> implements INewsDetailPresenter {

    /**
     * Each queued view event is tagged with one of these keys.
     */
    private static final String KEY_LOADURL = "KEY_SET_LOADURL";
    private static final String KEY_SET_COMMENT = "KEY_SET_COMMENT";
    private static final String KEY_LOAD_ADVERTISING = "KEY_LOAD_ADVERTISING";
    private static final String KEY_OPEN_LOGIN = "KEY_OPEN_LOGIN";
    private static final String KEY_SHARE_URL = "KEY_SHARE_URL";

    /**
     * The webview address is built from the id, while completeUrl is stored separately as the
     * preferred share link. This reads getViewModel, so it must run after onCreate has created the
     * model.
     */
    public void init(String id, String categorylabelPath, String title, String completeUrl) {
        String url = NetworkProvider.getUrlNewsDetail(id);
        getViewModel().setUrlWebview(url);
        getViewModel().setCategoryLabelPath(categorylabelPath);
        getViewModel().setNewsId(id);
        getViewModel().setTitle(title);
        getViewModel().setCompleteUrl(completeUrl);
    }


    @Override
    public void onCreate() {
        super.onCreate();
        // Every later getViewModel call, init included, depends on this model existing.
        setViewModel(new NewsDetailViewModel());

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onViewReady(INewsDetailView view) {
        super.onViewReady(view);
        // The runnable reads the URL from the model only when it runs, not when it is queued.
        addViewEvent(KEY_LOADURL, new Runnable() {
            @Override
            public void run() {
                getView().loadUrl(getViewModel().getUrlWebview());
            }
        });
        // Both run on every onViewReady, so the count is requested again and the ad models rebuilt
        // each time a view attaches.
        NewsDetailPresenter.this.refreshCommentNumber();
        NewsDetailPresenter.this.loadAdvertising();


        // onViewDismissed unregisters with the same Activity check, so the two conditions must
        // stay matched.
        if (view instanceof Activity) {
            SectionLinkBus.getDefault().register((Activity) view);
        }
    }

    @Override
    public void onViewDismissed() {
        if (getView() != null && getView() instanceof Activity) {
            SectionLinkBus.getDefault().unregister((Activity) getView());
        }

        super.onViewDismissed();
    }

    private void refreshCommentNumber() {
        // The count is requested for the type "news" and this article's id. It arrives in a
        // callback and reaches the view through a view event. Errors are ignored, so the shown
        // count stays as it was.
        GigyaProvider.getInstance().countComment("news", getViewModel().getNewsId(), new GigyaProvider.GigyaCommentCountModelManagerCallback() {
            @Override
            public void onCommentCountRetrieved(final String commentCount) {
                addViewEvent(KEY_SET_COMMENT, new Runnable() {
                    @Override
                    public void run() {
                        getView().setCommentNumber(commentCount);
                    }
                });
            }

            @Override
            public void onError(String errorMessage) {
            }
        });
    }

    private void loadAdvertising() {
        //Generate model for Advertising
        AdvModelView advTop = new AdvModelView();
        // Each banner gets the size for its slot and a unit id chosen from the category path, the
        // NEWS source and that slot.
        advTop.setAdSize(AdvUtils.getAdvSizeFromEnumType(AdvUtils.EnumTypeAdv.BANNER_TOP));
        advTop.setAdUnitId(AdvUtils.getAdvUnitId(getViewModel().getCategoryLabelPath(), AdvUtils.EnumSourceAdv.NEWS, AdvUtils.EnumTypeAdv.BANNER_TOP));
        getViewModel().setAdvTop(advTop);

        AdvModelView advBottom = new AdvModelView();
        advBottom.setAdSize(AdvUtils.getAdvSizeFromEnumType(AdvUtils.EnumTypeAdv.BANNER_BOTTOM));
        advBottom.setAdUnitId(AdvUtils.getAdvUnitId(getViewModel().getCategoryLabelPath(), AdvUtils.EnumSourceAdv.NEWS, AdvUtils.EnumTypeAdv.BANNER_BOTTOM));
        getViewModel().setAdvBottom(advBottom);

        // The runnable reads both banners back from the model, so they must be stored before it
        // runs.
        addViewEvent(KEY_LOAD_ADVERTISING, new Runnable() {
            @Override
            public void run() {
                getView().loadAdvertising(getViewModel().getAdvTop(), getViewModel().getAdvBottom());
            }
        });

    }

    @Override
    public void onWebviewUrlIntercepted(String url) {

        SectionMatcher sectionMatcher = SectionMatcher.generateSectionMatcherByUrl(url);
        // A null matcher means the URL maps to no section, and nothing is posted.
        if (sectionMatcher != null) {
            EventBus.getDefault().post(new LinkSectionEvent(sectionMatcher));
        }
    }

    @Override
    public void onShareButtonClick() {
        // Both branches share; a logged-in user also triggers a share notification first.
        if (UserInfoProvider.isLogged()) {
            GigyaProvider.getInstance().notifyShareContent();
            shareUrl();
        } else {
            shareUrl();
        }

    }

    @Override
    public void onReloadUrl() {
        // This calls the view directly instead of queuing an event, so a view must be attached.
        getView().reloadUrl(getViewModel().getUrlWebview());
    }

    private void shareUrl() {
        addViewEvent(KEY_SHARE_URL, new Runnable() {
            @Override
            public void run() {
                if (NewsDetailPresenter.this.getView() != null) {
                    // The full link is used when set; when it is null, the webview address is
                    // shared instead.
                    NewsDetailPresenter.this.getView().openSharingView(getViewModel().getCompleteUrl() != null ? getViewModel().getCompleteUrl() : getViewModel().getUrlWebview());
                }
            }
        });
    }


}
