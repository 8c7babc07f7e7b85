// Stand-in for the host server's request to add an image.
package org.fenlario.header.image;

import org.fenlario.header.message.APICreateMessage;

public class APIAddImageMsg extends APICreateMessage {
    private String name;
    private String description;
    private String url;
    private String mediaType;
    private String guestOsType;
    private String architecture;
    private String platform;
    private String format;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getMediaType() {
        return mediaType;
    }

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    public String getGuestOsType() {
        return guestOsType;
    }

    public String getArchitecture() {
        return architecture;
    }

    public void setArchitecture(String architecture) {
        this.architecture = architecture;
    }

    public String getPlatform() {
        return platform;
    }

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }
}
