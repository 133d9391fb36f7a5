/*
 * Connects FavoriteDatabase to SQLite. createOpenHelper gives RoomOpenHelper a delegate that
 * creates, drops and validates the favoritelist table, and the platform helper factory builds the
 * helper. createInvalidationTracker watches the same table. The DAO is made lazily once per
 * database, and clearAllTables empties the table off the main thread.
 */
package ma.live.ugeentv.utils;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import favorites.FavoriteDao;
import favorites.FavoriteDaoImpl;

/**
 * The implementation Room.databaseBuilder(..., FavoriteDatabase.class, ...).build() loads by name.
 * Schema version 1: one table, favoritelist. RoomOpenHelper writes the identity hash to
 * room_master_table itself; no builder adds callbacks, so none are called here.
 */
public final class FavoriteDatabase_Impl extends FavoriteDatabase {
    /**
     * volatile lets the unsynchronized fast path in favoriteDao() see a fully built DAO.
     */
    private volatile FavoriteDao favoriteDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // Delegate(1) sets schema version 1. The string below is the identity hash RoomOpenHelper
        // compares with room_master_table when it opens the file.
        SupportSQLiteOpenHelper.Callback openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                // IF NOT EXISTS makes a repeated create harmless. cid is the primary key, so two
                // rows cannot share a cid.
                db.execSQL("CREATE TABLE IF NOT EXISTS `favoritelist` (`cid` INTEGER NOT NULL, `image` TEXT, `prname` TEXT, `channelID` TEXT, PRIMARY KEY(`cid`))");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                // RoomOpenHelper calls this when it handles a version change by dropping the
                // tables.
                db.execSQL("DROP TABLE IF EXISTS `favoritelist`");
            }

            @Override
            public void onCreate(SupportSQLiteDatabase db) {
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // The open database is stored first, because the invalidation tracker set up next
                // works through it.
                mDatabase = db;
                internalInitInvalidationTracker(db);
            }

            // The table on disk must have the columns the DAO reads: cid, image, prname, channelID.
            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                HashMap<String, TableInfo.Column> columns = new HashMap<>(4);
                // The arguments are name, SQL type, not-null, primary-key position and default.
                // cid is key column 1, and the text columns are nullable and not keys.
                columns.put("cid", new TableInfo.Column("cid", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                columns.put("image", new TableInfo.Column("image", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columns.put("prname", new TableInfo.Column("prname", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columns.put("channelID", new TableInfo.Column("channelID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                TableInfo expected = new TableInfo("favoritelist", columns, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
                TableInfo found = TableInfo.read(db, "favoritelist");
                // A false result makes RoomOpenHelper fail the open with this message, which shows
                // both table descriptions.
                if (!expected.equals(found)) {
                    return new RoomOpenHelper.ValidationResult(false, "favoritelist(app.model.ChannelModel).\n Expected:\n" + expected + "\n Found:\n" + found);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "0a3323ce85f80478931caea13e61e250");
        SupportSQLiteOpenHelper.Configuration sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
                .name(config.name)
                .callback(openCallback)
                .build();
        // The factory comes from the builder's configuration, so the database file is opened by
        // whichever helper that configuration names.
        return config.sqliteOpenHelperFactory.create(sqliteConfig);
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        HashMap<String, String> shadowTablesMap = new HashMap<>(0);
        HashMap<String, Set<String>> viewTables = new HashMap<>(0);
        // Only favoritelist is tracked; there are no shadow tables or views to map.
        return new InvalidationTracker(this, shadowTablesMap, viewTables, "favoritelist");
    }

    @Override
    public void clearAllTables() {
        // Deleting is not allowed on the main thread; this throws there unless the builder allowed
        // main-thread queries.
        super.assertNotMainThread();
        SupportSQLiteDatabase db = super.getOpenHelper().getWritableDatabase();
        try {
            // The delete runs in its own transaction and ends in finally, even when execSQL
            // throws.
            super.beginTransaction();
            db.execSQL("DELETE FROM `favoritelist`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // The cursor is closed at once, since only the checkpoint's side effect is wanted.
            db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite refuses VACUUM inside a transaction, so it is skipped when an outer
            // transaction is still open.
            if (!db.inTransaction()) {
                db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public FavoriteDao favoriteDao() {
        // Fast path without locking once the DAO exists.
        if (favoriteDao != null) {
            return favoriteDao;
        }
        // The second null check under the lock keeps two threads from each building a
        // FavoriteDaoImpl.
        synchronized (this) {
            if (favoriteDao == null) {
                favoriteDao = new FavoriteDaoImpl(this);
            }
            return favoriteDao;
        }
    }
}
