// Stand-in for the time server whose Date header the offline library's clock check reads
// ("https://" + the serverHost setting, 127.0.0.1:18084): a small HTTPS server on 127.0.0.1 that
// answers every request with its own clock in the Date header. The key is a self-signed one made for this
// stand-in; start() makes this JVM trust it. A test may set the server's clock apart from the
// device's to stand for a device whose clock was changed.
package server;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.time.Duration;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.Base64;
import java.util.concurrent.atomic.AtomicInteger;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

public class TimeServer {
    public static final int PORT = 18084;

    private static final char[] PASSWORD = "standin".toCharArray();
    private static final String KEY_STORE =
            "MIIEGAIBAzCCA8IGCSqGSIb3DQEHAaCCA7MEggOvMIIDqzCCATIGCSqGSIb3DQEHAaCCASMEggEfMIIBGzCCARcGCyqGSIb3"
            + "DQEMCgECoIG9MIG6MGYGCSqGSIb3DQEFDTBZMDgGCSqGSIb3DQEFDDArBBTSnaxABA8LRdNM4p4SX3vff2GF6AICJxACASAw"
            + "DAYIKoZIhvcNAgkFADAdBglghkgBZQMEASoEEDUF6rtmj0HWb6rAWy4km4YEUBLu+GPr6keXKMLi2x4GcFyICMBc7suFwW5K"
            + "R2QfoLhRAuYhBoqglUJt8UfKPtezfFsk5dFawsIr4FmEmvTRrYqIBZSZ3oaOzmepfol9Wk+KMUgwIwYJKoZIhvcNAQkUMRYe"
            + "FAB0AGkAbQBlAHMAZQByAHYAZQByMCEGCSqGSIb3DQEJFTEUBBJUaW1lIDE3OTc0OTczMjA2NDMwggJxBgkqhkiG9w0BBwag"
            + "ggJiMIICXgIBADCCAlcGCSqGSIb3DQEHATBmBgkqhkiG9w0BBQ0wWTA4BgkqhkiG9w0BBQwwKwQURNOwQ6/kVRKnalDjA3FB"
            + "5LV3MXkCAicQAgEgMAwGCCqGSIb3DQIJBQAwHQYJYIZIAWUDBAEqBBAvmlmGoE9caoAbctu8l+/DgIIB4NZt5aRPfYLavn6E"
            + "aMqZ20nR4gvaUVujS+BS/fUNEeDnmABzmaEFHP7Lu6trF6OuKOR5HFBdDXcbLIu+hisLVFZZ00X54qp3Lfxp82WFCshHniQB"
            + "tjZX/rBN/ob+TikVPbx+1D4ZSCkpk/YsT6ZQ2c+OQu9D889h4XsHOOs4h0dCtWR8axHVemKK/13XyVgHpVj7pjbORS5DcqEK"
            + "8WivB3oHzGLDVZ4F9ausR6p5HypRs7+Kiw5SKArTg5OQYWZUnrpIZ8761wXXkXoNewX09r35UetFyCAzsL0U8z0XDKkOnd1M"
            + "XQ4GFpwVMSVJ0cZHUfXsx6S2ZdojIN7w13deR5EToZCREAMggHat83bZ0Cc11/UxPKqZm1v5ay0/D5KxIlbUGC2gYFVwDcJV"
            + "s8g/C1b0pjnJOXMcNTe+IMdXxOas2ktV5VEfj3az1g/hN+H+qR5E3t96dApreWIEyyzHNEbwAbakVN8SOTOUqXa+YJBsEhcz"
            + "rFVaPoLPFLWKqlSV15OeF2Fpd4hKd5bLTRjWJfkpe2IjoqfVgdMi0zbOyUYwOq7k2LI0o9piWHn9r03mfZSoLh5IUIed2N9d"
            + "aaFdLxK0EvDWRPdvSqbOQ5yncmLTfLKWtBnnOi2OrOPCdMaxczBNMDEwDQYJYIZIAWUDBAIBBQAEIHckXZ0GM631zF+/jQIw"
            + "l8Uv6S62M/4EpC+UJhkbz8RfBBQljUn4RnHBHA8UeeXgDmmo0Og77wICJxA=";

    private volatile Duration clockOffset = Duration.ZERO;
    private final AtomicInteger requests = new AtomicInteger();
    private ServerSocket server;

    /** Sets the server's clock this far from the device's. */
    public void setClockOffset(Duration offset) {
        clockOffset = offset;
    }

    public int getRequestCount() {
        return requests.get();
    }

    public synchronized void start() throws IOException {
        if (null != server) {
            return;
        }
        final SSLContext context;
        try {
            final KeyStore keys = KeyStore.getInstance("PKCS12");
            keys.load(new ByteArrayInputStream(Base64.getDecoder().decode(KEY_STORE)), PASSWORD);
            final KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keyManagers.init(keys, PASSWORD);
            final TrustManagerFactory trustManagers = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagers.init(keys);
            context = SSLContext.getInstance("TLS");
            context.init(keyManagers.getKeyManagers(), trustManagers.getTrustManagers(), null);
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
        final ServerSocket socket = context.getServerSocketFactory().createServerSocket(PORT, 50, InetAddress.getLoopbackAddress());
        server = socket;
        final Thread thread = new Thread(() -> serve(socket), "TimeServer");
        thread.setDaemon(true);
        thread.start();
        HttpsURLConnection.setDefaultSSLSocketFactory(context.getSocketFactory());
    }

    public synchronized void stop() {
        if (null != server) {
            try {
                server.close();
            } catch (IOException e) {
                // Already closed.
            }
            server = null;
        }
    }

    private void serve(ServerSocket socket) {
        while (!socket.isClosed()) {
            try (Socket client = socket.accept()) {
                final BufferedReader reader = new BufferedReader(
                        new InputStreamReader(client.getInputStream(), StandardCharsets.US_ASCII));
                // The request line and its headers, up to the empty line; no request has a body.
                for (String line = reader.readLine(); null != line && !line.isEmpty(); line = reader.readLine()) {
                    // Read through.
                }
                requests.incrementAndGet();
                final Instant now = Instant.now().plus(clockOffset);
                final String response = "HTTP/1.1 200 OK\r\n"
                        + "Date: " + DateTimeFormatter.RFC_1123_DATE_TIME.format(now.atOffset(ZoneOffset.UTC)) + "\r\n"
                        + "Content-Length: 0\r\n"
                        + "Connection: close\r\n\r\n";
                final OutputStream output = client.getOutputStream();
                output.write(response.getBytes(StandardCharsets.US_ASCII));
                output.flush();
            } catch (IOException e) {
                // A failed exchange or the closed socket; the loop checks which.
            }
        }
    }
}
