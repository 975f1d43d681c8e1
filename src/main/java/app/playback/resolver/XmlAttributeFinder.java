/*
 * Finds the first element that xmlNode.l3(elementTag) yields whose attributeName attribute equals
 * a given value. findElements filters that sequence with XmlAttributeMatcher, and at the first
 * element that passes, XmlElementThrower throws a j4.x_2 that carries a marker for this call and
 * the element wrapped in u0_2. The catch accepts only its own marker and returns what the throw
 * carried, so iteration stops at the first match. When nothing matches, T_2.MODULE$ is returned.
 */
package app.playback.resolver;

import S3.T_2;
import S3.V_2;
import S3.u0_2;

import scala.runtime.Nothing$;

import java.io.Serializable;

public class XmlAttributeFinder {

    /**
     * This is an inner class, so it reads attributeName from the enclosing finder instance.
     */
    private class XmlAttributeMatcher extends j4.j_2 implements Serializable {

        public final boolean matchesValue(v4.q_2 element) {
            String attributeValue = element.l3(attributeName).r3();
            // A null search value matches only a null attribute string.
            return value == null ? attributeValue == null : value.equals(attributeValue);
        }

        private final String value;

        @Override
        public final Object apply_2(Object v1) {
            return scala.runtime.BoxesRunTime.boxToBoolean(matchesValue((v4.q_2) v1));
        }

        public XmlAttributeMatcher(String value) {
            this.value = value;
        }
    }

    private class XmlElementThrower extends j4.j_2 implements Serializable {

        /**
         * Identity token of the findElements call that created this thrower, so a throw from
         * another search is not taken for this one.
         */
        private final Object marker;

        public final Nothing$ throwMatch(v4.q_2 elem) throws j4.x_2 {
            throw new j4.x_2(marker, new u0_2<>(elem));
        }

        @Override
        public final Object apply_2(Object v1) {
            try {
                // throwMatch always throws, so the outer throw is never reached; rethrow passes
                // the j4.x_2 on unchanged.
                throw this.throwMatch((v4.q_2) v1);
            } catch (Throwable thrown) {
                throw rethrow(thrown);
            }
        }

        private <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            throw (T) thrown;
        }

        XmlElementThrower(Object marker) {
            this.marker = marker;
        }
    }

    private final String elementTag;
    public final String attributeName;

    public V_2<v4.q_2> findElements(String value, v4.q_2 xmlNode) {
        // A new object for each call, compared by identity in the catch.
        Object marker = new Object();

        try {
            // the first matching element leaves the iteration as a throw carrying this call's marker
            xmlNode.l3(this.elementTag).withFilter(new XmlAttributeMatcher(value)).foreach(new XmlElementThrower(marker));
            // Reached only when no element passed the filter, so foreach finished without a throw.
            return (V_2<v4.q_2>) (V_2) T_2.MODULE$;
        } catch (Throwable thrown) {
            // Any other throwable, including a j4.x_2 carrying another marker, is rethrown
            // unchanged.
            if (thrown instanceof j4.x_2 && ((j4.x_2) thrown).b() == marker) {
                return (V_2<v4.q_2>) ((j4.x_2) thrown).c();
            }
            throw rethrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast is erased, so the original throwable leaves undeclared.
        throw (T) thrown;
    }

    public XmlAttributeFinder(String elementTag, String attributeName) {
        this.elementTag = elementTag;
        this.attributeName = attributeName;
    }
}
