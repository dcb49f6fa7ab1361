/*
 * Converts CampaignDetailsData to and from a JSON object with Moshi, mapping the keys shop, name,
 * data, lastMod, lang, intLang, priority and productStamps onto the class's properties. fromJson
 * reads keys in any order into locals and skips unknown ones. It uses a bit mask to track which of
 * the last four parameters were present. When all four were seen it calls the constructor
 * directly; otherwise it calls the class's synthetic defaults constructor by reflection so that
 * absent ones take their declared defaults. toJson writes the same eight keys back in a fixed
 * order.
 */
package com.galnevo.zoniz.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import org.joda.time.DateTime
import java.lang.reflect.Constructor

class CampaignDetailsDataJsonAdapter(moshi: Moshi
):
  JsonAdapter<CampaignDetailsData>() {

  /**
   * Positions in this list are the indices selectName returns in fromJson, so 0 is shop and 7 is
   * productStamps; reordering it breaks the when branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("shop",
      "name", "data", "lastMod", "lang", "intLang", "priority", "productStamps")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "shop")

  private val dataAdapter: JsonAdapter<Data> = moshi.adapter(Data::class.java, emptySet(), "data")

  private val dateTimeAdapter: JsonAdapter<DateTime> = moshi.adapter(DateTime::class.java,
      emptySet(), "lastMod")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "language")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
      "priority")

  private val nullableListOfProductsLoyaltyPointsResponseAdapter:
      JsonAdapter<List<ProductsLoyaltyPointsResponse>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ProductsLoyaltyPointsResponse::class.java),
      emptySet(), "productsLoyaltyPoints")

  @Volatile private var constructorRef: Constructor<CampaignDetailsData>? = null

  override fun toString(): String = buildString(41) {
    append("GeneratedJsonAdapter(").append("CampaignDetailsData").append(')')
  }

  override fun fromJson(reader: JsonReader): CampaignDetailsData {
    reader.beginObject()
    // Starts with every bit set; bits 4 to 7 match the constructor positions of language,
    // intlanguage, priority and productsLoyaltyPoints, and each bit is cleared once its key is
    // read, even when the value is JSON null.
    var mask0 = -1
    var shop: String? = null
    var name: String? = null
    var data: Data? = null
    var lastMod: DateTime? = null
    var language: String? = null
    var interlanguage: String? = null
    var priority: Int? = null
    var list: List<ProductsLoyaltyPointsResponse>? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Required keys reject an explicit JSON null here; an absent key is reported later as
        // missing, once the whole object is read.
        0 -> shop = stringAdapter.fromJson(reader) ?:
                throw unexpectedNull("shop", "shop", reader)
        1 -> name = stringAdapter.fromJson(reader) ?:
                throw unexpectedNull("name", "name", reader)
        2 -> data = dataAdapter.fromJson(reader) ?: throw unexpectedNull("data_", "data",
            reader)
        3 -> lastMod = dateTimeAdapter.fromJson(reader) ?: throw
            unexpectedNull("lastMod", "lastMod", reader)
        4 -> {
          language = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          interlanguage = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          priority = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          list = nullableListOfProductsLoyaltyPointsResponseAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Only bits 4 to 7 can be cleared, so 0xffffff0f means all four optional keys appeared; with
    // only lang present the mask stays 0xffffffef, bits 5 to 7 still set, and the else branch
    // runs.
    if (mask0 == 0xffffff0f.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return CampaignDetailsData(
        shop = shop ?: throw missingProperty("shop", "shop", reader),
        name = name ?: throw missingProperty("name", "name", reader),
        data = data ?: throw missingProperty("data_", "data", reader),
        lastMod = lastMod ?: throw missingProperty("lastMod", "lastMod", reader),
        language = language,
        intlanguage = interlanguage,
        priority = priority,
        productsLoyaltyPoints = list
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?:
          CampaignDetailsData::class.java.getDeclaredConstructor(
              String::class.java, String::class.java, Data::class.java,
              DateTime::class.java, String::class.java, String::class.java, Int::class.javaObjectType,
              List::class.java, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER)
              .also { this.constructorRef = it }
      // The set bits in mask0 tell the synthetic constructor which optional parameters to replace
      // with their defaults; the trailing null fills the marker parameter.
      return localConstructor.newInstance(shop ?: throw missingProperty("shop", "shop", reader),
          name ?: throw missingProperty("name", "name", reader),
          data ?: throw missingProperty("data_", "data", reader),
          lastMod ?: throw missingProperty("lastMod", "lastMod", reader), language, interlanguage,
          priority, list, mask0,
          /* DefaultConstructorMarker */ null)
    }
  }

  /**
   * Writes all eight keys in a fixed order under the same names fromJson accepts; a null object
   * throws rather than writing JSON null.
   */
  override fun toJson(writer: JsonWriter, data: CampaignDetailsData?) {
    if (data == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("shop")
    stringAdapter.toJson(writer, data.shop)
    writer.name("name")
    stringAdapter.toJson(writer, data.name)
    writer.name("data")
    dataAdapter.toJson(writer, data.data)
    writer.name("lastMod")
    dateTimeAdapter.toJson(writer, data.lastMod)
    writer.name("lang")
    nullableStringAdapter.toJson(writer, data.language)
    writer.name("intLang")
    nullableStringAdapter.toJson(writer, data.intlanguage)
    writer.name("priority")
    nullableIntAdapter.toJson(writer, data.priority)
    writer.name("productStamps")
    nullableListOfProductsLoyaltyPointsResponseAdapter.toJson(writer, data.productsLoyaltyPoints)
    writer.endObject()
  }
}
