package com.net.http;

import android.text.TextUtils;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Set;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.apache.http.conn.ssl.SSLSocketFactory;

/**
 * HTTP请求
 */

public final class HttpRequest {

    /**
     * Request fields are fixed at build time. The response fields below are filled during execute
     * and then copied into a Response.
     */
    private String url;
    private boolean secure;
    private String method;
    private Params params;
    private Headers headers;

    private int connectTimeout;
    private int readTimeout;

    private InputStream responseStream;
    private int statusCode;
    private byte[] responseBody;
    private Headers responseHeaders;

    HttpRequest(HttpRequestBuilder builder) {
        this.url = builder.url;
        this.method = builder.method;
        this.params = builder.params;
        this.connectTimeout = builder.connectTimeout;
        this.readTimeout = builder.readTimeout;
        this.secure = builder.secure;
        this.headers = builder.headers;
    }

    public static final class HttpRequestBuilder {

        String url;
        String method;
        Params params;
        int connectTimeout;
        int readTimeout;
        boolean secure;
        Headers headers;

        private HttpRequestBuilder setUrl(String url) {
            this.url = url;
            return this;
        }

        private HttpRequestBuilder setMethod(String method) {
            this.method = method;
            return this;
        }

        private HttpRequestBuilder setConnectTimeout(int connectTimeout) {
            this.connectTimeout = connectTimeout;
            return this;
        }

        private HttpRequestBuilder setReadTimeout(int readTimeout) {
            this.readTimeout = readTimeout;
            return this;
        }

        private HttpRequestBuilder setParams(Params params) {
            this.params = params;
            return this;
        }

        private HttpRequestBuilder setHeaders(Headers headers) {
            this.headers = headers;
            return this;
        }

        /**
         * The url must start with http: or https: in any letter case. method must not be null,
         * because it is compared without a null check.
         */
        public final HttpRequest build() {

            if (TextUtils.isEmpty(url))
                throw new IllegalArgumentException("url can not be empty.");

            // The scheme alone decides secure, replacing any value set on the builder earlier.
            if (url.regionMatches(true, 0, "http:", 0, 5)) {
                secure = false;
            } else if (url.regionMatches(true, 0, "https:", 0, 6)) {
                secure = true;
            } else {
                throw new IllegalArgumentException(
                        "IllegalArgumentException url:" + url);
            }

            if (method.equalsIgnoreCase("GET")) {

                if (params != null) {

                    if (params.values.size() > 0) {
                        if (url.contains("?")) {
                            url += "&" + params.toString();
                        } else {
                            url += "?" + params.toString();
                        }
                    }
                }
            }
            // Zero or negative timeouts fall back to 5000 ms.
            if (connectTimeout <= 0) {
                connectTimeout = 5000;
            }
            if (readTimeout <= 0) {
                readTimeout = 5000;
            }

            HttpRequest request = new HttpRequest(this);

            return request;
        }
    }

    /**
     * This is the plain-HTTP path. It follows the same steps as the HTTPS branch of execute,
     * without the TLS setup.
     */
    private final void connect() throws Exception {
        HttpURLConnection connection = null;
        OutputStream paramsOutputStream = null;
        try {

            URL urlObj = new URL(url);
            connection = (HttpURLConnection) urlObj.openConnection();

            connection.setConnectTimeout(connectTimeout);
            connection.setReadTimeout(readTimeout);

            // getValue joins several values for one header with ";", so ["a","b"] is sent as
            // "a;b".
            if (headers != null && headers.getMap() != null) {
                Set<String> keys = headers.getMap().keySet();
                for (String key : keys) {
                    connection.setRequestProperty(key, headers.getValue(key));
                }
            }

            // Caller headers are set first, so a Content-Type among them is replaced here by the
            // form type.
            if (method.equalsIgnoreCase("POST")) {
                connection.setRequestMethod("POST");
                connection.setRequestProperty("Content-Type",
                        "application/x-www-form-urlencoded");

                connection.setDoInput(true);
                // This is required before getOutputStream can be called.
                connection.setDoOutput(true);
                connection.setUseCaches(false);

                if (params != null && params.values != null
                        && params.values.size() > 0) {
                    String paramsString = params.toString();

                    byte[] paramsBytes = paramsString.getBytes("UTF-8");
                    // This must be set before getOutputStream, because request headers cannot be
                    // changed once the body is being written.
                    connection.setRequestProperty("Content-Length",
                            Integer.toString(paramsBytes.length));

                    paramsOutputStream = connection.getOutputStream();
                    paramsOutputStream.write(paramsBytes);
                    paramsOutputStream.flush();
                }

            } else if (method.equalsIgnoreCase("GET")) {

                connection.setRequestMethod("GET");

            } else {

                throw new IllegalArgumentException(
                        "unsupported http method:" + method);
            }

            // HttpURLConnection throws from getInputStream for status codes of 400 and above. Such
            // responses therefore surface as exceptions from execute, not as a Response.
            statusCode = connection.getResponseCode();
            responseStream = connection.getInputStream();
            Headers.HeadersBuilder headersBuilder = new Headers.HeadersBuilder();
            // getHeaderFields also returns the status line under a null key, and the copy keeps
            // it.
            responseHeaders = headersBuilder
                    .putAll(connection.getHeaderFields()).build();
            if (responseStream != null) {
                // The match is exact and case-sensitive, so only a body labelled "gzip" is
                // unwrapped.
                if ("gzip".equals(connection.getContentEncoding())) {
                    responseStream = new GZIPInputStream(responseStream);
                }
            }

            // The whole body is buffered in memory before the connection is released.
            responseBody = StreamUtils.readBytes(responseStream);

        } catch (final Exception ex) {
            throw ex;
        } finally {
            // disconnect runs before the streams are closed. Each step is guarded so that one
            // failure does not skip the rest. connection is still null if the URL could not be
            // opened, and that failure is swallowed so the original exception is rethrown.
            try {
                connection.disconnect();
            } catch (final Exception e) {
            }
            if (paramsOutputStream != null) {
                try {
                    paramsOutputStream.close();
                } catch (final Exception e) {
                }
            }
            try {
                if (responseStream != null) {
                    responseStream.close();
                }
            } catch (final Exception e) {
            }
        }
    }

    /**
     * Runs the request once and returns its status, body and headers. http urls go through
     * connect. https urls get the trust manager and hostname check set up below.
     */
    public final Response execute() throws Exception {
        if (secure) {

            HttpsURLConnection connection = null;
            OutputStream paramsOutputStream = null;

            try {

                // platform trust store, used to verify the server chain
                TrustManagerFactory trustManagerFactory = TrustManagerFactory
                        .getInstance(TrustManagerFactory.getDefaultAlgorithm());
                trustManagerFactory.init((KeyStore) null);
                final X509TrustManager defaultTrustManager =
                        (X509TrustManager) trustManagerFactory.getTrustManagers()[0];

                // A server is accepted only if every certificate in the chain is within its
                // validity dates and the platform trust manager also accepts the chain.
                X509TrustManager xtm = new X509TrustManager() {

                    @Override
                    public void checkClientTrusted(X509Certificate[] chain,
                            String authType) throws CertificateException {
                    }

                    @Override
                    public void checkServerTrusted(X509Certificate[] chain,
                            String authType) throws CertificateException {
                        // A null or empty chain is rejected before any certificate is examined.
                        if (chain == null) {
                            throw new IllegalArgumentException(
                                    "check Server X509Certificates is null.");
                        } else if (chain.length <= 0) {
                            throw new IllegalArgumentException(
                                    "check Server X509Certificates is empty.");
                        } else {

                            for (X509Certificate c : chain) {
                                c.checkValidity();
                            }
                            defaultTrustManager.checkServerTrusted(chain, authType);
                        }
                    }

                    @Override
                    public X509Certificate[] getAcceptedIssuers() {
                        return null;
                    }
                };

                TrustManager[] tmm = {xtm};

                SSLContext ssl = SSLContext.getInstance("SSL");
                ssl.init(null, tmm, null);

                URL urlObj = new URL(url);

                connection = (HttpsURLConnection) urlObj.openConnection();
                connection.setSSLSocketFactory(ssl.getSocketFactory());
                connection.setHostnameVerifier(SSLSocketFactory.STRICT_HOSTNAME_VERIFIER);
                connection.setHostnameVerifier(new HostnameVerifier() {

                    @Override
                    public boolean verify(String hostname, SSLSession session) {

                        // The name checked is the host of the request url, taken from urlObj, not
                        // the hostname argument.
                        return HttpsURLConnection.getDefaultHostnameVerifier()
                                .verify(urlObj.getHost(), session);
                    }
                });

                // From here on, the steps and their ordering rules are the same as in connect.
                connection.setConnectTimeout(connectTimeout);
                connection.setReadTimeout(readTimeout);

                if (headers != null && headers.getMap() != null) {
                    Set<String> keys = headers.getMap().keySet();
                    for (String key : keys) {
                        connection.setRequestProperty(key,
                                headers.getValue(key));
                    }
                }

                if (method.equalsIgnoreCase("POST")) {
                    connection.setRequestMethod("POST");
                    connection.setRequestProperty("Content-Type",
                            "application/x-www-form-urlencoded");

                    connection.setDoInput(true);
                    connection.setDoOutput(true);
                    connection.setUseCaches(false);

                    if (params != null && params.values.size() > 0) {
                        String paramsString = params.toString();

                        byte[] paramsBytes = paramsString.getBytes("UTF-8");
                        connection.setRequestProperty("Content-Length",
                                Integer.toString(paramsBytes.length));

                        paramsOutputStream = connection.getOutputStream();
                        paramsOutputStream.write(paramsBytes);
                        paramsOutputStream.flush();
                    }

                } else if (method.equalsIgnoreCase("GET")) {

                    connection.setRequestMethod("GET");

                } else {

                    throw new IllegalArgumentException(
                            "unsupported http method:" + method);
                }

                statusCode = connection.getResponseCode();
                responseStream = connection.getInputStream();
                Headers.HeadersBuilder headersBuilder = new Headers.HeadersBuilder();
                responseHeaders = headersBuilder
                        .putAll(connection.getHeaderFields()).build();
                if (responseStream != null) {
                    if ("gzip".equals(connection.getContentEncoding())) {
                        responseStream = new GZIPInputStream(responseStream);
                    }
                }

                responseBody = StreamUtils.readBytes(responseStream);

            } catch (final Exception ex) {
                throw ex;
            } finally {
                try {
                    connection.disconnect();
                } catch (final Exception e) {
                }
                if (paramsOutputStream != null) {
                    try {
                        paramsOutputStream.close();
                    } catch (final Exception e) {
                    }
                }
                try {
                    if (responseStream != null) {
                        responseStream.close();
                    }
                } catch (final Exception e) {
                }
            }
        } else {
            connect();
        }

        Response.ResponseBuilder builder = new Response.ResponseBuilder();
        builder.statusCode = statusCode;
        builder.body = responseBody;
        builder.headers = responseHeaders;
        Response response = new Response(builder);
        return response;
    }
}
