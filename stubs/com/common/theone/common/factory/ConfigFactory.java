// Stand-in for the config SDK (com.common.theone), which no registry serves. Its server can't be had,
// so requestData fetches the config as JSON over HTTP from the URL in the system property
// theone.config.url: {"recommends":{"KEY":{"url":"..."}},"adInfos":{"KEY":"VALUE"}}.
package com.common.theone.common.factory;

import android.os.Handler;
import android.os.Looper;

import com.common.theone.common.admodel.AdConfigRecommends;
import com.common.theone.common.admodel.AdInfoVos;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;

public class ConfigFactory {
    private static final ConfigFactory INSTANCE = new ConfigFactory();

    public static ConfigFactory getInstance() {
        return INSTANCE;
    }

    /** Fetches the config off the main thread and answers on the main thread. */
    public void requestData(final FactoryCallBack callBack) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean success;
                try {
                    JSONObject config = new JSONObject(fetch(System.getProperty("theone.config.url", "")));
                    JSONObject recommends = config.optJSONObject("recommends");
                    if (recommends != null) {
                        for (Iterator<String> keys = recommends.keys(); keys.hasNext(); ) {
                            String key = keys.next();
                            AdConfigRecommends.getInstance().put(key, recommends.getJSONObject(key).optString("url"));
                        }
                    }
                    JSONObject adInfos = config.optJSONObject("adInfos");
                    if (adInfos != null) {
                        for (Iterator<String> keys = adInfos.keys(); keys.hasNext(); ) {
                            String key = keys.next();
                            AdInfoVos.getInstance().put(key, adInfos.getString(key));
                        }
                    }
                    success = true;
                } catch (Exception e) {
                    success = false;
                }
                final boolean answer = success;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (answer) {
                            callBack.onSuccess();
                        } else {
                            callBack.onError();
                        }
                    }
                });
            }
        }).start();
    }

    private static String fetch(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(5000);
        connection.setReadTimeout(5000);
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }
}
