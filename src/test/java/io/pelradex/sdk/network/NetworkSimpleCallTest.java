/*
 * Runs NetworkSimpleCall.makeNetworkCall against an HTTPS server on the loopback address whose
 * reply depends only on the request path. Each test gets a fresh self-signed certificate from
 * keytool and a JVM-wide default socket factory that trusts it. Both the factory and the server
 * are put back after the test.
 */
package io.pelradex.sdk.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileInputStream;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

@RunWith(RobolectricTestRunner.class)
public class NetworkSimpleCallTest {

    private HttpsServer server;
    /**
     * HttpsURLConnection keeps its default factory as static state, so it is restored after each
     * test; otherwise later tests would trust only this certificate.
     */
    private SSLSocketFactory defaultFactory;
    private String base;

    /** An HTTPS server on this machine, with a certificate that keytool makes for 127.0.0.1. */
    @Before
    public void startServer() throws Exception {
        File dir = Files.createTempDirectory("tls").toFile();
        File keystore = new File(dir, "server.p12");
        Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                "-keystore", keystore.getPath(), "-storetype", "PKCS12", "-storepass", "secret", "-keypass", "secret",
                "-alias", "local", "-keyalg", "RSA", "-keysize", "2048", "-dname", "CN=127.0.0.1",
                "-ext", "SAN=ip:127.0.0.1", "-validity", "2").inheritIO().start();
        assertEquals(0, keytool.waitFor());

        KeyStore store = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(keystore)) {
            store.load(in, "secret".toCharArray());
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(store, "secret".toCharArray());
        TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // The same store serves as trust material, so the self-signed certificate is its own
        // trusted root.
        trust.init(store);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keys.getKeyManagers(), trust.getTrustManagers(), null);

        // Port 0 lets the system pick a free port, which is read back below to build the base URL.
        server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            int status = path.equals("/ok") ? 200 : path.equals("/unauthorized") ? 401 : path.equals("/missing") ? 404 : 503;
            byte[] body = (status == 200 ? "{\"a\":\n1}" : status == 404 ? "" : "no").getBytes(StandardCharsets.UTF_8);
            // A length of -1 means no body, which is how the 404 goes out empty; 0 would mean a
            // chunked body instead.
            exchange.sendResponseHeaders(status, body.length > 0 ? body.length : -1);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        base = "https://127.0.0.1:" + server.getAddress().getPort();

        defaultFactory = HttpsURLConnection.getDefaultSSLSocketFactory();
        HttpsURLConnection.setDefaultSSLSocketFactory(tls.getSocketFactory());
    }

    @After
    public void stopServer() {
        HttpsURLConnection.setDefaultSSLSocketFactory(defaultFactory);
        server.stop(0);
    }

    @Test
    public void answersTheBodyAnEmptyStringOrAConnectException() throws Exception {
        // The body is sent over two lines, yet the expected result has no line break, so the lines
        // are expected to be joined with nothing between them.
        assertEquals("{\"a\":1}", NetworkSimpleCall.makeNetworkCall(base + "/ok"));
        assertEquals("", NetworkSimpleCall.makeNetworkCall(base + "/unauthorized"));
        assertEquals("", NetworkSimpleCall.makeNetworkCall(base + "/missing"));
        // Any path not named in the handler gets 503, and that reply is expected as a
        // ConnectException rather than an empty string.
        assertThrows(ConnectException.class, () -> NetworkSimpleCall.makeNetworkCall(base + "/unavailable"));
        assertThrows(NullPointerException.class, () -> NetworkSimpleCall.makeNetworkCall(""));
    }
}
