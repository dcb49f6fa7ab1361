/*
 * Moshi adapter that turns a Date into a JSON string and back through DateFormats. JSON null and
 * Java null map to each other. Both methods are synchronized on the adapter, so calls through one
 * instance run one at a time.
 */
package json;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;

import java.io.IOException;
import java.util.Date;

public final class DateAdapter extends JsonAdapter<Date> {
    @Override
    public synchronized Date fromJson(JsonReader jsonReader) throws IOException {
        if (jsonReader.peek() == JsonReader.Token.NULL) {
            return (Date) jsonReader.nextNull();
        }

        return DateFormats.parse(jsonReader.nextString());
    }

    @Override
    public synchronized void toJson(JsonWriter jsonWriter, Date date) throws IOException {
        if (date == null) {
            jsonWriter.nullValue();
        } else {
            jsonWriter.value(DateFormats.format(date));
        }
    }
}
