/*
 * Stand-in for the restaurant's REST server, written for this project (not the product's server).
 * HttpRequest: one request's parameters (query, form, multipart or JSON body) and its token.
 */
package com.alrovik.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

final class HttpRequest {

    /** A file sent in a multipart body. */
    static final class Upload {
        final String fileName;
        final String contentType;
        final byte[] bytes;

        Upload(String fileName, String contentType, byte[] bytes) {
            this.fileName = fileName;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    final String method;
    final String path;
    final Map<String, String> params = new HashMap<>();
    final Map<String, Upload> files = new HashMap<>();
    final String token;

    HttpRequest(HttpExchange exchange) throws IOException {
        method = exchange.getRequestMethod().toUpperCase();
        path = exchange.getRequestURI().getPath();
        parseForm(exchange.getRequestURI().getRawQuery());
        byte[] body = exchange.getRequestBody().readAllBytes();
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        if (body.length > 0 && contentType != null) {
            String type = contentType.toLowerCase();
            if (type.startsWith("application/x-www-form-urlencoded")) {
                parseForm(new String(body, StandardCharsets.UTF_8));
            } else if (type.startsWith("multipart/form-data")) {
                parseMultipart(body, boundaryOf(contentType));
            } else if (type.startsWith("application/json")) {
                parseJson(new String(body, StandardCharsets.UTF_8));
            }
        }
        String authorization = exchange.getRequestHeaders().getFirst("Authorization");
        if (authorization != null && authorization.regionMatches(true, 0, "Bearer ", 0, 7)) {
            token = authorization.substring(7).trim();
        } else {
            token = null;
        }
    }

    String param(String name) {
        return params.get(name);
    }

    /** The parameter, or "" when it was not sent. */
    String text(String name) {
        String value = params.get(name);
        return value == null ? "" : value.trim();
    }

    private void parseForm(String form) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private void parseJson(String text) {
        JsonElement element = JsonParser.parseString(text);
        if (!element.isJsonObject()) {
            return;
        }
        for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
            JsonElement value = entry.getValue();
            if (value.isJsonPrimitive()) {
                params.put(entry.getKey(), value.getAsString());
            } else if (!value.isJsonNull()) {
                params.put(entry.getKey(), value.toString());
            }
        }
    }

    private static String boundaryOf(String contentType) {
        for (String piece : contentType.split(";")) {
            String p = piece.trim();
            if (p.toLowerCase().startsWith("boundary=")) {
                String boundary = p.substring("boundary=".length());
                return boundary.startsWith("\"") ? boundary.substring(1, boundary.length() - 1) : boundary;
            }
        }
        return null;
    }

    private void parseMultipart(byte[] body, String boundary) {
        if (boundary == null) {
            return;
        }
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int partStart = start + delimiter.length;
            if (partStart + 1 < body.length && body[partStart] == '-' && body[partStart + 1] == '-') {
                return;
            }
            partStart += 2;
            int next = indexOf(body, delimiter, partStart);
            if (next < 0) {
                return;
            }
            int partEnd = next - 2;
            byte[] headerEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
            int split = indexOf(body, headerEnd, partStart);
            if (split >= 0 && split < partEnd) {
                String headers = new String(body, partStart, split - partStart, StandardCharsets.UTF_8);
                byte[] content = Arrays.copyOfRange(body, split + 4, Math.max(split + 4, partEnd));
                addPart(headers, content);
            }
            start = next;
        }
    }

    private void addPart(String headers, byte[] content) {
        String name = null;
        String fileName = null;
        String contentType = null;
        for (String line : headers.split("\r\n")) {
            String lower = line.toLowerCase();
            if (lower.startsWith("content-disposition:")) {
                name = attribute(line, "name");
                fileName = attribute(line, "filename");
            } else if (lower.startsWith("content-type:")) {
                contentType = line.substring("content-type:".length()).trim();
            }
        }
        if (name == null) {
            return;
        }
        if (fileName != null) {
            files.put(name, new Upload(fileName, contentType, content));
        } else {
            params.put(name, new String(content, StandardCharsets.UTF_8));
        }
    }

    private static String attribute(String header, String name) {
        for (String piece : header.split(";")) {
            String p = piece.trim();
            if (p.startsWith(name + "=")) {
                String value = p.substring(name.length() + 1);
                return value.startsWith("\"") && value.endsWith("\"") && value.length() >= 2
                        ? value.substring(1, value.length() - 1) : value;
            }
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    static JsonObject message(String text) {
        JsonObject object = new JsonObject();
        object.addProperty("message", text);
        return object;
    }
}
