/*
 * Data access contract for the favoritelist table, implemented by FavoriteDaoImpl over Room.
 */
package favorites;

import java.util.List;

import app.model.ChannelModel;

public interface FavoriteDao {
    int isFavorite(int movieId);

    void delete(ChannelModel movie);

    List<ChannelModel> getAll();

    void insert(ChannelModel movie);
}
