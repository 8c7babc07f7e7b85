// Stand-in for the host server's cascade extension: a node of the resource graph. getEdgeNames()
// names the parent resources whose actions reach it; createActionForChildResource() makes the
// action handed down to its own children (null: none).
package org.fenlario.core.cascade;

import java.util.List;

import org.fenlario.header.core.Completion;

public interface CascadeExtensionPoint {
    void asyncCascade(CascadeAction action, Completion completion);

    List<String> getEdgeNames();

    String getCascadeResourceName();

    CascadeAction createActionForChildResource(CascadeAction action);
}
