// Stand-in for the host server's marker of objects that an asynchronous failure can be reported to
// (completions, messages, flow triggers, task chains).
package org.fenlario.header.core;

public interface AsyncBackup {
}
