/*
 * Passes an owner to f_6 on the pages of the owner's own page buffer.
 */
package app.pagecache;

/**
 * 入口注册集合元素.
 */
public abstract class EntryRegistrar {

    /**
     * 将条目添加到注册表中.
     *
     * @param owner 要添加到其外部缓冲区中的条目
     */
    public static void register(final PageBuffer.Owner owner) {
        final PageBuffer buffer = owner.pageBuffer();
        buffer.pages().f_6(owner);
    }
}
