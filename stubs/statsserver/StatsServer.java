// Stand-in for the game's statistics and ranking server: records every request, keeps each player's best score per
// game and score name, answers an upload with the player's rank, the view with the ordered tables, a plain GET
// (StatsClient.getServerTime) with its clock and a tag with nothing.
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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class StatsServer implements HttpHandler {
    /** Each request received: "path" and the query/form parameters. */
    public final BlockingQueue<Map<String, String>> received = new LinkedBlockingQueue<Map<String, String>>();
    /** Per game, per score name: each player's (UUID's) name and best score. */
    private final Map<String, Map<String, Map<String, Object[]>>> scores = new HashMap<String, Map<String, Map<String, Object[]>>>();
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

        String answer = "";
        if (request.get("path").equals("/ranking/upload")) {
            answer = upload(request);
        } else if (request.get("path").equals("/ranking/view")) {
            answer = view(request.get("Game"), request.get("UUID"));
            exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=UTF-8");
        } else if (exchange.getRequestMethod().equals("GET")) {
            answer = String.valueOf(System.currentTimeMillis());
        }
        byte[] bytes = answer.getBytes("UTF-8");
        exchange.sendResponseHeaders(200, bytes.length == 0 ? -1 : bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    /** Keeps the player's best score under the game and score name; answers the player's rank there (1 the best). */
    private synchronized String upload(Map<String, String> request) {
        Map<String, Object[]> table = scores.computeIfAbsent(request.get("Game"), k -> new TreeMap<String, Map<String, Object[]>>())
                .computeIfAbsent(request.get("scoreName"), k -> new HashMap<String, Object[]>());
        int score = Integer.parseInt(request.get("score"));
        Object[] best = table.get(request.get("UUID"));
        if (best == null || (Integer) best[1] < score) {
            table.put(request.get("UUID"), best = new Object[] { request.get("playerName"), score });
        }
        return String.valueOf(rank(table, best));
    }

    private static int rank(Map<String, Object[]> table, Object[] entry) {
        int rank = 1;
        for (Object[] other : table.values()) {
            rank += (Integer) other[1] > (Integer) entry[1] ? 1 : 0;
        }
        return rank;
    }

    /** The game's tables, one a score name: its name, then a "rank name score" line a player from the best down. */
    private synchronized String view(String gameKey, String uuid) {
        StringBuilder page = new StringBuilder();
        for (Map.Entry<String, Map<String, Object[]>> table : scores.getOrDefault(gameKey, new TreeMap<String, Map<String, Object[]>>()).entrySet()) {
            page.append(table.getKey()).append('\n');
            List<Map.Entry<String, Object[]>> rows = new ArrayList<Map.Entry<String, Object[]>>(table.getValue().entrySet());
            rows.sort((a, b) -> (Integer) b.getValue()[1] - (Integer) a.getValue()[1]);
            for (Map.Entry<String, Object[]> row : rows) {
                page.append(rank(table.getValue(), row.getValue())).append(' ').append(row.getValue()[0]).append(' ')
                        .append(row.getValue()[1]).append(row.getKey().equals(uuid) ? " *\n" : "\n");
            }
        }
        return page.toString();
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
