/*
 * Converts CampaignOwner objects to and from JSON objects with Moshi, mapping JSON keys such as
 * "name", "owner" and "welcome" onto differently named properties. fromJson matches keys against a
 * fixed option table and hands each value to a nested adapter obtained from the Moshi instance at
 * construction. It also records in a bit mask which optional properties appeared. When every
 * optional key was seen it calls the primary constructor; otherwise it looks up the Kotlin
 * default-argument constructor by reflection once, and passes the mask so absent properties take
 * their declared defaults. toJson writes all seventeen keys in a fixed order through the same
 * nested adapters.
 */
package com.galnevo.zoniz.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CampaignOwnerJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CampaignOwner>() {
    /**
     * The position of each key here is the index selectName returns, so the when branches in
     * fromJson depend on this order; inserting a key shifts every later branch and its mask bit.
     * Keys not in the table come back as -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("name",
        "tags",
        "tags_int",
        "title",
        "owner",
        "welcomeMsg",
        "welcome",
        "lang",
        "intLang",
        "type",
        "navToken",
        "autoTrigger",
        "data",
        "ibeacons",
        "showInRangeNotification",
        "merchantConfig",
        "locationTags")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "id")

    private val listOfStringAdapter: JsonAdapter<List<String>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
        "tags")

    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
        "tagsInt")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "title")

    /**
     * javaObjectType asks for the boxed Integer adapter, so a JSON null can be read into the
     * nullable type; Moshi's primitive int adapter would reject it.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "type")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "autoTrigger")

    private val nullableDataOwnerAdapter: JsonAdapter<CampaignOwner.DataOwner?> =
        moshi.adapter(CampaignOwner.DataOwner::class.java, emptySet(), "data")

    private val nullableListOfIBeaconAdapter: JsonAdapter<List<CampaignOwner.IBeacon>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java,
        CampaignOwner.IBeacon::class.java), emptySet(), "beacons")

    private val nullableMerchantConfigAdapter: JsonAdapter<MerchantConfig?> =
        moshi.adapter(MerchantConfig::class.java, emptySet(), "merchantConfig")

    private val nullableListOfLocationTagAdapter: JsonAdapter<List<LocationTag>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, LocationTag::class.java),
        emptySet(), "locationTags")

    @Volatile
    private var constructorRef: Constructor<CampaignOwner>? = null

    override fun toString(): String = buildString(35) {
            append("GeneratedJsonAdapter(").append("CampaignOwner").append(')') }

    /**
     * Reads one JSON object and builds a CampaignOwner, throwing if name or tags is absent or
     * null. A key repeated in the input keeps its last value, and its mask bit stays cleared.
     */
    override fun fromJson(reader: JsonReader): CampaignOwner {
        var id: String? = null
        var tags: List<String>? = null
        var tagsInt: List<String>? = null
        var title: String? = null
        var parentId: String? = null
        var welcomeMessage: String? = null
        var welcomeImageLink: String? = null
        var lang: String? = null
        var langInt: String? = null
        var type: Int? = null
        var navToken: String? = null
        var autoTrigger: Boolean? = null
        var data: CampaignOwner.DataOwner? = null
        var beacons: List<CampaignOwner.IBeacon>? = null
        var showInRangeNotification: Boolean? = null
        var merchantConfig: MerchantConfig? = null
        var locationTags: List<LocationTag>? = null
        // A set bit tells the synthetic constructor to use that parameter's default value
        var mask0 = 0xffffffff.toInt()
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit null for "name" fails here with unexpectedNull, while a missing
                    // key is only reported after the loop as missingProperty.
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "name", reader)
                }
                1 -> {
                    tags = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tags", "tags", reader)
                }
                2 -> {
                    tagsInt = nullableListOfStringAdapter.fromJson(reader)
                    // Clearing bit 2 marks tagsInt as supplied; for example, -1 and 0xfffffffb
                    // leaves 0xfffffffb. Each later branch clears the next bit up, through bit 16
                    // for locationTags. An explicit JSON null still clears the bit, so the
                    // property becomes null rather than its default.
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    title = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    parentId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    welcomeMessage = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    welcomeImageLink = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                7 -> {
                    lang = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffff7f.toInt()
                }
                8 -> {
                    langInt = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffeff.toInt()
                }
                9 -> {
                    type = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffdff.toInt()
                }
                10 -> {
                    navToken = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffbff.toInt()
                }
                11 -> {
                    autoTrigger = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffff7ff.toInt()
                }
                12 -> {
                    data = nullableDataOwnerAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffefff.toInt()
                }
                13 -> {
                    beacons = nullableListOfIBeaconAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffdfff.toInt()
                }
                14 -> {
                    showInRangeNotification = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffbfff.toInt()
                }
                15 -> {
                    merchantConfig = nullableMerchantConfigAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffff7fff.toInt()
                }
                16 -> {
                    locationTags = nullableListOfLocationTagAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffeffff.toInt()
                }
                -1 -> {
                    // Unknown keys and their values, including nested objects or arrays, are
                    // discarded so the reader stays positioned on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // All optional properties were present, so the primary constructor can be used directly
        return if (mask0 == 0xfffe0003.toInt()) {
            // 0xfffe0003 is all ones except bits 2 through 16, the result of clearing all fifteen
            // optional bits. Bits 0 and 1 stay set because the required id and tags never touch
            // the mask. A single missing optional key, say locationTags, leaves bit 16 set and
            // sends parsing to the reflective branch.
            CampaignOwner(
                id = id ?: throw Util.missingProperty("id", "name", reader),
                tags = tags ?: throw Util.missingProperty("tags", "tags", reader),
                tagsInt = tagsInt,
                title = title,
                parentId = parentId,
                welcomeMessage = welcomeMessage,
                welcomeImageLink = welcomeImageLink,
                lang = lang,
                langInt = langInt,
                type = type,
                navToken = navToken,
                autoTrigger = autoTrigger,
                data = data,
                beacons = beacons,
                showRangeNotification = showInRangeNotification,
                merchantConfig = merchantConfig,
                locationTags = locationTags
            )
        } else {
            // The parameter types must match the constructor's declaration order exactly, followed
            // by the Int mask and the marker type; getDeclaredConstructor throws
            // NoSuchMethodException if a property is added, removed or retyped without this list
            // changing too.
            @Suppress("UNCHECKED_CAST") val localConstructor: Constructor<CampaignOwner> =
                this.constructorRef ?:
                CampaignOwner::class.java.getDeclaredConstructor(String::class.java,
                        List::class.java, List::class.java, String::class.java, String::class.java,
                    String::class.java, String::class.java, String::class.java, String::class.java,
                    Int::class.javaObjectType, String::class.java, Boolean::class.javaObjectType,
                    CampaignOwner.DataOwner::class.java, List::class.java,
                        Boolean::class.javaObjectType, MerchantConfig::class.java, List::class.java,
                        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this.constructorRef = it
                }
            // Arguments follow the same order as the type list above; mask0 selects which of them
            // are replaced by defaults, and the trailing null fills the marker parameter.
            localConstructor.newInstance(
                id ?: throw Util.missingProperty("id", "name", reader),
                tags ?: throw Util.missingProperty("tags", "tags", reader),
                tagsInt,
                title,
                parentId,
                welcomeMessage,
                welcomeImageLink,
                lang,
                langInt,
                type,
                navToken,
                autoTrigger,
                data,
                beacons,
                showInRangeNotification,
                merchantConfig,
                locationTags,
                mask0,
                null
            )
        }
    }

    /**
     * Writes a non-null CampaignOwner as one JSON object; a null value throws here instead of
     * producing JSON null, which is what wrapping in nullSafe() provides.
     */
    override fun toJson(writer: JsonWriter, value: CampaignOwner?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Keys are the same strings as in options, so output read back through fromJson lands in
        // the same properties; for example, id goes out under "name" and parentId under "owner".
        writer.name("name")
        stringAdapter.toJson(writer, value.id)
        writer.name("tags")
        listOfStringAdapter.toJson(writer, value.tags)
        writer.name("tags_int")
        nullableListOfStringAdapter.toJson(writer, value.tagsInt)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value.title)
        writer.name("owner")
        nullableStringAdapter.toJson(writer, value.parentId)
        writer.name("welcomeMsg")
        nullableStringAdapter.toJson(writer, value.welcomeMessage)
        writer.name( "welcome")
        nullableStringAdapter.toJson(writer, value.welcomeImageLink)
        writer.name("lang")
        nullableStringAdapter.toJson(writer, value.lang)
        writer.name("intLang")
        nullableStringAdapter.toJson(writer, value.langInt)
        writer.name("type")
        nullableIntAdapter.toJson(writer, value.type)
        writer.name("navToken")
        nullableStringAdapter.toJson(writer, value.navToken)
        writer.name("autoTrigger")
        nullableBooleanAdapter.toJson(writer, value.autoTrigger)
        writer.name("data")
        nullableDataOwnerAdapter.toJson(writer, value.data)
        writer.name("ibeacons")
        nullableListOfIBeaconAdapter.toJson(writer, value.beacons)
        writer.name("showInRangeNotification")
        // The property showRangeNotification is written under the key showInRangeNotification,
        // matching option index 14 on the read side.
        nullableBooleanAdapter.toJson(writer, value.showRangeNotification)
        writer.name("merchantConfig")
        nullableMerchantConfigAdapter.toJson(writer, value.merchantConfig)
        writer.name("locationTags")
        nullableListOfLocationTagAdapter.toJson(writer, value.locationTags)
        writer.endObject()
    }
}
