/*
 * Stand-in for the app's backend (https://edu-backend.example/api/...), which is not available:
 * a small HTTP server (JDK com.sun.net.httpserver + Gson) with one handler per endpoint the app's
 * Retrofit services call. State lives in memory: users and passwords, issued verification codes
 * (printed, as the SMS would carry them), tokens, profile changes, uploads, feedback, heartbeats;
 * courses, lives (lessons), chat messages, courseware, hot words and versions come from
 * seed.json beside this file. Every answer uses the envelope {code: "200" | error, msg, data}.
 *
 * Run: java server.Server [port] (default 8080), from the project folder (seed: stubs/server/
 * seed.json, or -Dedu.seed=PATH). Tests: Server.start(port).
 */
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;

public class Server {

    /** A refused request: the envelope carries this code and message. */
    static class ApiError extends RuntimeException {
        final String code;

        ApiError(String code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** One request as the handlers see it. */
    static class Req {
        HttpExchange ex;
        Map<String, String> query = new HashMap<>();
        byte[] body;
        JsonObject json;
        Map<String, List<Part>> parts = new HashMap<>();

        String q(String name) {
            return query.get(name);
        }

        String s(String name) {
            JsonElement e = json == null ? null : json.get(name);
            return e == null || e.isJsonNull() ? null : e.getAsString();
        }

        long l(String name) {
            String v = s(name);
            return v == null || v.isEmpty() ? 0 : Long.parseLong(v);
        }

        int i(String name, int def) {
            String v = s(name);
            return v == null || v.isEmpty() ? def : Integer.parseInt(v);
        }

        String part(String name) {
            List<Part> p = parts.get(name);
            return p == null ? null : new String(p.get(0).data, StandardCharsets.UTF_8);
        }
    }

    static class Part {
        String fileName;
        byte[] data;
    }

    interface Handler {
        Object handle(Req r) throws Exception;
    }

    private static final long MINUTE = 60_000L;
    private static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private final HttpServer http;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Handler> routes = new LinkedHashMap<>();

    // state
    final Map<String, JsonObject> users = new ConcurrentHashMap<>();        // by _id
    final Map<String, String> tokens = new ConcurrentHashMap<>();           // token -> user id
    final Map<String, String> codes = new ConcurrentHashMap<>();            // phone -> last code
    final Map<String, byte[]> files = new ConcurrentHashMap<>();            // uploaded, by name
    final List<JsonObject> feedback = new ArrayList<>();
    final Map<String, String> qrLogins = new ConcurrentHashMap<>();         // qr code -> user id ("" until confirmed)
    final Map<String, Long> watchMinutes = new ConcurrentHashMap<>();       // im|liveId -> minutes
    final Map<String, Long> leftAt = new ConcurrentHashMap<>();             // userId|liveId -> time
    final List<JsonObject> courses = new ArrayList<>();
    final List<JsonObject> lives = new ArrayList<>();
    final List<JsonObject> messages = new ArrayList<>();
    final List<JsonObject> coursewares = new ArrayList<>();
    JsonObject seed;

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        Server server = start(port);
        System.out.println("Stand-in server at http://127.0.0.1:" + server.port() + "/ (run the app with -Dedu.server=http://127.0.0.1:" + server.port() + "/)");
    }

    /** Starts a server on 127.0.0.1:port (0 = any free port). */
    public static Server start(int port) throws IOException {
        String seedPath = System.getProperty("edu.seed", "stubs/server/seed.json");
        Server server = new Server(port, new String(Files.readAllBytes(Paths.get(seedPath)), StandardCharsets.UTF_8));
        server.http.start();
        return server;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** The last verification code issued for a phone (what the SMS carried), or null. */
    public String lastCode(String phone) {
        return codes.get(phone);
    }

    /** Feedback received so far (type, content, userPhone, files). */
    public List<JsonObject> feedback() {
        synchronized (feedback) {
            return new ArrayList<>(feedback);
        }
    }

    /** The user with this phone, as stored (password, name, profilePicUrl...), or null. */
    public JsonObject userByPhone(String phone) {
        return users.values().stream().filter(u -> phone.equals(str(u, "phone"))).findFirst().orElse(null);
    }

    /** The user who confirmed a QR login, or null. */
    public String qrLoginUser(String qrCode) {
        String user = qrLogins.get(qrCode);
        return user == null || user.isEmpty() ? null : user;
    }

    /** Issues the code of a new QR login, as the web page that shows the QR code asks for it. */
    public String newQrCode() {
        String code = "qr-" + UUID.randomUUID();
        qrLogins.put(code, "");
        return code;
    }

    Server(int port, String seedJson) throws IOException {
        seed = JsonParser.parseString(seedJson).getAsJsonObject();
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject().deepCopy();
            u.addProperty("IMAccounts", "im_" + str(u, "_id"));
            u.addProperty("createdAt", System.currentTimeMillis());
            u.addProperty("updatedAt", System.currentTimeMillis());
            users.put(str(u, "_id"), u);
        }
        for (JsonElement e : seed.getAsJsonArray("courses")) courses.add(e.getAsJsonObject());
        LocalDate today = LocalDate.now();
        long now = System.currentTimeMillis();
        for (JsonElement e : seed.getAsJsonArray("lives")) {
            JsonObject l = e.getAsJsonObject().deepCopy();
            long start = l.has("startsIn") ? now + l.get("startsIn").getAsLong() * MINUTE
                    : ZonedDateTime.of(today.plusDays(l.get("day").getAsInt()), LocalTime.parse(str(l, "time")),
                    ZoneId.systemDefault()).toInstant().toEpochMilli();
            l.addProperty("start", start);
            l.addProperty("end", start + l.get("minutes").getAsLong() * MINUTE);
            lives.add(l);
        }
        for (JsonElement e : seed.getAsJsonArray("messages")) {
            JsonObject m = e.getAsJsonObject().deepCopy();
            m.addProperty("createdAt", lng(live(str(m, "liveId")), "start") + m.get("minute").getAsLong() * MINUTE);
            messages.add(m);
        }
        for (JsonElement e : seed.getAsJsonArray("coursewares")) coursewares.add(e.getAsJsonObject());
        routes();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in-server");
            t.setDaemon(true);
            return t;
        }));
        http.createContext("/", this::serve);
    }

    // ---------------------------------------------------------------- endpoints

    private void routes() {
        // sign-in
        routes.put("POST /api/sms/sendCode", r -> {
            String phone = need(r.s("phone"), "手机号不能为空");
            String code = String.format("%04d", random.nextInt(10000));
            codes.put(phone, code);
            System.out.println("[sms] to " + phone + ": verification code " + code);
            return null;
        });
        routes.put("GET /api/sms/checkCode", r -> {
            checkCode(r.q("phone"), r.q("code"), false);
            return null;
        });
        routes.put("POST /api/user/loginByCode", r -> {
            String phone = r.s("phone");
            checkCode(phone, r.s("code"), false);
            JsonObject u = userByPhone(phone);
            if (u == null) throw new ApiError("404", "用户不存在");
            codes.remove(phone);
            return session(u);
        });
        routes.put("POST /api/user/login", r -> {
            JsonObject u = userByPhone(need(r.s("phone"), "手机号不能为空"));
            if (u == null) throw new ApiError("404", "用户不存在");
            if (!str(u, "password").equals(r.s("password"))) throw new ApiError("403", "密码错误");
            return session(u);
        });
        routes.put("POST /api/user/register", r -> {
            String phone = need(r.s("phone"), "手机号不能为空");
            String password = need(r.s("password"), "密码不能为空");
            if (userByPhone(phone) != null) throw new ApiError("409", "用户已存在");
            JsonObject u = new JsonObject();
            String id = "u" + UUID.randomUUID().toString().replace("-", "").substring(0, 12);
            u.addProperty("_id", id);
            u.addProperty("phone", phone);
            u.addProperty("password", password);
            u.addProperty("name", "用户" + phone.substring(Math.max(0, phone.length() - 4)));
            u.addProperty("hasChangeName", "0");
            u.addProperty("profilePicUrl", "");
            u.addProperty("IMAccounts", "im_" + id);
            u.addProperty("createdAt", System.currentTimeMillis());
            u.addProperty("updatedAt", System.currentTimeMillis());
            users.put(id, u);
            return publicUser(u);
        });
        routes.put("POST /api/user/resetPassword", r -> {
            String phone = r.s("phone");
            checkCode(phone, r.s("code"), true);
            JsonObject u = userByPhone(phone);
            if (u == null) throw new ApiError("404", "用户不存在");
            u.addProperty("password", need(r.s("password"), "密码不能为空"));
            return null;
        });
        routes.put("GET /api/user/isRegister", r -> {
            JsonObject d = new JsonObject();
            d.addProperty("exist", userByPhone(need(r.q("phone"), "手机号不能为空")) != null);
            return d;
        });
        routes.put("GET /api/user/info", r -> publicUser(signedIn(r)));
        routes.put("POST /api/user/logout", r -> {
            signedIn(r);
            tokens.remove(token(r));
            return null;
        });
        routes.put("POST /api/user/qrCode", r -> newQrCode());
        routes.put("POST /api/user/qrLogin", r -> {
            JsonObject u = signedIn(r);
            String code = need(r.q("qrCode"), "二维码无效");
            if (!qrLogins.containsKey(code)) throw new ApiError("404", "二维码无效");
            qrLogins.put(code, str(u, "_id"));
            return null;
        });
        // profile
        routes.put("POST /api/user/updateInfo", r -> {
            JsonObject u = user(r.s("userId"));
            String name = r.s("name"), pic = r.s("profilePicUrl");
            if (name != null && !name.isEmpty()) {
                u.addProperty("name", name);
                u.addProperty("hasChangeName", "1");
            }
            if (pic != null && !pic.isEmpty()) u.addProperty("profilePicUrl", pic);
            u.addProperty("updatedAt", System.currentTimeMillis());
            return null;
        });
        routes.put("POST /api/user/changePassword", r -> {
            user(r.s("userId")).addProperty("password", need(r.s("newPassword"), "密码不能为空"));
            return null;
        });
        routes.put("POST /api/user/changePhone", r -> {
            JsonObject u = user(r.s("userId"));
            String phone = r.s("phone");
            checkCode(phone, r.s("code"), true);
            if (userByPhone(phone) != null) throw new ApiError("409", "手机号已注册");
            u.addProperty("phone", phone);
            return null;
        });
        routes.put("POST /api/file/upload", r -> {
            Part p = r.parts.containsKey("file") ? r.parts.get("file").get(0) : null;
            if (p == null || p.data.length == 0) throw new ApiError("400", "文件为空");
            String name = UUID.randomUUID().toString().substring(0, 8) + "-" + p.fileName;
            files.put(name, p.data);
            return base(r) + "files/" + name;
        });
        routes.put("POST /api/feedback/submit", r -> {
            String content = r.part("content");
            if (content == null || content.trim().isEmpty()) throw new ApiError("400", "反馈内容不能为空");
            JsonObject f = new JsonObject();
            f.addProperty("type", r.part("type"));
            f.addProperty("content", content);
            f.addProperty("userPhone", r.part("userPhone"));
            f.addProperty("files", r.parts.getOrDefault("files", new ArrayList<>()).size());
            f.addProperty("createdAt", System.currentTimeMillis());
            synchronized (feedback) {
                feedback.add(f);
            }
            return null;
        });
        // version
        routes.put("GET /api/version/check", r -> {
            JsonObject v = seed.getAsJsonObject("versions").getAsJsonObject(need(r.q("type"), "类型不能为空"));
            if (v == null) throw new ApiError("404", "没有该平台的版本");
            JsonObject d = new JsonObject();
            d.addProperty("versionCode", v.get("versionCode").getAsInt());
            d.addProperty("version", str(v, "version"));
            d.addProperty("type", r.q("type"));
            d.addProperty("needUpdate", v.get("needUpdate").getAsBoolean());
            d.addProperty("downloadUrl", base(r) + "api/version/download/" + str(v, "fileName"));
            return d;
        });
        // courses and lives
        routes.put("GET /api/time/server", r -> System.currentTimeMillis());
        routes.put("POST /api/course/list", r -> coursePage(r, false));
        routes.put("POST /api/course/individualList", r -> coursePage(r, true));
        routes.put("POST /api/live/list", r -> {
            List<String> statuses = r.s("status") == null || r.s("status").isEmpty() ? null
                    : Arrays.asList(r.s("status").split(","));
            long from = r.l("monthStartTime"), to = r.l("monthEndTime");
            List<JsonObject> rows = lives.stream()
                    .filter(l -> str(l, "lessonId").equals(r.s("lessonId")))
                    .filter(l -> statuses == null || statuses.contains(String.valueOf(status(l))))
                    .filter(l -> from <= 0 || to <= 0 || (lng(l, "start") >= from && lng(l, "start") <= to))
                    .map(this::liveRow).collect(Collectors.toList());
            return page(rows, r.i("page", 1), r.i("pageSize", 10));
        });
        routes.put("POST /api/live/calendar", r -> {
            List<JsonObject> rows = calendarLives(r).stream().map(this::liveRow).collect(Collectors.toList());
            return page(rows, r.i("page", 1), r.i("pageSize", 100));
        });
        routes.put("POST /api/live/calendarDays", r -> {
            TreeSet<Integer> days = new TreeSet<>();
            for (JsonObject l : calendarLives(r)) {
                days.add(ZonedDateTime.ofInstant(java.time.Instant.ofEpochMilli(lng(l, "start")), ZoneId.systemDefault()).getDayOfMonth());
            }
            return days;
        });
        routes.put("GET /api/live/status", r -> {
            JsonObject l = live(r.q("liveId"));
            JsonObject d = liveRow(l);
            d.addProperty("liveId", str(l, "_id"));
            d.addProperty("liveEndTime", lng(l, "end"));
            d.addProperty("netlessRoomId", "room-" + str(l, "_id"));
            return d;
        });
        routes.put("GET /api/live/playback", r -> {
            JsonObject l = live(r.q("liveId"));
            if (status(l) != 5 || !bool(l, "recordFlag") || str(l, "videoUrl") == null) throw new ApiError("404", "暂无回放");
            JsonObject d = new JsonObject();
            d.addProperty("startTime", lng(l, "start"));
            d.addProperty("endTime", String.valueOf(lng(l, "end")));
            d.addProperty("videoUrl", str(l, "videoUrl"));
            d.addProperty("teacherName", str(l, "teacherName"));
            d.addProperty("profilePicUrl", "");
            d.addProperty("netlessRoomUuid", "room-" + str(l, "_id"));
            d.addProperty("netlessRoomToken", "room-token-" + str(l, "_id"));
            d.addProperty("netlessStartTime", lng(l, "start"));
            return d;
        });
        routes.put("GET /api/live/publicList", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject l : lives) {
                JsonObject c = course(str(l, "lessonId"));
                if (!bool(c, "ispublic")) continue;
                JsonObject row = liveRow(l);
                row.addProperty("lessonName", str(c, "lessonName"));
                row.addProperty("liveEndTime", lng(l, "end"));
                row.addProperty("ispublic", true);
                row.addProperty("duration", l.get("minutes").getAsInt());
                row.addProperty("studentTotal", String.valueOf(c.getAsJsonArray("students").size()));
                long all = lives.stream().filter(x -> str(x, "lessonId").equals(str(c, "lessonId"))).count();
                long done = lives.stream().filter(x -> str(x, "lessonId").equals(str(c, "lessonId")) && status(x) == 5).count();
                row.addProperty("percent", (all == 0 ? 0 : done * 100 / all) + "%");
                rows.add(row);
            }
            return page(rows, parse(r.q("page"), 1), parse(r.q("pageSize"), 10));
        });
        // live room
        routes.put("POST /api/token/getTokenAndLiveInfo", r -> {
            JsonObject l = live(r.s("liveId"));
            JsonObject u = user(r.s("userId"));
            JsonObject d = new JsonObject();
            JsonObject info = new JsonObject();
            info.addProperty("_id", str(l, "_id"));
            info.addProperty("liveName", str(l, "liveName"));
            info.addProperty("status", status(l)); // the room compares it with 4 / 5, as the lesson lists do
            info.addProperty("groupId", "group-" + str(l, "_id"));
            info.addProperty("neslessRoomId", "room-" + str(l, "_id"));
            d.add("liveInfo", info);
            JsonObject im = new JsonObject();
            im.addProperty("roomId", str(l, "_id").replaceAll("\\D", "")); // a number: IM group and TRTC room
            im.addProperty("IMAccounts", str(u, "IMAccounts"));
            im.addProperty("IMToken", "im-sig-" + str(u, "_id"));
            d.add("IMRoomInfo", im);
            JsonObject netless = new JsonObject();
            netless.addProperty("netlessRoomUuid", "room-" + str(l, "_id"));
            netless.addProperty("netlessRoomToken", "room-token-" + str(l, "_id"));
            d.add("netlessInfo", netless);
            JsonObject teacher = new JsonObject();
            teacher.addProperty("name", str(l, "teacherName"));
            teacher.addProperty("IMAccounts", "im_teacher_" + str(l, "lessonId"));
            teacher.addProperty("profilePicUrl", "");
            teacher.addProperty("share", "");
            d.add("teacherInfo", teacher);
            JsonObject role = new JsonObject();
            role.addProperty("IMAccounts", str(u, "IMAccounts"));
            role.addProperty("role", 0);
            d.add("userRoleInfo", role);
            d.add("historyMsg", history(str(l, "_id"), Long.MAX_VALUE));
            JsonObject notice = new JsonObject();
            JsonElement text = seed.getAsJsonObject("announcements").get(str(l, "_id"));
            notice.addProperty("details", text == null ? "" : text.getAsString());
            d.add("announcementMsg", notice);
            return d;
        });
        routes.put("POST /api/msg/getHistoryMsg", r -> {
            String before = r.s("lastMsgTime");
            JsonObject d = new JsonObject();
            d.addProperty("pagelimit", "10");
            d.add("row", history(str(live(r.s("liveId")), "_id"),
                    before == null || before.isEmpty() ? Long.MAX_VALUE : Long.parseLong(before)));
            return d;
        });
        routes.put("GET /api/hotWords/list", r -> {
            JsonArray out = new JsonArray();
            JsonArray words = seed.getAsJsonObject("hotWords").getAsJsonArray(need(r.q("hotType"), "类型不能为空"));
            if (words != null) {
                for (JsonElement w : words) {
                    JsonObject o = new JsonObject();
                    o.add("content", w);
                    out.add(o);
                }
            }
            return out;
        });
        routes.put("GET /api/liveDuration/updateEndTime", r -> {
            live(r.q("liveId"));
            user(r.q("userId"));
            leftAt.put(r.q("userId") + "|" + r.q("liveId"), System.currentTimeMillis());
            return new JsonArray();
        });
        routes.put("POST /api/liveDuration/saveTime", r -> {
            live(r.s("liveId"));
            String key = need(r.s("im"), "账号不能为空") + "|" + r.s("liveId");
            return String.valueOf(watchMinutes.merge(key, 1L, Long::sum));
        });
        routes.put("GET /api/courseware/list", r -> {
            String liveId = str(live(r.q("liveId")), "_id");
            JsonArray out = new JsonArray();
            for (JsonObject w : coursewares) {
                if (!liveId.equals(str(w, "liveId"))) continue;
                JsonObject o = new JsonObject();
                o.addProperty("_id", str(w, "_id"));
                o.addProperty("coursewareName", str(w, "coursewareName"));
                o.addProperty("coursewareType", str(w, "coursewareType"));
                o.addProperty("resourceId", str(w, "_id"));
                o.addProperty("shared", true);
                o.addProperty("taskResult", true);
                JsonObject office = new JsonObject();
                office.addProperty("lectureName", str(w, "coursewareName"));
                office.addProperty("lectureUrl", str(w, "lectureUrl"));
                office.addProperty("lectureType", w.get("lectureType").getAsInt());
                o.add("office365Data", office);
                out.add(o);
            }
            return out;
        });
        // The room token of a recorded whiteboard room, for any room uuid, as the
        // whiteboard service signs one for each room of the account (widget/replay/ReplayLoader).
        routes.put("GET /api/netless/roomToken", r -> "room-token-" + need(r.q("uuid"), "房间不能为空"));
        routes.put("GET /api/msg/barrages", r -> {
            String liveId = str(live(r.q("liveId")), "_id");
            long from = Long.parseLong(need(r.q("startTime"), "开始时间不能为空"));
            long to = Long.parseLong(need(r.q("endTime"), "结束时间不能为空"));
            JsonArray out = new JsonArray();
            messages.stream().filter(m -> liveId.equals(str(m, "liveId")))
                    .filter(m -> lng(m, "createdAt") >= from && lng(m, "createdAt") <= to)
                    .sorted(Comparator.comparingLong(m -> lng(m, "createdAt")))
                    .forEach(m -> out.add(message(m)));
            return out;
        });
    }

    // ---------------------------------------------------------------- rules

    private void checkCode(String phone, String code, boolean consume) {
        need(phone, "手机号不能为空");
        String issued = codes.get(phone);
        if (issued == null || !issued.equals(code)) throw new ApiError("400", "验证码错误");
        if (consume) codes.remove(phone);
    }

    private JsonObject session(JsonObject u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, str(u, "_id"));
        JsonObject d = publicUser(u);
        d.addProperty("token", token);
        return d;
    }

    private JsonObject publicUser(JsonObject u) {
        JsonObject d = u.deepCopy();
        d.remove("password");
        return d;
    }

    private String token(Req r) {
        return r.ex.getRequestHeaders().getFirst("token");
    }

    private JsonObject signedIn(Req r) {
        String id = token(r) == null ? null : tokens.get(token(r));
        if (id == null || !users.containsKey(id)) throw new ApiError("501", "登录已失效，请重新登录");
        return users.get(id);
    }

    private JsonObject user(String id) {
        JsonObject u = id == null ? null : users.get(id);
        if (u == null) throw new ApiError("404", "用户不存在");
        return u;
    }

    private JsonObject live(String id) {
        return lives.stream().filter(l -> str(l, "_id").equals(id)).findFirst()
                .orElseThrow(() -> new ApiError("404", "直播不存在"));
    }

    private JsonObject course(String id) {
        return courses.stream().filter(c -> str(c, "lessonId").equals(id)).findFirst()
                .orElseThrow(() -> new ApiError("404", "课程不存在"));
    }

    /** 1 not open yet, 3 opens within 30 minutes, 4 on air, 5 ended; a seed status (2, 6) stands. */
    private int status(JsonObject l) {
        if (l.has("status")) return l.get("status").getAsInt();
        long now = System.currentTimeMillis();
        if (now < lng(l, "start") - 30 * MINUTE) return 1;
        if (now < lng(l, "start")) return 3;
        if (now < lng(l, "end")) return 4;
        return 5;
    }

    private JsonObject liveRow(JsonObject l) {
        JsonObject row = new JsonObject();
        row.addProperty("_id", str(l, "_id"));
        row.addProperty("id", str(l, "_id"));
        row.addProperty("liveName", str(l, "liveName"));
        row.addProperty("intro", str(l, "intro"));
        row.addProperty("teacherName", str(l, "teacherName"));
        row.addProperty("liveType", str(l, "liveType"));
        row.addProperty("status", status(l));
        row.addProperty("allowInLive", !l.has("allowInLive") || bool(l, "allowInLive"));
        row.addProperty("liveStartTime", lng(l, "start"));
        row.addProperty("predictStartTime", lng(l, "start"));
        row.addProperty("predictEndTime", lng(l, "end"));
        row.addProperty("recordFlag", bool(l, "recordFlag"));
        row.addProperty("recordResourseUrl", str(l, "videoUrl"));
        row.addProperty("neslessRoomId", "room-" + str(l, "_id"));
        row.addProperty("groupId", "group-" + str(l, "_id"));
        return row;
    }

    private List<JsonObject> userCourses(String userId) {
        return courses.stream().filter(c -> {
            for (JsonElement s : c.getAsJsonArray("students")) if (s.getAsString().equals(userId)) return true;
            return false;
        }).collect(Collectors.toList());
    }

    private JsonObject coursePage(Req r, boolean biunique) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject c : userCourses(user(r.s("userId")).get("_id").getAsString())) {
            if (bool(c, "biunique") != biunique) continue;
            List<JsonObject> own = lives.stream().filter(l -> str(l, "lessonId").equals(str(c, "lessonId")))
                    .collect(Collectors.toList());
            long start = own.stream().mapToLong(l -> lng(l, "start")).min().orElse(0);
            long end = own.stream().mapToLong(l -> lng(l, "end")).max().orElse(0);
            JsonObject row = new JsonObject();
            row.addProperty("lessonId", str(c, "lessonId"));
            row.addProperty("lessonName", str(c, "lessonName"));
            row.addProperty("schoolName", str(c, "schoolName"));
            row.addProperty("ispublic", bool(c, "ispublic"));
            row.addProperty("lessonStartTime", start);
            row.addProperty("lessonEndTime", end);
            row.addProperty("lessonStatus", !bool(c, "paid") ? 1 : System.currentTimeMillis() < end ? 2 : 3);
            row.addProperty("liveType", own.isEmpty() ? "1" : str(own.get(0), "liveType"));
            rows.add(row);
        }
        return page(rows, r.i("page", 1), r.i("pageSize", 10));
    }

    /** The lives of the user's courses (RequestLiveCalendar.id) that start in the range. */
    private List<JsonObject> calendarLives(Req r) {
        List<String> mine = userCourses(user(r.s("id")).get("_id").getAsString()).stream()
                .map(c -> str(c, "lessonId")).collect(Collectors.toList());
        long from = r.l("monthStartTime"), to = r.l("monthEndTime");
        return lives.stream().filter(l -> mine.contains(str(l, "lessonId")))
                .filter(l -> lng(l, "start") >= from && lng(l, "start") <= to)
                .sorted(Comparator.comparingLong(l -> lng(l, "start"))).collect(Collectors.toList());
    }

    private JsonObject page(List<JsonObject> rows, int page, int pageSize) {
        rows.sort(Comparator.comparingLong(o -> o.has("liveStartTime") ? lng(o, "liveStartTime") : lng(o, "lessonStartTime")));
        JsonObject d = new JsonObject();
        d.addProperty("page", page);
        d.addProperty("total", rows.size());
        JsonArray out = new JsonArray();
        if (pageSize <= 0) pageSize = rows.size();                   // no page size: all rows
        int from = Math.max(0, (Math.max(page, 1) - 1) * pageSize);
        for (int i = from; i < rows.size() && i < from + pageSize; i++) out.add(rows.get(i));
        d.add("row", out);
        return d;
    }

    /** The 10 last messages of a live before a time, oldest first (paging goes on from the first). */
    private JsonArray history(String liveId, long before) {
        JsonArray out = new JsonArray();
        List<JsonObject> page = messages.stream().filter(m -> liveId.equals(str(m, "liveId")) && lng(m, "createdAt") < before)
                .filter(m -> lng(m, "createdAt") <= System.currentTimeMillis())
                .sorted(Comparator.comparingLong((JsonObject m) -> lng(m, "createdAt")).reversed())
                .limit(10).collect(Collectors.toList());
        Collections.reverse(page);
        page.forEach(m -> out.add(message(m)));
        return out;
    }

    private JsonObject message(JsonObject m) {
        JsonObject o = new JsonObject();
        o.addProperty("userName", str(m, "userName"));
        o.addProperty("userPost", m.get("userPost").getAsInt());
        o.addProperty("details", str(m, "details"));
        o.addProperty("createdAt", lng(m, "createdAt"));
        o.addProperty("ext", m.has("ext") ? str(m, "ext") : "chatcomment"); // chatcomment or announcement (the barrage style reads it)
        return o;
    }

    // ---------------------------------------------------------------- HTTP

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        try {
            if (path.startsWith("/files/")) {
                byte[] data = files.get(path.substring("/files/".length()));
                send(ex, data == null ? 404 : 200, "application/octet-stream", data == null ? new byte[0] : data);
                return;
            }
            if (path.startsWith("/api/version/download/")) {
                send(ex, 200, "application/vnd.android.package-archive", updateFile(path.substring("/api/version/download/".length())));
                return;
            }
            if (path.startsWith("/api/protocol/")) {
                JsonObject doc = seed.getAsJsonObject("agreements").getAsJsonObject(path.substring("/api/protocol/".length()).replace(".html", ""));
                if (doc == null) {
                    send(ex, 404, "text/plain", new byte[0]);
                    return;
                }
                String html = "<html><head><meta charset=\"utf-8\"><title>" + str(doc, "title") + "</title></head><body><h3>"
                        + str(doc, "title") + "</h3><p>" + str(doc, "body") + "</p></body></html>";
                send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
                return;
            }
            Handler h = routes.get(ex.getRequestMethod() + " " + path);
            if (h == null) throw new ApiError("404", "接口不存在: " + ex.getRequestMethod() + " " + path);
            Req r = read(ex);
            reply(ex, "200", "成功", h.handle(r));
        } catch (ApiError e) {
            reply(ex, e.code, e.getMessage(), null);
        } catch (Exception e) {
            e.printStackTrace();
            reply(ex, "500", "服务器错误: " + e, null);
        }
    }

    private Req read(HttpExchange ex) throws IOException {
        Req r = new Req();
        r.ex = ex;
        String rawQuery = ex.getRequestURI().getRawQuery();
        if (rawQuery != null) {
            for (String kv : rawQuery.split("&")) {
                int eq = kv.indexOf('=');
                if (eq > 0) r.query.put(URLDecoder.decode(kv.substring(0, eq), "UTF-8"), URLDecoder.decode(kv.substring(eq + 1), "UTF-8"));
            }
        }
        r.body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/")) {
            multipart(r, type.substring(type.indexOf("boundary=") + 9));
        } else if (r.body.length > 0) {
            JsonElement e = JsonParser.parseString(new String(r.body, StandardCharsets.UTF_8));
            r.json = e.isJsonObject() ? e.getAsJsonObject() : null;
        }
        return r;
    }

    private static void multipart(Req r, String boundary) {
        byte[] body = r.body;
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int headStart = pos + delimiter.length + 2;               // after the CRLF
            if (headStart > body.length || body[pos + delimiter.length] == '-') break;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headStart);
            int next = indexOf(body, delimiter, headEnd);
            if (headEnd < 0 || next < 0) break;
            String head = new String(body, headStart, headEnd - headStart, StandardCharsets.UTF_8);
            Part p = new Part();
            p.data = Arrays.copyOfRange(body, headEnd + 4, next - 2);  // less the CRLF before the delimiter
            String name = param(head, "name");
            p.fileName = param(head, "filename");
            if (name != null) r.parts.computeIfAbsent(name, k -> new ArrayList<>()).add(p);
            pos = next;
        }
    }

    private static String param(String head, String key) {
        int i = head.indexOf("; " + key + "=\"");
        if (i < 0) return null;
        int start = i + key.length() + 4;
        return head.substring(start, head.indexOf('"', start));
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) if (data[i + j] != pattern[j]) continue outer;
            return i;
        }
        return -1;
    }

    /** The update package offered by the version check, built from the seed's size and version. */
    private byte[] updateFile(String fileName) {
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("versions").entrySet()) {
            JsonObject v = e.getValue().getAsJsonObject();
            if (!fileName.equals(str(v, "fileName"))) continue;
            byte[] head = ("update " + str(v, "version") + " (" + v.get("versionCode").getAsInt() + ")\n").getBytes(StandardCharsets.UTF_8);
            // The bytes only repeat a line of text, so the download has the size given in the
            // seed. They do not form the ZIP archive that an APK is, so unlike a real update
            // package it cannot be installed.
            byte[] data = new byte[v.get("size").getAsInt()];
            for (int i = 0; i < data.length; i++) data[i] = head[i % head.length];
            return data;
        }
        throw new ApiError("404", "文件不存在");
    }

    private void reply(HttpExchange ex, String code, String msg, Object data) throws IOException {
        JsonObject env = new JsonObject();
        env.addProperty("code", code);
        env.addProperty("msg", msg);
        env.add("data", data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data));
        send(ex, 200, "application/json; charset=utf-8", GSON.toJson(env).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** The address the client used to reach this server, for the links it hands out. */
    private static String base(Req r) {
        String host = r.ex.getRequestHeaders().getFirst("Host");
        return "http://" + (host == null ? "127.0.0.1" : host) + "/";
    }

    private static String need(String v, String msg) {
        if (v == null || v.isEmpty()) throw new ApiError("400", msg);
        return v;
    }

    private static int parse(String v, int def) {
        return v == null || v.isEmpty() ? def : Integer.parseInt(v);
    }

    static String str(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static long lng(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? 0 : e.getAsLong();
    }

    static boolean bool(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e != null && !e.isJsonNull() && e.getAsBoolean();
    }
}
