package app.browse

import app.category.Category
import g9.b_2
import g9.c_2
import g9.q_2
import t9.i_2
import t9.m_2

class TabShowsListener(val fragment: TabsFragment) : q_2 {
    override fun a(dataSnapshot: b_2) {
        if (dataSnapshot.b()) {
            val children = dataSnapshot.c()
            while (children.a.hasNext()) {
                val entry = children.a.next() as m_2
                val cats = b_2(children.b.b.h(entry.a.a), i_2.b(entry.b))
                val name = cats.a("name").d(String::class.java)
                val thumbnail = cats.a("thumbnail").d(String::class.java)
                val key = cats.a("key").d(String::class.java)
                val cid = cats.a("cid").d(Long::class.java)
                val category = Category(name, thumbnail, key, cid)
                // Entries are appended in iteration order to the list that categoriesAdapter was
                // built on.
                fragment.filtered.add(category)
            }
            // The adapter is refreshed once after the loop. filtered is never cleared here, so
            // each call adds to its existing entries.
            fragment.categoriesAdapter.c()


        }
    }

    override fun b(error: c_2) {
    }
}
