/*
 * Mirrors a Firebase snapshot into TabsFragment's filtered list, which backs the horizontal tab
 * row, and refreshes categoriesAdapter. Each child becomes one CategoryModel from its name,
 * thumbnail, key and cid, kept in snapshot order, which TabsFragment requests sorted by cid.
 */
package app.browse

import app.model.CategoryModel
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener

class TabShowsListener(val fragment: TabsFragment) : ValueEventListener {
    override fun onDataChange(dataSnapshot: DataSnapshot) {
        // An empty or missing snapshot leaves the current tabs unchanged.
        if (dataSnapshot.exists()) {
            fragment.filtered.clear()
            for (cats in dataSnapshot.children) {
                val name = cats.child("name").getValue(String::class.java)
                val thumbnail = cats.child("thumbnail").getValue(String::class.java)
                val key = cats.child("key").getValue(String::class.java)
                val cid = cats.child("cid").getValue(Long::class.java)
                val category = CategoryModel(name, thumbnail, key, cid)
                fragment.filtered.add(category)
            }
            // The adapter is refreshed once after the loop. filtered is cleared first, so
            // each call replaces its earlier entries.
            fragment.categoriesAdapter.notifyDataSetChanged()


        }
    }

    /**
     * Errors are ignored, and the tabs keep their last contents.
     */
    override fun onCancelled(error: DatabaseError) {
    }
}
