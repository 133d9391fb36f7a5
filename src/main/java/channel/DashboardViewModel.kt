/*
 * A ViewModel whose init only sets a value on a local MutableLiveData.
 */
package channel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class DashboardViewModel : ViewModel() {
    init {
        MutableLiveData<String>().value = "This is dashboard Fragment"
    }
}
