/*
 * Runs the HttpUtils and LdapUtils client calls against an in-process HttpServer that echoes back
 * the request method, raw query and body. Each assertion therefore shows exactly what the client
 * sent. The server binds a free loopback port before each test and is stopped after it. Failures
 * are checked through the resource key of the CryptoException that is thrown.
 */
package com.telvatra.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.telvatra.utils.exception.CryptoException;
import com.telvatra.utils.exception.CryptoExceptionKeyHolder;
import com.telvatra.utils.ldap.LdapUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLConnection;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class HttpUtilsTest {
    private HttpServer server;
    private String base;

    /** Answers 404 under /missing; elsewhere 200 with "METHOD query:body". */
    @Before
    public void start() throws IOException {
        // Port 0 lets the OS choose a free port; the real one is read back after start to build
        // base.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            public void handle(HttpExchange exchange) throws IOException {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                FileUtils.readFully(exchange.getRequestBody(), body);
                // A request with no query prints "null", because getRawQuery returns null; later
                // assertions rely on that text.
                byte[] answer = (exchange.getRequestMethod() + " " + exchange.getRequestURI().getRawQuery() + ":"
                        + body.toString("UTF-8")).getBytes("UTF-8");
                boolean missing = exchange.getRequestURI().getPath().startsWith("/missing");
                // The content length is set to the exact answer size, so the client reads a
                // complete fixed-length body.
                exchange.sendResponseHeaders(missing ? 404 : 200, answer.length);
                exchange.getResponseBody().write(answer);
                exchange.close();
            }
        });
        server.start();
        // Ends with "/ctx/" so that servlet names can be appended directly.
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/ctx/";
    }

    @After
    public void stop() {
        server.stop(0);
    }

    @Test
    public void readsUrlAndRejectsAnythingButOk() throws Exception {
        // A GET with no body leaves nothing after the colon.
        assertEquals("GET a=1:", new String(HttpUtils.readFromURL(base + "crl?a=1"), "UTF-8"));
        try {
            // A 404 status is raised as MESSAGE_ID_HTTP_NOT_OK_RESPONSE instead of the body being
            // returned.
            HttpUtils.readFromURL("http://127.0.0.1:" + server.getAddress().getPort() + "/missing");
            fail();
        } catch (CryptoException e) {
            assertEquals(CryptoExceptionKeyHolder.MESSAGE_ID_HTTP_NOT_OK_RESPONSE, e.getResourceKey());
        }
        // After the stop, the request cannot connect, which maps to a different key than a bad
        // status.
        server.stop(0);
        try {
            HttpUtils.readFromURL(base + "crl");
            fail();
        } catch (CryptoException e) {
            assertEquals(CryptoExceptionKeyHolder.MESSAGE_ID_HTTP_CONNECTION_ERROR, e.getResourceKey());
        }
    }

    @Test
    public void exchangesDataWithServlet() throws Exception {
        // Each array is one name-value pair. Even with a null first argument, values are UTF-8
        // encoded: the space becomes + and the Cyrillic letter becomes %D1%85. The pairs are
        // joined with & after a leading ?.
        String params = HttpUtils.formUrlParams(null, new String[] {"a b", "х"}, new String[] {"k", "v"});
        assertEquals("?a+b=%D1%85&k=v", params);
        // With no pairs the result is null, not an empty string.
        assertNull(HttpUtils.formUrlParams("UTF-8"));

        // The URL is base plus the servlet name plus the parameter string. sendDataToServlet POSTs
        // the body, then getDataFromServlet reads the reply from that same connection, so the
        // writes must come before the read.
        URLConnection connection = HttpUtils.prepareURLConnection(base, "servlet", "?k=v");
        HttpUtils.sendDataToServlet(connection, "payload".getBytes("UTF-8"));
        assertEquals("POST k=v:payload", new String(HttpUtils.getDataFromServlet(connection), "UTF-8"));

        // These overloads open their own connection and send no body, so the echo shows GET.
        assertEquals("GET k=v:", new String(HttpUtils.getDataFromServlet(base, "servlet", "?k=v"), "UTF-8"));
        // A null parameter string adds no query at all.
        assertEquals("GET null:", new String(HttpUtils.getDataFromServlet(new URL(base), "servlet", null), "UTF-8"));
        assertEquals(base + "servlet", HttpUtils.prepareURLConnection(base, "servlet", null).getURL().toString());

        assertTrue(HttpUtils.checkURL(base));
        // Text with no scheme is not a valid URL, and prepareURLConnection rejects it with
        // MESSAGE_ID_URL_ERROR.
        assertFalse(HttpUtils.checkURL("no-scheme/servlet"));
        try {
            HttpUtils.prepareURLConnection("no-scheme/servlet", "servlet", "?k=v");
            fail();
        } catch (CryptoException e) {
            assertEquals(CryptoExceptionKeyHolder.MESSAGE_ID_URL_ERROR, e.getResourceKey());
        }
    }

    @Test
    public void sendsLdapCertificateRequestToServlet() throws Exception {
        // The request bytes are POSTed to the ldap servlet with requestType=LDAP_CERT_REQUEST as
        // the query.
        byte[] answer = LdapUtils.sendLdapRequest(new URL(base), "ldap", "request".getBytes("UTF-8"));
        assertEquals("POST requestType=LDAP_CERT_REQUEST:request", new String(answer, "UTF-8"));
    }
}
