/*
 * Stand-in for the restaurant's REST server, written for this project (not the product's server).
 * Help and chat: the FAQ categories, the support chat with its quick-reply questions, the chat
 * about an order with the restaurant, their attachments and the unread counts. Conversations live
 * in the seed's "chat_messages" (so a reset starts them over); a message stays unread (status "0")
 * until its reader loads the conversation. A customer's message that asks a seeded question gets
 * the question's answer from support.
 */
package com.alrovik.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

final class HelpChat {

    private static final int PER_PAGE = 10;

    private final State state;
    private final StubServer server;
    private int attachCount;

    HelpChat(State state, StubServer server) {
        this.state = state;
        this.server = server;
    }

    private static StubServer.Reply ok(JsonElement json) {
        return new StubServer.Reply(200, json);
    }

    private static void require(boolean condition, String message) {
        if (!condition) {
            throw new StubServer.ApiError(422, message);
        }
    }

    /** The signed-in user, who must be the customer the request names in [field]. */
    private State.User customer(HttpRequest request, String field) {
        State.User user = state.userByToken(request.token);
        if (user == null || user.isDeleted()) {
            throw new StubServer.ApiError(401, "Unauthenticated");
        }
        if (!String.valueOf(user.id).equals(request.text(field))) {
            throw new StubServer.ApiError(403, "You can only use your own chats");
        }
        return user;
    }

    private JsonArray seeded(String section) {
        JsonElement value = state.seed.get(section);
        if (value == null) {
            value = new JsonArray();
            state.seed.add(section, value);
        }
        return value.getAsJsonArray();
    }

    private static String text(JsonObject object, String field) {
        JsonElement value = object.get(field);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    /** The customer's order of that id, or 404. */
    private JsonObject order(State.User user, String orderId) {
        for (JsonElement element : seeded("orders")) {
            JsonObject order = element.getAsJsonObject();
            if (String.valueOf(user.id).equals(text(order, "customer_id")) && orderId.equals(text(order, "id"))) {
                return order;
            }
        }
        throw new StubServer.ApiError(404, "Order not found");
    }

    // ---------------------------------------------------------------- help

    StubServer.Reply categories(HttpRequest request, List<String> params) {
        return ok(seeded("faq_categories").deepCopy());
    }

    /** Unread replies: of support (chat_count) and of the restaurant about orders (order_help_count). */
    StubServer.Reply count(HttpRequest request, List<String> params) {
        int chat = 0;
        int orderHelp = 0;
        if (!request.text("customer_id").isEmpty()) {
            String customerId = String.valueOf(customer(request, "customer_id").id);
            String restaurantId = request.text("restaurant_id");
            for (JsonElement element : seeded("chat_messages")) {
                JsonObject message = element.getAsJsonObject();
                if (!customerId.equals(text(message, "customer_id")) || !"1".equals(text(message, "admin"))
                        || !"0".equals(text(message, "status"))) {
                    continue;
                }
                if (text(message, "order_id") == null) {
                    chat++;
                } else if (restaurantId.equals(text(message, "restaurant_id"))) {
                    orderHelp++;
                }
            }
        }
        JsonObject counts = new JsonObject();
        counts.addProperty("chat_count", chat);
        counts.addProperty("order_help_count", orderHelp);
        return ok(counts);
    }

    // ---------------------------------------------------------------- conversations

    /** The conversation (support when orderId is null), its replies marked read as it is handed over. */
    private JsonArray conversation(State.User user, String orderId) {
        JsonArray out = new JsonArray();
        for (JsonElement element : seeded("chat_messages")) {
            JsonObject message = element.getAsJsonObject();
            if (String.valueOf(user.id).equals(text(message, "customer_id"))
                    && (orderId == null ? text(message, "order_id") == null : orderId.equals(text(message, "order_id")))) {
                out.add(message.deepCopy());
                if ("1".equals(text(message, "admin"))) {
                    message.addProperty("status", "1");
                }
            }
        }
        return out;
    }

    /** Stores the customer's message (text, or a photo or voice note when is_attach is "1"). */
    private JsonObject add(State.User user, JsonObject order, HttpRequest request) {
        JsonObject message = new JsonObject();
        message.addProperty("customer_id", String.valueOf(user.id));
        if (order != null) {
            message.addProperty("order_id", text(order, "id"));
            message.addProperty("restaurant_id", text(order, "restaurant_id"));
        }
        message.addProperty("admin", "0");
        message.addProperty("status", "0");
        String text = request.text("message");
        if ("1".equals(request.text("is_attach"))) {
            HttpRequest.Upload upload = request.files.get("attach");
            require(upload != null && upload.bytes.length > 0, "The attach field is required.");
            String kind = kind(upload.bytes);
            require(kind != null, "The attachment must be a photo or a voice note.");
            String name = "chat-" + (++attachCount);
            state.uploads.put(name, upload.bytes);
            message.addProperty("is_attach", "1");
            message.addProperty("attach_type", kind);
            message.addProperty("attach", server.baseUrl() + "uploads/" + name);
        } else {
            require(!text.isEmpty(), "The message field is required.");
            message.addProperty("is_attach", "0");
        }
        if (!text.isEmpty()) {
            message.addProperty("message", text);
        }
        return append(message);
    }

    private JsonObject append(JsonObject message) {
        int id = 0;
        for (JsonElement element : seeded("chat_messages")) {
            id = Math.max(id, element.getAsJsonObject().get("id").getAsInt());
        }
        message.addProperty("id", id + 1);
        seeded("chat_messages").add(message);
        return message;
    }

    /** "image" for PNG or JPEG bytes, "audio" for a WAV file, else null. */
    private static String kind(byte[] bytes) {
        if (bytes.length > 3 && (bytes[0] & 0xff) == 0x89 && bytes[1] == 'P' && bytes[2] == 'N' && bytes[3] == 'G') {
            return "image";
        }
        if (bytes.length > 2 && (bytes[0] & 0xff) == 0xff && (bytes[1] & 0xff) == 0xd8) {
            return "image";
        }
        if (bytes.length > 11 && new String(bytes, 0, 4, StandardCharsets.ISO_8859_1).equals("RIFF")
                && new String(bytes, 8, 4, StandardCharsets.ISO_8859_1).equals("WAVE")) {
            return "audio";
        }
        return null;
    }

    StubServer.Reply supportMessages(HttpRequest request, List<String> params) {
        return ok(conversation(customer(request, "customer_id"), null));
    }

    /** A support message; a seeded question it asks is answered by support at once. */
    StubServer.Reply sendToSupport(HttpRequest request, List<String> params) {
        State.User user = customer(request, "user_id");
        JsonObject message = add(user, null, request);
        String text = request.text("message");
        for (String section : new String[] {"general", "order"}) {
            for (JsonElement element : questions(section)) {
                JsonObject question = element.getAsJsonObject();
                if (!text.isEmpty() && text.endsWith(text(question, "question"))) {
                    JsonObject answer = new JsonObject();
                    answer.addProperty("customer_id", String.valueOf(user.id));
                    answer.addProperty("admin", "1");
                    answer.addProperty("status", "0");
                    answer.addProperty("is_attach", "0");
                    answer.addProperty("message", text(question, "answer"));
                    append(answer);
                    return ok(message.deepCopy());
                }
            }
        }
        return ok(message.deepCopy());
    }

    StubServer.Reply orderMessages(HttpRequest request, List<String> params) {
        State.User user = customer(request, "customer_id");
        return ok(conversation(user, text(order(user, request.text("order_id")), "id")));
    }

    StubServer.Reply sendAboutOrder(HttpRequest request, List<String> params) {
        State.User user = customer(request, "customer_id");
        JsonObject order = order(user, request.text("order_id"));
        require(request.text("restaurant_id").equals(text(order, "restaurant_id")), "The order is not from this restaurant.");
        return ok(add(user, order, request).deepCopy());
    }

    // ---------------------------------------------------------------- quick replies and orders

    private JsonArray questions(String section) {
        JsonElement questions = state.seed.has("chat_questions")
                ? state.seed.getAsJsonObject("chat_questions").get(section) : null;
        return questions == null ? new JsonArray() : questions.getAsJsonArray();
    }

    StubServer.Reply generalQuestions(HttpRequest request, List<String> params) {
        customer(request, "id");
        return ok(page(questions("general"), PER_PAGE, request.text("page")).get("data"));
    }

    StubServer.Reply orderQuestions(HttpRequest request, List<String> params) {
        customer(request, "customer_id");
        return ok(questions("order").deepCopy());
    }

    /** The customer's orders, newest first, a page at a time. */
    StubServer.Reply miniOrders(HttpRequest request, List<String> params) {
        State.User user = customer(request, "customer_id");
        List<JsonObject> mine = new ArrayList<>();
        for (JsonElement element : seeded("orders")) {
            if (String.valueOf(user.id).equals(text(element.getAsJsonObject(), "customer_id"))) {
                mine.add(element.getAsJsonObject());
            }
        }
        mine.sort((a, b) -> Integer.compare(b.get("id").getAsInt(), a.get("id").getAsInt()));
        JsonArray orders = new JsonArray();
        mine.forEach(orders::add);
        int perPage;
        try {
            perPage = Math.max(1, Integer.parseInt(request.text("per_page")));
        } catch (NumberFormatException e) {
            perPage = PER_PAGE;
        }
        return ok(page(orders, perPage, request.text("page")));
    }

    private static JsonObject page(JsonArray all, int perPage, String pageText) {
        int page;
        try {
            page = Math.max(1, Integer.parseInt(pageText));
        } catch (NumberFormatException e) {
            page = 1;
        }
        JsonArray data = new JsonArray();
        for (int i = (page - 1) * perPage; i < Math.min(all.size(), page * perPage); i++) {
            data.add(all.get(i).deepCopy());
        }
        JsonObject result = new JsonObject();
        result.addProperty("current_page", page);
        result.addProperty("last_page", Math.max(1, (all.size() + perPage - 1) / perPage));
        result.addProperty("total", all.size());
        result.add("data", data);
        return result;
    }
}
