package com.obvara.android.apps.model.network.factory;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.ObjectCodec;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads a value that the server sends either as a JSON array or as a single element. An array
 * gives one element per entry, a single object or scalar gives a one-element list, and "" gives
 * an empty list. Subclasses fix the element type so that JsonDeserialize can name them.
 */
public abstract class OptionalArrayDeserializer<T> extends JsonDeserializer<List<T>> {

    private final Class<T> elementClass;

    protected OptionalArrayDeserializer(Class<T> elementClass) {
        this.elementClass = elementClass;
    }

    @Override
    public List<T> deserialize(JsonParser jsonParser, DeserializationContext ctxt) throws IOException {
        ObjectCodec codec = jsonParser.getCodec();
        JsonNode node = codec.readTree(jsonParser);
        List<T> resultList = new ArrayList<>();

        // treeToValue binds each element with the annotations of T itself.
        if (node.isArray()) {
            for (JsonNode item : node) {
                resultList.add(codec.treeToValue(item, elementClass));
            }
        } else if (!(node.isTextual() && node.asText().isEmpty())) {
            resultList.add(codec.treeToValue(node, elementClass));
        }

        return resultList;
    }
}
