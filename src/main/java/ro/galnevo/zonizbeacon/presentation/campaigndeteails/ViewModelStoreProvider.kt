/*
 * Function that returns the activity's ViewModelStore, looked up on each call.
 */
package ro.galnevo.zonizbeacon.presentation.campaigndeteails

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreProvider(private val activity: ComponentActivity): () -> ViewModelStore {
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
