/*
 * Fluent setters for an id, the request text and its text watcher; each returns the builder for
 * chaining.
 */
package reservation2;

import android.text.TextWatcher;

public interface ReservationSpecialRequestModelBuilder {

    ReservationSpecialRequestModelBuilder id(CharSequence key);

    ReservationSpecialRequestModelBuilder userSpecialReq(String userSpecialReq);

    ReservationSpecialRequestModelBuilder textWatcher(TextWatcher textWatcher);


}
