package app.rights;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.datasource.AsyncLoader;
import app.datasource.LocalHttpServer;
import app.rights.api.ContentDetails;
import app.rights.api.ResolverFactory;
import app.rights.api.RightsAcquireStatus;
import app.rights.api.RightsIntentExtras;
import app.rights.api.SessionFactory;
import errors.HttpStatusException;
import errors.InvalidLicenseException;
import errors.NetworkException;
import errors.RightsException;
import loading.LoadResult;

/**
 * Opens a content for playback. Unprotected content is handed on as it is. For protected content
 * (.wsdcf, .dcf) the header is read and the rights stored on this device are checked: valid
 * rights start a local decrypting server whose URL is handed on; without them the listener is
 * asked to get rights (the rights browser), and refused rights end in a rights error. The
 * listener is called on the main thread.
 */
public class SessionImpl implements SessionFactory.Session2 {
    private static final String STATE_URI = "app.rights.SessionImpl.uri";
    private static final String STATE_ACQUIRED = "app.rights.SessionImpl.acquired";
    private static final String STATE_REJECTED = "app.rights.SessionImpl.rejected";

    private final Context context;
    private final SessionFactory.SessionListener listener;
    private final RightsStore store;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    private Uri uri;
    private SessionFactory.Options options = SessionFactory.Options.DEFAULT;
    private ContentDetails details;
    private String contentType;
    private MediaInfo2 acquireInfo;
    private LocalHttpServer server;
    private boolean streaming;
    private boolean active;
    /** Rights were got through the listener for this content; they satisfy a strict open. */
    private boolean acquired;
    /** Rights were refused for this content; the next open reports it. */
    private boolean rejected;
    /** Counts opens and clears, so that the answer of an older open is dropped. */
    private int generation;

    public SessionImpl(Context context, SessionFactory.SessionListener listener) {
        this.context = context;
        this.listener = listener;
        this.store = new RightsStore(context);
    }

    @Override
    public void open(Uri uri, SessionFactory.Options options) {
        clearState();
        if (uri == null || !uri.equals(this.uri)) {
            details = null;
            acquired = false;
            rejected = false;
        }
        this.uri = uri;
        this.options = options;
        this.streaming = uri != null && isRemote(uri);
        final int ticket = generation;
        if (uri == null) {
            deliver(ticket, new URISyntaxException("", "no content to play"));
        } else if (!options.enabled || !isProtected(uri)) {
            active = true;
            listener.onLicenseUrl(uri);
        } else {
            final boolean useStored = !options.strict || acquired;
            final boolean refused = rejected;
            final ContentDetails known = options.cached ? details : null;
            executor.execute(() -> prepare(ticket, uri, known, useStored, refused));
        }
    }

    /** Runs off the main thread: reads the header, checks the rights, starts the server. */
    private void prepare(int ticket, Uri uri, ContentDetails known, boolean useStored, boolean refused) {
        try {
            ContentDetails header = known != null ? known : readHeader(uri);
            mainHandler.post(() -> {
                if (ticket == generation) {
                    details = header;
                }
            });
            RightsStore.Rights rights = useStored ? AcquirerImpl.load(store, header.id) : null;
            if (rights != null && rights.isValid()) {
                if (rights.key == null) {
                    throw new InvalidLicenseException("the rights hold no key");
                }
                startServer(ticket, uri, rights.key);
            } else if (refused) {
                throw new RightsException("the rights were refused");
            } else if (header.rightsIssuer == null) {
                throw new RightsException("the content names no rights issuer");
            } else {
                RightsIntentExtras extras = new RightsIntentExtras(uri.toString(), header.rightsIssuer);
                mainHandler.post(() -> {
                    if (ticket == generation) {
                        listener.onSession(extras);
                    }
                });
            }
        } catch (Exception e) {
            deliver(ticket, e);
        }
    }

    private ContentDetails readHeader(Uri uri) throws Exception {
        try {
            return ResolverFactory.create().resolve(context, uri);
        } catch (FileNotFoundException | HttpStatusException e) {
            throw e;
        } catch (IOException e) {
            throw new NetworkException(streaming, e);
        }
    }

    private void startServer(int ticket, Uri uri, byte[] key) throws Exception {
        LoadResult[] result = new LoadResult[1];
        AsyncLoader loader = new AsyncLoader(context, new URI(uri.toString())) {
            @Override
            public void onLoaded(LoadResult loaded) {
                result[0] = loaded;
            }
        };
        // Off the main thread the loader prepares its source right here.
        loader.load();
        if (result[0] != null) {
            throw result[0].error;
        }
        LocalHttpServer started = new LocalHttpServer(context, loader.source, key);
        started.start();
        Uri playUri = Uri.parse(started.getUrl());
        mainHandler.post(() -> {
            if (ticket != generation) {
                started.shutdown();
                return;
            }
            server = started;
            contentType = loader.source.getMetadata().contentType;
            acquireInfo = loader.source.getInfo();
            active = true;
            listener.onLicenseUrl(playUri);
        });
    }

    private void deliver(int ticket, Exception error) {
        mainHandler.post(() -> {
            if (ticket == generation) {
                listener.onError(error);
            }
        });
    }

    static boolean isRemote(Uri uri) {
        String scheme = uri.getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }

    static boolean isProtected(Uri uri) {
        String path = uri.getPath();
        if (path == null) {
            return false;
        }
        path = path.toLowerCase(Locale.ROOT);
        return path.endsWith(".wsdcf") || path.endsWith(".dcf");
    }

    /**
     * Stops the server and drops pending answers. The content and what was learnt about its rights
     * stay, for onActivityResult and the next open.
     */
    @Override
    public void clearState() {
        generation++;
        active = false;
        acquireInfo = null;
        if (server != null) {
            server.shutdown();
            server = null;
        }
    }

    @Override
    public void close() {
        clearState();
        executor.shutdown();
    }

    /**
     * Takes the result code of the rights activity: true to go on. Acquired rights are used by the
     * next open; refused ones make it report a rights error; leaving the page ends.
     */
    @Override
    public boolean onActivityResult(int resultCode, Intent data) {
        switch (RightsAcquireStatus.fromInt(resultCode)) {
            case ACQUIRED:
                acquired = true;
                rejected = false;
                return true;
            case REJECTED:
                rejected = true;
                return true;
            default:
                return false;
        }
    }

    @Override
    public void saveState(Bundle state) {
        state.putParcelable(STATE_URI, uri);
        state.putBoolean(STATE_ACQUIRED, acquired);
        state.putBoolean(STATE_REJECTED, rejected);
    }

    @Override
    public void restoreState(Bundle state) {
        uri = state.getParcelable(STATE_URI);
        acquired = state.getBoolean(STATE_ACQUIRED);
        rejected = state.getBoolean(STATE_REJECTED);
    }

    /** Opens the given content with the default options. */
    @Override
    public void setLicenseUri(Uri uri) {
        open(uri, SessionFactory.Options.DEFAULT);
    }

    @Override
    public String getContentType() {
        return contentType;
    }

    @Override
    public MediaInfo2 getAcquireInfo() {
        return acquireInfo;
    }

    @Override
    public ContentDetails getContentDetails() {
        return details;
    }

    @Override
    public String getContentId() {
        return details == null ? null : details.id;
    }

    @Override
    public Uri getUri() {
        return uri;
    }

    @Override
    public boolean isActive() {
        return active;
    }

    @Override
    public boolean isStreaming() {
        return streaming;
    }
}
