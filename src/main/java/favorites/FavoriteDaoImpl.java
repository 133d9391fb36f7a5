package favorites;

import android.database.Cursor;

import java.util.ArrayList;

import app.callbacks.RoomDatabase;
import app.callbacks.RoomSQLiteQuery;
import app.callbacks.SharedSQLiteStatement;
import app.model.ChannelModel;
import app.database.SupportSQLiteStatement;
import app.database.util.CursorUtil;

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
        RoomSQLiteQuery statement = RoomSQLiteQuery.a(1, "SELECT EXISTS (SELECT 1 FROM favoritelist WHERE cid=?)");
        statement.bindLong(1, cid);
        this.db.b();
        Cursor cursor = this.db.query(statement);
        try {
            // An empty cursor counts as not a favorite.
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            // Cursor and query are released even when reading throws.
            cursor.close();
            statement.release();
        }
    }

    @Override
    public final void delete(ChannelModel movie) {
        this.db.b();
        this.db.c();
        try {
            SharedSQLiteStatement sharedStatement = this.deleteAdapter;
            SupportSQLiteStatement acquire = sharedStatement.a();
            try {
                acquire.bindLong(1, movie.getCid());
                acquire.C();
            } finally {
                // The shared statement goes back to its adapter before the outer finally, even if
                // binding or execution throws.
                sharedStatement.release(acquire);
            }
            this.db.l();
        } finally {
            // Always runs, whether or not the delete threw.
            this.db.i();
        }
    }

    @Override
    public final ArrayList getAll() {
        RoomSQLiteQuery statement = RoomSQLiteQuery.a(0, "select * from favoritelist");
        this.db.b();
        Cursor query = this.db.query(statement);
        ArrayList movieModels;
        try {
            int columnIndex = CursorUtil.a(query, "cid");
            int columnIndex2 = CursorUtil.a(query, "image");
            int columnIndex3 = CursorUtil.a(query, "prname");
            int columnIndex4 = CursorUtil.a(query, "channelID");
            // Sized from the row count; an empty table yields an empty list, never null.
            movieModels = new ArrayList<>(query.getCount());
            while (query.moveToNext()) {
                ChannelModel movieModel2 = new ChannelModel();
                movieModel2.setCid(query.getInt(columnIndex));
                // Nullable text columns come back as null, not an empty string.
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
        this.db.b();
        this.db.c();
        try {
            // A constraint conflict aborts the insert; the finally still runs.
            this.insertAdapter.e(movie);
            this.db.l();
        } finally {
            this.db.i();
        }
    }
}
