// Stand-in for the host server's answer to APIAddImageMsg.
package org.fenlario.header.image;

import org.fenlario.header.message.APIEvent;

public class APIAddImageEvent extends APIEvent {
    private ImageInventory inventory;

    public APIAddImageEvent() {
    }

    public APIAddImageEvent(String apiId) {
        super(apiId);
    }

    public ImageInventory getInventory() {
        return inventory;
    }

    public void setInventory(ImageInventory inventory) {
        this.inventory = inventory;
    }
}
