/*
 * Holds process-wide static defaults, a Simple XML Persister and a strict-mode flag, that the
 * builder utilities use when no persister or mode is given.
 */
package com.fennelia.jobsmanager.http.simplexml.configuration;

import org.simpleframework.xml.core.Persister;

public class JMSimpleXmlDefaultConfiguration {

    /**
     * Strict by default, so Simple XML rejects elements the target class does not map unless this
     * is set to false.
     */
    private static boolean mStrictMode = true;
    private static Persister mDefaultPersister = new Persister();

    public static void setDefaultPersister(Persister defaultPersister) {
        mDefaultPersister = defaultPersister;
    }

    public static Persister getDefaultPersister() {
        return mDefaultPersister;
    }

    public static boolean isStrictMode() {
        return mStrictMode;
    }

    public static void setStrictMode(boolean strictMode) {
        JMSimpleXmlDefaultConfiguration.mStrictMode = strictMode;
    }
}
