// Stand-in for the host server's marker of objects that carry the thread context of the thread that made them.
package org.fenlario.header;

public interface HasThreadContext {
}
