/*
 * Stand-in for Qiniu's object storage as the Qiniu Android SDK 7.3.15 uses it: upload tokens in Qiniu's format
 * (AK:urlsafeBase64(HMAC-SHA1(SK, encodedPolicy)):encodedPolicy) signed with this stand-in's own keys from the data
 * file, the zone query (GET https://uc.qbox.me/v2/query?ak=..&bucket=.., answered in the shape the SDK's ZoneInfo
 * parses, pointing at the up hosts of the data file, plain http as the SDK's default useHttps=false), the form
 * upload (multipart POST with token, key, file, crc32; checks the token's signature and deadline and the crc32,
 * keeps the file in memory, answers {"key","hash"} with an X-Reqid header; no key means the hash is the key) and
 * the file download (fileBaseUrl + key). The data file's sample images (stubs/server/files/) are stored at start.
 * Video frames (`?vframe/jpg/offset/N`, Qiniu's frame API) are cut with JCodec from MP4/H.264 files; where JCodec
 * makes no frame (another format, a file too short), a placeholder JPEG (a play sign on grey) is served instead.
 * Not served: the chunked upload (mkblk/bput/mkfile) the SDK uses for files over 4 MB.
 */
package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.jcodec.api.FrameGrab;
import org.jcodec.common.io.ByteBufferSeekableByteChannel;
import org.jcodec.common.model.Picture;
import org.jcodec.scale.AWTUtil;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

class Qiniu {

    static final String UC_HOST = "uc.qbox.me";
    private static final int BLOCK = 4 * 1024 * 1024;
    private static final Pattern PART_NAME = Pattern.compile("[; ]name=\"([^\"]*)\"");
    private static final Pattern FRAME = Pattern.compile("vframe/jpg/offset/([0-9.]+)");

    private final String accessKey;
    private final String secretKey;
    private final String bucket;
    private final List<String> upHosts = new ArrayList<>();
    private final URI fileBaseUrl;
    private final long tokenSeconds;
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();

    Qiniu(JsonObject conf, File samples) throws IOException {
        accessKey = conf.get("accessKey").getAsString();
        secretKey = conf.get("secretKey").getAsString();
        bucket = conf.get("bucket").getAsString();
        for (JsonElement host : conf.getAsJsonArray("upHosts")) {
            upHosts.add(host.getAsString());
        }
        fileBaseUrl = URI.create(conf.get("fileBaseUrl").getAsString());
        tokenSeconds = conf.get("tokenSeconds").getAsLong();
        File[] sampleFiles = samples.listFiles();
        if (sampleFiles != null) {
            for (File file : sampleFiles) {
                files.put(file.getName(), Files.readAllBytes(file.toPath()));
            }
        }
    }

    /** A fresh upload token for the bucket, valid for tokenSeconds. */
    String uploadToken() {
        JsonObject policy = new JsonObject();
        policy.addProperty("scope", bucket);
        policy.addProperty("deadline", System.currentTimeMillis() / 1000 + tokenSeconds);
        String encodedPolicy = base64(StubState.GSON.toJson(policy).getBytes(StandardCharsets.UTF_8));
        return accessKey + ":" + sign(encodedPolicy) + ":" + encodedPolicy;
    }

    String urlOf(String key) {
        return fileBaseUrl + key;
    }

    boolean has(String key) {
        return files.containsKey(key);
    }

    byte[] file(String key) {
        byte[] bytes = files.get(key);
        return bytes == null ? null : bytes.clone();
    }

    boolean isUpHost(String host) {
        return upHosts.contains(host);
    }

    boolean isFileUrl(String host, String path) {
        return host.equals(fileBaseUrl.getHost()) && path.startsWith(fileBaseUrl.getPath());
    }

    /** GET /v2/query?ak=..&bucket=..: the up hosts of this bucket. */
    StubServer.Reply zone(Map<String, String> query) {
        if (!accessKey.equals(query.get("ak")) || !bucket.equals(query.get("bucket"))) {
            return error(631, "no such bucket");
        }
        JsonObject hosts = new JsonObject();
        hosts.add("main", StubState.GSON.toJsonTree(upHosts.subList(0, 1)));
        hosts.add("backup", StubState.GSON.toJsonTree(upHosts.subList(1, upHosts.size())));
        JsonObject up = new JsonObject();
        for (String kind : new String[]{"acc", "src", "old_acc", "old_src"}) {
            up.add(kind, hosts);
        }
        JsonObject io = new JsonObject();
        JsonObject ioSrc = new JsonObject();
        ioSrc.add("main", StubState.GSON.toJsonTree(Arrays.asList(fileBaseUrl.getHost())));
        io.add("src", ioSrc);
        JsonObject zone = new JsonObject();
        zone.addProperty("ttl", 86400);
        zone.add("io", io);
        zone.add("up", up);
        return reply(200, zone);
    }

    /** The form upload: multipart fields token, key (optional), file and crc32. */
    StubServer.Reply upload(String contentType, byte[] body) throws IOException {
        Map<String, byte[]> parts = multipart(contentType, body);
        String tokenError = checkToken(parts.containsKey("token") ? new String(parts.get("token"), StandardCharsets.UTF_8) : "");
        if (tokenError != null) {
            return error(401, tokenError);
        }
        byte[] data = parts.get("file");
        if (data == null) {
            return error(400, "file is empty");
        }
        if (parts.containsKey("crc32")) {
            CRC32 crc = new CRC32();
            crc.update(data);
            if (!String.valueOf(crc.getValue()).equals(new String(parts.get("crc32"), StandardCharsets.UTF_8))) {
                return error(406, "crc32 not match");
            }
        }
        String hash = etag(data);
        String key = parts.containsKey("key") ? new String(parts.get("key"), StandardCharsets.UTF_8) : hash;
        files.put(key, data);
        JsonObject answer = new JsonObject();
        answer.addProperty("key", key);
        answer.addProperty("hash", hash);
        return reply(200, answer);
    }

    /** GET fileBaseUrl + key, or with the query vframe/jpg/offset/N a JPEG frame of a video. */
    StubServer.Reply download(String path, String query) throws IOException {
        String key = path.substring(fileBaseUrl.getPath().length());
        byte[] data = files.get(key);
        if (data == null) {
            return error(404, "Document not found");
        }
        Matcher frame = FRAME.matcher(query == null ? "" : query);
        if (frame.find()) {
            return new StubServer.Reply(200, "image/jpeg", frame(data, Double.parseDouble(frame.group(1))));
        }
        String name = key.toLowerCase();
        String type = name.endsWith(".jpg") || name.endsWith(".jpeg") ? "image/jpeg" : name.endsWith(".png") ? "image/png"
                : name.endsWith(".mp4") ? "video/mp4" : "application/octet-stream";
        return new StubServer.Reply(200, type, data);
    }

    /** Null if the token is this stand-in's, well signed and not past its deadline, else Qiniu's error text. */
    private String checkToken(String token) {
        String[] fields = token.split(":");
        if (fields.length != 3 || !fields[0].equals(accessKey) || !fields[1].equals(sign(fields[2]))) {
            return "bad token";
        }
        JsonObject policy = StubState.GSON.fromJson(new String(Base64.getUrlDecoder().decode(fields[2]),
                StandardCharsets.UTF_8), JsonObject.class);
        if (!policy.has("scope") || !policy.get("scope").getAsString().split(":")[0].equals(bucket)) {
            return "incorrect bucket name";
        }
        if (!policy.has("deadline") || policy.get("deadline").getAsLong() < System.currentTimeMillis() / 1000) {
            return "expired token";
        }
        return null;
    }

    private String sign(String encodedPolicy) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(secretKey.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            return base64(mac.doFinal(encodedPolicy.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Qiniu's hash of a file: 0x16 + SHA-1 of a file up to 4 MB, else 0x96 + SHA-1 of the 4 MB blocks' SHA-1s. */
    static String etag(byte[] data) {
        try {
            MessageDigest sha1 = MessageDigest.getInstance("SHA-1");
            if (data.length <= BLOCK) {
                return base64(concat(new byte[]{0x16}, sha1.digest(data)));
            }
            ByteArrayOutputStream blockHashes = new ByteArrayOutputStream();
            for (int start = 0; start < data.length; start += BLOCK) {
                blockHashes.write(sha1.digest(Arrays.copyOfRange(data, start, Math.min(data.length, start + BLOCK))));
            }
            return base64(concat(new byte[]{(byte) 0x96}, sha1.digest(blockHashes.toByteArray())));
        } catch (GeneralSecurityException | IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] frame(byte[] video, double offset) throws IOException {
        try {
            Picture picture = FrameGrab.createFrameGrab(new ByteBufferSeekableByteChannel(ByteBuffer.wrap(video), video.length))
                    .seekToSecondPrecise(offset).getNativeFrame();
            if (picture != null) {
                return jpeg(AWTUtil.toBufferedImage(picture));
            }
        } catch (Exception e) {
            System.out.println("stub no video frame: " + e);
        }
        BufferedImage image = new BufferedImage(160, 120, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.DARK_GRAY);
        g.fillRect(0, 0, 160, 120);
        g.setColor(Color.WHITE);
        g.fillPolygon(new int[]{65, 65, 100}, new int[]{40, 80, 60}, 3);
        g.dispose();
        return jpeg(image);
    }

    private static byte[] jpeg(BufferedImage image) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "jpg", out);
        return out.toByteArray();
    }

    /** The parts of a multipart/form-data body by field name. */
    private static Map<String, byte[]> multipart(String contentType, byte[] body) {
        Map<String, byte[]> parts = new HashMap<>();
        if (contentType == null || !contentType.contains("boundary=")) {
            return parts;
        }
        String boundary = contentType.substring(contentType.indexOf("boundary=") + 9).split(";")[0].replace("\"", "");
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, delimiter, 0);
        while (at >= 0 && at + delimiter.length + 2 <= body.length && body[at + delimiter.length] != '-') {
            int headersStart = at + delimiter.length + 2;
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
            int next = headersEnd < 0 ? -1 : indexOf(body, delimiter, headersEnd + 4);
            if (next < 0) {
                break;
            }
            Matcher name = PART_NAME.matcher(new String(body, headersStart, headersEnd - headersStart, StandardCharsets.UTF_8));
            if (name.find()) {
                parts.put(name.group(1), Arrays.copyOfRange(body, headersEnd + 4, next - 2));
            }
            at = next;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static StubServer.Reply error(int status, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("error", message);
        return reply(status, answer);
    }

    private static StubServer.Reply reply(int status, JsonObject answer) {
        StubServer.Reply reply = StubServer.Reply.json(status, StubState.GSON.toJson(answer));
        reply.headers.put("X-Reqid", UUID.randomUUID().toString().replace("-", ""));
        return reply;
    }

    private static String base64(byte[] data) {
        return Base64.getUrlEncoder().encodeToString(data);
    }

    private static byte[] concat(byte[] a, byte[] b) {
        byte[] all = Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, all, a.length, b.length);
        return all;
    }
}
