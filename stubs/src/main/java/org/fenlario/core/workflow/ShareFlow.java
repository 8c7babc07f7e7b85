// Stand-in for the host server's ShareFlow as the core package names it; same as the header one.
package org.fenlario.core.workflow;

public abstract class ShareFlow extends org.fenlario.header.core.workflow.ShareFlow {
}
