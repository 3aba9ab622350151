package com.talnoza.hecapp;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.time.Duration;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;

import static org.robolectric.Shadows.shadowOf;

/** Test helper: answers fixed JSON on 127.0.0.1:80 by path (stubs/hosts points the app's hosts here). */
public class TestServer implements AutoCloseable {
    private final HttpServer server;
    public final Map<String, String> answers = new ConcurrentHashMap<>();
    public final Map<String, String> lastParamD = new ConcurrentHashMap<>();

    public TestServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            String form = exchange.getRequestURI().getRawQuery();
            if ("POST".equals(exchange.getRequestMethod())) {
                form = read(exchange.getRequestBody());
            }
            if (form != null) {
                for (String pair : form.split("&")) {
                    if (pair.startsWith("d=")) {
                        lastParamD.put(path, URLDecoder.decode(pair.substring(2), "UTF-8"));
                    }
                }
            }
            String answer = answers.get(path);
            byte[] body = (answer == null ? "not found" : answer).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(answer == null ? 404 : 200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        return bytes.toString("UTF-8");
    }

    /**
     * Runs the main looper, its clock going along with real time, until the condition holds (network and worker
     * threads deliver to it; posted and delayed tasks such as ButterKnife's click debounce run on the way).
     */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        do {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        } while (!condition.call());
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
