/*
 * Hands out compiled SQLite statements for the SQL that key() returns, reusing one cached
 * statement while no one else holds it. acquire() tries to claim the isLoading flag. The caller
 * that wins gets the shared statement, compiled on first need, and any concurrent caller gets a
 * freshly compiled one. release() must get the returned statement back so that the flag is cleared
 * for the next caller.
 */
package app.loader;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class LazyValue {
    public final RoomDatabase provider;
    public final AtomicBoolean isLoading = new AtomicBoolean(false);
    public volatile SupportSQLiteStatement cachedValue;

    public LazyValue(RoomDatabase provider) {
        this.provider = provider;
    }

    public SupportSQLiteStatement acquire() {
        this.prepare();
        return this.resolve(this.isLoading.compareAndSet(false, true));
    }

    public void prepare() {
        // Room's check rejects a call made on the main thread before any statement is compiled.
        this.provider.assertNotMainThread();
    }

    public final SupportSQLiteStatement load() {
        String key = this.key();
        return this.provider.compileStatement(key);
    }

    public abstract String key();

    // Only the caller that took the flag shares the cached instance; others get a fresh one.
    public final SupportSQLiteStatement resolve(boolean useShared) {
        SupportSQLiteStatement value;
        if (useShared) {
            if (this.cachedValue == null) {
                this.cachedValue = this.load();
            }

            value = this.cachedValue;
        } else {
            value = this.load();
        }

        return value;
    }

    public void release(SupportSQLiteStatement value) {
        // Only the shared statement clears the flag, since fresh statements take no part in it.
        if (value == this.cachedValue) {
            this.isLoading.set(false);
        }

    }
}
