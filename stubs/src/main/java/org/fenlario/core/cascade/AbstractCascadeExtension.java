// Stand-in for the host server's base of cascade extensions.
package org.fenlario.core.cascade;

public abstract class AbstractCascadeExtension implements CascadeExtensionPoint {
}
