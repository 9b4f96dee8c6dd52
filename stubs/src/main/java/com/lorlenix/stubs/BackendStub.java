package com.lorlenix.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Scanner;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the SDK's backend: an HTTP server on this machine that prints each request.
 * /login is a sign-in stand-in (a uid fixed by channel and token, a fresh session token),
 * /notify is billing and answers every order unpaid, /report keeps the test reports.
 */
public class BackendStub {
    /** The test reports received, each as "type data". */
    public static final List<String> REPORTS = new CopyOnWriteArrayList<>();

    public static void main(String[] args) throws IOException {
        HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
        System.out.println("backend stand-in on port " + server.getAddress().getPort());
    }

    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/login", exchange -> {
            String body = read(exchange);
            String token = field(body, "token");
            if (token.isEmpty()) {
                reply(exchange, "{\"status\":\"error\",\"msg\":\"token is empty\"}");
                return;
            }
            String uid = UUID.nameUUIDFromBytes((field(body, "channelName") + "|" + token)
                    .getBytes(StandardCharsets.UTF_8)).toString().substring(0, 8);
            reply(exchange, "{\"status\":\"ok\",\"data\":{\"uid\":\"" + uid + "\",\"token\":\""
                    + UUID.randomUUID() + "\"}}");
        });
        server.createContext("/notify", exchange -> {
            read(exchange);
            reply(exchange, "{\"status\":\"unpaid\"}");
        });
        server.createContext("/report", exchange -> {
            String body = read(exchange);
            REPORTS.add(field(body, "type") + " " + field(body, "data").replace("\\\"", "\""));
            reply(exchange, "{\"status\":\"ok\"}");
        });
        server.start();
        return server;
    }

    private static String read(HttpExchange exchange) {
        Scanner in = new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A");
        String body = in.hasNext() ? in.next() : "";
        System.out.println(exchange.getRequestURI() + " " + body);
        return body;
    }

    private static String field(String json, String name) {
        Matcher m = Pattern.compile("\"" + name + "\":\"((?:[^\"\\\\]|\\\\.)*)\"").matcher(json);
        return m.find() ? m.group(1) : "";
    }

    public static void reply(HttpExchange exchange, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
