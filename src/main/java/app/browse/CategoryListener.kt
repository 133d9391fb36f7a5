/*
 * Rebuilds CategoryGridFragment's categoryList from each snapshot. It makes one
 * CategoryMoviesModel per child from its name, key and cid, then refreshes the grid adapter once.
 */
package app.browse

import app.model.CategoryMoviesModel
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener

class CategoryListener(val fragment: CategoryGridFragment) : ValueEventListener {
    override fun onDataChange(dataSnapshot: DataSnapshot) {
        if (dataSnapshot.exists()) {
            fragment.categoryList.clear()
            for (cats in dataSnapshot.children) {
                val name = cats.child("name").getValue(String::class.java)
                val key = cats.child("key").getValue(String::class.java)
                val cid = cats.child("cid").getValue(Long::class.java)
                val category = CategoryMoviesModel(name, key, cid)
                // Inserting at index 0 reverses snapshot order: children with cid 1, 2, 3 end up
                // as 3, 2, 1.
                fragment.categoryList.add(0, category)
            }
            fragment.categoryMoviesAdapter.notifyDataSetChanged()
        }
    }

    override fun onCancelled(error: DatabaseError) {}
}
