/*
 * Stand-in for the maker's content servers (cross-promotion list and icons, online privacy
 * policy). Started by the tests and by the start command. Serves the files under
 * stubs/server/www/ over HTTPS on 127.0.0.1:443.
 * The host names are mapped to 127.0.0.1 by stubs/server/hosts (-Djdk.net.hosts.file) and the
 * certificate from stubs/server/server.p12 is trusted through stubs/server/trust.p12
 * (-Djavax.net.ssl.trustStore). Paths are resolved against the working directory (project root).
 */
package contentserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class ContentServer {

    static final Path ROOT = Paths.get("stubs/server/www").toAbsolutePath().normalize();
    static final String KEY_STORE = "stubs/server/server.p12";
    static final char[] PASSWORD = "changeit".toCharArray();

    private final HttpsServer https;

    private ContentServer(HttpsServer https) {
        this.https = https;
    }

    /** The TLS context of the servers' certificate (stubs/server/server.p12). */
    public static SSLContext ssl() throws Exception {
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(KEY_STORE)) {
            ks.load(in, PASSWORD);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, PASSWORD);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        return ssl;
    }

    public static ContentServer start() throws Exception {
        HttpHandler files = ContentServer::serve;

        HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl()));
        https.createContext("/", files);

        https.start();
        return new ContentServer(https);
    }

    public void stop() {
        https.stop(0);
    }

    static void serve(HttpExchange ex) throws IOException {
        try {
            Path file = ROOT.resolve("." + ex.getRequestURI().getPath()).normalize();
            if (!file.startsWith(ROOT) || !Files.isRegularFile(file)) {
                ex.sendResponseHeaders(404, -1);
                return;
            }
            byte[] body = Files.readAllBytes(file);
            ex.getResponseHeaders().set("Content-Type", contentType(file.toString()));
            ex.sendResponseHeaders(200, body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        } finally {
            ex.close();
        }
    }

    static String contentType(String name) {
        if (name.endsWith(".xml")) return "text/xml; charset=utf-8";
        if (name.endsWith(".png")) return "image/png";
        return "application/octet-stream";
    }
}
