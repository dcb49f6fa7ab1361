/*
 * Converts JSON objects to Data and back through Moshi, using a fixed table of 58 keys. The
 * constructor fetches one delegate adapter per value type from the Moshi instance. fromJson sends
 * each key, by its index in the options table, to one of those delegates and clears a matching bit
 * in one of two int masks. When the object ends, the masks choose the path: if every key was seen,
 * Data's constructor is called directly; otherwise a default-arguments constructor is looked up by
 * reflection and cached. toJson writes the same keys in the same order with the same delegates, so
 * key spellings in options and in toJson must stay in step.
 */
package com.galnevo.zoniz.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import org.joda.time.DateTime
import java.lang.reflect.Constructor

/**
 * The Moshi instance is used only in the field initializers below to obtain delegate adapters. No
 * field keeps a reference to it, so the adapter depends on it only while it is being constructed.
 */
@Suppress("UNCHECKED_CAST")
class DataJsonAdapter(moshi: Moshi) : JsonAdapter<Data>() {

    /**
     * selectName returns a key's position in this table, and each when branch in fromJson relies
     * on that position: index 0 is endDate and index 57 is link. Inserting or reordering a key
     * shifts every later branch and its mask bit. Several keys differ from the property they fill,
     * for example thType fills treasureHuntType, voucher fills voucherInfo, lang fills language,
     * candidates fills pollCandidates, event fills eventDetails, location fills coordinateLocation
     * and link fills linkDetails.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "endDate", "startDate", "type", "image",
        "imgWidth", "imgHeight", "title", "title_int",
        "description", "description_int", "iTitle", "iTitle_int",
        "iContent", "iContent_int", "vTitle", "vTitle_int",
        "vSubtitle", "vSubtitle_int", "tags", "thName",
        "thNext", "thStart", "thType", "fb",
        "postPic", "vipReq", "voucher", "scratchLabel",
        "znEnter", "znEnter_int", "znEnterShow", "lang",
        "intlang", "znEnterMsg", "znEnterMsg_int", "disclaimerTitle",
        "disclaimerTitle_int", "disclaim", "disclaim_int", "znPollVote",
        "znPollVote_int", "znPollDisplay", "znPollResult", "znPollQuestion",
        "znPollQuestion_int", "znPollMotiveLabel", "candidates", "candidates_int",
        "poll", "videoUrl", "displayTime", "brand",
        "validCode",  "event", "location", "prodImage",
        "genderAgeFilter", "link"
    )

    /**
     * Each delegate is fetched once here and shared by every field of its type. The third argument
     * is a field name that Moshi uses in its error messages, so it need not match the JSON key;
     * for example, voucherInfo is used for the voucher key.
     */
    private val nullableDateTimeAdapter: JsonAdapter<DateTime?> =
        moshi.adapter(DateTime::class.java, emptySet(), "endDate")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "type")

    /**
     * Non-null variant shared by image and prodImage. A JSON null still comes back as null from
     * this delegate, and fromJson turns that null into an exception instead of storing it.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "image")

    /**
     * Looked up with Int::class.java, the primitive int type, for the required imgWidth and
     * imgHeight. displayTime goes through nullableIntAdapter and the boxed Integer type, so it can
     * hold null.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "imgWidth")

    /**
     * Built with Types.newParameterizedType so that the element type String is kept at runtime. It
     * is shared by tags, candidates, candidates_int and genderAgeFilter, and a JSON null for any
     * of them yields a null list.
     */
    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "tags")

    /**
     * Uses the boxed Boolean type, so thStart, vipReq and znEnterShow can each hold null when the
     * JSON gives null.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "thStart")

    private val nullableFacebookDataAdapter: JsonAdapter<Campaign.Details.FacebookData?> =
        moshi.adapter(Campaign.Details.FacebookData::class.java, emptySet(), "fb")

    private val nullablePostPicInfoAdapter: JsonAdapter<Campaign.Details.PostPicInfo?> =
        moshi.adapter(Campaign.Details.PostPicInfo::class.java, emptySet(), "postPic")

    private val nullableVoucherInfoAdapter: JsonAdapter<Campaign.Details.VoucherInfo?> =
        moshi.adapter(Campaign.Details.VoucherInfo::class.java, emptySet(), "voucherInfo")

    private val nullablePollInfoAdapter: JsonAdapter<Campaign.Details.PollInfo?> =
        moshi.adapter(Campaign.Details.PollInfo::class.java, emptySet(), "poll")

    /**
     * Boxed Integer, unlike intAdapter, so a JSON null for displayTime is stored as null instead
     * of being rejected.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "displayTime")

    private val nullableValidCodeInfoAdapter: JsonAdapter<Campaign.Details.ValidCodeInfo?> =
        moshi.adapter(Campaign.Details.ValidCodeInfo::class.java, emptySet(), "validCode")

    private val nullableEventDetailsAdapter: JsonAdapter<Campaign.EventDetails?> =
        moshi.adapter(Campaign.EventDetails::class.java, emptySet(), "eventDetails")

    private val nullableCampaignLocationAdapter: JsonAdapter<CampaignLocation?> =
        moshi.adapter(CampaignLocation::class.java, emptySet(), "coordinateLocation")

    private val nullableLinkDetailsAdapter: JsonAdapter<CampaignData.LinkDetails?> =
        moshi.adapter(CampaignData.LinkDetails::class.java, emptySet(), "linkDetails")

    @Volatile
    private var constructorRef: Constructor<Data>? = null

    /**
     * Fixed label that identifies this adapter in logs and in Moshi's adapter descriptions; it
     * carries no per-instance state.
     */
    override fun toString(): String = "GeneratedJsonAdapter(Data)"

    /**
     * Reads exactly one JSON object and returns a new Data. Keys may arrive in any order. Unknown
     * keys are skipped, and a JSON null for image, imgWidth, imgHeight or prodImage throws. Absent
     * keys are not rejected here; they are recorded in the masks and resolved by whichever
     * constructor path is taken at the end.
     */
    override fun fromJson(reader: JsonReader): Data {
        // These locals collect values as their keys arrive. A key that never appears leaves its
        // local at its initial value, and the mask bit then tells the constructor to ignore that
        // placeholder.
        var endDate: DateTime? = null
        var startDate: DateTime? = null
        var type: String? = null
        var image: String? = null
        // imgWidth and imgHeight start at 0 rather than null. When their keys are absent, this 0
        // is passed to the default-arguments constructor, which discards it because the
        // corresponding mask bit is still set.
        var imgWidth: Int? = 0
        var imgHeight: Int? = 0
        var title: String? = null
        var titleInt: String? = null
        var description: String? = null
        var descriptionInt: String? = null
        var iTitle: String? = null
        var iTitleInt: String? = null
        var iContent: String? = null
        var iContentInt: String? = null
        var vTitle: String? = null
        var vTitleInt: String? = null
        var vSubtitle: String? = null
        var vSubtitleInt: String? = null
        var tags: List<String>? = null
        var treasureHuntName: String? = null
        var treasureHuntNext: String? = null
        var thStart: Boolean? = null
        var treasureHuntType: String? = null
        var fb: Campaign.Details.FacebookData? = null
        var postPic: Campaign.Details.PostPicInfo? = null
        var vipReq: Boolean? = null
        var voucherInfo: Campaign.Details.VoucherInfo? = null
        var scratchLabel: String? = null
        var znEnter: String? = null
        var znEnterInt: String? = null
        var znEnterShow: Boolean? = null
        var language: String? = null
        var intlanguage: String? = null
        var znEnterMsg: String? = null
        var znEnterMsgInt: String? = null
        var disclaimerTitle: String? = null
        var disclaimerTitleInt: String? = null
        var disclaim: String? = null
        var disclaimInt: String? = null
        var znPollVote: String? = null
        var znPollVoteInt: String? = null
        var znPollDisplay: String? = null
        var znPollResult: String? = null
        var znPollQuestion: String? = null
        var znPollQuestionInt: String? = null
        var znPollMotiveLabel: String? = null
        var pollCandidates: List<String>? = null
        var pollCandidatesInt: List<String>? = null
        var poll: Campaign.Details.PollInfo? = null
        var videoUrl: String? = null
        var displayTime: Int? = null
        var brand: String? = null
        var validCode: Campaign.Details.ValidCodeInfo? = null
        var eventDetails: Campaign.EventDetails? = null
        var coordinateLocation: CampaignLocation? = null
        var prodImage: String? = null
        var genderAgeFilter: List<String>? = null
        var linkDetails: CampaignData.LinkDetails? = null
        // Both masks start with every bit set (-1). Reading key n clears bit n of mask0 for n from
        // 0 to 31, or bit n-32 of mask1 for n from 32 to 57. A bit that is still set at the end
        // means its key never appeared. For example, reading only image (index 3) turns mask0 from
        // -1 into -1 and not 8, which is -9.
        var mask0 = -1
        var mask1 = -1

        // Throws if the next token is not the start of an object, so an array or a bare null at
        // this position fails before any key is read.
        reader.beginObject()
        while (reader.hasNext()) {
            // A key that appears twice is read again, and the later value overwrites the earlier
            // one; its bit simply stays cleared.
            when (reader.selectName(options)) {
                -1 -> {
                    // An unknown key has both its name and its value consumed, so extra keys
                    // neither fail parsing nor touch the masks.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null stores null here and still clears the bit. An explicit null
                    // therefore overrides any default Data declares for endDate, while a missing
                    // key keeps that default. The same rule holds for every nullable field below.
                    endDate = nullableDateTimeAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    startDate = nullableDateTimeAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    type = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    // If image is JSON null, the delegate returns null and Util.unexpectedNull
                    // builds a JsonDataException naming the property and the reader's current
                    // path; the elvis operator then throws it. The bit is cleared only when a
                    // non-null value is read.
                    image = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("image", "image", reader)
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    // A JSON null for imgWidth is rejected in the same way as image. A missing key
                    // is not rejected here; it is left to the mask and the default-arguments path.
                    imgWidth = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("imgWidth", "imgWidth", reader)
                    mask0 = mask0 and 16.inv()
                }
                5 -> {
                    imgHeight = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("imgHeight", "imgHeight", reader)
                    mask0 = mask0 and 32.inv()
                }
                6 -> {
                    title = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 64.inv()
                }
                7 -> {
                    titleInt = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 128.inv()
                }
                8 -> {
                    description = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 256.inv()
                }
                9 -> {
                    descriptionInt = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 512.inv()
                }
                10 -> {
                    iTitle = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 1024.inv()
                }
                11 -> {
                    iTitleInt = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 2048.inv()
                }
                12 -> {
                    iContent = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 4096.inv()
                }
                13 -> {
                    iContentInt = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 8192.inv()
                }
                14 -> {
                    vTitle = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 16384.inv()
                }
                15 -> {
                    vTitleInt = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 32768.inv()
                }
                16 -> {
                    vSubtitle = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 65536.inv()
                }
                17 -> {
                    vSubtitleInt = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 131072.inv()
                }
                18 -> {
                    tags = nullableListOfStringAdapter.fromJson(reader)
                    mask0 = mask0 and 262144.inv()
                }
                19 -> {
                    treasureHuntName = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 524288.inv()
                }
                20 -> {
                    treasureHuntNext = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 1048576.inv()
                }
                21 -> {
                    thStart = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 2097152.inv()
                }
                22 -> {
                    treasureHuntType = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 4194304.inv()
                }
                23 -> {
                    fb = nullableFacebookDataAdapter.fromJson(reader)
                    mask0 = mask0 and 8388608.inv()
                }
                24 -> {
                    postPic = nullablePostPicInfoAdapter.fromJson(reader)
                    mask0 = mask0 and 16777216.inv()
                }
                25 -> {
                    vipReq = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 33554432.inv()
                }
                26 -> {
                    voucherInfo = nullableVoucherInfoAdapter.fromJson(reader)
                    mask0 = mask0 and 67108864.inv()
                }
                27 -> {
                    scratchLabel = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 134217728.inv()
                }
                28 -> {
                    znEnter = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 268435456.inv()
                }
                29 -> {
                    znEnterInt = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 536870912.inv()
                }
                30 -> {
                    znEnterShow = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 1073741824.inv()
                }
                31 -> {
                    language = nullableStringAdapter.fromJson(reader)
                    // Bit 31 is the sign bit of mask0, and (1 shl 31).inv() equals Int.MAX_VALUE,
                    // so this AND clears it. Once all keys 0 to 31 have been read, mask0 is
                    // exactly 0.
                    mask0 = mask0 and Int.MAX_VALUE
                }
                32 -> {
                    intlanguage = nullableStringAdapter.fromJson(reader)
                    // From index 32 onward, the bits go into mask1 and restart at bit 0, because
                    // one Int holds only 32 flags.
                    mask1 = mask1 and 1.inv()
                }
                33 -> {
                    znEnterMsg = nullableStringAdapter.fromJson(reader)
                    mask1 = mask1 and 2.inv()
                }
                34 -> {
                    znEnterMsgInt = nullableStringAdapter.fromJson(reader)
                    mask1 = mask1 and 4.inv()
                }
                35 -> {
                    disclaimerTitle = nullableStringAdapter.fromJson(reader)
                    mask1 = mask1 and 8.inv()
                }
                36 -> {
                    disclaimerTitleInt = nullableStringAdapter.fromJson(reader)
                    mask1 = mask1 and 16.inv()
                }
                37 -> {
                    disclaim = nullableStringAdapter.fromJson(reader)
                    mask1 = mask1 and 32.inv()
                }
                38 -> {
                    disclaimInt = nullableStringAdapter.fromJson(reader)
                    mask1 = mask1 and 64.inv()
                }
                39 -> {
                    znPollVote = nullableStringAdapter.fromJson(reader)
                    mask1 = mask1 and 128.inv()
                }
                40 -> {
                    znPollVoteInt = nullableStringAdapter.fromJson(reader)
                    mask1 = mask1 and 256.inv()
                }
                41 -> {
                    znPollDisplay = nullableStringAdapter.fromJson(reader)
                    mask1 = mask1 and 512.inv()
                }
                42 -> {
                    znPollResult = nullableStringAdapter.fromJson(reader)
                    mask1 = mask1 and 1024.inv()
                }
                43 -> {
                    znPollQuestion = nullableStringAdapter.fromJson(reader)
                    mask1 = mask1 and 2048.inv()
                }
                44 -> {
                    znPollQuestionInt = nullableStringAdapter.fromJson(reader)
                    mask1 = mask1 and 4096.inv()
                }
                45 -> {
                    znPollMotiveLabel = nullableStringAdapter.fromJson(reader)
                    mask1 = mask1 and 8192.inv()
                }
                46 -> {
                    pollCandidates = nullableListOfStringAdapter.fromJson(reader)
                    mask1 = mask1 and 16384.inv()
                }
                47 -> {
                    pollCandidatesInt = nullableListOfStringAdapter.fromJson(reader)
                    mask1 = mask1 and 32768.inv()
                }
                48 -> {
                    poll = nullablePollInfoAdapter.fromJson(reader)
                    mask1 = mask1 and 65536.inv()
                }
                49 -> {
                    videoUrl = nullableStringAdapter.fromJson(reader)
                    mask1 = mask1 and 131072.inv()
                }
                50 -> {
                    displayTime = nullableIntAdapter.fromJson(reader)
                    mask1 = mask1 and 262144.inv()
                }
                51 -> {
                    brand = nullableStringAdapter.fromJson(reader)
                    mask1 = mask1 and 524288.inv()
                }
                52 -> {
                    validCode = nullableValidCodeInfoAdapter.fromJson(reader)
                    mask1 = mask1 and 1048576.inv()
                }
                53 -> {
                    eventDetails = nullableEventDetailsAdapter.fromJson(reader)
                    mask1 = mask1 and 2097152.inv()
                }
                54 -> {
                    coordinateLocation = nullableCampaignLocationAdapter.fromJson(reader)
                    mask1 = mask1 and 4194304.inv()
                }
                55 -> {
                    // prodImage is the second required string. A JSON null throws here just as it
                    // does for image.
                    prodImage = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("prodImage", "prodImage", reader)
                    mask1 = mask1 and 8388608.inv()
                }
                56 -> {
                    genderAgeFilter = nullableListOfStringAdapter.fromJson(reader)
                    mask1 = mask1 and 16777216.inv()
                }
                57 -> {
                    linkDetails = nullableLinkDetailsAdapter.fromJson(reader)
                    mask1 = mask1 and 33554432.inv()
                }
            }
        }
        // Consumes the closing brace so that the reader is left just past this object; a caller
        // reading an enclosing array or object can continue from there.
        reader.endObject()

        // Direct path when every key was present. mask0 == 0 means all 32 low keys were read. In
        // mask1, keys 32 to 57 use bits 0 to 25, so reading all of them leaves only bits 26 to 31
        // set: 0xFC000000, or -67108864 as a signed Int. If even one key is missing, say link (bit
        // 25 of mask1), mask1 becomes -33554432 and the reflective path is taken.
        return if (mask0 == 0 && mask1 == -67108864) {
            // The casts here cannot fail. image and prodImage were checked for non-null when they
            // were read, and imgWidth and imgHeight were assigned from a non-null Int.
            Data(
                endDate = endDate,
                startDate = startDate,
                type = type,
                image = image as String,
                imgWidth = imgWidth as Int,
                imgHeight = imgHeight as Int,
                title = title,
                title_int = titleInt,
                description = description,
                description_int = descriptionInt,
                iTitle = iTitle,
                iTitle_int = iTitleInt,
                iContent = iContent,
                iContent_int = iContentInt,
                vTitle = vTitle,
                vTitle_int = vTitleInt,
                vSubtitle = vSubtitle,
                vSubtitle_int = vSubtitleInt,
                tags = tags,
                thName = treasureHuntName,
                thNext = treasureHuntNext,
                thStart = thStart,
                treasureHuntType = treasureHuntType,
                fb = fb,
                postPic = postPic,
                vipReq = vipReq,
                voucherInfo = voucherInfo,
                scratchLabel = scratchLabel,
                znEnter = znEnter,
                znEnter_int = znEnterInt,
                znEnterShow = znEnterShow,
                language = language,
                intlanguage = intlanguage,
                znEnterMsg = znEnterMsg,
                znEnterMsg_int = znEnterMsgInt,
                disclaimerTitle = disclaimerTitle,
                disclaimerTitle_int = disclaimerTitleInt,
                disclaim = disclaim,
                disclaim_int = disclaimInt,
                znPollVote = znPollVote,
                znPollVote_int = znPollVoteInt,
                znPollDisplay = znPollDisplay,
                znPollResult = znPollResult,
                znPollQuestion = znPollQuestion,
                znPollQuestion_int = znPollQuestionInt,
                znPollMotiveLabel = znPollMotiveLabel,
                pollCandidates = pollCandidates,
                pollCandidates_int = pollCandidatesInt,
                poll = poll,
                videoUrl = videoUrl,
                displayTime = displayTime,
                brand = brand,
                validCode = validCode,
                eventDetails = eventDetails,
                coordinateLocation = coordinateLocation,
                prodImage = prodImage as String,
                genderAgeFilter = genderAgeFilter,
                linkDetails = linkDetails
            )
        } else {
            // Defaults are applied by the synthetic constructor, driven by the two bit masks
            val localConstructor: Constructor<Data> = constructorRef ?: Data::class.java.getDeclaredConstructor(
                DateTime::class.java, // endDate
                DateTime::class.java, // startDate
                String::class.java, // type
                String::class.java, // image
                Int::class.javaPrimitiveType,// imgWidth
                Int::class.javaPrimitiveType,// imgHeight
                String::class.java, // title
                String::class.java, // titleInt
                String::class.java, // description
                String::class.java, // descriptionInt
                String::class.java, // iTitle
                String::class.java, // iTitleInt
                String::class.java, // iContent
                String::class.java, // iContentInt
                String::class.java, // vTitle
                String::class.java, // vTitleInt
                String::class.java, // vSubtitle
                String::class.java, // vSubtitleInt
                List::class.java, // tags
                String::class.java, // treasureHuntName
                String::class.java, // treasureHuntNext
                Boolean::class.javaObjectType, // thStart
                String::class.java, // treasureHuntType
                Campaign.Details.FacebookData::class.java, // fb
                Campaign.Details.PostPicInfo::class.java, // postPic
                Boolean::class.javaObjectType, // vipReq
                Campaign.Details.VoucherInfo::class.java, // voucherInfo
                String::class.java, // scratchLabel
                String::class.java, // znEnter
                String::class.java, // znEnterInt
                Boolean::class.javaObjectType, // znEnterShow
                String::class.java, // language
                String::class.java, // intlanguage
                String::class.java, // znEnterMsg
                String::class.java, // znEnterMsgInt
                String::class.java, // disclaimerTitle
                String::class.java, // disclaimerTitleInt
                String::class.java, // disclaim
                String::class.java, // disclaimInt
                String::class.java, // znPollVote
                String::class.java, // znPollVoteInt
                String::class.java, // znPollDisplay
                String::class.java, // znPollResult
                String::class.java, // znPollQuestion
                String::class.java, // znPollQuestionInt
                String::class.java, // znPollMotiveLabel
                List::class.java, // pollCandidates
                List::class.java, // pollCandidatesInt
                Campaign.Details.PollInfo::class.java, // pollInfo
                String::class.java, // videoUrl
                Int::class.javaObjectType, // displayTime
                String::class.java, // brand
                Campaign.Details.ValidCodeInfo::class.java, // validCode
                Campaign.EventDetails::class.java, // eventDetails
                CampaignLocation::class.java, // coordinateLocation
                String::class.java, // prodImage
                List::class.java, // genderAgeFilter
                CampaignData.LinkDetails::class.java, // linkDetails
                Int::class.javaPrimitiveType, // mask0
                Int::class.javaPrimitiveType, // mask1
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).apply { this@DataJsonAdapter.constructorRef = this }
            // Arguments go in the constructor's parameter order, followed by both masks and a null
            // marker. For each parameter whose mask bit is still set, Kotlin uses Data's declared
            // default and ignores the value passed, so the placeholder nulls and zeros from the
            // locals above are discarded. An exception thrown while Data initializes arrives
            // wrapped in an InvocationTargetException by newInstance.
            localConstructor.newInstance(
                endDate,
                startDate,
                type,
                image,
                imgWidth,
                imgHeight,
                title,
                titleInt,
                description,
                descriptionInt,
                iTitle,
                iTitleInt,
                iContent,
                iContentInt,
                vTitle,
                vTitleInt,
                vSubtitle,
                vSubtitleInt,
                tags,
                treasureHuntName,
                treasureHuntNext,
                thStart,
                treasureHuntType,
                fb,
                postPic,
                vipReq,
                voucherInfo,
                scratchLabel,
                znEnter,
                znEnterInt,
                znEnterShow,
                language,
                intlanguage,
                znEnterMsg,
                znEnterMsgInt,
                disclaimerTitle,
                disclaimerTitleInt,
                disclaim,
                disclaimInt,
                znPollVote,
                znPollVoteInt,
                znPollDisplay,
                znPollResult,
                znPollQuestion,
                znPollQuestionInt,
                znPollMotiveLabel,
                pollCandidates,
                pollCandidatesInt,
                poll,
                videoUrl,
                displayTime,
                brand,
                validCode,
                eventDetails,
                coordinateLocation,
                prodImage,
                genderAgeFilter,
                linkDetails,
                mask0,
                mask1,
                /* DefaultConstructorMarker */ null
            )
        }
    }

    /**
     * Writes value_ as one JSON object with the same 58 keys as the options table, in the same
     * order, each through the delegate that reads it. Output from this method can therefore be
     * read back by fromJson into equal property values.
     */
    override fun toJson(writer: JsonWriter, value_: Data?) {
        if (value_ == null) {
            // A null Data is rejected instead of being written. A caller that needs a JSON null
            // must wrap this adapter with nullSafe(), which handles null before this method is
            // reached.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Each name call below is followed by exactly one value write, as JsonWriter requires. A
        // null property is written through the delegate as a null value, and whether that name and
        // null then appear in the output depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("endDate")
        nullableDateTimeAdapter.toJson(writer, value_.endDate)
        writer.name("startDate")
        nullableDateTimeAdapter.toJson(writer, value_.startDate)
        writer.name("type")
        nullableStringAdapter.toJson(writer, value_.type)
        writer.name("image")
        // image is non-null in Data, so the non-null adapter is used and no null check is needed;
        // prodImage is handled the same way further down.
        stringAdapter.toJson(writer, value_.image)
        writer.name("imgWidth")
        intAdapter.toJson(writer, value_.imgWidth)
        writer.name("imgHeight")
        intAdapter.toJson(writer, value_.imgHeight)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value_.title)
        writer.name("title_int")
        nullableStringAdapter.toJson(writer, value_.title_int)
        writer.name("description")
        nullableStringAdapter.toJson(writer, value_.description)
        writer.name("description_int")
        nullableStringAdapter.toJson(writer, value_.description_int)
        writer.name("iTitle")
        nullableStringAdapter.toJson(writer, value_.iTitle)
        writer.name("iTitle_int")
        nullableStringAdapter.toJson(writer, value_.iTitle_int)
        writer.name("iContent")
        nullableStringAdapter.toJson(writer, value_.iContent)
        writer.name("iContent_int")
        nullableStringAdapter.toJson(writer, value_.iContent_int)
        writer.name("vTitle")
        nullableStringAdapter.toJson(writer, value_.vTitle)
        writer.name("vTitle_int")
        nullableStringAdapter.toJson(writer, value_.vTitle_int)
        writer.name("vSubtitle")
        nullableStringAdapter.toJson(writer, value_.vSubtitle)
        writer.name("vSubtitle_int")
        nullableStringAdapter.toJson(writer, value_.vSubtitle_int)
        writer.name("tags")
        nullableListOfStringAdapter.toJson(writer, value_.tags)
        writer.name("thName")
        nullableStringAdapter.toJson(writer, value_.thName)
        writer.name("thNext")
        nullableStringAdapter.toJson(writer, value_.thNext)
        writer.name("thStart")
        nullableBooleanAdapter.toJson(writer, value_.thStart)
        writer.name("thType")
        // Written under thType, the same key that fromJson maps to treasureHuntType, so both
        // directions agree even though the key differs from the property name.
        nullableStringAdapter.toJson(writer, value_.treasureHuntType)
        writer.name("fb")
        nullableFacebookDataAdapter.toJson(writer, value_.fb)
        writer.name("postPic")
        nullablePostPicInfoAdapter.toJson(writer, value_.postPic)
        writer.name("vipReq")
        nullableBooleanAdapter.toJson(writer, value_.vipReq)
        writer.name("voucher")
        // The key is voucher, not the property name voucherInfo; it matches index 26 in options.
        nullableVoucherInfoAdapter.toJson(writer, value_.voucherInfo)
        writer.name("scratchLabel")
        nullableStringAdapter.toJson(writer, value_.scratchLabel)
        writer.name("znEnter")
        nullableStringAdapter.toJson(writer, value_.znEnter)
        writer.name("znEnter_int")
        nullableStringAdapter.toJson(writer, value_.znEnter_int)
        writer.name("znEnterShow")
        nullableBooleanAdapter.toJson(writer, value_.znEnterShow)
        writer.name("lang")
        // Written as lang and intlang, matching the keys fromJson reads into language and
        // intlanguage.
        nullableStringAdapter.toJson(writer, value_.language)
        writer.name("intlang")
        nullableStringAdapter.toJson(writer, value_.intlanguage)
        writer.name("znEnterMsg")
        nullableStringAdapter.toJson(writer, value_.znEnterMsg)
        writer.name("znEnterMsg_int")
        nullableStringAdapter.toJson(writer, value_.znEnterMsg_int)
        writer.name("disclaimerTitle")
        nullableStringAdapter.toJson(writer, value_.disclaimerTitle)
        writer.name("disclaimerTitle_int")
        nullableStringAdapter.toJson(writer, value_.disclaimerTitle_int)
        writer.name("disclaim")
        nullableStringAdapter.toJson(writer, value_.disclaim)
        writer.name("disclaim_int")
        nullableStringAdapter.toJson(writer, value_.disclaim_int)
        writer.name("znPollVote")
        nullableStringAdapter.toJson(writer, value_.znPollVote)
        writer.name("znPollVote_int")
        nullableStringAdapter.toJson(writer, value_.znPollVote_int)
        writer.name("znPollDisplay")
        nullableStringAdapter.toJson(writer, value_.znPollDisplay)
        writer.name("znPollResult")
        nullableStringAdapter.toJson(writer, value_.znPollResult)
        writer.name("znPollQuestion")
        nullableStringAdapter.toJson(writer, value_.znPollQuestion)
        writer.name("znPollQuestion_int")
        nullableStringAdapter.toJson(writer, value_.znPollQuestion_int)
        writer.name("znPollMotiveLabel")
        nullableStringAdapter.toJson(writer, value_.znPollMotiveLabel)
        writer.name("candidates")
        nullableListOfStringAdapter.toJson(writer, value_.pollCandidates)
        writer.name("candidates_int")
        nullableListOfStringAdapter.toJson(writer, value_.pollCandidates_int)
        writer.name("poll")
        nullablePollInfoAdapter.toJson(writer, value_.poll)
        writer.name("videoUrl")
        nullableStringAdapter.toJson(writer, value_.videoUrl)
        writer.name("displayTime")
        nullableIntAdapter.toJson(writer, value_.displayTime)
        writer.name("brand")
        nullableStringAdapter.toJson(writer, value_.brand)
        writer.name("validCode")
        nullableValidCodeInfoAdapter.toJson(writer, value_.validCode)
        writer.name("event")
        // event and location are the keys for eventDetails and coordinateLocation; changing either
        // spelling here without also changing options would break round trips.
        nullableEventDetailsAdapter.toJson(writer, value_.eventDetails)
        writer.name("location")
        nullableCampaignLocationAdapter.toJson(writer, value_.coordinateLocation)
        writer.name("prodImage")
        // Written without a null check, like image, because Data declares prodImage as non-null.
        stringAdapter.toJson(writer, value_.prodImage)
        writer.name("genderAgeFilter")
        nullableListOfStringAdapter.toJson(writer, value_.genderAgeFilter)
        writer.name("link")
        nullableLinkDetailsAdapter.toJson(writer, value_.linkDetails)
        // Closes the object opened at the start of this method, which keeps the writer's nesting
        // balanced for whatever encloses this value.
        writer.endObject()
    }
}
