/*
 * Part of the backend stand-in (see BackendServer): one request's query parameters, form fields
 * and uploaded file, and the caller's user.
 */
package stub.backend;

import java.nio.charset.StandardCharsets;
import java.util.Map;

public class Request {

    private final Store store;
    private final Map<String, String> params;
    public byte[] file;
    public String fileName;

    Request(Store store, String rawQuery, String contentType, byte[] body) {
        this.store = store;
        params = BackendServer.parseForm(rawQuery);
        if (contentType != null && contentType.startsWith("application/x-www-form-urlencoded")) {
            params.putAll(BackendServer.parseForm(new String(body, StandardCharsets.UTF_8)));
        } else if (contentType != null && contentType.startsWith("multipart/")) {
            readMultipart(contentType.substring(contentType.indexOf("boundary=") + 9), body);
        }
    }

    /** The text of a parameter, "" when absent. */
    public String get(String name) {
        String value = params.get(name);
        return value == null ? "" : value;
    }

    public int getInt(String name, int fallback) {
        try {
            return Integer.parseInt(get(name));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /**
     * The user of the token, or, for a missing, unknown or expired one, the refusal code 2 the app
     * answers by going to the login screen.
     */
    public Store.User user() {
        Store.User user = store.tokens.get(get("token"));
        if (user == null || store.expired(get("token"))) {
            throw new BackendServer.Refusal(2, "登录已失效，请重新登录");
        }
        return user;
    }

    /** Takes the part named "file" of a multipart body. */
    private void readMultipart(String boundary, byte[] body) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + boundary)) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd < 0 || !part.substring(0, headerEnd).contains("name=\"file\"")) {
                continue;
            }
            String headers = part.substring(0, headerEnd);
            int nameAt = headers.indexOf("filename=\"");
            fileName = nameAt < 0 ? "upload" : headers.substring(nameAt + 10, headers.indexOf('"', nameAt + 10));
            String content = part.substring(headerEnd + 4, part.length() - 2);
            file = content.getBytes(StandardCharsets.ISO_8859_1);
        }
    }
}
