// Stand-in for the app's promotion server, which is not served here: a tiny HTTP file server on
// 127.0.0.1 (port chosen by the OS). GET /some/path answers the file root/some/path, else 404.
// In text files (anything but .png) the token {base} is replaced by url() before sending.
// Content types: .png image/png, .html text/html, anything else application/json.
package promotion;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class PromotionServer {

    private final File root;
    private HttpServer server;

    public PromotionServer(File root) {
        this.root = root;
    }

    public PromotionServer start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String path = exchange.getRequestURI().getPath();
                File file = new File(root, path);
                byte[] body;
                int status = 200;
                if (path.contains("..") || !file.isFile()) {
                    status = 404;
                    body = "Not found".getBytes(StandardCharsets.UTF_8);
                    exchange.getResponseHeaders().set("Content-Type", "text/plain");
                } else if (file.getName().endsWith(".png")) {
                    body = Files.readAllBytes(file.toPath());
                    exchange.getResponseHeaders().set("Content-Type", "image/png");
                } else {
                    String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
                    body = text.replace("{base}", url()).getBytes(StandardCharsets.UTF_8);
                    // Data files are named after the app id, which itself contains dots.
                    boolean html = file.getName().endsWith(".html");
                    exchange.getResponseHeaders().set("Content-Type", html ? "text/html" : "application/json");
                }
                exchange.sendResponseHeaders(status, body.length);
                OutputStream out = exchange.getResponseBody();
                out.write(body);
                out.close();
            }
        });
        server.start();
        return this;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }
}
