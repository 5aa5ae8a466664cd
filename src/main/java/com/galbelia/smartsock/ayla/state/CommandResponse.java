package com.galbelia.smartsock.ayla.state;

/**
 * The APP_CMD_RESPONSE the sock writes after a command: which command ("cmd") and when ("ts", epoch
 * seconds).
 */
public final class CommandResponse {
    public String cmd;
    public long ts;
}
