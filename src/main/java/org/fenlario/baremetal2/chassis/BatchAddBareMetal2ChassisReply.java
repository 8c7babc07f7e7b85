/*
 * Holds the per-chassis outcomes of a batch add. The list starts empty rather than null, and on
 * success the long job serializes it as the job result.
 */
package org.fenlario.baremetal2.chassis;

import java.util.ArrayList;
import java.util.List;

import org.fenlario.header.message.MessageReply;
import org.fenlario.header.message.NoJsonSchema;

public class BatchAddBareMetal2ChassisReply extends MessageReply {
    @NoJsonSchema
    private List<AddBareMetal2ChassisResult> results = new ArrayList<>();

    public List<AddBareMetal2ChassisResult> getResults() {
        return results;
    }

    public void setResults(List<AddBareMetal2ChassisResult> results) {
        this.results = results;
    }
}
