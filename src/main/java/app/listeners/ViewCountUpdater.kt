/*
 * Adds one to a title's stored view count, as the completion handler of a get() on that title's
 * node. It reads "vue" as text, parses it and writes back the next number as text.
 */
package app.listeners

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseReference

/**
 * Counts one view of a movie or series: once the get() of its node has succeeded, its "vue" (a
 * number kept as text, the field the popular rows sort by) is written back one higher. A missing
 * or non-numeric "vue" counts as 0.
 */
class ViewCountUpdater(private val ref: DatabaseReference) : OnCompleteListener<DataSnapshot> {
    override fun onComplete(task: Task<DataSnapshot>) {
        // A failed get writes nothing, so no count is made from an unknown base.
        if (!task.isSuccessful) return
        val vue = task.result.child("vue").getValue(String::class.java)
        // For example, "41" becomes "42", and both null and "abc" become "1".
        ref.child("vue").setValue(((vue?.toLongOrNull() ?: 0L) + 1).toString())
    }
}
