/*
 * Stand-in for the restaurant's REST server, written for this project (not the product's server).
 * BookingEndpoints: table booking. A date's booking slots from the seed's "booking_hours" (opening
 * hours, slot minutes and the weekdays the restaurant takes no bookings), a booking (the guest
 * count checked against the restaurant's no_of_guest, the time against the date's slots), kept in
 * the seed's "bookings" with its status, and the customer's bookings, upcoming or past.
 */
package com.alrovik.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

final class BookingEndpoints {

    private static final DateTimeFormatter SLOT = DateTimeFormatter.ofPattern("hh:mm a", Locale.US);
    private static final List<String> OPEN = List.of("pending", "approved");

    private final State state;

    BookingEndpoints(State state) {
        this.state = state;
    }

    private static void require(boolean condition, int code, String message) {
        if (!condition) {
            throw new StubServer.ApiError(code, message);
        }
    }

    private void requireRestaurant(String id) {
        require(id.equals(state.restaurant.get("id").getAsString()), 404, "Restaurant not found");
    }

    /** The signed-in user, who must be the customer the request names. */
    private State.User customer(HttpRequest request) {
        State.User user = state.userByToken(request.token);
        require(user != null && !user.isDeleted(), 401, "Unauthenticated");
        require(String.valueOf(user.id).equals(request.text("customer_id")), 403, "You can only book for your own account");
        return user;
    }

    private static LocalDate date(String text, String pattern) {
        try {
            return LocalDate.parse(text, DateTimeFormatter.ofPattern(pattern));
        } catch (RuntimeException e) {
            throw new StubServer.ApiError(422, "The date must be " + pattern + ".");
        }
    }

    /** The day's slots that have not begun, none on a closed weekday or a past day. */
    private List<String> slots(LocalDate day) {
        JsonObject hours = state.seed.getAsJsonObject("booking_hours");
        List<String> times = new ArrayList<>();
        if (!"yes".equals(state.restaurant.get("restaurant_booktable").getAsString())) {
            return times;
        }
        for (JsonElement closed : hours.getAsJsonArray("closed")) {
            if (day.getDayOfWeek().name().equals(closed.getAsString())) {
                return times;
            }
        }
        LocalTime close = LocalTime.parse(hours.get("close").getAsString());
        int minutes = hours.get("interval").getAsInt();
        for (LocalTime time = LocalTime.parse(hours.get("open").getAsString()); time.isBefore(close); time = time.plusMinutes(minutes)) {
            if (day.atTime(time).isAfter(LocalDateTime.now())) {
                times.add(time.format(SLOT));
            }
        }
        return times;
    }

    /** The date's ("date", dd-MM-yyyy) slots as one "hh:mm a" list; empty when none are left. */
    StubServer.Reply slots(HttpRequest request, List<String> params) {
        requireRestaurant(params.get(0));
        JsonObject answer = new JsonObject();
        answer.addProperty("booking", String.join(",", slots(date(request.text("date"), "dd-MM-yyyy"))));
        return new StubServer.Reply(200, answer);
    }

    /** A new booking, pending until the restaurant answers it. */
    StubServer.Reply book(HttpRequest request, List<String> params) {
        State.User user = customer(request);
        requireRestaurant(request.text("restaurant_id"));
        require(!request.text("customer_name").isEmpty() && !request.text("booking_email").isEmpty()
                && !request.text("booking_phone").isEmpty(), 422, "The name, email and phone fields are required.");
        int most = state.restaurant.get("no_of_guest").getAsInt();
        int guests;
        try {
            guests = Integer.parseInt(request.text("guest_count"));
        } catch (NumberFormatException e) {
            guests = 0;
        }
        require(guests >= 1 && guests <= most, 422, "The guest count must be from 1 to " + most + ".");
        LocalDate day = date(request.text("booking_date"), "yyyy-MM-dd");
        require(slots(day).contains(request.text("booking_time")), 422, "This time is not available, please select another time.");
        JsonArray bookings = state.seed.getAsJsonArray("bookings");
        int id = 1;
        for (JsonElement element : bookings) {
            id = Math.max(id, element.getAsJsonObject().get("id").getAsInt() + 1);
        }
        JsonObject booking = new JsonObject();
        booking.addProperty("id", id);
        booking.addProperty("booking_id", String.format("BK-%04d", id));
        booking.addProperty("customer_id", user.id);
        booking.addProperty("restaurant_id", state.restaurant.get("id").getAsInt());
        for (String field : new String[] {"customer_name", "booking_email", "booking_phone", "booking_instruction", "booking_date", "booking_time", "type"}) {
            booking.addProperty(field, request.text(field));
        }
        booking.addProperty("guest_count", String.valueOf(guests));
        booking.addProperty("status", "pending");
        bookings.add(booking);
        return new StubServer.Reply(200, view(booking));
    }

    /** The customer's bookings: "period" upcoming (pending or approved, from today) or previous. */
    StubServer.Reply list(HttpRequest request, List<String> params) {
        State.User user = customer(request);
        requireRestaurant(request.text("restaurant_id"));
        boolean upcoming = request.text("period").equals("upcoming");
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement element : state.seed.getAsJsonArray("bookings")) {
            JsonObject booking = element.getAsJsonObject();
            boolean open = OPEN.contains(booking.get("status").getAsString())
                    && !LocalDate.parse(booking.get("booking_date").getAsString()).isBefore(LocalDate.now());
            if (booking.get("customer_id").getAsInt() == user.id && open == upcoming) {
                found.add(booking);
            }
        }
        Comparator<JsonObject> byTime = Comparator.comparing(b -> b.get("booking_date").getAsString()
                + LocalTime.parse(b.get("booking_time").getAsString(), SLOT));
        found.sort(upcoming ? byTime : byTime.reversed());
        JsonArray answer = new JsonArray();
        found.forEach(booking -> answer.add(view(booking)));
        return new StubServer.Reply(200, answer);
    }

    /** The booking with the restaurant's name, as the app reads it. */
    private JsonObject view(JsonObject booking) {
        JsonObject copy = booking.deepCopy();
        JsonObject restaurant = new JsonObject();
        restaurant.add("restaurant_name", state.restaurant.get("restaurant_name"));
        copy.add("restaurant", restaurant);
        return copy;
    }
}
