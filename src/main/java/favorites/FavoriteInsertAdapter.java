/*
 * Room insertion adapter used by FavoriteDaoImpl.insert: createQuery supplies the four-column
 * INSERT OR ABORT, and bind fills its placeholders from a ChannelModel in column order.
 */
package favorites;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;
import app.model.ChannelModel;

public final class FavoriteInsertAdapter extends EntityInsertionAdapter<ChannelModel> {
    public FavoriteInsertAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, ChannelModel entity) {
        // Indexes follow the column list cid, image, prname, channelID; logo maps to image and
        // name to prname, matching what getAll reads back.
        statement.bindLong(1, entity.getCid());
        String logo = entity.getLogo();
        // Null text must go through bindNull, since bindString does not take null.
        if (logo == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, logo);
        }
        String name = entity.getName();
        if (name == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, name);
        }
        String channelID = entity.getChannelID();
        if (channelID == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, channelID);
        }
    }

    @Override
    public final String createQuery() {
        // OR ABORT fails the statement on a conflicting row instead of replacing it.
        return "INSERT OR ABORT INTO `favoritelist` (`cid`,`image`,`prname`,`channelID`) VALUES (?,?,?,?)";
    }
}
