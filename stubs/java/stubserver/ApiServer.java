package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

/**
 * Stand-in for the app's server: a small HTTP server on 127.0.0.1 that answers each api/ path the app
 * calls with JSON built from the request and its own state (one user). Its address is the setting
 * api.base.url, as the app's. Replies are {code: 1, msg, data}; a refusal has another code.
 */
public class ApiServer {
    private static final Map<String, Function<JSONObject, Object>> ROUTES = new HashMap<>();
    private static HttpServer server;
    /** Every request received, newest last: its path and, for an api path, its body. */
    public static final List<JSONObject> received = new ArrayList<>();
    /** Ad reports and event logs that were sent. */
    static final List<JSONObject> logs = new ArrayList<>();
    /** The one user: id, nickname, face, nowGold, populationNum, totalScore, bindWechat. */
    public static final JSONObject user = new JSONObject();

    static {
        user.put("id", "10001");
        user.put("nickname", "guest10001");
        user.put("face", "");
        user.put("nowGold", 5000);
        user.put("populationNum", 10);
        user.put("totalScore", 0);
        user.put("bindWechat", 0);
        Function<JSONObject, Object> log = request -> {
            JSONObject entry = new JSONObject(request);
            entry.put("id", logs.size() + 1);
            logs.add(entry);
            return entry;
        };
        route("v6.ad/addLog", log);
        route("v6.ad_prohibit_user_log/addLog", log);
        route("v6.event_tracking_log/addLog", log);
        route("v6.User/wxLogin", request -> {
            user.put("bindWechat", 1);
            user.put("nickname", request.getString("nickname"));
            user.put("face", request.getString("face"));
            JSONObject bindUserInfo = new JSONObject();
            bindUserInfo.put("nickName", user.getString("nickname"));
            bindUserInfo.put("face", user.getString("face"));
            JSONObject data = new JSONObject();
            data.put("status", 1);
            data.put("bindUserInfo", bindUserInfo);
            return data;
        });
        route("v6.cai_ge/getJf", request -> {
            user.put("totalScore", user.getIntValue("totalScore") + request.getIntValue("score"));
            JSONObject data = new JSONObject();
            data.put("totalScore", user.getIntValue("totalScore"));
            return data;
        });
        GuideRoutes.register();
        PuzzleRoutes.register();
        CashRoutes.register();
        GuessRoutes.register();
        MainRoutes.register();
        ChatRoutes.register();
        CityRoutes.register();
    }

    static void route(String path, Function<JSONObject, Object> answer) {
        ROUTES.put(path, answer);
    }

    /** Starts the server once, at the port of api.base.url. */
    public static synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        URI uri = URI.create(System.getProperty("api.base.url", "http://127.0.0.1:18089/"));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", uri.getPort()), 0);
        server.createContext("/", ApiServer::handle);
        server.start();
    }

    /** The address at which this server hands out a file of stubs/files. */
    static String fileUrl(String name) {
        return System.getProperty("api.base.url", "http://127.0.0.1:18089/") + "files/" + name;
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        if (path.startsWith("files/")) {
            Path file = Paths.get("stubs", path).normalize();
            boolean found = file.startsWith(Paths.get("stubs", "files")) && Files.isRegularFile(file);
            synchronized (ApiServer.class) {
                received.add(new JSONObject().fluentPut("path", path));
            }
            exchange.sendResponseHeaders(found ? 200 : 404, found ? Files.size(file) : -1);
            try (OutputStream out = exchange.getResponseBody()) {
                if (found) {
                    Files.copy(file, out);
                }
            }
            return;
        }
        String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        JSONObject request = text.isEmpty() ? new JSONObject() : JSON.parseObject(text);
        // A path shared by two games is told apart by the request's "game".
        Function<JSONObject, Object> route = ROUTES.getOrDefault(path + "#" + request.getString("game"), ROUTES.get(path));
        byte[] reply;
        int status = 200;
        synchronized (ApiServer.class) {
            JSONObject seen = new JSONObject();
            seen.put("path", path);
            seen.put("body", request);
            received.add(seen);
            if (route == null) {
                status = 404;
                reply = new byte[0];
            } else {
                Object data = route.apply(request);
                reply = JSON.toJSONString(ok(data)).getBytes(StandardCharsets.UTF_8);
            }
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, reply.length == 0 ? -1 : reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
    }

    private static JSONObject ok(Object data) {
        JSONObject reply = new JSONObject();
        reply.put("code", 1);
        reply.put("msg", "ok");
        if (data instanceof TopLevel) {
            reply.putAll((TopLevel) data);
        } else {
            reply.put("data", data);
        }
        return reply;
    }

    /**
     * Values that sit beside code and msg instead of under data (the chat lists); a code and msg of its
     * own replace the success's.
     */
    static final class TopLevel extends JSONObject {
    }

    /** A reply with another code than success, and its message. */
    static TopLevel refusal(int code, String msg) {
        TopLevel reply = new TopLevel();
        reply.put("code", code);
        reply.put("msg", msg);
        return reply;
    }

    public static void main(String[] args) throws IOException {
        start();
        System.out.println("Server stand-in listening at " + System.getProperty("api.base.url", "http://127.0.0.1:18089/"));
    }
}
