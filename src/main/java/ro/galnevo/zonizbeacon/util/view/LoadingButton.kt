/*
 * Wraps a MaterialButton and a small centred ProgressBar in one FrameLayout, so a caller can swap
 * the button's label for a spinner while work runs. The constructor reads colours, paddings,
 * stroke width, label and caps from styled attributes, then builds both children in code.
 * showLoading and hideLoading show or hide the spinner, clear or restore the label, and disable or
 * re-enable the button. isLoading reports the last state set.
 */
package ro.galnevo.zonizbeacon.util.view

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.util.TypedValue
import android.view.ContextThemeWrapper
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import com.google.android.material.button.MaterialButton
import kotlin.math.roundToInt
import app.di.ThemeAttrIds
import ro.galnevo.discover.albaiulia.R

class LoadingButton @JvmOverloads constructor(
	context: Context,
	attrs: AttributeSet? = null,
	defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
	
	private lateinit var button: MaterialButton
	private lateinit var progressBar: ProgressBar
	private var backgroundColor = 0
	private var textColor = 0
	private var rippleColor = 0
	private val progressTint: Int
	private var label: CharSequence = ""
	private val paddingLeft: Int
	private val paddingTop: Int
	private val paddingRight: Int
	private val paddingBottom: Int
	private val strokeWidth: Int
	private val allCaps: Boolean
	private var loading = false
	
	init {
		// Absent colours default to 0, which is fully transparent. Absent paddings and stroke
		// default to 0, and allCaps defaults to true.
		val a =
			context.obtainStyledAttributes(attrs, ThemeAttrIds.thirdAttrs, 0, 0)
		backgroundColor = a.getColor(
			0,
			0
		)
		textColor = a.getColor(
			10,
			0
		)
		rippleColor = a.getColor(
			7,
			0
		)
		progressTint = a.getColor(6, 0)
		// The label is kept apart from the button text so that hideLoading can put it back after
		// loading cleared it.
		label = a.getString(5) ?: ""
		paddingLeft = a.getDimensionPixelOffset(
			2,
			0
		)
		strokeWidth = a.getDimensionPixelOffset(
			8,
			0
		)
		paddingBottom = a.getDimensionPixelOffset(
			1,
			0
		)
		paddingTop = a.getDimensionPixelOffset(
			4,
			0
		)
		paddingRight = a.getDimensionPixelOffset(
			3,
			0
		)
		allCaps =
			a.getBoolean(9, true)
		a.recycle()
		setupViews()
	}
	
	
	private fun setupViews() {
		button = MaterialButton(ContextThemeWrapper(context, R.style.ShopButtonStyle), null, 0)
		button.backgroundTintList = ColorStateList.valueOf(backgroundColor)
		button.setTextColor(textColor)
		button.rippleColor = ColorStateList.valueOf(rippleColor)
		button.textAlignment = TEXT_ALIGNMENT_CENTER
		button.gravity = Gravity.CENTER
		button.setRippleColorResource(R.color.primaryRipple)
		button.strokeWidth = strokeWidth
		button.isAllCaps = allCaps
		button.insetBottom = resources.getDimensionPixelSize(R.dimen._1sdp)
		button.insetTop = resources.getDimensionPixelSize(R.dimen._1sdp)
		button.cornerRadius = resources.getDimensionPixelSize(R.dimen._24sdp)
		button.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom)
		button.textSize = resources.getDimension(R.dimen._14ssp)
		// Auto-sizing lets the single line shrink from 16 sp down to 8 sp, in 1 sp steps, to fit
		// the width.
		button.setAutoSizeTextTypeUniformWithConfiguration(8, 16, 1, TypedValue.COMPLEX_UNIT_SP)
		val elevation = resources.getDimension(R.dimen.shop_elevation)
		button.elevation = elevation
		// A bottom margin of three times the elevation leaves room inside the frame for the
		// button's shadow.
		val shadowSize = (3 * elevation).roundToInt()
		val params: MarginLayoutParams = MarginLayoutParams(
			ViewGroup.LayoutParams.MATCH_PARENT,
			ViewGroup.LayoutParams.MATCH_PARENT
		)
		params.setMargins(0, 0, 0, shadowSize)
		button.layoutParams = params
		button.text = label
		button.maxLines = 1
		progressBar = ProgressBar(context)
		progressBar.layoutParams = LayoutParams(
			resources.getDimensionPixelOffset(R.dimen.keyline_24dp),
			resources.getDimensionPixelOffset(R.dimen.keyline_24dp),
			Gravity.CENTER
		).apply {
			setMargins(0, 0, 0, elevation.roundToInt())
		}
		progressBar.indeterminateTintList = ColorStateList.valueOf(progressTint)
		// The high elevation keeps the spinner drawn above the elevated button among the
		// FrameLayout's children.
		progressBar.elevation = 50f
		progressBar.visibility = View.GONE
		addView(button)
		addView(progressBar)
	}
	
	private fun setLoadingState(loading: Boolean) {
		progressBar.visibility = if (loading) View.VISIBLE else View.GONE
		// The button keeps its place with an empty label and is disabled, so its click listener
		// cannot fire while loading.
		button.text = if (loading) "" else label
		button.isEnabled = !loading
		this.invalidate()
		this.loading = loading
	}
	
	fun setButtonClickListener(listener: () -> Unit) {
		button.setOnClickListener { listener.invoke() }
	}
	
	fun isLoading() = loading
	
	fun showLoading() {
		setLoadingState(true)
	}
	
	fun hideLoading() {
		setLoadingState(false)
	}
	
	var buttonText: CharSequence
		get() = button.text
		set(text) {
			// Updating label makes the new text the one hideLoading restores. The text is also
			// shown at once, even during loading.
			label = text
			button.text = text
		}
	
	fun setButtonBackgroundColor(color: Int) {
		// The stored value is read only in setupViews, so the visible change comes from the direct
		// setBackgroundColor call.
		backgroundColor = color
		button.setBackgroundColor(color)
	}
}
