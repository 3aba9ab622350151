/*
 * Stand-in for the app's servers, in one small program: the API hosts (api.example, pzhd.example, server.example,
 * update.example, photos.example, photo-api.example), the update download, and Qiniu's storage service (zone query
 * on uc.qbox.me, form upload on the up hosts, file download on photos.example; see Qiniu.java).
 * It listens on 127.0.0.1 port 80 (http) and port 443 (https, with the keystore keytool makes at build time) and
 * dispatches by Host header and path; the API answers by the path's last two segments (StubState.java).
 * Every JVM that runs the app reaches it through -Djdk.net.hosts.file=stubs/hosts; no URL in the app changes.
 * Data file: system property stubs.data (default stubs/server/data.json); keystore: stubs.keystore
 * (default target/stubs/stub-tls.p12, password changeit). Run standalone with main(): it serves until killed.
 */
package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.Provider;
import java.security.Security;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StubServer {

    private static final List<String> API_HOSTS = Arrays.asList("api.example", "pzhd.example", "server.example",
            "update.example", "photos.example", "photo-api.example");

    private final StubState state;
    private final Qiniu qiniu;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private HttpServer http;
    private HttpsServer https;

    private StubServer(File dataFile) throws IOException {
        JsonObject data = new JsonParser().parse(new String(Files.readAllBytes(dataFile.toPath()),
                StandardCharsets.UTF_8)).getAsJsonObject();
        qiniu = new Qiniu(data.getAsJsonObject("qiniu"), new File(dataFile.getAbsoluteFile().getParentFile(), "files"));
        state = new StubState(data, qiniu);
    }

    /** Starts the stand-in on 127.0.0.1:80 and :443 with the data file and keystore named by the system properties. */
    public static StubServer start() throws IOException, GeneralSecurityException {
        StubServer server = new StubServer(new File(System.getProperty("stubs.data", "stubs/server/data.json")));
        server.listen(new File(System.getProperty("stubs.keystore", "target/stubs/stub-tls.p12")));
        return server;
    }

    public void stop() {
        if (http != null) {
            http.stop(0);
        }
        if (https != null) {
            https.stop(0);
        }
        executor.shutdownNow();
    }

    /** Stops the plain-HTTP listener (port 80); the TLS one (443) goes on. */
    public void stopCleartext() {
        http.stop(0);
    }

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("stub server listening on 127.0.0.1:80 and 127.0.0.1:443");
        Thread.currentThread().join();
    }

    /** The last SMS code sent to this phone, or null. */
    public String lastSmsCode(String phone) {
        return state.lastSmsCode(phone);
    }

    /** Copies of the photo records (the data file's and those addDataInfo stored), oldest first. */
    public List<JsonObject> records() {
        return state.records();
    }

    /** Copies of the feedback addUserFeedback stored, oldest first. */
    public List<JsonObject> feedback() {
        return state.feedback();
    }

    /** The bytes stored in Qiniu storage under this key, or null. */
    public byte[] storedFile(String key) {
        return qiniu.file(key);
    }

    private void listen(File keystore) throws IOException, GeneralSecurityException {
        SSLContext sslContext = sslContext(keystore);
        HttpHandler handler = new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serve(exchange);
            }
        };
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(sslContext));
        for (HttpServer server : new HttpServer[]{http, https}) {
            server.createContext("/", handler);
            server.setExecutor(executor);
            server.start();
        }
    }

    /**
     * The JDK's TLS fails its first handshake while Conscrypt (put first by Robolectric in the same JVM) is the first
     * security provider: the context and a first engine are made with Conscrypt out of the list, then it goes back.
     */
    private static SSLContext sslContext(File keystore) throws IOException, GeneralSecurityException {
        if (!keystore.isFile()) {
            throw new IOException("no keystore " + keystore.getAbsolutePath() + " (mvn test-compile makes it)");
        }
        Provider[] providers = Security.getProviders();
        int conscryptAt = -1;
        for (int i = 0; i < providers.length; i++) {
            if ("Conscrypt".equals(providers[i].getName())) {
                conscryptAt = i;
                Security.removeProvider("Conscrypt");
            }
        }
        try (InputStream in = new FileInputStream(keystore)) {
            char[] password = "changeit".toCharArray();
            KeyStore keyStore = KeyStore.getInstance("PKCS12");
            keyStore.load(in, password);
            KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keyManagers.init(keyStore, password);
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(keyManagers.getKeyManagers(), null, null);
            context.createSSLEngine();
            return context;
        } finally {
            if (conscryptAt >= 0) {
                Security.insertProviderAt(providers[conscryptAt], conscryptAt + 1);
            }
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        Reply reply;
        String host = String.valueOf(exchange.getRequestHeaders().getFirst("Host")).replaceAll(":\\d+$", "")
                .toLowerCase(Locale.ROOT);
        URI uri = exchange.getRequestURI();
        try {
            byte[] body = readAll(exchange.getRequestBody());
            reply = route(host, uri.getPath(), uri.getRawQuery(), exchange.getRequestHeaders().getFirst("Content-Type"), body);
        } catch (Exception e) {
            e.printStackTrace();
            reply = Reply.json(500, StubState.GSON.toJson(Collections.singletonMap("error", e.toString())));
        }
        System.out.println("stub " + exchange.getRequestMethod() + " " + (exchange instanceof HttpsExchange ? "https://" : "http://")
                + host + uri.getPath() + " -> " + reply.status);
        for (Map.Entry<String, String> header : reply.headers.entrySet()) {
            exchange.getResponseHeaders().set(header.getKey(), header.getValue());
        }
        exchange.getResponseHeaders().set("Content-Type", reply.contentType);
        exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply.body);
        }
    }

    private Reply route(String host, String path, String query, String contentType, byte[] body) throws IOException {
        if (host.equals(Qiniu.UC_HOST)) {
            return qiniu.zone(params(query));
        }
        if (qiniu.isUpHost(host)) {
            return qiniu.upload(contentType, body);
        }
        if (qiniu.isFileUrl(host, path)) {
            return qiniu.download(path, query);
        }
        URI apkUrl = URI.create(state.apkUrl());
        if (host.equals(apkUrl.getHost()) && path.equals(apkUrl.getPath())) {
            File apk = state.apkFile();
            return apk.isFile() ? new Reply(200, "application/vnd.android.package-archive", Files.readAllBytes(apk.toPath()))
                    : Reply.json(404, "{\"error\":\"no apk\"}");
        }
        if (API_HOSTS.contains(host)) {
            String[] segments = path.split("/");
            if (segments.length >= 2) {
                Map<String, String> params = params(query);
                if (contentType != null && contentType.startsWith("application/x-www-form-urlencoded")) {
                    params.putAll(params(new String(body, StandardCharsets.UTF_8)));
                }
                JsonObject d = params.containsKey("d") ? new JsonParser().parse(params.get("d")).getAsJsonObject() : null;
                JsonElement answer = state.call(segments[segments.length - 2] + "/" + segments[segments.length - 1], d);
                if (answer != null) {
                    return Reply.json(200, StubState.GSON.toJson(answer));
                }
            }
        }
        return Reply.json(404, "{\"error\":\"not found\"}");
    }

    /** Name-value pairs of a query string or a url-encoded form. */
    static Map<String, String> params(String encoded) throws IOException {
        Map<String, String> params = new HashMap<>();
        if (encoded != null && !encoded.isEmpty()) {
            for (String pair : encoded.split("&")) {
                int eq = pair.indexOf('=');
                String name = eq < 0 ? pair : pair.substring(0, eq);
                params.put(URLDecoder.decode(name, "UTF-8"), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return params;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** One HTTP answer. */
    static class Reply {
        final int status;
        final String contentType;
        final byte[] body;
        final Map<String, String> headers = new LinkedHashMap<>();

        Reply(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        static Reply json(int status, String json) {
            return new Reply(status, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
        }
    }
}
