/*
 * Orders CategoryModel items by ascending cid, with a null cid sorting first.
 */
package app.ui.search

import app.model.CategoryModel
import java.util.Comparator

internal class CidComparator<T> : Comparator<T> {
    public override fun compare(o1: T, o2: T): Int =
        compareValues((o1 as CategoryModel).cid, (o2 as CategoryModel).cid)
}
