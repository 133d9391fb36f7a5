/*
 * Room-backed FavoriteDao for the favoritelist table. Reads build a RoomSQLiteQuery inline and
 * release it after their cursor closes, while insert and delete run through the two adapter fields
 * inside a transaction. Every method calls assertNotMainThread first, so a main-thread caller
 * fails unless the database allows main-thread queries.
 */
package favorites;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import app.model.ChannelModel;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.util.CursorUtil;

public final class FavoriteDaoImpl implements FavoriteDao {
    public final RoomDatabase db;
    public final FavoriteDeleteAdapter deleteAdapter;
    public final FavoriteInsertAdapter insertAdapter;

    public FavoriteDaoImpl(RoomDatabase database) {
        this.db = database;
        this.insertAdapter = new FavoriteInsertAdapter(database);
        this.deleteAdapter = new FavoriteDeleteAdapter(database);
    }

    // Returns 1 when a favorite with this cid exists, otherwise 0.
    @Override
    public final int isFavorite(int cid) {
        // SELECT EXISTS yields one row holding 0 or 1, so the 0 fallback below covers only an
        // empty cursor.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT EXISTS (SELECT 1 FROM favoritelist WHERE cid=?)", 1);
        statement.bindLong(1, cid);
        this.db.assertNotMainThread();
        Cursor cursor = this.db.query(statement);
        try {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
            statement.release();
        }
    }

    @Override
    public final void delete(ChannelModel movie) {
        this.db.assertNotMainThread();
        this.db.beginTransaction();
        try {
            // The shared statement is bound and run directly, and release hands it back for reuse
            // even if the update throws.
            SharedSQLiteStatement sharedStatement = this.deleteAdapter;
            SupportSQLiteStatement acquire = sharedStatement.acquire();
            try {
                // Rows match on cid alone; the other fields of movie play no part.
                acquire.bindLong(1, movie.getCid());
                acquire.executeUpdateDelete();
            } finally {
                sharedStatement.release(acquire);
            }
            // Skipping this, as a throw would, makes endTransaction roll the delete back.
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
    }

    @Override
    public final List<ChannelModel> getAll() {
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("select * from favoritelist", 0);
        this.db.assertNotMainThread();
        Cursor query = this.db.query(statement);
        ArrayList<ChannelModel> movieModels;
        try {
            // Columns are looked up by name once; a missing column throws before any row is read.
            int columnIndex = CursorUtil.getColumnIndexOrThrow(query, "cid");
            int columnIndex2 = CursorUtil.getColumnIndexOrThrow(query, "image");
            int columnIndex3 = CursorUtil.getColumnIndexOrThrow(query, "prname");
            int columnIndex4 = CursorUtil.getColumnIndexOrThrow(query, "channelID");
            // Presized to the row count; an empty table returns an empty list, not null.
            movieModels = new ArrayList<>(query.getCount());
            while (query.moveToNext()) {
                ChannelModel movieModel2 = new ChannelModel();
                movieModel2.setCid(query.getInt(columnIndex));
                // Text columns keep SQL NULL as null rather than an empty string.
                movieModel2.setLogo(query.isNull(columnIndex2) ? null : query.getString(columnIndex2));
                movieModel2.setName(query.isNull(columnIndex3) ? null : query.getString(columnIndex3));
                movieModel2.setChannelID(query.isNull(columnIndex4) ? null : query.getString(columnIndex4));
                movieModels.add(movieModel2);
            }
        } finally {
            query.close();
            statement.release();
        }
        return movieModels;
    }

    @Override
    public final void insert(ChannelModel movie) {
        this.db.assertNotMainThread();
        this.db.beginTransaction();
        try {
            // INSERT OR ABORT makes a constraint conflict throw here, and endTransaction then
            // rolls back since the transaction was never marked successful.
            this.insertAdapter.insert(movie);
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
    }
}
