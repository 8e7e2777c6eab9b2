/*
 * Stand-in for the restaurant's REST server, written for this project (not the product's server).
 * Dine-in: the business's tables with the code on each and their status, the dine-in menu
 * (categories naming items of the seed's "menu", priced as there), the dine-in promo codes, the
 * orders sent to a table (priced here from the menu; a customer's unpaid order at a table takes
 * the lines sent later), payment by credit or by a card payment opened with payment-intents, and
 * the rating of a paid visit, which joins the restaurant's reviews. Data: the seed's "dinein";
 * orders are kept there too, so a reset clears them.
 */
package com.alrovik.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.util.ArrayList;
import java.util.List;

final class DineIn {

    private final State state;

    DineIn(State state) {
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

    private static double money(double amount) {
        return Math.round(amount * 100) / 100.0;
    }

    private JsonObject dinein() {
        return state.seed.getAsJsonObject("dinein");
    }

    private JsonArray list(String section) {
        if (!dinein().has(section)) {
            dinein().add(section, new JsonArray());
        }
        return dinein().getAsJsonArray(section);
    }

    private JsonObject find(String section, String id, String what) {
        for (JsonElement element : list(section)) {
            if (element.getAsJsonObject().get("id").getAsString().equals(id)) {
                return element.getAsJsonObject();
            }
        }
        throw new StubServer.ApiError(404, what + " not found");
    }

    private void requireBusiness(HttpRequest request) {
        require(dinein().get("businessid").getAsString().equals(request.text("businessid")), 404, "Business not found");
    }

    private State.User user(HttpRequest request) {
        State.User user = state.userByToken(request.token);
        require(user != null && !user.isDeleted(), 401, "Unauthenticated");
        return user;
    }

    /** The signed-in customer's own order of that id. */
    private JsonObject order(State.User user, String id) {
        JsonObject order = find("orders", id, "Order");
        require(order.get("customer_id").getAsInt() == user.id, 404, "Order not found");
        return order;
    }

    private static boolean paid(JsonObject order) {
        return "paid".equals(order.get("payment_status").getAsString());
    }

    // ---------------------------------------------------------------- the table and the menu

    /** The restaurant of the table whose code was scanned. */
    StubServer.Reply restaurant(HttpRequest request, List<String> params) {
        requireBusiness(request);
        boolean known = false;
        for (JsonElement table : list("tables")) {
            known |= table.getAsJsonObject().get("id").getAsString().equals(request.text("table_id"))
                    && table.getAsJsonObject().get("qr_code").getAsString().equals(request.text("qr_code"));
        }
        require(known, 404, "This code is not one of our tables. Please scan the code on your table.");
        return ok(state.restaurant.deepCopy());
    }

    StubServer.Reply categories(HttpRequest request, List<String> params) {
        requireBusiness(request);
        JsonArray categories = new JsonArray();
        for (JsonElement element : list("categories")) {
            JsonObject category = new JsonObject();
            category.add("id", element.getAsJsonObject().get("id"));
            category.add("category_name", element.getAsJsonObject().get("category_name"));
            categories.add(category);
        }
        return ok(categories);
    }

    /** A category's items, each at its first size's price less the item's discount. */
    StubServer.Reply menu(HttpRequest request, List<String> params) {
        requireBusiness(request);
        JsonArray items = new JsonArray();
        for (JsonElement id : find("categories", request.text("category_id"), "Category").getAsJsonArray("menu_ids")) {
            JsonObject item = menuItem(id.getAsInt());
            JsonObject size = item.getAsJsonArray("variants").get(0).getAsJsonObject();
            JsonObject entry = new JsonObject();
            entry.add("id", item.get("id"));
            entry.add("name", item.get("menu_name"));
            entry.add("description", item.get("menu_description"));
            entry.addProperty("price", money(size.get("orginal_price").getAsDouble() * (1 - item.get("productPercentage").getAsDouble() / 100)));
            items.add(entry);
        }
        return ok(items);
    }

    private JsonObject menuItem(int id) {
        for (JsonElement category : state.seed.getAsJsonArray("menu")) {
            for (JsonElement item : category.getAsJsonObject().getAsJsonArray("items")) {
                if (item.getAsJsonObject().get("id").getAsInt() == id) {
                    return item.getAsJsonObject();
                }
            }
        }
        throw new StubServer.ApiError(422, "An item is not on the menu");
    }

    // ---------------------------------------------------------------- orders

    /** The customer's latest order at the table, paid or not. */
    StubServer.Reply tableOrder(HttpRequest request, List<String> params) {
        requireBusiness(request);
        State.User user = user(request);
        JsonObject latest = null;
        for (JsonElement element : list("orders")) {
            JsonObject order = element.getAsJsonObject();
            if (order.get("table_id").getAsString().equals(params.get(0)) && order.get("customer_id").getAsInt() == user.id) {
                latest = order;
            }
        }
        require(latest != null, 404, "No order at this table yet");
        return ok(latest.deepCopy());
    }

    StubServer.Reply orderView(HttpRequest request, List<String> params) {
        requireBusiness(request);
        return ok(order(user(request), params.get(0)).deepCopy());
    }

    /** Opens an order at the table; the customer's unpaid one there must be added to instead. */
    StubServer.Reply createOrder(HttpRequest request, List<String> params) {
        requireBusiness(request);
        State.User user = user(request);
        require(String.valueOf(user.id).equals(request.text("customer_id")), 403, "You can only order for yourself");
        JsonObject table = find("tables", request.text("table_id"), "Table");
        for (JsonElement element : list("orders")) {
            JsonObject open = element.getAsJsonObject();
            require(!(open.get("table_id").equals(table.get("id")) && open.get("customer_id").getAsInt() == user.id && !paid(open)),
                    422, "Your order at this table is open: add to it");
        }
        JsonObject order = new JsonObject();
        order.addProperty("id", list("orders").size() + 1);
        order.add("table_id", table.get("id"));
        order.addProperty("customer_id", user.id);
        order.addProperty("payment_status", "unpaid");
        order.addProperty("rating", 0);
        order.add("items", new JsonArray());
        addLines(order, request, table);
        list("orders").add(order);
        return ok(order.deepCopy());
    }

    /** Adds the lines sent to the customer's unpaid order. */
    StubServer.Reply updateOrder(HttpRequest request, List<String> params) {
        requireBusiness(request);
        JsonObject order = order(user(request), params.get(0));
        require(!paid(order), 422, "This order is already paid");
        addLines(order, request, find("tables", order.get("table_id").getAsString(), "Table"));
        return ok(order.deepCopy());
    }

    /**
     * Prices each line sent from the menu (its size's price less the item's discount, plus its
     * add-ons), merges it into a line of the same size and add-ons, applies the promo code and marks
     * the table ordered.
     */
    private void addLines(JsonObject order, HttpRequest request, JsonObject table) {
        JsonArray sent = request.text("items").isEmpty() ? new JsonArray() : JsonParser.parseString(request.text("items")).getAsJsonArray();
        require(sent.size() > 0, 422, "Your basket is empty");
        // Everything sent is checked before the order changes.
        List<JsonObject> priced = new ArrayList<>();
        for (JsonElement element : sent) {
            priced.add(line(element.getAsJsonObject()));
        }
        if (!request.text("voucher_code").isEmpty()) {
            order.add("voucher_code", voucher(request.text("voucher_code")).get("voucher_code"));
        }
        JsonArray lines = order.getAsJsonArray("items");
        for (JsonObject line : priced) {
            JsonObject same = null;
            for (JsonElement kept : lines) {
                if (kept.getAsJsonObject().get("id").equals(line.get("id")) && kept.getAsJsonObject().get("addon_name").equals(line.get("addon_name"))) {
                    same = kept.getAsJsonObject();
                }
            }
            if (same == null) {
                lines.add(line);
            } else {
                int quantity = same.get("quantity").getAsInt() + line.get("quantity").getAsInt();
                same.addProperty("quantity", quantity);
                same.addProperty("total", money(quantity * (same.get("menu_price").getAsDouble() + same.get("addon_price").getAsDouble())));
            }
        }
        double subTotal = 0;
        for (JsonElement line : lines) {
            subTotal += line.getAsJsonObject().get("total").getAsDouble();
        }
        double discount = 0;
        if (order.has("voucher_code")) {
            JsonObject voucher = voucher(order.get("voucher_code").getAsString());
            double value = voucher.get("offer_value").getAsDouble();
            if (subTotal >= voucher.get("minimum_value").getAsDouble()) {
                discount = "percentage".equals(voucher.get("offer_mode").getAsString()) ? subTotal * value / 100 : Math.min(value, subTotal);
            }
        }
        order.addProperty("sub_total", money(subTotal));
        order.addProperty("discount", money(discount));
        order.addProperty("total", money(subTotal - discount));
        table.addProperty("table_status_id", 2);
    }

    private JsonObject line(JsonObject sent) {
        JsonObject item = menuItem(sent.get("menu_id").getAsInt());
        JsonObject size = null;
        for (JsonElement variant : item.getAsJsonArray("variants")) {
            if (variant.getAsJsonObject().get("id").getAsInt() == sent.get("id").getAsInt()) {
                size = variant.getAsJsonObject();
            }
        }
        require(size != null, 422, "A size is not on the menu");
        int quantity = sent.get("quantity").getAsInt();
        require(quantity > 0, 422, "Each line needs at least one item");
        double addons = 0;
        if (sent.has("mainAddons") && !sent.get("mainAddons").isJsonNull()) {
            for (JsonElement group : JsonParser.parseString(sent.get("mainAddons").getAsString()).getAsJsonArray()) {
                for (JsonElement chosen : group.getAsJsonObject().getAsJsonArray("sub_addons")) {
                    addons += addonPrice(size, chosen.getAsJsonObject().get("id").getAsInt());
                }
            }
        }
        double price = money(size.get("orginal_price").getAsDouble() * (1 - item.get("productPercentage").getAsDouble() / 100));
        String sizeName = size.get("sub_name").getAsString();
        JsonObject line = new JsonObject();
        line.add("menu_id", item.get("id"));
        line.add("id", size.get("id"));
        line.add("menu_name", item.get("menu_name"));
        line.addProperty("menu_size", sizeName.equalsIgnoreCase(item.get("menu_name").getAsString()) ? "" : sizeName);
        line.addProperty("addon_name", sent.has("addon_name") && !sent.get("addon_name").isJsonNull() ? sent.get("addon_name").getAsString() : "");
        line.addProperty("quantity", quantity);
        line.addProperty("menu_price", price);
        line.addProperty("addon_price", money(addons));
        line.addProperty("total", money(quantity * (price + addons)));
        return line;
    }

    private static double addonPrice(JsonObject size, int id) {
        if (size.has("main_addons")) {
            for (JsonElement group : size.getAsJsonArray("main_addons")) {
                for (JsonElement sub : group.getAsJsonObject().getAsJsonArray("sub_addons")) {
                    if (sub.getAsJsonObject().get("id").getAsInt() == id) {
                        return sub.getAsJsonObject().get("subaddons_price").getAsDouble();
                    }
                }
            }
        }
        throw new StubServer.ApiError(422, "An add-on is not on the menu");
    }

    // ---------------------------------------------------------------- promo codes, payment, tables, rating

    private JsonObject voucher(String code) {
        for (JsonElement element : list("vouchers")) {
            JsonObject voucher = element.getAsJsonObject();
            if (voucher.get("voucher_code").getAsString().equalsIgnoreCase(code.trim())) {
                String dinein = voucher.get("dinein_type").getAsString();
                require("1".equals(dinein) || "true".equalsIgnoreCase(dinein), 422, "This promo code is not valid for dine-in");
                return voucher;
            }
        }
        throw new StubServer.ApiError(404, "Invalid promo code");
    }

    StubServer.Reply applyVoucher(HttpRequest request, List<String> params) {
        requireBusiness(request);
        return ok(voucher(request.text("voucher_code")).deepCopy());
    }

    /** Pays the customer's order in full: from their credit, or with a card payment opened for its total. */
    StubServer.Reply pay(HttpRequest request, List<String> params) {
        requireBusiness(request);
        State.User user = user(request);
        JsonObject order = order(user, request.text("order_id"));
        require(!paid(order), 422, "This order is already paid");
        double total = order.get("total").getAsDouble();
        String method = request.text("payment_method");
        if ("wallet".equals(method)) {
            require("yes".equalsIgnoreCase(state.restaurant.get("dinein_wallet_payment").getAsString()), 422, "Credit cannot pay dine-in orders here");
            double wallet = user.data.has("wallet_amount") ? user.data.get("wallet_amount").getAsDouble() : 0;
            require(wallet >= total, 422, "Your credit is not enough to pay this order");
            user.data.addProperty("wallet_amount", money(wallet - total));
        } else if ("stripe".equals(method)) {
            JsonObject intent = state.paymentIntents.get(request.text("transaction_id"));
            require(intent != null && intent.get("customer_id").getAsString().equals(String.valueOf(user.id)) && !intent.has("used")
                    && intent.get("amount").getAsDouble() == total, 422, "The payment is not valid.");
            intent.addProperty("used", true);
        } else {
            throw new StubServer.ApiError(422, "Unknown payment method");
        }
        order.addProperty("payment_status", "paid");
        order.addProperty("payment_method", method);
        return ok(HttpRequest.message("Payment successful"));
    }

    /** Sets the table's status; a table is paid only once no order there is unpaid. */
    StubServer.Reply tableStatus(HttpRequest request, List<String> params) {
        requireBusiness(request);
        JsonObject table = find("tables", params.get(0), "Table");
        JsonObject status = find("table_statuses", request.text("table_status_id"), "Table status");
        if ("Paid".equals(status.get("name").getAsString())) {
            for (JsonElement order : list("orders")) {
                require(!(order.getAsJsonObject().get("table_id").equals(table.get("id")) && !paid(order.getAsJsonObject())),
                        422, "The table's order is not paid yet");
            }
        }
        table.add("table_status_id", status.get("id"));
        return ok(HttpRequest.message("Table status updated"));
    }

    StubServer.Reply tables(HttpRequest request, List<String> params) {
        requireBusiness(request);
        JsonArray tables = new JsonArray();
        for (JsonElement element : list("tables")) {
            JsonObject table = element.getAsJsonObject();
            JsonObject view = new JsonObject();
            view.add("id", table.get("id"));
            view.add("table_name", table.get("table_name"));
            view.add("table_status_id", table.get("table_status_id"));
            view.add("table_status", find("table_statuses", table.get("table_status_id").getAsString(), "Table status").get("name"));
            tables.add(view);
        }
        return ok(tables);
    }

    /** Rates a paid visit once; the rating joins the restaurant's reviews. */
    StubServer.Reply rate(HttpRequest request, List<String> params) {
        State.User user = user(request);
        require(String.valueOf(user.id).equals(request.text("customer_id")), 403, "You can only rate your own visit");
        JsonObject order = order(user, request.text("order_id"));
        require(paid(order), 422, "You can rate your visit once it is paid");
        require(order.get("rating").getAsInt() == 0, 422, "You have already rated this visit");
        int rating;
        try {
            rating = Integer.parseInt(request.text("rating"));
        } catch (NumberFormatException e) {
            rating = 0;
        }
        require(rating >= 1 && rating <= 5, 422, "Please give the visit from 1 to 5 stars");
        order.addProperty("rating", rating);
        JsonArray reviews = state.seed.getAsJsonArray("reviews");
        JsonObject review = new JsonObject();
        review.addProperty("id", reviews.size() + 1);
        String last = user.get("last_name");
        review.addProperty("customer_name", user.get("first_name") + (last == null || last.isEmpty() ? "" : " " + last.charAt(0) + "."));
        review.addProperty("rating", rating);
        review.addProperty("message", request.text("message"));
        review.addProperty("created_at", java.time.LocalDate.now().toString());
        reviews.add(review);
        return ok(HttpRequest.message("Review submitted successfully"));
    }
}
