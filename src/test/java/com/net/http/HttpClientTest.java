/*
 * Tests HttpClient end to end against three local servers that are started once and shared by
 * every test. One is plain HTTP, one is HTTPS with a self-signed certificate installed as the JVM
 * trust store, and one is HTTPS with a certificate that is not trusted. A single handler serves
 * all three: it echoes the method, raw query, content type and body so that each test sees exactly
 * what the client sent. Special paths trigger a redirect, an error status or a gzip body. The
 * certificates are made with the JDK's keytool in a temporary directory.
 */
package com.net.http;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.zip.GZIPOutputStream;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Runs the client against servers on 127.0.0.1: one plain, two https with certificates made here,
 * of which the platform is told to trust only the first.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpClientTest {
    /**
     * One password protects both keystores and their keys, and the trust-store properties reuse
     * it.
     */
    private static final String PASSWORD = "changeit";
    /**
     * Static because JUnit makes a new test instance for each test, so the servers must live on
     * the class.
     */
    private static HttpServer plain;
    private static HttpsServer trusted;
    private static HttpsServer untrusted;

    /** Started in the first test, so that both ends use the security providers that the tests run with. */
    @Before
    public void startServers() throws Exception {
        // This guard makes the setup run only in the first test; later tests reuse the running
        // servers.
        if (plain != null) {
            return;
        }
        File dir = Files.createTempDirectory("certs").toFile();
        File trustedKeys = makeCertificate(dir, "trusted");
        // The JDK reads these properties when it first builds its default SSL context, so they
        // must be set before any https request is made.
        System.setProperty("javax.net.ssl.trustStore", trustedKeys.getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", PASSWORD);
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        // Port 0 lets the system choose a free port, and url() reads the real port back. A backlog
        // of 0 uses the system default.
        plain = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        trusted = httpsServer(trustedKeys);
        untrusted = httpsServer(makeCertificate(dir, "untrusted"));
        // HttpsServer extends HttpServer, so one loop starts all three servers.
        for (HttpServer server : new HttpServer[] {plain, trusted, untrusted}) {
            // The context "/" matches every path, so answer() does its own dispatch on the path.
            server.createContext("/", HttpClientTest::answer);
            server.start();
        }
    }

    @AfterClass
    public static void stopServers() {
        for (HttpServer server : new HttpServer[] {plain, trusted, untrusted}) {
            server.stop(0);
        }
    }

    private static File makeCertificate(File dir, String name) throws Exception {
        File keys = new File(dir, name + ".p12");
        Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                "-alias", name, "-keyalg", "EC", "-dname", "CN=127.0.0.1", "-ext", "san=ip:127.0.0.1",
                "-validity", "2", "-storetype", "PKCS12", "-keystore", keys.getPath(),
                "-storepass", PASSWORD, "-keypass", PASSWORD).inheritIO().start();
        // A non-zero exit code from keytool stops the setup here, instead of failing later when
        // the keystore file is loaded.
        assertEquals(0, keytool.waitFor());
        return keys;
    }

    private static HttpsServer httpsServer(File keys) throws Exception {
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keys)) {
            keyStore.load(in, PASSWORD.toCharArray());
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keyStore, PASSWORD.toCharArray());
        SSLContext context = SSLContext.getInstance("TLS");
        // Only key managers are needed, since the server presents a certificate and asks for none.
        // The null trust managers and random source take the defaults.
        context.init(keyManagers.getKeyManagers(), null, null);
        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(context));
        return server;
    }

    private static String url(HttpServer server, String path) {
        String scheme = server instanceof HttpsServer ? "https" : "http";
        return scheme + "://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    /** Echoes "METHOD query content-type body"; /moved redirects to https, /bad answers 400, /gzip zips. */
    private static void answer(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        // /moved answers 302 and /bad answers 400. Both carry a Location pointing to the trusted
        // echo and have no body (length -1), so a test can tell a followed redirect from an error
        // status that must not be followed.
        if (path.equals("/moved") || path.equals("/bad")) {
            exchange.getResponseHeaders().set("Location", url(trusted, "/echo"));
            exchange.sendResponseHeaders(path.equals("/moved") ? 302 : 400, -1);
            exchange.close();
            return;
        }
        // A missing query or content type prints as "null". Example: a GET to /echo?page=2 with no
        // body echoes "GET page=2 null ".
        byte[] body = (exchange.getRequestMethod() + " " + exchange.getRequestURI().getRawQuery() + " "
                + exchange.getRequestHeaders().getFirst("Content-Type") + " "
                + new String(exchange.getRequestBody().readAllBytes(), UTF_8)).getBytes(UTF_8);
        // The body is zipped only after it is composed, so the client has to inflate it, based on
        // Content-Encoding, to pass.
        if (path.equals("/gzip")) {
            ByteArrayOutputStream zipped = new ByteArrayOutputStream();
            try (GZIPOutputStream out = new GZIPOutputStream(zipped)) {
                out.write(body);
            }
            body = zipped.toByteArray();
            exchange.getResponseHeaders().set("Content-Encoding", "gzip");
        }
        exchange.getResponseHeaders().set("Echo", path);
        // The fixed length is taken after zipping, so on /gzip it is the compressed size.
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /**
     * Each request goes through a fresh HttpClient, so nothing is carried over between calls.
     */
    private static Response execute(Request request) throws Exception {
        return new HttpClient().setRequest(request).execute();
    }

    /**
     * The space in the value checks form encoding: "a b" must go out as name=a+b.
     */
    private static Params params() {
        return new Params.ParamsBuilder().put("name", "a b").build();
    }

    @Test
    public void getCarriesParamsInTheQuery() throws Exception {
        Response response = execute(new Request.RequestBuilder().setUrl(url(plain, "/echo")).setParams(params()).build());
        assertEquals(200, response.getStatusCode());
        assertEquals("/echo", response.getHeaders().getValue("Echo"));
        assertEquals("GET name=a+b null \n", response.getText());

        // Params are appended to a query already in the URL, joined with "&".
        response = execute(new Request.RequestBuilder().setUrl(url(plain, "/echo?page=2")).setParams(params()).build());
        assertEquals("GET page=2&name=a+b null \n", response.getText());
    }

    @Test
    public void postSendsAFormAndUnzipsTheAnswer() throws Exception {
        // With POST, the params move into a form body with its content type, the query is empty,
        // and the gzip reply must come back unzipped.
        Response response = execute(new Request.RequestBuilder().setUrl(url(plain, "/gzip")).usePost()
                .setParams(params()).build());
        assertEquals("POST null application/x-www-form-urlencoded name=a+b\n", response.getText());
    }

    @Test
    public void redirectIsFollowedOnceAndUpdatesTheRequest() throws Exception {
        Request request = new Request.RequestBuilder().setUrl(url(plain, "/moved")).build();
        Response response = execute(request);
        // The client rewrites the request's URL in place to the redirect target and repeats the
        // GET there.
        assertEquals(url(trusted, "/echo"), request.getUrl());
        assertEquals("GET null null \n", response.getText());
    }

    @Test
    public void httpsAcceptsOnlyATrustedCertificate() throws Exception {
        assertEquals(200, execute(new Request.RequestBuilder().setUrl(url(trusted, "/echo")).build()).getStatusCode());
        // Both servers run the same handler and only trust differs, so the untrusted handshake
        // must fail; SSLHandshakeException is an IOException.
        assertThrows(IOException.class, () -> execute(new Request.RequestBuilder().setUrl(url(untrusted, "/echo")).build()));
    }

    @Test
    public void badUrlsAndErrorStatusesThrow() {
        // An empty URL and a non-http scheme are both rejected with IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> execute(new Request.RequestBuilder().setUrl("").build()));
        assertThrows(IllegalArgumentException.class,
                () -> execute(new Request.RequestBuilder().setUrl("ftp://127.0.0.1/").build()));
        // A 400 status throws IOException even though it carries a Location header.
        assertThrows(IOException.class, () -> execute(new Request.RequestBuilder().setUrl(url(plain, "/bad")).build()));
    }
}
