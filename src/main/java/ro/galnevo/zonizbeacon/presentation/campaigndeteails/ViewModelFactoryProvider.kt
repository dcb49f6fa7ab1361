/*
 * Function that returns the activity's default ViewModel factory, looked up on each call rather
 * than stored when the object is built.
 */
package ro.galnevo.zonizbeacon.presentation.campaigndeteails

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class ViewModelFactoryProvider(private val activity: ComponentActivity): () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
