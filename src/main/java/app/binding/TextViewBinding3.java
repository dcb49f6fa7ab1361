/*
 * Wraps a layout whose root is itself a TextView. getRoot and the textView field always refer to
 * the same object.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class TextViewBinding3 implements ViewBinding {
    @androidx.annotation.NonNull
    private final TextView rootView;

    @androidx.annotation.NonNull
    public final TextView textView;

    private TextViewBinding3(@androidx.annotation.NonNull TextView rootView, @androidx.annotation.NonNull TextView textView) {
        this.rootView = rootView;
        this.textView = textView;
    }

    @Override
    @androidx.annotation.NonNull
    public TextView getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static TextViewBinding3 bind(@androidx.annotation.NonNull View rootView) {
        // The explicit check turns a null root into a NullPointerException with the message
        // "rootView" before either cast runs.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // No child lookup happens; the root is reused as the text view. A root that is not a
        // TextView throws ClassCastException here.
        TextView textView = (TextView) rootView;

        return new TextViewBinding3((TextView) rootView, textView);
    }
}
