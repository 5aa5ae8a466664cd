package com.galbelia.smartsock.ayla.state;

import java.util.Map;

/**
 * The SETTINGS_CMD body {"settings", "ts"} (ts in epoch seconds).
 */
public final class SettingsRequest {
    public final Map<String, Object> settings;
    public final long ts;

    public SettingsRequest(Map<String, Object> settings, long ts) {
        this.settings = settings;
        this.ts = ts;
    }
}
