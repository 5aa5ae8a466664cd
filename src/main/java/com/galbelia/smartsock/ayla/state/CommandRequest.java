package com.galbelia.smartsock.ayla.state;

/**
 * The APP_CMD_REQUEST body {"cmd", "arg", "ts"} (ts in epoch seconds).
 */
public final class CommandRequest {
    public final String cmd;
    public final Object arg;
    public final long ts;

    public CommandRequest(String cmd, Object arg, long ts) {
        this.cmd = cmd;
        this.arg = arg;
        this.ts = ts;
    }
}
