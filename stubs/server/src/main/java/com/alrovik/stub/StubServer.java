/*
 * Stand-in for the restaurant's REST server, written for this project (not the product's server).
 * It answers the paths of the app's ApiService (com.alrovik.data.network.ApiService) with the JSON
 * shapes of the app's models, keeps its state in memory (seeded from restaurant.json) and writes
 * every one-time code it "sends" to standard output as "OTP for <email or phone>: NNNN".
 */
package com.alrovik.stub;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;

/**
 * Runs an HTTP server on the loopback address. It matches each request's trimmed path, segment by
 * segment, against the routes in the order they were registered, where a {} segment captures its
 * value. The first route that fits both the path and the method runs its handler while holding the
 * lock on the shared State, which the other endpoint groups built in the constructor also read and
 * change. A path that fits only under another method answers 405, an unknown path answers 404, and
 * a path listed in failing answers 500 before any matching. An ApiError becomes its own code with
 * a JSON message. Tests call start(), then use state(), reset(), lastOtp() and setAppVersion() to
 * set up cases and read results.
 */
public final class StubServer {

    /** A refusal: sent as {"message": ...} with its HTTP code. */
    static final class ApiError extends RuntimeException {
        final int code;

        ApiError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** What a handler answers: JSON, or raw bytes for an uploaded file. */
    static final class Reply {
        final int code;
        final JsonElement json;
        final byte[] bytes;
        final String contentType;

        Reply(int code, JsonElement json) {
            this(code, json, null, null);
        }

        Reply(int code, JsonElement json, byte[] bytes, String contentType) {
            this.code = code;
            this.json = json;
            this.bytes = bytes;
            this.contentType = contentType;
        }
    }

    private interface Handler {
        Reply handle(HttpRequest request, List<String> pathParams);
    }

    private static final class Route {
        final String method;
        final String[] segments;
        final Handler handler;

        Route(String method, String pattern, Handler handler) {
            this.method = method;
            this.segments = pattern.split("/");
            this.handler = handler;
        }

        /** The {} segments of the path, or null when the path is not this route's. */
        List<String> match(String[] path) {
            if (path.length != segments.length) {
                return null;
            }
            List<String> params = new ArrayList<>();
            for (int i = 0; i < path.length; i++) {
                if (segments[i].equals("{}")) {
                    params.add(path[i]);
                } else if (!segments[i].equals(path[i])) {
                    return null;
                }
            }
            return params;
        }
    }

    private static final Pattern EMAIL = Pattern.compile("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$");
    private static final int MIN_PASSWORD = 6;

    private final Gson gson = new Gson();
    private final State state = new State();
    private final HomeEndpoints home = new HomeEndpoints(state);
    private final List<Route> routes = new ArrayList<>();
    private final boolean log = Boolean.getBoolean("stub.log") || System.getenv("STUB_LOG") != null;
    private HttpServer server;
    private ExecutorService executor;
    private int uploadCount;
    /** Paths (as "site-settings") that answer 500, as a failing server would, until reset(). */
    public final Set<String> failing = ConcurrentHashMap.newKeySet();

    private StubServer() {
        route("GET", "restaurants/{}", this::restaurant);
        route("GET", "restaurants/{}/gallery", this::gallery);
        route("GET", "site-settings", (r, p) -> ok(siteSettings()));
        route("GET", "referral-settings", (r, p) -> ok(state.referralSettings.deepCopy()));
        route("GET", "reward-settings", (r, p) -> ok(state.rewardSettings.deepCopy()));
        route("GET", "remote_config", (r, p) -> ok(state.remoteConfig.deepCopy()));
        route("POST", "login", this::login);
        route("POST", "social-login", this::socialLogin);
        route("POST", "signup", this::signup);
        route("GET", "profile", (r, p) -> ok(view(requireUser(r), r.token)));
        route("POST", "profile", this::updateProfile);
        route("POST", "profile/verify-phone", this::verifyPhone);
        route("POST", "profile/image", this::uploadImage);
        route("POST", "profile/image/remove", this::removeImage);
        route("GET", "uploads/{}", this::upload);
        route("POST", "otp/send", this::sendOtp);
        route("POST", "otp/verify", this::verifyOtp);
        route("POST", "forgot-password", this::forgotPassword);
        route("POST", "forgot-password/verify", this::verifyResetOtp);
        route("POST", "change-password", this::changePassword);
        route("GET", "cart", (r, p) -> ok(requireUser(r).cart.deepCopy()));
        route("DELETE", "cart", this::deleteCart);
        route("POST", "account/delete", this::deleteAccount);
        route("POST", "fcm-token", this::updateFcmToken);
        route("POST", "notification-settings", this::notificationSettings);
        // Help and chat (HelpChat)
        HelpChat chat = new HelpChat(state, this);
        route("GET", "help/categories", chat::categories);
        route("GET", "chat/count", chat::count);
        route("GET", "chat/support/messages", chat::supportMessages);
        route("POST", "chat/support/messages", chat::sendToSupport);
        route("GET", "chat/support/questions", chat::generalQuestions);
        route("GET", "chat/support/order-questions", chat::orderQuestions);
        route("GET", "chat/support/orders", chat::miniOrders);
        route("GET", "chat/order/messages", chat::orderMessages);
        route("POST", "chat/order/messages", chat::sendAboutOrder);
        route("GET", "addresses", this::addressList);
        route("POST", "addresses", this::saveAddress);
        route("POST", "addresses/{}", this::updateAddress);
        route("DELETE", "addresses/{}", this::deleteAddress);
        route("GET", "postcodes/{}", this::searchPostcode);
        route("GET", "cards", this::cardList);
        route("POST", "cards", this::saveCard);
        route("DELETE", "cards/{}", this::deleteCard);
        route("GET", "wallet-history", this::walletHistory);
        route("POST", "payment-intents", this::createPaymentIntent);
        route("POST", "wallet/add-fund", this::addFund);
        // home, menu, postcode and Info (HomeEndpoints)
        route("GET", "restaurants/{}/menu", home::menu);
        route("GET", "restaurants/{}/offers", home::offers);
        route("GET", "restaurants/{}/reviews", home::reviews);
        route("GET", "menu-items/{}", home::menuItem);
        route("GET", "orders", home::orders);
        // dine-in (DineIn)
        DineIn dineIn = new DineIn(state);
        route("GET", "dinein/restaurant", dineIn::restaurant);
        route("GET", "dinein/categories", dineIn::categories);
        route("GET", "dinein/menu", dineIn::menu);
        route("GET", "dinein/tables", dineIn::tables);
        route("GET", "dinein/tables/{}/order", dineIn::tableOrder);
        route("POST", "dinein/tables/{}/status", dineIn::tableStatus);
        route("POST", "dinein/orders", dineIn::createOrder);
        route("POST", "dinein/orders/pay", dineIn::pay);
        route("POST", "dinein/orders/{}", dineIn::updateOrder);
        route("GET", "dinein/orders/{}", dineIn::orderView);
        route("POST", "dinein/vouchers/apply", dineIn::applyVoucher);
        route("POST", "dinein/ratings", dineIn::rate);
        // checkout: time slots, instructions, the basket, offers, vouchers, placing an order (CheckoutEndpoints)
        CheckoutEndpoints checkout = new CheckoutEndpoints(state);
        route("GET", "restaurants/{}/time-slots", checkout::timeSlots);
        route("GET", "restaurants/{}/checkout-instructions", checkout::checkoutList);
        route("POST", "cart", checkout::updateCart);
        route("POST", "offer-check", checkout::offerCheck);
        route("POST", "vouchers/apply", checkout::applyVoucher);
        route("POST", "orders", checkout::placeOrder);
        // after the order: details, history, reviews, table bookings (OrderEndpoints); history before orders/{}
        OrderEndpoints orders = new OrderEndpoints(state);
        route("GET", "orders/history", orders::history);
        route("GET", "orders/{}", orders::order);
        route("GET", "dinein/history", orders::dineInHistory);
        route("POST", "reviews", orders::review);
        route("GET", "reservations/{}", orders::booking);
        // table booking: a date's slots, booking, the customer's bookings (BookingEndpoints)
        BookingEndpoints bookings = new BookingEndpoints(state);
        route("GET", "restaurants/{}/booking-slots", bookings::slots);
        route("POST", "reservations", bookings::book);
        route("GET", "reservations", bookings::list);
    }

    // ---------------------------------------------------------------- life cycle and test access

    /** Starts on 127.0.0.1 at the port (0: any free port; see port()). */
    public static StubServer start(int port) {
        StubServer stub = new StubServer();
        try {
            stub.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        } catch (IOException e) {
            throw new IllegalStateException("cannot listen on port " + port, e);
        }
        stub.executor = Executors.newFixedThreadPool(4, runnable -> {
            Thread thread = new Thread(runnable, "stub-server");
            thread.setDaemon(true);
            return thread;
        });
        stub.server.setExecutor(stub.executor);
        stub.server.createContext("/", stub::serve);
        stub.server.start();
        return stub;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    /** The live state: change it to set up a case (lock it while changing: synchronized (state())). */
    public State state() {
        return state;
    }

    /** Back to the seeded data. */
    public void reset() {
        failing.clear();
        synchronized (state) {
            state.reset();
        }
    }

    /** The code last sent to the user with this email or phone number (null if none was). */
    public String lastOtp(String usernameOrPhone) {
        synchronized (state) {
            State.User user = state.userByUsernameOrPhone(usernameOrPhone);
            return user == null ? null : user.lastCode;
        }
    }

    /** The app version the gallery answer asks for (the app has 12.0; above it means "update"). */
    public void setAppVersion(double version) {
        synchronized (state) {
            state.gallery.addProperty("android_restaurant_app_version", version);
        }
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        StubServer stub = start(port);
        System.out.println("stand-in server on http://127.0.0.1:" + stub.port() + "/");
        System.out.flush();
        // The server's own dispatcher thread keeps the process running until it is killed.
    }

    // ---------------------------------------------------------------- dispatch

    private void route(String method, String pattern, Handler handler) {
        routes.add(new Route(method, pattern, handler));
    }

    private void serve(HttpExchange exchange) throws IOException {
        Reply reply;
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        try {
            HttpRequest request = new HttpRequest(exchange);
            reply = dispatch(request);
        } catch (ApiError e) {
            reply = new Reply(e.code, HttpRequest.message(e.getMessage()));
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply = new Reply(500, HttpRequest.message("Server error: " + e));
        }
        if (log) {
            System.out.println("stand-in: " + method + " " + path + " -> " + reply.code);
        }
        byte[] body;
        String contentType;
        if (reply.bytes != null) {
            body = reply.bytes;
            contentType = reply.contentType == null ? "application/octet-stream" : reply.contentType;
        } else {
            body = gson.toJson(reply.json).getBytes(StandardCharsets.UTF_8);
            contentType = "application/json; charset=utf-8";
        }
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(reply.code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private Reply dispatch(HttpRequest request) {
        String trimmed = request.path.replaceAll("^/+|/+$", "");
        if (failing.contains(trimmed)) {
            throw new ApiError(500, "Server error");
        }
        String[] path = trimmed.split("/");
        boolean pathKnown = false;
        for (Route route : routes) {
            List<String> params = route.match(path);
            if (params == null) {
                continue;
            }
            pathKnown = true;
            if (route.method.equals(request.method)) {
                synchronized (state) {
                    return route.handler.handle(request, params);
                }
            }
        }
        if (pathKnown) {
            throw new ApiError(405, "Method not allowed");
        }
        throw new ApiError(404, "Not found");
    }

    // ---------------------------------------------------------------- helpers

    private static Reply ok(JsonElement json) {
        return new Reply(200, json);
    }

    private static Reply okMessage(String message) {
        return ok(HttpRequest.message(message));
    }

    /** The signed-in user of the request's token: 401 without a valid session. */
    private State.User requireUser(HttpRequest request) {
        State.User user = state.userByToken(request.token);
        if (user == null || user.isDeleted()) {
            throw new ApiError(401, "Unauthenticated");
        }
        return user;
    }

    /** The signed-in user, who must be the one the request names by "id". */
    private State.User requireSelf(HttpRequest request) {
        State.User user = requireUser(request);
        if (!String.valueOf(user.id).equals(request.text("id"))) {
            throw new ApiError(403, "You can only change your own account");
        }
        return user;
    }

    /** The user's public fields, with the session token when one is given. */
    private static JsonObject view(State.User user, String token) {
        JsonObject json = user.data.deepCopy();
        if (token != null) {
            json.addProperty("api_token", token);
        }
        return json;
    }

    private static void require(boolean condition, String message) {
        if (!condition) {
            throw new ApiError(422, message);
        }
    }

    private static void checkEmail(String email) {
        require(!email.isEmpty(), "The email field is required.");
        require(EMAIL.matcher(email).matches(), "The email must be a valid email address.");
    }

    private static void checkPassword(String password) {
        require(!password.isEmpty(), "The password field is required.");
        require(password.length() >= MIN_PASSWORD,
                "The password must be at least " + MIN_PASSWORD + " characters.");
    }

    private String sendCode(State.User user, boolean toPhone) {
        String code = State.newOtp();
        user.lastCode = code;
        String phone = user.get("phone_number");
        if (toPhone && phone != null && !phone.isEmpty()) {
            System.out.println("OTP for " + phone + ": " + code);
        }
        System.out.println("OTP for " + user.get("username") + ": " + code);
        System.out.flush();
        return code;
    }

    // ---------------------------------------------------------------- restaurant and settings

    private Reply restaurant(HttpRequest request, List<String> params) {
        if (!params.get(0).equals(state.restaurant.get("id").getAsString())) {
            throw new ApiError(404, "Restaurant not found");
        }
        return ok(home.restaurantView(request));
    }

    private Reply gallery(HttpRequest request, List<String> params) {
        if (!params.get(0).equals(state.restaurant.get("id").getAsString())) {
            throw new ApiError(404, "Restaurant not found");
        }
        return ok(state.gallery.deepCopy());
    }

    private JsonObject siteSettings() {
        JsonObject settings = state.siteSettings.deepCopy();
        settings.addProperty("today", System.currentTimeMillis() / 1000L);
        return settings;
    }

    // ---------------------------------------------------------------- sign-in and sign-up

    private Reply login(HttpRequest request, List<String> params) {
        String email = request.text("email");
        String password = request.text("password");
        require(!email.isEmpty() && !password.isEmpty(), "The email and password fields are required.");
        State.User user = state.userByUsername(email);
        if (user == null || user.password == null || !user.password.equals(password)) {
            throw new ApiError(422, "Invalid email or password");
        }
        // A blocked account is answered as it is (the app tells the user); it gets no session.
        return ok(view(user, user.isDeleted() ? null : state.issueToken(user)));
    }

    private Reply socialLogin(HttpRequest request, List<String> params) {
        String socialId = request.text("social_id");
        String username = request.text("username");
        require(!socialId.isEmpty(), "The social id field is required.");
        State.User user = state.userBySocialId(socialId);
        if (user == null && !username.isEmpty()) {
            user = state.userByUsername(username);
            if (user != null) {
                user.set("social_id", socialId);
            }
        }
        if (user == null) {
            checkEmail(username);
            user = state.addUser(request.text("first_name"), request.text("last_name"), username, "", null);
            user.set("social_id", socialId);
            user.set("email_verify", "true");
        }
        if (user.isDeleted()) {
            throw new ApiError(403, "Sorry, this account is blocked");
        }
        return ok(view(user, state.issueToken(user)));
    }

    private Reply signup(HttpRequest request, List<String> params) {
        String email = request.text("email");
        String password = request.text("password");
        String firstName = request.text("first_name");
        String lastName = request.text("last_name");
        String phone = request.text("phone_number");
        String referredBy = request.text("referred_by");
        checkEmail(email);
        checkPassword(password);
        require(!firstName.isEmpty(), "The first name field is required.");
        require(!lastName.isEmpty(), "The last name field is required.");
        require(state.userByUsername(email) == null, "The email has already been taken.");
        State.User referrer = null;
        if (!referredBy.isEmpty()) {
            referrer = state.userByReferralCode(referredBy);
            require(referrer != null && !referrer.isDeleted(), "The referral code is not valid.");
        }
        State.User user = state.addUser(firstName, lastName, email, phone, password);
        if (referrer != null) {
            user.data.addProperty("referred_by", referrer.id);
        }
        return ok(view(user, state.issueToken(user)));
    }

    // ---------------------------------------------------------------- profile

    private Reply updateProfile(HttpRequest request, List<String> params) {
        State.User user = requireSelf(request);
        if (request.param("first_name") != null) {
            user.set("first_name", request.text("first_name"));
        }
        if (request.param("last_name") != null) {
            user.set("last_name", request.text("last_name"));
        }
        String username = request.text("username");
        if (!username.isEmpty() && !username.equalsIgnoreCase(user.get("username"))) {
            checkEmail(username);
            require(state.userByUsername(username) == null, "The email has already been taken.");
            user.set("username", username);
            user.set("email_verify", "false");
        }
        String phone = request.param("phone_number");
        if (phone != null && !phone.trim().equals(user.get("phone_number"))) {
            user.set("phone_number", phone.trim());
            user.set("phone_verify", "false");
        }
        if ("0".equals(request.text("phone_verify"))) {
            user.set("phone_verify", "false");
        }
        return ok(view(user, request.token));
    }

    private Reply verifyPhone(HttpRequest request, List<String> params) {
        State.User user = requireSelf(request);
        String value = request.text("phone_verify");
        require(value.equals("true") || value.equals("false"), "phone_verify must be true or false.");
        user.set("phone_verify", value);
        return ok(view(user, request.token));
    }

    private Reply uploadImage(HttpRequest request, List<String> params) {
        State.User user = requireSelf(request);
        HttpRequest.Upload image = request.files.get("image");
        require(image != null && image.bytes.length > 0, "The image field is required.");
        user.set("image_url", store(user, image));
        HttpRequest.Upload cover = request.files.get("cover_image");
        if (cover != null && cover.bytes.length > 0) {
            user.set("cover_image_url", store(user, cover));
        }
        return ok(view(user, request.token));
    }

    private String store(State.User user, HttpRequest.Upload upload) {
        String extension = "";
        int dot = upload.fileName.lastIndexOf('.');
        if (dot >= 0) {
            extension = upload.fileName.substring(dot).replaceAll("[^.A-Za-z0-9]", "");
        }
        String name = "user-" + user.id + "-" + (++uploadCount) + extension;
        state.uploads.put(name, upload.bytes);
        return baseUrl() + "uploads/" + name;
    }

    private Reply upload(HttpRequest request, List<String> params) {
        byte[] bytes = state.uploads.get(params.get(0));
        if (bytes == null) {
            throw new ApiError(404, "Not found");
        }
        return new Reply(200, null, bytes, "application/octet-stream");
    }

    private Reply removeImage(HttpRequest request, List<String> params) {
        State.User user = requireSelf(request);
        user.set("image_url", null);
        return okMessage("Profile image removed");
    }

    // ---------------------------------------------------------------- one-time codes and passwords

    /** One code for the signed-in user, "sent" to the phone and the email. */
    private Reply sendOtp(HttpRequest request, List<String> params) {
        State.User user = requireUser(request);
        user.otp = sendCode(user, true);
        return okMessage("OTP sent successfully");
    }

    private Reply verifyOtp(HttpRequest request, List<String> params) {
        State.User user = requireSelf(request);
        String type = request.text("type");
        require(type.equals("phone") || type.equals("email"), "The type must be phone or email.");
        String otp = request.text("otp");
        require(user.otp != null && user.otp.equals(otp), "Invalid OTP");
        user.otp = null;
        user.set(type + "_verify", "true");
        return okMessage(type.equals("phone") ? "Phone verified" : "Email verified");
    }

    private Reply forgotPassword(HttpRequest request, List<String> params) {
        String username = request.text("username");
        require(!username.isEmpty(), "The email field is required.");
        State.User user = state.userByUsername(username);
        if (user == null || user.isDeleted()) {
            throw new ApiError(404, "No account was found with this email");
        }
        user.resetOtp = sendCode(user, false);
        user.resetAllowed = false;
        return ok(view(user, null));
    }

    private Reply verifyResetOtp(HttpRequest request, List<String> params) {
        State.User user = state.user(parseId(request.text("id")));
        if (user == null || user.isDeleted()) {
            throw new ApiError(404, "No account was found");
        }
        String otp = request.text("email_otp");
        require(user.resetOtp != null && user.resetOtp.equals(otp), "Invalid OTP");
        user.resetOtp = null;
        user.resetAllowed = true;
        user.set("email_verify", "true");
        return ok(view(user, null));
    }

    /** Allowed for the signed-in user's own account, or once after a verified reset code. */
    private Reply changePassword(HttpRequest request, List<String> params) {
        State.User target = state.user(parseId(request.text("id")));
        State.User signedIn = state.userByToken(request.token);
        if (target == null || target.isDeleted()) {
            throw new ApiError(404, "No account was found");
        }
        boolean own = signedIn != null && signedIn.id == target.id;
        if (!own && !target.resetAllowed) {
            if (signedIn != null) {
                throw new ApiError(403, "You can only change your own password");
            }
            throw new ApiError(401, "Unauthenticated");
        }
        String password = request.text("password");
        checkPassword(password);
        target.password = password;
        target.resetAllowed = false;
        return okMessage("Password changed successfully");
    }

    private static int parseId(String id) {
        try {
            return Integer.parseInt(id.trim());
        } catch (NumberFormatException e) {
            throw new ApiError(422, "The id field is not valid.");
        }
    }

    // ---------------------------------------------------------------- basket, account, settings

    private Reply deleteCart(HttpRequest request, List<String> params) {
        State.User user = requireUser(request);
        while (user.cart.size() > 0) {
            user.cart.remove(0);
        }
        return okMessage("Cart deleted successfully");
    }

    private Reply deleteAccount(HttpRequest request, List<String> params) {
        State.User user = requireSelf(request);
        user.set("deleted_status", "Y");
        while (user.cart.size() > 0) {
            user.cart.remove(0);
        }
        state.dropTokens(user);
        return okMessage("Account deleted successfully");
    }

    private Reply updateFcmToken(HttpRequest request, List<String> params) {
        State.User user = requireSelf(request);
        user.fcmToken = request.text("device_id");
        return okMessage("Token updated");
    }

    private static final String[] NOTIFICATION_FIELDS = {
        "order_place", "order_accept", "order_reject", "order_delivered", "book_table", "book_status", "important"
    };

    private Reply notificationSettings(HttpRequest request, List<String> params) {
        State.User user = requireSelf(request);
        for (String field : NOTIFICATION_FIELDS) {
            if (request.param(field) != null) {
                user.set(field, request.text(field));
            }
        }
        return ok(view(user, request.token));
    }

    // ---------------------------------------------------------------- addresses, cards and credit

    /** The signed-in user, who must be the customer the request names under this field. */
    private State.User requireCustomer(HttpRequest request, String field) {
        State.User user = requireUser(request);
        if (!String.valueOf(user.id).equals(request.text(field))) {
            throw new ApiError(403, "You can only see or change your own account");
        }
        return user;
    }

    /** The row of the map with this id, which must belong to the user. */
    private static JsonObject owned(java.util.Map<Integer, JsonObject> rows, State.User user, String id, String what) {
        JsonObject row;
        try {
            row = rows.get(Integer.parseInt(id));
        } catch (NumberFormatException e) {
            row = null;
        }
        if (row == null || !row.get("customer_id").getAsString().equals(String.valueOf(user.id))) {
            throw new ApiError(404, what + " not found");
        }
        return row;
    }

    /** The address as the app reads it, with the restaurant's verdict on delivering there. */
    private JsonObject addressView(JsonObject address, String restaurantId) {
        JsonObject view = address.deepCopy();
        if (!restaurantId.isEmpty()) {
            if (!restaurantId.equals(state.restaurant.get("id").getAsString())) {
                throw new ApiError(404, "Restaurant not found");
            }
            boolean delivers = state.delivers(address.get("zipcode").getAsString());
            view.addProperty("delivery_status", delivers ? "deliverable" : "out_of_delivery");
            view.addProperty("deliveryCharge", delivers ? state.restaurant.get("delivery_charge").getAsDouble() : 0);
        }
        return view;
    }

    /** The customer's addresses (status "1": the active ones); none is answered as an error. */
    private Reply addressList(HttpRequest request, List<String> params) {
        State.User user = requireCustomer(request, "customer_id");
        com.google.gson.JsonArray list = new com.google.gson.JsonArray();
        for (JsonObject address : state.addresses.values()) {
            if (address.get("customer_id").getAsString().equals(String.valueOf(user.id))
                    && (!request.text("status").equals("1") || address.get("status").getAsString().equals("1"))) {
                list.add(addressView(address, request.text("restaurant_id")));
            }
        }
        if (list.size() == 0) {
            throw new ApiError(404, "No address found");
        }
        return ok(list);
    }

    private void fillAddress(JsonObject address, HttpRequest request) {
        for (String field : new String[] {"title", "flat_no", "address", "zipcode", "latitude", "longitude"}) {
            if (request.param(field) != null) {
                address.addProperty(field, request.text(field));
            }
        }
        require(!address.get("address").getAsString().isEmpty(), "The address field is required.");
        require(!address.get("flat_no").getAsString().isEmpty(), "The flat no field is required.");
        require(state.postcode(address.get("zipcode").getAsString()) != null, "The zipcode is not a known postcode.");
    }

    private Reply saveAddress(HttpRequest request, List<String> params) {
        State.User user = requireCustomer(request, "user_id");
        JsonObject address = new JsonObject();
        address.addProperty("id", state.nextAddressId);
        address.addProperty("customer_id", String.valueOf(user.id));
        address.addProperty("address", "");
        address.addProperty("flat_no", "");
        address.addProperty("zipcode", "");
        address.addProperty("status", "1");
        fillAddress(address, request);
        state.addresses.put(state.nextAddressId++, address);
        return ok(addressView(address, request.text("restaurant_id")));
    }

    private Reply updateAddress(HttpRequest request, List<String> params) {
        State.User user = requireUser(request);
        JsonObject address = owned(state.addresses, user, params.get(0), "Address").deepCopy();
        fillAddress(address, request);
        state.addresses.put(address.get("id").getAsInt(), address);
        return ok(addressView(address, request.text("restaurant_id")));
    }

    private Reply deleteAddress(HttpRequest request, List<String> params) {
        JsonObject address = owned(state.addresses, requireUser(request), params.get(0), "Address");
        state.addresses.remove(address.get("id").getAsInt());
        return okMessage("Address deleted successfully");
    }

    private Reply searchPostcode(HttpRequest request, List<String> params) {
        JsonObject postcode = state.postcode(params.get(0));
        if (postcode == null) {
            throw new ApiError(404, "Postcode not found");
        }
        return ok(postcode.deepCopy());
    }

    private Reply cardList(HttpRequest request, List<String> params) {
        State.User user = requireCustomer(request, "customer_id");
        com.google.gson.JsonArray list = new com.google.gson.JsonArray();
        for (JsonObject card : state.cards.values()) {
            if (card.get("customer_id").getAsString().equals(String.valueOf(user.id))) {
                list.add(card.deepCopy());
            }
        }
        return ok(list);
    }

    /** Keeps what the app may know of a card: the processor's token, brand, last four digits, expiry. */
    private Reply saveCard(HttpRequest request, List<String> params) {
        State.User user = requireCustomer(request, "customer_id");
        String token = request.text("card_token");
        String last4 = request.text("last4");
        require(token.startsWith("tok_"), "The card token is not valid.");
        require(last4.matches("\\d{4}"), "The last4 field must be 4 digits.");
        for (JsonObject card : state.cards.values()) {
            require(!(card.get("customer_id").getAsString().equals(String.valueOf(user.id))
                    && card.get("last4").getAsString().equals(last4)
                    && card.get("exp_month").getAsString().equals(request.text("exp_month"))
                    && card.get("exp_year").getAsString().equals(request.text("exp_year"))), "This card is already saved.");
        }
        JsonObject card = new JsonObject();
        card.addProperty("id", state.nextCardId);
        card.addProperty("customer_id", String.valueOf(user.id));
        card.addProperty("card_id", token);
        card.addProperty("stripe_customer_id", "cus_" + user.id);
        for (String field : new String[] {"brand", "last4", "exp_month", "exp_year", "card_holder"}) {
            card.addProperty(field, request.text(field));
        }
        state.cards.put(state.nextCardId++, card);
        return ok(card.deepCopy());
    }

    private Reply deleteCard(HttpRequest request, List<String> params) {
        JsonObject card = owned(state.cards, requireUser(request), params.get(0), "Card");
        state.cards.remove(card.get("id").getAsInt());
        return okMessage("Card deleted successfully");
    }

    private Reply walletHistory(HttpRequest request, List<String> params) {
        State.User user = requireCustomer(request, "customer_id");
        com.google.gson.JsonArray list = new com.google.gson.JsonArray();
        for (JsonObject entry : state.walletHistory) {
            if (entry.get("customer_id").getAsString().equals(String.valueOf(user.id))) {
                list.add(entry.deepCopy());
            }
        }
        return ok(list);
    }

    private static double amount(HttpRequest request) {
        try {
            double amount = Double.parseDouble(request.text("amount"));
            require(amount > 0, "The amount must be more than 0.");
            return amount;
        } catch (NumberFormatException e) {
            throw new ApiError(422, "The amount must be a number.");
        }
    }

    /** Opens a card payment for one of the customer's saved cards; the app confirms it with the processor. */
    private Reply createPaymentIntent(HttpRequest request, List<String> params) {
        State.User user = requireCustomer(request, "customer_id");
        boolean cardFound = false;
        for (JsonObject card : state.cards.values()) {
            cardFound |= card.get("customer_id").getAsString().equals(String.valueOf(user.id))
                    && card.get("card_id").getAsString().equals(request.text("stripe_token_id"))
                    && card.get("stripe_customer_id").getAsString().equals(request.text("stripe_customer_id"));
        }
        require(cardFound, "Card not found");
        double amount = amount(request);
        String id = "pi_" + (state.paymentIntents.size() + 1);
        JsonObject intent = new JsonObject();
        intent.addProperty("id", id);
        intent.addProperty("client_secret", id + "_secret_" + State.newOtp());
        intent.addProperty("amount", amount);
        intent.addProperty("status", "requires_confirmation");
        intent.addProperty("customer_id", String.valueOf(user.id));
        intent.addProperty("service_type", request.text("service_type"));
        state.paymentIntents.put(id, intent);
        return ok(intent.deepCopy());
    }

    /** Credits the wallet with a paid top-up: the payment intent is the customer's, unspent, of this amount. */
    private Reply addFund(HttpRequest request, List<String> params) {
        State.User user = requireCustomer(request, "customer_id");
        double amount = amount(request);
        JsonObject intent = state.paymentIntents.get(request.text("transation_detail"));
        require(intent != null && intent.get("customer_id").getAsString().equals(String.valueOf(user.id))
                && !intent.has("used") && intent.get("amount").getAsDouble() == amount, "The payment is not valid.");
        intent.addProperty("used", true);
        double wallet = user.data.has("wallet_amount") ? user.data.get("wallet_amount").getAsDouble() : 0;
        user.data.addProperty("wallet_amount", Math.round((wallet + amount) * 100) / 100.0);
        JsonObject entry = new JsonObject();
        entry.addProperty("id", state.walletHistory.size() + 1);
        entry.addProperty("customer_id", String.valueOf(user.id));
        entry.addProperty("amount", amount);
        entry.addProperty("purpose", request.text("purpose"));
        entry.addProperty("transation_type", request.text("transation_type"));
        entry.addProperty("transation_detail", request.text("transation_detail"));
        entry.addProperty("created_at", java.time.LocalDate.now().toString());
        state.walletHistory.add(entry);
        return okMessage("Fund added successfully");
    }
}
