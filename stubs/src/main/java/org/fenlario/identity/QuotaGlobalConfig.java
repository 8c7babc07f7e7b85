// Stand-in for the host server's base of quota global configs.
package org.fenlario.identity;

public class QuotaGlobalConfig {
}
