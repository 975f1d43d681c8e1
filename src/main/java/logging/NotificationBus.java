package logging;

import android.util.Log;

/**
 * Tagged logger over android.util.Log. Each owner gets one: the tag is the name it is given, or
 * the owner's class name. The log methods return what android.util.Log returns.
 */
public final class NotificationBus {
    private final String tag;

    private NotificationBus(String tag) {
        this.tag = tag;
    }

    public int log(String message) {
        return Log.i(this.tag, message);
    }

    public int debug(String message) {
        return Log.d(this.tag, message);
    }

    public int warn(String message) {
        return Log.w(this.tag, message);
    }

    /** A logger tagged with the owner's class name. */
    public static NotificationBus of(Object owner) {
        Class<?> c = owner.getClass();
        String name = c.getSimpleName();
        return new NotificationBus(name.isEmpty() ? c.getName() : name);
    }

    /** A logger of the owner under the given tag. */
    public static NotificationBus of(String tag, Object owner) {
        return new NotificationBus(tag);
    }

    public static NotificationBus create(Object owner) {
        return of(owner);
    }

    public static NotificationBus create(String tag, Object owner) {
        return of(tag, owner);
    }

    public static NotificationBus forOwner(Object owner) {
        return of(owner);
    }

    public static NotificationBus attach(Object owner) {
        return of(owner);
    }

    public static NotificationBus forService(Object owner) {
        return of(owner);
    }

    public static NotificationBus forContext(Object owner) {
        return of(owner);
    }

    public static NotificationBus forHost(Object owner) {
        return of(owner);
    }

    public static NotificationBus forTag(String tag, Object owner) {
        return of(tag, owner);
    }

    public static NotificationBus tagged(String tag, Object owner) {
        return of(tag, owner);
    }

    public static NotificationBus named(String tag, Object owner) {
        return of(tag, owner);
    }

    public static NotificationBus withTag(String tag, Object owner) {
        return of(tag, owner);
    }

    public static NotificationBus register(String tag, Object owner) {
        return of(tag, owner);
    }

    public static NotificationBus report(String tag, Object owner) {
        return of(tag, owner);
    }
}
