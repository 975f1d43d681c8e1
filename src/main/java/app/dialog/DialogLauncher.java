package app.dialog;

import scala.Tuple4;
import S3.H0_2;
import S3.V_2;
import S3.b0_2;
import T3.Q2_2;
import T3.e0_2;
import T3.g1_2;
import T3.h2_2;
import T3.i1_2;
import W3.L_2;
import app.bundle.codec.BasicCodecs;
import app.bundle.codec.BundleCodecs;
import app.bundle.codec.BundleConverter;
import app.storage.DirProp;
import app.storage.StorageEntry;
import app.util.Tapping;
import h4.w_2;
import j4.j_2;
import scala.runtime.BoxedUnit;
import scala.runtime.BoxesRunTime;

import android.app.DialogFragment;
import android.os.Bundle;

import java.io.File;

/**
 * Builds {@link PacketDialog} instances and reads their packet arguments back from a bundle.
 */
public final class DialogLauncher {

    /**
     * Set by the constructor while the static block runs, so it is non-null once the class has
     * been initialized.
     */
    public static DialogLauncher INSTANCE = null;

    static {
        new DialogLauncher();
    }

    private final app.bundle.codec.BundleConverter<PacketDialog.Packet> cache;

    private DialogLauncher() {
        DialogLauncher.INSTANCE = this;

        BundleCodecs bundleCodecs = BundleCodecs.MODULE$;
        PacketDialog.PacketFactory packetFactory = PacketDialog.PacketFactory.MODULE$;
        scala.collection.Iterable<String> keys = bundleCodecs.quadKeys();
        BasicCodecs.IntCodec intCodec = BasicCodecs.IntCodec.MODULE$;
        // The four codecs must follow the Packet constructor's argument order: id, seedLabel,
        // paths, then indices. Reordering them would break reading a bundle back into a packet.
        this.cache = bundleCodecs.quadCodec(packetFactory, new j_2<PacketDialog.Packet, scala.Option<scala.Tuple4<Object, Object, String[], int[]>>>() {
            @Override
            public final scala.Option<scala.Tuple4<Object, Object, String[], int[]>> apply_2(PacketDialog.Packet value) {
                return (scala.Option) packetFactory.unapply(value);
            }
        }, keys, intCodec, intCodec, BasicCodecs.StringArrayCodec.MODULE$, BasicCodecs.IntArrayCodec.MODULE$);
    }

    /**
     * Builds a PacketDialog whose bundled arguments are this entry's file paths and the disabled
     * indices. Every path's directory is created first.
     */
    public DialogFragment createDialog(StorageEntry entry, int id, int seedLabel, i1_2<Object> disabledIndices) {
        // Files are ordered by their isCreate flag, reversed, and that order is kept in the path
        // array.
        h2_2 sortedValues = (h2_2) entry.getFiles().sorted(
                H0_2.MODULE$.d().a(new j_2() {
                            public final boolean isCreate(DirProp f) { return f.isCreate(); }

                            @Override
                            public final Object apply_2(Object obj) { return BoxesRunTime.boxToBoolean(isCreate((DirProp) obj)); }
                        }, w_2.a_2.MODULE$).reverse()
        );

        Q2_2 pathsSeq = (Q2_2) sortedValues.map(new j_2<DirProp, String>() {
            @Override
            public final String apply_2(DirProp item) {
                return item.getPath();
            }
        }, g1_2.MODULE$.g());

        i4.e_2 jvm = i4.e_2.MODULE$;
        String[] pathArray = (String[]) pathsSeq.toArray(jvm.r(String.class));

        // Creates each directory before the dialog exists, so the dialog can rely on the paths
        // being present.
        b0_2.MODULE$.K(pathArray).foreach(new j_2() {
            @Override
            public final Object apply_2(Object obj) {
                DialogLauncher.this.ensureDirectory((String) obj);
                return BoxedUnit.UNIT;
            }
        });

        i1_2<Object> intSeq = disabledIndices;
        int[] intArray = (int[]) intSeq.toArray(jvm.h());

        PacketDialog.Packet arguments = new PacketDialog.Packet(id, seedLabel, pathArray, intArray);
        final Bundle bundle = getCache().toBundle(arguments);

        // The arguments are attached before the fragment is returned, so it can read them again
        // when Android recreates it.
        return Tapping.MODULE$.tap(new PacketDialog(), new j_2() {
            @Override
            public final Object apply_2(Object dialog) {
                bindArguments((PacketDialog) dialog);
                return BoxedUnit.UNIT;
            }

            public final void bindArguments(PacketDialog dialog) {
                dialog.setArguments(bundle);
            }
        });
    }

    /**
     * Decodes a packet written by createDialog.
     */
    public PacketDialog.Packet readArguments(Bundle arguments) {
        return getCache().compose(arguments).getOrElse(new scala.runtime.AbstractFunction0<PacketDialog.Packet>() {
            @Override
            public final PacketDialog.Packet apply() {
                // Fallback packet: both ints are 0 and both arrays are empty.
                S3.a_2 emptyArrays = S3.a_2.MODULE$;
                L_2 arrayFactory = L_2.MODULE$;
                i4.e_2 jvm = i4.e_2.MODULE$;
                return new PacketDialog.Packet(0, 0,
                        (String[]) emptyArrays.a(arrayFactory, jvm.r(String.class)),
                        (int[]) emptyArrays.a(arrayFactory, jvm.h()));
            }
        });
    }

    public BundleConverter<PacketDialog.Packet> getCache() {
        return cache;
    }

    /**
     * Missing parent directories are created too. An existing path, whether file or directory, is
     * left as it is.
     */
    public void ensureDirectory(String path) {
        File folder = new File(path);
        if (!folder.exists()) {
            folder.mkdirs();
        }
    }
}
