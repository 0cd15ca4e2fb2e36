package com.net.http;

/**
 * Describes what to send. HttpClient turns it into an HttpRequest when execute is called.
 */
public final class Request {

    private String url;
    private String method;
    private Params params;
    private Headers headers;

    private static final String METHOD_GET = "GET";
    private static final String METHOD_POST = "POST";

    Request(RequestBuilder requestBuilder) {
        this.url = requestBuilder.url;
        this.method = requestBuilder.method;
        this.params = requestBuilder.params;
        this.headers = requestBuilder.headers;
    }

    private void setHeaders(Headers headers) {
        this.headers = headers;
    }

    private void setParams(Params params) {
        this.params = params;
    }

    private void setMethod(String method) {
        this.method = method;
    }

    private Headers getHeaders() {
        return headers;
    }

    public String getUrl() {
        return url;
    }

    /**
     * HttpClient calls this on a redirect, overwriting the url given at build time.
     */
    public void setUrl(String url) {
        this.url = url;
    }

    public String getMethod() {
        return method;
    }

    public Params getParams() {
        return params;
    }

    public static final class RequestBuilder {
        String url;
        Params params;
        /**
         * Defaults to GET with an empty header set.
         */
        String method = METHOD_GET;
        Headers headers = new Headers.HeadersBuilder().build();

        private RequestBuilder setHeader(String field, String newValue) {
            headers.set(field, newValue);
            return this;
        }

        private RequestBuilder addHeader(String field, String value) {
            headers.add(field, value);
            return this;
        }

        public final RequestBuilder useGet() {
            method = METHOD_GET;
            return this;
        }

        public final RequestBuilder setParams(Params params) {
            this.params = params;
            return this;
        }

        public final RequestBuilder setUrl(String url) {
            this.url = url;

            return this;

        }

        public final RequestBuilder usePost() {
            method = METHOD_POST;
            return this;
        }

        /**
         * Only null is rejected here. An empty url, or one without an http or https scheme, is
         * rejected later by HttpRequestBuilder.build.
         */
        public final Request build() {
            if (url == null) {
                throw new IllegalStateException("url == null");
            }
            return new Request(this);
        }
    }
}
