/*
 * Mirrors a Firebase Realtime Database snapshot into TabsFragment's filteredShow list and
 * refreshes categoriesAdapterShow. Each child becomes one CategoryModel from its name, thumbnail,
 * key and cid fields, in snapshot order; a field the child lacks becomes null.
 */
package app.browse

import app.model.CategoryModel
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener

class AllShowsListener(val fragment: TabsFragment) : ValueEventListener {
    override fun onDataChange(dataSnapshot: DataSnapshot) {
        // A missing or empty snapshot skips the clear, so the list keeps its previous entries.
        if (dataSnapshot.exists()) {
            fragment.filteredShow.clear()
            for (cats in dataSnapshot.children) {
                val name = cats.child("name").getValue(String::class.java)
                val thumbnail = cats.child("thumbnail").getValue(String::class.java)
                val key = cats.child("key").getValue(String::class.java)
                val cid = cats.child("cid").getValue(Long::class.java)
                val category = CategoryModel(name, thumbnail, key, cid)
                fragment.filteredShow.add(category)
            }
            // The adapter is refreshed once after the loop. filteredShow is cleared first, so
            // each call replaces its earlier entries.
            fragment.categoriesAdapterShow.notifyDataSetChanged()


        }
    }

    /**
     * Errors are ignored, and the list keeps its last contents.
     */
    override fun onCancelled(error: DatabaseError) {
    }
}
