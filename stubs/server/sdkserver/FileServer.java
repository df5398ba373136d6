// Stand-in for the SDK's servers (location configuration, runtime configuration, app shelf pages):
// a small HTTP server on 127.0.0.1 that serves the files of a folder; query strings are ignored.
package sdkserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class FileServer implements AutoCloseable {
    private final File mRoot;
    private final HttpServer mServer;

    /** Serves root on 127.0.0.1; port 0 takes a free one. */
    public FileServer(File root, int port) throws IOException {
        mRoot = root.getCanonicalFile();
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        mServer.createContext("/", this::serve);
        mServer.start();
    }

    /** The domain to hand the SDK: "127.0.0.1:port". */
    public String getDomain() {
        return "127.0.0.1:" + mServer.getAddress().getPort();
    }

    private void serve(HttpExchange exchange) throws IOException {
        File file = new File(mRoot, exchange.getRequestURI().getPath()).getCanonicalFile();
        boolean found = file.isFile() && file.getPath().startsWith(mRoot.getPath() + File.separator);
        byte[] body = found ? Files.readAllBytes(file.toPath()) : new byte[0];
        exchange.sendResponseHeaders(found ? 200 : 404, found ? body.length : -1);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    @Override
    public void close() {
        mServer.stop(0);
    }
}
