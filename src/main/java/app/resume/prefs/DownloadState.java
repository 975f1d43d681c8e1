package app.resume.prefs;

import S3.T_2;
import S3.V_2;

/**
 * The store used while the resume store is switched off: it keeps nothing.
 */
public final class DownloadState implements ResumeStore {
    public static final DownloadState MODULE$ = new DownloadState();

    private DownloadState() {
    }

    @Override
    public void update(String key, int serial) {
    }

    @Override
    @SuppressWarnings("unchecked")
    public V_2<Object> fetch(String key) {
        return (V_2<Object>) (V_2) T_2.MODULE$;
    }

    @Override
    public void compact2() {
    }

    @Override
    public int count(String key) {
        return 0;
    }
}
