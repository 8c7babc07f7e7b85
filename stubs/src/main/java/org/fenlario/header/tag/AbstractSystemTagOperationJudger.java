// Stand-in for the host server's judger of tag operations: throws to refuse one.
package org.fenlario.header.tag;

public abstract class AbstractSystemTagOperationJudger {
    public void tagPreCreated(SystemTagInventory tag) {
    }

    public void tagPreUpdated(SystemTagInventory old, SystemTagInventory newTag) {
    }

    public void tagPreDeleted(SystemTagInventory tag) {
    }
}
