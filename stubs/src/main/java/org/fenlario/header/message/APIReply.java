// Stand-in for the host server's reply to an API call message.
package org.fenlario.header.message;

public class APIReply extends MessageReply {
}
