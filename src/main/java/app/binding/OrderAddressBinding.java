/*
 * Binds a LinearLayout containing a delivery address label, address, name and phone inputs, and a
 * user phone label. bind looks up seven ids in a fixed order and builds the binding only when all
 * are present. Otherwise the id of the first missing view becomes part of the exception message.
 * Callers read the inputs through the public fields once bind returns.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ro.galnevo.discover.albaiulia.R;

/**
 * View binding for the delivery address and contact inputs.
 */
public final class OrderAddressBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView deliveryAddress;
    public final EditText inputAddress;
    public final EditText inputName;
    public final EditText inputPhone;
    public final TextView userPhone;

    /**
     * Private; reached only from bind after every one of the seven lookups succeeded.
     */
    private OrderAddressBinding(
            LinearLayout rootView,
            TextView deliveryAddress, EditText inputAddress, EditText inputName,
            EditText inputPhone, ConstraintLayout requestInput, TextView userName,
            TextView userPhone
            ){
        this.rootView = rootView;
        this.deliveryAddress = deliveryAddress;
        this.inputAddress = inputAddress;
        this.inputName = inputName;
        this.inputPhone = inputPhone;
        this.userPhone = userPhone;
    }

    public static OrderAddressBinding bind(View view){
        // id is reassigned before each lookup, so on failure it holds the id that returned null;
        // for example, a missing input_phone leaves id set to input_phone after three successful
        // lookups, and the message names it.
        int id;
        id = R.id.delivery_address;
        TextView deliveryAddress = ViewBindings.findChildViewById(view, id);
        if(deliveryAddress != null)
        {
            id = R.id.input_address;
            EditText inputAddress = ViewBindings.findChildViewById(view, id);
            if(inputAddress != null)
            {
                id = R.id.input_name;
                EditText inputName = ViewBindings.findChildViewById(view, id);
                if(inputName != null)
                {
                    id = R.id.input_phone;
                    EditText inputPhone = ViewBindings.findChildViewById(view, id);
                    if(inputPhone != null)
                    {
                        id = R.id.request_input;
                        // request_input must exist even though it is not one of the public fields.
                        ConstraintLayout requestInput = ViewBindings.findChildViewById(view, id);
                        if(requestInput != null)
                        {
                            id = R.id.user_name;
                            TextView userName = ViewBindings.findChildViewById(view, id);
                            if(userName != null)
                            {
                                id = R.id.user_phone;
                                TextView userPhone = ViewBindings.findChildViewById(view, id);
                                if(userPhone != null)
                                {
                                    // The root is cast to LinearLayout only here, after all seven
                                    // children were found.
                                    return new OrderAddressBinding(
                                        (LinearLayout)view, deliveryAddress, inputAddress,
                                            inputName, inputPhone, requestInput, userName,
                                            userPhone);
                                }
                            }

                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric id into its full resource name for the message; it
        // throws its own exception if the id is not a known resource.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: "
                .concat(missingId));
    }
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
