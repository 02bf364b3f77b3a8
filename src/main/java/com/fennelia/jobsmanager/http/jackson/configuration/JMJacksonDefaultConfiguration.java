/*
 * Holds a process-wide ObjectMapper that the Jackson helpers use when no mapper is passed.
 * Replacing it affects only later lookups, because jobs that are already constructed keep the
 * mapper they captured.
 */
package com.fennelia.jobsmanager.http.jackson.configuration;

import com.fasterxml.jackson.databind.ObjectMapper;

public class JMJacksonDefaultConfiguration {

    private static ObjectMapper defaultObjectMapper = new ObjectMapper();

    public static void setDefaultObjectMapper(ObjectMapper mapper) {
        defaultObjectMapper = mapper;
    }

    public static ObjectMapper getDefaultObjectMapper() {
        return defaultObjectMapper;
    }
}
