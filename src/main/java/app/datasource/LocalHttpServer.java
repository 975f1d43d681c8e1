/*
 * Runs a daemon HTTP server on a system-chosen loopback port that exposes one StreamSource at a
 * path made of 16 random hex digits, answering byte-range requests with entities from
 * source.createEntity. The constructor binds the socket and sets up an HttpService whose one
 * handler checks that path and the Range header. run accepts connections and gives each its own
 * ConnectionThread, which handles requests until the connection closes or the thread is
 * interrupted. The connections list is replaced, never changed in place, under the server's lock,
 * so run can iterate it while threads register and remove themselves.
 */
package app.datasource;

import android.annotation.SuppressLint;
import android.content.Context;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.security.SecureRandom;
import java.util.ArrayList;

import logging.NotificationBus;

import org.apache.http.ConnectionClosedException;
import org.apache.http.Header;
import org.apache.http.HttpException;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.ProtocolVersion;
import org.apache.http.impl.DefaultConnectionReuseStrategy;
import org.apache.http.impl.DefaultHttpResponseFactory;
import org.apache.http.impl.DefaultHttpServerConnection;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.BasicHttpProcessor;
import org.apache.http.protocol.HttpContext;
import org.apache.http.protocol.HttpRequestHandler;
import org.apache.http.protocol.HttpRequestHandlerRegistry;
import org.apache.http.protocol.HttpService;
import org.apache.http.protocol.ResponseConnControl;
import org.apache.http.protocol.ResponseContent;
import org.apache.http.protocol.ResponseDate;
import org.apache.http.protocol.ResponseServer;

/** A simple HTTP server that listens on the localhost interface. */
public class LocalHttpServer extends Thread {
    public static final ProtocolVersion HTTP_1_1 = new ProtocolVersion("HTTP", 1, 1);

    public final NotificationBus logger = NotificationBus.attach(this);

    public final StreamSource source;
    public final ServerSocket serverSocket;
    public final HttpService httpService;
    public final String requestToken;
    public ArrayList<ConnectionThread> connections = new ArrayList<>();

    @SuppressLint("SuspiciousIndentation")
    public LocalHttpServer(Context context, StreamSource source, byte[] data) {
        super("DcfHttpServer");
        setDaemon(true);
        this.source = source;
        /* Random token that every request must carry as its path. */
        requestToken = String.format("%016x", new SecureRandom().nextLong());

        // Port 0 lets the system pick a free port, and getUrl reads back the one assigned; failing
        // to bind surfaces as an unchecked exception from the constructor.
        try {
            /* backlog = 1; listen address = localhost only. */
            serverSocket = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        } catch (IOException ex) {
            throw new RuntimeException("Could't open a server port.", ex);
        }

        BasicHttpProcessor httpproc = new BasicHttpProcessor();
        httpproc.addInterceptor(new ResponseDate());
        httpproc.addInterceptor(new ResponseServer());
        httpproc.addInterceptor(new ResponseContent());
        httpproc.addInterceptor(new ResponseConnControl());

        HttpRequestHandlerRegistry registry = new HttpRequestHandlerRegistry();
        registry.register("*", new HttpRequestHandler() {
            public void handle(HttpRequest request, HttpResponse response, HttpContext context) {
                // The whole request target must equal the token path, so a query string or any
                // other path gets 404 with no entity.
                if (!request.getRequestLine().getUri().equals("/" + requestToken)) {
                    response.setStatusCode(HttpStatus.SC_NOT_FOUND);
                    return;
                }
                Header rangeHeader = request.getFirstHeader("Range");
                // The header is parsed against the length from the source's metadata, so the
                // source must already be prepared; a missing header is passed as null.
                ContentRange contentRange = ContentRange.parse(source.getMetadata().length,
                        rangeHeader == null
                                ? null
                                : rangeHeader.getValue());
                if (request.getProtocolVersion().greaterEquals(HTTP_1_1)) {
                    response.addHeader("Accept-Ranges", "bytes");
                }
                // Only a parsed range produces 206 with a Content-Range header.
                if (contentRange.hasContentRange()) {
                    response.setStatusCode(HttpStatus.SC_PARTIAL_CONTENT);
                    response.addHeader("Content-Range", contentRange.contentRange);
                }
                contentRange.toString();
                response.setEntity(source.createEntity(data, contentRange.start, contentRange.end));
            }
        });

        httpService = new HttpService(httpproc, new DefaultConnectionReuseStrategy(),
                new DefaultHttpResponseFactory());
        httpService.setHandlerResolver(registry);
    }

    /**
     * Combines the bound loopback address, the assigned port and the token path; only this exact
     * path is answered with content.
     */
    public String getUrl() {
        return "http://" + serverSocket.getInetAddress().getHostAddress() + ":"
                + Integer.toString(serverSocket.getLocalPort()) + "/" + requestToken;
    }

    /**
     * Only sets the interrupt flag; run notices it within the one-second accept timeout and then
     * closes the socket and the connections.
     */
    public void shutdown() {
        interrupt();
    }

    @Override
    @SuppressLint("SuspiciousIndentation")
    public void run() {
        BasicHttpParams cparams = new BasicHttpParams();
        while (!isInterrupted()) {
            try {
                // The timeout makes accept return regularly with an InterruptedIOException, which
                // is swallowed so the loop can recheck the interrupt flag.
                serverSocket.setSoTimeout(1000);
                Socket socket = serverSocket.accept();
                DefaultHttpServerConnection connection = new DefaultHttpServerConnection();
                connection.bind(socket, cparams);
                // The new thread registers itself and starts in its constructor, so no reference
                // is kept here.
                new ConnectionThread(connection);
            } catch (InterruptedIOException ie) {
            } catch (Exception ex) {
            }
        }
        try {
            serverSocket.close();
            // Clears the interrupt that ended the loop; otherwise sleep would throw at once and
            // skip the grace period.
            try {
                // Give running connections a moment to finish.
                Thread.interrupted();
                Thread.sleep(1000);
            } catch (InterruptedException ignore) {
            }
            // Iterates the list held at this moment; threads that remove themselves swap in a new
            // list rather than changing this one.
            for (ConnectionThread connection : this.connections) {
                connection.interrupt();
                try {
                    connection.connection.shutdown();
                } catch (IOException ignore) {
                }
            }
        } catch (IOException ignore) {
        }
    }

    public final class ConnectionThread extends Thread {
        public final DefaultHttpServerConnection connection;

        public ConnectionThread(DefaultHttpServerConnection connection) {
            this.connection = connection;
            this.setDaemon(true);

            // Copy-on-write under the server lock: a new list including this thread replaces the
            // old one, so a reader's list never changes under it.
            synchronized (LocalHttpServer.this) {
                ArrayList<ConnectionThread> newConnections = new ArrayList(
                        LocalHttpServer.this.connections);
                newConnections.add(this);
                LocalHttpServer.this.connections = newConnections;
            }
            // Started last, so the thread is already in the list before it can finish and remove
            // itself.
            this.start();
        }

        @Override
        public void run() {
            try {
                HttpContext context = new BasicHttpContext();
                // One HttpContext is kept across keep-alive requests on this connection. Any
                // exception ends the loop, and the finally block shuts the connection and
                // unregisters the thread.
                while (!this.isInterrupted() && this.connection.isOpen()) {
                    LocalHttpServer.this.httpService.handleRequest(this.connection, context);
                }
            } catch (ConnectionClosedException ex) {
            } catch (IOException ex) {
            } catch (HttpException ex) {
            } catch (Exception ex) {
            } finally {
                try {
                    this.connection.shutdown();
                } catch (IOException ex) {
                }
                LocalHttpServer.removeConnection(LocalHttpServer.this, this);
            }
        }
    }

    /**
     * Swaps in a copy without the thread, under the same lock as registration; a thread not in the
     * list leaves it unchanged.
     */
    public static void removeConnection(LocalHttpServer localHttpServer, ConnectionThread connection) {
        synchronized (localHttpServer) {
            ArrayList newConnections = new ArrayList(localHttpServer.connections);
            int index = newConnections.indexOf(connection);
            if (index >= 0) {
                newConnections.remove(index);
                localHttpServer.connections = newConnections;
            }
        }
    }
}
