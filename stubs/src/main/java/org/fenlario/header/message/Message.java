// Stand-in for the host server's message base: every message has an id, a target service id and headers.
package org.fenlario.header.message;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.fenlario.core.Platform;
import org.fenlario.header.core.AsyncBackup;

public abstract class Message implements Serializable, AsyncBackup {
    private String id = Platform.getUuid();
    private String serviceId;
    private Map<String, Object> headers = new HashMap<>();

    protected static String uuid() {
        return Platform.getUuid();
    }

    public String getId() {
        return id;
    }

    public String getServiceId() {
        return serviceId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public Map<String, Object> getHeaders() {
        return headers;
    }

    public void setHeaders(Map<String, Object> headers) {
        this.headers = headers;
    }

    public String getMessageName() {
        return getClass().getName();
    }
}
