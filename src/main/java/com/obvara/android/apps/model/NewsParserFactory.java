/*
 * Converts news payloads from the network into flat, ordered lists of NewsItemListModelView rows
 * for the home screen and the category screens. generateHomeNewsFromNewsHeader walks the home
 * sections in order and switches on each section's template string to pick a builder, appending
 * that builder's rows so the screen follows the section order. Every news card is made by
 * generateNewsModelView, which works out the launch type and category colour; callers then set
 * title, bottom and share-icon colours for their palette. Category payloads reuse the same
 * builders after generateNewsFromNewsCategory turns each NewsCategory into a News. All methods are
 * static and share no mutable state, but several read resources through BaseApplication.CONTEXT
 * rather than a passed Context.
 */
package com.obvara.android.apps.model;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;

import com.obvara.android.apps.BaseApplication;
import com.obvara.android.apps.BuildConfig;
import com.obvara.android.apps.R;
import com.obvara.android.apps.model.modelview.news.AdvModelView;
import com.obvara.android.apps.model.modelview.news.BookModelView;
import com.obvara.android.apps.model.modelview.news.CategoryModelView;
import com.obvara.android.apps.model.modelview.news.HeadingNewsModelView;
import com.obvara.android.apps.model.modelview.news.HomeNewsModelView;
import com.obvara.android.apps.model.modelview.news.HorizontalNewsModelView;
import com.obvara.android.apps.model.modelview.news.LineupModelView;
import com.obvara.android.apps.model.modelview.news.LiveTransferMarketModelView;
import com.obvara.android.apps.model.modelview.news.MyNewsButtonModelView;
import com.obvara.android.apps.model.modelview.news.NewsItemListModelView;
import com.obvara.android.apps.model.modelview.news.NewsModelView;
import com.obvara.android.apps.model.modelview.news.NewspaperModelView;
import com.obvara.android.apps.model.modelview.news.PairNewsModelView;
import com.obvara.android.apps.model.modelview.news.ResultsStandingButtonModelView;
import com.obvara.android.apps.model.modelview.news.StoreHeaderModelView;
import com.obvara.android.apps.model.modelview.news.StoreItemModelView;
import com.obvara.android.apps.model.network.category.NewsCategory;
import com.obvara.android.apps.model.network.category.NewsCategoryHeader;
import com.obvara.android.apps.model.network.menu.SubMenuDetail;
import com.obvara.android.apps.model.network.news.Category;
import com.obvara.android.apps.model.network.news.MarketItem;
import com.obvara.android.apps.model.network.news.News;
import com.obvara.android.apps.model.network.news.NewsAdUnit;
import com.obvara.android.apps.model.network.news.NewsHeader;
import com.obvara.android.apps.model.network.news.NewsSection;
import com.obvara.android.apps.model.network.news.StoreItem;
import com.obvara.android.apps.model.provider.ConfigProvider;
import com.obvara.android.apps.model.provider.MenuProvider;
import com.obvara.android.apps.util.AdvUtils;
import com.obvara.android.apps.util.Utils;
import com.obvara.android.apps.view.widget.NewsView;

import java.util.ArrayList;
import java.util.List;

/**
 * Only static builders. The template constants below are the section identifiers that the home
 * switch compares, with exact, case-sensitive String matching, against NewsSection.getTemplate().
 */
public class NewsParserFactory {

    /**
     * A live-match section adds no row; its news only supply the match id list stored on the home
     * model.
     */
    private final static String TEMPLATE_MATCH_LIVE = "tab-live";
    /**
     * A live transfer market section becomes a heading followed by one row per market item.
     */
    private final static String TEMPLATE_LIVE_MARKET = "box-calciomercato";
    /**
     * Both store templates go through the same builder, generateStoreItems.
     */
    private final static String TEMPLATE_TS_STORE = "tuttosport_store";
    private final static String TEMPLATE_CDS_STORE = "corsport_store";
    /**
     * Eight heading templates share one branch, and the template value itself is used as the
     * category id when the heading colour is looked up.
     */
    private final static String TEMPLATE_PREFIX_TITLE_CALCIO = "intestazione_calcio";
    private final static String TEMPLATE_PREFIX_TITLE_ALTRO = "intestazione_altro";
    private final static String TEMPLATE_PREFIX_TITLE_MEDIA = "intestazione_media";
    private final static String TEMPLATE_PREFIX_TITLE_MOTORI = "intestazione_motori";
    private final static String TEMPLATE_PREFIX_TITLE_MOTORI_PRODUZIONE = "intestazione_motori_produzione";
    private final static String TEMPLATE_PREFIX_TITLE_SOCIAL = "intestazione_sociale";
    /**
     * Besides marking a heading, this template's value is also the key for the bottom colour of
     * horizontal gallery cards.
     */
    private final static String TEMPLATE_PREFIX_TITLE_GALLERY = "intestazione_galleria";
    private final static String TEMPLATE_PREFIX_TITLE_SERVICES = "intestazione_servizi";
    private final static String TEMPLATE_BOOKS = "ininiziative-editoriali";
    private final static String TEMPLATE_NEWSPAPER = "edicola";
    /**
     * These four layout templates are all rendered through the non-highlighted 1-2-x layout, so
     * they differ only in the template string.
     */
    private final static String TEMPLATE_DUE_COLONNE_CASCATA_1 = "due-colonne-cascata-content";
    private final static String TEMPLATE_DUE_COLONNE_CASCATA_2 = "due-colonne-content";
    private final static String TEMPLATE_DUE_COLONNE_CASCATA_3 = "colonne-griglia-content";
    private final static String TEMPLATE_DUE_COLONNE_CASCATA_4 = "colonne-overlap-content";
    private final static String TEMPLATE_HORIZONTAL_GALLERY = "galleria";
    private final static String TEMPLATE_SIDEBAR = "sidebar_strilli_manuali";
    /**
     * Rendered by generateNews_special, which emits nothing unless the section has more than two
     * news.
     */
    private final static String TEMPLATE_NEWS_VERTICAL_GALLERY = "speciale";
    /**
     * The video and photo area templates share generateVideoPhotoAreaModelView, which picks the
     * heading text from which of the two it sees.
     */
    private final static String TEMPLATE_NEWS_1_1_1_GALLERY_VIDEO = "corriere_tv_small";
    private final static String TEMPLATE_NEWS_1_1_1_GALLERY_PHOTO = "foto_area";
    private final static String TEMPLATE_BOX_RSS = "box_rss";
    private final static String TEMPLATE_LINEUP_TEAMS = "newsticker-default";
    /**
     * Where an adv row goes depends on the section's position: the last section becomes the fixed
     * bottom banner, and any other becomes an inline row.
     */
    private final static String TEMPLATE_ADV = "adv";
    /**
     * The highlighted 1-2-x layout: the first card may show its summary as strillo and is followed
     * by the MyNews button.
     */
    private final static String TEMPLATE_NEWS_1_MYNEWS_2_X = "apertura-big";

    /**
     * Returns null when there is no header or no sections. Otherwise it returns a model whose row
     * list may be empty, because unknown templates and empty sections add nothing.
     */
    public static HomeNewsModelView generateHomeNewsFromNewsHeader(NewsHeader newsHeader, Context context) {
        if (newsHeader == null
                || !Utils.isNotEmpty(newsHeader.getSections())) {
            return null;
        }

        List<NewsItemListModelView> modelViews = new ArrayList<>();
        HomeNewsModelView homeNewsModelView = new HomeNewsModelView();

        // An index loop instead of for-each because the adv branch must know whether the current
        // section is the last one.
        for (int i = 0; i < newsHeader.getSections().size(); i++) {
            NewsSection newsSection = newsHeader.getSections().get(i);

            // Switching on a String calls equals on the template, so a section with a null
            // template throws NullPointerException here. A template not listed below matches no
            // case and is skipped.
            switch (newsSection.getTemplate()) {
                // Only the first news of a lineup section is used, for its id and title. Any
                // further news are ignored.
                case TEMPLATE_LINEUP_TEAMS:
                    List<News> newsList = newsSection.getNewsList();
                    if (Utils.isNotEmpty(newsList)) {
                        News news = newsList.get(0);
                        LineupModelView view = new LineupModelView(news.getId(), news.getTitle());
                        modelViews.add(view);
                    }
                    break;
                // The true flag marks this as the highlighted layout, and the null category id
                // means no medium adv is put among the cards.
                case TEMPLATE_NEWS_1_MYNEWS_2_X:
                    List<News> newsList1_2_x = newsSection.getNewsList();
                    if (Utils.isNotEmpty(newsList1_2_x))
                        modelViews.addAll(generateNews_1_2_x(newsList1_2_x, true, null, context,
                                NewsModelView.EnumLaunchNewsType.GENERIC));
                    break;
                // The whole gallery becomes a single horizontal row, with no heading.
                case TEMPLATE_HORIZONTAL_GALLERY:
                    List<News> galleryNewsList = newsSection.getNewsList();
                    if (Utils.isNotEmpty(galleryNewsList))
                        modelViews.add(generateGalleryModelViews(galleryNewsList, context));
                    break;
                case TEMPLATE_PREFIX_TITLE_ALTRO:
                case TEMPLATE_PREFIX_TITLE_CALCIO:
                case TEMPLATE_PREFIX_TITLE_MEDIA:
                case TEMPLATE_PREFIX_TITLE_MOTORI:
                case TEMPLATE_PREFIX_TITLE_MOTORI_PRODUZIONE:
                case TEMPLATE_PREFIX_TITLE_SOCIAL:
                case TEMPLATE_PREFIX_TITLE_GALLERY:
                case TEMPLATE_PREFIX_TITLE_SERVICES:
                    // The template is passed a second time so generateHeadingView can use it as
                    // the colour key. The section title still comes from the section.
                    modelViews.add(generateHeadingView(newsSection, newsSection.getTemplate()));
                    break;
                case TEMPLATE_DUE_COLONNE_CASCATA_1:
                case TEMPLATE_DUE_COLONNE_CASCATA_2:
                case TEMPLATE_DUE_COLONNE_CASCATA_3:
                case TEMPLATE_DUE_COLONNE_CASCATA_4:
                    // Same builder as the highlighted case but with isHighlight false, so in place
                    // of the MyNews button the first card may be followed by a results/standings
                    // button.
                    List<News> newsList1x = newsSection.getNewsList();
                    if (Utils.isNotEmpty(newsList1x))
                        modelViews.addAll(generateNews_1_2_x(newsList1x, false, null, context,
                                NewsModelView.EnumLaunchNewsType.GENERIC));
                    break;
                case TEMPLATE_NEWS_VERTICAL_GALLERY:
                    modelViews.addAll(generateNews_special(newsSection, context));
                    break;
                case TEMPLATE_NEWS_1_1_1_GALLERY_PHOTO:
                case TEMPLATE_NEWS_1_1_1_GALLERY_VIDEO:
                    modelViews.addAll(generateVideoPhotoAreaModelView(newsSection, context));
                    break;
                case TEMPLATE_BOX_RSS:
                    modelViews.addAll(generateVerticalBoxListWithHeader(newsSection, context));
                    break;
                case TEMPLATE_SIDEBAR:
                    modelViews.addAll(generateHorizontalBoxListWithHeader(newsSection, context));
                    break;
                case TEMPLATE_ADV:
                    // Example: with five sections, an adv at index 4 becomes the fixed bottom
                    // banner, while an adv at index 2 is inserted inline. If the last section's
                    // adv cannot be built, the fixed banner is set to null.
                    if(i == newsHeader.getSections().size()-1){
                        //significa che è l'ultimo elemento quindi deve essere messo come banner fisso
                        homeNewsModelView.setFixedBottomAdv(generateHomeADVfromNewsSection(newsSection));
                    } else {
                        NewsItemListModelView inlineAdv = generateHomeADVfromNewsSection(newsSection);
                        // The adv builder returns null when the section has no news or the first
                        // news has no adv list, so the null check keeps empty rows out of the
                        // list.
                        if (inlineAdv != null) modelViews.add(inlineAdv);
                    }
                    break;
                case TEMPLATE_NEWSPAPER:
                    modelViews.addAll(generateNewspaper(newsSection));
                    break;
                case TEMPLATE_BOOKS:
                    modelViews.addAll(generateBooks(newsSection));
                    break;
                // Each live-match section replaces the stored id list instead of adding to it, so
                // if several appear the last one wins.
                case TEMPLATE_MATCH_LIVE:
                    List<String> matchLiveIds = getLiveMatchIds(newsSection);
                    homeNewsModelView.setMatchLiveIds(matchLiveIds);
                    break;
                case TEMPLATE_CDS_STORE:
                    // Adds a row even when the section is empty, because generateStoreItems always
                    // appends the see-all entry.
                    modelViews.add(generateStoreItems(newsSection));
                    break;
                case TEMPLATE_TS_STORE:
                    modelViews.add(generateStoreItems(newsSection));
                    break;
                case TEMPLATE_LIVE_MARKET:
                    modelViews.addAll(generateLiveTransferMarketNews(newsSection));
                    break;
            }
        }

        // Rows are attached only after the loop; the fixed adv and live ids were set on the model
        // during the loop.
        homeNewsModelView.setNewsItemListModelViews(modelViews);

        return homeNewsModelView;
    }

    /**
     * Joins the live match ids of every news in the section, keeping their order and any
     * duplicates. It returns an empty list, never null, when the section or its news list is
     * missing.
     */
    public static List<String> getLiveMatchIds(NewsSection newsSection) {
        List<String> matchLiveIds = new ArrayList<>();

        if (newsSection != null &&
                Utils.isNotEmpty(newsSection.getNewsList())) {
            List<News> newsList = newsSection.getNewsList();
            for (News news : newsList) {
                // News without an id holder, or with an empty id array, add nothing.
                if (news.getHomeLiveMatchIds() != null &&
                        Utils.isNotEmpty(news.getHomeLiveMatchIds().getIds())) {
                    String[] ids = news.getHomeLiveMatchIds().getIds();
                    for (String id : ids) {
                        matchLiveIds.add(id);
                    }
                }
            }
        }

        return matchLiveIds;
    }

    /**
     * Builds one horizontal row made of one store header per news, each carrying its store items,
     * and always ends with a see-all header that points to the configured store URL. The result is
     * never null and has at least that one entry.
     */
    public static HorizontalNewsModelView generateStoreItems(NewsSection newsSection) {
        HorizontalNewsModelView horizontalNewsModelView = new HorizontalNewsModelView(false);
        if (newsSection != null &&
                Utils.isNotEmpty(newsSection.getNewsList())) {
            for (News n : newsSection.getNewsList()) {
                StoreHeaderModelView headerModelView = new StoreHeaderModelView();
                headerModelView.setTitle(n.getTitle());
                headerModelView.setUrl(n.getUrl());
                headerModelView.setLaunchType(n.getLaunchType());
                // Store item paths and image paths are relative and are joined to this base by
                // plain concatenation, so no separator is added between them.
                String baseUrl = Utils.getBaseUrlFromFullUrl(n.getUrl());

                if (Utils.isNotEmpty(n.getStoreItems())) {
                    List<StoreItemModelView> items = new ArrayList<>();
                    for (StoreItem storeItem : n.getStoreItems()) {
                        // Null store items are skipped, so the item list can be shorter than the
                        // payload's list.
                        if (storeItem != null) {
                            StoreItemModelView item = new StoreItemModelView();
                            item.setDescription(storeItem.getDescription());
                            // A missing path or base leaves the item URL unset and does not drop
                            // the item.
                            if (Utils.isNotEmpty(storeItem.getUrl()) && baseUrl != null) {
                                item.setUrl(baseUrl.concat(storeItem.getUrl()));
                            }
                            // Only the first image path is used, as the item's image.
                            if (Utils.isNotEmpty(storeItem.getPathImages())) {
                                String itemUrl = storeItem.getPathImages().get(0);
                                if (Utils.isNotEmpty(itemUrl) && Utils.isNotEmpty(baseUrl)) {
                                    item.setImageUrl(baseUrl.concat(itemUrl));
                                }
                            }
                            item.setTitle(storeItem.getTitle());
                            item.setPrice(storeItem.getPrice());

                            items.add(item);
                        }
                    }
                    // Items are attached only when the news had store items; otherwise the header
                    // has no item list set.
                    headerModelView.setItems(items);
                }

                horizontalNewsModelView.addItem(headerModelView);

            }
        }

        // The trailing see-all entry takes its title from resources through the application
        // context, not from the payload.
        StoreHeaderModelView headerModelView = new StoreHeaderModelView();
        headerModelView.setTitle(BaseApplication.CONTEXT.getString(R.string.home_news_store_see_all));
        headerModelView.setUrl(ConfigProvider.getUrlStore());
        horizontalNewsModelView.addItem(headerModelView);

        return horizontalNewsModelView;
    }

    /**
     * Makes one row for each market item across all news in the section, in payload order, and
     * puts a brand-coloured heading in front only when at least one row was made. Null news and
     * news without market items add nothing.
     */
    public static List<NewsItemListModelView> generateLiveTransferMarketNews(NewsSection newsSection) {
        List<NewsItemListModelView> newsItemListModelViews = new ArrayList<>();

        if (newsSection != null && Utils.isNotEmpty(newsSection.getNewsList())) {
            List<News> newsList = newsSection.getNewsList();
            for (News news : newsList) {
                if (news != null && Utils.isNotEmpty(news.getMarketItems())) {
                    for (MarketItem item : news.getMarketItems()) {
                        LiveTransferMarketModelView liveTransferMarketModelView = new LiveTransferMarketModelView();
                        liveTransferMarketModelView.setNewsTime(item.getTime());
                        // The tag colour is looked up from the raw tag, before the upper-casing
                        // and trimming applied to the displayed tag below.
                        liveTransferMarketModelView.setNewsTagColor(ConfigProvider.getMarketTagColor(item.getTag()));
                        liveTransferMarketModelView.setNewsTeamName(item.getTeam());
                        liveTransferMarketModelView.setNewsText(item.getTitle());
                        String tag = item.getTag();
                        // Example: a tag " mercato " is shown as "MERCATO". A null tag stays null.
                        if(tag!=null) tag = tag.toUpperCase().trim();
                        liveTransferMarketModelView.setNewsTag(tag);
                        liveTransferMarketModelView.setUrl(item.getUrl());
                        newsItemListModelViews.add(liveTransferMarketModelView);
                    }
                }
            }
        }

        // Inserting at index 0 after the loop puts the heading first without knowing beforehand
        // whether any rows will exist.
        if (Utils.isNotEmpty(newsItemListModelViews)) {
            HeadingNewsModelView headingNewsModelView = new HeadingNewsModelView();
            headingNewsModelView.setTitle(BaseApplication.CONTEXT.getString(R.string.news_market_title));
            headingNewsModelView.setCategoryColor(ConfigProvider.getBrandColor());
            newsItemListModelViews.add(0, headingNewsModelView);
        }

        return newsItemListModelViews;
    }

    /**
     * Returns an empty list when there are no news. Otherwise it returns exactly two rows: a
     * brand-coloured heading and one horizontal row holding one book per news.
     */
    public static List<NewsItemListModelView> generateBooks(NewsSection newsSection) {
        List<NewsItemListModelView> newsItemListModelViews = new ArrayList<>();

        if (newsSection != null && Utils.isNotEmpty(newsSection.getNewsList())) {
            //add heading
            HeadingNewsModelView headingNewsModelView = new HeadingNewsModelView();
            headingNewsModelView.setTitle(BaseApplication.CONTEXT.getString(R.string.home_news_books_title));
            headingNewsModelView.setCategoryColor(ConfigProvider.getBrandColor());
            newsItemListModelViews.add(headingNewsModelView);

            HorizontalNewsModelView horizontalNewsModelView = new HorizontalNewsModelView(true);
            for (News news : newsSection.getNewsList()) {
                // A news without images gets a null image URL and is still added as a book.
                String imageUrl = news.getImages() != null ? news.getImages().getImageUrl() : null;

                BookModelView book = new BookModelView();
                book.setIdNews(news.getId());
                book.setTitle(news.getTitle());
                book.setSummary(news.getSummary());
                book.setImageUrl(imageUrl);
                book.setUrl(news.getUrl());

                horizontalNewsModelView.addItem(book);
            }
            newsItemListModelViews.add(horizontalNewsModelView);
        }

        return newsItemListModelViews;
    }

    /**
     * Uses only the first news of the section. It returns zero rows, or a heading plus the
     * newspaper cover row when that news is present.
     */
    private static List<NewsItemListModelView> generateNewspaper(NewsSection newsSection) {
        List<NewsItemListModelView> headingNewsModelViews = new ArrayList<>();

        if (newsSection != null && Utils.isNotEmpty(newsSection.getNewsList())) {
            News news = newsSection.getNewsList().get(0);
            if (news != null) {
                HeadingNewsModelView headingNewsModelView = new HeadingNewsModelView();
                // An empty payload title falls back to the localized newspaper section title.
                headingNewsModelView.setTitle(Utils.isNotEmpty(news.getTitle()) ?
                        news.getTitle() :
                        BaseApplication.CONTEXT.getString(R.string.home_section_title_newspaper));
                headingNewsModelView.setCategoryColor(ConfigProvider.getBrandColor());
                headingNewsModelViews.add(headingNewsModelView);

                String imageUrl = news.getImages() != null ? news.getImages().getImageUrl() : null;

                NewspaperModelView newspaperModelView = new NewspaperModelView();
                newspaperModelView.setUrl(news.getUrl());
                newspaperModelView.setImageUrl(imageUrl);

                headingNewsModelViews.add(newspaperModelView);
            }
        }

        return headingNewsModelViews;
    }

    /**
     * Builds an adv from the first ad unit of the first news; its value is the dimension that
     * picks both the ad unit id and the ad size. It returns null when the section has no news or
     * that news has no adv list.
     */
    private static NewsItemListModelView generateHomeADVfromNewsSection(NewsSection newsSection) {
        if (newsSection == null ||
                !Utils.isNotEmpty(newsSection.getNewsList())) {
            return null;
        }

        News news = newsSection.getNewsList().get(0);
        if(news!=null && news.getAdv()!=null){
            NewsAdUnit adUnit = news.getAdv().get(0);
            String dimension = adUnit.getValue();
            // The category id is kept null because home ads are picked only by source and
            // dimension.
            String id = null;
            String adUnitId = AdvUtils.getAdvUnitId(id, AdvUtils.EnumSourceAdv.HOME, dimension);
            String adSize = AdvUtils.getAdvSizeFromDimension(dimension);
            return generateAdv(adSize, adUnitId);
        } else {
            return null;
        }
    }

    /**
     * Wraps an ad unit id and ad size into a row. Both values are stored as given, even when null.
     */
    private static NewsItemListModelView generateAdv(String adSize, String adUnitId) {
        AdvModelView view = new AdvModelView();
        view.setAdUnitId(adUnitId);
        view.setAdSize(adSize);
        return view;
    }

    /**
     * Returns a heading followed by one horizontal row of cards. A section with no news gives an
     * empty list, because the heading is added only after news are found.
     */
    private static List<NewsItemListModelView> generateHorizontalBoxListWithHeader(NewsSection newsSection, Context context) {
        List<NewsItemListModelView> headingNewsModelViews = new ArrayList<>();

        if (newsSection != null) {
            HeadingNewsModelView headingNewsModelView = new HeadingNewsModelView();
            // White serves as a marker for "no colour chosen yet": only the sidebar template
            // replaces it right away, and for any other template it is replaced below.
            headingNewsModelView.setCategoryColor(Color.WHITE);
            // Matched case-insensitively here, unlike the exact match that routed the section to
            // this method.
            if (newsSection.getTemplate().equalsIgnoreCase(TEMPLATE_SIDEBAR)) {
                headingNewsModelView.setTitle(context.getString(R.string.home_section_title_sidenews));
                headingNewsModelView.setCategoryColor(ContextCompat.getColor(context, R.color.yellow_orange));
            } else
                headingNewsModelView.setTitle(newsSection.getTitle());
            if (Utils.isNotEmpty(newsSection.getNewsList())) {
                News firstNews = newsSection.getNewsList().get(0);
                int categoryColor = ConfigProvider.getColorIntByUrl(firstNews.getUrl());
                // Only a heading still white (not the sidebar) takes the colour mapped from the
                // first news URL, so the sidebar heading keeps its yellow-orange.
                if (headingNewsModelView.getCategoryColor() == Color.WHITE) {
                    headingNewsModelView.setCategoryColor(categoryColor);
                }

                headingNewsModelViews.add(headingNewsModelView);

                HorizontalNewsModelView horizontalNewsModelView = new HorizontalNewsModelView(true);
                for (News news : newsSection.getNewsList()) {
                    // Each card is given a black title on a white bottom with a black share icon,
                    // whatever its launch type.
                    NewsModelView modelView = generateNewsModelView(NewsItemListModelView.TYPE_NEWS_HORIZONTAL_LIST_ITEM, news);
                    modelView.setTitleColor(ContextCompat.getColor(context, R.color.black));
                    modelView.setBottomColor(ContextCompat.getColor(context, R.color.white));
                    modelView.setEnumIconShare(NewsView.EnumIconShare.BLACK);
                    horizontalNewsModelView.addItem(modelView);
                }
                headingNewsModelViews.add(horizontalNewsModelView);
            }

        }

        return headingNewsModelViews;
    }

    /**
     * Returns a heading followed by one box card per news, and an empty list when there are no
     * news. The heading is added on the first pass, so it always comes before the cards.
     */
    private static List<NewsItemListModelView> generateVerticalBoxListWithHeader(NewsSection newsSection, Context context) {
        List<NewsItemListModelView> headingNewsModelViews = new ArrayList<>();

        if (newsSection != null) {
            HeadingNewsModelView headingNewsModelView = new HeadingNewsModelView();
            headingNewsModelView.setTitle(newsSection.getTitle());
            if (Utils.isNotEmpty(newsSection.getNewsList())) {
                for (int index = 0; index < newsSection.getNewsList().size(); index++) {
                    News n = newsSection.getNewsList().get(index);
                    // The colour is recomputed for each news from its own URL, so cards in one box
                    // can differ in colour from the heading.
                    int categoryColor = ConfigProvider.getColorIntByUrl(n.getUrl());
                    if (index == 0) {
                        // Outside box_rss the heading keeps the section title; with box_rss and a
                        // first news lacking a category, it also keeps the section title.
                        if (newsSection.getTemplate().equalsIgnoreCase(TEMPLATE_BOX_RSS)) {
                            if (n.getCategory() != null) {
                                // for box rss the heading takes the category label of the first news
                                headingNewsModelView.setTitle(n.getCategory().getLabel());
                            }
                        }
                        // The heading takes the colour of the first news only.
                        headingNewsModelView.setCategoryColor(categoryColor);
                        headingNewsModelViews.add(headingNewsModelView);
                    }
                    NewsModelView modelView = generateNewsModelView(NewsItemListModelView.TYPE_NEWS_BOX, n);
                    modelView.setTitleColor(ContextCompat.getColor(context, R.color.black));
                    modelView.setBottomColor(ContextCompat.getColor(context, R.color.white));
                    // This overrides the colour set by generateNewsModelView, so photo and video
                    // news here use the URL colour and not the photo-video colour.
                    modelView.setCategoryColor(categoryColor);
                    modelView.setEnumIconShare(NewsView.EnumIconShare.BLACK);
                    headingNewsModelViews.add(modelView);
                }
            }
        }

        return headingNewsModelViews;
    }

    /**
     * Lays out news as: index 0 a big card, index 1 held back, index 2 paired with the held card,
     * and index 3 onward small landscape cards. Example with five news and a category id: big,
     * optional button, medium adv, pair(1,2), landscape 3, landscape 4. With one news only the big
     * card (and its button) results.
     */
    private static List<NewsItemListModelView> generateNews_1_2_x(List<News> newsList, boolean isHighlight, String categoryId, Context context, NewsModelView.EnumLaunchNewsType whichNews) {
        List<NewsItemListModelView> newsItemListModelViews = new ArrayList<>();
        // news1View is reused for the current card at each index, while news2View keeps the
        // index-1 card alive until index 2 pairs it or the loop ends.
        NewsModelView news1View, news2View;

        news2View = null;

        for (int counter = 0; counter < newsList.size(); counter++) {
            News news = newsList.get(counter);
            if (counter == 0) {
                // if news 1st we insert news 1st image big otherwise normal news ;)
                news1View = generateNewsModelView(NewsItemListModelView.TYPE_NEWS_BIG, news);
                // The summary is shown as strillo only when both this is the highlighted layout
                // and the build flag is on.
                if (isHighlight && BuildConfig.HIGHLIGHT_FIRST_NEWS)
                    news1View.setStrillo(news.getSummary());

                // GENERIC uses black titles on white, and PHOTO and VIDEO use white on black. NEWS
                // matches no case and keeps the view's defaults.
                if (whichNews != null) {
                    switch (whichNews) {
                        case GENERIC:
                            news1View.setTitleColor(ContextCompat.getColor(context, R.color.black));
                            news1View.setBottomColor(ContextCompat.getColor(context, R.color.white));
                            news1View.setEnumIconShare(NewsView.EnumIconShare.BLACK);
                            break;
                        case PHOTO:
                        case VIDEO:
                            news1View.setTitleColor(ContextCompat.getColor(context, R.color.white));
                            news1View.setBottomColor(ContextCompat.getColor(context, R.color.black));
                            news1View.setEnumIconShare(NewsView.EnumIconShare.WHITE);
                            break;
                    }
                }

                newsItemListModelViews.add(news1View);

                // The highlighted layout always adds the MyNews button; otherwise a
                // results/standings button is added only when the first news's category path maps
                // to a valid submenu.
                if (isHighlight) {
                    // Il primo articolo ha il tab myNews
                    MyNewsButtonModelView myNewsButtonModelView = new MyNewsButtonModelView();
                    newsItemListModelViews.add(myNewsButtonModelView);
                } else {
                    // At counter 0 this is the same news as the loop variable.
                    News firstNews = newsList.get(0);
                    if(firstNews.getCategory()!=null){
                        String codeCategory = firstNews.getCategory().getPath();
                        if(Utils.isNotEmpty(codeCategory)) {
                            SubMenuDetail menuDetail = MenuProvider.getSubMenuByCategoryId(codeCategory);
                            if(menuDetail!=null && menuDetail.isValidItem()){
                                // generate new "Vedi risultati/classfica"
                                ResultsStandingButtonModelView resultsStandingButtonModelView = new ResultsStandingButtonModelView();
                                // The button colour is taken from the first news URL, since news
                                // is still the first item here.
                                resultsStandingButtonModelView.setCategoryColor(ConfigProvider.getColorIntByUrl(news.getUrl()));
                                resultsStandingButtonModelView.setCompetitionId(menuDetail.getIdCompetition());
                                resultsStandingButtonModelView.setLabel(menuDetail.getLabel());
                                resultsStandingButtonModelView.setUrlScores(menuDetail.getUrlScores());
                                resultsStandingButtonModelView.setUrlStanding(menuDetail.getUrlStanding());
                                resultsStandingButtonModelView.setCategoryId(codeCategory);
                                // The native flag is set to the inverse of resultInWebViewSection.
                                if(menuDetail.resultInWebViewSection()){
                                    // resultInNativeSection is false
                                    resultsStandingButtonModelView.setResultInNativeSection(false);
                                } else {
                                    // resultInNativeSection is true
                                    resultsStandingButtonModelView.setResultInNativeSection(true);
                                }
                                newsItemListModelViews.add(resultsStandingButtonModelView);
                            }
                        }
                    }
                }
            } else if (counter == 1) {
                // The medium adv is added when index 1 is reached, so it comes after the first
                // card and its button and before the pair row that will hold the held card.
                if (Utils.isNotEmpty(categoryId)) {
                    String idAdv = AdvUtils.getAdvUnitId(categoryId, AdvUtils.EnumSourceAdv.NEWS,
                            AdvUtils.EnumTypeAdv.MEDIUM);
                    String size = AdvUtils.getAdvSizeFromEnumType(AdvUtils.EnumTypeAdv.MEDIUM);
                    NewsItemListModelView advModelView = generateAdv(size, idAdv);
                    newsItemListModelViews.add(advModelView);
                }

                // Not added yet: it waits for the third news to form a pair, or for the two-news
                // case after the loop.
                news2View = generateNewsModelView(NewsItemListModelView.TYPE_NEWS_SMALL_PORTRAIT, news);

                if (whichNews != null) {
                    switch (whichNews) {
                        case GENERIC:
                            news2View.setBottomColor(ContextCompat.getColor(context, R.color.white));
                            news2View.setTitleColor(ContextCompat.getColor(context, R.color.black));
                            news2View.setEnumIconShare(NewsView.EnumIconShare.BLACK);
                            break;
                        case PHOTO:
                        case VIDEO:
                            news2View.setBottomColor(ContextCompat.getColor(context, R.color.black));
                            news2View.setTitleColor(ContextCompat.getColor(context, R.color.white));
                            news2View.setEnumIconShare(NewsView.EnumIconShare.WHITE);
                            break;
                    }
                }
            } else if (counter == 2) {
                // if it is the third item a pair view is generated by two 105 images
                PairNewsModelView pairNewsModelView = new PairNewsModelView();
                news1View = generateNewsModelView(NewsItemListModelView.TYPE_NEWS_SMALL_PORTRAIT, news);

                if (whichNews != null) {
                    switch (whichNews) {
                        case GENERIC:
                            news1View.setBottomColor(ContextCompat.getColor(context, R.color.white));
                            news1View.setTitleColor(ContextCompat.getColor(context, R.color.black));
                            news1View.setEnumIconShare(NewsView.EnumIconShare.BLACK);
                            break;
                        case PHOTO:
                        case VIDEO:
                            news1View.setBottomColor(ContextCompat.getColor(context, R.color.black));
                            news1View.setTitleColor(ContextCompat.getColor(context, R.color.white));
                            news1View.setEnumIconShare(NewsView.EnumIconShare.WHITE);
                            break;
                    }
                }

                pairNewsModelView.setItems(news2View, news1View);
                newsItemListModelViews.add(pairNewsModelView);
            } else {
                news1View = generateNewsModelView(NewsItemListModelView.TYPE_NEWS_SMALL_LANDSCAPE, news);

                if (whichNews != null) {
                    switch (whichNews) {
                        case GENERIC:
                            news1View.setBottomColor(ContextCompat.getColor(context, R.color.white));
                            news1View.setTitleColor(ContextCompat.getColor(context, R.color.black));
                            news1View.setEnumIconShare(NewsView.EnumIconShare.BLACK);
                            break;
                        case PHOTO:
                        case VIDEO:
                            // Landscape cards in photo and video palettes get a transparent
                            // bottom, unlike the black bottom used for the portrait cards above.
                            news1View.setBottomColor(ContextCompat.getColor(context, R.color.transparent));
                            news1View.setTitleColor(ContextCompat.getColor(context, R.color.white));
                            news1View.setEnumIconShare(NewsView.EnumIconShare.WHITE);
                            break;
                    }
                }

                newsItemListModelViews.add(news1View);
            }

        }
        // With exactly two news the held-back second one has no pair: it shows as a single card
        if (newsList.size() == 2) {
            // news2View is known to be set here, because two news mean the loop reached index 1;
            // it is turned from portrait to landscape for the single-card layout.
            news2View.setViewType(NewsItemListModelView.TYPE_NEWS_SMALL_LANDSCAPE);
            newsItemListModelViews.add(news2View);
        }

        return newsItemListModelViews;
    }

    /**
     * Builds a heading titled from the section and coloured by using the template string as a
     * category id. When the first news exists, its title becomes the see-more text and its URL the
     * link.
     */
    private static NewsItemListModelView generateHeadingView(NewsSection newsSection, String template) {
        HeadingNewsModelView headingNewsModelView = new HeadingNewsModelView();
        headingNewsModelView.setTitle(newsSection.getTitle());

        headingNewsModelView.setCategoryColor(ConfigProvider.getColorIntByCategoryId(template));

        if (Utils.isNotEmpty(newsSection.getNewsList())) {
            News news = newsSection.getNewsList().get(0);
            if (news != null) {
                headingNewsModelView.setSeeMore(news.getTitle());
                headingNewsModelView.setUrl(news.getUrl());
            }
        }

        return headingNewsModelView;
    }

    /**
     * Returns an empty list unless the section has more than two news; otherwise a special heading
     * comes first, followed by one row per news. Assumes a non-null section.
     */
    private static List<NewsItemListModelView> generateNews_special(NewsSection newsSection, Context context) {
        List<NewsItemListModelView> newsItemListModelViews = new ArrayList<>();

        HeadingNewsModelView headingNewsModelView = new HeadingNewsModelView();
        headingNewsModelView.setViewType(NewsItemListModelView.TYPE_NEWS_SPECIAL_HEADER);
        headingNewsModelView.setCategoryColor(ContextCompat.getColor(context, R.color.white));
        // An empty title is turned into null on purpose, so the first-news check below can tell
        // that a fallback title is needed.
        if (Utils.isNotEmpty(newsSection.getTitle()))
            headingNewsModelView.setTitle(newsSection.getTitle());
        else headingNewsModelView.setTitle(null);

        if (Utils.isNotEmpty(newsSection.getNewsList()) && newsSection.getNewsList().size() > 2) {
            for (int index = 0; index < newsSection.getNewsList().size(); index++) {
                News n = newsSection.getNewsList().get(index);

                if (index == 0) {
                    // show heading view and add news at 'Leggi di piu...' button
                    if (headingNewsModelView.getTitle() == null
                            && n.getCategory() != null) {
                        headingNewsModelView.setTitle(n.getCategory().getLabel());
                        headingNewsModelView.setSeeMore(n.getTitle());
                        headingNewsModelView.setUrl(n.getUrl());
                    }

                    newsItemListModelViews.add(headingNewsModelView);
                }

                // A news that has an adv list becomes an adv row in place of a card, sized from
                // the value of its first ad unit.
                if (n.getAdv() != null) {
                    String dimension = n.getAdv().get(0).getValue();
                    String categoryId = null;
                    String adUnitId = AdvUtils.getAdvUnitId(categoryId, AdvUtils.EnumSourceAdv.HOME, dimension);
                    String adSize = AdvUtils.getAdvSizeFromDimension(dimension);
                    NewsItemListModelView advModelView = generateAdv(adSize, adUnitId);
                    newsItemListModelViews.add(advModelView);
                } else {
                    NewsModelView modelView = generateNewsModelView(NewsItemListModelView.TYPE_NEWS_SPECIAL_ITEM_LIST, n);
                    modelView.setTitleColor(ContextCompat.getColor(context, R.color.black));
                    modelView.setBottomColor(ContextCompat.getColor(context, R.color.white));
                    modelView.setEnumIconShare(NewsView.EnumIconShare.BLACK);
                    newsItemListModelViews.add(modelView);
                }
            }
        }

        return newsItemListModelViews;
    }

    /**
     * Each card gets white title text and a bottom colour taken from the social heading template's
     * colour, inside a white-backed horizontal row.
     */
    private static HorizontalNewsModelView generateGalleryModelViews(List<News> newsList, Context context) {
        HorizontalNewsModelView horizontalNewsModelView = new HorizontalNewsModelView(true);
        horizontalNewsModelView.setBackgroundColor(ContextCompat.getColor(context, R.color.white));

        for (News news : newsList) {
            NewsModelView modelView = generateNewsModelView(NewsItemListModelView.TYPE_NEWS_HORIZONTAL_LIST_ITEM, news);
            modelView.setBottomColor(ConfigProvider.getColorIntByCategoryId(TEMPLATE_PREFIX_TITLE_SOCIAL));
            modelView.setTitleColor(ContextCompat.getColor(context, R.color.white));
            modelView.setEnumIconShare(NewsView.EnumIconShare.WHITE);
            horizontalNewsModelView.addItem(modelView);
        }

        return horizontalNewsModelView;
    }

    /**
     * A dark-backed horizontal row whose cards all get white titles, black bottoms and the
     * photo-video category colour, whatever their own launch type.
     */
    private static HorizontalNewsModelView generatePhotoVideosGalleryModelViews(List<News> newsList, Context context) {
        HorizontalNewsModelView horizontalNewsModelView = new HorizontalNewsModelView(true);
        horizontalNewsModelView.setBackgroundColor(ContextCompat.getColor(context, R.color.black_three));

        for (News news : newsList) {
            NewsModelView modelView = generateNewsModelView(NewsItemListModelView.TYPE_NEWS_HORIZONTAL_LIST_ITEM, news);
            modelView.setTitleColor(ContextCompat.getColor(context, R.color.white));
            modelView.setBottomColor(ContextCompat.getColor(context, R.color.black));
            modelView.setEnumIconShare(NewsView.EnumIconShare.WHITE);
            modelView.setCategoryColor(ConfigProvider.getColorPhotoVideo());
            horizontalNewsModelView.addItem(modelView);
        }

        return horizontalNewsModelView;
    }

    /**
     * Copies the shared card fields from a News. It leaves title, bottom and share-icon colours
     * unset, so callers set those for their palette.
     */
    private static NewsModelView generateNewsModelView(int imageType, News e) {
        String imagePath = e.getImages() != null ? e.getImages().getImageUrl() : null;

        NewsModelView modelView = new NewsModelView();
        modelView.setViewType(imageType);
        modelView.setIdNews(e.getId());
        modelView.setTitle(e.getTitle());
        modelView.setUrl(e.getUrl());
        modelView.setImageUrl(imagePath);
        // Worked out from the launch type string, with the news type as fallback, and GENERIC when
        // neither is recognized.
        modelView.setEnumLaunchNewsType(getEnumLaunchTypeByLaunchType(e.getLaunchType(), e.getType()));
        if (e.getCategory() != null) {
            // The category label path is copied only when the news has a category; otherwise both
            // category fields stay unset.
            modelView.setCategoryModelView(generateCategoryModelViewFromCategory(e.getCategory()));
            modelView.setCategoryLabelPath(e.getCategory().getPath());
        }
        modelView.setTab(e.getTab());
        modelView.setTimestamp(Utils.getTimestampFromNewsDate(e.getDateUTC()));
        // The mapper never returns null, so this switch always runs one branch: photo and video
        // get the fixed photo-video colour, and everything else gets the colour mapped from the
        // URL.
        switch (modelView.getEnumLaunchNewsType()) {
            case PHOTO:
            case VIDEO:
                modelView.setCategoryColor(ConfigProvider.getColorPhotoVideo());
                break;
            default:
                modelView.setCategoryColor(ConfigProvider.getColorIntByUrl(e.getUrl()));
        }

        modelView.setCopyright(e.getCopyright());
        modelView.setCaption(e.getCaption());
        modelView.setSummary(e.getSummary());
        modelView.setStrillo(e.getStrillo());

        return modelView;
    }

    // photo & video sezioni
    private static List<NewsItemListModelView> generateVideoPhotoAreaModelView(NewsSection newsSection, Context context) {
        // Emits a heading, then the first three news as single area items; from the fourth news
        // on, a list header and one horizontal gallery of all remaining news. Example with six
        // news: heading, three singles, list header, gallery of three.
        List<NewsItemListModelView> newsItemListModelViews = new ArrayList<>();

        if (newsSection != null && Utils.isNotEmpty(newsSection.getNewsList())) {
            List<News> newsList = newsSection.getNewsList();
            int size = newsList.size();

            for (int index = 0; index < size; index++) {
                News n = newsList.get(index);
                if (index == 0) {
                    HeadingNewsModelView headingNewsModelView = new HeadingNewsModelView();
                    // The heading text depends on the template. Any other template uses the first
                    // news's tab as the title.
                    if (newsSection.getTemplate().equalsIgnoreCase(TEMPLATE_NEWS_1_1_1_GALLERY_PHOTO)) {
                        headingNewsModelView.setTitle(context.getString(R.string.home_section_title_photo));
                    } else if (newsSection.getTemplate().equalsIgnoreCase(TEMPLATE_NEWS_1_1_1_GALLERY_VIDEO)) {
                        headingNewsModelView.setTitle(context.getString(R.string.home_section_title_hot_video));
                    } else
                        headingNewsModelView.setTitle(n.getTab());
                    headingNewsModelView.setViewType(NewsItemListModelView.TYPE_NEWS_PHOTOVIDEO_AREA_HEADER);
                    newsItemListModelViews.add(headingNewsModelView);
                }

                // The first three indices are single items. The first index of 3 or more takes the
                // rest of the list in one gallery.
                if (index < 3) {
                    NewsModelView modelView = generateNewsModelView(NewsItemListModelView.TYPE_NEWS_PHOTOVIDEO_AREA_SINGLE_ITEM, n);
                    newsItemListModelViews.add(modelView);
                } else {
                    HeadingNewsModelView headingNewsModelView = new HeadingNewsModelView();
                    headingNewsModelView.setTitle(context.getString(R.string.photovideo_area_list_header));
                    headingNewsModelView.setViewType(NewsItemListModelView.TYPE_NEWS_PHOTOVIDEO_AREA_HEADER);
                    newsItemListModelViews.add(headingNewsModelView);

                    // subList(index, size) covers the current news through the last one, so none
                    // is repeated or skipped.
                    HorizontalNewsModelView horizontalNewsModelView = generatePhotoVideosGalleryModelViews(newsList.subList(index, size), context);
                    newsItemListModelViews.add(horizontalNewsModelView);

                    // Moves the index past the end so the loop stops once the gallery has taken
                    // the remaining news; the loop's increment only pushes it further past.
                    index = size + 1;
                }
            }
        }

        return newsItemListModelViews;
    }


    /**
     * Turns a category-list entry into a News for the shared builders. The id string is parsed
     * with Integer.valueOf, so a non-numeric id throws NumberFormatException. No launch type is
     * copied, so the launch type is later worked out from the type alone.
     */
    private static News generateNewsFromNewsCategory(NewsCategory newsCategory, Category cat) {
        News n = new News();
        n.setId(Integer.valueOf(newsCategory.getId()));
        n.setDateUTC(newsCategory.getDateUTC());
        n.setTitle(newsCategory.getTitle());
        n.setType(newsCategory.getType());
        n.setUrl(newsCategory.getUrl());
        n.setTab(newsCategory.getSection());
        // The header's category is attached only when the entry itself has a category; the entry's
        // own category object is not copied.
        if (newsCategory.getCategory() != null)
            n.setCategory(cat);
        n.setImages(newsCategory.getNewsImages());
        return n;
    }

    /**
     * Always starts with a top banner adv, even when there are no headers. Header 0 uses the 1-2-x
     * layout with the category id, which adds a medium adv among its cards; headers 1 and 2 become
     * photo or video galleries; headers after index 2 add nothing.
     */
    public static List<NewsItemListModelView> generateNewsCategory(String categoryId, List<NewsCategoryHeader> headers,
                                                                   Context context, NewsModelView.EnumLaunchNewsType whichHeaderValue) {
        List<NewsItemListModelView> newsItemListModelViews = new ArrayList<>();

        String idAdv = AdvUtils.getAdvUnitId(categoryId, AdvUtils.EnumSourceAdv.NEWS,
                AdvUtils.EnumTypeAdv.BANNER_TOP);

        String size = AdvUtils.getAdvSizeFromEnumType(AdvUtils.EnumTypeAdv.BANNER_TOP);

        NewsItemListModelView advModelView = generateAdv(size, idAdv);
        newsItemListModelViews.add(advModelView);

        if (Utils.isNotEmpty(headers)) {
            for (int counter = 0; counter < headers.size(); counter++) {
                NewsCategoryHeader header = headers.get(counter);
                // Null headers and headers without news are skipped, but they still use up their
                // index, so later headers do not move into the first-header layout.
                if (header != null && Utils.isNotEmpty(header.getNewses())) {

                    List<News> newsCategoryList = new ArrayList<>();
                    for (NewsCategory n : header.getNewses()) {
                        News newCat = generateNewsFromNewsCategory(n, header.getCategory());
                        newsCategoryList.add(newCat);
                    }

                    if (counter == 0) {
                        List<NewsItemListModelView> modelViews = generateNews_1_2_x(newsCategoryList, false, categoryId,
                                context, whichHeaderValue);
                        newsItemListModelViews.addAll(modelViews);
                    } else if (counter <= 2) {
                        // video-photo news
                        NewsModelView.EnumLaunchNewsType launchNewsType = getEnumLaunchTypeByLaunchType(newsCategoryList.get(0).getLaunchType(), newsCategoryList.get(0).getType());
                        // Example: for photo news with category id 123, the format fills the two
                        // slots to give the base URL followed by /archivio/foto/123.
                        String urlSeeMore = ConfigProvider.getBaseUrl().concat("/archivio/%1$s/%2$s");

                        String title = null;
                        String seeMore = null;

                        if (launchNewsType == NewsModelView.EnumLaunchNewsType.PHOTO) {
                            title = context.getString(R.string.home_section_title_photo);
                            seeMore = context.getString(R.string.category_section_photo_seemore);
                            urlSeeMore = String.format(urlSeeMore, "foto", categoryId);
                        } else if (launchNewsType == NewsModelView.EnumLaunchNewsType.VIDEO) {
                            title = context.getString(R.string.home_section_title_video);
                            seeMore = context.getString(R.string.category_section_video_seemore);
                            urlSeeMore = String.format(urlSeeMore, "video", categoryId);
                        }

                        // If the first news is neither photo nor video, no heading is added, but
                        // the gallery is still added below.
                        if (title != null) {
                            HeadingNewsModelView headingNewsModelView = new HeadingNewsModelView();
                            headingNewsModelView.setTitle(title);
                            headingNewsModelView.setSeeMore(seeMore);
                            headingNewsModelView.setUrl(urlSeeMore);
                            headingNewsModelView.setBackgroundColor(ContextCompat.getColor(context, R.color.black_three));
                            headingNewsModelView.setCategoryColor(ContextCompat.getColor(context, R.color.yellow_orange));
                            newsItemListModelViews.add(headingNewsModelView);
                        }

                        HorizontalNewsModelView horizontalNewsModelView = generatePhotoVideosGalleryModelViews(newsCategoryList, context);
                        newsItemListModelViews.add(horizontalNewsModelView);
                    }

                }
            }
        }

        return newsItemListModelViews;
    }

    /**
     * Maps a launch type string to the enum, case-insensitively, with "news" and "Articolo" both
     * giving NEWS. If launchType is non-empty but unrecognized, type is not consulted and the
     * result is GENERIC.
     */
    private static NewsModelView.EnumLaunchNewsType getEnumLaunchTypeByLaunchType(String launchType, String type) {
        NewsModelView.EnumLaunchNewsType enumType = null;

        if (Utils.isNotEmpty(launchType)) {
            if (launchType.equalsIgnoreCase("news")) {
                enumType = NewsModelView.EnumLaunchNewsType.NEWS;
            } else if (launchType.equalsIgnoreCase("generic")) {
                enumType = NewsModelView.EnumLaunchNewsType.GENERIC;
            } else if (launchType.equalsIgnoreCase("foto")) {
                enumType = NewsModelView.EnumLaunchNewsType.PHOTO;
            } else if (launchType.equalsIgnoreCase("Articolo")) {
                enumType = NewsModelView.EnumLaunchNewsType.NEWS;
            } else if (launchType.equalsIgnoreCase("video")) {
                enumType = NewsModelView.EnumLaunchNewsType.VIDEO;
            }
        } else if (Utils.isNotEmpty(type)) {
            if (type.equalsIgnoreCase("news")) {
                enumType = NewsModelView.EnumLaunchNewsType.NEWS;
            } else if (type.equalsIgnoreCase("generic")) {
                enumType = NewsModelView.EnumLaunchNewsType.GENERIC;
            } else if (type.equalsIgnoreCase("foto")) {
                enumType = NewsModelView.EnumLaunchNewsType.PHOTO;
            } else if (type.equalsIgnoreCase("Articolo")) {
                enumType = NewsModelView.EnumLaunchNewsType.NEWS;
            } else if (type.equalsIgnoreCase("video")) {
                enumType = NewsModelView.EnumLaunchNewsType.VIDEO;
            }
        }

        // in default
        if (enumType == null)
            enumType = NewsModelView.EnumLaunchNewsType.GENERIC;

        return enumType;
    }

    /**
     * Never returns null: a null category gives a CategoryModelView with no fields set.
     */
    public static CategoryModelView generateCategoryModelViewFromCategory(Category category) {
        CategoryModelView categoryModelView = new CategoryModelView();
        if (category != null) {
            categoryModelView.setId(category.getId());
            categoryModelView.setIdPath(category.getIdPath());
            categoryModelView.setIdRoot(category.getIdRoot());
            categoryModelView.setLabel(category.getLabel());
            categoryModelView.setLabelPath(category.getPath());
            categoryModelView.setTerm(category.getTerm());
        }
        return categoryModelView;
    }

    /**
     * Returns null, not an empty list, when the header is null or has no news. Otherwise each news
     * becomes a small landscape card; a null or NEWS value for whichHeaderValue leaves the palette
     * at the view's defaults.
     */
    public static List<NewsItemListModelView> generateSmallLandscapeItemNews(NewsCategoryHeader header, NewsModelView.EnumLaunchNewsType whichHeaderValue) {
        List<NewsItemListModelView> modelViews = null;
        if (header != null && Utils.isNotEmpty(header.getNewses())) {
            modelViews = new ArrayList<>();
            List<NewsCategory> newsCategoryList = header.getNewses();
            for (NewsCategory n : newsCategoryList) {
                News singleNews = generateNewsFromNewsCategory(n, header.getCategory());

                NewsModelView newsModelView = generateNewsModelView(NewsItemListModelView.TYPE_NEWS_SMALL_LANDSCAPE, singleNews);
                if (whichHeaderValue != null) {
                    switch (whichHeaderValue) {
                        case GENERIC:
                            // Colours are resolved through the application context because this
                            // method has no Context parameter.
                            newsModelView.setBottomColor(ContextCompat.getColor(BaseApplication.CONTEXT, R.color.white));
                            newsModelView.setTitleColor(ContextCompat.getColor(BaseApplication.CONTEXT, R.color.black));
                            newsModelView.setEnumIconShare(NewsView.EnumIconShare.BLACK);
                            break;
                        case PHOTO:
                        case VIDEO:
                            newsModelView.setBottomColor(ContextCompat.getColor(BaseApplication.CONTEXT, R.color.transparent));
                            newsModelView.setTitleColor(ContextCompat.getColor(BaseApplication.CONTEXT, R.color.white));
                            newsModelView.setEnumIconShare(NewsView.EnumIconShare.WHITE);
                            break;
                    }
                }
                modelViews.add(newsModelView);
            }
        }
        return modelViews;
    }

}
