/*
 * Binds a JSON object to a Competition after normalising key names. The misspelled and short id
 * and name keys are moved onto competition_id and competition_name, then the codec binds the
 * edited tree. deserializeNode is shared with the array deserializer; it mutates the node it is
 * given and returns null when binding fails.
 */
package com.obvara.android.apps.model.network.customdeserializer;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.ObjectCodec;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.obvara.android.apps.model.network.scores.Competition;
import com.obvara.android.apps.util.Logger;

import java.io.IOException;

public class CompetitionDeserializer extends JsonDeserializer<Competition> {

    @Override
    public Competition deserialize(JsonParser jsonParser, DeserializationContext ctxt) throws IOException {
        ObjectCodec codec = jsonParser.getCodec();
        JsonNode node = codec.readTree(jsonParser);
        return deserializeNode(node, codec);
    }

    /**
     * The cast means a non-object node (array or scalar) throws ClassCastException; the value is
     * copied to the new key before the old key is removed.
     */
    private void replaceValue(JsonNode node, String oldKey, String newKey){
        ObjectNode objectNode = (ObjectNode)node;
        objectNode.put(newKey, node.get(oldKey));
        objectNode.remove(oldKey);
    }

    public Competition deserializeNode(JsonNode node, ObjectCodec codec){
        Competition result = null;

        if(node.has("competion_id")){
            replaceValue(node, "competion_id", "competition_id");
        }
        // This runs after the misspelled-key step, so when both "competion_id" and "id" are
        // present, the value of "id" wins; names follow the same order.
        if(node.has("id")){
            replaceValue(node, "id", "competition_id");
        }
        if(node.has("competion_name")){
            replaceValue(node, "competion_name", "competition_name");
        }
        if(node.has("name")){
            replaceValue(node, "name", "competition_name");
        }

        // Binding errors are logged and swallowed, so callers get null instead of an exception.
        try {
            result = codec.treeToValue(node, Competition.class);
        } catch (JsonProcessingException e) {
            Logger.d(e);
        }
        return result;
    }

}
