package com.net.http;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class Response {

    private int statusCode;
    private byte[] body;
    private Headers headers;

    Response(ResponseBuilder builder) {
        this.statusCode = builder.statusCode;
        this.body = builder.body;
        this.headers = builder.headers;
    }

    private byte[] getBody() {
        return body;
    }

    private JSONObject toJsonObject() throws JSONException {

        JSONObject jsonObject = new JSONObject(this.getText());

        return jsonObject;
    }

    private JSONArray toJsonArray() throws JSONException {

        // An empty body yields an empty array instead of a JSONException.
        JSONArray jsonArray = this.getText().length() == 0 ? new JSONArray()
                : new JSONArray(this.getText());

        return jsonArray;
    }

    public int getStatusCode() {
        return statusCode;
    }

    /**
     * True only for 2xx codes.
     */
    public boolean isSuccessful() {
        return statusCode >= 200 && statusCode < 300;
    }

    public Headers getHeaders() {
        return headers;
    }

    /**
     * Decodes the body as UTF-8 with line endings normalized to "\n", as readString does. Returns
     * null when decoding fails, including when body is null.
     */
    public String getText() {
        try {
            byte[] data = body;
            InputStream stream = new ByteArrayInputStream(data);
            String s = StreamUtils.readString(stream);
            return s;
        } catch (Exception ex) {
            return null;
        }
    }

    public static final class ResponseBuilder {

        byte[] body;
        Headers headers;
        /**
         * -1 marks a status code that was never set.
         */
        int statusCode = -1;

        private ResponseBuilder setStatusCode(int statusCode) {
            this.statusCode = statusCode;

            return this;
        }

        private ResponseBuilder setHeaders(Headers headers) {
            this.headers = headers;

            return this;
        }

        private ResponseBuilder setBody(byte[] bytes) {
            this.body = bytes;
            return this;
        }

        private Response build() {
            Response response = new Response(this);
            return response;
        }
    }
}
