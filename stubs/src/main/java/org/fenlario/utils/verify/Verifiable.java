// Stand-in for the host server's marker of objects that ParamValidator checks.
package org.fenlario.utils.verify;

public interface Verifiable {
}
