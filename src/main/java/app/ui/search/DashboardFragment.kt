/*
 * A ViewModel with no state; its init only sets a string LiveData.
 */
package app.ui.search

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class DashboardFragment : ViewModel() {
    init {
        MutableLiveData<String>().apply { value = "This is dashboard Fragment" }
    }
}
