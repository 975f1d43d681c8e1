/*
 * Rewrites a URL string in one pass. It parses the string as a URI, maps the two fixed old hosts
 * to their new counterparts, then switches http to https when the host, after that mapping, ends
 * with one of hostSuffixes. The URL is rebuilt from raw parts only when the host or the scheme
 * changed; otherwise the input string is returned as it was.
 */
package app.rights;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.Objects;
import java.util.stream.Stream;

/**
 * Moves the old API hosts to the new ones and upgrades http to https for the new hosts.
 */
public final class HostRewriter {
    public final String[] hostSuffixes = new String[]{".newservice.example", ".newservice-alt.example"};

    /**
     * A malformed URL throws URISyntaxException from the URI constructor instead of being
     * returned.
     */
    public final String rewriteUrl(String url) throws URISyntaxException {
        URI baseUri = new URI(url);

        String newHost = baseUri.getHost();
        if (newHost != null) {
            if (newHost.equals("api.oldservice.example")) {
                newHost = "api.newservice.example";
            } else if (newHost.equals("api-staging.oldservice.example")) {
                newHost = "api-staging.newservice.example";
            }
        }

        final String mappedHost = newHost;
        String newScheme = baseUri.getScheme();
        if (newScheme != null && newScheme.equals("http") && Stream.of(hostSuffixes).anyMatch(e -> mappedHost.endsWith(e))) {
            newScheme = "https";
        }

        if (!Objects.equals(newHost, baseUri.getHost()) || !Objects.equals(newScheme, baseUri.getScheme())) {
            // The raw authority keeps user info and port, so only the host text inside it is
            // substituted.
            String authority = baseUri.getRawAuthority();
            if (newHost != baseUri.getHost()) {
                authority = authority.replace(baseUri.getHost(), newHost);
            }

            // Raw path, query and fragment are reused so their percent-encoding is kept exactly.
            return newScheme + "://" + authority + baseUri.getRawPath()
                    + (baseUri.getRawQuery() != null ? "?" + baseUri.getRawQuery() : "")
                    + (baseUri.getRawFragment() != null ? "#" + baseUri.getRawFragment() : "");
        } else {
            return url;
        }
    }
}
