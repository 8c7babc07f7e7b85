// Stand-in for the host server's VM error codes.
package org.fenlario.header.vm;

public enum VmErrors {
    NOT_IN_CORRECT_STATE
}
