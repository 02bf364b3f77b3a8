/*
 * Binds a FormatPeriod after moving a "value" key, when the object has one, to "format". Unlike
 * the competition deserializer, replaceValue reads the value with findValue, which also searches
 * nested objects. Binding errors are not caught here; they propagate to the caller as IOException.
 */
package com.obvara.android.apps.model.network.customdeserializer;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.ObjectCodec;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.obvara.android.apps.model.network.scores.FormatPeriod;

import java.io.IOException;

public class FormatPeriodDeserializer extends JsonDeserializer<FormatPeriod> {

    @Override
    public FormatPeriod deserialize(JsonParser jsonParser, DeserializationContext ctxt) throws IOException {
        ObjectCodec codec = jsonParser.getCodec();
        JsonNode node = codec.readTree(jsonParser);
        if(node.has("value")){replaceValue(node, "value", "format");}
        return codec.treeToValue(node, FormatPeriod.class);
    }

    private void replaceValue(JsonNode node, String oldKey, String newKey){
        ObjectNode objectNode = (ObjectNode)node;
        objectNode.put(newKey, node.findValue(oldKey));
        objectNode.remove(oldKey);
    }
}
