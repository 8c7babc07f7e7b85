// Stand-in for the host server's API message answered by an APIReply instead of an event.
package org.fenlario.header.message;

public abstract class APISyncCallMessage extends APIMessage {
}
