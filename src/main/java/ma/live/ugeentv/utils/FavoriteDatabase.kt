/*
 * Room database type with one DAO, FavoriteDao, reached through favoriteDao().
 */
package ma.live.ugeentv.utils

import androidx.room.RoomDatabase
import favorites.FavoriteDao

/**
 * Favourite channels, table `favoritelist`. Room.databaseBuilder loads FavoriteDatabase_Impl from
 * this package.
 */
abstract class FavoriteDatabase : RoomDatabase() {
    abstract fun favoriteDao(): FavoriteDao
}
