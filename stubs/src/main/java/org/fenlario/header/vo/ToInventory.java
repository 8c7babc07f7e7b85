// Stand-in for the host server's VO-to-inventory conversion: the inventory that maps the VO's class builds it.
package org.fenlario.header.vo;

import org.fenlario.header.search.InventoryRegistry;

public interface ToInventory {
    @SuppressWarnings("unchecked")
    default <T> T toInventory() {
        return (T) InventoryRegistry.valueOf(this);
    }
}
