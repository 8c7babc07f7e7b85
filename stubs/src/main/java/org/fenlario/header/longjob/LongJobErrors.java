// Stand-in for the host server's long job error codes.
package org.fenlario.header.longjob;

public enum LongJobErrors {
    NOT_SUPPORTED,
    NO_JOB_FOR_NAME
}
