package com.obvara.android.apps.model.eventbus;

import com.obvara.android.apps.util.SectionMatcher;

/**
 * This class represent the link section event bus model
 */
public class LinkSectionEvent {
    private SectionMatcher mSectionMatcher;

    /**
     * Keeps the given SectionMatcher as is, null included, for subscribers to read.
     */
    public LinkSectionEvent(SectionMatcher sectionMatcher) {
        mSectionMatcher = sectionMatcher;
    }

    public SectionMatcher getSectionMatcher() {
        return mSectionMatcher;
    }
}
