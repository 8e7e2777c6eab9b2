/*
 * Stand-in for the restaurant's REST server, written for this project (not the product's server).
 * HomeEndpoints: what the home screen, the menu-item sheet, the postcode screen and Info ask for:
 * the restaurant for a postcode, its menu and items, offers, reviews, postcode look-up and the
 * customer's latest orders. Data: the seed's "menu", "offers", "reviews", "postcodes" (with
 * "delivery_postcodes", the outward codes delivered to) and "orders".
 */
package com.alrovik.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

final class HomeEndpoints {

    private final State state;

    HomeEndpoints(State state) {
        this.state = state;
    }

    private void requireRestaurant(String id) {
        if (!id.equals(state.restaurant.get("id").getAsString())) {
            throw new StubServer.ApiError(404, "Restaurant not found");
        }
    }

    /**
     * The restaurant with its rating worked out from its reviews. With a postcode it does not
     * deliver to, it answers that delivery is off.
     */
    JsonObject restaurantView(HttpRequest request) {
        JsonObject restaurant = state.restaurant.deepCopy();
        JsonArray reviews = state.seed.getAsJsonArray("reviews");
        double sum = 0;
        for (JsonElement review : reviews) {
            sum += review.getAsJsonObject().get("rating").getAsDouble();
        }
        restaurant.addProperty("total_reviews", reviews.size());
        restaurant.addProperty("average_rating", reviews.size() == 0 ? 0 : Math.round(sum * 10 / reviews.size()) / 10.0);
        JsonObject postcode = state.postcode(request.text("postcode"));
        if (postcode != null && !state.delivers(postcode.get("post_code").getAsString())) {
            restaurant.addProperty("restaurant_delivery", "no");
        }
        return restaurant;
    }

    /** Every category with its items (sizes without their add-on groups). */
    StubServer.Reply menu(HttpRequest request, List<String> params) {
        requireRestaurant(params.get(0));
        JsonArray categories = new JsonArray();
        for (JsonElement element : state.seed.getAsJsonArray("menu")) {
            JsonObject category = element.getAsJsonObject();
            JsonArray items = new JsonArray();
            for (JsonElement item : category.getAsJsonArray("items")) {
                items.add(itemView(category, item.getAsJsonObject(), false));
            }
            JsonObject view = new JsonObject();
            view.add("id", category.get("id"));
            view.add("category_name", category.get("category_name"));
            view.add("menu", items);
            categories.add(view);
        }
        return new StubServer.Reply(200, categories);
    }

    /** One item with its sizes, each with its add-on groups and their choices. */
    StubServer.Reply menuItem(HttpRequest request, List<String> params) {
        for (JsonElement element : state.seed.getAsJsonArray("menu")) {
            JsonObject category = element.getAsJsonObject();
            for (JsonElement item : category.getAsJsonArray("items")) {
                if (item.getAsJsonObject().get("id").getAsString().equals(params.get(0))) {
                    return new StubServer.Reply(200, itemView(category, item.getAsJsonObject(), true));
                }
            }
        }
        throw new StubServer.ApiError(404, "Menu item not found");
    }

    /** An item as the app reads it: ids of its owners filled in, price_option and menu_addon worked out. */
    private JsonObject itemView(JsonObject category, JsonObject item, boolean withAddons) {
        JsonObject view = item.deepCopy();
        view.add("restaurant_id", state.restaurant.get("id"));
        view.add("category_id", category.get("id"));
        JsonArray variants = view.getAsJsonArray("variants");
        boolean addons = false;
        for (JsonElement element : variants) {
            JsonObject variant = element.getAsJsonObject();
            variant.add("menu_id", view.get("id"));
            JsonArray groups = variant.has("main_addons") ? variant.getAsJsonArray("main_addons") : new JsonArray();
            addons |= groups.size() > 0;
            for (JsonElement group : groups) {
                for (JsonElement sub : group.getAsJsonObject().getAsJsonArray("sub_addons")) {
                    sub.getAsJsonObject().add("mainaddons_id", group.getAsJsonObject().get("id"));
                }
            }
            if (withAddons) {
                variant.add("main_addons", groups);
            } else {
                variant.remove("main_addons");
            }
        }
        view.addProperty("price_option", variants.size() > 1 ? "multiple" : "single");
        view.addProperty("menu_addon", addons ? "yes" : "no");
        return view;
    }

    StubServer.Reply offers(HttpRequest request, List<String> params) {
        requireRestaurant(params.get(0));
        return new StubServer.Reply(200, state.seed.getAsJsonObject("offers").deepCopy());
    }

    /** The reviews, newest first: all of them with nopaginate=1, else the first ten. */
    StubServer.Reply reviews(HttpRequest request, List<String> params) {
        requireRestaurant(params.get(0));
        List<JsonObject> reviews = new ArrayList<>();
        for (JsonElement review : state.seed.getAsJsonArray("reviews")) {
            reviews.add(review.getAsJsonObject().deepCopy());
        }
        reviews.sort((a, b) -> b.get("created_at").getAsString().compareTo(a.get("created_at").getAsString()));
        JsonArray answer = new JsonArray();
        int limit = "1".equals(request.text("nopaginate")) ? reviews.size() : Math.min(10, reviews.size());
        for (int i = 0; i < limit; i++) {
            answer.add(reviews.get(i));
        }
        return new StubServer.Reply(200, answer);
    }

    /** The signed-in customer's orders at the restaurant, newest first, per_page of them. */
    StubServer.Reply orders(HttpRequest request, List<String> params) {
        State.User user = state.userByToken(request.token);
        if (user == null || user.isDeleted()) {
            throw new StubServer.ApiError(401, "Unauthenticated");
        }
        if (!String.valueOf(user.id).equals(request.text("customer_id"))) {
            throw new StubServer.ApiError(403, "You can only see your own orders");
        }
        List<JsonObject> orders = new ArrayList<>();
        for (JsonElement element : state.seed.getAsJsonArray("orders")) {
            JsonObject order = element.getAsJsonObject();
            if (order.get("customer_id").getAsInt() == user.id
                    && order.get("restaurant_id").getAsString().equals(request.text("restaurant_id"))) {
                orders.add(order.deepCopy());
            }
        }
        orders.sort((a, b) -> b.get("created_at").getAsString().compareTo(a.get("created_at").getAsString()));
        int perPage;
        try {
            perPage = Integer.parseInt(request.text("per_page"));
        } catch (NumberFormatException e) {
            perPage = orders.size();
        }
        JsonArray answer = new JsonArray();
        for (int i = 0; i < Math.min(perPage, orders.size()); i++) {
            answer.add(orders.get(i));
        }
        return new StubServer.Reply(200, answer);
    }
}
