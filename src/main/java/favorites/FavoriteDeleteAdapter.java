/*
 * Room deletion adapter that removes a favoritelist row by cid; FavoriteDaoImpl.delete acquires
 * its statement and binds cid itself.
 */
package favorites;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;
import app.model.ChannelModel;

public final class FavoriteDeleteAdapter extends EntityDeletionOrUpdateAdapter<ChannelModel> {
    public FavoriteDeleteAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM `favoritelist` WHERE `cid` = ?";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, ChannelModel entity) {
        // Only cid is bound, filling the single placeholder in the WHERE clause.
        statement.bindLong(1, entity.getCid());
    }
}
