// Stand-in for the host server's account types.
package org.fenlario.header.identity;

public enum AccountType {
    SystemAdmin,
    Normal
}
