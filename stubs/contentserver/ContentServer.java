// Stand-in for the app's content server (content.example) and its image servers
// (statusgallery.example, se1.statusgallery.example, se2.statusgallery.example), which can't be had
// here. It serves a folder that holds one sub-folder per category, named <cat_id>_<category name>,
// with that category's image files in it:
//   GET /api/list_by_category.php?cat_id=N  the category's images in name order, as a JSON array of
//                                           {"id", "image", "category"}
//   GET /images/<name>                      the image file of that name, from any category
// It listens on port 80 (http) and 443 (https, with the PKCS12 key store that the system property
// javax.net.ssl.trustStore names, so that the same file serves the clients as their trust store).
// A hosts file (jdk.net.hosts.file) points the host names at 127.0.0.1.
// By hand: java -Djavax.net.ssl.trustStore=target/server.p12 -Djavax.net.ssl.trustStorePassword=changeit
//          -cp target/classes contentserver.ContentServer FOLDER
package contentserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.Arrays;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class ContentServer implements HttpHandler {
    private final File root;

    private ContentServer(File root) {
        this.root = root;
    }

    public static void main(String[] args) throws Exception {
        start(new File(args[0]));
    }

    /** Starts both servers over the folder; a port in use is taken as the servers already running. */
    public static void start(File root) throws Exception {
        HttpServer http;
        HttpsServer https;
        try {
            http = HttpServer.create(new InetSocketAddress(80), 0);
            https = HttpsServer.create(new InetSocketAddress(443), 0);
        } catch (BindException alreadyRunning) {
            return;
        }
        char[] password = System.getProperty("javax.net.ssl.trustStorePassword").toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore"))) {
            keyStore.load(in, password);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keys.getKeyManagers(), null, null);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        ContentServer handler = new ContentServer(root);
        http.createContext("/", handler);
        https.createContext("/", handler);
        http.start();
        https.start();
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body = null;
        if (path.equals("/api/list_by_category.php")) {
            String query = String.valueOf(exchange.getRequestURI().getQuery());
            body = list(query.replaceFirst("^(.*&)?cat_id=([^&]*).*$", "$2")).getBytes(StandardCharsets.UTF_8);
        } else if (path.startsWith("/images/")) {
            File image = find(path.substring("/images/".length()));
            if (image != null) {
                body = Files.readAllBytes(image.toPath());
            }
        }
        if (body == null) {
            exchange.sendResponseHeaders(404, -1);
        } else {
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
        }
        exchange.close();
    }

    private String list(String categoryId) {
        StringBuilder json = new StringBuilder("[");
        File[] folders = root.listFiles((dir, name) -> name.startsWith(categoryId + "_"));
        if (folders != null && folders.length > 0) {
            String category = folders[0].getName().substring(categoryId.length() + 1);
            String[] images = folders[0].list();
            Arrays.sort(images);
            for (int i = 0; i < images.length; i++) {
                json.append(i == 0 ? "{" : ",{").append("\"id\":").append(quote(String.valueOf(i + 1)))
                        .append(",\"image\":").append(quote(images[i]))
                        .append(",\"category\":").append(quote(category)).append('}');
            }
        }
        return json.append(']').toString();
    }

    private File find(String name) {
        File[] folders = root.listFiles(File::isDirectory);
        for (File folder : folders == null ? new File[0] : folders) {
            File image = new File(folder, name);
            if (image.isFile()) {
                return image;
            }
        }
        return null;
    }

    private static String quote(String text) {
        return '"' + text.replace("\\", "\\\\").replace("\"", "\\\"") + '"';
    }
}
