package com.fennorix.base.net;

import com.fennorix.platform.resource.Assets;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * HTTP client of the statistics server: posts the reports and asks the server for its time.
 */
public final class StatsClient {

    /** Posts the parameters form-encoded to the URL and hands the server's answer to the callback (0 answered, 1 failed). */
    public static void post(String url, HashMap<String, String> params, StatsCallback callback) {
        try {
            StringBuilder body = new StringBuilder();
            for (Map.Entry<String, String> param : params.entrySet()) {
                if (body.length() > 0) {
                    body.append('&');
                }
                body.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(param.getValue(), "UTF-8"));
            }

            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = connection.getOutputStream();
            out.write(body.toString().getBytes("UTF-8"));
            out.close();
            String answer = read(connection);

            if (callback != null) {
                callback.onResult(0, answer);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onResult(1, null);
            }
        }
    }

    /** The statistics server's time in milliseconds (its answer to a plain request on the configured URL), 0 if it cannot be had. */
    public static long getServerTime() {
        try {
            InputStream is = Assets.open("configs/", "statistics.config.xml");
            Properties p = new Properties();
            p.load(is);
            is.close();

            HttpURLConnection connection = (HttpURLConnection) new URL(p.getProperty("URL")).openConnection();
            return Long.parseLong(read(connection).trim());
        }
        catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    private static String read(HttpURLConnection connection) throws Exception {
        InputStream in = connection.getInputStream();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int n;
        while ((n = in.read(buffer)) > 0) {
            bytes.write(buffer, 0, n);
        }
        in.close();
        connection.disconnect();
        return bytes.toString("UTF-8");
    }
}
