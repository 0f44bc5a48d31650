// Stand-in for the config SDK (com.common.theone), which no registry serves: the recommends of the
// config that ConfigFactory fetched, by key.
package com.common.theone.common.admodel;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AdConfigRecommends {
    private static final AdConfigRecommends INSTANCE = new AdConfigRecommends();
    private final Map<String, String> urls = new ConcurrentHashMap<>();

    public static AdConfigRecommends getInstance() {
        return INSTANCE;
    }

    public void put(String key, String url) {
        urls.put(key, url);
    }

    /** An absent key gives a model whose url is empty. */
    public RecommendModel getRecommendModel(String key) {
        String url = urls.get(key);
        return new RecommendModel(url == null ? "" : url);
    }

    public static class RecommendModel {
        private final String url;

        RecommendModel(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }
    }
}
