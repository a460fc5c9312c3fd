// Stand-in for the app's gateway server: a small HTTPS server on this machine. It answers each
// request with the data file named by the last part of the request's path (abtestconfig ->
// abtestconfig.json in the data folder it is started with), but for uploadvideo.php: that keeps
// the uploaded file and cover and answers their URLs (.../v/<key>, .../p/<key>), which it serves.
package gateway;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class GatewayServer {
    private static final char[] PASSWORD = "gateway".toCharArray();

    private final File dataDir;
    private final File uploadDir;
    private final HttpsServer server;

    /**
     * Listens on a free port of this machine, with the key store that -Dgateway.keystore names.
     */
    public GatewayServer(File dataDir) throws Exception {
        this.dataDir = dataDir;
        uploadDir = Files.createTempDirectory("gateway-uploads").toFile();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("gateway.keystore"))) {
            keyStore.load(in, PASSWORD);
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keyStore, PASSWORD);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keyManagers.getKeyManagers(), null, null);

        server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                GatewayServer.this.handle(exchange);
            }
        });
        server.start();
    }

    /**
     * The beauty_pref_key_ip_list value that points the app's URLs here.
     */
    public String getAddress() {
        return "127.0.0.1:" + server.getAddress().getPort() + "/dev";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body = exchange.getRequestBody().readAllBytes();
        if (path.endsWith("/uploadvideo.php")) {
            upload(exchange, path.substring(0, path.indexOf("/api/")), body);
            return;
        }
        File file = path.matches(".*/[vp]/[^/]+") ? new File(uploadDir, path.substring(path.lastIndexOf('/') + 1))
                : new File(dataDir, path.substring(path.lastIndexOf('/') + 1) + ".json");
        if (!file.isFile()) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        respond(exchange, Files.readAllBytes(file.toPath()));
    }

    /**
     * Keeps each file part of the multipart body under a new key.
     */
    private void upload(HttpExchange exchange, String prefix, byte[] body) throws IOException {
        String boundary = "--" + exchange.getRequestHeaders().getFirst("Content-Type").split("boundary=")[1];
        String base = "https://" + exchange.getRequestHeaders().getFirst("Host") + prefix;
        StringBuilder data = new StringBuilder("\"share_base_url\":\"" + base + "/share\"");
        for (String part : new String(body, StandardCharsets.ISO_8859_1).split(Pattern.quote(boundary))) {
            Matcher name = Pattern.compile("name=\"(\\w+)\"; filename=").matcher(part);
            if (name.find()) {
                String key = UUID.randomUUID().toString();
                String content = part.substring(part.indexOf("\r\n\r\n") + 4, part.length() - 2);
                Files.write(new File(uploadDir, key).toPath(), content.getBytes(StandardCharsets.ISO_8859_1));
                String kind = name.group(1).equals("cover") ? "p" : "v";
                data.append(",\"").append(name.group(1)).append("_url\":\"").append(base).append('/').append(kind)
                        .append('/').append(key).append('"');
            }
        }
        respond(exchange, ("{\"ret\":0,\"data\":{" + data + "}}").getBytes(StandardCharsets.UTF_8));
    }

    private static void respond(HttpExchange exchange, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
