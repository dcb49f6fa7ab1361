/*
 * Epoxy model for one event details row, inflated from event_details_model and bound through a
 * ViewBindingHolder. Builder setters call onMutation and then write the inherited title, subtitle
 * and owner. addTo registers the model with a controller and records its state, and the pre-bind
 * and post-bind hooks check that this state has not changed since. equals and hashCode, which
 * Epoxy uses to decide whether a row must be rebound, cover the superclass state, those three
 * strings and whether each callback is set.
 */
package ro.galnevo.zonizbeacon.presentation.campaigndeteails.model;

import ro.galnevo.discover.albaiulia.R;
import ro.galnevo.zonizbeacon.util.epoxy.ViewBindingHolder;

/**
 * Builder names map to inherited fields: eventTime sets subtitle, eventLocation sets title and
 * eventPrice sets owner.
 */
public class CampaignEventDetailsModel extends CampaignEventDetails implements com.airbnb.epoxy.GeneratedModel<ViewBindingHolder>, CampaignEventDetailsBuilder {
   /**
    * Callbacks count in equals and hashCode only by being set or not, so replacing one non-null
    * listener with another is not seen as a change.
    */
   private com.airbnb.epoxy.OnModelBoundListener<CampaignEventDetailsModel, ViewBindingHolder> onBindCallback;
   private com.airbnb.epoxy.OnModelUnboundListener<CampaignEventDetailsModel, ViewBindingHolder> onUnbindCallback;
   private com.airbnb.epoxy.OnModelVisibilityStateChangedListener<CampaignEventDetailsModel, ViewBindingHolder> onVisibilityChangedCallback;
   private com.airbnb.epoxy.OnModelVisibilityChangedListener<CampaignEventDetailsModel, ViewBindingHolder> onVisibilityStateChangedCallback;

   @Override
   public CampaignEventDetailsModel eventTime(String eventTime_) {
      // Every setter calls onMutation() before writing the field; keep that order in new setters.
      this.onMutation();
      super.setSubtitle(eventTime_);
      return this;
   }

   @Override
   public CampaignEventDetailsModel eventLocation(String eventLocation_) {
      this.onMutation();
      super.setTitle(eventLocation_);
      return this;
   }

   @Override
   public CampaignEventDetailsModel eventPrice(String eventPrice_) {
      this.onMutation();
      super.setOwner(eventPrice_);
      return this;
   }

   @Override
   public void handlePostBind(ViewBindingHolder holder, int position) {
      // Copied to a local so the null check and the call use the same listener.
      com.airbnb.epoxy.OnModelBoundListener<CampaignEventDetailsModel, ViewBindingHolder> listener = this.onBindCallback;
      if(listener != null) {
         listener.onModelBound(this, holder, position);
      }
      // Runs after the listener, so a listener that changes the model during bind is caught here.
      this.validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
   }

   @Override
   public void handlePreBind(com.airbnb.epoxy.EpoxyViewHolder controller, ViewBindingHolder holder, int position) {
      this.validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
   }

   @Override
   public void addTo(com.airbnb.epoxy.EpoxyController holder) {
      // The superclass adds the model first; addWithDebugValidation then records its state for the
      // later validate checks.
      super.addTo(holder);
      this.addWithDebugValidation(holder);
   }

   @Override
   public CampaignEventDetailsModel id(long id) {
      super.id(id);
      return this;
   }

   @Override
   public CampaignEventDetailsModel modelId(CharSequence id) {
      // modelId and id(CharSequence) both end in super.id, so either name sets the same id.
      super.id(id);
      return this;
   }

   @Override
   protected int getDefaultLayout() {
      return R.layout.event_details_model;
   }

   @Override
   public void unbind(ViewBindingHolder holder) {
      super.unbind(holder);
      com.airbnb.epoxy.OnModelUnboundListener<CampaignEventDetailsModel, ViewBindingHolder> listener = this.onUnbindCallback;
      if(listener != null) {
         listener.onModelUnbound(this, holder);
      }
   }

   @Override
   public boolean equals(Object o) {
      // Checks run from cheapest to most specific: identity, type, superclass state such as the
      // id, callback presence, then the three strings.
      if(o == this) {
         return true;
      } else if(!(o instanceof CampaignEventDetailsModel)) {
         return false;
      } else if(!super.equals(o)) {
         return false;
      } else {
         CampaignEventDetailsModel that = (CampaignEventDetailsModel)o;
         if((this.onBindCallback == null) != (that.onBindCallback == null)) {
            return false;
         } else if((this.onUnbindCallback == null) != (that.onUnbindCallback == null)) {
            return false;
         } else if((this.onVisibilityChangedCallback == null) != (that.onVisibilityChangedCallback == null)) {
            return false;
         } else if((this.onVisibilityStateChangedCallback == null) != (that.onVisibilityStateChangedCallback == null)) {
            return false;
         } else {
            // A null string equals only null; otherwise String.equals decides, as for subtitle and
            // owner below.
            if(this.getTitle() != null) {
               if(!this.getTitle().equals(that.getTitle())) {
                  return false;
               }
            } else if(that.getTitle() != null) {
               return false;
            }

            if(this.getSubtitle() != null) {
               if(!this.getSubtitle().equals(that.getSubtitle())) {
                  return false;
               }
            } else if(that.getSubtitle() != null) {
               return false;
            }

            if(this.getOwner() != null) {
               if(!this.getOwner().equals(that.getOwner())) {
                  return false;
               }
            } else if(that.getOwner() != null) {
               return false;
            }

            return true;
         }
      }
   }

   @Override
   public int hashCode() {
      // Folds the same fields in the same order as equals, so equal models hash equally; for
      // example, with superclass hash h, no callbacks, title "A" (hash 65) and null subtitle and
      // owner, the result is h*31^7 + 65*31^2 = h*31^7 + 62465, wrapping on int overflow.
      int result = super.hashCode();
      result = 31 * result + (this.onBindCallback != null?1:0);
      result = 31 * result + (this.onUnbindCallback != null?1:0);
      result = 31 * result + (this.onVisibilityChangedCallback != null?1:0);
      result = 31 * result + (this.onVisibilityStateChangedCallback != null?1:0);
      result = 31 * result + (this.getTitle() != null?this.getTitle().hashCode():0);
      result = 31 * result + (this.getSubtitle() != null?this.getSubtitle().hashCode():0);
      result = 31 * result + (this.getOwner() != null?this.getOwner().hashCode():0);
      return result;
   }

   @Override
   public String toString() {
      return "CampaignEventDetails_{eventLocation=" + this.getTitle() + ", eventTime=" + this.getSubtitle() + ", eventPrice=" + this.getOwner() + "}" + super.toString();
   }

    @Override
    public CampaignEventDetailsModel id(CharSequence id) {
        return modelId(id);
    }
}
