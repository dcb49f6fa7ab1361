/*
 * Epoxy model for a ColorBarView that buildView creates in code instead of inflating a layout. It
 * holds an image height, a back color, and padding and margin arrays. Setters call onMutation
 * before writing, and setImageHeight also sets bit 0 of assignedFlags. The full bind pushes every
 * value to the view, while the diff bind compares with the previously bound model and pushes only
 * what changed, keeping the height before the back color. equals and hashCode compare the arrays
 * by content and the callbacks only by presence.
 */
package ro.galnevo.zonizbeacon.presentation.campaigndeteails.model;

import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyModel;

import java.util.Arrays;
import java.util.BitSet;

public class EpoxyImageViewModel extends EpoxyModel<ColorBarView> implements com.airbnb.epoxy.GeneratedModel<ColorBarView> {
   /**
    * Bit 0 records that setImageHeight was called, even with null; no code in this class clears
    * it.
    */
   private final BitSet assignedFlags = new BitSet(4);
   private com.airbnb.epoxy.OnModelBoundListener<EpoxyImageViewModel, ColorBarView> onBindCallback;
   private com.airbnb.epoxy.OnModelUnboundListener<EpoxyImageViewModel, ColorBarView> onUnbindCallback;
   private com.airbnb.epoxy.OnModelVisibilityStateChangedListener<EpoxyImageViewModel, ColorBarView> onVisibilityChangedCallback;
   private com.airbnb.epoxy.OnModelVisibilityChangedListener<EpoxyImageViewModel, ColorBarView> onVisibilityStateChangedCallback;
   private Integer imageHeight = null;
   private Integer backColor = null;
   /**
    * Arrays are kept as passed, not copied, so writing into one later changes this model's equals
    * and hashCode.
    */
   private Integer[] padding = null;
   private Integer[] margins = null;

   @Override
   public EpoxyImageViewModel id(long id) {
      super.id(id);
      return this;
   }

   public EpoxyImageViewModel modelId(CharSequence id) {
      super.id(id);
      return this;
   }

   public EpoxyImageViewModel setImageHeight(Integer imageHeight) {
      this.assignedFlags.set(0);
      this.onMutation();
      this.imageHeight = imageHeight;
      return this;
   }

   /**
    * Sets no flag, so bind always passes backColor to the view, null included.
    */
   public EpoxyImageViewModel setBackColor(Integer backColor_) {
      this.onMutation();
      this.backColor = backColor_;
      return this;
   }

   public EpoxyImageViewModel setPadding(Integer[] padding_) {
      this.onMutation();
      this.padding = padding_;
      return this;
   }

   public EpoxyImageViewModel setMargins(Integer[] margins_) {
      this.onMutation();
      this.margins = margins_;
      return this;
   }

   @Override
   public void unbind(ColorBarView holder) {
      super.unbind(holder);
      com.airbnb.epoxy.OnModelUnboundListener<EpoxyImageViewModel, ColorBarView> listener = this.onUnbindCallback;
      if(listener != null) {
         listener.onModelUnbound(this, holder);
      }
   }

   @Override
   public void addTo(com.airbnb.epoxy.EpoxyController holder) {
      super.addTo(holder);
      this.addWithDebugValidation(holder);
   }

   @Override
   protected int getDefaultLayout() {
      // buildView makes the view in code, so there is no layout to return and this always throws.
      throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
   }

   @Override
   public boolean equals(Object o) {
      if(o == this) {
         return true;
      } else if(!(o instanceof EpoxyImageViewModel)) {
         return false;
      } else if(!super.equals(o)) {
         return false;
      } else {
         EpoxyImageViewModel that = (EpoxyImageViewModel)o;
         if((this.onBindCallback == null) != (that.onBindCallback == null)) {
            return false;
         } else if((this.onVisibilityChangedCallback == null) != (that.onVisibilityChangedCallback == null)) {
            return false;
         } else if((this.onVisibilityStateChangedCallback == null) != (that.onVisibilityStateChangedCallback == null)) {
            return false;
         } else if((this.onUnbindCallback == null) != (that.onUnbindCallback == null)) {
            return false;
         } else {
            if(this.imageHeight != null) {
               if(!this.imageHeight.equals(that.imageHeight)) {
                  return false;
               }
            } else if(that.imageHeight != null) {
               return false;
            }

            if(this.backColor != null) {
               if(!this.backColor.equals(that.backColor)) {
                  return false;
               }
            } else if(that.backColor != null) {
               return false;
            }

            // Arrays.equals compares element by element and treats two null arrays as equal, so
            // two separate arrays {1, 2, 3, 4} match.
            if(!Arrays.equals(this.padding, that.padding)) {
               return false;
            } else if(!Arrays.equals(this.margins, that.margins)) {
               return false;
            } else {
               return true;
            }
         }
      }
   }

   @Override
   public int hashCode() {
      int result = super.hashCode();
      result = 31 * result + (this.onBindCallback != null?1:0);
      result = 31 * result + (this.onUnbindCallback != null?1:0);
      result = 31 * result + (this.onVisibilityChangedCallback != null?1:0);
      result = 31 * result + (this.onVisibilityStateChangedCallback != null?1:0);
      result = 31 * result + (this.imageHeight != null?this.imageHeight.hashCode():0);
      result = 31 * result + (this.backColor != null?this.backColor.hashCode():0);
      // Arrays.hashCode is content-based and gives 0 for null, matching the Arrays.equals check in
      // equals.
      result = 31 * result + Arrays.hashCode(this.padding);
      result = 31 * result + Arrays.hashCode(this.margins);
      return result;
   }

   @Override
   public String toString() {
      return "EpoxyImageViewModel_{imageHeight_Integer=" + this.imageHeight + ", backColor_Integer=" + this.backColor + ", padding_IntegerArray=" + this.padding + ", margins_IntegerArray=" + this.margins + "}" + super.toString();
   }

   @Override
   public void bind(ColorBarView object) {
      super.bind(object);
      // Every value is pushed; the back color goes last, after the height, in the same order as
      // the diff bind.
      object.setPaddingDimens(this.padding);
      object.setMarginDimens(this.margins);
      // Without bit 0 the view's height is reset; an explicit setImageHeight(null) sets bit 0, so
      // null is passed to setImageHeight instead.
      if(this.assignedFlags.get(0)) {
         object.setImageHeight(this.imageHeight);
      } else {
         object.resetImageHeight();
      }
      object.setBackColor(this.backColor);

   }

   @Override
   public void bind(ColorBarView object, EpoxyModel previousModel) {
      // A previous model of another type gives nothing to compare with, so the full bind runs.
      if(!(previousModel instanceof EpoxyImageViewModel)) {
         this.bind(object);
      } else {
         EpoxyImageViewModel that = (EpoxyImageViewModel)previousModel;
         super.bind(object);
         // Padding and margins are pushed only when their contents differ, so a rebuilt array with
         // the same values costs no view call.
         if(!Arrays.equals(this.padding, that.padding)) {
            object.setPaddingDimens(this.padding);
         }

         if(!Arrays.equals(this.margins, that.margins)) {
            object.setMarginDimens(this.margins);
         }

         // Four cases: newly assigned sets the height; assigned on both sides sets it only if the
         // values differ, null-safe; dropped resets it; unassigned on both does nothing. For
         // example, previous 40 and this 40 makes no call, while this 48 calls setImageHeight(48).
         if(this.assignedFlags.get(0)) {
            if(!that.assignedFlags.get(0)) {
               object.setImageHeight(this.imageHeight);
            } else if(this.imageHeight != null) {
               if(!this.imageHeight.equals(that.imageHeight)) {
                  object.setImageHeight(this.imageHeight);
               }
            } else if(that.imageHeight != null) {
               object.setImageHeight(this.imageHeight);
            }
         } else if(that.assignedFlags.get(0)) {
            object.resetImageHeight();
         }

         // The view applies the height when the back color is set, so it is pushed after the height
         // whenever either value differs.
         boolean heightChanged = this.imageHeight != null ? !this.imageHeight.equals(that.imageHeight) : that.imageHeight != null;
         // The flag comparison also catches a change where both heights are null but only one side
         // was assigned. For example, previous assigned 40 and this one unassigned: the height is
         // reset above, heightChanged is true, and setBackColor runs even if both colors match.
         if(heightChanged || this.assignedFlags.get(0) != that.assignedFlags.get(0)) {
            object.setBackColor(this.backColor);
         } else if(this.backColor != null) {
            if(!this.backColor.equals(that.backColor)) {
               object.setBackColor(this.backColor);
            }
         } else if(that.backColor != null) {
            object.setBackColor(this.backColor);
         }

      }
   }

   @Override
   public ColorBarView buildView(ViewGroup parent) {
      ColorBarView v = new ColorBarView(parent.getContext());
      // -2 and -1 are WRAP_CONTENT width and MATCH_PARENT height.
      v.setLayoutParams(new ViewGroup.MarginLayoutParams(-2, -1));
      return v;
   }

   @Override
   protected int getViewType() {
      // Returns a constant view type instead of the inherited one, which Epoxy takes from the
      // layout id and which would reach the throwing getDefaultLayout.
      return 0;
   }

   @Override
   public int getSpanSize(int widthSpec, int left, int right) {
      // Returns its first argument, which Epoxy passes as the total span count, so the model fills
      // the whole row.
      return widthSpec;
   }

   @Override
   public void handlePostBind(ColorBarView holder, int position) {
      com.airbnb.epoxy.OnModelBoundListener<EpoxyImageViewModel, ColorBarView> listener = this.onBindCallback;
      if(listener != null) {
         listener.onModelBound(this, holder, position);
      }

      this.validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
      holder.clear();
   }

   @Override
   public void handlePreBind(com.airbnb.epoxy.EpoxyViewHolder controller, ColorBarView holder, int position) {
      this.validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
   }

    public EpoxyImageViewModel backColor(Integer backColor) {
        return setBackColor(backColor);
    }

    public EpoxyImageViewModel imageHeight(Integer imageHeight) {
        return setImageHeight(imageHeight);
    }

    /** The four margins (dimension resources: left, top, right, bottom) given one by one. */
    public EpoxyImageViewModel setMargins(Integer left, Integer top, Integer right, Integer bottom) {
        // Builds a new array on each call; this still counts as unchanged when the four values
        // match, because equals and the diff bind compare contents.
        return setMargins(new Integer[]{left, top, right, bottom});
    }

    /** The four paddings (dimension resources: left, top, right, bottom) given one by one. */
    public EpoxyImageViewModel setPadding(Integer left, Integer top, Integer right, Integer bottom) {
        return setPadding(new Integer[]{left, top, right, bottom});
    }
}
