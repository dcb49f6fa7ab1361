/*
 * Epoxy model for one settings row: bind fills the row from a menu entry, tints its icon, and
 * subscribes to the row's button so a click pushes a SettingsPriority event carrying the menu id
 * into the shared uiEvents subject. The holder passed to bind is kept until unbind, which also
 * clears the click subscription. highlight and unhighlight restyle the row during a drag through
 * that kept holder. The holder class looks up its views once from the generated binding.
 */
package ro.galnevo.zonizbeacon.presentation.settings

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.DrawableCompat
import app.prefs.Menu2
import app.viewstate.UiEvent as UIEvent
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.jakewharton.rxbinding4.view.clicks
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.plusAssign
import io.reactivex.rxjava3.subjects.PublishSubject
import ro.galnevo.discover.albaiulia.R
import app.binding.ProfileHeaderBinding
import java.util.concurrent.TimeUnit

@EpoxyModelClass(layout = R.layout.profile_header)
abstract class SettingsItem : EpoxyModelWithHolder<SettingsItem.SettingsItemHolder>() {

    /**
     * Set by the controller for every row; all rows of one controller share this subject.
     */
    @EpoxyAttribute
    @set:JvmName("setUiEventsValue") lateinit var uiEvents: PublishSubject<UIEvent>

    @EpoxyAttribute
    @set:JvmName("setMenuValue") lateinit var menu: Menu2

    /**
     * Holds the click subscription made in bind until unbind disposes it.
     */
    private val disposables = CompositeDisposable()

    /**
     * Holder last passed to bind, reset to null in unbind; highlight and unhighlight do nothing
     * while it is null.
     */
    private var boundHolder: SettingsItemHolder? = null

    /**
     * The emitted id is the same menu id the fragment matches against to choose which screen to
     * open.
     */
    private fun onProfileClicked(it: Unit) {
        uiEvents.onNext(UIEvent.SettingsUiEvent(UIEvent.SettingsAction.SettingsPriority(menu.id)))
    }

    override fun bind(holder: SettingsItemHolder) {
        super.bind(holder)
        holder.title.setText(menu.title)
        holder.subTitle.setText(menu.subTitle)
        holder.cardView.clipToOutline = false
        // getDrawable can return null; then no tint is applied and the image is cleared by
        // setImageDrawable.
        val drawable =
            ResourcesCompat.getDrawable(holder.image.resources, menu.icon, null)
        drawable?.let {
            // The tint is a color state list, so the icon color follows the view's state rather
            // than one fixed color.
            DrawableCompat.setTintList(
                drawable, ContextCompat.getColorStateList(
                    holder.image.context,
                    R.color.settings_icon_selector
                )
            )
        }
        holder.image.setImageDrawable(drawable)
        // Each bind adds one subscription; unbind clears it, so a recycled holder stops sending
        // events for this model.
        disposables += holder.buttonProfile.clicks()
            .throttleFirst(500L, TimeUnit.MILLISECONDS)
            .doOnNext(::onProfileClicked)
            .subscribe()

        boundHolder = holder
    }

    fun highlight(itemView: View) {
        // Does nothing unless the model is bound. Scale 1.05 and translationZ 10 lift the dragged
        // row above its neighbours.
        val holder = boundHolder ?: return
        val context = itemView.context ?: return
        itemView.animate()?.scaleX(1.05f)?.scaleY(1.05f)
        itemView.translationZ = 10f
        itemView.setBackgroundColor(
            ContextCompat.getColor(
                context,
                R.color.default_background_color
            )
        )
        holder.title.setTextColor(
            ContextCompat.getColor(
                context,
                R.color.settings_title_selected
            )
        )
        holder.subTitle.setTextColor(
            ContextCompat.getColor(
                context,
                R.color.settings_subtitle_selected
            )
        )
        holder.image.setImageTintList(ContextCompat.getColorStateList(context, R.color.white))
        holder.cardView.setCardBackgroundColor(
            ContextCompat.getColor(
                context,
                R.color.settings_icon_background_selected
            )
        )
        // The elevation comes from the keyline_8dp dimension, which getDimension returns already
        // converted to pixels.
        holder.cardView.cardElevation =
            holder.binding.root.resources.getDimension(R.dimen.keyline_8dp)
    }

    /**
     * Reverses highlight: scale 1, no z offset, transparent background and unselected colors. It
     * also does nothing while the model is unbound.
     */
    fun unhighlight(itemView: View) {
        val holder = boundHolder ?: return
        val context = itemView.context ?: return
        itemView.animate()?.scaleX(1f)?.scaleY(1f)
        itemView.translationZ = 0f
        itemView.setBackgroundColor(
            ContextCompat.getColor(
                context,
                android.R.color.transparent
            )
        )
        holder.title.setTextColor(
            ContextCompat.getColor(
                context,
                R.color.settings_title_unselected
            )
        )
        holder.subTitle.setTextColor(
            ContextCompat.getColor(
                context,
                R.color.settings_subtitle_unselected
            )
        )
        holder.image.setImageTintList(
            ContextCompat.getColorStateList(
                context,
                R.color.settings_title_unselected
            )
        )
        holder.cardView.setCardBackgroundColor(ContextCompat.getColor(context, R.color.white))
        holder.cardView.cardElevation = 0f
    }

    override fun unbind(holder: SettingsItemHolder) {
        super.unbind(holder)
        // clear disposes the current subscriptions but leaves the container usable for the next
        // bind, unlike dispose.
        disposables.clear()
        boundHolder = null
    }

    class SettingsItemHolder : EpoxyHolder() {

        lateinit var title: TextView

        lateinit var image: ImageView

        lateinit var subTitle: TextView

        lateinit var buttonProfile: View

        lateinit var cardView: CardView

        lateinit var binding: ProfileHeaderBinding

        /**
         * Runs once per view; all later reads of these lateinit fields depend on it having run
         * first.
         */
        override fun bindView(itemView: View) {
            binding = ProfileHeaderBinding.bind(itemView)
            title = binding.title
            subTitle = binding.subTitle
            image = binding.imageProfile
            buttonProfile = binding.buttonProfile
            cardView = binding.imageContainer
        }
    }
}
