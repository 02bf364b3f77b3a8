package stubs.host;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obvara.android.apps.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import stubs.contentserver.ContentServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Stand-in for the device that hosts the app: not a test. It starts the content server stand-in,
 * then does what Android does for a user who opens the app twice: it starts the application and
 * the manifest's launcher activity, follows every activity the app starts, and for each screen
 * reached prints the activity and its visible text and saves a screenshot under target/screens.
 * Run it with the start command of the README.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost {

    private static final long SETTLE_MILLIS = 3000;
    private static final int MAX_SCREENS = 8;

    private final Application mApplication = RuntimeEnvironment.getApplication();
    private final File mScreens = new File("target/screens");
    private int mShots;

    @Test
    public void run() throws Exception {
        mScreens.mkdirs();
        ContentServer server = ContentServer.start(mApplication.getString(R.string.config));
        try {
            System.out.println("== first start");
            launch();
            System.out.println("== later start");
            launch();
        } finally {
            server.stop();
        }
    }

    /**
     * Starts the launcher activity and follows the activities the app starts from there.
     */
    private void launch() throws Exception {
        Intent intent = mApplication.getPackageManager().getLaunchIntentForPackage(mApplication.getPackageName());
        Activity activity = null;
        for (int screen = 0; screen < MAX_SCREENS && intent != null; screen++) {
            Class<? extends Activity> activityClass = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            activity = Robolectric.buildActivity(activityClass, intent).setup().get();
            intent = settle();
            report(activity);
        }
    }

    /**
     * Runs the main looper while the app's background jobs answer, until the app starts another
     * activity or nothing has happened for a while; returns the started activity's intent, or null.
     */
    private Intent settle() throws InterruptedException {
        long end = System.currentTimeMillis() + SETTLE_MILLIS;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(mApplication).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                return next;
            }
            Thread.sleep(50);
        }
        return null;
    }

    private void report(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        System.out.println("-- " + activity.getClass().getName());
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        for (String text : texts) {
            System.out.println("   " + text);
        }
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File file = new File(mScreens, String.format("%02d-%s.png", ++mShots, activity.getClass().getSimpleName()));
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("   screenshot " + file.getPath());
        }
    }

    private static void collectTexts(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }
}
