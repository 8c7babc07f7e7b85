// Stand-in for the host server's base of quota global configs (category "quota").
package org.fenlario.identity;

public class QuotaGlobalConfig {
    public static final String CATEGORY = "quota";
}
