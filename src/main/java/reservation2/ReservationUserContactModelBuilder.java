/*
 * Fluent setters for a contact row: an id, the user name, the phone, and a text watcher for each
 * field; each setter returns the builder for chaining.
 */
package reservation2;

import android.text.TextWatcher;

public interface ReservationUserContactModelBuilder {

    ReservationUserContactModelBuilder id(CharSequence key);

    ReservationUserContactModelBuilder userName(String userName);

    ReservationUserContactModelBuilder userNameTextWatcher(TextWatcher userNameTextWatcher);

    ReservationUserContactModelBuilder userPhone(String userPhone);

    ReservationUserContactModelBuilder userPhoneTextWatcher(TextWatcher userPhoneTextWatcher);


}
