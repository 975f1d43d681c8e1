/*
 * Turns an Android typed-array resource into the resource IDs its entries reference.
 * loadResourceIds opens the array, maps it through a local mapper that reads the resource ID at a
 * given index, then recycles the array before returning the mapped result.
 */
package app.resources;

import S3.b0_2;

import T3.i1_2;

import W3.o_2;
import W3.q_2;

import android.content.res.Resources;
import android.content.res.TypedArray;

import j4.F_2;
import j4.g_2;
import scala.runtime.BoxesRunTime;

import java.io.Serializable;

public class TypedArrayReader {
    private final Resources resources;

    public TypedArrayReader(Resources resources) {
        this.resources = resources;
    }

    public i1_2<Object> loadResourceIds(final int typedArrayResId) {
        final Resources resources = getResources();
        final TypedArray typedArray = resources.obtainTypedArray(typedArrayResId);

        final class ResourceIdMapper extends g_2 implements Serializable {
            private final TypedArray typedArray;

            public ResourceIdMapper(TypedArray typedArray) {
                super();
                this.typedArray = typedArray;
            }

            // Boxed entry point, delegates to the int specialization
            @Override
            public final Object apply_2(Object index) {
                return BoxesRunTime.boxToInteger(resourceIdAt(BoxesRunTime.unboxToInt(index)));
            }

            @Override
            public int apply$mcII$sp(int index) {
                // The fallback of 0 is returned for an entry that is not a resource reference, so
                // such entries yield 0 instead of throwing.
                return typedArray.getResourceId(index, 0);
            }

            public final int resourceIdAt(int index) {
                return apply$mcII$sp(index);
            }
        }

        final q_2 resultSeq = F_2.MODULE$.e(b0_2.MODULE$.e(0), typedArray.length())
                .map(new ResourceIdMapper(typedArray), o_2.MODULE$.g());
        // Recycled only after map has produced resultSeq, because the mapper reads from this same
        // TypedArray, and the array must not be touched once recycled.
        typedArray.recycle();

        return resultSeq;
    }

    public final Resources getResources() {
        return this.resources;
    }
}
