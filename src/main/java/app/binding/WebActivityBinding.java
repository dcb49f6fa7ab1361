/*
 * Wraps an activity layout whose root is a WebView, so getRoot and webView return the same object.
 * The two inflate overloads create the view from the activity_web layout and pass it to bind,
 * which checks for null and casts.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import ro.galnevo.discover.albaiulia.R;
import androidx.viewbinding.ViewBinding;

public final class WebActivityBinding implements ViewBinding {
    @androidx.annotation.NonNull
    private final WebView rootView;

    @androidx.annotation.NonNull
    public final WebView webView;

    private WebActivityBinding(@androidx.annotation.NonNull WebView rootView, @androidx.annotation.NonNull WebView webView) {
        this.rootView = rootView;
        this.webView = webView;
    }

    @Override
    @androidx.annotation.NonNull
    public WebView getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and without attaching, for callers such as an activity that set the
     * returned root as their content.
     */
    @androidx.annotation.NonNull
    public static WebActivityBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static WebActivityBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated unattached. When attachToParent is true, parent is added to
        // explicitly below, so parent must then be non-null or addView throws
        // NullPointerException.
        View root = inflater.inflate(R.layout.activity_web, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static WebActivityBinding bind(@androidx.annotation.NonNull View rootView) {
        // A null root fails at once with the message "rootView" rather than failing inside the
        // cast.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The root is reused as the web view without a lookup. A root that is not a WebView throws
        // ClassCastException.
        WebView webView = (WebView) rootView;

        return new WebActivityBinding((WebView) rootView, webView);
    }
}
