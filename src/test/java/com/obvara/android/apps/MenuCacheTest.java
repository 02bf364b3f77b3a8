package com.obvara.android.apps;

import com.obvara.android.apps.model.provider.ConfigProvider;
import com.obvara.android.apps.model.provider.MenuProvider;
import com.obvara.android.apps.util.CsStoreManager;
import com.obvara.android.apps.view.home.HomeActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * A later start reads the menu from files/menu.json while the config's menu timestamp is
 * unchanged, and downloads it again once the server's menu is newer or the file can't be read.
 */
@RunWith(RobolectricTestRunner.class)
public class MenuCacheTest {

    @Rule
    public final TestSupport.Server mServer = new TestSupport.Server();

    @Test
    public void laterStartReadsTheMenuFromDiskWhileItsTimestampIsUnchanged() throws Exception {
        HomeActivity home = (HomeActivity) TestSupport.launch(false);
        TestSupport.waitUntil("the menu cached", () -> CsStoreManager.getMenuTimestamp() > 0);
        File cached = new File(home.getFilesDir(), "menu.json");
        String json = new String(Files.readAllBytes(cached.toPath()), StandardCharsets.UTF_8);
        String first = MenuProvider.getMenu().getMenuItems().get(0).getLabel();
        Files.write(cached.toPath(), json.replace("\"" + first + "\"", "\"Cached\"").getBytes(StandardCharsets.UTF_8));

        TestSupport.launch(false);
        assertEquals("Cached", MenuProvider.getMenu().getMenuItems().get(0).getLabel());

        // a newer menu on the server is downloaded again
        CsStoreManager.saveMenuTimestamp(ConfigProvider.getMenuTimestamp() - 1);
        TestSupport.launch(false);
        assertEquals(first, MenuProvider.getMenu().getMenuItems().get(0).getLabel());

        // a cached menu that can't be read, as after a write cut short, is downloaded again
        Files.write(cached.toPath(), "{\"menu\":{".getBytes(StandardCharsets.UTF_8));
        assertTrue(TestSupport.launch(false) instanceof HomeActivity);
        assertTrue(new String(Files.readAllBytes(cached.toPath()), StandardCharsets.UTF_8).contains("\"" + first + "\""));
    }

}
