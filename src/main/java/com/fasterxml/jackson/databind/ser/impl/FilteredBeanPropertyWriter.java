/*
 * Filters bean properties by JSON view through two delegating writers, and collects static helpers
 * for an Android offline media app: offline Widevine license storage, library item playback and
 * deletion, bitmap decoding, and WebView, Cast and activity lifecycle forwarding. The SQLite
 * license table is the main shared state. updateLicense writes remaining_time with update_date and
 * purchase_time with played_date, and getLicenseTimes and getRemainingLicenseTime turn those
 * columns back into seconds left or sentinels. Key set ids are stored as Base64 of KeySetCipher
 * output, written by downloadLicense and read back through decryptKeySetId. The final reflection
 * helpers derive property names from accessor names and resolve, instantiate and walk classes.
 */
package com.fasterxml.jackson.databind.ser.impl;

import android.app.Activity;
import android.app.UiModeManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.util.Pair;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import common.support.text.builder.StringBuilders;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.annotation.JacksonStdImpl;
import com.fasterxml.jackson.databind.introspect.AnnotatedMethod;
import com.fasterxml.jackson.databind.ser.BeanPropertyWriter;
import com.fasterxml.jackson.databind.util.NameTransformer;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.drm.DrmInitData;
import com.google.android.exoplayer2.drm.OfflineLicenseHelper;
import com.google.android.exoplayer2.drm.UnsupportedDrmException;
import com.google.android.exoplayer2.source.dash.manifest.AdaptationSet;
import com.google.android.exoplayer2.source.dash.manifest.DashManifest;
import com.google.android.exoplayer2.source.dash.manifest.DashManifestParser;
import com.google.android.exoplayer2.source.dash.manifest.Period;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.gms.cast.framework.CastButtonFactory;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.IntroductoryOverlay;

import jp.co.ixnerex.drm.engine.LicenseStore;
import jp.co.ixnerex.drm.engine.model.ContentHeader;
import jp.co.ixnerex.drm.engine.model.License;
import jp.co.ixnerex.drm.engine.model.agent.DeviceIdentity;
import jp.co.ixnerex.drm.engine.model.agent.UserAgentBuilder;
import jp.co.ixnerex.drm.engine.parser.HeaderParser;
import jp.co.ixnerex.drm.engine.sync.LicenseSync;
import jp.co.ixnerex.drm.text.LicenseStatus;
import jp.co.ixnerex.drm.text.LicenseTexts;
import jp.co.ixnerex.player.cast.CastApp;
import jp.co.ixnerex.player.cast.util.CastUtil;
import jp.co.ixnerex.player.launcher.db.PlaybackDatabaseHelper;
import jp.co.ixnerex.player.launcher.media.DefaultPlayerProvider;
import jp.co.ixnerex.player.launcher.media.MediaInfo;
import jp.co.ixnerex.player.launcher.media.MediaInfoBuilder;
import jp.co.ixnerex.player.launcher.media.PlaybackSource;
import jp.co.ixnerex.player.launcher.media.PlayerLauncher;
import jp.co.ixnerex.player.launcher.media.PlayerProvider;
import jp.co.ixnerex.player.offline.library.ContentMetadata;
import jp.co.ixnerex.player.offline.library.HelperCloser;
import jp.co.ixnerex.player.offline.library.KeySetCipher;
import jp.co.ixnerex.player.offline.library.LibraryDatabase;
import jp.co.ixnerex.player.offline.library.LibraryUtils;
import jp.co.ixnerex.player.offline.library.SortType;
import jp.co.ixnerex.player.offline.library.WsdMetadata;
import jp.co.ixnerex.player.offline.settings.store.DownloadSettings;
import jp.co.ixnerex.player.offline.settings.store.PreferenceDownloadSettings;
import jp.co.ixnerex.toaster.activity.HandlerGetter;
import jp.co.ixnerex.toaster.activity.HandlerProvider;
import jp.co.ixnerex.toaster.activity.HostedFragment;
import jp.co.ixnerex.toaster.activity.PlayerArguments;
import jp.co.ixnerex.toaster.activity.PlayerIntents;
import jp.co.ixnerex.toaster.activity.UriResolver;
import jp.co.ixnerex.toaster.browser.BrowserViewClient;
import jp.co.ixnerex.toaster.browser.BrowserWebView;
import jp.co.ixnerex.toaster.browser.DefaultBrowserViewClient;
import jp.co.ixnerex.toaster.browser.PendingCallback;
import jp.co.ixnerex.toaster.browser.UrlMatch;
import jp.co.ixnerex.toaster.castplayer.CastButtonDetector;
import jp.co.ixnerex.toaster.castplayer.CastStateWatcher;
import jp.co.ixnerex.toaster.castplayer.OverlayDismissal;
import jp.co.ixnerex.toaster.castplayer.OverlayShowTask;
import jp.co.ixnerex.toaster.datafile.DataFile;
import jp.co.ixnerex.toaster.datafile.DataFileReader;
import jp.co.ixnerex.toaster.datafile.DataFileSource;
import jp.co.ixnerex.toaster.datafile.HeaderHolder;
import jp.co.ixnerex.toaster.general.app.ManagedOrientationActivity;
import jp.co.ixnerex.toaster.general.web.ActivityAware;
import jp.co.ixnerex.toaster.general.web.CanGoBack;
import jp.co.ixnerex.toaster.general.web.CanGoForward;
import jp.co.ixnerex.toaster.general.web.CustomViewCheck;
import jp.co.ixnerex.toaster.general.web.HideCustomViewAction;
import jp.co.ixnerex.toaster.general.web.LoadUrlAction;
import jp.co.ixnerex.toaster.general.web.LoadingViewFactory;
import jp.co.ixnerex.toaster.general.web.PageFinishedViewClient;
import jp.co.ixnerex.toaster.general.web.PauseAction;
import jp.co.ixnerex.toaster.general.web.PosterFactory;
import jp.co.ixnerex.toaster.general.web.ProgressChromeClient;
import jp.co.ixnerex.toaster.general.web.ProgressOptions;
import jp.co.ixnerex.toaster.general.web.ResumeAction;
import jp.co.ixnerex.toaster.general.web.ShowCustomViewAction;
import jp.co.ixnerex.toaster.general.web.VideoChromeClient;
import jp.co.ixnerex.toaster.general.web.VisibleResumeAction;
import jp.co.ixnerex.toaster.general.web.WebViewFragment;
import jp.co.ixnerex.toaster.general.webwins.WebMaster;
import jp.co.ixnerex.toaster.general.webwins.pager.TitlePagerAdapter;
import jp.co.ixnerex.toaster.model.entry.DataEntry;
import jp.co.ixnerex.toaster.model.setting.LegacySettings;
import jp.co.ixnerex.toaster.model.setting.Settings;
import jp.co.ixnerex.toaster.storage.DirectoryFallback;
import jp.co.ixnerex.toaster.storage.DirectoryResolver;
import jp.co.ixnerex.toaster.storage.MountedCheck;
import jp.co.ixnerex.toaster.storage.StorageConfig;
import jp.co.ixnerex.toaster.storage.StorageLocator;
import jp.co.ixnerex.toaster.storage.Support;
import jp.co.ixnerex.toolkit.lang.registry.Registry;
import jp.co.ixnerex.toolkit.lang.registry.RegistryEntry;
import jp.co.ixnerex.toolkit.lang.serial.Serial;
import jp.co.ixnerex.toolkit.lang.types.FunctionRunnable;
import jp.co.ixnerex.toolkit.lang.types.TypeEvidence;
import jp.co.ixnerex.toolkit.log.Logger;

import g.d0;
import g.e0;
import g.f1.p1;
import g.j0;
import g.l1.v;
import g.m;
import g.q;
import g.v0;
import g.z0;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Constructor;
import java.lang.reflect.Member;
import java.lang.reflect.Modifier;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

import jp.co.ixnerex.cencplayerlib.offline.service.DeleteContentService;

import org.json.JSONObject;

/**
 * The outer class is abstract and declares only nested writer classes and static helpers, so it is
 * used without instances. Every helper receives its context or collaborator as an argument, and
 * mimeAuthority is the only static state it declares.
 */
public abstract class FilteredBeanPropertyWriter {

    /*
    /**********************************************************************
    /* Leaf overrides
    /**********************************************************************
     */

    public static final class SingleView
        extends BeanPropertyWriter
    {
        /**
         * The JSON view that must match the active view for this property to be written; because
         * the test is isAssignableFrom, subclasses of this view match as well.
         */
        public final Class<?> _view;
        /**
         * The wrapped writer that does the real work; serialization and serializer assignment are
         * both forwarded to it.
         */
        public final BeanPropertyWriter _delegate;

        /**
         * The super constructor copies the delegate's property state under the delegate's own
         * name, so the wrapper reports the same name and metadata as the writer it filters.
         */
        public SingleView(BeanPropertyWriter delegate, Class<?> view) {
            super(delegate, delegate._name);
            _delegate = delegate;
            _view = view;
        }

        @Override
        public BeanPropertyWriter rename(NameTransformer transformer) {
            // Renames the delegate and wraps the renamed writer in a new SingleView with the same
            // view, so the view filter is kept after a name transformation instead of being
            // dropped.
            return new SingleView(_delegate.rename(transformer), _view);
        }

        /*
        /**********************************************************************
        /* Serialization: regular
        /**********************************************************************
         */

        @Override
        public void serializeAsField(Object bean, JsonGenerator gen, SerializerProvider prov)
            throws Exception
        {
            // Writes the field when no view is active, or when the active view is _view or a
            // subclass of it. For example, with _view Public and active view Internal extending
            // Public, the delegate writes; with an unrelated active view, the field is left out.
            // In the excluded branch nothing is written, but throw null still raises a
            // NullPointerException when _delegate or gen is null.
            Class<?> activeView = prov.getActiveView();
            if (activeView == null || _view.isAssignableFrom(activeView)) {
                _delegate.serializeAsField(bean, gen, prov);
            } else {
                // not included in the view: the field is left out
                if (_delegate == null) {
                    throw null;
                }
                if (gen == null) {
                    throw null;
                }
            }
        }

        @Override
        public void serializeAsElement(Object bean, JsonGenerator gen, SerializerProvider prov)
            throws Exception
        {
            // In array-style output each property holds a fixed slot, so an excluded property
            // writes a null in its place. The delegate's null serializer is used when one is
            // assigned, and a plain JSON null otherwise.
            Class<?> activeView = prov.getActiveView();
            if (activeView == null || _view.isAssignableFrom(activeView)) {
                _delegate.serializeAsElement(bean, gen, prov);
            } else { // not included in view: write a null to keep the element order
                JsonSerializer<Object> nullSer = _delegate._nullSerializer;
                if (nullSer != null) {
                    nullSer.serialize(null, gen, prov);
                } else {
                    gen.writeNull();
                }
            }
        }

        /*
        /**********************************************************************
        /* Replacement methods
        /**********************************************************************
         */

        @Override
        public void assignSerializer(JsonSerializer<Object> ser) {
            // Serializers go to the delegate because the delegate performs the writing; keeping
            // them on the wrapper would leave the delegate without one.
            _delegate.assignSerializer(ser);
        }

        @Override
        public void assignNullSerializer(JsonSerializer<Object> nullSer) {
            // The assigned null serializer ends up on the delegate, which is where
            // serializeAsElement reads _nullSerializer when it writes the placeholder for an
            // excluded element.
            _delegate.assignNullSerializer(nullSer);
        }
    }

    public static final class MultiView
        extends BeanPropertyWriter
    {
        /**
         * Accepted views: the property is written when the active view is any of them or a
         * subclass of one. An empty array excludes the property whenever a view is active.
         */
        public final Class<?>[] _views;

        public final BeanPropertyWriter _delegate;

        /**
         * Like SingleView, this copies the delegate's state under its name; the views array is
         * stored by reference.
         */
        public MultiView(BeanPropertyWriter delegate, Class<?>[] views) {
            super(delegate, delegate._name);
            _delegate = delegate;
            _views = views;
        }

        @Override
        public BeanPropertyWriter rename(NameTransformer transformer) {
            // The renamed delegate is wrapped again with the same views array, so renaming keeps
            // the multi-view filter.
            return new MultiView(_delegate.rename(transformer), _views);
        }

        /*
        /**********************************************************************
        /* Serialization: regular
        /**********************************************************************
         */

        @Override
        public void serializeAsField(Object bean, JsonGenerator gen, SerializerProvider prov)
            throws Exception
        {
            // The loop stops at the first accepted view, and i reaches len only when none matched.
            // For example, views {A, B} with an active view C unrelated to both gives i == 2 ==
            // len, and the field is skipped. A null active view skips the loop and writes.
            Class<?> activeView = prov.getActiveView();
            if (activeView != null) {
                int i = 0, len = _views.length;
                for (; i < len; ++i) {
                    if (_views[i].isAssignableFrom(activeView)) {
                        break;
                    }
                }
                // not included in any view: the field is left out
                if (i == len) {
                    if (_delegate == null) {
                        throw null;
                    }
                    if (gen == null) {
                        throw null;
                    }
                    return;
                }
            }
            _delegate.serializeAsField(bean, gen, prov);
        }

        @Override
        public void serializeAsElement(Object bean, JsonGenerator gen, SerializerProvider prov)
            throws Exception
        {
            // Matching works as in serializeAsField; only the excluded branch differs, writing a
            // null so that later elements keep their positions.
            Class<?> activeView = prov.getActiveView();
            if (activeView != null) {
                int i = 0, len = _views.length;

                for (; i < len; ++i) {
                    if (_views[i].isAssignableFrom(activeView)) {
                        break;
                    }
                }
                if (i == len) { // not included: write a null to keep the element order
                    JsonSerializer<Object> nullSer = _delegate._nullSerializer;
                    if (nullSer != null) {
                        nullSer.serialize(null, gen, prov);
                    } else {
                        gen.writeNull();
                    }
                    return;
                }
            }
            _delegate.serializeAsElement(bean, gen, prov);
        }

        /*
        /**********************************************************************
        /* Replacement methods
        /**********************************************************************
         */

        @Override
        public void assignSerializer(JsonSerializer<Object> ser) {
            // Forwarded for the same reason as in SingleView: only the delegate writes values.
            _delegate.assignSerializer(ser);
        }

        @Override
        public void assignNullSerializer(JsonSerializer<Object> nullSer) {
            // The null serializer is stored on the delegate, where serializeAsElement reads it for
            // excluded elements.
            _delegate.assignNullSerializer(nullSer);
        }
    }

    /**
     * Authority used inside MIME types built by buildMimeType. It is static and mutable, so one
     * assignment is seen by every caller; if it is unassigned, String.format embeds the text null.
     */
    public static String mimeAuthority;

    /**
     * For example, with isDir true, mimeAuthority auth and suffix library the result is
     * vnd.android.cursor.dir/vnd.auth.library; with isDir false the dir part becomes item.
     */
    public static String buildMimeType(boolean isDir, String suffix) {
        return String.format("vnd.android.cursor.%s/vnd.%s.%s", isDir ? "dir" : "item", mimeAuthority, suffix);
    }

    /**
     * Retries once a second until DeleteContentService.tryStart reports success. Each retry goes
     * through a new Handler bound to the calling thread's Looper, so this has to be called on a
     * thread that has one, such as the main thread.
     */
    public static void startDeleteContentService(Context context) {
        if (!DeleteContentService.tryStart(context)) {
            new Handler().postDelayed(() -> startDeleteContentService(context), 1000L);
        }
    }

    /**
     * Copies display mode, layout, scale, orientation and theme from the legacy settings; every
     * other field of newSetting keeps its current value.
     */
    public static void copySettings(LegacySettings oldSetting, Settings newSetting) {
        newSetting.setDisplayMode(oldSetting.displayMode());
        newSetting.setLayout(oldSetting.layout());
        newSetting.setScale(oldSetting.scale());
        newSetting.setOrientation(oldSetting.orientation());
        newSetting.setTheme(oldSetting.theme());
    }

    /**
     * Reads the license row for the name and revision and returns (remaining, purchase) as seconds
     * left from now, or as sentinels. No row gives (MIN, MIN). An empty licensed_date gives (MIN,
     * MAX). Both stored values at Long.MAX_VALUE with a parsable update_date gives (MAX, MAX). A
     * missing update_date, or either limit run out, gives (0, 0). getRemainingLicenseTime folds
     * this pair into one number.
     */
    public static Pair<Long, Long> getLicenseTimes(Context context, String universalName, String revision) {
        SQLiteDatabase sqLiteDatabase = LibraryDatabase.getInstance(context).getWritableDatabase();
        Cursor cursor = sqLiteDatabase.rawQuery("select licensed_date, remaining_time, purchase_time, played_date, update_date from license where universal_name=? and revision=?;",
                new String[]{universalName, revision}
        );

        boolean isExist = false;
        Date updateDate = null;
        String playedDate = null;
        Date remainingDate = null;
        boolean updatedLicense = false;
        String licensedDate = "";

        long remaining;
        long purchase;

        // isExist comes from the row count and is kept apart from moveToFirst, but both reflect
        // whether the query returned a row.
        if (0 != cursor.getCount()) {
            isExist = true;
        }

        if (cursor.moveToFirst()) {
            licensedDate = cursor.getString(0);
            remaining = cursor.getLong(1);
            purchase = cursor.getLong(2);
            playedDate = cursor.getString(3);
            updateDate = LibraryUtils.parseDate(cursor.getString(4));
        } else {
            purchase = 0L;
            remaining = 0L;
        }
        cursor.close();

        // Only a row with a non-empty licensed_date goes on to the time arithmetic below; the
        // other two cases are fixed here as sentinels.
        if (!isExist) {
            remaining = Long.MIN_VALUE;
            purchase = Long.MIN_VALUE;
        } else if (TextUtils.isEmpty(licensedDate)) {
            remaining = Long.MIN_VALUE;
            purchase = Long.MAX_VALUE;
        } else {
            updatedLicense = true;
        }

        if (updatedLicense) {
            Date currentDate = new Date();

            if (null != updateDate) {
                // update_date is floored to whole seconds before the stored seconds are added. For
                // example, 12:00:00.750 becomes 12:00:00.000.
                long updateDateMillis = (long) Math.floor(updateDate.getTime() / 1000D) * 1000L;

                // When both stored values are Long.MAX_VALUE, neither limit applies and the pair
                // stays unlimited.
                if ((Long.MAX_VALUE != remaining) || (Long.MAX_VALUE != purchase)) {
                    if (Long.MAX_VALUE != remaining) {
                        // remaining_time counts from update_date. With update_date 10:00:00,
                        // remaining_time 3600 and now 10:30:00, expiry is 11:00:00 and remaining
                        // becomes 1800. Past expiry the value is clamped to 0.
                        Date calculatedDate = new Date(updateDateMillis + remaining * 1000L);
                        remaining = Math.max(0, (calculatedDate.getTime() - currentDate.getTime()) / 1000L);
                    }
                    if (Long.MAX_VALUE != purchase) {
                        // With an empty played_date, purchase keeps its stored length but is
                        // negated when remaining is finite: 7200 becomes -7200.
                        // getRemainingLicenseTime relies on that sign. remaining here is already
                        // the recomputed value.
                        if (playedDate.isEmpty()) {
                            purchase *= (Long.MAX_VALUE != remaining ? -1 : 1);
                        } else if (null == (remainingDate = LibraryUtils.parseDate(playedDate))) {
                            // A played_date that does not parse gives purchase 0, which the check
                            // below turns into (0, 0).
                            purchase = 0;
                        } else {
                            // Otherwise purchase_time counts from played_date. Played at 09:00:00
                            // with 7200 seconds and now 10:30:00 leaves 1800; past the end the
                            // value is clamped to 0.
                            purchase = Math.max(0, (new Date(remainingDate.getTime() + purchase * 1000L).getTime() - currentDate.getTime()) / 1000L);
                        }
                    }
                    // Either limit at 0 makes both reported values 0, so callers see a single
                    // expired state.
                    if ((0L == remaining) || (0L == purchase)) {
                        remaining = 0L;
                        purchase = 0L;
                    }
                } else {
                    purchase = Long.MAX_VALUE;
                    remaining = Long.MAX_VALUE;
                }
            } else {
                purchase = 0L;
                remaining = 0L;
            }
        }

        return Pair.create(remaining, purchase);
    }

    /**
     * Parses the DASH manifest file, takes the DRM init data of the first representation in the
     * chosen adaptation set, and downloads an offline Widevine license for it from licenseUrl. It
     * returns the key set id encrypted with KeySetCipher and Base64-encoded with default flags.
     * Every failing step, from opening the file to encryption, returns null. decryptKeySetId
     * reverses this encoding.
     */
    @Nullable
    public static String downloadLicense(Context context, String manifestPath, String licenseUrl) {
        File file = new File(manifestPath);
        Uri uri = Uri.fromFile(file);
        String encodedKeySetId = null;
        FileInputStream stream;
        try {
            stream = new FileInputStream(file);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        DashManifest manifest;
        try {
            manifest = new DashManifestParser().parse(uri, stream);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        if (manifest.getPeriodCount() < 1) {
            return null;
        }
        // Only the first period is examined; a manifest with several periods gets a license for
        // the first one's DRM data.
        Period period = manifest.getPeriod(0);
        // video adaptation set first, audio as fallback
        int adaptationSetIndex = period.getAdaptationSetIndex(2);
        if (adaptationSetIndex == -1) {
            adaptationSetIndex = period.getAdaptationSetIndex(1);
            if (adaptationSetIndex == -1) {
                return null;
            }
        }
        AdaptationSet set = period.adaptationSets.get(adaptationSetIndex);
        if (set.representations.isEmpty()) {
            return null;
        }
        // The first representation's DRM init data stands for the whole adaptation set.
        DrmInitData drmInitData = set.representations.get(0).format.drmInitData;
        byte[] keySetId;
        try {
            keySetId = OfflineLicenseHelper.newWidevineInstance(licenseUrl, createHttpDataSourceFactory(context)).downloadLicense(drmInitData);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        Pair<Long, Long> licenseDurationRemainingSec;
        try {
            licenseDurationRemainingSec = OfflineLicenseHelper.newWidevineInstance(licenseUrl, createHttpDataSourceFactory(context))
                    .getLicenseDurationRemainingSec(keySetId);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        StringBuilders.builderFrom(" LicenseUtils remaining Play time : ").append(licenseDurationRemainingSec.first)
                .append(", Purchase time : ").append(licenseDurationRemainingSec.second).toString();
        LibraryUtils.debugLog();
        // An empty key set id is rejected only here, after the duration query has already run
        // against it.
        if (keySetId.length == 0) {
            return null;
        }
        try {
            // If encryption throws, encodedKeySetId stays null and null is returned, the same as
            // the earlier failures.
            encodedKeySetId = Base64.encodeToString(new KeySetCipher(context).encrypt(keySetId), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encodedKeySetId;
    }

    /**
     * Creates cls through its declared no-arg constructor. With canFixAccess the constructor is
     * made accessible; without it, a non-public constructor is rejected. A missing constructor
     * gives an IllegalArgumentException naming the class. Other failures go through
     * unwrapAndThrowAsIAE, including that rejection and exceptions thrown by the constructor
     * itself. RuntimeExceptions and Errors therefore surface unchanged, and checked ones are
     * wrapped with the message.
     */
    public static <T> T createInstance(Class<T> cls, boolean canFixAccess)
    {
        Constructor<T> ctor;
        try {
            ctor = cls.getDeclaredConstructor();
            if (canFixAccess) {
                checkAndFixAccess(ctor);
            } else if (!Modifier.isPublic(ctor.getModifiers())) {
                throw new IllegalArgumentException("Default constructor for " + cls.getName()
                        + " is not accessible (non-public?): not allowed to try modify access via Reflection: can not instantiate type");
            }
        } catch (NoSuchMethodException e) {
            ctor = null;
        } catch (Exception e) {
            unwrapAndThrowAsIAE(e,
                    StringBuilders.builderFrom("Failed to find default constructor of class ").append(cls.getName()).append(", problem: ")
                    .append(e.getMessage()).toString());
            // unwrapAndThrowAsIAE always throws, but its void signature does not tell the compiler
            // so. This unreachable throw lets ctor count as definitely assigned below.
            throw null;
        }
        if (ctor == null) {
            throw new IllegalArgumentException(StringBuilders.finishWithClass(cls, StringBuilders.builderFrom("Class "), " has no default (no arg) constructor"));
        }
        try {
            return ctor.newInstance();
        } catch (Exception e) {
            unwrapAndThrowAsIAE(e,
                    StringBuilders.builderFrom("Failed to instantiate class ").append(cls.getName()).append(", problem: ")
                    .append(e.getMessage()).toString());
            // Unreachable for the same reason; the method still needs a throw or return on this
            // path.
            throw null;
        }
    }

    /**
     * Returns the decrypted key set id for the name and revision, or null when there is no row or
     * the column is empty. A stored value that decryptKeySetId cannot turn back into bytes deletes
     * the whole license row, so later calls find no row.
     */
    public static byte[] loadKeySetId(Context context, String universalName, String revision) {
        SQLiteDatabase writableDatabase = LibraryDatabase.getInstance(context).getWritableDatabase();
        Cursor cursor = writableDatabase.rawQuery("select keyset_id from license where universal_name=? and revision=?;",
                new String[]{universalName, revision});
        String encoded;
        byte[] keySetId;
        boolean broken;
        if (cursor.moveToFirst() && !(encoded = cursor.getString(0)).isEmpty()) {
            keySetId = decryptKeySetId(context, encoded);
            broken = keySetId == null;
        } else {
            keySetId = null;
            broken = false;
        }
        cursor.close();
        // a stored key set id that can no longer be decrypted is dropped
        if (broken) {
            writableDatabase.execSQL("delete from license where universal_name=? and revision=?;", new String[]{universalName, revision});
        }
        return keySetId;
    }

    /**
     * Decrypts the stored key set id and asks a Widevine helper for the remaining durations. Any
     * exception is logged and (0, 0) is returned, which matches the expired form used by
     * getLicenseTimes.
     */
    public static Pair<Long, Long> getLicenseDurationRemaining(Context context, String licenseUrl, String encodedKeySetId) {
        byte[] keySetId = decryptKeySetId(context, encodedKeySetId);
        Long zero = 0L;
        Pair<Long, Long> pair = Pair.create(zero, zero);
        try {
            pair = OfflineLicenseHelper.newWidevineInstance(licenseUrl, createHttpDataSourceFactory(context)).getLicenseDurationRemainingSec(keySetId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pair;
    }

    public static DownloadSettings getDownloadSettings(Context context) {
        // Download settings live in the DownloadMaster preferences file opened with mode 0
        // (MODE_PRIVATE), apart from the default preferences used by the other helpers.
        return new PreferenceDownloadSettings(context.getSharedPreferences("DownloadMaster", 0));
    }

    /**
     * Builds a MediaInfo for one library row and hands it to launchPlayer. The row supplies name,
     * revision, folder path, storage location and start position. The folder's ContentMetadata
     * names the content file, MIME type and license URL. A missing row, unloadable metadata, empty
     * content path, missing file, null MIME type or null license URL each returns without
     * launching.
     */
    public static void playLibraryItem(Context context, int libraryId) {
        Cursor cursor = LibraryDatabase.getInstance(context).getWritableDatabase()
                .rawQuery("select universal_name, revision, path, location, start_position from library where _id=?;",
                new String[]{String.valueOf(libraryId)});
        if (!cursor.moveToFirst()) {
            cursor.close();
            return;
        }
        String universalName = cursor.getString(0);
        String revision = cursor.getString(1);
        String path = cursor.getString(2);
        // The item folder is the location's offline dir plus the row's path, for example
        // root/offline/abc.
        String contentDir = getOfflineDir(context, cursor.getInt(3)) + "/" + path;
        long startPosition = cursor.getLong(4);
        cursor.close();
        ContentMetadata metadata = new ContentMetadata();
        if (!metadata.load(contentDir)) {
            return;
        }
        String contentPath = metadata.contentPath();
        if (TextUtils.isEmpty(contentPath)) {
            return;
        }
        File file = new File(contentPath);
        // A relative contentPath is resolved inside the item folder: folder root/offline/abc with
        // video/main.mp4 gives root/offline/abc/video/main.mp4. An absolute path is used as is.
        // The result is normalized before the existence check.
        File contentFile = !file.isAbsolute() ? new File(contentDir, contentPath) : file;
        File normalizedFile = new File(LibraryUtils.normalizePath(contentFile.toString()));
        if (!normalizedFile.exists()) {
            return;
        }
        String mimeType = metadata.mimeType();
        if (mimeType == null) {
            return;
        }
        String licenseUrl = metadata.licenseUrl();
        if (licenseUrl == null) {
            return;
        }
        // The key set id may be null here; the MediaInfo is still built and launched without one.
        byte[] keySetId = loadKeySetId(context, universalName, revision);
        MediaInfoBuilder builder = new MediaInfoBuilder();
        builder.setLicenseUrl(licenseUrl);
        builder.uri = normalizedFile.toURI().toString();
        String normalizedPath = normalizedFile.toString();
        boolean noMimeType = TextUtils.isEmpty(mimeType);
        String defaultMimeType = "video/mp4";
        // A null MIME type has already returned above. An empty one falls back to video/mp4 before
        // resolveMimeType receives the normalized path and that default.
        builder.setContentType(LibraryUtils.contentTypeOf(LibraryUtils.resolveMimeType(normalizedPath, noMimeType ? "video/mp4" : mimeType)));
        builder.setDrmScheme(LibraryUtils.drmSchemeUuid(licenseUrl));
        String title = metadata.getString("title");
        LibraryUtils.ContentFormat format = LibraryUtils.detectFormat(context, metadata.contentPath(), metadata.mimeType());
        WsdMetadata wsdMetadata;
        // WSD metadata is read from the database only for WSDCF content, and is used only to
        // supply a title when the content metadata has none.
        if (LibraryUtils.ContentFormat.WSDCF == format) {
            wsdMetadata = loadWsdMetadata(context, libraryId);
        } else {
            wsdMetadata = null;
        }
        if (TextUtils.isEmpty(title) && wsdMetadata != null) {
            title = wsdMetadata.title();
        }
        if (!TextUtils.isEmpty(title)) {
            builder.metadata.setTitle(title);
        }
        String mediaUrl;
        // If the metadata's mediaInfo has no non-empty media_url, nothing in the block below is
        // applied, including the content extras such as poster, vendor and running time.
        if (!metadata.hasMediaInfo()) {
            mediaUrl = null;
        } else {
            mediaUrl = metadata.mediaInfo.optString("media_url");
        }
        if (!TextUtils.isEmpty(mediaUrl)) {
            // Each media field is filled only while the builder still has no value, so values
            // already in the builder win over the metadata.
            if (TextUtils.isEmpty(builder.mediaUrl)) {
                builder.mediaUrl = mediaUrl;
            }
            String mediaType;
            if (!metadata.hasMediaInfo()) {
                mediaType = null;
            } else {
                mediaType = metadata.mediaInfo.optString("media_type");
            }
            // An empty media_type falls back to video/mp4, the same default as the main content.
            String mediaMimeType = LibraryUtils.resolveMimeType(mediaUrl, !TextUtils.isEmpty(mediaType) ? mediaType : defaultMimeType);
            if (TextUtils.isEmpty(builder.mediaMimeType)) {
                builder.mediaMimeType = mediaMimeType;
            }
            int mediaContentType = LibraryUtils.contentTypeOf(mediaMimeType);
            // 3 marks a content type that has not been set yet
            if (builder.mediaContentType == 3) {
                builder.mediaContentType = mediaContentType;
            }
            String mediaLicenseUrl;
            if (!metadata.hasMediaInfo()) {
                mediaLicenseUrl = null;
            } else {
                mediaLicenseUrl = metadata.mediaInfo.optString("license_url");
            }
            if (!TextUtils.isEmpty(mediaLicenseUrl)) {
                if (TextUtils.isEmpty(builder.mediaLicenseUrl)) {
                    builder.mediaLicenseUrl = mediaLicenseUrl;
                }
                UUID drmScheme = LibraryUtils.drmSchemeUuid(mediaLicenseUrl);
                // The media DRM scheme is set only while the builder still holds C.UUID_NIL.
                if (builder.mediaDrmScheme.equals(C.UUID_NIL)) {
                    builder.mediaDrmScheme = drmScheme;
                }
            }
            if (metadata.hasContentInfo() && metadata.contentInfo != null) {
                String releaseDate = metadata.getExtra("release_date");
                if (!TextUtils.isEmpty(releaseDate)) {
                    builder.metadata.setReleaseDate(releaseDate);
                }
                String subtitle = metadata.getExtra("subtitle");
                if (!TextUtils.isEmpty(subtitle)) {
                    builder.metadata.setSubtitle(subtitle);
                }
                String thumbnailUrl = metadata.getExtra("thumbnail_url");
                if (!TextUtils.isEmpty(thumbnailUrl)) {
                    // url, width, height
                    String[] parts = LibraryUtils.splitImageUrl(thumbnailUrl);
                    if (!TextUtils.isEmpty(parts[0])) {
                        builder.metadata.setThumbnailUrl(parts[0]);
                        builder.metadata.thumbnailWidth = Integer.parseInt(parts[1] != null ? parts[1] : "0");
                        builder.metadata.thumbnailHeight = Integer.parseInt(parts[2] != null ? parts[2] : "0");
                    }
                }
                String posterUrl = metadata.getExtra("poster_url");
                if (!TextUtils.isEmpty(posterUrl)) {
                    String[] parts = LibraryUtils.splitImageUrl(posterUrl);
                    if (!TextUtils.isEmpty(parts[0])) {
                        builder.metadata.setPosterUrl(parts[0]);
                        builder.metadata.posterWidth = Integer.parseInt(parts[1] != null ? parts[1] : "0");
                        builder.metadata.posterHeight = Integer.parseInt(parts[2] != null ? parts[2] : "0");
                    }
                }
                String vendor = metadata.getExtra("content_vendor");
                if (!TextUtils.isEmpty(vendor)) {
                    builder.metadata.setVendor(vendor);
                }
                String description = metadata.getExtra("content_description");
                if (!TextUtils.isEmpty(description)) {
                    builder.metadata.setDescription(description);
                }
                JSONObject contentInfo;
                Long runningTime;
                // running_time is read only when the key exists. An absent key therefore leaves
                // the builder's running time unchanged instead of writing optLong's default of 0.
                if (metadata.hasContentInfo() && (contentInfo = metadata.contentInfo) != null && contentInfo.has("running_time")) {
                    runningTime = metadata.contentInfo.optLong("running_time");
                } else {
                    runningTime = null;
                }
                if (runningTime != null) {
                    builder.metadata.runningTime = runningTime;
                }
            }
        }
        builder.setSource(metadata.toPlaybackSource(PlaybackSource.Kind.Local));
        MediaInfo mediaInfo = builder.build(context);
        mediaInfo.libraryId = libraryId;
        mediaInfo.universalName = universalName;
        // The key set id is cloned, so the MediaInfo does not share the array returned by
        // loadKeySetId.
        mediaInfo.keySetId = keySetId != null ? (byte[]) keySetId.clone() : null;
        LibraryUtils.notifyChanged(context, libraryId);
        launchPlayer(context, builder, mediaInfo, Long.valueOf(startPosition));
    }

    /**
     * Sets status to 5 and replaces universal_name with a random UUID. Code that reads
     * universal_name from this row, as playLibraryItem does, then gets the UUID instead of the old
     * name. notifyChanged reports the row change afterwards.
     */
    public static void markDeleted(Context context, int libraryId) {
        LibraryDatabase.getInstance(context).getWritableDatabase()
                .execSQL("update library set universal_name=?, status=5 where _id=?;",
                new String[]{UUID.randomUUID().toString(), String.valueOf(libraryId)});
        LibraryUtils.notifyChanged(context, libraryId);
    }

    public static View getVideoLoadingProgressView(VideoChromeClient client) {
        return (View) e0.MODULE$.a(client.fragment().getActivity()).g(new LoadingViewFactory()).a(j0.MODULE$.d);
    }

    /**
     * Reads the wsdmetadata row for the library id, or returns null when none exists. The
     * getString indexes follow the select list, so the two must change together, and they mirror
     * the column order of the insert in saveWsdMetadata.
     */
    @Nullable
    public static WsdMetadata loadWsdMetadata(Context context, int libraryId) {
        Cursor cursor = LibraryDatabase.getInstance(context).getWritableDatabase()
                .rawQuery("select package_urn, bit_rate, content_description,  content_name, content_type, content_uri, content_vendor,  icon_uri, link_uri, rights_issuer, split  from wsdmetadata where library_id=?",
                new String[]{String.valueOf(libraryId)});
        if (!cursor.moveToFirst()) {
            cursor.close();
            return null;
        }
        WsdMetadata metadata = new WsdMetadata();
        metadata.packageUrn = cursor.getString(0);
        metadata.bitRate = cursor.getString(1);
        metadata.contentDescription = cursor.getString(2);
        metadata.contentName = cursor.getString(3);
        metadata.contentType = cursor.getString(4);
        metadata.contentUri = cursor.getString(5);
        metadata.contentVendor = cursor.getString(6);
        metadata.iconUri = cursor.getString(7);
        metadata.linkUri = cursor.getString(8);
        metadata.rightsIssuer = cursor.getString(9);
        metadata.split = cursor.getString(10);
        cursor.close();
        return metadata;
    }

    /**
     * Location 0 selects the storage root mapped to 0, and any other location selects the one
     * mapped to 1, taking the first match in the map's iteration order. With no match the root is
     * empty, so getOfflineDir returns /offline and getVideoDir returns /video.
     */
    public static String getStorageRoot(Context context, int location) {
        String root = "";
        if (0 == location) {
            for (Map.Entry<String, Integer> mount : LibraryUtils.storageRoots(context).entrySet()) {
                if (mount.getValue().equals(0)) {
                    root = mount.getKey();
                    break;
                }
            }
        } else {
            for (Map.Entry<String, Integer> mount : LibraryUtils.storageRoots(context).entrySet()) {
                if (mount.getValue().equals(1)) {
                    root = mount.getKey();
                    break;
                }
            }
        }
        return root;
    }

    @NonNull
    public static HttpDataSource.Factory createHttpDataSourceFactory(Context context) {
        // The user agent is built from the device identifier and the value stored under
        // pref_key_offline_user_agent in the default preferences. The offline_user_agent resource
        // is the default when that preference is unset.
        return new DefaultHttpDataSourceFactory(new UserAgentBuilder(context, DeviceIdentity.getInstance(context).identifier())
                .build(PreferenceManager.getDefaultSharedPreferences(context)
                .getString(context.getString(jp.co.ixnerex.player.offline.R.string.pref_key_offline_user_agent),
                        context.getString(jp.co.ixnerex.player.offline.R.string.offline_user_agent)),
                null), null);
    }

    /**
     * Describes the license for the content file at path as one line of text. When the header
     * cannot be read or parsed, the result is empty. When no license matches the header, the
     * result is the licenseNotAcquired message.
     */
    public static String describeLicense(Context context, String path) {
        ContentHeader header = null;
        try {
            header = HeaderParser.parse(new FileInputStream(path));
        } catch (IOException e) {}
        if (header == null) {
            LibraryUtils.debugLog();
            return "";
        }
        LicenseStore store = new LicenseStore(context);
        License license = store.findLicense(header, false);
        LicenseTexts texts = new LicenseTexts(context);
        Iterable<?> lines;
        if (license == null) {
            String[] messages = new String[1];
            int licenseNotAcquired = jp.co.ixnerex.drm.text.R.string.wsdrm_typical_licenseNotAcquired;
            messages[0] = texts.context.getString(licenseNotAcquired);
            ArrayList<String> list = new ArrayList<>();
            lines = list;
            for (String message : messages) {
                list.add(message);
            }
        } else {
            License.PeriodState periodState = license.period.state();
            License.CountState countState = license.countState();
            LicenseStatus status = new LicenseStatus(texts, periodState, license, countState);
            // The wording depends on the period and count states. Both unlimited gives
            // licenseNeverExpire, and only one limited gives that one's text. When both are
            // limited, period text followed by count text is used, unless the period is AFTER_END
            // or the count is NO_MORE, which gives licenseNotEffective.
            if (status.periodState == License.PeriodState.UNLIMITED && status.countState == License.CountState.UNLIMITED) {
                lines = LicenseTexts.lines(new String[]{LicenseTexts.format(status.texts,
                        jp.co.ixnerex.drm.text.R.string.wsdrm_typical_licenseNeverExpire)});
            } else {
                License.PeriodState period = status.periodState;
                if (period == License.PeriodState.UNLIMITED) {
                    lines = LicenseTexts.lines(new String[]{status.countText()});
                } else {
                    License.CountState count = status.countState;
                    lines = count == License.CountState.UNLIMITED ? LicenseTexts.lines(new String[]{status.periodText()})
                            : period != License.PeriodState.AFTER_END && count != License.CountState.NO_MORE
                            ? LicenseTexts.lines(new String[]{status.periodText(), status.countText()})
                            : LicenseTexts.lines(new String[]{LicenseTexts.format(status.texts,
                            jp.co.ixnerex.drm.text.R.string.wsdrm_typical_licenseNotEffective)});
                }
            }
        }
        // Lines are joined with a single space, so a period text and a count text appear side by
        // side.
        return TextUtils.join(" ", lines);
    }

    public static void pauseWebView(WebViewFragment fragment) {
        // PauseAction is applied only when the fragment's web view holder is not empty; otherwise
        // the call does nothing.
        d0 webView = fragment.webView();
        q action = new PauseAction();
        if (!webView.isEmpty()) {
            action.apply(webView.d());
        }
    }

    public static void onHideCustomView(VideoChromeClient client) {
        // Logs first, lets the superclass hide the view, and only then applies
        // HideCustomViewAction to the client's custom view state.
        Log.i(videoLogger(client).tag, "onHideCustomView");
        client.superOnHideCustomView();
        d0 state = client.customViewState();
        q action = new HideCustomViewAction();
        if (!state.isEmpty()) {
            action.apply(state.d());
        }
    }

    /**
     * Inserts one wsdmetadata row for the library id and reports success by reading
     * last_insert_rowid() on the same connection. Null metadata returns false without touching the
     * database. The values array has to stay in the insert's column order, because loadWsdMetadata
     * reads the columns back by index.
     */
    public static boolean saveWsdMetadata(Context context, int libraryId, WsdMetadata metadata) {
        if (metadata == null) {
            return false;
        }
        SQLiteDatabase writableDatabase = LibraryDatabase.getInstance(context).getWritableDatabase();
        writableDatabase.execSQL("insert into wsdmetadata(library_id, package_urn, bit_rate, content_description, content_name, content_type, content_uri, content_vendor, icon_uri, link_uri, rights_issuer, split) values(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?);",
                new String[]{String.valueOf(libraryId), metadata.packageUrn, metadata.bitRate, metadata.contentDescription,
                        metadata.contentName, metadata.contentType, metadata.contentUri, metadata.contentVendor,
                        metadata.iconUri, metadata.linkUri, metadata.rightsIssuer, metadata.split});
        Cursor cursor = writableDatabase.rawQuery("select last_insert_rowid();", new String[0]);
        // SQLite's last_insert_rowid() is scoped to the connection, so it reflects the insert just
        // run on this database object.
        int rowId = cursor.moveToFirst() ? cursor.getInt(0) : -1;
        cursor.close();
        return -1 != rowId;
    }

    /**
     * Removes any overlay the detector holds. Then, only if the cast menu item exists and is
     * visible, it posts an OverlayShowTask to a Handler on the calling thread and returns whether
     * the post was queued.
     */
    public static Object refreshIntroductoryOverlay(CastButtonDetector detector) {
        if (detector.mIntroductoryOverlay() != null) {
            detector.mIntroductoryOverlay().remove();
        }
        return detector.menuItem() != null && detector.menuItem().isVisible()
                ? Boolean.valueOf(new Handler().post(new OverlayShowTask(detector))) : v.a;
    }

    /**
     * Builds a DataFile from the source file. The content header is null when reading fails with
     * IOException. The license lookup uses StorageConfig.current.verifyLicense to decide
     * verification, and the entry comes from DataFileReader.
     */
    public static DataFile loadDataFile(DataFileSource source) {
        Context context = source.context();
        LicenseStore store = new LicenseStore(context);
        File file = source.dataFile();
        file.getAbsolutePath();
        ContentHeader header = null;
        try {
            header = HeaderParser.parse(new FileInputStream(file));
        } catch (IOException e) {}
        DataEntry entry = new DataFileReader(file).readEntry();
        return new DataFile(file, new HeaderHolder(header), e0.MODULE$.a(store.findLicense(header, StorageConfig.current.verifyLicense)), entry);
    }

    public static void onDestroyManagedActivity(ManagedOrientationActivity activity) {
        // The preference listener is unregistered before super.onDestroy, pairing with the
        // registration in onCreateManagedActivity so the default preferences stop referencing this
        // activity.
        ManagedOrientationActivity.OrientationListener listener = activity.jp$co$ixnerex$toaster$general$app$ManagedOrientationActivity$$listener();
        PreferenceManager.getDefaultSharedPreferences(listener.activity).unregisterOnSharedPreferenceChangeListener(listener);
        activity.jp$co$ixnerex$toaster$general$app$ManagedOrientationActivity$$super$onDestroy();
    }

    /**
     * Moves the row's folder to the trash and marks the row deleted only after that succeeds, so a
     * failed move leaves the row unchanged. An id with no row does nothing.
     */
    public static void deleteLibraryItem(Context context, int libraryId) {
        SQLiteDatabase sqLiteDatabase = LibraryDatabase.getInstance(context).getWritableDatabase();
        Cursor cursor = sqLiteDatabase.rawQuery("select path, location from library where _id=?",
                new String[]{String.valueOf(libraryId)}
        );

        if (cursor.moveToFirst()) {
            String path = cursor.getString(0);
            if (TextUtils.isEmpty(path)) {
                // With an empty path the target would be the offline dir itself. A random UUID
                // names a folder that does not exist, so moveToTrash returns true and only the row
                // is marked deleted.
                path = UUID.randomUUID().toString();
            }
            int location = cursor.getInt(1);
            if (moveToTrash(location, getOfflineDir(context, location) + "/" + path, context)) {
                markDeleted(context, libraryId);
            }
        }
        cursor.close();
    }

    public static void onResume(WebViewFragment fragment) {
        // super.onResume runs first; the web view is resumed here only if the fragment is
        // currently visible to the user, and setUserVisibleHint covers the other order.
        fragment.superOnResume();
        if (((Fragment) fragment).getUserVisibleHint()) {
            d0 webView = fragment.webView();
            q action = new ResumeAction();
            if (!webView.isEmpty()) {
                action.apply(webView.d());
            }
        }
    }

    /**
     * Reads the remaining durations for the stored key set id and writes them back. remaining_time
     * is stored with update_date set to now. purchase_time is stored with played_date set to now
     * only when the purchase value changed. getLicenseTimes later counts from these dates. Nothing
     * happens when no usable key set id is stored. UnsupportedDrmException from creating the
     * helper propagates.
     */
    public static void updateLicense(Context context, String universalName, String revision, String licenseUrl) throws UnsupportedDrmException {
        byte[] keySetId = loadKeySetId(context, universalName, revision);
        if (keySetId == null) {
            return;
        }
        OfflineLicenseHelper helper = OfflineLicenseHelper.newWidevineInstance(licenseUrl, createHttpDataSourceFactory(context));
        Pair<Long, Long> licenseDurationRemainingSec;
        // HelperCloser's close runs when the block ends, whether or not the duration query throws.
        try (HelperCloser<?> closer = new HelperCloser<>(helper)) {
            licenseDurationRemainingSec = helper.getLicenseDurationRemainingSec(keySetId);
        }
        Date date = new Date();
        SQLiteDatabase writableDatabase = LibraryDatabase.getInstance(context).getWritableDatabase();
        // remaining_time always gets the new value, and update_date is set to now, giving
        // getLicenseTimes its starting point.
        writableDatabase.execSQL("update license set remaining_time=?, update_date=? where universal_name=? and revision=?;",
                new String[]{String.valueOf(licenseDurationRemainingSec.first), LibraryUtils.formatDate(date), universalName, revision});
        // The purchase_time<>? guard moves played_date only when the purchase seconds change. A
        // stored 7200 with a new 7200 leaves played_date alone, while 7200 to 6800 stamps now.
        writableDatabase.execSQL("update license set purchase_time=?, played_date=? where purchase_time<>? and universal_name=? and revision=?;",
                new String[]{String.valueOf(licenseDurationRemainingSec.second), LibraryUtils.formatDate(date),
                String.valueOf(licenseDurationRemainingSec.second), universalName, revision});
    }

    /**
     * Returns true when path is already gone. Otherwise it renames the item folder into a trash
     * folder under the location's offline dir, using a random UUID name. For WSDCF content with a
     * sidecar, it then moves the content file and its JSON into that trashed folder. It returns
     * false only when the trash folder cannot be created or the folder rename fails.
     * DeleteContentService does the actual deletion 100 ms later.
     */
    public static boolean moveToTrash(int location, String path, Context context) {
        File file = new File(path);
        if (!file.exists()) {
            return true;
        }
        ContentMetadata metadata = new ContentMetadata();
        boolean loaded = metadata.load(path);
        File contentFile = null;
        File sidecarFile;
        if (loaded) {
            String contentPath = LibraryUtils.normalizePath(StringBuilders.builderJoining(path, "/").append(metadata.contentPath()).toString());
            LibraryUtils.ContentFormat format = LibraryUtils.detectFormat(context, contentPath, metadata.mimeType());
            if (LibraryUtils.ContentFormat.WSDCF == format && metadata.hasSidecar()) {
                File wsdcfFile = new File(contentPath);
                String sidecarPath = findSidecarJson(wsdcfFile.getParent(), wsdcfFile.getName());
                if (sidecarPath != null) {
                    contentFile = new File(sidecarPath);
                }
                // contentFile first holds the sidecar path and is then swapped: afterwards
                // sidecarFile is the JSON found by findSidecarJson, or null, and contentFile is
                // the .wsdcf file itself.
                sidecarFile = contentFile;
                contentFile = wsdcfFile;
            } else {
                sidecarFile = null;
            }
        } else {
            sidecarFile = null;
        }
        // The trash folder has a fixed name under the location's offline dir, so every trashed
        // item for that location collects in one place.
        String trashDir = getOfflineDir(context, location) + "/.TEMP_534E5EBB-840A-4349-A6F3-6CDA53D99D4D";
        if (!LibraryUtils.ensureDirectory(trashDir)) {
            return false;
        }
        String trashedPath = StringBuilders.builderJoining(trashDir, "/").append(UUID.randomUUID().toString()).toString();
        // The random UUID name keeps two trashed items from colliding even when their original
        // folder names were equal.
        if (!file.renameTo(new File(trashedPath))) {
            return false;
        }
        if (contentFile != null) {
            String trashedContent = StringBuilders.builderJoining(trashedPath, "/").append(UUID.randomUUID().toString()).toString();
            // These renames ignore their results, so a content or sidecar file that cannot be
            // moved stays where it was, and the method still returns true.
            contentFile.renameTo(new File(trashedContent));
            if (sidecarFile != null) {
                sidecarFile.renameTo(new File(StringBuilders.concatPair(trashedContent, ".json")));
            }
        }
        new Handler().postDelayed(() -> startDeleteContentService(context), 100L);
        return true;
    }

    public static Handler findHandler(HostedFragment fragment) {
        // The hosting activity is used only when it is an instance of the class resolved for
        // HandlerProvider; the Handler is then taken from it through HandlerGetter.
        FragmentActivity activity = ((Fragment) fragment).getActivity();
        g.k1.e_2 tag = g.k1.d_2.MODULE$.a(HandlerProvider.class);
        new TypeEvidence();
        Class<?> cls = tag.v0();
        return (Handler) (cls.isInstance(activity) ? new v0<>(cls.cast(activity)) : g.c0.MODULE$).g(new HandlerGetter())
                .a(j0.MODULE$.d);
    }

    public static Bitmap getDefaultVideoPoster(VideoChromeClient client) {
        return (Bitmap) e0.MODULE$.a(client.fragment().getActivity()).g(new PosterFactory()).a(j0.MODULE$.d);
    }

    /**
     * Parses the content header of the file and converts it with toWsdMetadata; a header that
     * cannot be read or parsed gives null.
     */
    @Nullable
    public static WsdMetadata readWsdMetadata(String path) {
        ContentHeader header = null;
        try {
            header = HeaderParser.parse(new FileInputStream(path));
        } catch (IOException e) {}
        if (header == null) {
            return null;
        }
        return toWsdMetadata(header);
    }

    /**
     * Returns the bytes still to download: total_size minus downloaded_size, summed over rows with
     * status 1 or 2 at the location. For example, rows of 100/40 and 50/0 give 110. The location
     * is bound as a string, and a result with no first row gives 0.
     */
    public static long getPendingDownloadSize(Context context, String location) {
        SQLiteDatabase sqLiteDatabase = LibraryDatabase.getInstance(context).getWritableDatabase();
        Cursor cursor = sqLiteDatabase.rawQuery("select sum(total_size)-sum(downloaded_size) from library where status in(1, 2) and location=?;",
                new String[]{location}
        );
        long remaining = 0L;
        if (cursor.moveToFirst()) {
            remaining = cursor.getLong(0);
        }
        cursor.close();
        return remaining;
    }

    public static IntroductoryOverlay buildIntroductoryOverlay(CastButtonDetector detector) {
        // The detector has to be an Activity, since it is cast to one. setSingleTime asks the Cast
        // framework to show the overlay only once, and dismissal is routed through the detector's
        // overlayDismissed with an OverlayDismissal.
        Activity activity = (Activity) detector;
        MenuItem menuItem = detector.menuItem();
        return new IntroductoryOverlay.Builder(activity, menuItem)
                .setTitleText(jp.co.ixnerex.player.cast.R.string.message_introduction_cast)
                .setSingleTime()
                .setOnOverlayDismissedListener(detector.overlayDismissed(new OverlayDismissal(detector)))
                .build();
    }

    public static void applyToAppCompatActivity(ActivityAware target, Context context) {
        // ActivityAware.Refresh is applied only when context is an instance of the class resolved
        // for AppCompatActivity; any other context leaves nothing to refresh.
        g.k1.e_2 tag = g.k1.d_2.MODULE$.a(AppCompatActivity.class);
        new TypeEvidence();
        Class<?> cls = tag.v0();
        d0 activity;
        if (cls.isInstance(context)) {
            activity = new v0<>(cls.cast(context));
        } else {
            activity = g.c0.MODULE$;
        }
        q action = new ActivityAware.Refresh();
        if (!activity.isEmpty()) {
            action.apply(activity.d());
        }
    }

    public static void firePending(BrowserViewClient client, String reason) {
        // Runs the client's pending callback through PendingRunner with the given reason. The
        // client has to be a DefaultBrowserViewClient, because of the cast.
        d0 pending = ((DefaultBrowserViewClient) client).pending;
        q action = new BrowserViewClient.PendingRunner(client, reason);
        if (!pending.isEmpty()) {
            action.apply(pending.d());
        }
    }

    public static void schedulePending(BrowserViewClient client, q callback, m fallback) {
        // Replaces the client's pending field with a new PendingCallback from callback and
        // fallback. A PendingTimeout is then posted on the owner's handler to run 1500 ms later,
        // whether or not onPageFinished fires the callback first. The client has to be a
        // DefaultBrowserViewClient.
        PendingCallback pendingCallback = new PendingCallback(callback, fallback);
        v0 pending = new v0<>(pendingCallback);
        DefaultBrowserViewClient impl = (DefaultBrowserViewClient) client;
        impl.pending = pending;
        Handler handler = impl.owner.handler();
        BrowserViewClient.PendingTimeout timeout = new BrowserViewClient.PendingTimeout(client);
        handler.postDelayed(new FunctionRunnable(timeout), 1500L);
    }

    /**
     * Wraps updateLicense and returns Boolean.TRUE on success, but null rather than FALSE on any
     * exception, which is logged as a warning; callers have to check for null.
     */
    public static Boolean tryUpdateLicense(Context context, String universalName, String revision, String licenseUrl) {
        Boolean result;
        try {
            updateLicense(context, universalName, revision, licenseUrl);
            Log.d("OfflineLicenseUtils", "tryUpdateLicenseBody succeeded");
            result = true;
        } catch (Exception e) {
            Log.w("OfflineLicenseUtils", "tryUpdateLicenseBody catch", e);
            result = null;
        }
        return result;
    }

    public static void loadUrl(WebViewFragment fragment, String url) {
        d0 webView = fragment.webView();
        q action = new LoadUrlAction(fragment, url);
        if (!webView.isEmpty()) {
            action.apply(webView.d());
        }
    }

    public static Intent createPlayerIntent(Context context, MediaInfoBuilder builder, MediaInfo mediaInfo) {
        PlayerIntents intents = PlayerIntents.MODULE$;
        String uriString = mediaInfo.uri;
        Uri uri = Uri.parse(uriString);
        // A uri without a scheme is taken as a file path and turned into a file URI, so
        // data/movie.mp4 becomes a file: URI of its absolute path. A uri with a scheme is used as
        // parsed. The player arguments come from the builder.
        Uri dataUri = TextUtils.isEmpty(uri.getScheme()) ? Uri.parse(new File(uriString).toURI().toString()) : uri;
        return intents.create(context, null, PlayerArguments.MODULE$.from(builder)).setData(dataUri);
    }

    public static void onCreateCastDetector(CastButtonDetector detector, Bundle bundle) {
        // super.onCreate runs first, then the cast state listener, CastUtil and shared CastContext
        // are wired. A null CastUtil instance stops creation with a NullPointerException.
        // onPauseCastDetector later removes the listener from this CastContext.
        detector.jp$co$ixnerex$toaster$castplayer$CastButtonDetector$$super$onCreate(bundle);
        detector.mCastStateListener_$eq(new CastStateWatcher(detector));
        detector.mCastUtil_$eq(CastUtil.getInstance());
        if (detector.mCastUtil() == null) {
            throw null;
        }
        detector.mCastContext_$eq(CastContext.getSharedInstance(CastApp.applicationContext));
    }

    public static void onCreateManagedActivity(ManagedOrientationActivity activity, Bundle bundle) {
        // The orientation is applied to the listener's activity before super.onCreate, and the
        // listener is registered afterwards. The listener is created by initManagedOrientation,
        // which has to run first; onDestroyManagedActivity unregisters it.
        Support.Orientation.applyTo(activity.jp$co$ixnerex$toaster$general$app$ManagedOrientationActivity$$listener().activity);
        activity.jp$co$ixnerex$toaster$general$app$ManagedOrientationActivity$$super$onCreate(bundle);
        ManagedOrientationActivity.OrientationListener listener = activity.jp$co$ixnerex$toaster$general$app$ManagedOrientationActivity$$listener();
        PreferenceManager.getDefaultSharedPreferences(listener.activity).registerOnSharedPreferenceChangeListener(listener);
    }

    public static void onPageFinished(BrowserViewClient client, WebView view, String url) {
        // After logging and the superclass callback, the context's AppCompatActivity is refreshed.
        // firePending then runs with reason onPageFinished only when the check against
        // UrlMatch(url) holds.
        DefaultBrowserViewClient impl = (DefaultBrowserViewClient) client;
        Logger.of("BrowserViewClient", impl)
                .debug(StringBuilders.withCapacity(16, "", "onPageFinished: url=").append(String.valueOf(url)).toString());
        impl.superOnPageFinished(view, url);
        applyToAppCompatActivity(impl, view.getContext());
        if (impl.pending.d(new UrlMatch(url))) {
            firePending(client, "onPageFinished");
        }
    }

    public static void onProgressChanged(ProgressChromeClient client, WebView view, int progressPercent) {
        client.superOnProgressChanged(view, progressPercent);
        // An indeterminate spinner is shown while ProgressOptions is not determinate and the page
        // is below 100 percent; otherwise a determinate value is set. AppCompatActivity is tested
        // first, because it is also an Activity and has its own support progress calls.
        boolean indeterminate = !ProgressOptions.MODULE$.determinate && progressPercent < 100;
        Context context = view.getContext();
        if (context instanceof AppCompatActivity) {
            AppCompatActivity activity = (AppCompatActivity) context;
            if (indeterminate) {
                activity.setSupportProgressBarIndeterminateVisibility(indeterminate);
            } else {
                // Window progress runs from 0 to 10000, so percent is multiplied by 100: 45
                // becomes 4500 and 100 becomes 10000.
                activity.setSupportProgress(progressPercent * 100);
            }
        } else if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (indeterminate) {
                activity.setProgressBarIndeterminateVisibility(indeterminate);
            } else {
                activity.setProgress(progressPercent * 100);
            }
        }
    }

    /**
     * Shows the custom view only when the client's fragment has a FragmentActivity host and
     * CustomViewCheck reports no custom view already showing. Otherwise onCustomViewHidden is
     * called at once, so the WebView learns that the view was not taken.
     */
    public static void onShowCustomView(VideoChromeClient client, View view, WebChromeClient.CustomViewCallback callback) {
        Log.i(videoLogger(client).tag, "onShowCustomView");
        videoLogger(client).debug(StringBuilders.withCapacity(16, "", "view.getContext=").append(String.valueOf(view.getContext())).toString());
        client.superOnShowCustomView(view, callback);
        FragmentActivity activity = client.fragment().getActivity();
        g.k1.e_2 tag = g.k1.d_2.MODULE$.a(FragmentActivity.class);
        new TypeEvidence();
        Class<?> cls = tag.v0();
        d0 host;
        if (cls.isInstance(activity)) {
            host = new v0<>(cls.cast(activity));
        } else {
            host = g.c0.MODULE$;
        }
        if (!host.isEmpty() && !client.customViewState().d(new CustomViewCheck())) {
            q action = new ShowCustomViewAction(client, view, callback);
            if (!host.isEmpty()) {
                action.apply(host.d());
            }
        } else {
            callback.onCustomViewHidden();
        }
    }

    public static boolean navigateHistory(BrowserWebView webView, int index) {
        // Loads the URL of the history item at index through HistoryLoader when one is found, and
        // returns false in every case.
        d0 url = webView.getWebHistoryItem(index).g(new BrowserWebView.HistoryUrl());
        q action = new BrowserWebView.HistoryLoader(webView);
        if (!url.isEmpty()) {
            action.apply(url.d());
        }
        return false;
    }

    public static final void restoreRegistry(WebMaster master, int serial, p1 entries) {
        // Logs the serial and entries, sets the master's serial, and then replaces the entry for
        // the master's section in the process-wide Registry. Any WebMaster looking up the same
        // section name through registryEntries sees the new entries.
        Logger.of("WebMaster", master)
                .info(StringBuilders.withCapacity(16, "", "restoreRegistry: serial=").append(String.valueOf(Integer.valueOf(serial))).append(", ")
                .append(String.valueOf(entries)).toString());
        master.jp$co$ixnerex$toaster$general$webwins$WebMaster$$mSerial_$eq(new Serial(serial));
        Registry registry = Registry.MODULE$;
        z0 sectionName = master.traits().sectionName();
        RegistryEntry entry = new RegistryEntry(entries);
        registry.entries = registry.entries.e(sectionName, entry);
    }

    public static d0 externalStorageDir(StorageLocator locator) {
        // MountedCheck has to accept the external storage directory before DirectoryResolver is
        // applied; DirectoryFallback, built from the locator, applies when that produces nothing.
        d0 dir = e0.MODULE$.a(Environment.getExternalStorageDirectory());
        q mounted = new MountedCheck();
        q resolve = new DirectoryResolver(locator);
        if (!dir.isEmpty() && !Support.isTrue(mounted.apply(dir.d()))) {
            dir = g.c0.MODULE$;
        }
        return (d0) (dir.isEmpty() ? g.c0.MODULE$ : (d0) resolve.apply(dir.d())).b(new DirectoryFallback(locator));
    }

    public static final void bindMenuItem(WebViewFragment fragment, int itemId, m action, Menu menu) {
        // findItem may find no item for the id; the binder is applied only when the holder is not
        // empty, so a missing item is skipped.
        d0 item = e0.MODULE$.a(menu.findItem(itemId));
        q binder = new WebViewFragment.MenuItemBinder(action);
        if (!item.isEmpty()) {
            binder.apply(item.d());
        }
    }

    public static void setUserVisibleHint(WebViewFragment fragment, boolean visible) {
        // Resumes the web view when the fragment becomes visible while already resumed. Together
        // with onResume, which resumes only a visible fragment, the web view resumes once both
        // conditions hold, whichever comes last.
        fragment.superSetUserVisibleHint(visible);
        if (visible && ((Fragment) fragment).isResumed()) {
            d0 webView = fragment.webView();
            q action = new VisibleResumeAction();
            if (!webView.isEmpty()) {
                action.apply(webView.d());
            }
        }
    }

    public static void launchPlayer(Context context, MediaInfoBuilder builder, MediaInfo mediaInfo, Long startPosition) {
        // The provider class named in the app_players_provider resource is created reflectively
        // through its no-arg constructor, and any reflection failure is rethrown as
        // RuntimeException. An empty resource selects DefaultPlayerProvider.
        String providerClass = context.getString(jp.co.ixnerex.player.launcher.R.string.app_players_provider);
        PlayerProvider provider;
        if (!TextUtils.isEmpty(providerClass)) {
            try {
                provider = (PlayerProvider) Class.forName(providerClass).newInstance();
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException(e);
            }
        } else {
            provider = new DefaultPlayerProvider();
        }
        PlayerLauncher[] launchers = provider.getLaunchers(context);
        // the launcher with the highest score wins
        float bestScore = -3.4028235E38F;
        // bestScore starts at -Float.MAX_VALUE, so any finite score beats it. The strict
        // comparison keeps the earlier launcher on ties: scores 0.5, 0.8, 0.8 select the second.
        PlayerLauncher best = null;
        for (PlayerLauncher launcher : launchers) {
            float score = launcher.score(context, builder);
            if (bestScore < score) {
                best = launcher;
                bestScore = score;
            }
        }
        // With no launchers, or none scoring above the start value, best stays null and
        // createIntent throws NullPointerException.
        context.startActivity(best.createIntent(context, builder, mediaInfo, startPosition));
    }

    /**
     * Folds the pair from getLicenseTimes into one value. Either part 0 gives 0, no license row
     * gives Long.MIN_VALUE, and a row without a licensed date gives -Long.MAX_VALUE. Both
     * unlimited gives Long.MAX_VALUE; otherwise the tighter limit is returned.
     */
    public static long getRemainingLicenseTime(Context context, String universalName, String revision) {
        Pair<Long, Long> licenseTime = getLicenseTimes(context, universalName, revision);
        long remaining = licenseTime.first;
        long purchase = licenseTime.second;

        if (0 == remaining || 0 == purchase) {
            return 0;
        }

        if (Long.MIN_VALUE == remaining && Long.MIN_VALUE == purchase) {
            return Long.MIN_VALUE;
        } else if (Long.MIN_VALUE == remaining && Long.MAX_VALUE == purchase) {
            return -Long.MAX_VALUE;
        } else if (Long.MAX_VALUE == remaining && Long.MAX_VALUE == purchase) {
            return Long.MAX_VALUE;
        } else if (Long.MAX_VALUE != remaining && Long.MAX_VALUE == purchase) {
            return remaining;
        } else if (Long.MAX_VALUE == remaining) {
            // Only purchase is limited here, and it is returned with its sign. It is non-negative
            // in this case, because getLicenseTimes negates purchase only when remaining is
            // finite.
            return purchase;
        } else {
            // Both are finite: the smaller of remaining and the purchase magnitude wins, and a
            // purchase win is returned negated. (1800, -7200) gives 1800, (9000, -7200) gives
            // -7200, and (9000, 3600) gives -3600.
            if (remaining <= Math.abs(purchase)) {
                return remaining;
            }
            return -Math.abs(purchase);
        }
    }

    /**
     * Decodes the image at path, using a power-of-two sample size when the image exceeds twice the
     * smaller requested side in both dimensions. The source is opened once per pass, because the
     * bounds-only decode consumes the stream. If path cannot be opened, the asset named by the
     * fallbackAsset string resource is used. If neither opens in the second pass, the result is
     * null.
     */
    public static Bitmap decodeSampledBitmap(Context context, int width, int height, String path, int fallbackAsset) {
        int minSize = Math.min(width, height);
        Bitmap bitmap = null;
        // the first pass reads the bounds, the second decodes the bitmap
        for (int pass = 0; pass < 2; pass++) {
            InputStream stream;
            try {
                stream = new FileInputStream(new File(path));
            } catch (IOException e) {
                e.printStackTrace();
                try {
                    // The fallback asset name is read from the string resource fallbackAsset. If
                    // that asset also fails, the pass is skipped, and in the second pass that
                    // leaves bitmap null.
                    stream = context.getResources().getAssets().open(context.getString(fallbackAsset));
                } catch (IOException e2) {
                    e2.printStackTrace();
                    continue;
                }
            }
            if (pass == 0) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeStream(stream, null, options);
                // width and height now hold the source image size, while minSize already captured
                // the requested smaller side. If the first pass opened neither source, they keep
                // the requested values.
                width = options.outWidth;
                height = options.outHeight;
            } else {
                float min = minSize;
                float widthRatio = width / min;
                float heightRatio = height / min;
                // A ratio of exactly 2 in either dimension is not above 2.0, so such an image is
                // decoded at full size.
                if (widthRatio > 2.0F && heightRatio > 2.0F) {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // inSampleSize ends at the largest power of two not above the floor of the
                    // smaller ratio. With a requested size of 200x300, minSize is 200; a 1000x1800
                    // image gives ratios 5 and 9, limit 5, and sample sizes 2 then 4, so it
                    // decodes at 250x450.
                    int limit = (int) Math.floor(Math.min(widthRatio, heightRatio));
                    for (int sampleSize = 2; sampleSize <= limit; sampleSize *= 2) {
                        options.inSampleSize = sampleSize;
                    }
                    bitmap = BitmapFactory.decodeStream(stream, null, options);
                } else {
                    bitmap = BitmapFactory.decodeStream(stream);
                }
            }
            try {
                stream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }

    public static Bitmap decodeSampledBitmapAt(Context context, int width, int height, String dir, String name, int fallbackAsset) {
        // An empty name gives an empty path, which cannot be opened, so the fallback asset is
        // decoded instead.
        return decodeSampledBitmap(context, width, height, TextUtils.isEmpty(name) ? "" : StringBuilders.concatTriple(dir, "/", name), fallbackAsset);
    }

    /**
     * Scales by the smaller of the two ratios, so the result fits both bounds with the aspect
     * ratio kept: 400x200 into 100x100 uses 0.25 and gives 100x50. Smaller bitmaps are enlarged
     * the same way. A null bitmap gives null.
     */
    public static Bitmap scaleToFit(Bitmap bitmap, float maxWidth, float maxHeight) {
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        float scale = Math.min(maxWidth / width, maxHeight / height);
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
    }

    /**
     * Copies the header fields into a new WsdMetadata, turning each null text field into an empty
     * string; packageUrn is the one field copied without that replacement.
     */
    public static WsdMetadata toWsdMetadata(ContentHeader header) {
        WsdMetadata metadata = new WsdMetadata();
        metadata.packageUrn = header.packageUrn();
        String bitRate = header.bitRate;
        metadata.bitRate = bitRate == null ? "" : bitRate;
        String contentDescription = header.contentDescription;
        metadata.contentDescription = contentDescription == null ? "" : contentDescription;
        String contentName = header.contentName;
        metadata.contentName = contentName == null ? "" : contentName;
        String contentType = header.contentType;
        metadata.contentType = contentType == null ? "" : contentType;
        String contentUri = header.contentUri;
        metadata.contentUri = contentUri == null ? "" : contentUri;
        String contentVendor = header.contentVendor;
        metadata.contentVendor = contentVendor == null ? "" : contentVendor;
        String iconUri = header.iconUri;
        metadata.iconUri = iconUri == null ? "" : iconUri;
        String linkUri = header.linkUri;
        metadata.linkUri = linkUri == null ? "" : linkUri;
        String rightsIssuer = header.rightsIssuer;
        metadata.rightsIssuer = rightsIssuer == null ? "" : rightsIssuer;
        String split = header.split;
        metadata.split = split != null ? split : "";
        return metadata;
    }

    public static Logger chromiumWorkaroundLogger(BrowserViewClient client) {
        return Logger.of("ChromiumWorkaround#WebViewClientMixin", client);
    }

    public static Logger pageFinishedLogger(PageFinishedViewClient client) {
        return Logger.of("ViewClient_onPageFinished", client);
    }

    public static Logger pagerAdapterLogger(TitlePagerAdapter adapter) {
        return Logger.of("TitleReceiver.PagerAdapter", adapter);
    }

    public static d0 resolveUri(UriResolver resolver, Uri uri) {
        return resolver.resolve(e0.MODULE$.a(uri));
    }

    public static d0 creatorFor(WebMaster master, int index, g.t listener) {
        return master.traits().getCreator(index).e(new WebMaster.CreatorBinder(master, listener));
    }

    public static p1 registryEntries(WebMaster master) {
        return Registry.MODULE$.lookup(master.traits().sectionName()).e(new WebMaster.EntryMapper()).b(new WebMaster.EmptyEntries());
    }

    /**
     * Replaces the last .wsdcf occurrence, and everything after it, with .json, or appends .json
     * when the name has no .wsdcf. movie.wsdcf gives movie.json and movie.bin gives
     * movie.bin.json. The path is returned only when that file exists.
     */
    @Nullable
    public static String findSidecarJson(String dir, @NonNull String name) {
        int lastIndexOf = name.lastIndexOf(".wsdcf");
        String path = StringBuilders.concatTriple(dir, "/", -1 != lastIndexOf ? name.substring(0, lastIndexOf) + ".json" : StringBuilders.concatPair(name, ".json"));
        if (new File(path).exists()) {
            return path;
        }
        return null;
    }

    public static String formatTimestamp(Date date) {
        // A formatter is created for each call, using the default locale and time zone; the output
        // has millisecond precision and a numeric zone offset.
        return new SimpleDateFormat("yyyy/MM/dd HH:mm:ss.SSS Z", Locale.getDefault()).format(date);
    }

    public static void saveSortType(Context context, SortType sortType) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        // The enum ordinal is stored, so reordering SortType constants changes what previously
        // saved values mean. apply writes to disk in the background.
        editor.putInt(context.getString(jp.co.ixnerex.player.offline.R.string.pref_key_offline_sort_type), sortType.ordinal());
        editor.apply();
    }

    public static void initManagedOrientation(ManagedOrientationActivity activity) {
        // Stores a new OrientationListener for the activity. The create and destroy hooks read
        // this listener, so it has to be set before onCreateManagedActivity runs.
        activity.jp$co$ixnerex$toaster$general$app$ManagedOrientationActivity$_setter_$jp$co$ixnerex$toaster$general$app$ManagedOrientationActivity$$listener_$eq(
                new ManagedOrientationActivity.OrientationListener((Activity) activity));
    }

    public static void initWebViewFragment(WebViewFragment fragment) {
        fragment.setStateKey(new v0("WebViewFragment.viewState"));
    }

    public static void onPrepareOptionsMenu(WebViewFragment fragment, Menu menu) {
        // The superclass prepares the menu first; the back and forward items are then bound to
        // CanGoBack and CanGoForward.
        fragment.superOnPrepareOptionsMenu(menu);
        bindMenuItem(fragment, jp.co.ixnerex.toaster.R.id.action_back, new CanGoBack(fragment), menu);
        bindMenuItem(fragment, jp.co.ixnerex.toaster.R.id.action_forward, new CanGoForward(fragment), menu);
    }

    public static boolean onCreateOptionsMenu(CastButtonDetector detector, Menu menu) {
        // Inflates the cast menu and binds the media route button through CastButtonFactory. Its
        // item is stored for refreshIntroductoryOverlay and buildIntroductoryOverlay, and
        // returning true shows the menu.
        detector.jp$co$ixnerex$toaster$castplayer$CastButtonDetector$$super$onCreateOptionsMenu(menu);
        ((AppCompatActivity) detector).getMenuInflater().inflate(jp.co.ixnerex.toaster.castplayer.R.menu.cast, menu);
        detector.menuItem_$eq(CastButtonFactory.setUpMediaRouteButton(((ContextWrapper) detector).getApplicationContext(), menu,
                jp.co.ixnerex.toaster.castplayer.R.id.media_route_menu_item));
        return true;
    }

    public static boolean onOptionsItemSelected(WebViewFragment fragment, MenuItem item) {
        // Refresh, back and forward are handled here and return true; any other item id is passed
        // to the superclass, whose result is returned.
        int itemId = item.getItemId();
        if (itemId == jp.co.ixnerex.toaster.R.id.action_refresh) {
            fragment.reload();
        } else if (itemId == jp.co.ixnerex.toaster.R.id.action_back) {
            fragment.goBack();
        } else {
            if (itemId != jp.co.ixnerex.toaster.R.id.action_forward) {
                return fragment.superOnOptionsItemSelected(item);
            }
            fragment.goForward();
        }
        return true;
    }

    // 4 when a file is larger than 4 GiB, 2 when larger than 2 GiB, otherwise 0
    public static int checkFileSizeLimit(String dir, String extraFile) {
        // Walks dir depth-first in listFiles order and returns the first non-zero result, so a 3
        // GB file listed before a 5 GB file yields 2. Each file is compared with 4294967295 bytes
        // before 2147483647, so a lone 5 GB file yields 4. dir has to denote a directory, because
        // listFiles returns null otherwise.
        for (File file : new File(dir).listFiles()) {
            String childPath = StringBuilders.builderJoining(dir, "/").append(file.getName()).toString();
            if (file.isDirectory()) {
                int result = checkFileSizeLimit(childPath, null);
                if (result != 0) {
                    return result;
                }
            } else {
                File child = new File(childPath);
                if (4294967295L < child.length()) {
                    return 4;
                }
                if (2147483647L < child.length()) {
                    return 2;
                }
            }
        }
        // extraFile is checked only after the whole tree came back 0. A missing file has length 0
        // and changes nothing.
        if (extraFile != null) {
            File file = new File(extraFile);
            if (4294967295L < file.length()) {
                return 4;
            }
            if (2147483647L < file.length()) {
                return 2;
            }
        }
        return 0;
    }

    public static String getOfflineDir(Context context, int location) {
        // Item folders and the trash folder used by moveToTrash live under this path for each
        // location.
        return getStorageRoot(context, location) + "/offline";
    }

    /**
     * Starts at most one sync per 7.5 seconds: with lastSyncMillis 10000, a call at 16000 does
     * nothing and a call at 17600 starts a thread. lastSyncMillis is updated before the thread
     * starts, so repeat calls inside the window are dropped. The thread receives the application
     * context, not the caller's context.
     */
    public static void scheduleLicenseSync(Context context) {
        LicenseSync sync = LicenseSync.INSTANCE;
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis - sync.lastSyncMillis > 7500L) {
            sync.lastSyncMillis = currentTimeMillis;
            Context applicationContext = context.getApplicationContext();
            new Thread(new LicenseSync.SyncTask(sync, applicationContext)).start();
        }
    }

    public static void onPauseCastDetector(CastButtonDetector detector) {
        // After super.onPause, the cast state listener and any overlay are removed only when
        // mCastUtil was set, matching what onCreateCastDetector wired up.
        detector.jp$co$ixnerex$toaster$castplayer$CastButtonDetector$$super$onPause();
        if (detector.mCastUtil() != null) {
            detector.mCastContext().removeCastStateListener(detector.mCastStateListener());
            if (detector.mIntroductoryOverlay() != null) {
                detector.mIntroductoryOverlay().remove();
            }
        }
    }

    public static SQLiteDatabase openPlaybackDatabase(Context context) {
        // A new PlaybackDatabaseHelper is created on every call, unlike the library database,
        // which comes from LibraryDatabase.getInstance.
        return new PlaybackDatabaseHelper(context).getWritableDatabase();
    }

    public static Logger videoLogger(VideoChromeClient client) {
        return Logger.of("VideoChromeClient", client);
    }

    /**
     * Reverses the encoding done by downloadLicense: Base64 decoding with default flags, then
     * KeySetCipher decryption. Any failure, including bad Base64 or a value that no longer
     * decrypts, prints the trace and returns null, which loadKeySetId treats as a broken row.
     */
    public static byte[] decryptKeySetId(Context context, String encodedKeySetId) {
        try {
            return new KeySetCipher(context).decrypt(Base64.decode(encodedKeySetId, 0));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static boolean isTelevision(Context context) {
        // Mode type 4 is Configuration.UI_MODE_TYPE_TELEVISION.
        return isUiModeType(context, 4);
    }

    public static String getVideoDir(Context context, int location) {
        return getStorageRoot(context, location) + "/video";
    }

    public static boolean isUiModeType(Context context, int modeType) {
        // Compares the UiModeManager's current mode type with modeType; requireNonNull throws
        // NullPointerException if the service is unavailable.
        return Objects.requireNonNull((UiModeManager) context.getSystemService("uimode")).getCurrentModeType() == modeType;
    }

    /**
     * Makes the member accessible through reflection. A SecurityException is ignored when the
     * member is already accessible; otherwise it becomes an IllegalArgumentException naming the
     * member and its declaring class. member has to be an AccessibleObject, such as a Constructor,
     * Method or Field, or the cast throws ClassCastException.
     */
    public static void checkAndFixAccess(Member member)
    {
        AccessibleObject ao = (AccessibleObject) member;
        try {
            ao.setAccessible(true);
        } catch (SecurityException se) {
            if (!ao.isAccessible()) {
                Class<?> declClass = member.getDeclaringClass();
                throw new IllegalArgumentException("Can not access " + member + " (from class "
                        + declClass.getName() + "; failed to set access: " + se.getMessage());
            }
        }
    }

    /**
     * Returns the enclosing class only for non-static classes not declared inside a method. Local
     * and anonymous classes inside methods give null, as do static nested and top-level classes. A
     * SecurityException or NullPointerException during inspection also gives null.
     */
    public static Class<?> getOuterClass(Class<?> type)
    {
        try {
            if (type.getEnclosingMethod() != null) {
                return null;
            }
            if (!Modifier.isStatic(type.getModifiers())) {
                return type.getEnclosingClass();
            }
        } catch (SecurityException | NullPointerException e) {}
        return null;
    }

    /**
     * Resolves a class by its name; primitive type names are handled first.
     */
    public static Class<?> findClass(String className)
            throws ClassNotFoundException
    {
        // Names without a dot are tried as primitive names first, so int gives Integer.TYPE; any
        // other dotless name falls through to normal loading.
        if (className.indexOf('.') < 0) {
            if ("int".equals(className)) {
                return Integer.TYPE;
            } else if ("long".equals(className)) {
                return Long.TYPE;
            } else if ("float".equals(className)) {
                return Float.TYPE;
            } else if ("double".equals(className)) {
                return Double.TYPE;
            } else if ("boolean".equals(className)) {
                return Boolean.TYPE;
            } else if ("byte".equals(className)) {
                return Byte.TYPE;
            } else if ("char".equals(className)) {
                return Character.TYPE;
            } else if ("short".equals(className)) {
                return Short.TYPE;
            } else if ("void".equals(className)) {
                return Void.TYPE;
            }
        }
        // instead of plain Class.forName, use the variant which can defer to context ClassLoader
        Throwable prob = null;
        // The context class loader is tried first, then Class.forName with this class's own
        // loader. The root cause of the first failure is kept for the report.
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        if (loader != null) {
            try {
                return Class.forName(className, true, loader);
            } catch (Exception e) {
                prob = getRootCause(e);
            }
        }
        try {
            return Class.forName(className);
        } catch (Exception e) { // let's report original problem
            if (prob == null) {
                prob = getRootCause(e);
            }
        }
        // prob is non-null here, since the last forName failed. A RuntimeException root cause is
        // rethrown as is, and anything else is wrapped in ClassNotFoundException.
        if (prob instanceof RuntimeException) throw (RuntimeException) prob;
        throw new ClassNotFoundException(prob.getMessage(), prob);
    }

    /**
     * Follows getCause to the end of the chain: an InvocationTargetException wrapping an
     * IOException gives the IOException, and a throwable without a cause returns itself.
     */
    public static Throwable getRootCause(Throwable t)
    {
        Throwable curr = t;
        while (curr.getCause() != null) {
            curr = curr.getCause();
        }
        return curr;
    }

    public static String canBeABeanType(Class<?> type)
    {
        if (type.isAnnotation()) return "annotation";
        if (type.isArray()) return "array";
        if (type.isEnum()) return "enum";
        if (type.isPrimitive()) return "primitive";
        // Anything else? Seems valid, then
        return null;
    }

    /**
     * Checks whether the class name marks a cglib or Hibernate proxy type.
     */
    public static boolean isProxyType(Class<?> rawType)
    {
        // Matching is by prefix of the fully qualified name, so classes in subpackages of those
        // two packages also count.
        String name = rawType.getName();
        if (name.startsWith("net.sf.cglib.proxy.")
                || name.startsWith("org.hibernate.proxy.")) {
            return true;
        }
        return false;
    }

    public static boolean isJacksonStdImpl(Object impl)
    {
        // The annotation is looked up on impl's runtime class; null impl gives false.
        return (impl != null) && (impl.getClass().getAnnotation(JacksonStdImpl.class) != null);
    }

    /**
     * Method called to figure out name of the property.
     * For non-mutator methods that start with "get"
     */
    public static String okNameForRegularGetter(AnnotatedMethod am, String name)
    {
        // Strips get and lower-cases the rest through manglePropertyName: getName gives name,
        // getURL gives url, and a bare get gives null. getCallbacks returning an array of a cglib
        // type, and getMetaClass returning a groovy.lang type, are rejected with null.
        if (name.startsWith("get")) {
            if ("getCallbacks".equals(name)) {
                // cglib's "getCallbacks" returns an array of cglib callback types
                Class<?> rt = am.getRawType();
                if (rt != null && rt.isArray()) {
                    Package pkg = rt.getComponentType().getPackage();
                    if (pkg != null) {
                        String pname = pkg.getName();
                        if (pname.startsWith("net.sf.cglib") || pname.startsWith("org.hibernate.repackage.cglib")) {
                            return null;
                        }
                    }
                }
            } else if ("getMetaClass".equals(name)) {
                // Groovy's "getMetaClass" returns a type from groovy.lang
                Class<?> rt = am.getRawType();
                Package pkg;
                if (rt != null && !rt.isArray() && (pkg = rt.getPackage()) != null
                        && pkg.getName().startsWith("groovy.lang")) {
                    return null;
                }
            }
            return manglePropertyName(name.substring(3));
        }
        return null;
    }

    /**
     * Lower-cases the leading run of upper-case characters, stopping at the first character
     * unchanged by toLowerCase. Name gives name, URLValue gives urlvalue because V is upper-case
     * too, and 1Name stays unchanged. The StringBuilder is created only on the first change, so an
     * unchanged name returns the same String instance. Empty input gives null.
     */
    public static String manglePropertyName(String basename)
    {
        final int len = basename.length();

        if (len == 0) {
            return null;
        }
        StringBuilder sb = null;

        // lower-cases the leading run of upper-case characters
        for (int i = 0; i < len; ++i) {
            char upper = basename.charAt(i);
            char lower = Character.toLowerCase(upper);

            if (upper == lower) {
                break;
            }
            if (sb == null) {
                sb = new StringBuilder(basename);
            }
            sb.setCharAt(i, lower);
        }
        return (sb == null) ? basename : sb.toString();
    }

    /**
     * Only methods named is... with a boolean or Boolean return type count, so isActive gives
     * active; an is method returning anything else gives null.
     */
    public static String okNameForIsGetter(AnnotatedMethod am, String name)
    {
        if (name.startsWith("is")) {
            Class<?> rt = am.getRawType();
            if (rt == Boolean.class || rt == Boolean.TYPE) {
                return manglePropertyName(name.substring(2));
            }
        }
        return null;
    }

    /**
     * Strips the given prefix from the method's own name: prefix set with setName gives name, and
     * a name equal to the prefix gives null through manglePropertyName.
     */
    public static String okNameForMutator(AnnotatedMethod am, String prefix)
    {
        String name = am.getName();
        if (name.startsWith(prefix)) {
            return manglePropertyName(name.substring(prefix.length()));
        }
        return null;
    }

    public static void unwrapAndThrowAsIAE(Throwable t, String msg)
    {
        // The root cause is taken first, so the innermost exception decides whether throwAsIAE
        // rethrows it or wraps it.
        throwAsIAE(getRootCause(t), msg);
    }

    /**
     * Always throws: RuntimeException and Error pass through unchanged, and any other throwable is
     * wrapped in IllegalArgumentException with msg.
     */
    public static void throwAsIAE(Throwable t, String msg)
    {
        if (t instanceof RuntimeException) {
            throw (RuntimeException) t;
        }
        if (t instanceof Error) {
            throw (Error) t;
        }
        throw new IllegalArgumentException(msg, t);
    }

    /**
     * Adds supertypes depth-first, each type's interfaces before its superclass, stopping at
     * endBefore, null and Object. The contains check skips a type already collected together with
     * its supertypes, so an interface reached by two paths appears once. With addClassItself
     * false, cls is left out: A extends B implements I, with B implements J, gives I, B, J.
     */
    public static void _addSuperTypes(Class<?> cls, Class<?> endBefore,
                                      Collection<Class<?>> result, boolean addClassItself)
    {
        if (cls == endBefore || cls == null || cls == Object.class) {
            return;
        }
        if (addClassItself) {
            if (result.contains(cls)) { // already added, no need to check supers
                return;
            }
            result.add(cls);
        }
        for (Class<?> intCls : cls.getInterfaces()) {
            _addSuperTypes(intCls, endBefore, result, true);
        }
        _addSuperTypes(cls.getSuperclass(), endBefore, result, true);
    }

    /**
     * Maps each primitive type except void to its wrapper class; void, like any non-primitive
     * class, throws IllegalArgumentException.
     */
    public static Class<?> wrapperType(Class<?> primitiveType)
    {
        if (primitiveType == Integer.TYPE) {
            return Integer.class;
        }
        if (primitiveType == Long.TYPE) {
            return Long.class;
        }
        if (primitiveType == Boolean.TYPE) {
            return Boolean.class;
        }
        if (primitiveType == Double.TYPE) {
            return Double.class;
        }
        if (primitiveType == Float.TYPE) {
            return Float.class;
        }
        if (primitiveType == Byte.TYPE) {
            return Byte.class;
        }
        if (primitiveType == Short.TYPE) {
            return Short.class;
        }
        if (primitiveType == Character.TYPE) {
            return Character.class;
        }
        throw new IllegalArgumentException("Class "+primitiveType.getName()+" is not a primitive type");
    }
}
