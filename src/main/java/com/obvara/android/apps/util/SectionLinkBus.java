package com.obvara.android.apps.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;

import com.obvara.android.apps.BaseApplication;
import com.obvara.android.apps.model.eventbus.LinkSectionEvent;
import com.obvara.android.apps.model.eventbus.LinkSectionEventSubscriber;
import com.obvara.android.apps.model.modelview.MyNewsTeamModelView;
import com.obvara.android.apps.model.network.config.Team;
import com.obvara.android.apps.model.network.config.TopicTeam;
import com.obvara.android.apps.model.network.menu.SubMenuDetail;
import com.obvara.android.apps.model.provider.ConfigProvider;
import com.obvara.android.apps.model.provider.MenuProvider;
import com.obvara.android.apps.presenter.ExternalPresenterManager;
import com.obvara.android.apps.presenter.MyNewsPresenter;
import com.obvara.android.apps.view.expectedlineups.ExpectedLineupsActivity;
import com.obvara.android.apps.view.home.HomeActivity;
import com.obvara.android.apps.view.live.LiveActivity;
import com.obvara.android.apps.view.match.MatchActivity;
import com.obvara.android.apps.view.media.GalleryDetailActivity;
import com.obvara.android.apps.view.mynews.MyNewsActivity;
import com.obvara.android.apps.view.news.ArchiveActivity;
import com.obvara.android.apps.view.newsdetail.NewsDetailActivity;
import com.obvara.android.apps.view.scores.ScoresActivity;
import com.obvara.android.apps.view.search.SearchNewsActivity;
import com.obvara.android.apps.view.video.VideoDetailActivity;
import com.fennelia.android.mvp.presenter.MVPPresenterManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * The only receiver of LinkSectionEvent: it opens the screen the event's SectionMatcher names.
 * Screens register while they are in front (Home, MyNews and NewsDetail presenters, from
 * onViewReady to onViewDismissed), and the screen is started from the one registered last. The
 * next screen registers before the previous one unregisters, so unregister removes only the given
 * activity. Activities are held weakly. With none registered, the application context starts the
 * screen in a new task.
 */
public final class SectionLinkBus implements LinkSectionEventSubscriber {

    private static final SectionLinkBus DEFAULT = new SectionLinkBus();

    /**
     * Registered activities, oldest first.
     */
    private final List<WeakReference<Activity>> mActivities = new ArrayList<>();

    private SectionLinkBus() {
        EventBus.getDefault().register(this);
    }

    public static SectionLinkBus getDefault() {
        return DEFAULT;
    }

    /**
     * Puts the activity on top, also when it was registered already.
     */
    public void register(Activity activity) {
        unregister(activity);
        mActivities.add(new WeakReference<>(activity));
    }

    /**
     * Removes the activity, and any entry whose activity is gone.
     */
    public void unregister(Activity activity) {
        Iterator<WeakReference<Activity>> iterator = mActivities.iterator();
        while (iterator.hasNext()) {
            Activity registered = iterator.next().get();
            if (registered == null || registered == activity) {
                iterator.remove();
            }
        }
    }

    private Activity getTopActivity() {
        for (int i = mActivities.size() - 1; i >= 0; i--) {
            Activity activity = mActivities.get(i).get();
            if (activity != null) {
                return activity;
            }
        }
        return null;
    }

    /**
     * A matcher without a type is a link outside the site and opens in the browser, as does the
     * newspaper when Home, the only host of the newspaper dialog, is not in front. An event
     * without a matcher opens nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onEvent(LinkSectionEvent linkSectionEvent) {
        SectionMatcher sm = linkSectionEvent.getSectionMatcher();
        if (sm == null) {
            return;
        }
        Activity top = getTopActivity();
        Context context = top != null ? top : new NewTaskContext(BaseApplication.CONTEXT);

        if (sm.getEnumLinkSectionType() == null) {
            Utils.openGenericUrl(context, sm.getUrl());
        } else if (sm.getEnumLinkSectionType() == SectionMatcher.EnumLinkSectionType.NEWSPAPER) {
            if (top instanceof HomeActivity) {
                Utils.openNewsPaperMultipleChoiceDialog(top, sm.getUrl());
            } else {
                Utils.openGenericUrl(context, sm.getUrl());
            }
        } else {
            context.startActivity(createIntent(context, sm));
        }
    }

    private static Intent createIntent(Context context, SectionMatcher sm) {
        String categoryId = sm.getCategoryId();
        switch (sm.getEnumLinkSectionType()) {
            case NEWS:
                return createMyNewsIntent(context, categoryId, null);
            case PHOTO:
                return createMyNewsIntent(context, categoryId, MyNewsActivity.EXTRA_IS_FOR_PHOTO);
            case VIDEO:
                return createMyNewsIntent(context, categoryId, MyNewsActivity.EXTRA_IS_FOR_VIDEO);
            case NEWS_DETAIL:
                return withPresenter(new Intent(context, NewsDetailActivity.class),
                        ExternalPresenterManager.createNewsDetailPresenter(sm.getNewsId(), categoryId, null, sm.getUrl()));
            case PHOTO_DETAIL:
                return withPresenter(new Intent(context, GalleryDetailActivity.class),
                        ExternalPresenterManager.createGalleryDetailPresenter(sm.getNewsId(), categoryId, null));
            case VIDEO_DETAIL:
                return withPresenter(new Intent(context, VideoDetailActivity.class),
                        ExternalPresenterManager.createVideoDetailPresenter(sm.getNewsId()));
            case LIVE:
                return withPresenter(new Intent(context, LiveActivity.class),
                        ExternalPresenterManager.createLivePresenterMatches(sm.getLivePriority()));
            case MATCH_DETAIL:
                // The link names the match and its competition; the season comes from the config.
                // The arguments land in MatchPresenter.init(matchId, seasonId, names, logos).
                return withPresenter(new Intent(context, MatchActivity.class),
                        ExternalPresenterManager.createMatchPresenter(sm.getNewsId(),
                                ConfigProvider.getSeasonId(sm.getCompetitionId()), "", "", null, null));
            case COMPETITION:
            case COMPETITION_MATCHDAY:
                return withPresenter(new Intent(context, ScoresActivity.class),
                        ExternalPresenterManager.createScoresPresenter(sm.getCompetitionId(), sm.getMatchDay()));
            case COMPETITION_NOT_MAPPED:
                return withPresenter(new Intent(context, ScoresActivity.class),
                        ExternalPresenterManager.createScoresPresenter(MenuProvider.getCategoryIdByNotMappedUrl(sm.getUrl()), null));
            case ARCHIVE:
                return createArchiveIntent(context, categoryId, ArchiveActivity.TYPE_ARCHIVE_NEWS);
            case PHOTO_ARCHIVE:
                return createArchiveIntent(context, categoryId, ArchiveActivity.TYPE_ARCHIVE_PHOTO);
            case VIDEO_ARCHIVE:
                return createArchiveIntent(context, categoryId, ArchiveActivity.TYPE_ARCHIVE_VIDEO);
            case LINEUP:
                return createLineupIntent(context, sm);
            case SEARCH:
                return new Intent(context, SearchNewsActivity.class)
                        .putExtra(SearchNewsActivity.EXTRA_SEARCH, sm.getQuery());
            default:
                // NEWSPAPER, the one type left, opens no activity and is handled in onEvent.
                throw new IllegalArgumentException("No screen for " + sm.getEnumLinkSectionType());
        }
    }

    private static Intent withPresenter(Intent intent, String presenterId) {
        return intent.putExtra("presenterId", presenterId);
    }

    /**
     * One tab for the category, labelled with its topic name, in the default style, built the way
     * MyNewsPresenter.onTeamClicked builds a team's page. The photo and video extras only pick the
     * analytics event; the presenter flags pick the loader.
     */
    private static Intent createMyNewsIntent(Context context, String categoryId, String extraIsFor) {
        String label = ConfigProvider.findTopicName(categoryId);
        LinkedHashMap<String, String> tabs = new LinkedHashMap<>();
        tabs.put(categoryId, label);
        String presenterId = ExternalPresenterManager.createMyNewsPresenter(tabs, MyNewsPresenter.STYLE_DEFAULT);
        MyNewsPresenter presenter = MyNewsPresenter.class.cast(MVPPresenterManager.getInstance().getPresenter(presenterId));
        presenter.setLabelAndId(categoryId, label);
        // A competition's page lists the config's teams whose category sits right under it, as
        // /calcio/serie-a/borgoverde under /calcio/serie-a; a team row opens that team's page.
        ArrayList<MyNewsTeamModelView> teams = new ArrayList<>();
        for (TopicTeam competition : ConfigProvider.getTopicTeams()) {
            for (Team team : competition.getTeams()) {
                if (categoryId.equals(team.getIdCategory().substring(0, team.getIdCategory().lastIndexOf('/')))) {
                    teams.add(new MyNewsTeamModelView(team.getIdOpta(), team.getName(), team.getIdCategory()));
                }
            }
        }
        if (!teams.isEmpty()) {
            presenter.setTeamListOnThisId(categoryId, teams);
        }

        Intent intent = withPresenter(new Intent(context, MyNewsActivity.class), presenterId);
        if (MyNewsActivity.EXTRA_IS_FOR_PHOTO.equals(extraIsFor)) {
            presenter.setIsPhoto();
            intent.putExtra(extraIsFor, true);
        } else if (MyNewsActivity.EXTRA_IS_FOR_VIDEO.equals(extraIsFor)) {
            presenter.setIsVideo();
            intent.putExtra(extraIsFor, true);
        }
        return intent;
    }

    private static Intent createArchiveIntent(Context context, String categoryId, int archiveType) {
        return new Intent(context, ArchiveActivity.class)
                .putExtra(ArchiveActivity.EXTRA_CATEGORY_ID, categoryId)
                .putExtra(ArchiveActivity.EXTRA_CATEGORY_LABEL, ConfigProvider.findTopicName(categoryId))
                .putExtra(ArchiveActivity.EXTRA_TYPE_ARCHIVE, archiveType);
    }

    /**
     * The line-up screen loads by competition, so the link's category is turned into its
     * competition through the menu, as NewsParserFactory does for the results buttons. A link to
     * one match carries its id as content id; the screen treats any content id, even "", as one
     * match, so an empty one is left out.
     */
    private static Intent createLineupIntent(Context context, SectionMatcher sm) {
        Intent intent = new Intent(context, ExpectedLineupsActivity.class);
        SubMenuDetail menuDetail = MenuProvider.getSubMenuByCategoryId(sm.getCategoryId());
        if (menuDetail != null) {
            String competitionId = menuDetail.getIdCompetition() != null ? menuDetail.getIdCompetition().toString() : null;
            intent.putExtra(ExpectedLineupsActivity.EXTRA_CATEGORY_LABEL, menuDetail.getLabel());
            intent.putExtra(ExpectedLineupsActivity.EXTRA_CATEGORY, competitionId);
            intent.putExtra(ExpectedLineupsActivity.EXTRA_COMPETITION_ID, competitionId);
        }
        if (Utils.isNotEmpty(sm.getContentId())) {
            intent.putExtra(ExpectedLineupsActivity.EXTRA_CONTENT_ID, sm.getContentId());
        }
        return intent;
    }

    /**
     * The application context, starting every activity in a new task, as a context outside an
     * activity must.
     */
    private static class NewTaskContext extends ContextWrapper {

        NewTaskContext(Context base) {
            super(base);
        }

        @Override
        public void startActivity(Intent intent) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            super.startActivity(intent);
        }
    }
}
