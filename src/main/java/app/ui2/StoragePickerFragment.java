/*
 * Library fragment that, like ListFragment, routes lifecycle and menu calls through
 * OptionsMenuSupport and UiHandlerSupport, with bind and superOn callbacks reaching
 * LibraryFragment. On creation it decodes a SectionItem from its arguments and sets
 * storageLocation. The location is BuiltinStorage when the item's storage path equals the external
 * storage directory, ExternalStorage for any other path, and All when the decoded result equals
 * T_2.MODULE$.
 */
package app.ui2;

import app.download.ui.LibraryFragment;
import app.download.ui.LibraryFragment.StorageLocation;
import app.storage.StorageEntry;
import app.dialog.SectionItem;

import scala.MatchError;
import S3.T_2;
import S3.V_2;
import S3.b0_2;
import S3.u0_2;

import T3.g1_2;
import T3.i1_2;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuInflater;

import j4.j_2;

import java.io.Serializable;

import app.res.IdRes;

import ui.drawer.OptionsMenuActivity;
import ui.drawer.OptionsMenuSupport;

import app.bundle.codec.UiHandlerHost;
import app.bundle.codec.UiHandlerSupport;

import app.pager.SectionBundleCodec;

import cast.MainLooperHelper;

public class StoragePickerFragment
        extends LibraryFragment
        implements OptionsMenuActivity, UiHandlerHost {

    public StoragePickerFragment() {
        // Both helpers are set up in the constructor, before any lifecycle call reaches the
        // fragment.
        OptionsMenuSupport.init(this);
        UiHandlerSupport.register(this);
    }

    @Override
    public boolean handledBySuper(final i1_2<Object> items) {
        return OptionsMenuSupport.hasOverlay(this, items);
    }

    @Override
    public void onAttach(final Activity activity) {
        UiHandlerSupport.attachActivity(this, activity);
    }

    @Override
    public void onAttach(final Context context) {
        UiHandlerSupport.attachContext(this, context);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        // The menu helper's create step runs before storageLocation is assigned.
        OptionsMenuSupport.onCreateSupport(this, savedInstanceState);

        // The storage given in the arguments decides the location; without one, all storages are shown.
        final String builtinStoragePath = Environment.getExternalStorageDirectory().getPath();
        final V_2<StorageEntry> storageOption = getStorageEntry();
        // For example, an entry whose path equals the getExternalStorageDirectory path gives
        // BuiltinStorage, while an entry on another mount path gives ExternalStorage.
        if (storageOption instanceof u0_2) {
            final StorageEntry storageEntry = (StorageEntry) ((u0_2) storageOption).x();
            final String storagePath = storageEntry.getPath();
            // Two null paths count as equal. A null entry path against a non-null built-in path
            // counts as external.
            storageLocation = ((storagePath == null) ? (builtinStoragePath == null) : storagePath.equals(builtinStoragePath))
                    ? StorageLocation.BuiltinStorage
                    : StorageLocation.ExternalStorage;
        } else if (T_2.MODULE$.equals(storageOption)) {
            storageLocation = StorageLocation.All;
        } else {
            // Any other form throws MatchError, so getStorageEntry must return one of the two
            // forms matched above.
            throw new MatchError(storageOption);
        }
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        OptionsMenuSupport.onCreateOptionsMenu(this, menu, inflater);
    }

    @Override
    public i1_2<Object> menuItems() {
        // The options menu is built from the single libraryOptions resource id.
        return (i1_2) g1_2.MODULE$.a(b0_2.MODULE$.h(new int[]{IdRes.libraryOptions}));
    }

    @Override
    public void bindContext(final Context context) {
        // Callback target that reaches LibraryFragment.onAttach, which the onAttach override
        // bypasses.
        super.onAttach(context);
    }

    @Override
    public void bindActivity(final Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void superOnCreate(final Bundle savedInstanceState) {
        // Lets OptionsMenuSupport run LibraryFragment.onCreate from within its own create step,
        // which happens before storageLocation is set.
        super.onCreate(savedInstanceState);
    }

    @Override
    public void superOnCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Decodes the SectionItem from the fragment arguments with SectionBundleCodec, passing the
     * current MainLooperHelper value, then maps the result through StorageOptionMapper to the
     * item's source.
     */
    public V_2<StorageEntry> getStorageEntry() {
        final class StorageOptionMapper
                extends j_2<SectionItem, V_2<StorageEntry>>
                implements Serializable {
            @Override
            public final V_2<StorageEntry> apply_2(final SectionItem item) {
                // The source is returned as is, so its form is what the matching in onCreate sees.
                return item.getSource();
            }
        }
        return V_2.of(SectionBundleCodec.MODULE$.decode(
                getArguments(),
                i4.e_2.MODULE$.r(SectionItem.class),
                MainLooperHelper.MODULE$.current()
        )).m(new StorageOptionMapper());
    }

    @Override
    public V_2<Handler> getUiHandler() {
        return V_2.of(UiHandlerSupport.uiHandler(this));
    }
}
