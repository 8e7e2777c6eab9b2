/*
 * Stand-in for the restaurant's REST server, written for this project (not the product's server).
 * State: everything the stand-in keeps, in memory, seeded from restaurant.json on its classpath.
 */
package com.alrovik.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The server's data. Handlers hold its lock while they read or change it. */
public final class State {

    /** A customer: its public fields as the app reads them, and what only the server sees. */
    public static final class User {
        public final int id;
        /** Fields sent to the app (never the password or the token). */
        public final JsonObject data;
        public String password;
        /** Code sent by otp/send, checked by otp/verify. */
        public String otp;
        /** Code sent by forgot-password, checked by forgot-password/verify. */
        public String resetOtp;
        /** Set by a verified reset code: change-password is then allowed once without a session. */
        public boolean resetAllowed;
        /** The last code sent to the user, by either way. */
        public String lastCode;
        /** The push token the app reported (fcm-token). */
        public String fcmToken;
        /** The basket the server keeps for the user: rows shaped as the app's FetchCartItems. */
        public final JsonArray cart = new JsonArray();

        User(int id, JsonObject data, String password) {
            this.id = id;
            this.data = data;
            this.password = password;
        }

        public String get(String field) {
            JsonElement value = data.get(field);
            return value == null || value.isJsonNull() ? null : value.getAsString();
        }

        public void set(String field, String value) {
            if (value == null) {
                data.remove(field);
            } else {
                data.addProperty(field, value);
            }
        }

        public boolean isDeleted() {
            return !"N".equalsIgnoreCase(get("deleted_status"));
        }
    }

    private static final SecureRandom RANDOM = new SecureRandom();

    public JsonObject restaurant;
    public JsonObject gallery;
    public JsonObject siteSettings;
    /** What the app's Firebase Remote Config stand-in fetches. */
    public JsonObject remoteConfig;
    public JsonObject referralSettings;
    public JsonObject rewardSettings;
    /** The whole data file as read, for sections that later endpoints serve. */
    public JsonObject seed;

    public final Map<Integer, User> users = new LinkedHashMap<>();
    /** Session token → user id. */
    public final Map<String, Integer> tokens = new HashMap<>();
    /** Uploaded files by the name in their address. */
    public final Map<String, byte[]> uploads = new HashMap<>();
    private int nextUserId;

    State() {
        reset();
    }

    /** Back to the data file's contents: the seeded users only, no sessions, codes or uploads. */
    public synchronized void reset() {
        seed = readSeed();
        restaurant = seed.getAsJsonObject("restaurant");
        gallery = seed.getAsJsonObject("gallery");
        siteSettings = seed.getAsJsonObject("site_settings");
        remoteConfig = seed.getAsJsonObject("remote_config");
        referralSettings = seed.getAsJsonObject("referral_settings");
        rewardSettings = seed.getAsJsonObject("reward_settings");
        users.clear();
        tokens.clear();
        uploads.clear();
        nextUserId = 1;
        for (JsonElement element : seed.getAsJsonArray("users")) {
            JsonObject data = element.getAsJsonObject().deepCopy();
            String password = data.remove("password").getAsString();
            int id = data.get("id").getAsInt();
            users.put(id, new User(id, data, password));
            nextUserId = Math.max(nextUserId, id + 1);
        }
        resetAccountExtras();
    }

    private static JsonObject readSeed() {
        try (InputStream in = State.class.getResourceAsStream("/restaurant.json")) {
            if (in == null) {
                throw new IllegalStateException("restaurant.json is not on the classpath");
            }
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public synchronized User user(int id) {
        return users.get(id);
    }

    /** The user whose email (username) matches, ignoring case. */
    public synchronized User userByUsername(String username) {
        if (username == null) {
            return null;
        }
        for (User user : users.values()) {
            if (username.trim().equalsIgnoreCase(user.get("username"))) {
                return user;
            }
        }
        return null;
    }

    public synchronized User userByUsernameOrPhone(String key) {
        User user = userByUsername(key);
        if (user != null || key == null) {
            return user;
        }
        for (User candidate : users.values()) {
            if (key.trim().equals(candidate.get("phone_number"))) {
                return candidate;
            }
        }
        return null;
    }

    public synchronized User userBySocialId(String socialId) {
        for (User user : users.values()) {
            if (socialId.equals(user.get("social_id"))) {
                return user;
            }
        }
        return null;
    }

    public synchronized User userByReferralCode(String code) {
        for (User user : users.values()) {
            if (code.trim().equalsIgnoreCase(user.get("referral_code"))) {
                return user;
            }
        }
        return null;
    }

    /** A new active account with no points and nothing verified. */
    public synchronized User addUser(String firstName, String lastName, String username, String phone, String password) {
        int id = nextUserId++;
        JsonObject data = new JsonObject();
        data.addProperty("id", id);
        data.addProperty("first_name", firstName);
        data.addProperty("last_name", lastName);
        data.addProperty("username", username);
        data.addProperty("phone_number", phone);
        data.addProperty("phone_verify", "false");
        data.addProperty("email_verify", "false");
        data.addProperty("deleted_status", "N");
        data.addProperty("wallet_amount", 0.0);
        data.addProperty("total_earn_point", 0);
        String letters = firstName == null ? "" : firstName.replaceAll("[^A-Za-z]", "").toUpperCase();
        data.addProperty("referral_code", (letters.isEmpty() ? "USER" : letters) + id);
        data.addProperty("first_user", "yes");
        User user = new User(id, data, password);
        users.put(id, user);
        return user;
    }

    /** A fresh session token for the user. */
    public synchronized String issueToken(User user) {
        byte[] bytes = new byte[20];
        RANDOM.nextBytes(bytes);
        StringBuilder token = new StringBuilder();
        for (byte b : bytes) {
            token.append(String.format("%02x", b));
        }
        tokens.put(token.toString(), user.id);
        return token.toString();
    }

    public synchronized User userByToken(String token) {
        Integer id = token == null ? null : tokens.get(token);
        return id == null ? null : users.get(id);
    }

    public synchronized void dropTokens(User user) {
        tokens.values().removeIf(id -> id == user.id);
    }

    /** The user's basket rows (live: later endpoints add to it). */
    public synchronized JsonArray cart(int userId) {
        User user = users.get(userId);
        return user == null ? null : user.cart;
    }

    public synchronized List<User> allUsers() {
        return new ArrayList<>(users.values());
    }

    // ---------------------------------------------------------------- account extras: addresses, cards, credit

    /** Saved addresses by id; each names its customer_id. */
    public final Map<Integer, JsonObject> addresses = new LinkedHashMap<>();
    /** Saved cards by id; each names its customer_id. */
    public final Map<Integer, JsonObject> cards = new LinkedHashMap<>();
    /** Credit movements, oldest first; each names its customer_id. */
    public final List<JsonObject> walletHistory = new ArrayList<>();
    /** Card payments opened by payment-intents, by id; "used" once a top-up spent one. */
    public final Map<String, JsonObject> paymentIntents = new HashMap<>();
    int nextAddressId;
    int nextCardId;

    private void resetAccountExtras() {
        addresses.clear();
        cards.clear();
        walletHistory.clear();
        paymentIntents.clear();
        nextAddressId = 1;
        nextCardId = 1;
        if (seed.has("addresses")) {
            for (JsonElement element : seed.getAsJsonArray("addresses")) {
                JsonObject address = element.getAsJsonObject().deepCopy();
                int id = address.get("id").getAsInt();
                addresses.put(id, address);
                nextAddressId = Math.max(nextAddressId, id + 1);
            }
        }
    }

    /** The seeded postcode with this code (spaces and case ignored), or null. */
    public synchronized JsonObject postcode(String code) {
        String key = code.replaceAll("\\s+", "").toUpperCase();
        for (JsonElement element : seed.getAsJsonArray("postcodes")) {
            JsonObject postcode = element.getAsJsonObject();
            if (postcode.get("post_code").getAsString().replaceAll("\\s+", "").equals(key)) {
                return postcode;
            }
        }
        return null;
    }

    /** Whether the restaurant delivers to the postcode: its outward part is in delivery_postcodes. */
    public synchronized boolean delivers(String code) {
        String key = code == null ? "" : code.replaceAll("\\s+", "").toUpperCase();
        if (key.length() <= 3) {
            return false;
        }
        String outward = key.substring(0, key.length() - 3);
        for (JsonElement area : seed.getAsJsonArray("delivery_postcodes")) {
            if (area.getAsString().equalsIgnoreCase(outward)) {
                return true;
            }
        }
        return false;
    }

    static String newOtp() {
        return String.valueOf(1000 + RANDOM.nextInt(9000));
    }
}
