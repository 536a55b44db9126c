// Stand-in for the app's backend server (the communityguard/... HTTP API): routing and HTTP plumbing.
package stubserver;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.BiFunction;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static java.util.Map.entry;

/**
 * Stands in for the app's backend server: the POST endpoints of HttpService (query strings, form
 * and multipart bodies, answers in the {success, code, message, data} envelope) and GET on the files
 * it hands out. Listens on 127.0.0.1; state lives in {@link Backend}, seeded from /seed.json.
 */
public final class StubServer {

    private static final Pattern NAME = Pattern.compile("(?:^|;)\\s*name=\"([^\"]*)\"");
    private static final Pattern FILENAME = Pattern.compile(";\\s*filename=\"([^\"]*)\"");
    private static final Pattern BOUNDARY = Pattern.compile("boundary=\"?([^\";]+)\"?");

    private final HttpServer http;
    private final ExecutorService pool;
    private final Backend backend;
    private final Map<String, Function<Backend.Req, Object>> open;
    private final Map<String, BiFunction<Backend.Person, Backend.Req, Object>> guarded;
    private final List<String> requests = new ArrayList<>();

    private StubServer(HttpServer http, Backend b) {
        this.http = http;
        this.backend = b;
        open = Map.ofEntries(
                entry("communityQuery", b::communityQuery),
                entry("validatePhone", b::validatePhone),
                entry("uploadFaceUrl", b::uploadFaceUrl),
                entry("registerPerson", b::registerPerson),
                entry("login", b::login),
                entry("refreshToken", b::refreshToken),
                entry("queryBuildingAreaTree", b::queryBuildingAreaTree),
                entry("queryHouse", b::queryHouse),
                entry("validateHouseOwner", b::validateHouseOwner),
                entry("forgetPassword", b::forgetPassword));
        guarded = Map.ofEntries(
                entry("person/add", b::addPerson),
                entry("person/update", b::updatePerson),
                entry("person/delete", b::deletePerson),
                entry("person/addMansion", b::addMansion),
                entry("person/updateApply", b::updateApply),
                entry("person/updatePassword", b::updatePassword),
                entry("person/updatePhoneNumber", b::updatePhoneNumber),
                entry("person/query", b::queryPerson),
                entry("person/queryHouse", b::queryPersonHouse),
                entry("community/queryEntranceGuard", b::queryEntranceGuard),
                entry("community/openDoor", b::openDoor),
                entry("visitor/insertVisitor", b::insertVisitor),
                entry("community/queryCommunitNoticeList", b::queryNotices),
                entry("community/queryCommunitCmsList", b::queryCms),
                entry("community/queryRepairSer", b::queryRepairSer),
                entry("community/addRepair", b::addRepair),
                entry("community/updateRepair", b::updateRepair),
                entry("community/deleteRepair", b::deleteRepair),
                entry("community/queryRepairList", b::queryRepairList),
                entry("community/queryRepairDetils", b::queryRepairDetails),
                entry("community/updateConfirmSolution", b::updateConfirmSolution));
        pool = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
    }

    /** Starts a server on 127.0.0.1 at the given port (0 = a free one) with fresh seed state. */
    public static StubServer start(int port) {
        try (InputStream in = StubServer.class.getResourceAsStream("/seed.json")) {
            if (in == null) throw new IllegalStateException("seed.json is not on the class path");
            Backend.Seed seed = Backend.GSON.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Backend.Seed.class);
            HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            StubServer server = new StubServer(http, new Backend("http://127.0.0.1:" + http.getAddress().getPort() + "/", seed));
            http.start();
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** The path and query of every request so far, in the order they came. */
    public List<String> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    /** Moves the expiry of every token issued so far into the past. */
    public void expireTokens() {
        synchronized (backend) {
            backend.expireTokens();
        }
    }

    /** Does the property manager's part: a pending repair (dealState 0) goes in progress (1). */
    public void processRepair(String dataNumber) {
        synchronized (backend) {
            backend.processRepair(dataNumber);
        }
    }

    /** Does the property manager's part: refuses a person's house (status 2, to apply again). */
    public void refuseHouse(String personNumber) {
        synchronized (backend) {
            backend.refuseHouse(personNumber);
        }
    }

    /** Does the property manager's part: publishes a notice, dated now, in a community. */
    public void publishNotice(int community, String title, String content) {
        synchronized (backend) {
            backend.publishNotice(community, title, content);
        }
    }

    public static void main(String[] args) throws InterruptedException {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(server.baseUrl());
        Thread.currentThread().join();
    }

    private void handle(HttpExchange ex) throws IOException {
        try (ex) {
            synchronized (requests) {
                requests.add(ex.getRequestURI().toString());
            }
            String path = ex.getRequestURI().getRawPath();
            if (path.startsWith("/communityguard/")) {
                answer(ex, 200, "application/json; charset=utf-8", call(ex, path).toString().getBytes(StandardCharsets.UTF_8));
                return;
            }
            Backend.StoredFile file;
            synchronized (backend) {
                file = backend.file(URLDecoder.decode(path.substring(1), StandardCharsets.UTF_8));
            }
            if (file == null || !ex.getRequestMethod().equals("GET")) {
                answer(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
            } else {
                answer(ex, 200, file.contentType(), file.data());
            }
        }
    }

    private JsonObject call(HttpExchange ex, String path) {
        JsonObject envelope = new JsonObject();
        try {
            if (!ex.getRequestMethod().equals("POST")) throw new Backend.Fail(400, "请使用POST请求");
            Backend.Req req = read(ex);
            Object data;
            synchronized (backend) {
                data = route(path.substring("/communityguard/".length()), req);
            }
            envelope.addProperty("success", true);
            envelope.addProperty("code", 200);
            envelope.addProperty("message", "操作成功");
            if (data != Backend.NONE) envelope.add("data", Backend.GSON.toJsonTree(data));
        } catch (Backend.Fail f) {
            envelope.addProperty("success", false);
            envelope.addProperty("code", f.code);
            envelope.addProperty("message", f.getMessage());
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            envelope.addProperty("success", false);
            envelope.addProperty("code", 400);
            envelope.addProperty("message", "服务器错误：" + e);
        }
        return envelope;
    }

    private Object route(String endpoint, Backend.Req req) {
        if (endpoint.equals("api/softwarepackage/checkupdatesoftware")) {
            return backend.checkUpdate(backend.auth(req, null), req);
        }
        String[] parts = endpoint.split("/", 3);
        if (parts.length == 3 && parts[0].equals("v1")) {
            if (parts[1].equals("base") && open.containsKey(parts[2])) {
                return open.get(parts[2]).apply(req);
            }
            if (guarded.containsKey(parts[2])) {
                String companyId = URLDecoder.decode(parts[1], StandardCharsets.UTF_8);
                return guarded.get(parts[2]).apply(backend.auth(req, companyId), req);
            }
        }
        throw new Backend.Fail(404, "接口不存在：" + endpoint);
    }

    private static Backend.Req read(HttpExchange ex) throws IOException {
        Backend.Req req = new Backend.Req();
        String token = ex.getRequestHeaders().getFirst("token");
        req.token = token == null ? "" : token;
        decodeForm(ex.getRequestURI().getRawQuery(), req.params);
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.toLowerCase().startsWith("multipart/form-data")) {
            Matcher m = BOUNDARY.matcher(type);
            if (!m.find()) throw new Backend.Fail(400, "multipart缺少boundary");
            readMultipart(body, m.group(1), req);
        } else if (type != null && type.toLowerCase().startsWith("application/x-www-form-urlencoded")) {
            decodeForm(new String(body, StandardCharsets.UTF_8), req.params);
        }
        return req;
    }

    private static void decodeForm(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    /** Splits a multipart/form-data body: parts with a filename are files, the others UTF-8 text. */
    private static void readMultipart(byte[] body, String boundary, Backend.Req req) {
        byte[] first = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] next = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, first, 0);
        if (at < 0) throw new Backend.Fail(400, "multipart格式错误");
        at += first.length;
        while (at + 1 < body.length && !(body[at] == '-' && body[at + 1] == '-')) {
            int headersEnd = indexOf(body, blank, at);
            int end = headersEnd < 0 ? -1 : indexOf(body, next, headersEnd + blank.length);
            if (end < 0) throw new Backend.Fail(400, "multipart格式错误");
            String name = null, filename = null;
            for (String line : new String(body, at, headersEnd - at, StandardCharsets.UTF_8).split("\r\n")) {
                if (!line.toLowerCase().startsWith("content-disposition:")) continue;
                Matcher n = NAME.matcher(line.substring(line.indexOf(':') + 1));
                Matcher f = FILENAME.matcher(line);
                if (n.find()) name = n.group(1);
                if (f.find()) filename = f.group(1);
            }
            byte[] data = Arrays.copyOfRange(body, headersEnd + blank.length, end);
            if (name != null && filename != null) req.files.put(name, new Backend.Upload(filename, data));
            else if (name != null) req.params.put(name, new String(data, StandardCharsets.UTF_8));
            at = end + next.length;
        }
    }

    private static int indexOf(byte[] data, byte[] sought, int from) {
        outer:
        for (int i = from; i <= data.length - sought.length; i++) {
            for (int j = 0; j < sought.length; j++) if (data[i + j] != sought[j]) continue outer;
            return i;
        }
        return -1;
    }

    private static void answer(HttpExchange ex, int status, String contentType, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", contentType);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
