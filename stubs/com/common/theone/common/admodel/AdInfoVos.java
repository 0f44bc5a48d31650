// Stand-in for the config SDK (com.common.theone), which no registry serves: the ad infos of the
// config that ConfigFactory fetched, by key.
package com.common.theone.common.admodel;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AdInfoVos {
    private static final AdInfoVos INSTANCE = new AdInfoVos();
    private final Map<String, String> values = new ConcurrentHashMap<>();

    public static AdInfoVos getInstance() {
        return INSTANCE;
    }

    public void put(String key, String value) {
        values.put(key, value);
    }

    /** An absent key gives the default. */
    public String getAdInfoValue(String key, String defaultValue) {
        String value = values.get(key);
        return value == null ? defaultValue : value;
    }
}
