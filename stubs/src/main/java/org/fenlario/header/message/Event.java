// Stand-in for the host server's event base: events are published on the bus.
package org.fenlario.header.message;

public abstract class Event extends Message {
}
