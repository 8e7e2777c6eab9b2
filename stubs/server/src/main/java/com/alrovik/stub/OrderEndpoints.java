/*
 * Stand-in for the restaurant's REST server, written for this project (not the product's server).
 * OrderEndpoints: what the customer asks after ordering. An order's details, the order history
 * (orders of a set of statuses, newest first, a page at a time; dine-in orders, those without an
 * order type, apart), the review of a delivered order (one per order: it is kept on the order and
 * joins the restaurant's reviews, so it counts into the rating) and a table booking. Data: the
 * seed's "orders" (which checkout adds to, and where a test moves an order's status on) and
 * "bookings".
 */
package com.alrovik.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

final class OrderEndpoints {

    private final State state;

    OrderEndpoints(State state) {
        this.state = state;
    }

    private static StubServer.Reply ok(JsonElement json) {
        return new StubServer.Reply(200, json);
    }

    private static void require(boolean condition, int code, String message) {
        if (!condition) {
            throw new StubServer.ApiError(code, message);
        }
    }

    private State.User user(HttpRequest request) {
        State.User user = state.userByToken(request.token);
        require(user != null && !user.isDeleted(), 401, "Unauthenticated");
        return user;
    }

    /** The signed-in user, who must be the customer the request names in [field]. */
    private State.User customer(HttpRequest request, String field) {
        State.User user = user(request);
        require(String.valueOf(user.id).equals(request.text(field)), 403, "You can only see your own orders");
        return user;
    }

    /** The customer's own entry of [section] with that id, or 404. */
    private JsonObject own(String section, State.User user, String id, String what) {
        JsonArray list = state.seed.has(section) ? state.seed.getAsJsonArray(section) : new JsonArray();
        for (JsonElement element : list) {
            JsonObject entry = element.getAsJsonObject();
            if (entry.get("id").getAsString().equals(id) && entry.get("customer_id").getAsInt() == user.id) {
                return entry;
            }
        }
        throw new StubServer.ApiError(404, what + " not found");
    }

    /** The customer's orders at the restaurant, dine-in ones or the others, newest first. */
    private List<JsonObject> orders(State.User user, String restaurantId, boolean dineIn) {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonElement element : state.seed.getAsJsonArray("orders")) {
            JsonObject order = element.getAsJsonObject();
            String type = order.has("order_type") ? order.get("order_type").getAsString() : "";
            if (order.get("customer_id").getAsInt() == user.id && order.get("restaurant_id").getAsString().equals(restaurantId)
                    && type.isEmpty() == dineIn) {
                mine.add(order);
            }
        }
        mine.sort((a, b) -> b.get("created_at").getAsString().compareTo(a.get("created_at").getAsString()));
        return mine;
    }

    StubServer.Reply order(HttpRequest request, List<String> params) {
        return ok(own("orders", user(request), params.get(0), "Order").deepCopy());
    }

    /** Orders whose status is one of "status" (comma-separated): page "page" of per_page each. */
    StubServer.Reply history(HttpRequest request, List<String> params) {
        State.User user = customer(request, "customer_id");
        List<String> statuses = Arrays.asList(request.text("status").split("\\s*,\\s*"));
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject order : orders(user, request.text("restaurant_id"), false)) {
            if (statuses.contains(order.get("status").getAsString())) {
                found.add(order);
            }
        }
        int perPage;
        int page;
        try {
            perPage = Math.max(1, Integer.parseInt(request.text("per_page")));
            page = Math.max(1, Integer.parseInt(request.text("page")));
        } catch (NumberFormatException e) {
            throw new StubServer.ApiError(422, "The page and per_page fields must be numbers.");
        }
        JsonArray data = new JsonArray();
        for (int i = (page - 1) * perPage; i < Math.min(found.size(), page * perPage); i++) {
            data.add(found.get(i).deepCopy());
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("current_page", page);
        answer.addProperty("last_page", Math.max(1, (found.size() + perPage - 1) / perPage));
        answer.add("data", data);
        return ok(answer);
    }

    /** The customer's dine-in orders at the business (this restaurant). */
    StubServer.Reply dineInHistory(HttpRequest request, List<String> params) {
        State.User user = customer(request, "customer_id");
        require(request.text("businessid").equals(state.restaurant.get("id").getAsString()), 404, "Business not found");
        JsonArray data = new JsonArray();
        orders(user, request.text("businessid"), true).forEach(order -> data.add(order.deepCopy()));
        JsonObject answer = new JsonObject();
        answer.add("data", data);
        return ok(answer);
    }

    /** Stores the customer's one review of a delivered order and adds it to the restaurant's reviews. */
    StubServer.Reply review(HttpRequest request, List<String> params) {
        State.User user = customer(request, "customer_id");
        JsonObject order = own("orders", user, request.text("order_id"), "Order");
        require(order.get("restaurant_id").getAsString().equals(request.text("restaurant_id")), 404, "Restaurant not found");
        require("delivered".equals(order.get("status").getAsString()), 422, "You can review an order once it is delivered");
        require(!order.has("reviews") || order.get("reviews").isJsonNull(), 422, "You have already reviewed this order");
        int rating;
        try {
            rating = Integer.parseInt(request.text("rating"));
        } catch (NumberFormatException e) {
            rating = 0;
        }
        require(rating >= 1 && rating <= 5, 422, "The rating must be from 1 to 5.");
        JsonArray reviews = state.seed.getAsJsonArray("reviews");
        JsonObject review = new JsonObject();
        review.addProperty("id", reviews.size() + 1);
        review.addProperty("customer_name", user.get("first_name") + " " + user.get("last_name").charAt(0) + ".");
        review.addProperty("rating", rating);
        review.addProperty("message", request.text("message"));
        review.addProperty("created_at", LocalDate.now().toString());
        reviews.add(review);
        JsonObject kept = review.deepCopy();
        kept.addProperty("customer_id", user.id);
        order.add("reviews", kept);
        return ok(HttpRequest.message("Review submitted successfully"));
    }

    /** The customer's table booking with the restaurant's name. */
    StubServer.Reply booking(HttpRequest request, List<String> params) {
        JsonObject booking = own("bookings", user(request), params.get(0), "Reservation").deepCopy();
        JsonObject restaurant = new JsonObject();
        restaurant.add("restaurant_name", state.restaurant.get("restaurant_name"));
        booking.add("restaurant", restaurant);
        return ok(booking);
    }
}
