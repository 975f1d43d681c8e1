/*
 * Base for a named action that registers itself with EntryRegistrar and reports
 * ActionRegistry.MODULE$ as its page buffer. Unless overridden, it has the Default command and a
 * single DefaultOption category, and execute returns false.
 */
package app.deeplink;

import android.content.Context;
import android.os.Bundle;

import app.pagecache.PageBuffer;
import app.pagecache.EntryRegistrar;

import T3.g1_2;
import T3.i1_2;

public class ActionEntry
        implements PageBuffer.Owner {

    private final String name;

    public ActionEntry(final String name) {
        this.name = name;
        // Registration runs inside the base constructor, so a subclass instance is registered
        // before its own constructor body runs.
        EntryRegistrar.register(this);
    }

    @Override
    public PageBuffer pageBuffer() {
        return ActionRegistry.MODULE$;
    }

    public String name() { return name; }

    public Command cmd() { return Command.Default; }

    public i1_2<Category> categories() {
        return (i1_2) g1_2.MODULE$.a(S3.b0_2.MODULE$.j(new DefaultOption[]{DefaultOption.MODULE$}));
    }

    public boolean execute(final Context context, final String data, final Bundle extras) {
        return false;
    }

    public Bundle execute$default$3() {
        return null;
    }
}
