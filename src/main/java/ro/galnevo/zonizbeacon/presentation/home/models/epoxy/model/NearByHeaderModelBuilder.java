package ro.galnevo.zonizbeacon.presentation.home.models.epoxy.model;

/**
 * Builder for the near-by header. Its model key is the only value that can be set.
 */
public interface NearByHeaderModelBuilder {
    NearByHeaderModelBuilder setModelKey(CharSequence charSequence);
}
