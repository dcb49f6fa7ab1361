/*
 * Chainable setters for the contact info text field model: three TextWatcher listeners for the
 * address, name and phone fields, the ContactInfoGroup data and a string id.
 */
package ro.galnevo.zonizbeacon.presentation.shop.cart.epoxymodels;

import android.text.TextWatcher;

import ro.galnevo.zonizbeacon.presentation.shop.cart.data.CartUIItem;

public interface TextFieldBuilder {
  TextFieldBuilder setAddressTextWatcher(TextWatcher addressTextWatcher);

  TextFieldBuilder setNameTextWatcher(TextWatcher nameTextWatcher);

  TextFieldBuilder setFieldData(CartUIItem.ContactInfoGroup fieldData);

  TextFieldBuilder setPhoneTextWatcher(TextWatcher phoneTextWatcher);

  TextFieldBuilder setItemId(CharSequence itemId);
}
