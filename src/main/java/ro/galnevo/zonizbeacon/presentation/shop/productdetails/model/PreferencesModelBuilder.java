/*
 * Chained setters for a comment row: id, text watcher and comment text, each returning the builder
 * for further calls.
 */
package ro.galnevo.zonizbeacon.presentation.shop.productdetails.model;

import android.text.TextWatcher;

/**
 * Builder methods of {@link PreferencesEpoxyModel}.
 */
public interface PreferencesModelBuilder {
    PreferencesModelBuilder withId(CharSequence id);

    PreferencesModelBuilder withTextWatcher(TextWatcher textWatcher);

    PreferencesModelBuilder withComment(String comment);
}
