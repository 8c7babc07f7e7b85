// Stand-in for the host server's canonical event facade; the stand-in host has no listeners, so
// fired events are only logged.
package org.fenlario.core.cloudbus;

import org.fenlario.utils.Utils;
import org.fenlario.utils.logging.CLogger;

public class EventFacade {
    private static final CLogger logger = Utils.getLogger(EventFacade.class);

    public void fire(String path, Object data) {
        logger.debug(String.format("event %s fired: %s", path, data));
    }
}
