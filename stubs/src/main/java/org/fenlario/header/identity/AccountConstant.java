// Stand-in for the host server's account constants: the one admin account of the stand-in.
package org.fenlario.header.identity;

public class AccountConstant {
    public static final String INITIAL_SYSTEM_ADMIN_UUID = "8b0d4d1a0f3c4bd6a3f2a4c3e1d9b7a5";

    public static boolean isAdminPermission(String accountUuid) {
        return INITIAL_SYSTEM_ADMIN_UUID.equals(accountUuid);
    }
}
