/*
 * Stand-in for the restaurant's REST server, written for this project (not the product's server).
 * CheckoutEndpoints: what the basket and payment ask for. Time slots from the seed's
 * "time_slot_rules" (opening hours and slot length per order type), the ready-made instructions
 * ("checkout_instructions"), the server's copy of the basket, the offer check, promo codes
 * (the "vouchers" of "offers") and placing an order. A basket is priced here from the menu: each
 * line's price must be one of its item's sizes (less the item's discount or not) with a choice of
 * its add-ons; then the restaurant's offers, a promo code, reward points, service charge, delivery
 * fee, surcharges, tip and charity give the total the customer pays. Orders are kept in the seed's
 * "orders", with the fields the app's order models read.
 */
package com.alrovik.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class CheckoutEndpoints {

    private static final DateTimeFormatter SLOT = DateTimeFormatter.ofPattern("hh:mm a", Locale.US);
    private static final String[] DAYS = {"today", "tomorrow", "dayaftertomorrow"};

    private final State state;

    CheckoutEndpoints(State state) {
        this.state = state;
    }

    private static StubServer.Reply ok(JsonElement json) {
        return new StubServer.Reply(200, json);
    }

    private static void require(boolean condition, String message) {
        if (!condition) {
            throw new StubServer.ApiError(422, message);
        }
    }

    private void requireRestaurant(String id) {
        if (!id.equals(state.restaurant.get("id").getAsString())) {
            throw new StubServer.ApiError(404, "Restaurant not found");
        }
    }

    /** The signed-in user, who must be the customer the request names. */
    private State.User customer(HttpRequest request) {
        State.User user = state.userByToken(request.token);
        if (user == null || user.isDeleted()) {
            throw new StubServer.ApiError(401, "Unauthenticated");
        }
        if (!String.valueOf(user.id).equals(request.text("customer_id"))) {
            throw new StubServer.ApiError(403, "You can only order for your own account");
        }
        return user;
    }

    private static double number(JsonObject json, String field) {
        JsonElement value = json.get(field);
        return value == null || value.isJsonNull() || value.getAsString().isEmpty() ? 0 : value.getAsDouble();
    }

    private static double number(HttpRequest request, String field) {
        try {
            return request.text(field).isEmpty() ? 0 : Double.parseDouble(request.text(field));
        } catch (NumberFormatException e) {
            throw new StubServer.ApiError(422, "The " + field + " field must be a number.");
        }
    }

    private static double money(double amount) {
        return Math.round(amount * 100) / 100.0;
    }

    private static String format(double amount) {
        return String.format(Locale.UK, "%.2f", amount);
    }

    private static boolean flag(JsonObject json, String field) {
        JsonElement value = json.get(field);
        return value != null && !value.isJsonNull() && (value.getAsString().equalsIgnoreCase("true") || value.getAsString().equals("1"));
    }

    // ---------------------------------------------------------------- time slots and instructions

    /** Each order type's slots for the date asked and the two days after, as "hh:mm a" lists. */
    StubServer.Reply timeSlots(HttpRequest request, List<String> params) {
        requireRestaurant(params.get(0));
        LocalDate day;
        try {
            day = LocalDate.parse(request.text("date"));
        } catch (RuntimeException e) {
            throw new StubServer.ApiError(422, "The date must be yyyy-MM-dd.");
        }
        JsonObject rules = state.seed.getAsJsonObject("time_slot_rules");
        JsonObject answer = new JsonObject();
        for (String type : new String[] {"delivery", "pickup"}) {
            JsonObject days = new JsonObject();
            for (int i = 0; i < DAYS.length; i++) {
                days.addProperty(DAYS[i], slots(rules.getAsJsonObject(type), day.plusDays(i)));
            }
            answer.add(type, days);
        }
        return ok(answer);
    }

    /** The slots from opening to closing that have not ended yet (the one under way first). */
    private static String slots(JsonObject rule, LocalDate day) {
        LocalTime open = LocalTime.parse(rule.get("open").getAsString());
        LocalTime close = LocalTime.parse(rule.get("close").getAsString());
        int minutes = rule.get("interval").getAsInt();
        LocalDateTime now = LocalDateTime.now();
        List<String> times = new ArrayList<>();
        for (LocalTime time = open; time.isBefore(close); time = time.plusMinutes(minutes)) {
            if (day.atTime(time).plusMinutes(minutes).isAfter(now)) {
                times.add(time.format(SLOT));
            }
            if (!time.plusMinutes(minutes).isAfter(time)) {
                break;
            }
        }
        return String.join(",", times);
    }

    /** The active ready-made instructions for the order type (and those for both). */
    StubServer.Reply checkoutList(HttpRequest request, List<String> params) {
        requireRestaurant(params.get(0));
        JsonArray list = new JsonArray();
        for (JsonElement element : state.seed.getAsJsonArray("checkout_instructions")) {
            JsonObject instruction = element.getAsJsonObject();
            String type = instruction.get("order_type").getAsString();
            if (instruction.get("status").getAsString().equals(request.text("status"))
                    && (type.equals("both") || type.equals(request.text("order_type")))) {
                list.add(instruction.deepCopy());
            }
        }
        return ok(list);
    }

    // ---------------------------------------------------------------- the basket

    /** A basket's lines priced from the menu: the paid lines' subtotal and the free ("Offer") lines apart. */
    private static final class Basket {
        final JsonArray lines = new JsonArray();
        final List<JsonObject> free = new ArrayList<>();
        final Map<Integer, Integer> bought = new HashMap<>();
        double subtotal;
    }

    private JsonObject menuItem(int id) {
        for (JsonElement category : state.seed.getAsJsonArray("menu")) {
            for (JsonElement item : category.getAsJsonObject().getAsJsonArray("items")) {
                if (item.getAsJsonObject().get("id").getAsInt() == id) {
                    return item.getAsJsonObject();
                }
            }
        }
        return null;
    }

    private Basket basket(String carts) {
        JsonElement parsed;
        try {
            parsed = JsonParser.parseString(carts);
        } catch (RuntimeException e) {
            parsed = null;
        }
        require(parsed != null && parsed.isJsonArray(), "The carts field must be a list.");
        require(parsed.getAsJsonArray().size() > 0, "Your cart is empty");
        Basket basket = new Basket();
        for (JsonElement element : parsed.getAsJsonArray()) {
            JsonObject line = element.getAsJsonObject();
            int quantity = (int) number(line, "quantity");
            require(quantity >= 1 && quantity <= 25, "A quantity must be from 1 to 25.");
            basket.lines.add(line);
            if ("Offer".equalsIgnoreCase(line.has("subaddons_name") ? line.get("subaddons_name").getAsString() : "")
                    && number(line, "total_price") == 0) {
                basket.free.add(line);
                continue;
            }
            JsonObject item = menuItem((int) number(line, "menu_id"));
            require(item != null, line.get("menu_name").getAsString() + " is no longer on the menu");
            require(priced(item, number(line, "menu_price"), number(line, "total_price") / quantity),
                    "The price of " + item.get("menu_name").getAsString() + " has changed");
            basket.subtotal += number(line, "total_price");
            basket.bought.merge(item.get("id").getAsInt(), quantity, Integer::sum);
        }
        basket.subtotal = money(basket.subtotal);
        return basket;
    }

    /** Whether a unit price is one of the item's sizes (discounted or not) and the rest a choice of its add-ons. */
    private static boolean priced(JsonObject item, double price, double unit) {
        double discount = number(item, "productPercentage");
        for (JsonElement element : item.getAsJsonArray("variants")) {
            JsonObject variant = element.getAsJsonObject();
            double original = number(variant, "orginal_price");
            if (Math.abs(price - original) > 0.005 && Math.abs(price - money(original - original * discount / 100)) > 0.005) {
                continue;
            }
            List<Double> sums = new ArrayList<>();
            sums.add(0.0);
            JsonArray groups = variant.has("main_addons") ? variant.getAsJsonArray("main_addons") : new JsonArray();
            for (JsonElement group : groups) {
                for (JsonElement sub : group.getAsJsonObject().getAsJsonArray("sub_addons")) {
                    for (int i = sums.size() - 1; i >= 0; i--) {
                        sums.add(sums.get(i) + number(sub.getAsJsonObject(), "subaddons_price"));
                    }
                }
            }
            for (double sum : sums) {
                if (Math.abs(unit - price - sum) < 0.005) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Replaces the customer's basket on the server (the rows login restores) with the lines sent. */
    StubServer.Reply updateCart(HttpRequest request, List<String> params) {
        State.User user = customer(request);
        Basket basket = basket(request.text("carts"));
        while (user.cart.size() > 0) {
            user.cart.remove(0);
        }
        for (JsonElement element : basket.lines) {
            JsonObject line = element.getAsJsonObject();
            JsonObject row = new JsonObject();
            row.addProperty("id", user.cart.size() + 1);
            for (String field : new String[] {"menu_id", "restaurant_id", "menu_name", "menu_price", "quantity", "subaddons_name"}) {
                row.add(field, line.get(field));
            }
            user.cart.add(row);
        }
        return ok(basket.lines);
    }

    // ---------------------------------------------------------------- offers, vouchers, rewards

    /** What the restaurant's offers give a basket (see offerCheck). */
    private static final class Offers {
        double amount;
        double percentage;
        final JsonArray applied = new JsonArray();
        final JsonArray eligible = new JsonArray();
        final JsonArray products = new JsonArray();
        int quantity;
    }

    /** An offer that is on, in its dates (when it has them) and for the order type. */
    private static boolean on(JsonObject offer, String orderType, LocalDate day) {
        if (!offer.get("status").getAsBoolean() || !flag(offer, orderType + "_type")) {
            return false;
        }
        return !offer.has("offer_from") || !day.isBefore(LocalDate.parse(offer.get("offer_from").getAsString()))
                && !day.isAfter(LocalDate.parse(offer.get("offer_to").getAsString()));
    }

    private static boolean today(JsonObject offer, String field, LocalDate day) {
        return offer.get(field).getAsString().equalsIgnoreCase(day.getDayOfWeek().getDisplayName(java.time.format.TextStyle.FULL, Locale.UK));
    }

    private Offers offers(Basket basket, String orderType, LocalDate day, State.User user) {
        JsonObject all = state.seed.getAsJsonObject("offers");
        Offers offers = new Offers();
        for (JsonElement element : all.getAsJsonArray("offers")) {
            JsonObject offer = element.getAsJsonObject();
            if (!on(offer, orderType, day)) {
                continue;
            }
            double percentage = 0;
            if (offer.get("first_user").getAsString().equals("y") && "yes".equals(user.get("first_user"))
                    && basket.subtotal >= number(offer, "free_price")) {
                percentage = number(offer, "free_percentage");
            }
            if (percentage == 0 && offer.get("normal").getAsString().equals("y") && basket.subtotal >= number(offer, "normal_price")) {
                percentage = number(offer, "normal_percentage");
            }
            discount(offers, money(basket.subtotal * percentage / 100), percentage);
        }
        for (JsonElement element : all.getAsJsonArray("day_offers")) {
            JsonObject offer = element.getAsJsonObject();
            if (on(offer, orderType, day) && today(offer, "day", day) && basket.subtotal >= number(offer, "purchase_price")) {
                boolean percent = offer.get("day_offer_type").getAsString().equals("1");
                double value = number(offer, "offer_amount");
                discount(offers, percent ? money(basket.subtotal * value / 100) : value, percent ? value : 0);
            }
        }
        for (String kind : new String[] {"product_offers", "day_product_offers"}) {
            for (JsonElement element : all.getAsJsonArray(kind)) {
                JsonObject offer = element.getAsJsonObject();
                int bought = basket.bought.getOrDefault(offer.get("menu_id").getAsInt(), 0);
                int times = bought / offer.get("product_qty").getAsInt();
                if (on(offer, orderType, day) && (!offer.has("day_product") || today(offer, "day_product", day)) && times > 0) {
                    JsonObject free = menuItem(offer.get("offer_id").getAsInt());
                    JsonObject applied = new JsonObject();
                    applied.add("offer_id", offer.get("offer_id"));
                    applied.addProperty("offer_type", kind);
                    applied.add("menu_id", free.get("id"));
                    applied.add("buy_menu_id", offer.get("menu_id"));
                    applied.add("menu_name", free.get("menu_name"));
                    applied.add("buy_menu_name", menuItem(offer.get("menu_id").getAsInt()).get("menu_name"));
                    applied.add("product_qty", offer.get("product_qty"));
                    applied.add("offer_qty", offer.get("offer_qty"));
                    applied.addProperty("bought_qty", bought);
                    applied.add("menu_price", free.getAsJsonArray("variants").get(0).getAsJsonObject().get("orginal_price"));
                    applied.addProperty("quantity", times * offer.get("offer_qty").getAsInt());
                    offers.applied.add(applied);
                }
            }
        }
        for (String kind : new String[] {"price_offers", "day_price_offers"}) {
            for (JsonElement element : all.getAsJsonArray(kind)) {
                JsonObject offer = element.getAsJsonObject();
                if (on(offer, orderType, day) && (!offer.has("day") || today(offer, "day", day))
                        && basket.subtotal >= number(offer, "purchase_price")) {
                    offers.eligible.add(offer.deepCopy());
                    offers.quantity += offer.get("offer_qty").getAsInt();
                    JsonObject item = menuItem(offer.get("offer_id").getAsInt());
                    JsonObject product = new JsonObject();
                    product.add("id", item.get("id"));
                    product.add("name", item.get("menu_name"));
                    product.addProperty("quantity", 0);
                    product.addProperty("checked", false);
                    offers.products.add(product);
                }
            }
        }
        return offers;
    }

    /** The best money discount wins; it counts only below the subtotal (as the basket shows it). */
    private static void discount(Offers offers, double amount, double percentage) {
        if (amount > offers.amount) {
            offers.amount = amount;
            offers.percentage = percentage;
        }
    }

    /**
     * Reward points, whole ones: what the order earns, what may be redeemed (a point is worth one
     * pound) and the percentage of the subtotal that came from.
     */
    private double[] rewards(Basket basket, State.User user) {
        JsonObject settings = state.rewardSettings;
        if (!"yes".equals(settings.get("reward_option").getAsString())
                || !"yes".equals(state.restaurant.get("reward_option").getAsString())
                || basket.subtotal < number(settings, "minimum_order")) {
            return new double[] {0, 0, 0};
        }
        boolean percent = settings.get("value_type").getAsInt() == 1;
        double value = Math.floor(percent ? basket.subtotal * number(settings, "reward_percentage") / 100 : number(settings, "reward_point"));
        return new double[] {value, value, percent ? number(settings, "reward_percentage") : 0};
    }

    private static LocalDate orderDay(HttpRequest request) {
        try {
            String[] parts = request.text("delivery_date").split("-");
            return LocalDate.of(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2]));
        } catch (RuntimeException e) {
            return LocalDate.now();
        }
    }

    /** The basket's offers (money off, free items earned, price offers to claim) and reward points. */
    StubServer.Reply offerCheck(HttpRequest request, List<String> params) {
        State.User user = customer(request);
        requireRestaurant(request.text("restaurant_id"));
        String orderType = request.text("order_type");
        require(orderType.equals("delivery") || orderType.equals("pickup"), "The order type must be delivery or pickup.");
        Basket basket = basket(request.text("carts"));
        Offers offers = offers(basket, orderType, orderDay(request), user);
        double[] rewards = rewards(basket, user);
        JsonObject answer = new JsonObject();
        answer.addProperty("restaurant_id", request.text("restaurant_id"));
        answer.addProperty("order_type", orderType);
        answer.addProperty("offer_amount", offers.amount);
        answer.addProperty("offer_percentage", offers.percentage);
        answer.add("applied_offers", offers.applied);
        answer.add("eligible_offers", offers.eligible);
        answer.add("products", offers.products);
        answer.addProperty("offerQuantity", offers.quantity);
        answer.addProperty("order_point", rewards[0]);
        answer.addProperty("rewardPoint", rewards[1]);
        answer.addProperty("rewardPercentage", rewards[2]);
        return ok(answer);
    }

    private JsonObject voucher(String code, String orderType) {
        for (JsonElement element : state.seed.getAsJsonObject("offers").getAsJsonArray("vouchers")) {
            JsonObject voucher = element.getAsJsonObject();
            if (voucher.get("voucher_code").getAsString().equalsIgnoreCase(code.trim())) {
                require(on(voucher, orderType, LocalDate.now()), "This promo code is not valid for "
                        + (orderType.equals("pickup") ? "collection" : orderType) + " orders now");
                return voucher;
            }
        }
        throw new StubServer.ApiError(422, "Invalid promo code");
    }

    /** A promo code the restaurant knows, on and valid for the order type; the basket checks its minimum. */
    StubServer.Reply applyVoucher(HttpRequest request, List<String> params) {
        requireRestaurant(request.text("restaurant_id"));
        require(!request.text("voucher_code").isEmpty(), "Please enter promo code first");
        return ok(voucher(request.text("voucher_code"), request.text("order_type")).deepCopy());
    }

    // ---------------------------------------------------------------- placing an order

    /** The saved address the order goes to: one of the customer's, which the restaurant delivers to. */
    private JsonObject destination(HttpRequest request, State.User user) {
        for (JsonObject address : state.addresses.values()) {
            if (address.get("customer_id").getAsString().equals(String.valueOf(user.id))
                    && address.get("flat_no").getAsString().equals(request.text("flat_no"))
                    && address.get("address").getAsString().equals(request.text("address"))) {
                require(state.delivers(address.get("zipcode").getAsString()), "Sorry, we do not deliver to this address");
                return address;
            }
        }
        throw new StubServer.ApiError(422, "Please choose one of your saved addresses");
    }

    /** Free lines must be what the offers give: the chosen products of a price offer, or the earned free items. */
    private static void checkFree(Basket basket, Offers offers, boolean voucher) {
        Map<String, Integer> allowed = new HashMap<>();
        int left = offers.eligible.size() > 0 ? offers.quantity : Integer.MAX_VALUE;
        if (voucher) {
            left = 0;
        } else if (offers.eligible.size() > 0) {
            for (JsonElement product : offers.products) {
                allowed.put(product.getAsJsonObject().get("name").getAsString(), offers.quantity);
            }
        } else {
            for (JsonElement applied : offers.applied) {
                JsonObject offer = applied.getAsJsonObject();
                allowed.merge(offer.get("menu_name").getAsString(), offer.get("quantity").getAsInt(), Integer::sum);
            }
        }
        for (JsonObject line : basket.free) {
            String name = line.get("menu_name").getAsString();
            int quantity = (int) number(line, "quantity");
            require(allowed.getOrDefault(name, 0) >= quantity && left >= quantity, name + " is not free with this order");
            allowed.merge(name, -quantity, Integer::sum);
            left -= quantity;
        }
    }

    /** Prices the basket and its charges, takes the payment and stores the order. */
    StubServer.Reply placeOrder(HttpRequest request, List<String> params) {
        State.User user = customer(request);
        requireRestaurant(request.text("restaurant_id"));
        JsonObject restaurant = state.restaurant;
        String orderType = request.text("order_type");
        boolean delivery = orderType.equals("delivery");
        require(delivery || orderType.equals("pickup"), "The order type must be delivery or pickup.");
        require(restaurant.get("status").getAsBoolean() && "yes".equals(restaurant.get("online_order").getAsString())
                        && "yes".equals(restaurant.get("restaurant_" + orderType).getAsString()),
                "Sorry, the restaurant is not taking " + (delivery ? "delivery" : "collection") + " orders now");
        Basket basket = basket(request.text("carts"));
        JsonObject address = null;
        double deliveryFee = 0;
        if (delivery) {
            require(basket.subtotal >= number(restaurant, "minimum_order"), "Minimum order value is £" + format(number(restaurant, "minimum_order")));
            address = destination(request, user);
            deliveryFee = number(restaurant, "delivery_charge");
        }
        double service = 0;
        if (restaurant.get(delivery ? "servicecharge_delivery" : "servicecharge_picked").getAsBoolean()) {
            service = restaurant.get("service_charge_type").getAsInt() == 0
                    ? money(basket.subtotal * number(restaurant, "service_charge") / 100) : number(restaurant, "service_charge");
        }
        double surcharges = 0;
        for (JsonElement surcharge : restaurant.getAsJsonArray("surcharges")) {
            surcharges += number(surcharge.getAsJsonObject(), "surcharge_amount");
        }
        JsonObject voucher = request.text("voucher_code").isEmpty() ? null : voucher(request.text("voucher_code"), orderType);
        double voucherAmount = 0;
        if (voucher != null) {
            require(basket.subtotal >= number(voucher, "minimum_value"), "Minimum order value is £" + format(number(voucher, "minimum_value")));
            String mode = voucher.get("offer_mode").getAsString();
            voucherAmount = mode.equals("percentage") ? money(basket.subtotal * number(voucher, "offer_value") / 100)
                    : mode.equals("price") ? number(voucher, "offer_value") : 0;
            if (mode.equals("free_delivery")) {
                deliveryFee = 0;
            }
        }
        Offers offers = offers(basket, orderType, orderDay(request), user);
        checkFree(basket, offers, voucher != null);
        double offerAmount = voucher == null && offers.eligible.size() == 0 && basket.subtotal > offers.amount ? offers.amount : 0;
        double tip = delivery && restaurant.get("driver_tip").getAsBoolean() ? number(request, "driver_tip") : 0;
        require(tip >= 0, "The tip must not be negative.");
        double charity = number(request, "charity_amount");
        require(charity == 0 || charity == number(state.siteSettings, "charity_amount"), "The charity amount is not valid.");
        double[] rewards = rewards(basket, user);
        double redeemed = 0;
        if ("Y".equals(request.text("reward_used"))) {
            require(rewards[1] > 0 && number(user.data, "total_earn_point") >= rewards[1], "Not enough reward points");
            redeemed = rewards[1];
        }
        double total = money(basket.subtotal + service + deliveryFee + surcharges + tip + charity - voucherAmount - offerAmount - redeemed);
        require(Math.abs(total - number(request, "order_total")) < 0.01, "The order total has changed, please check your basket");

        String method = request.text("payment_method");
        String paymentStatus = "NP";
        JsonObject card = null;
        if (method.equals("wallet")) {
            require(number(user.data, "wallet_amount") >= total, "Not enough credit for this order");
            user.data.addProperty("wallet_amount", money(number(user.data, "wallet_amount") - total));
            paymentStatus = "P";
        } else if (method.equals("stripe")) {
            JsonObject intent = state.paymentIntents.get(request.text("transaction_id"));
            require(intent != null && intent.get("customer_id").getAsString().equals(String.valueOf(user.id)) && !intent.has("used")
                    && Math.abs(intent.get("amount").getAsDouble() - total) < 0.005, "The card payment is not valid.");
            intent.addProperty("used", true);
            for (JsonObject saved : state.cards.values()) {
                if (saved.get("card_id").getAsString().equals(request.text("card_id"))) {
                    card = new JsonObject();
                    card.add("card_brand", saved.get("brand"));
                    card.add("card_number", saved.get("last4"));
                }
            }
            paymentStatus = "P";
        } else {
            require(method.equals("cod"), "Please select a payment method");
        }
        user.data.addProperty("total_earn_point", (int) (number(user.data, "total_earn_point") - redeemed + rewards[0]));
        user.set("first_user", "no");
        while (user.cart.size() > 0) {
            user.cart.remove(0);
        }

        JsonArray orders = state.seed.getAsJsonArray("orders");
        int id = 5000;
        for (JsonElement element : orders) {
            id = Math.max(id, element.getAsJsonObject().get("id").getAsInt() + 1);
        }
        JsonObject order = new JsonObject();
        order.addProperty("id", id);
        order.add("restaurant_id", restaurant.get("id"));
        order.addProperty("customer_id", user.id);
        order.addProperty("order_type", orderType);
        order.addProperty("status", "pending");
        order.addProperty("total", total);
        order.addProperty("grand_total", total);
        order.addProperty("order_grand_total", total);
        order.addProperty("created_at", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
        order.add("reviews", null);
        order.add("cart_view", basket.lines);
        order.addProperty("order_sub_total", basket.subtotal);
        order.addProperty("service_charge", service);
        order.addProperty("delivery_charge", deliveryFee);
        order.add("surcharges", restaurant.getAsJsonArray("surcharges").deepCopy());
        order.addProperty("surcharge_amount", money(surcharges));
        order.addProperty("voucher_code", voucher == null ? "" : voucher.get("voucher_code").getAsString());
        order.addProperty("voucher_amount", voucherAmount);
        order.addProperty("offer_amount", offerAmount);
        order.addProperty("offer_percentage", offerAmount > 0 ? offers.percentage : 0);
        order.addProperty("reward_used", redeemed > 0 ? "yes" : "no");
        order.addProperty("reward_offer", redeemed);
        order.addProperty("reward_offer_percentage", redeemed > 0 ? rewards[2] : 0);
        order.addProperty("order_point", rewards[0]);
        order.addProperty("driver_tip", tip);
        order.addProperty("charity_amount", charity);
        order.addProperty("charity_message", request.text("charity_message"));
        order.addProperty("payment_method", method);
        order.addProperty("payment_status", paymentStatus);
        order.addProperty("transaction_id", request.text("transaction_id"));
        order.addProperty("wallet_amount", method.equals("wallet") ? total : 0);
        order.add("card_view", card);
        for (String field : new String[] {"delivery_date", "delivery_time", "assoonas", "order_description", "delivery_instruction", "preparation"}) {
            order.addProperty(field, request.text(field));
        }
        if (address != null) {
            for (String field : new String[] {"flat_no", "address", "zipcode", "latitude", "longitude"}) {
                order.add(field, address.get(field));
            }
        }
        orders.add(order);
        if (method.equals("wallet")) {
            JsonObject entry = new JsonObject();
            entry.addProperty("id", state.walletHistory.size() + 1);
            entry.addProperty("customer_id", String.valueOf(user.id));
            entry.addProperty("amount", total);
            entry.addProperty("purpose", "Order #" + id);
            entry.addProperty("transation_type", "debit");
            entry.addProperty("transation_detail", String.valueOf(id));
            entry.addProperty("created_at", LocalDate.now().toString());
            state.walletHistory.add(entry);
        }
        return ok(order.deepCopy());
    }
}
