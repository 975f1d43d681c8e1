/*
 * Deletes a cache directory tree depth first, removing each directory's children through recursive
 * calls before the directory itself. A child that fails to delete stops the walk: a w_2 is thrown
 * carrying this call's key and false. The x_2 catch returns the carried value when b() is that
 * key. All other throwables are rethrown unchanged through a generic cast helper.
 */
package app.pagecache;

import S3.b0_2;

import android.content.Context;

import j4.F_2;
import j4.h_2;
import scala.runtime.BoxedUnit;
import scala.runtime.BoxesRunTime;
import j4.w_2;
import j4.x_2;

import java.io.File;
import java.io.Serializable;

public class CacheCleaner {

    /**
     * 清除缓存的入口函数
     *
     * @param context 用于获取缓存目录的上下文
     */
    public void clearCache(Context context) {
        try {
            // The cache directory itself is deleted as well as its contents. The boolean result is
            // ignored, and any exception is printed and swallowed.
            deleteRecursively(context.getCacheDir());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 递归删除文件或目录
     *
     * @param file 文件或目录
     *
     * @return true表示成功
     */
    public boolean deleteRecursively(File file) {
        try {
            // 子项删除失败时用于提前返回的标记
            Object returnKey = new Object();
            try {
                // 让编译器允许下方捕获 x_2
                if (false) {
                    throw (x_2) null;
                }
                // An empty directory has zero names, so the loop does nothing and only
                // file.delete() runs. A path that is null or that is neither a directory nor a
                // file returns false.
                if (file != null && file.isDirectory()) {
                    String[] names = file.list();
                    final class ChildDeleter extends h_2 implements Serializable {
                        private final File dir;
                        private final String[] childNames;
                        private final Object key;

                        public ChildDeleter(File dir, String[] childNames, Object key) {
                            this.dir = dir;
                            this.childNames = childNames;
                            this.key = key;
                        }

                        @Override
                        public final Object apply_2(Object index) {
                            deleteAt(BoxesRunTime.unboxToInt(index));
                            return BoxedUnit.UNIT;
                        }

                        @Override
                        public void apply$mcVI$sp(int i) {
                            try {
                                // A child's false result must abort the whole walk, so it is
                                // signalled by an exception rather than a return.
                                if (!CacheCleaner.this.deleteRecursively(new File(dir, childNames[i]))) {
                                    throw new w_2(key, false);
                                }
                            } catch (Throwable undeclared) {
                                throw rethrow(undeclared);
                            }
                        }

                        public final void deleteAt(int i) {
                            apply$mcVI$sp(i);
                        }

                        private <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
                            throw (T) thrown;
                        }
                    }
                    // Runs ChildDeleter for indices from 0 up to names.length. The throw from a
                    // failed child ends the walk before this directory's delete() is reached.
                    F_2.MODULE$.e(b0_2.MODULE$.e(0), names.length).t3(new ChildDeleter(file, names, returnKey));
                    return file.delete();
                }
                if (file != null && file.isFile()) {
                    return file.delete();
                }
                return false;
            } catch (x_2 earlyReturn) {
                // A fresh key per call makes this catch handle only the signal raised for this
                // call. A signal carrying any other key propagates.
                if (earlyReturn.b() != returnKey) {
                    throw earlyReturn;
                }
                return earlyReturn.d();
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * The unchecked generic cast lets a checked Throwable pass through without a throws clause.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
