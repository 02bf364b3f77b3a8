/*
 * Loads one match's detail by competition and match ID through a job on the shared jobs manager.
 * The response is converted by LiveMatchDetailParser and given to the callback. Failures go to
 * onFail together with a log entry. destroy() in the base class cancels the job.
 */
package com.obvara.android.apps.model.modelmanager;

import com.obvara.android.apps.BaseApplication;
import com.obvara.android.apps.model.LiveMatchDetailParser;
import com.obvara.android.apps.model.modelview.MatchDetailModelView;
import com.obvara.android.apps.model.network.NetworkProvider;
import com.obvara.android.apps.model.network.scores.MatchDetailHeader;
import com.obvara.android.apps.util.Logger;
import com.fennelia.jobsmanager.core.request.SingleJobRequest;
import com.fennelia.jobsmanager.core.request.SingleJobRequestBuilder;
import com.fennelia.jobsmanager.interfaces.request.IJobExecutionListener;
import com.fennelia.jobsmanager.interfaces.response.JobExecutionError;

public class MatchModelManager extends BaseModelManager {

    /**
     * The callback is called once, either with the parsed detail or with the job error.
     */
    public void loadMatchData(String competitionId, String matchId, final GenericModelManagerCallback<MatchDetailModelView> callback) {
        SingleJobRequest request = SingleJobRequestBuilder.setJob(NetworkProvider.getInstance().getMatchDetail(competitionId, matchId)).build(new IJobExecutionListener<MatchDetailHeader>() {
            @Override
            public void onSuccess(MatchDetailHeader response) {
                callback.onSuccess(LiveMatchDetailParser.getLiveMatchDetail(response));
            }

            @Override
            public void onError(JobExecutionError error) {
                // The callback runs before the log here, but the caller receives the same result
                // either way.
                callback.onFail(error);
                Logger.d(error);
            }

            @Override
            public boolean refreshOnContextUpdated() {
                return false;
            }
        });
        // Tagged with the instance ID, so destroy() can cancel it.
        BaseApplication.PRIMARY_JOBS_MANAGER.execute(mJobsManagerID, request);
    }
}
