/*
 * Epoxy model for the free loyalty row, inflated from epoxy_free_loyalty and bound through a
 * ViewBindingHolder. The balance and titleLoyalty setters call onMutation and then write the
 * inherited fields directly, so those fields must stay visible to this class. addTo records the
 * model's state when it joins a controller, and the bind hooks check that it has not changed
 * since. equals and hashCode cover the superclass state, the two strings and whether each callback
 * is set.
 */
package ro.galnevo.zonizbeacon.presentation.campaigndeteails.model;

import ro.galnevo.discover.albaiulia.R;
import ro.galnevo.zonizbeacon.util.epoxy.ViewBindingHolder;

public class EpoxyModelFreeLoyaltyModel extends EpoxyModelFreeLoyalty implements com.airbnb.epoxy.GeneratedModel<ViewBindingHolder>, EpoxyModelFreeLoyaltyBuilder {
   /**
    * Callbacks count in equals and hashCode only by presence, so a different non-null listener is
    * not seen as a change.
    */
   private com.airbnb.epoxy.OnModelBoundListener<EpoxyModelFreeLoyaltyModel, ViewBindingHolder> onBindCallback;
   private com.airbnb.epoxy.OnModelUnboundListener<EpoxyModelFreeLoyaltyModel, ViewBindingHolder> onUnbindCallback;
   private com.airbnb.epoxy.OnModelVisibilityStateChangedListener<EpoxyModelFreeLoyaltyModel, ViewBindingHolder> onVisibilityChangedCallback;
   private com.airbnb.epoxy.OnModelVisibilityChangedListener<EpoxyModelFreeLoyaltyModel, ViewBindingHolder> onVisibilityStateChangedCallback;

   @Override
   public EpoxyModelFreeLoyaltyModel balance(String balance) {
      // onMutation() is called before the field write in every setter; keep that order.
      this.onMutation();
      super.balance = balance;
      return this;
   }

   @Override
   public void handlePostBind(ViewBindingHolder holder, int position) {
      // Local copy, so the null check and the call see the same listener.
      com.airbnb.epoxy.OnModelBoundListener<EpoxyModelFreeLoyaltyModel, ViewBindingHolder> listener = this.onBindCallback;
      if(listener != null) {
         listener.onModelBound(this, holder, position);
      }
      // Runs after the listener, so a listener that edits the model during bind is caught.
      this.validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
   }

   @Override
   public void handlePreBind(com.airbnb.epoxy.EpoxyViewHolder controller, ViewBindingHolder holder, int position) {
      // Checks that the model was not changed after addTo and before this bind.
      this.validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
   }

   @Override
   public EpoxyModelFreeLoyaltyModel id(long id) {
      super.id(id);
      return this;
   }

   @Override
   public EpoxyModelFreeLoyaltyModel modelId(CharSequence id) {
      // modelId and id(CharSequence) both reach super.id, so either sets the same id.
      super.id(id);
      return this;
   }

   @Override
   public EpoxyModelFreeLoyaltyModel titleLoyalty(String titleLoyalty) {
      this.onMutation();
      super.titleLoyalty = titleLoyalty;
      return this;
   }

   @Override
   protected int getDefaultLayout() {
      return R.layout.epoxy_free_loyalty;
   }

   @Override
   public void unbind(ViewBindingHolder holder) {
      super.unbind(holder);
      com.airbnb.epoxy.OnModelUnboundListener<EpoxyModelFreeLoyaltyModel, ViewBindingHolder> listener = this.onUnbindCallback;
      if(listener != null) {
         listener.onModelUnbound(this, holder);
      }
   }

   @Override
   public void addTo(com.airbnb.epoxy.EpoxyController holder) {
      // The superclass adds the model first; addWithDebugValidation then records its state for the
      // validate checks.
      super.addTo(holder);
      this.addWithDebugValidation(holder);
   }

   @Override
   public boolean equals(Object o) {
      if(o == this) {
         return true;
      } else if(!(o instanceof EpoxyModelFreeLoyaltyModel)) {
         return false;
      } else if(!super.equals(o)) {
         return false;
      } else {
         EpoxyModelFreeLoyaltyModel that = (EpoxyModelFreeLoyaltyModel)o;
         String balanceValue = this.balance;
         String otherBalance = that.balance;
         if((this.onBindCallback == null) != (that.onBindCallback == null)) {
            return false;
         } else if((this.onUnbindCallback == null) != (that.onUnbindCallback == null)) {
            return false;
         } else if((this.onVisibilityChangedCallback == null) != (that.onVisibilityChangedCallback == null)) {
            return false;
         } else if((this.onVisibilityStateChangedCallback == null) != (that.onVisibilityStateChangedCallback == null)) {
            return false;
         } else {
            // A null string equals only null; otherwise String.equals decides, for balance and
            // title alike.
            if(balanceValue != null) {
               if(!balanceValue.equals(otherBalance)) {
                  return false;
               }
            } else if(otherBalance != null) {
               return false;
            }

            String titleValue = this.titleLoyalty;
            String otherTitle = that.titleLoyalty;
            if(titleValue != null) {
               if(!titleValue.equals(otherTitle)) {
                  return false;
               }
            } else if(otherTitle != null) {
               return false;
            }

            return true;
         }
      }
   }

   @Override
   public int hashCode() {
      // Same fields and order as equals; for example, with superclass hash h, no callbacks,
      // balance "A" (hash 65) and null title, the result is h*31^6 + 65*31 = h*31^6 + 2015,
      // wrapping on int overflow.
      int result = super.hashCode();
      result = 31 * result + (this.onBindCallback != null?1:0);
      result = 31 * result + (this.onUnbindCallback != null?1:0);
      result = 31 * result + (this.onVisibilityChangedCallback != null?1:0);
      result = 31 * result + (this.onVisibilityStateChangedCallback != null?1:0);
      String value = this.balance;
      result = 31 * result + (value != null?value.hashCode():0);
      value = this.titleLoyalty;
      result = 31 * result + (value != null?value.hashCode():0);
      return result;
   }

   @Override
   public String toString() {
      // Labels both strings by field name, then appends the superclass string.
      return "EpoxyModelFreeLoyalty_{balance=" + this.balance + ", titleLoyalty=" + this.titleLoyalty + "}" + super.toString();
   }

    @Override
    public EpoxyModelFreeLoyaltyModel id(CharSequence id) {
        return modelId(id);
    }
}
