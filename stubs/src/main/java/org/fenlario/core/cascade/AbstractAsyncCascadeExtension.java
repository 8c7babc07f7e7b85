// Stand-in for the host server's base of asynchronous cascade extensions.
package org.fenlario.core.cascade;

public abstract class AbstractAsyncCascadeExtension extends AbstractCascadeExtension {
}
