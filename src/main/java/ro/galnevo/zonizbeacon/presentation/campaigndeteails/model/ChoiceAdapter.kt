/*
 * Shows a list of label-and-icon choices in a RecyclerView and reports the tapped row's position
 * to a ChoiceListener. Each bound item stores its position as a view tag and shares one click
 * listener. A tap first detaches that listener from the tapped view. After a 100 ms delay posted
 * on a Handler, the position is read back from the tag and passed to the listener.
 */
package ro.galnevo.zonizbeacon.presentation.campaigndeteails.model

import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.ChoiceItemDialogBinding
import ro.galnevo.discover.albaiulia.R
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat

/**
 * Each pair holds the text shown on the item and a drawable resource id used as its icon.
 */
class ChoiceAdapter(private val items: List<Pair<String, Int>>, private val choiceCallback: ChoiceListener): RecyclerView.Adapter<ChoiceAdapter.ChoiceViewHolder>() {

    class ChoiceViewHolder(viewBinding: ChoiceItemDialogBinding): RecyclerView.ViewHolder(viewBinding.root) {
        val binding: ChoiceItemDialogBinding = viewBinding
    }

    private val clickListener = View.OnClickListener { view -> onItemClicked(view) }

    private fun onItemClicked(view: View) {

        // Detach the listener so further taps on this item are ignored
        view.setOnClickListener(null)

        Handler().postDelayed({
            dispatchChoice(view)
        }, 100)

    }

    private fun dispatchChoice(view: View) {
        val position = view.getTag(R.id.TAG_POSITION) as Int
        choiceCallback.onChoiceSelected(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChoiceViewHolder {
        return ChoiceViewHolder(ChoiceItemDialogBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: ChoiceViewHolder, position: Int) {
        holder.binding.itemChoice.apply {
            // dispatchChoice reads this tag back, and rebinding a recycled view overwrites it with
            // the new position and reattaches the shared listener.
            setTag(R.id.TAG_POSITION, position)
            text = items[position].first
            icon = ResourcesCompat.getDrawable(context.resources, items[position].second, null)
            iconTint = ContextCompat.getColorStateList(context, R.color.colorAccent)
            setOnClickListener(clickListener)
        }
    }

    override fun getItemCount() = items.size

}
