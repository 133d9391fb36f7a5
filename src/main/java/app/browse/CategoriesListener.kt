/*
 * Refills the fragment's category list from each Firebase snapshot and then refreshes the
 * fragment's adapter.
 */
package app.browse

import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener
import app.model.CategoryMoviesModel

class CategoriesListener(@JvmField val fragment: CategoriesFragment) : ValueEventListener {

   public override fun onDataChange(dataSnapshot: DataSnapshot) {
      // A snapshot that doesn't exist leaves the earlier list on screen unchanged.
      if (dataSnapshot.exists()) {
         fragment.categoryList.clear()
         for (snapshot in dataSnapshot.children) {
            val category = snapshot.child("name").getValue(String::class.java)
            val key = snapshot.child("key").getValue(String::class.java)
            val position = snapshot.child("cid").getValue(Long::class.java)
            val categorySeriesModel = CategoryMoviesModel(category, key, position)
            // Inserting at index 0 reverses the query's ascending cid order, so children with cid
            // 1, 2 and 3 end up listed as 3, 2, 1.
            fragment.categoryList.add(0, categorySeriesModel)
         }
         // The list is cleared above, so each update replaces the earlier entries.
         fragment.categoryMoviesAdapter.notifyDataSetChanged()
      }
   }

   override fun onCancelled(error: DatabaseError) {}
}
