/*
 * Launches the app once against the stub server and checks that start-up filled ConfigProvider and
 * MenuProvider, then stored the menu timestamp. Labels from the provider and from the stub file
 * are each joined into one string, so a single comparison checks both their order and their count.
 */
package com.obvara.android.apps;

import com.obvara.android.apps.model.network.menu.MenuItem;
import com.obvara.android.apps.model.provider.ConfigProvider;
import com.obvara.android.apps.model.provider.MenuProvider;
import com.obvara.android.apps.util.CsStoreManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The start-up chain: config, then the menu (from the network, or from files/menu.json while the
 * config's menu timestamp is unchanged), then auto-login.
 */
@RunWith(RobolectricTestRunner.class)
public class StartupTest {

    @Rule
    public final TestSupport.Server mServer = new TestSupport.Server();

    @Test
    public void startFillsConfigAndMenuFromTheServerAndCachesTheMenu() throws Exception {
        TestSupport.launch(false);

        assertNotNull(ConfigProvider.getConfig());
        assertEquals(3, ConfigProvider.getNewsPagingValue());
        // Only the path end is checked, as the host is the stub server's.
        assertTrue(ConfigProvider.getUrlNewsHome().endsWith("/api/home"));
        // Every entry is compared here, hidden ones included, while the side menu lists only the
        // visible ones.
        assertEquals(menuLabels(new File("stubs/server/data/menu.json")), labels());
        // The cache may be written after the launch returns, so it is polled; it is done once the
        // stored timestamp equals the config's.
        TestSupport.waitUntil("the menu cached with its timestamp",
                () -> CsStoreManager.getMenuTimestamp() == ConfigProvider.getMenuTimestamp());
    }

    /**
     * Each label is followed by '|', so entries A and B give "A|B|".
     */
    private static String labels() {
        StringBuilder labels = new StringBuilder();
        for (MenuItem item : MenuProvider.getMenu().getMenuItems()) {
            labels.append(item.getLabel()).append('|');
        }
        return labels.toString();
    }

    private static String menuLabels(File file) throws Exception {
        StringBuilder labels = new StringBuilder();
        for (com.fasterxml.jackson.databind.JsonNode item : new com.fasterxml.jackson.databind.ObjectMapper()
                .readTree(file).get("menu").get("entrylist")) {
            labels.append(item.get("label").asText()).append('|');
        }
        return labels.toString();
    }
}
