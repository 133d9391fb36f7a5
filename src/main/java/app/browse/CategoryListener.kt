package app.browse

import app.model.CategoryMoviesModel
import g9.b_2
import g9.c_2
import g9.q_2
import t9.i_2
import t9.m_2

class CategoryListener(val fragment: CategoryGridFragment) : q_2 {
    override fun a(dataSnapshot: b_2) {
        if (dataSnapshot.b()) {
            val children = dataSnapshot.c()
            while (children.a.hasNext()) {
                val entry = children.a.next() as m_2
                val cats = b_2(children.b.b.h(entry.a.a), i_2.b(entry.b))
                val name = cats.a("name").d(String::class.java)
                val key = cats.a("key").d(String::class.java)
                val cid = cats.a("cid").d(Long::class.java)
                val category = CategoryMoviesModel(name, key, cid)
                // Each entry is inserted at index 0, so categoryList ends up in the reverse of the
                // iteration order.
                fragment.categoryList.add(0, category)
            }
            // The adapter is refreshed once, after every entry has been added.
            fragment.categoryMoviesAdapter.c()
        }
    }

    override fun b(error: c_2) {}
}
