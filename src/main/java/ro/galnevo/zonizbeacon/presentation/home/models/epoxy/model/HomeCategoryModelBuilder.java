/*
 * Chainable setters for configuring a HomeCategoryModel; HomeCategoryModel implements each of them
 * and returns itself, so calls can be strung together.
 */
package ro.galnevo.zonizbeacon.presentation.home.models.epoxy.model;

import com.airbnb.epoxy.OnModelClickListener;
import com.galnevo.zoniz.data.Tag;
import ro.galnevo.zonizbeacon.util.epoxy.ViewBindingHolder;

public interface HomeCategoryModelBuilder {
    HomeCategoryModelBuilder setClickListener(OnModelClickListener<HomeCategoryModel, ViewBindingHolder> listener);

    HomeCategoryModelBuilder setMarginArray(Integer[] marginArray);

    HomeCategoryModelBuilder setColorPosition(Integer colorPosition);

    HomeCategoryModelBuilder setTag(Tag tag);

    HomeCategoryModelBuilder setModelKey(CharSequence charSequence);
}
