package favorites;

import app.callbacks.EntityDeletionOrUpdateAdapter;
import app.callbacks.RoomDatabase;
import app.model.ChannelModel;

public final class FavoriteDeleteAdapter extends EntityDeletionOrUpdateAdapter<ChannelModel> {
    public FavoriteDeleteAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String b() {
        // Matches by cid only; a cid with no row deletes nothing.
        return "DELETE FROM `favoritelist` WHERE `cid` = ?";
    }
}
