package com.net.http;

import java.net.HttpURLConnection;

/**
 * HttpClient
 */

public final class HttpClient {

    private int connectTimeout;
    private int readTimeout;
    private Request request;

    /**
     * Uses the builder defaults of 5000 ms for both timeouts.
     */
    public HttpClient() {
        this(new HttpClientBuilder());
    }

    HttpClient(HttpClientBuilder builder) {
        this.connectTimeout = builder.connectTimeout;
        this.readTimeout = builder.readTimeout;
    }

    private int getConnectTimeout() {
        return connectTimeout;
    }

    private int getReadTimeout() {
        return readTimeout;
    }

    public final HttpClient setRequest(Request request) {
        this.request = request;

        return this;
    }

    public static final class HttpClientBuilder {

        int connectTimeout;
        int readTimeout;

        public HttpClientBuilder() {
            this.connectTimeout = 5000;
            this.readTimeout = 5000;
        }

        public final HttpClientBuilder useDefaultConnectTimeout() {

            this.connectTimeout = 5000;
            return this;
        }

        public final HttpClientBuilder useDefaultReadTimeout() {

            this.readTimeout = 5000;
            return this;
        }

        public final HttpClient build() {
            HttpClient httpClient = new HttpClient(this);
            return httpClient;
        }
    }

    /**
     * setRequest must have been called first. Only the method, url and params of the Request are
     * carried over.
     */
    public final Response execute() throws Exception {

        HttpRequest.HttpRequestBuilder httpRequestBuilder = new HttpRequest.HttpRequestBuilder();
        httpRequestBuilder.connectTimeout = connectTimeout;
        httpRequestBuilder.readTimeout = readTimeout;
        httpRequestBuilder.method = request.getMethod();
        httpRequestBuilder.url = request.getUrl();
        httpRequestBuilder.params = request.getParams();

        Response response = httpRequestBuilder.build().execute();

        // Only 301 and 302 are handled, and only once: the second response is returned as-is even
        // if it redirects again. HttpURLConnection follows same-protocol redirects by itself by
        // default, so these codes mostly appear when switching between http and https.
        if (response.getStatusCode() == HttpURLConnection.HTTP_MOVED_PERM
                || response.getStatusCode() == HttpURLConnection.HTTP_MOVED_TEMP) {
            // A missing Location gives "", and a relative one has no scheme. build rejects both
            // with IllegalArgumentException.
            String newUrl = response.getHeaders().getValue("Location");
            // This changes the caller's Request, so reusing it later targets the new url.
            request.setUrl(newUrl);

            HttpRequest.HttpRequestBuilder httpRequestBuilder2 = new HttpRequest.HttpRequestBuilder();
            httpRequestBuilder2.connectTimeout = connectTimeout;
            httpRequestBuilder2.readTimeout = readTimeout;
            httpRequestBuilder2.method = request.getMethod();
            httpRequestBuilder2.url = newUrl;
            httpRequestBuilder2.params = request.getParams();

            response = httpRequestBuilder2.build().execute();

            return response;
        }

        return response;
    }
}
