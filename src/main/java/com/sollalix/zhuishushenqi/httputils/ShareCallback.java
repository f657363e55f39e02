package com.sollalix.zhuishushenqi.httputils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * Builds the HttpError that HttpManager hands to a callback for an error response or a failed call.
 */
public class ShareCallback {

    /**
     * The HTTP status as code; as message the answer's "msg" (or "message") field when the body is
     * such a JSON object, else the body itself.
     */
    public static HttpError fromResponse(String url, String code, String body) {
        String message = body;
        try {
            JsonElement element = JsonParser.parseString(body);
            if (element.isJsonObject()) {
                JsonObject object = element.getAsJsonObject();
                if (object.has("msg")) {
                    message = object.get("msg").getAsString();
                } else if (object.has("message")) {
                    message = object.get("message").getAsString();
                }
            }
        } catch (RuntimeException e) {
            // not JSON: the body is the message
        }
        return new HttpError(code, message);
    }

    /** Code "-1" and the exception's message (or its class name when it has none). */
    public static HttpError fromException(String url, Exception e) {
        String message = e.getMessage() != null ? e.getMessage() : e.getClass().getName();
        return new HttpError("-1", message);
    }
}
