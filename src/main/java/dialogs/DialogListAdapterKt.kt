package dialogs

import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog

/**
 * Attach an adapter to this dialog.
 *
 * @param adapter The adapter to set to the list.
 * @param layoutManager The layout manager to set to the list.
 * @see [getListAdapter]
 */
fun MaterialDialog.customListAdapter(
    adapter: RecyclerView.Adapter<*>,
    layoutManager: RecyclerView.LayoutManager? = null
): MaterialDialog {
    // Returns the same dialog so that calls can be chained.
    this.view.contentLayout.addRecyclerView(this, adapter, layoutManager)
    return this
}

/**
 * Retrieves the adapter attached to this dialog, if any.
 *
 * @see [customListAdapter]
 */
fun MaterialDialog.getListAdapter(): RecyclerView.Adapter<*>? {
    // Null when no recycler view was added, or when it has no adapter.
    return this.view.contentLayout
        .recyclerView
        ?.adapter
}
