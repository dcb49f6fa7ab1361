/*
 * Binds one account row through view binding: the title, the row and end-image click listeners,
 * the end image, and a layered icon whose account_image layer is replaced with the model's icon.
 * The caller must set accountUiModel before binding. The listeners are read at bind time, so they
 * must be assigned before then too. Card accounts are the only kind that formats the title with an
 * argument and wires the end-image listener.
 */
package ro.galnevo.zonizbeacon.presentation.account.model

import android.content.Context
import android.graphics.drawable.LayerDrawable
import android.view.View
import io.reactivex.rxjava3.disposables.CompositeDisposable
import ro.galnevo.discover.albaiulia.R
import app.binding.AccountViewBinding
import ro.galnevo.zonizbeacon.util.epoxy.ViewBindingHolder
import ro.galnevo.zonizbeacon.util.epoxy.ViewBindingModel

abstract class AccountViewModel : ViewBindingModel<AccountViewBinding>() {

    private val disposables = CompositeDisposable()

    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException, so it must
     * be set before bindView runs.
     */
    @set:JvmName("setAccountUiModelValue") lateinit var accountUiModel: AccountUiModel

    var clickListener: View.OnClickListener? = null

    var imageClickListener: View.OnClickListener? = null

    override fun bindingFactory(): (View) -> AccountViewBinding {
        return AccountViewBinding::bind
    }

    override fun bindView(binding: AccountViewBinding, context: Context) {
        // Card accounts show the card ending in the title and get a clickable end image
        val title = if (accountUiModel.accountType == AccountType.CardAccount) {
            val cnp = accountUiModel.cardEnding
            context.getString(accountUiModel.title, cnp)
        } else {
            context.getString(accountUiModel.title)
        }
        binding.titleAccount.text = title
        binding.accountLayout.setOnClickListener(clickListener)
        if (accountUiModel.accountType == AccountType.CardAccount) {
            binding.close.setOnClickListener(imageClickListener)
        } else {
            // A recycled card row must not keep its listener; unclickable again, taps reach the row.
            binding.close.setOnClickListener(null)
            binding.close.isClickable = false
        }
        binding.close.setImageDrawable(androidx.core.content.ContextCompat.getDrawable(context, accountUiModel.imageEnd))
        // The cast throws ClassCastException unless ic_account inflates as a layer list.
        val drawable = androidx.core.content.ContextCompat.getDrawable(context, R.drawable.ic_account) as LayerDrawable
        drawable.setDrawableByLayerId(
            R.id.account_image,
            androidx.core.content.ContextCompat.getDrawable(context, accountUiModel.icon)
        )

        binding.iconAccount.setImageDrawable(drawable)
    }

    override fun unbind(holder: ViewBindingHolder) {
        super.unbind(holder)
        // clear() drops current subscriptions but leaves the container usable for the next bind,
        // unlike dispose().
        disposables.clear()
    }
}
