// Stand-in for the host server's query message: conditions written "field=value" (also "!=", "?=" for a comma list, "=null").
package org.fenlario.header.query;

import java.util.ArrayList;
import java.util.List;

import org.fenlario.header.message.APIMessage;

public abstract class APIQueryMessage extends APIMessage {
    private List<String> conditions = new ArrayList<>();
    private Integer limit;
    private Integer start;
    private boolean count;

    public List<String> getConditions() {
        return conditions;
    }

    public void setConditions(List<String> conditions) {
        this.conditions = conditions;
    }

    public Integer getLimit() {
        return limit;
    }

    public Integer getStart() {
        return start;
    }

    public boolean isCount() {
        return count;
    }
}
