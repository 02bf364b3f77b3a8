/*
 * Reads a JSON value into a list of competitions and accepts either an array or a single object.
 * Each element is bound through CompetitionDeserializer.deserializeNode, which renames key
 * variants before binding. Elements that fail to bind come back as null and are dropped, so the
 * result is never null but may be empty.
 */
package com.obvara.android.apps.model.network.customdeserializer;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.ObjectCodec;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.JsonNode;
import com.obvara.android.apps.model.network.scores.Competition;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class CompetitionArrayDeserializer extends JsonDeserializer<List<Competition>> {

    @Override
    public List<Competition> deserialize(JsonParser jsonParser, DeserializationContext ctxt) throws IOException {
        CompetitionDeserializer deserializer = new CompetitionDeserializer();
        ObjectCodec codec = jsonParser.getCodec();
        JsonNode node = codec.readTree(jsonParser);
        List<Competition> resultList = new ArrayList<>();

        // A non-array value, such as a lone object, becomes a one-item list instead of being
        // rejected.
        if(node.isArray()){
            for(JsonNode jsonNode : node){
                Competition result = deserializer.deserializeNode(jsonNode,codec);
                if(result != null){
                    resultList.add(result);
                }
            }
        }else{
            Competition result = deserializer.deserializeNode(node,codec);
            if(result != null){
                resultList.add(result);
            }
        }

        return resultList;
    }


}
