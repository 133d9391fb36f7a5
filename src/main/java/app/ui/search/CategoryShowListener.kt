/*
 * Refills a CategoryFragment's show list from a database node each time its value changes. Each
 * child becomes a CategoryModel from its name, thumbnail, key and cid fields, with absent fields
 * as null. The show adapter then redraws. A snapshot that does not exist changes nothing, and a
 * cancelled read is ignored.
 */
package app.ui.search

import app.model.CategoryModel
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener
import ma.live.ugeentv.ui.category.CategoryFragment

class CategoryShowListener(private val fragment: CategoryFragment) : ValueEventListener {
    override fun onDataChange(dataSnapshot: DataSnapshot) {
        if (dataSnapshot.exists()) {
            fragment.filteredShow.clear()
            for (snapshot in dataSnapshot.children) {
                val name = snapshot.child("name").getValue(String::class.java)
                val thumbnail = snapshot.child("thumbnail").getValue(String::class.java)
                val category =
                    CategoryModel(name, thumbnail, snapshot.child("key").getValue(String::class.java), snapshot.child("cid").getValue(Long::class.java))
                // Children are appended in snapshot order, with no sorting, to the list cleared
                // above, so repeated changes add no duplicates.
                fragment.filteredShow.add(category)
            }
            fragment.categoriesAdapterShow.notifyDataSetChanged()
        }
    }
    override fun onCancelled(databaseError: DatabaseError) {}
}
