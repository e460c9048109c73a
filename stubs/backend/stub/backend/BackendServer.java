package stub.backend;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.lang.reflect.Type;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in of the app's REST backend for tests and the start command: one plain HTTP server on
 * 127.0.0.1 that keeps its state in memory, seeded from stubs/backend/seed.json, and computes each
 * answer from the request and that state. Requests are dispatched on the path only; an endpoint
 * gets the query's and the body's fields (a form, or a JSON object) as one map.
 */
public class BackendServer {
    /** The app's R.string.user_auth: the answer to an unknown token, which logs the app out. */
    public static final String USER_AUTH = "Unauthorized access! Please login again.";

    private static final String SEED = "stubs/backend/seed.json";
    private static final String HOST = "127.0.0.1";
    private static final Type JSON_FORM = new TypeToken<Map<String, String>>() { }.getType();

    /** One endpoint: answers the form fields of a request. */
    interface Endpoint {
        JsonObject answer(Map<String, String> form);
    }

    /** Thrown by a helper to answer the request at once with the reply it carries. */
    static class Refusal extends RuntimeException {
        final JsonObject reply;

        Refusal(JsonObject reply) {
            this.reply = reply;
        }
    }

    /** The state, as loaded from seed.json. */
    static class State {
        String accepted_version;
        List<User> users;
        List<Entry> ledger = new ArrayList<>();
        ServiceEndpoints.Seed services;
        AccountEndpoints.Account account;
        /** Seed of the home screen (HomeEndpoints) and of the pay step (PayEndpoints). */
        JsonObject home, pay;
    }

    /**
     * One line of the wallet ledger: every credit and debit of a member's wallet. A payment to an
     * operator also carries the operator and its details; a course purchase carries book_name.
     */
    static class Entry {
        int user_id;
        String date, transaction_id, merchant_name;
        double credit, debit, balance;
        String operator, order_id, mobile, officecode, scno, refstan, billnumber, voucher, mode, status,
                book_name;
        double amount, processingfee;
    }

    /** A member of the app. */
    static class User {
        int id;
        String member_name, email, member_contact, address, current_address, profilepic, gender, dob,
                last_activity, device_token, kyc, status, created_at, kyc_front, kyc_back;
        String password, token;
        double wallet_balance;
    }

    final State state;
    private final Map<String, Endpoint> endpoints = new HashMap<>();
    /** What a GET of a path gets as it is, by path: the info pages and the uploaded files. */
    private final Map<String, Map.Entry<String, byte[]>> served = new HashMap<>();
    private final Map<String, String> otps = new HashMap<>();
    private final Set<String> verifiedPhones = new HashSet<>();
    private final Random random = new SecureRandom();
    private final Gson gson = new Gson();
    private HttpServer http;
    /** Whether the web checkout's gateway stand-in takes payments; only a test sets it. */
    boolean checkoutPaid;

    private BackendServer(State state) {
        this.state = state;
        on("/v2/appVersionCheck/", this::appVersionCheck);
        on("/v2/auth/login/", this::login);
        on("/v2/auth/send-OTP", this::sendOtp);
        on("/v2/auth/resend-OTP", this::resendOtp);
        on("/v2/auth/verify-OTP", this::verifyOtp);
        on("/v2/auth/signup/", this::signup);
        on("/v2/auth/forget-password", this::forgetPassword);
        HistoryEndpoints.register(this);
        ServiceEndpoints.register(this);
        AccountEndpoints.register(this);
        AddMoneyEndpoints.register(this);
        HomeEndpoints.register(this);
        PayEndpoints.register(this);
        ResetPasswordEndpoints.register(this);
    }

    /** Loads the seed and serves on a free port of 127.0.0.1. */
    public static BackendServer start() {
        try (Reader reader = Files.newBufferedReader(Paths.get(SEED), StandardCharsets.UTF_8)) {
            BackendServer server = new BackendServer(new Gson().fromJson(reader, State.class));
            server.http = HttpServer.create(new InetSocketAddress(HOST, 0), 0);
            server.http.createContext("/", server::handle);
            server.http.start();
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String url() {
        return "http://" + HOST + ":" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** The last OTP sent to this phone, or null. */
    public synchronized String otpSentTo(String phone) {
        return otps.get(phone);
    }

    public synchronized void setAcceptedVersion(String version) {
        state.accepted_version = version;
    }

    /** Makes the web checkout's gateway stand-in take (true) or refuse (false) payments. */
    public synchronized void setCheckoutPaid(boolean paid) {
        checkoutPaid = paid;
    }

    /** The member's wallet balance. */
    public synchronized double balanceOf(String email) {
        return userByEmail(email).wallet_balance;
    }

    // ---- endpoints ----

    private JsonObject appVersionCheck(Map<String, String> form) {
        if (field(form, "version").equals(state.accepted_version)) {
            return ok("The app is up to date");
        }
        return fail("A new version of the app is available. Please update to continue.");
    }

    private JsonObject login(Map<String, String> form) {
        String login = field(form, "email");
        User user = userByEmail(login);
        if (user == null) {
            user = userByPhone(login);
        }
        if (user == null || !user.password.equals(field(form, "password"))) {
            return fail("Invalid email/phone or password");
        }
        user.device_token = field(form, "device_token");
        user.last_activity = field(form, "last_activity");
        JsonObject reply = ok("Login successful");
        reply.addProperty("token", user.token);
        reply.add("data", memberData(user));
        return reply;
    }

    private JsonObject sendOtp(Map<String, String> form) {
        if (userByPhone(field(form, "phone")) != null) {
            return fail("This mobile number is already registered");
        }
        return newOtp(field(form, "phone"));
    }

    private JsonObject resendOtp(Map<String, String> form) {
        return newOtp(field(form, "phone"));
    }

    private JsonObject verifyOtp(Map<String, String> form) {
        String phone = field(form, "phone");
        String otp = otps.get(phone);
        if (otp == null || !otp.equals(field(form, "otp"))) {
            return fail("Invalid OTP");
        }
        verifiedPhones.add(phone);
        return ok("OTP verified");
    }

    private JsonObject signup(Map<String, String> form) {
        String name = field(form, "member_name");
        String email = field(form, "email");
        String phone = field(form, "member_contact");
        String password = field(form, "password");
        if (name.isEmpty() || email.isEmpty() || phone.isEmpty() || password.isEmpty()) {
            return fail("Name, email, mobile number and password are all required");
        }
        if (userByEmail(email) != null) {
            return fail("This email is already registered");
        }
        if (userByPhone(phone) != null) {
            return fail("This mobile number is already registered");
        }
        if (!verifiedPhones.contains(phone)) {
            return fail("Please verify your mobile number with the OTP first");
        }
        User user = new User();
        for (User each : state.users) {
            user.id = Math.max(user.id, each.id);
        }
        user.id++;
        user.member_name = name;
        user.email = email;
        user.member_contact = phone;
        user.password = password;
        user.token = UUID.randomUUID().toString().replace("-", "");
        user.wallet_balance = 0;
        user.address = "";
        user.current_address = "";
        user.profilepic = "";
        user.gender = "";
        user.dob = "";
        user.last_activity = "";
        user.device_token = "";
        user.kyc = "0";
        user.status = "1";
        user.created_at = now();
        state.users.add(user);
        JsonObject reply = ok("Registration successful");
        reply.add("data", memberData(user));
        return reply;
    }

    private JsonObject forgetPassword(Map<String, String> form) {
        String email = field(form, "email");
        if (userByEmail(email) == null) {
            return fail("This email is not registered");
        }
        return ok("A link to reset your password has been sent to " + email);
    }

    // ---- helpers ----

    /** Adds the amount to the member's wallet and records it in the ledger. */
    Entry credit(User user, double amount, String merchant) {
        user.wallet_balance += amount;
        Entry entry = record(user, merchant);
        entry.credit = amount;
        return entry;
    }

    /** Takes the amount from the member's wallet and records it in the ledger. */
    Entry debit(User user, double amount, String merchant) {
        user.wallet_balance -= amount;
        Entry entry = record(user, merchant);
        entry.debit = amount;
        return entry;
    }

    private Entry record(User user, String merchant) {
        Entry entry = new Entry();
        entry.user_id = user.id;
        entry.date = now();
        entry.transaction_id = "TXN" + (100000 + state.ledger.size());
        entry.merchant_name = merchant;
        entry.balance = user.wallet_balance;
        state.ledger.add(entry);
        return entry;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** The user whose token the form carries; with none, answers USER_AUTH. */
    User userByToken(Map<String, String> form) {
        String token = field(form, "token");
        for (User user : state.users) {
            if (user.token.equals(token)) {
                return user;
            }
        }
        throw new Refusal(fail(USER_AUTH));
    }

    User userByEmail(String email) {
        for (User user : state.users) {
            if (user.email.equalsIgnoreCase(email)) {
                return user;
            }
        }
        return null;
    }

    User userByPhone(String phone) {
        for (User user : state.users) {
            if (user.member_contact.equals(phone)) {
                return user;
            }
        }
        return null;
    }

    /** The member as the app's models read it: every field but the password, token and balance. */
    JsonObject memberData(User user) {
        JsonObject data = gson.toJsonTree(user).getAsJsonObject();
        data.remove("password");
        data.remove("token");
        data.remove("wallet_balance");
        return data;
    }

    private JsonObject newOtp(String phone) {
        if (phone.isEmpty()) {
            return fail("Please enter your mobile number");
        }
        String otp = String.format("%06d", random.nextInt(1000000));
        otps.put(phone, otp);
        System.out.println("SMS to " + phone + ": " + otp + " is your verification code");
        return ok("OTP sent to " + phone);
    }

    static String field(Map<String, String> form, String name) {
        String value = form.get(name);
        return value == null ? "" : value;
    }

    static JsonObject ok(String message) {
        return reply("false", message);
    }

    static JsonObject fail(String message) {
        return reply("true", message);
    }

    private static JsonObject reply(String error, String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("error", error);
        reply.addProperty("message", message);
        return reply;
    }

    // ---- HTTP ----

    void on(String path, Endpoint endpoint) {
        endpoints.put(trimSlash(path), endpoint);
    }

    /** Serves the body as it is, with this content type, on every request for the path. */
    void serve(String path, String type, byte[] body) {
        served.put(trimSlash(path), Map.entry(type, body));
    }

    /** Serves the picture stubs/backend/{name} at /images/{name}. */
    void serveImage(String name) {
        try {
            serve("/images/" + name, "image/png", Files.readAllBytes(Paths.get("stubs/backend", name)));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = trimSlash(exchange.getRequestURI().getPath());
        if (served.containsKey(path)) {
            send(exchange, 200, served.get(path).getKey(), served.get(path).getValue());
            return;
        }
        Endpoint endpoint = endpoints.get(path);
        int code = 200;
        JsonObject reply;
        if (endpoint == null) {
            code = 404;
            reply = fail("No such endpoint: " + path);
        } else {
            byte[] body = exchange.getRequestBody().readAllBytes();
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            String text = new String(body, StandardCharsets.UTF_8);
            String query = exchange.getRequestURI().getRawQuery();
            try {
                Map<String, String> form = parseForm(query == null ? "" : query);
                form.putAll(type != null && type.startsWith("multipart/form-data")
                        ? parseMultipart(body, type.substring(type.indexOf("boundary=") + 9))
                        : text.startsWith("{") ? gson.fromJson(text, JSON_FORM) : parseForm(text));
                reply = endpoint.answer(form);
            } catch (Refusal refusal) {
                reply = refusal.reply;
            } catch (RuntimeException e) {
                e.printStackTrace();
                code = 500;
                reply = fail("Server error: " + e);
            }
        }
        send(exchange, code, "application/json; charset=utf-8", gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] out) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private static String trimSlash(String path) {
        return path.endsWith("/") ? path.substring(0, path.length() - 1) : path;
    }

    /**
     * A multipart/form-data body: a text part becomes a form field; a file part is kept, served at
     * /uploads/..., and its field holds that file's URL.
     */
    private Map<String, String> parseMultipart(byte[] body, String boundary) {
        Map<String, String> form = new HashMap<>();
        for (String part : new String(body, StandardCharsets.ISO_8859_1).split("--" + boundary)) {
            int head = part.indexOf("\r\n\r\n");
            Matcher name = Pattern.compile("[; ]name=\"([^\"]*)\"").matcher(part);
            if (head < 0 || !name.find() || name.start() > head) {
                continue;
            }
            String value = part.substring(head + 4, part.length() - 2);
            Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(part.substring(0, head));
            if (file.find()) {
                String path = "/uploads/" + served.size() + "-" + file.group(1).replaceAll("[^\\w.-]", "_");
                serve(path, "application/octet-stream", value.getBytes(StandardCharsets.ISO_8859_1));
                value = url() + path;
            }
            form.put(name.group(1), new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
        }
        return form;
    }

    private static Map<String, String> parseForm(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            form.put(URLDecoder.decode(key, StandardCharsets.UTF_8),
                    URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return form;
    }
}
