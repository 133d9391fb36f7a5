/*
 * Fills a CategoryFragment's filtered list from a database node on each value change, builds each
 * CategoryModel from its name, thumbnail, key and cid, and keeps the list ordered by cid before
 * the category adapter redraws. A snapshot that does not exist leaves the list as it was.
 */
package app.ui.search

import app.model.CategoryModel
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener
import java.util.Comparator
import ma.live.ugeentv.ui.category.CategoryFragment

class CategoryDataListener(private val fragment: CategoryFragment) : ValueEventListener {
    override fun onDataChange(dataSnapshot: DataSnapshot) {
        if (dataSnapshot.exists()) {
            fragment.filtered.clear()
            for (snapshot in dataSnapshot.children) {
                val name = snapshot.child("name").getValue(String::class.java)
                val thumbnail = snapshot.child("thumbnail").getValue(String::class.java)
                val category = CategoryModel(
                    name,
                    thumbnail,
                    snapshot.child("key").getValue(String::class.java),
                    snapshot.child("cid").getValue(Long::class.java)
                )
                fragment.filtered.add(category)
                // The list is sorted again after each add once it holds two items, so it is
                // ordered by cid at every step. Cids 3, 1, 2 give [3], then [1,3], then [1,2,3].
                if (fragment.filtered.size > 1)
                    fragment.filtered.sortWith(CategoryCidComparator())
            }
            fragment.categoriesAdapter.notifyDataSetChanged()
        }
    }

    private class CategoryCidComparator : Comparator<CategoryModel> {
        override fun compare(o1: CategoryModel, o2: CategoryModel): Int {
            // compareValues puts a null cid before any number, so categories without a cid come
            // first.
            return compareValues(o1.cid, o2.cid)
        }
    }

    override fun onCancelled(databaseError: DatabaseError) {}
}
