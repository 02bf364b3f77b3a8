package com.obvara.android.apps.model.network.news;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * An RSS entry of a news ("items"). Nothing reads its content, so all keys are ignored.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class NewsRss {
}
