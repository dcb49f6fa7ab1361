package app.binding;

import android.view.View;
import android.widget.TextView;

public final class TextBinding implements androidx.viewbinding.ViewBinding {
    /**
     * The root view of this binding class.
     */
    private final TextView rootView;

    /**
     * The specific view referenced in the layout XML file.
     */
    public final TextView hourTextView;

    private TextBinding(TextView rootView,
            TextView textView) {
        this.rootView = rootView;
        this.hourTextView = textView;
    }

    @Override
    public TextView getRoot() {
        return rootView;
    }

    /**
     * The layout has no children to look up. The root TextView is also exposed as textView, so
     * both refer to the same view.
     */
    public static TextBinding bind(View rootView) {
        // A null root fails here with the message "rootView", before the cast.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        TextView view = (TextView) rootView;

        return new TextBinding((TextView) rootView, view);
    }
}
