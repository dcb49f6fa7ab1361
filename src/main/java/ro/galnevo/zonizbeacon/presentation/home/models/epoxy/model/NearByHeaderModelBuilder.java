package ro.galnevo.zonizbeacon.presentation.home.models.epoxy.model;

/**
 * Builder for the near-by header. Its text is the only value that can be set.
 */
public interface NearByHeaderModelBuilder {
    NearByHeaderModelBuilder setText(CharSequence charSequence);
}
