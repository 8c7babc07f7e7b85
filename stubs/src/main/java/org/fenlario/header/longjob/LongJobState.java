// Stand-in for the host server's long job states.
package org.fenlario.header.longjob;

public enum LongJobState {
    Running,
    Succeeded,
    Failed,
    Canceling,
    Canceled
}
