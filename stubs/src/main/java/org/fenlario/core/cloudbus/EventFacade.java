// Stand-in for the host server's canonical event facade; the plug-in only holds it and fires nothing through it.
package org.fenlario.core.cloudbus;

public class EventFacade {
}
