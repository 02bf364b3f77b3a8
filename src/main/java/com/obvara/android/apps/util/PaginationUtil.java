/*
 * Converts a page index into an archive item range of fixed size.
 */
package com.obvara.android.apps.util;

import com.obvara.android.apps.model.provider.ConfigProvider;

public class PaginationUtil {

    /**
     * Read once at class load; with size 20, index 2 gives min 40, max 60 and count 20.
     */
    private static int ARCHIVE_PAGES_SIZE = ConfigProvider.getNewsPagingValue();

    public static int getMinArchive(int index) {
        return index * ARCHIVE_PAGES_SIZE;
    }

    public static int getMaxArchive(int index) {
        return getMinArchive(index) + ARCHIVE_PAGES_SIZE;
    }

    public static int getCountArchive(int index) {
        return ARCHIVE_PAGES_SIZE;
    }

}
