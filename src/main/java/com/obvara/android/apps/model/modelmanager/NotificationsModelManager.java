/*
 * Builds the sport and competition/team lists used for notification settings from the configured
 * topics. Each entry is marked active when CsStoreManager holds a subscription value stored under
 * the topic's ARN. That stored value is both the active flag and the subscription ARN that
 * unsubscribing needs. Subscribing and unsubscribing go through SNSManager with callbacks, and on
 * success the stored value is saved or removed before the caller's listener is told.
 * findTeamByOptaId searches a freshly built team list.
 */
package com.obvara.android.apps.model.modelmanager;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.obvara.android.apps.model.modelview.NotificationsCompetitionModelView;
import com.obvara.android.apps.model.modelview.NotificationsSportModelView;
import com.obvara.android.apps.model.modelview.NotificationsTeamModelView;
import com.obvara.android.apps.model.network.NetworkProvider;
import com.obvara.android.apps.model.network.config.Team;
import com.obvara.android.apps.model.network.config.TopicNews;
import com.obvara.android.apps.model.network.config.TopicTeam;
import com.obvara.android.apps.model.provider.ConfigProvider;
import com.obvara.android.apps.model.provider.SNSManager;
import com.obvara.android.apps.util.CsStoreManager;
import com.obvara.android.apps.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class NotificationsModelManager extends BaseModelManager {

    /**
     * SNSManager instance fetched once in the constructor and used for all subscribe and
     * unsubscribe calls.
     */
    private SNSManager mSnsManager;

    public NotificationsModelManager() {
        mSnsManager = SNSManager.getInstance();
    }

    /**
     * Missing configuration gives an empty list rather than null.
     */
    public ArrayList<NotificationsSportModelView> loadSports(){

        List<TopicNews> topicSports = ConfigProvider.getTopicSports();

        ArrayList<NotificationsSportModelView> sports = new ArrayList<>();

        if(topicSports != null) {
            for (TopicNews topic : topicSports) {
                NotificationsSportModelView sport = new NotificationsSportModelView();
                sport.setSportName(topic.getName());
                sport.setIdNews(topic.getIdCategory());
                sport.setAwsArn(topic.getAwsArn());
                // The lookup is keyed by the topic's ARN, the same key storeNotificationSport
                // writes.
                String sAwsSubscription = CsStoreManager.getSubscriptionNotification(topic.getAwsArn());
                // Active whenever a non-empty subscription is stored. The same value is kept on
                // the view so it can be passed back when unsubscribing.
                sport.setNotificationActive(Utils.isNotEmpty(sAwsSubscription));
                sport.setAwsSubscriptionArn(sAwsSubscription);
                sports.add(sport);
            }
        }
        return sports;
    }

    /**
     * Method that asks the config provider for a Team By it's OPTA id if any exists
     * @param optaId the id of the team in OPTA service
     * @return a NotificationsTeamModelView if found, null if not
     */
    @Nullable
    public NotificationsTeamModelView findTeamByOptaId( @NonNull String optaId) {
        // Rebuilds the whole team list on every call, which includes reading the stored
        // subscription of every team.
        final List<NotificationsCompetitionModelView> competitions = loadTeams();
        for(NotificationsCompetitionModelView competition: competitions) {
            for (NotificationsTeamModelView teamModelView : competition.getTeamList()) {
                // The ids match with or without a leading "t". Input "123" matches "123" or
                // "t123", and input "t123" matches "t123" or "123". The first match, in
                // competition order and then team order, is returned.
                if (optaId.equals(teamModelView.getIdOpta()) ||
                        ("t" + optaId).equals(teamModelView.getIdOpta()) ||
                        optaId.equals("t" + teamModelView.getIdOpta())) {
                    return teamModelView;
                }
            }
        }
        return null;
    }

    public ArrayList<NotificationsCompetitionModelView> loadTeams(){

        List<TopicTeam> topicTeams = ConfigProvider.getTopicTeams();
        ArrayList<NotificationsCompetitionModelView> competitions = new ArrayList<>();

        if(topicTeams != null) {
            for (TopicTeam topic : topicTeams) {
                NotificationsCompetitionModelView competition = new NotificationsCompetitionModelView();
                // The category id comes from the competition id, not from a category field.
                competition.setCategoryId(topic.getIdCompetition());
                competition.setCategoryName(topic.getCompetition());
                ArrayList<NotificationsTeamModelView> teams = new ArrayList<>();
                if(topic.getTeams() != null) {
                    for (Team team : topic.getTeams()) {
                        NotificationsTeamModelView tempTeam = new NotificationsTeamModelView();
                        tempTeam.setIdNews(team.getIdCategory());
                        tempTeam.setTeamName(team.getName());
                        tempTeam.setAwsArn(team.getAwsArn());
                        tempTeam.setIdOpta(team.getIdOpta());
                        // The small logo URL is built from the team's OPTA id.
                        tempTeam.setTeamImg(NetworkProvider.getUrlLogoTeamSmall(team.getIdOpta()));
                        String sAwsSubscription = CsStoreManager.getSubscriptionNotification(team.getAwsArn());
                        tempTeam.setNotificationActive(Utils.isNotEmpty(sAwsSubscription));
                        tempTeam.setAwsSubscriptionArn(sAwsSubscription);
                        teams.add(tempTeam);
                    }
                    // The team list is set only when the configuration provides teams for the
                    // competition.
                    competition.setTeamList(teams);
                }
                competitions.add(competition);
            }
        }
        return competitions;
    }

    /**
     * A null subscription removes the stored entry, so loadSports then reports the sport as
     * inactive.
     */
    public void storeNotificationSport(String sportArn, @Nullable String subscriptionArn){
        if(subscriptionArn != null){
            CsStoreManager.setSubscriptionNotification(sportArn, subscriptionArn);
        } else {
            CsStoreManager.removeSubscriptionNotification(sportArn);
        }
    }

    /**
     * Same rule as for sports, and it uses the same store, keyed by the team's ARN.
     */
    public void storeNotificationTeam(String teamArn, @Nullable String teamSubscription){
        if(teamSubscription != null){
            CsStoreManager.setSubscriptionNotification(teamArn, teamSubscription);
        } else {
            CsStoreManager.removeSubscriptionNotification(teamArn);
        }
    }


    /**
     * On success the subscription is stored under the ARN reported by the callback before the
     * listener is told, so a reload inside onSuccess already shows the sport as active. On error
     * nothing is stored.
     */
    public void subscribeSport(final String sportArn, final GenericModelManagerCallback<String> listener){
        mSnsManager.addSubscriptionAsync(sportArn, new SNSManager.SubscriptionCallback(){
            @Override
            public void onSubscribed(String arnTopic, final String awsSubscription) {
                storeNotificationSport(arnTopic, awsSubscription);
                listener.onSuccess(awsSubscription);
            }

            @Override
            public void onSubscriptionError(String arnTopic, final Throwable throwable) {
                listener.onFail(throwable);
            }
        });
    }

    /**
     * Same order as subscribeSport: store first, then notify the listener. On error nothing is
     * stored.
     */
    public void subscribeTeam(final String teamArn, final GenericModelManagerCallback<String> listener){
        mSnsManager.addSubscriptionAsync(teamArn, new SNSManager.SubscriptionCallback(){
            @Override
            public void onSubscribed(String arnTopic, final String awsSubscription) {
                storeNotificationTeam(arnTopic, awsSubscription);
                listener.onSuccess(awsSubscription);
            }

            @Override
            public void onSubscriptionError(String arnTopic, final Throwable throwable) {
                listener.onFail(throwable);
            }
        });
    }

    /**
     * The subscription ARN is the value stored earlier, for example the one loadSports puts on the
     * view. Success clears the stored entry and then calls the listener with null. An error leaves
     * the stored entry in place.
     */
    public void unSubscribeSport(String sportArn, String subscriptionArn, final GenericModelManagerCallback<Void> listener){
        mSnsManager.removeSubscriptionAsync(sportArn, subscriptionArn, new SNSManager.UnsubscriptionCallback() {
            @Override
            public void onUnsubscribed(String arnTopic) {
                storeNotificationSport(arnTopic, null);
                listener.onSuccess(null);
            }

            @Override
            public void onSubscriptionError(String arnTopic, Throwable throwable) {
                listener.onFail(throwable);
            }
        });
    }

    /**
     * Same flow as unSubscribeSport, using the team store method.
     */
    public void unSubscribeTeam(String teamArn, String subscriptionArn, final GenericModelManagerCallback<Void> listener){
        mSnsManager.removeSubscriptionAsync(teamArn, subscriptionArn, new SNSManager.UnsubscriptionCallback() {
            @Override
            public void onUnsubscribed(String arnTopic) {
                storeNotificationTeam(arnTopic, null);
                listener.onSuccess(null);
            }

            @Override
            public void onSubscriptionError(String arnTopic, Throwable throwable) {
                listener.onFail(throwable);
            }
        });
    }

}
