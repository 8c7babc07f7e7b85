// Stand-in for the host server's base of services.
package org.fenlario.header;

public abstract class AbstractService implements Service {
}
