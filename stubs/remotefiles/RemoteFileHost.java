// Stand-in for the remote file host that AppConfig's URLs name (images.example), which can't be had
// here: it serves the files of a folder over HTTP on 127.0.0.1, at a free port, by the request's
// path, the query ignored. A missing file answers 404 with a short body, since the image loader's
// thread fails on a 404 with no body. The folder beside this file holds what it serves for the start.
package remotefiles;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class RemoteFileHost {

	private final HttpServer server;
	private final List<String> requested = new CopyOnWriteArrayList<>();

	public RemoteFileHost(File folder) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			String path = exchange.getRequestURI().getPath();
			requested.add(path);
			File file = new File(folder, path);
			byte[] body = file.isFile() ? Files.readAllBytes(file.toPath()) : "Not Found".getBytes();
			exchange.sendResponseHeaders(file.isFile() ? 200 : 404, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
	}

	/** The address that stands for http://images.example, as "http://127.0.0.1:port". */
	public String address() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	/** The paths asked for so far, in order. */
	public List<String> requested() {
		return requested;
	}

	public void stop() {
		server.stop(0);
	}
}
