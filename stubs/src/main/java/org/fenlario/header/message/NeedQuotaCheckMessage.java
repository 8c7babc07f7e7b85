// Stand-in for the host server's marker of messages that need a quota check.
package org.fenlario.header.message;

public interface NeedQuotaCheckMessage {
}
