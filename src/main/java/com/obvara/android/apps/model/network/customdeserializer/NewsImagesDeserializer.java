/*
 * Binds a NewsImages object from JSON and returns null instead of failing when the value is not an
 * object or when binding throws. The whole value is read into a tree first, so the parser moves
 * past it either way, and binding errors are only logged.
 */
package com.obvara.android.apps.model.network.customdeserializer;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.ObjectCodec;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.obvara.android.apps.model.network.news.NewsImages;
import com.obvara.android.apps.util.Logger;

import java.io.IOException;

public class NewsImagesDeserializer extends JsonDeserializer<NewsImages> {

    @Override
    public NewsImages deserialize(JsonParser jsonParser, DeserializationContext ctxt) throws IOException {
        ObjectCodec codec = jsonParser.getCodec();
        JsonNode node = codec.readTree(jsonParser);

        return deserializeNode(node, codec);
    }

    private NewsImages deserializeNode(JsonNode node, ObjectCodec codec){
        // Only object nodes are bound; any other shape, such as an array or a string, yields null.
        if(!(node instanceof ObjectNode)){
            return null;
        }
        NewsImages newsImages = null;
        try {
            newsImages = codec.treeToValue(node, NewsImages.class);
        } catch (JsonProcessingException e) {
            Logger.d(e);
        }
        return newsImages;
    }

}
