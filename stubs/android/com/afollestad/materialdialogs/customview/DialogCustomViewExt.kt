// Stand-in for material-dialogs "customview" 3.3.0 (com.afollestad.material-dialogs:customview), which
// the registry does not serve: the two extensions the app calls, adding the view to the core dialog's
// content layout as the real module does.
package com.afollestad.materialdialogs.customview

import android.view.View
import androidx.annotation.LayoutRes
import com.afollestad.materialdialogs.MaterialDialog

fun MaterialDialog.customView(
    @LayoutRes viewRes: Int? = null,
    view: View? = null,
    scrollable: Boolean = false,
    noVerticalPadding: Boolean = false,
    horizontalPadding: Boolean = false,
    dialogWrapContent: Boolean = false
): MaterialDialog {
    require(viewRes != null || view != null) { "customView: You must pass either a view or a layout resource." }
    config["md.custom_view_no_vertical_padding"] = noVerticalPadding
    // A view reused across dialogs must leave its previous parent first.
    (view?.parent as? android.view.ViewGroup)?.removeView(view)
    this.view.contentLayout.addCustomView(viewRes, view, scrollable, horizontalPadding, noVerticalPadding)
    return this
}

fun MaterialDialog.getCustomView(): View =
    this.view.contentLayout.customView ?: throw IllegalStateException("You have not setup this dialog as a customView dialog.")
