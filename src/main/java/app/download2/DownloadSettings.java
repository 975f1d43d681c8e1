/*
 * Stores five boolean download options in the private SharedPreferences file "DownloadMaster" and
 * moves them between readers and writers. Setting gives each option its key and fallback.
 * PrefsReader reads with those fallbacks, EditorWriter stages puts on an editor, and
 * SettingsBuffer holds a copy in fields. copySettings is the single field-by-field transfer they
 * all use. initSettings copies a buffered snapshot of the current values, with defaults filled in,
 * into an editor and commits it, so after the first call in a process every key is stored
 * explicitly.
 */
package app.download2;

import android.content.Context;
import android.content.SharedPreferences;

public class DownloadSettings {

    /**
     * Used both by SettingsBuffer and by the initializer. A new option must be added to both
     * interfaces and to copySettingsImpl, or its value is not carried over.
     */
    static void copySettings(SettingsFacade.SettingsReader src, SettingsFacade.SettingsWriter dst) {
        copySettingsImpl(src, dst);
    }

    /**
     * Reads each getter once and passes the value to the matching setter; the writers' return
     * values are ignored.
     */
    private static void copySettingsImpl(SettingsFacade.SettingsReader reader, SettingsFacade.SettingsWriter writer) {
        writer.setStopped(reader.isStopped());
        writer.setStopOnError(reader.isStopOnError());
        writer.set3gEnabled(reader.is3gEnabled());
        writer.setWifiEnabled(reader.isWifiEnabled());
        writer.setSimultaneous(reader.isSimultaneous());
    }

    public static SharedPreferences getPrefs(Context context) {
        // Mode 0 is Context.MODE_PRIVATE; the file name must stay the same as the one returned by
        // getPrefsName.
        return context.getSharedPreferences("DownloadMaster", 0);
    }

    public static String getPrefsName() { return "DownloadMaster"; }

    /**
     * Returns a live view: each getter queries the preferences again, so later commits are
     * visible, and a missing key yields its Setting fallback.
     */
    public static SettingsFacade.SettingsReader readSettings(Context context) {
        return new PrefsReader(getPrefs(context));
    }

    /**
     * Delegates to Initializer, whose static flag makes repeat calls in the same process return at
     * once.
     */
    public static void initSettings(Context context) {
        Initializer.init(context);
    }

    public static void resetSettings(Context context) {
    }

    private static class Initializer {
        private static boolean initialized;

        // Writes the stored values, or their defaults, back once per process.
        static void init(Context context) {
            if (initialized) {
                return;
            }
            SharedPreferences prefs = getPrefs(context);
            // The snapshot is taken before any put, so the values written are exactly what was
            // read, with fallbacks for absent keys. Example: on a fresh file it writes stop=false,
            // auto.stop.on.error=true, 3g=false, wifi=true and download.simultaneously=true.
            PrefsBuffer buffer = new PrefsBuffer(prefs);
            SharedPreferences.Editor editor = prefs.edit();
            copySettings(buffer, new EditorWriter(editor));
            // The flag is set only after commit, so if anything before it throws, initialized
            // stays false and a later call retries.
            editor.commit();
            initialized = true;
        }
    }

    public enum Setting {
        STOP("stop", false),
        STOP_ON_ERR("auto.stop.on.error", true),
        NET_3G("3g", false),
        NET_WIFI("wifi", true),
        SIMUL_DL("download.simultaneously", true);

        public String key() {
            return this.key;
        }

        private final String key;
        private final Object fallback;

        private Setting(String key, Object fallback) {
            this.key = key;
            this.fallback = fallback;
        }

        /**
         * Every constant passes a Boolean fallback; a fallback of another type would make this
         * cast throw ClassCastException.
         */
        boolean defaultValue() {
            return ((Boolean) fallback).booleanValue();
        }
    }

    /**
     * Maps each getter to one Setting, so subclasses supply only getValue.
     */
    private static abstract class SettingReaderBase implements SettingsFacade.SettingsReader {
        abstract boolean getValue(Setting key);
        @Override
        public boolean isWifiEnabled() {
            return getValue(Setting.NET_WIFI);
        }

        public boolean is3gEnabled() {
            return getValue(Setting.NET_3G);
        }

        public boolean isStopped() {
            return getValue(Setting.STOP);
        }

        public boolean isStopOnError() {
            return getValue(Setting.STOP_ON_ERR);
        }

        public boolean isSimultaneous() {
            return getValue(Setting.SIMUL_DL);
        }
    }

    private static class PrefsReader extends SettingReaderBase {
        private final SharedPreferences preferences;

        PrefsReader(SharedPreferences preferences) {
            super();
            this.preferences = preferences;
        }

        @Override
        boolean getValue(Setting key) {
            // A missing key yields the Setting fallback; a key stored with a non-boolean type
            // makes getBoolean throw ClassCastException.
            return preferences.getBoolean(key.key(), key.defaultValue());
        }
    }

    /**
     * Filled from the preferences once, at construction; it does not follow later changes.
     */
    private static class PrefsBuffer extends SettingsBuffer {
        PrefsBuffer(SharedPreferences prefs) {
            this(new PrefsReader(prefs));
        }

        PrefsBuffer(SettingsFacade.SettingsReader reader) {
            super(reader);
        }
    }

    /**
     * In-memory reader and writer whose setters return this for chaining.
     */
    private static class SettingsBuffer implements SettingsFacade.SettingsReader, SettingsFacade.SettingsWriter {
        boolean wifi;
        boolean threeG;
        boolean stopped;
        boolean stopOnError;
        boolean simultaneous;

        /**
         * Fields start false and are then overwritten by copyFrom, which calls this object's own
         * setters.
         */
        SettingsBuffer(SettingsFacade.SettingsReader initial) {
            copyFrom(initial);
        }

        @Override
        public SettingsFacade.SettingsWriter setStopOnError(boolean value) {
            this.stopOnError = value;
            return this;
        }

        @Override
        public boolean isWifiEnabled() {
            return this.wifi;
        }

        @Override
        public SettingsFacade.SettingsWriter set3gEnabled(boolean value) {
            this.threeG = value;
            return this;
        }

        @Override
        public SettingsFacade.SettingsWriter setStopped(boolean value) {
            this.stopped = value;
            return this;
        }

        @Override
        public boolean is3gEnabled() {
            return this.threeG;
        }

        @Override
        public boolean isStopped() {
            return this.stopped;
        }

        @Override
        public boolean isStopOnError() {
            return this.stopOnError;
        }

        @Override
        public boolean isSimultaneous() {
            return this.simultaneous;
        }

        @Override
        public SettingsFacade.SettingsWriter setWifiEnabled(boolean value) {
            this.wifi = value;
            return this;
        }

        @Override
        public SettingsFacade.SettingsWriter setSimultaneous(boolean value) {
            this.simultaneous = value;
            return this;
        }

        SettingsBuffer copyFrom(SettingsFacade.SettingsReader reader) {
            copySettings(reader, this);
            return this;
        }
    }

    /**
     * Maps each setter to one Setting; subclasses decide where the value goes and what to return.
     */
    private static abstract class SettingWriterBase implements SettingsFacade.SettingsWriter {
        abstract SettingsFacade.SettingsWriter write(Setting key, boolean value);

        @Override
        public SettingsFacade.SettingsWriter setStopOnError(boolean enabled) {
            return write(Setting.STOP_ON_ERR, enabled);
        }

        @Override
        public SettingsFacade.SettingsWriter set3gEnabled(boolean enabled) {
            return write(Setting.NET_3G, enabled);
        }

        @Override
        public SettingsFacade.SettingsWriter setStopped(boolean stopped) {
            return write(Setting.STOP, stopped);
        }

        @Override
        public SettingsFacade.SettingsWriter setWifiEnabled(boolean enabled) {
            return write(Setting.NET_WIFI, enabled);
        }

        @Override
        public SettingsFacade.SettingsWriter setSimultaneous(boolean enabled) {
            return write(Setting.SIMUL_DL, enabled);
        }
    }

    private static class EditorWriter extends SettingWriterBase {
        private final SharedPreferences.Editor editor;

        EditorWriter(SharedPreferences.Editor editor) {
            super();
            this.editor = editor;
        }

        @Override
        SettingsFacade.SettingsWriter write(Setting key, boolean value) {
            // putBoolean only stages the value; nothing reaches storage until the caller commits
            // or applies the editor.
            editor.putBoolean(key.key(), value);
            return this;
        }
    }

}
