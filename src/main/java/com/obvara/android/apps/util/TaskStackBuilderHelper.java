/*
 * Builds the Android back stack and the final Intent for a screen opened from a push notification.
 * A static map picks an IntentStackCreator by push type; each creator is either the
 * HomeIntentCreator root or a decorator wrapping another creator. assemble walks the chain from
 * the innermost creator outward, so the Home Intent is added first and the push's own screen last,
 * while getIntent returns only the outermost creator's Intent. A null model, or a type with no map
 * entry, falls back to a chain holding only Home.
 */
package com.obvara.android.apps.util;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.TaskStackBuilder;

import com.obvara.android.apps.model.modelview.PushNotificationModelView;
import com.obvara.android.apps.presenter.ExternalPresenterManager;
import com.obvara.android.apps.view.expectedlineups.ExpectedLineupsActivity;
import com.obvara.android.apps.view.home.HomeActivity;
import com.obvara.android.apps.view.match.MatchActivity;
import com.obvara.android.apps.view.media.GalleryDetailActivity;
import com.obvara.android.apps.view.newsdetail.NewsDetailActivity;
import com.obvara.android.apps.view.scores.ScoresActivity;
import com.obvara.android.apps.view.video.VideoDetailActivity;

import java.util.HashMap;

/**
 * Helper class used to build the back stack of the Activity to be open when a push is received
 */

public class TaskStackBuilderHelper {

    //Force the creation of a back stack
    private static HashMap<PushNotificationModelView.Type, IntentStackCreator> intentCreatorHashMap = new HashMap<PushNotificationModelView.Type, IntentStackCreator>(){{
        // Filled by an instance initializer of an anonymous HashMap subclass when the class loads;
        // the same creator instances serve every call, which works because they keep no state
        // besides the creator they wrap.
        put(PushNotificationModelView.Type.FORMAZIONI,new LineupIntentCreator(new HomeIntentCreator()));
        // MATCH is the only three-deep chain: assemble adds Home, then Scores, then Match, so
        // going back from the match screen reaches scores before home.
        put(PushNotificationModelView.Type.MATCH,new MatchIntentCreator(new ScoresIntentCreator(new HomeIntentCreator())));
        put(PushNotificationModelView.Type.NEWS,new NewsIntentCreator(new HomeIntentCreator()));
        put(PushNotificationModelView.Type.VIDEO,new VideoIntentCreator(new HomeIntentCreator()));
        put(PushNotificationModelView.Type.FOTO,new PhotoGalleryIntentCreator(new HomeIntentCreator()));
        // UNDEFINED maps to a bare Home chain; findIntentStackCreator also uses this key when the
        // model is null.
        put(PushNotificationModelView.Type.UNDEFINED,new HomeIntentCreator());
    }};


    /**
     * Returns a builder holding the whole chain of Intents, root first; nothing is started here,
     * so the caller decides how to launch or wrap it.
     */
    public static TaskStackBuilder buildActivitiesStack(Context context,PushNotificationModelView pushNotificationModelView) {
        IntentStackCreator intentStackCreator = findIntentStackCreator(pushNotificationModelView);

        return intentStackCreator.assemble(context,TaskStackBuilder.create(context),pushNotificationModelView);
    }



    /**
     * Gives only the last Intent of the chain, the one for the screen the push targets, without
     * its parents; for NEWS that is the NewsDetailActivity Intent alone.
     */
    public static Intent getFinalIntentFor(Context applicationContext, PushNotificationModelView modelView) {
        IntentStackCreator intentStackCreator = findIntentStackCreator(modelView);
        return intentStackCreator.getIntent(applicationContext,modelView);
    }

    private static IntentStackCreator findIntentStackCreator(PushNotificationModelView pushNotificationModelView) {
        // A null model is looked up as UNDEFINED; HashMap.get returns null for a type with no
        // entry, which is handled below.
        IntentStackCreator intentStackCreator = intentCreatorHashMap.get(pushNotificationModelView!= null ? pushNotificationModelView.getType() : PushNotificationModelView.Type.UNDEFINED);

        if(intentStackCreator == null) {
            // Falls back to a new HomeIntentCreator, so callers never get null and an unmapped
            // push type still opens the home screen.
            intentStackCreator = getDefaultCreator();
        }
        return intentStackCreator;
    }

    private static IntentStackCreator getDefaultCreator() {
        return new HomeIntentCreator();
    }

    //Interfaces
    private interface IntentStackCreator {

        /**
         * Appends this creator's parents and then its own Intent to the given builder, returning
         * the builder.
         */
        TaskStackBuilder assemble(Context context,TaskStackBuilder taskStackBuilder, PushNotificationModelView pushNotificationModelView);
        /**
         * Builds only this creator's own Intent; the decorators read fields of the model here, so
         * they need it non-null.
         */
        Intent getIntent(Context applicationContext, PushNotificationModelView pushNotificationModelView);
    }

    //Decorator for all but HomeActivity
    private static abstract class IntentStackCreatorDecorator implements IntentStackCreator {

        /**
         * The next creator toward the root; its Intents go below this one's in the stack.
         */
        protected IntentStackCreator intentCreator;

        protected IntentStackCreatorDecorator(IntentStackCreator intentCreator) {
            this.intentCreator = intentCreator;
        }

        @Override
        public final TaskStackBuilder assemble(Context context,TaskStackBuilder taskStackBuilder, PushNotificationModelView pushNotificationModelView) {
            // The wrapped chain must add its Intents first because TaskStackBuilder keeps
            // insertion order; swapping these two steps would put the target screen beneath its
            // parents. getIntent runs here separately from getFinalIntentFor, so each of the two
            // calls makes its own ExternalPresenterManager call.
            taskStackBuilder = intentCreator.assemble(context,taskStackBuilder,pushNotificationModelView);
            return taskStackBuilder.addNextIntent(getIntent(context,pushNotificationModelView));
        }
    }

    //HomeActivity is always the root of the stack
    private static class HomeIntentCreator implements IntentStackCreator {

        @Override
        public TaskStackBuilder assemble(Context context,TaskStackBuilder taskStackBuilder, PushNotificationModelView pushNotificationModelView) {
            // As the root it adds nothing before itself and ignores the model.
            return taskStackBuilder.addNextIntent(getIntent(context,pushNotificationModelView));
        }

        @Override
        public Intent getIntent(Context context, PushNotificationModelView pushNotificationModelView) {
            Intent intent = new Intent(context, HomeActivity.class);
            // Every Intent built in these chains sets NO_ANIMATION, so the stacked screens open
            // without transitions.
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

            return intent;
        }
    }


    //Concrete decorators
    private static class PhotoGalleryIntentCreator extends IntentStackCreatorDecorator {

        public PhotoGalleryIntentCreator(IntentStackCreator intentCreator) {
            super(intentCreator);
        }

        @Override
        public Intent getIntent(Context context, PushNotificationModelView pushNotificationModelView) {
            Intent intent = new Intent(context, GalleryDetailActivity.class);

            // The value from ExternalPresenterManager travels under the "presenterId" extra; the
            // gallery presenter gets only the push id, with the other two arguments null.
            intent.putExtra("presenterId",ExternalPresenterManager.createGalleryDetailPresenter(pushNotificationModelView.getId(),null,null));

            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

            return intent;
        }



    }

    private static class VideoIntentCreator extends IntentStackCreatorDecorator {

        protected VideoIntentCreator(IntentStackCreator intentCreator) {
            super(intentCreator);
        }

        @Override
        public Intent getIntent(Context context, PushNotificationModelView pushNotificationModelView) {
            Intent intent = new Intent(context, VideoDetailActivity.class);

            // Same "presenterId" extra, with a presenter built from the push id alone.
            intent.putExtra("presenterId",ExternalPresenterManager.createVideoDetailPresenter(pushNotificationModelView.getId()));

            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

            return intent;
        }
    }

    private static class NewsIntentCreator extends IntentStackCreatorDecorator {

        protected NewsIntentCreator(IntentStackCreator intentCreator) {
            super(intentCreator);
        }

        @Override
        public Intent getIntent(Context context, PushNotificationModelView pushNotificationModelView) {
            Intent intent = new Intent(context, NewsDetailActivity.class);

            // The news presenter gets the push id and three null arguments.
            intent.putExtra("presenterId",ExternalPresenterManager.createNewsDetailPresenter(pushNotificationModelView.getId(),null,null,null));

            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

            return intent;

        }
    }

    private static class MatchIntentCreator extends IntentStackCreatorDecorator {

        protected MatchIntentCreator(IntentStackCreator intentCreator) {
            super(intentCreator);
        }

        @Override
        public Intent getIntent(Context context, PushNotificationModelView pushNotificationModelView) {
            Intent intent = new Intent(context, MatchActivity.class);

            // Passes the push id and season id, followed by two empty strings and two nulls.
            intent.putExtra("presenterId",ExternalPresenterManager.createMatchPresenter(pushNotificationModelView.getId(), pushNotificationModelView.getSeasonId(), "", "", null, null));

            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

            return intent;
        }
    }

    private static class ScoresIntentCreator extends IntentStackCreatorDecorator {

        protected ScoresIntentCreator(IntentStackCreator intentCreator) {
            super(intentCreator);
        }

        @Override
        public Intent getIntent(Context context, PushNotificationModelView pushNotificationModelView) {
            Intent intent = new Intent(context, ScoresActivity.class);

            // Ignores the model: the scores screen, used only as the parent of a match, gets a
            // presenter built for menu navigation.
            intent.putExtra("presenterId",ExternalPresenterManager.createScoresPresenterFromMenu());

            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

            return intent;
        }
    }

    private static class LineupIntentCreator extends IntentStackCreatorDecorator {

        protected LineupIntentCreator(IntentStackCreator intentCreator) {
            super(intentCreator);
        }

        @Override
        public Intent getIntent(Context context, PushNotificationModelView pushNotificationModelView) {
            Intent intent = new Intent(context, ExpectedLineupsActivity.class);
            // Lineups take no presenter extra; the competition id and push title go in directly as
            // the category and its label.
            intent.putExtra(ExpectedLineupsActivity.EXTRA_CATEGORY, pushNotificationModelView.getCompetitionId());
            intent.putExtra(ExpectedLineupsActivity.EXTRA_CATEGORY_LABEL, pushNotificationModelView.getTitle());
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            return intent;
        }
    }
}
