/*
 * Fetches news through network jobs and turns the responses into model views with
 * NewsParserFactory. The results go to a GenericModelManagerCallback. Every request is run on
 * BaseApplication.PRIMARY_JOBS_MANAGER under the inherited mJobsManagerID. loadHomeNews chains a
 * network job and a parse job as a cascade whose steps are looked up by key. The other loaders run
 * a single network job and parse inside its success callback. Non-empty result lists get an
 * ArchiveModelView appended as their last item. The three public archive loaders only choose the
 * network job and then share one private loader.
 */
package com.obvara.android.apps.model.modelmanager;

import android.content.Context;

import com.obvara.android.apps.BaseApplication;
import com.obvara.android.apps.model.NewsParserFactory;
import com.obvara.android.apps.model.modelview.news.ArchiveModelView;
import com.obvara.android.apps.model.modelview.news.HomeNewsModelView;
import com.obvara.android.apps.model.modelview.news.NewsItemListModelView;
import com.obvara.android.apps.model.modelview.news.NewsModelView;
import com.obvara.android.apps.model.network.NetworkProvider;
import com.obvara.android.apps.model.network.category.NewsCategoryHeader;
import com.obvara.android.apps.model.network.news.NewsHeader;
import com.obvara.android.apps.model.network.synchronizer.HomeLiveMatchSynchronizer;
import com.obvara.android.apps.util.Logger;
import com.fennelia.jobsmanager.core.request.INextJobBuilder;
import com.fennelia.jobsmanager.core.request.MultiCascadeJobRequest;
import com.fennelia.jobsmanager.core.request.MultiCascadeJobRequestBuilder;
import com.fennelia.jobsmanager.core.request.SingleJobRequest;
import com.fennelia.jobsmanager.core.request.SingleJobRequestBuilder;
import com.fennelia.jobsmanager.interfaces.IJob;
import com.fennelia.jobsmanager.interfaces.request.IJobExecutionListener;
import com.fennelia.jobsmanager.interfaces.request.IMultiJobExecutionListener;
import com.fennelia.jobsmanager.interfaces.response.IMultiResponse;
import com.fennelia.jobsmanager.interfaces.response.JobExecutionError;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class NewsModelManager extends BaseModelManager {


    public NewsModelManager() {
        super();
    }


    public void loadHomeNews(final GenericModelManagerCallback<HomeNewsModelView> listener, final Context context) {

        // This network step runs first, under the key "keyNetworkJob".
        final IJob<NewsHeader> newsHeaderIJob = NetworkProvider.getInstance().getNewsHome();

        // Picks the second step from the outcome of the network step: a parse job on success, or
        // nothing on error.
        INextJobBuilder<NewsHeader, HomeNewsModelView> homeNewsParserJob = new INextJobBuilder<NewsHeader, HomeNewsModelView>() {
            @Override
            public IJob<HomeNewsModelView> getJobOnSuccess(final NewsHeader result) {
                return new IJob<HomeNewsModelView>() {
                    @Override
                    public HomeNewsModelView execute() throws Throwable {
                        // Parsing runs inside the job rather than in the final callback. The live
                        // match ids found in the parsed model are passed to
                        // HomeLiveMatchSynchronizer before the model is returned.
                        HomeNewsModelView newsModelViews = NewsParserFactory.generateHomeNewsFromNewsHeader(result, context);
                        HomeLiveMatchSynchronizer.addMatchIds(newsModelViews.getMatchLiveIds());
                        return newsModelViews;
                    }
                };
            }

            @Override
            public IJob<HomeNewsModelView> getJobOnError(JobExecutionError jobExecutionError) {
                // The network failure is reported to the caller here. Because null is returned, no
                // parse step runs, and onExecutionFinished only logs the network error without
                // calling the listener again.
                listener.onFail(jobExecutionError.getThrowable());
                return null;
            }
        };

        // The two keys must match the ones read in onExecutionFinished, or getExecutionResult
        // finds no entry.
        final MultiCascadeJobRequest multiCascadeJobRequest = MultiCascadeJobRequestBuilder.startWith("keyNetworkJob", newsHeaderIJob)
                .next("keyBusinessJob", homeNewsParserJob)
                .build(new IMultiJobExecutionListener() {
                    @Override
                    public void onExecutionFinished(IMultiResponse multiResponse) {
                        IMultiResponse.IMultiResponseEntry networkJobResult = multiResponse.getExecutionResult("keyNetworkJob");
                        IMultiResponse.IMultiResponseEntry homeNewsResult = multiResponse.getExecutionResult("keyBusinessJob");


                        if (networkJobResult.isFailed()) {
                            // log the error if the request has failed
                            Logger.d(networkJobResult.getError());
                        }
                        // With no entry for the parse step and a network step that did not fail
                        // (a failure was reported in getJobOnError), the caller receives a success
                        // with a null model, so the callback has to accept null.
                        if (homeNewsResult != null) {
                            // A failed parse is logged and reported to the caller.
                            if (homeNewsResult.isFailed()) {
                                // log the error if the parse has failed
                                Logger.d(homeNewsResult.getError());
                                listener.onFail(homeNewsResult.getError());
                            } else {
                                // The cast is needed because the entry's result is not typed.
                                listener.onSuccess((HomeNewsModelView) homeNewsResult.getResult());
                            }
                        } else if (!networkJobResult.isFailed()) {
                            listener.onSuccess(null);
                        }
                    }

                    @Override
                    public boolean refreshOnContextUpdated() {
                        return false;
                    }
                });

        // Uses the same mJobsManagerID as every other request in this class.
        BaseApplication.PRIMARY_JOBS_MANAGER.execute(mJobsManagerID, multiCascadeJobRequest);
    }

    /**
     * This endpoint returns an array of category headers rather than a single header.
     */
    public void loadNewsCategory(final String categoryId, final Context context, final GenericModelManagerCallback<List<NewsItemListModelView>> listener) {
        final SingleJobRequest singleJobRequest = SingleJobRequestBuilder
                .setJob(NetworkProvider.getInstance().getNewsGlobal(categoryId))
                .build(new IJobExecutionListener<NewsCategoryHeader[]>() {
                    @Override
                    public void onSuccess(NewsCategoryHeader[] results) {
                        List<NewsCategoryHeader> result = null;
                        // A null response array is reported as a success with a null list. The array is
                        // wrapped as a list for the parser.
                        if (results != null) {
                            // Arrays.asList wraps the array without copying it, which is enough
                            // because the parser only reads it.
                            result = Arrays.asList(results);
                            // The category id and context go to the parser with the GENERIC launch
                            // type.
                            List<NewsItemListModelView> models = NewsParserFactory.generateNewsCategory(categoryId, result, context, NewsModelView.EnumLaunchNewsType.GENERIC);
                            // The archive item is added only to a non-empty list. For example, 10
                            // parsed items become 11, with the archive item last. A null or empty
                            // list is passed on unchanged.
                            if (models != null && models.size() > 0) {
                                models.add(new ArchiveModelView());
                            }
                            listener.onSuccess(models);
                        } else {
                            listener.onSuccess(null);
                        }
                    }

                    @Override
                    public void onError(JobExecutionError jobExecutionError) {
                        // This passes the unwrapped throwable, while searchNewses and the photo,
                        // video and archive loaders pass the JobExecutionError itself.
                        listener.onFail(jobExecutionError.getThrowable());
                        Logger.d(jobExecutionError);
                    }

                    @Override
                    public boolean refreshOnContextUpdated() {
                        return false;
                    }
                });
        BaseApplication.PRIMARY_JOBS_MANAGER.execute(mJobsManagerID, singleJobRequest);
    }

    /**
     * rowMin and rowMax are passed unchanged to getNewsByQuery to choose the window of results.
     */
    public void searchNewses(final String query, final int rowMin, final int rowMax, final GenericModelManagerCallback<List<NewsItemListModelView>> listener) {
        final SingleJobRequest singleJobRequest = SingleJobRequestBuilder
                .setJob(NetworkProvider.getInstance().getNewsByQuery(query, rowMin, rowMax))
                .build(new IJobExecutionListener<NewsCategoryHeader>() {
                    @Override
                    public void onSuccess(NewsCategoryHeader result) {

                        // The parser is called even when the result is null. The null check below
                        // only decides whether the archive item is added, so whatever the parser
                        // returns for null reaches the listener.
                        List<NewsItemListModelView> models = NewsParserFactory.generateSmallLandscapeItemNews(result, NewsModelView.EnumLaunchNewsType.GENERIC);
                        if (result != null && models != null && models.size() > 0) {
                            models.add(new ArchiveModelView());
                        }
                        listener.onSuccess(models);
                    }

                    @Override
                    public void onError(JobExecutionError jobExecutionError) {
                        Logger.d(jobExecutionError);
                        // Passes the JobExecutionError object itself to onFail rather than its
                        // throwable.
                        listener.onFail(jobExecutionError);
                    }

                    @Override
                    public boolean refreshOnContextUpdated() {
                        return false;
                    }
                });
        BaseApplication.PRIMARY_JOBS_MANAGER.execute(mJobsManagerID, singleJobRequest);
    }


    /**
     * Items are always built with the PHOTO launch type.
     */
    public void loadArchivePhoto(String categoryId, int rowMin, int rowMax, GenericModelManagerCallback<List<NewsItemListModelView>> listener){
        IJob<NewsCategoryHeader> jobLoadPhotos = NetworkProvider.getInstance().getNewsPhoto(categoryId, rowMin, rowMax);
        loadArchiveNews(jobLoadPhotos, listener, true);
    }

    public void loadArchiveVideo(String categoryId, int rowMin, int rowMax, GenericModelManagerCallback<List<NewsItemListModelView>> listener){
        // Also passes true, so video archive items are built with the PHOTO launch type as well.
        IJob<NewsCategoryHeader> jobLoadPhotos = NetworkProvider.getInstance().getNewsVideo(categoryId, rowMin, rowMax);
        loadArchiveNews(jobLoadPhotos, listener, true);
    }

    /**
     * The caller's flag picks PHOTO or GENERIC for the archive items.
     */
    public void loadArchiveNews(String categoryId, int rowMin, int rowMax, GenericModelManagerCallback<List<NewsItemListModelView>> listener, boolean isPhoto){
        IJob<NewsCategoryHeader> jobLoadPhotos = NetworkProvider.getInstance().getNewsArchive(categoryId, rowMin, rowMax);
        loadArchiveNews(jobLoadPhotos, listener, isPhoto);
    }

    private void loadArchiveNews(IJob<NewsCategoryHeader> networkJob, final GenericModelManagerCallback<List<NewsItemListModelView>> listener, final boolean isPhoto) {
        // The launch type is worked out once and captured by the success callback below.
        final NewsModelView.EnumLaunchNewsType launchNewsType = isPhoto ? NewsModelView.EnumLaunchNewsType.PHOTO : NewsModelView.EnumLaunchNewsType.GENERIC;
        final SingleJobRequest singleJobRequest = SingleJobRequestBuilder
                .setJob(networkJob)
                .build(new IJobExecutionListener<NewsCategoryHeader>() {
                    @Override
                    public void onSuccess(NewsCategoryHeader result) {
                        // This behaves like searchNewses: the parser runs even for a null result,
                        // and the archive item needs a non-null result and a non-empty list.
                        List<NewsItemListModelView> models = NewsParserFactory.generateSmallLandscapeItemNews(result, launchNewsType);
                        if (result != null && models != null && models.size() > 0) {
                            models.add(new ArchiveModelView());
                        }
                        listener.onSuccess(models);
                    }

                    @Override
                    public void onError(JobExecutionError jobExecutionError) {
                        Logger.d(jobExecutionError);
                        listener.onFail(jobExecutionError);
                    }

                    @Override
                    public boolean refreshOnContextUpdated() {
                        return false;
                    }
                });
        BaseApplication.PRIMARY_JOBS_MANAGER.execute(mJobsManagerID, singleJobRequest);
    }


    /**
     * The first page (rowMin 0) is parsed as a full category layout. Later pages are parsed as
     * small landscape items, so rowMin 20 uses generateSmallLandscapeItemNews.
     */
    public void loadPhotoNews(final String categoryId, final int rowMin, final int rowMax, final GenericModelManagerCallback<List<NewsItemListModelView>> listener) {
        final SingleJobRequest singleJobRequest = SingleJobRequestBuilder
                .setJob(NetworkProvider.getInstance().getNewsPhoto(categoryId, rowMin, rowMax))
                .build(new IJobExecutionListener<NewsCategoryHeader>() {
                    @Override
                    public void onSuccess(NewsCategoryHeader results) {
                        List<NewsCategoryHeader> result;
                        List<NewsItemListModelView> models;
                        if (rowMin == 0) {
                            // The single header is wrapped in a one-element list for
                            // generateNewsCategory. A null response becomes a list that holds
                            // null. The parser is given the application-wide context because this
                            // method takes no context of its own.
                            result = new ArrayList<>();
                            result.add(results);
                            models = NewsParserFactory.generateNewsCategory(categoryId, result, BaseApplication.CONTEXT, NewsModelView.EnumLaunchNewsType.PHOTO);
                        } else {
                            models = NewsParserFactory.generateSmallLandscapeItemNews(results, NewsModelView.EnumLaunchNewsType.PHOTO);
                        }

                        // The archive item is added only when the response was non-null and
                        // parsing produced at least one item.
                        if (results != null && models != null && models.size() > 0) {
                            models.add(new ArchiveModelView());
                        }
                        listener.onSuccess(models);
                    }

                    @Override
                    public void onError(JobExecutionError jobExecutionError) {
                        Logger.d(jobExecutionError);
                        listener.onFail(jobExecutionError);
                    }

                    @Override
                    public boolean refreshOnContextUpdated() {
                        return false;
                    }
                });
        BaseApplication.PRIMARY_JOBS_MANAGER.execute(mJobsManagerID, singleJobRequest);
    }


    /**
     * Works like loadPhotoNews but uses the VIDEO launch type for both the first page and later
     * pages.
     */
    public void loadVideoNews(final String categoryId, final int rowMin, final int rowMax, final GenericModelManagerCallback<List<NewsItemListModelView>> listener) {
        final SingleJobRequest singleJobRequest = SingleJobRequestBuilder
                .setJob(NetworkProvider.getInstance().getNewsVideo(categoryId, rowMin, rowMax))
                .build(new IJobExecutionListener<NewsCategoryHeader>() {
                    @Override
                    public void onSuccess(NewsCategoryHeader results) {
                        List<NewsCategoryHeader> result;
                        List<NewsItemListModelView> models;
                        if (rowMin == 0) {
                            result = new ArrayList<>();
                            result.add(results);
                            // As in loadPhotoNews, the first page wraps the single header, and the
                            // parser is given the application-wide context.
                            models = NewsParserFactory.generateNewsCategory(categoryId, result, BaseApplication.CONTEXT, NewsModelView.EnumLaunchNewsType.VIDEO);
                        } else {
                            models = NewsParserFactory.generateSmallLandscapeItemNews(results, NewsModelView.EnumLaunchNewsType.VIDEO);
                        }
                        if (results != null && models != null && models.size() > 0) {
                            models.add(new ArchiveModelView());
                        }
                        listener.onSuccess(models);
                    }

                    @Override
                    public void onError(JobExecutionError jobExecutionError) {
                        Logger.d(jobExecutionError);
                        listener.onFail(jobExecutionError);
                    }

                    @Override
                    public boolean refreshOnContextUpdated() {
                        return false;
                    }
                });
        BaseApplication.PRIMARY_JOBS_MANAGER.execute(mJobsManagerID, singleJobRequest);
    }





}
