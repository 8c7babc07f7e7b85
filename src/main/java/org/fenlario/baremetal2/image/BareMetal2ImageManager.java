/*
 * Empty interface that BareMetal2ImageManagerImpl implements; it declares no methods of its own.
 */
package org.fenlario.baremetal2.image;

public interface BareMetal2ImageManager {
}
