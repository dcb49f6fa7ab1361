/*
 * Converts Campaign.Details to and from JSON with Moshi, keyed by the 27 names in options.
 * fromJson reads names in any order and stores each value in a local. It also clears one bit of
 * mask0 for each name it sees. Once the object ends, a fully cleared low 27 bits selects the plain
 * constructor; otherwise a cached reflective constructor receives the mask so the class fills in
 * its own defaults. toJson writes every property in a fixed order through the same delegate
 * adapters, and the only mutable state shared between calls is the cached constructor.
 */
package com.galnevo.zoniz.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * All delegate adapters are resolved from the given Moshi when this object is constructed, so a
 * property type with no available adapter fails here rather than on the first parse.
 */
internal class Campaign_DetailsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Campaign.Details>() {
  /**
   * Each name's position here is the index selectName returns, the bit cleared in mask0 and the
   * argument position in both constructor calls and the reflective parameter list, so adding,
   * removing or reordering a name means changing all of these together. For example, "imageUrl"
   * sits at index 6, so reading it clears bit 6.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("title", "description",
      "contentTitle", "content", "overlayTitle", "overlaySubtitle", "imageUrl", "imageHeight",
      "imageWidth", "termsTitle", "terms", "videoUrl", "showEnter", "enterLabel", "enterMsg",
      "facebookData", "validationCode", "pollInfo", "postPicInfo", "voucherInfo",
      "hasUpdatedDetails", "language", "languageInt", "isInternationalLanguageUsed", "place",
      "originalImageLink", "openUrl")

  /**
   * One adapter serves every nullable String property; the name passed is just the first property
   * that uses it, not the only one.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "title")

  /**
   * Shared by imageUrl and originalImageLink, the two String properties that may not be null;
   * fromJson throws on an explicit JSON null for either.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "imageUrl")

  /**
   * Backs both imageHeight and imageWidth; Int::class.java is the primitive int type, and a null
   * result is rejected in fromJson.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(),
      "imageHeight")

  /**
   * javaObjectType gives the boxed Boolean, so showEnter and isInternationalLanguageUsed can hold
   * JSON null, unlike booleanAdapter below for the primitive hasUpdatedDetails.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter<Boolean?>(Boolean::class.javaObjectType, emptySet(), "showEnter")

  private val nullableFacebookDataAdapter: JsonAdapter<Campaign.Details.FacebookData?> =
      moshi.adapter<Campaign.Details.FacebookData?>(Campaign.Details.FacebookData::class.java,
      emptySet(), "facebookData")

  private val nullableValidCodeInfoAdapter: JsonAdapter<Campaign.Details.ValidCodeInfo?> =
      moshi.adapter<Campaign.Details.ValidCodeInfo?>(Campaign.Details.ValidCodeInfo::class.java,
      emptySet(), "validationCode")

  private val nullablePollInfoAdapter: JsonAdapter<Campaign.Details.PollInfo?> =
      moshi.adapter<Campaign.Details.PollInfo?>(Campaign.Details.PollInfo::class.java, emptySet(),
      "pollInfo")

  private val nullablePostPicInfoAdapter: JsonAdapter<Campaign.Details.PostPicInfo?> =
      moshi.adapter<Campaign.Details.PostPicInfo?>(Campaign.Details.PostPicInfo::class.java,
      emptySet(), "postPicInfo")

  private val nullableVoucherInfoAdapter: JsonAdapter<Campaign.Details.VoucherInfo?> =
      moshi.adapter<Campaign.Details.VoucherInfo?>(Campaign.Details.VoucherInfo::class.java,
      emptySet(), "voucherInfo")

  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter<Boolean>(Boolean::class.java, emptySet(), "hasUpdatedDetails")

  private val nullablePlaceAdapter: JsonAdapter<Campaign.Place?> =
      moshi.adapter<Campaign.Place?>(Campaign.Place::class.java, emptySet(), "place")

  @Volatile
  private var constructorRef: Constructor<Campaign.Details>? = null

  /**
   * The capacity 38 is the exact length of the result: 21 characters for "GeneratedJsonAdapter(",
   * 16 for "Campaign.Details" and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("Campaign.Details").append(')') }

  /**
   * Reads one JSON object and builds a Campaign.Details. A repeated name overwrites the earlier
   * value and clears an already cleared bit, so the last occurrence wins. Errors raised by the
   * reader or by a delegate adapter propagate unchanged.
   */
  override fun fromJson(reader: JsonReader): Campaign.Details {
    // Primitive slots start at 0 and false only as placeholders; if a name never appears, its bit
    // stays set and the default constructor uses the property's own default instead of the value
    // passed.
    var imageHeight: Int = 0
    var hasUpdatedDetails: Boolean = false
    reader.beginObject()
    // Each bit still set marks a parameter that keeps its default value.
    var mask0 = -1
    // Non-null String properties are held as String? here so that an absent key can be represented
    // until construction.
    var originalImageLink: String? = null
    var imageUrl: String? = null
    var title: String? = null
    var description: String? = null
    var contentTitle: String? = null
    var content: String? = null
    var overlayTitle: String? = null
    var overlaySubtitle: String? = null
    var termsTitle: String? = null
    var terms: String? = null
    var videoUrl: String? = null
    var showEnter: Boolean? = null
    var enterLabel: String? = null
    var enterMsg: String? = null
    var facebookData: Campaign.Details.FacebookData? = null
    var validationCode: Campaign.Details.ValidCodeInfo? = null
    var pollInfo: Campaign.Details.PollInfo? = null
    var postPicInfo: Campaign.Details.PostPicInfo? = null
    var voucherInfo: Campaign.Details.VoucherInfo? = null
    var language: String? = null
    var languageInt: String? = null
    var isInternationalLanguageUsed: Boolean? = null
    var place: Campaign.Place? = null
    var openUrl: String? = null
    // imageWidth starts equal to imageHeight, which is still 0 at this point, so it is the same
    // kind of placeholder when "imageWidth" is absent.
    var imageWidth: Int = imageHeight
    while (reader.hasNext()) {
      // selectName matches the next name against options and returns its index, or -1 for a name
      // not listed; each matched branch then reads that name's value.
      when (reader.selectName(options)) {
        0 -> {
          title = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 0).inv()
        }
        1 -> {
          description = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 1).inv()
        }
        2 -> {
          contentTitle = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 2).inv()
        }
        3 -> {
          content = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 3).inv()
        }
        4 -> {
          overlayTitle = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 4).inv()
        }
        5 -> {
          overlaySubtitle = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 5).inv()
        }
        6 -> {
          // An explicit JSON null for imageUrl throws a JsonDataException naming the property and
          // the reader's path; an absent key is not an error here and is left to the constructor
          // path below.
          imageUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("imageUrl",
              "imageUrl", reader)
          mask0 = mask0 and (1 shl 6).inv()
        }
        7 -> {
          // Same null check as imageUrl; any value intAdapter cannot read as an Int fails inside
          // that adapter before reaching this line.
          imageHeight = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("imageHeight",
              "imageHeight", reader)
          mask0 = mask0 and (1 shl 7).inv()
        }
        8 -> {
          imageWidth = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("imageWidth",
              "imageWidth", reader)
          mask0 = mask0 and (1 shl 8).inv()
        }
        9 -> {
          termsTitle = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 9).inv()
        }
        10 -> {
          terms = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 10).inv()
        }
        11 -> {
          videoUrl = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 11).inv()
        }
        12 -> {
          showEnter = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 12).inv()
        }
        13 -> {
          enterLabel = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 13).inv()
        }
        14 -> {
          enterMsg = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 14).inv()
        }
        15 -> {
          facebookData = nullableFacebookDataAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 15).inv()
        }
        16 -> {
          validationCode = nullableValidCodeInfoAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 16).inv()
        }
        17 -> {
          pollInfo = nullablePollInfoAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 17).inv()
        }
        18 -> {
          postPicInfo = nullablePostPicInfoAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 18).inv()
        }
        19 -> {
          voucherInfo = nullableVoucherInfoAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 19).inv()
        }
        20 -> {
          // hasUpdatedDetails is the only non-null Boolean, so it gets the same null check as the
          // non-null String and Int properties.
          hasUpdatedDetails = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "hasUpdatedDetails", "hasUpdatedDetails", reader)
          mask0 = mask0 and (1 shl 20).inv()
        }
        21 -> {
          language = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 21).inv()
        }
        22 -> {
          languageInt = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 22).inv()
        }
        23 -> {
          isInternationalLanguageUsed = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 23).inv()
        }
        24 -> {
          place = nullablePlaceAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 24).inv()
        }
        25 -> {
          // Bit 25 is the highest bit set by a non-null property; openUrl's bit 26 is the last of
          // the 27 bits in use.
          originalImageLink = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "originalImageLink", "originalImageLink", reader)
          mask0 = mask0 and (1 shl 25).inv()
        }
        26 -> {
          openUrl = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 26).inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue consumes a whole nested object or array, so an unknown key with structured
          // content does not throw the loop out of step.
          reader.skipValue()
        }
      }
    }
    // endObject consumes the closing brace and must follow the loop, which stops only when hasNext
    // reports no more names.
    reader.endObject()
    // 0xf8000000 has only bits 27 to 31 set, the five bits no property uses, so equality means
    // bits 0 to 26 were all cleared. For example, an object with just "title" and "imageUrl"
    // clears bits 0 and 6, leaving 0xFFFFFFBE, which is not equal, so the reflective path runs.
    if (mask0 == 0xf8000000.toInt()) {
      // All 27 properties were present, so the primary constructor is enough.
      return Campaign.Details(
          title = title,
          description = description,
          contentTitle = contentTitle,
          content = content,
          overlayTitle = overlayTitle,
          overlaySubtitle = overlaySubtitle,
          imageUrl = imageUrl as String,
          imageHeight = imageHeight,
          imageWidth = imageWidth,
          termsTitle = termsTitle,
          terms = terms,
          videoUrl = videoUrl,
          showEnter = showEnter,
          enterLabel = enterLabel,
          enterMsg = enterMsg,
          facebookData = facebookData,
          validationCode = validationCode,
          pollInfo = pollInfo,
          postPicInfo = postPicInfo,
          voucherInfo = voucherInfo,
          hasUpdatedDetails = hasUpdatedDetails,
          language = language,
          languageInt = languageInt,
          isInternationalLanguageUsed = isInternationalLanguageUsed,
          place = place,
          originalImageLink = originalImageLink as String,
          openUrl = openUrl
      )
    }
    // The parameter types mirror the 27 constructor parameters in order. They use primitive types
    // for imageHeight, imageWidth and hasUpdatedDetails and boxed Boolean for the two nullable
    // flags, then the Int mask and the marker class Kotlin adds to a constructor with default
    // arguments. Any mismatch makes getDeclaredConstructor throw NoSuchMethodException.
    val localConstructor: Constructor<Campaign.Details> = this.constructorRef
        ?: Campaign.Details::class.java.getDeclaredConstructor(String::class.java,
            String::class.java, String::class.java, String::class.java, String::class.java,
            String::class.java, String::class.java, Int::class.javaPrimitiveType,
            Int::class.javaPrimitiveType, String::class.java, String::class.java,
            String::class.java, Boolean::class.javaObjectType, String::class.java,
            String::class.java, Campaign.Details.FacebookData::class.java,
            Campaign.Details.ValidCodeInfo::class.java, Campaign.Details.PollInfo::class.java,
            Campaign.Details.PostPicInfo::class.java, Campaign.Details.VoucherInfo::class.java,
            Boolean::class.javaPrimitiveType, String::class.java, String::class.java,
            Boolean::class.javaObjectType, Campaign.Place::class.java, String::class.java,
            String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
            .also { this.constructorRef = it }
    // Passing mask0 tells the constructor which parameters to replace with their defaults; the
    // trailing null for the marker only fills the extra parameter that the signature requires.
    return localConstructor.newInstance(
        title,
        description,
        contentTitle,
        content,
        overlayTitle,
        overlaySubtitle,
        imageUrl,
        imageHeight,
        imageWidth,
        termsTitle,
        terms,
        videoUrl,
        showEnter,
        enterLabel,
        enterMsg,
        facebookData,
        validationCode,
        pollInfo,
        postPicInfo,
        voucherInfo,
        hasUpdatedDetails,
        language,
        languageInt,
        isInternationalLanguageUsed,
        place,
        originalImageLink,
        openUrl,
        mask0,
        /* DefaultConstructorMarker */ null
    )
  }

  /**
   * Writes all 27 properties in the fixed order below, whatever order fromJson accepted. A null
   * value itself is rejected because this adapter is not null-safe, and whether null properties
   * appear as JSON null depends on the writer's serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value: Campaign.Details?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("title")
    nullableStringAdapter.toJson(writer, value.title)
    writer.name("description")
    nullableStringAdapter.toJson(writer, value.description)
    writer.name("contentTitle")
    nullableStringAdapter.toJson(writer, value.contentTitle)
    writer.name("content")
    nullableStringAdapter.toJson(writer, value.content)
    writer.name("overlayTitle")
    nullableStringAdapter.toJson(writer, value.overlayTitle)
    writer.name("overlaySubtitle")
    nullableStringAdapter.toJson(writer, value.overlaySubtitle)
    writer.name("imageUrl")
    stringAdapter.toJson(writer, value.imageUrl)
    writer.name("imageHeight")
    intAdapter.toJson(writer, value.imageHeight)
    writer.name("imageWidth")
    intAdapter.toJson(writer, value.imageWidth)
    writer.name("termsTitle")
    nullableStringAdapter.toJson(writer, value.termsTitle)
    writer.name("terms")
    nullableStringAdapter.toJson(writer, value.terms)
    writer.name("videoUrl")
    nullableStringAdapter.toJson(writer, value.videoUrl)
    writer.name("showEnter")
    nullableBooleanAdapter.toJson(writer, value.showEnter)
    writer.name("enterLabel")
    nullableStringAdapter.toJson(writer, value.enterLabel)
    writer.name("enterMsg")
    nullableStringAdapter.toJson(writer, value.enterMsg)
    writer.name("facebookData")
    nullableFacebookDataAdapter.toJson(writer, value.facebookData)
    writer.name("validationCode")
    nullableValidCodeInfoAdapter.toJson(writer, value.validationCode)
    writer.name("pollInfo")
    nullablePollInfoAdapter.toJson(writer, value.pollInfo)
    writer.name("postPicInfo")
    nullablePostPicInfoAdapter.toJson(writer, value.postPicInfo)
    writer.name("voucherInfo")
    nullableVoucherInfoAdapter.toJson(writer, value.voucherInfo)
    writer.name("hasUpdatedDetails")
    booleanAdapter.toJson(writer, value.hasUpdatedDetails)
    writer.name("language")
    nullableStringAdapter.toJson(writer, value.language)
    writer.name("languageInt")
    nullableStringAdapter.toJson(writer, value.languageInt)
    writer.name("isInternationalLanguageUsed")
    nullableBooleanAdapter.toJson(writer, value.isInternationalLanguageUsed)
    writer.name("place")
    nullablePlaceAdapter.toJson(writer, value.place)
    // Written through stringAdapter like imageUrl, matching the non-null handling of
    // originalImageLink in fromJson.
    writer.name("originalImageLink")
    stringAdapter.toJson(writer, value.originalImageLink)
    writer.name("openUrl")
    nullableStringAdapter.toJson(writer, value.openUrl)
    writer.endObject()
  }
}
