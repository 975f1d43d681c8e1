/*
 * Holds the process-wide list of deep-link actions, with names such as "browse" or "stream", which
 * RouterFactory filters into a resolver. The static initializer builds the single instance. Its
 * constructor clears the page buffer and then creates each entry. It skips the three download
 * entries when StorageConfigs reports downloads disabled, and the built-in web entry when built-in
 * web is disabled. getActions snapshots the buffer, and each nested entry does its work in execute
 * and reports true.
 */
package app.deeplink;

import T3.g1_2;
import T3.i1_2;
import X3.p0_2;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import app.browser.LauncherFacade;
import app.browser.LinkOpener;
import app.external.ExternalBrowser;
import app.pagecache.PageBuffer;
import app.pagecache.PageBufferOps;
import app.storage.StorageConfigs;

import jp.co.ixnerex.cencplayerlib.player.PlayerHub;

public class ActionRegistry implements PageBuffer<ActionEntry> {
    /**
     * Set by the constructor, so it refers to the instance that the static initializer builds.
     */
    public static ActionRegistry MODULE$;
    /**
     * Backing storage that PageBufferOps reads and replaces through pages and setPages.
     */
    private p0_2<Object> registry;

    @Override
    public p0_2<ActionEntry> pages() {
        return (p0_2<ActionEntry>) (p0_2) registry;
    }

    @Override
    public void setPages(p0_2 events) {
        registry = events;
    }

    static {
        new ActionRegistry();
    }

    public ActionRegistry() {
        // Assigned before anything else, so MODULE$ already points at this instance while the
        // entries below are created.
        MODULE$ = this;
        // Clears the buffer before any entry is created.
        PageBufferOps.clear(this);
        if (StorageConfigs.get().downloadsDisabled()) {
            scala.runtime.BoxedUnit u = scala.runtime.BoxedUnit.UNIT;
        }
        else {
            // The entries are not kept in locals; getActions returns whatever
            // PageBufferOps.snapshot reads from this registry. With both flags off, nine entries
            // are created, in the order written here.
            new CommandAction("download", 
                    Command.ENTER_DOWNLOAD);
            new CommandAction("fancy.download",
                    Command.FANCY_DOWNLOAD);
            new CommandAction("offline",
                    Command.OFFLINE);
        }
        new StreamAction();
        new CommandAction("browse",
                    Command.BROWSE_URL);
        new ExternalBrowseAction();
        new FancyBrowseAction();
        new StreamingAction();
        if(StorageConfigs.get().builtinWebDisabled()) {
            scala.runtime.BoxedUnit p = scala.runtime.BoxedUnit.UNIT;
        }
        else {
            new BuiltinWebAction();
        }
    }

    public i1_2<ActionEntry> getActions() {
        return (i1_2<ActionEntry>) 
            PageBufferOps.snapshot(this);
    }

    public static final class StreamAction
        extends ActionEntry 
    {
        public StreamAction() {
            super("stream");
        }

        @Override
        public boolean execute(Context context, String urlText, Bundle extras) {
            // Playback starts only when streaming is enabled, but true is returned either way, so
            // ActionRouter receives true even when nothing played.
            if (StorageConfigs.get().streamingEnabled()) {
                PlayerIntentFactory.MODULE$.playUri(
                    context, Uri.parse(urlText));
            }
            return true;
        }
    }

    public static final class ExternalBrowseAction
        extends ActionEntry
    {
        public ExternalBrowseAction() {
            super("external.browse");
        }

        @Override
        public boolean execute(Context context, String urlText, Bundle extras) {
            ExternalBrowser.MODULE$.forContext(context).open(urlText);
            return true;
        }
    }

    public static final class FancyBrowseAction
        extends ActionEntry
    {
        public FancyBrowseAction() {
            super("fancy.browse");
        }

        @Override
        public boolean execute(Context context, String urlText, Bundle extras) {
            LauncherFacade.INSTANCE.launch(context, urlText, extras);
            return true;
        }
    }

    public static final class StreamingAction
        extends ActionEntry 
    {
        public StreamingAction() {
            super("streaming");
        }

        @Override
        public boolean execute(Context context, String urlText, Bundle extras) {
            if (StorageConfigs.get().streamingEnabled()) {
                PlayerHub.start(context, Uri.parse(urlText));
            }
            return true;
        }
    }

    public static final class BuiltinWebAction extends ActionEntry {
        public BuiltinWebAction() {
            super("builtin.web");
        }

        /**
         * Reports WebCategory as this entry's only category, so RouterFactory keeps it only when
         * the requested categories contain WebCategory.MODULE$.
         */
        @Override
        public i1_2 categories() {
            WebCategory wc = WebCategory.MODULE$;
            WebCategory[] cats = { wc };
            i1_2 cats2 = (i1_2) g1_2.MODULE$.a(S3.b0_2.MODULE$.j(cats));
            return cats2;
        }

        @Override
        public boolean execute(Context context, String urlText, Bundle extras) {
            LinkOpener.MODULE$.openLink(context, urlText);
            return true;
        }
    }
}
