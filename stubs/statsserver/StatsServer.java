// Stand-in for the game's statistics and ranking server: records every request and answers with its own time.
package statsserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class StatsServer implements HttpHandler {
    /** Each request received: "path" and the query/form parameters. */
    public final BlockingQueue<Map<String, String>> received = new LinkedBlockingQueue<Map<String, String>>();
    /** The time the server answers with; 0 means its own clock. */
    public volatile long time;
    private HttpServer server;

    public static StatsServer start(int port) throws IOException {
        StatsServer stats = new StatsServer();
        stats.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        stats.server.createContext("/", stats);
        stats.server.start();
        return stats;
    }

    public void stop() {
        server.stop(0);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        InputStream in = exchange.getRequestBody();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int n;
        while ((n = in.read(buffer)) > 0) {
            body.write(buffer, 0, n);
        }
        Map<String, String> request = new LinkedHashMap<String, String>();
        request.put("path", exchange.getRequestURI().getPath());
        decode(exchange.getRequestURI().getRawQuery(), request);
        decode(body.toString("UTF-8"), request);
        System.out.println("stats server: " + exchange.getRequestMethod() + " " + request);
        received.add(request);

        byte[] answer = String.valueOf(time != 0 ? time : System.currentTimeMillis()).getBytes("UTF-8");
        exchange.sendResponseHeaders(200, answer.length);
        OutputStream out = exchange.getResponseBody();
        out.write(answer);
        out.close();
    }

    private static void decode(String text, Map<String, String> into) throws IOException {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            into.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    /** Usage: StatsServer [port], default 18765 (the port configs/statistics.config.xml names). */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18765;
        start(port);
        System.out.println("stats server listening on 127.0.0.1:" + port);
    }
}
