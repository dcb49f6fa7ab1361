/*
 * Reads and writes ObtebexLocation field by field with a JsonReader and a JsonWriter. fromJson
 * matches each key against options and hands its value to one of five type-specific adapters,
 * which are resolved once in the constructor. It builds the object only after endObject. toJson
 * writes the same ten keys in the same order, so its output reads back into an equal object.
 */
package com.galnevo.zoniz.data.obtebex

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * Maps ObtebexLocation to and from JSON by key name. Keys not listed in options are skipped, so
 * extra server fields do not fail parsing.
 */
class ObtebexLocationJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ObtebexLocation>() {
    /**
     * The position of each key here is the index that selectName returns, so the when branches in
     * fromJson must follow this exact order; inserting a key shifts every later branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "title",
        "description", "sort", "state", "is_public", "userRoleId", "userPermissionId",
        "sub_locations", "active_drag_drop")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
        emptySet(), "id")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "title")

    /**
     * Looked up by the boxed Integer class so that a JSON null reads as a Kotlin null; sort,
     * state, userRoleId and userPermissionId all share this adapter.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "sort")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isPublic")

    private val nullableListOfSubLocationAdapter: JsonAdapter<List<SubLocation>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, SubLocation::class.java),
            emptySet(), "subLocations")

    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("ObtebexLocation").append(')')
    }

    override fun fromJson(reader: JsonReader): ObtebexLocation {
        var id: Int? = null
        var title: String? = null
        var locationDescription: String? = null
        var sort: Int? = null
        var state: Int? = null
        var isPublic: Boolean? = null
        var userRoleID: Int? = null
        var userPermissionID: Int? = null
        var subLocations: List<SubLocation>? = null
        var activeDragDrop: Boolean? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // For example, {"id":5,"sort":null,"x":1} gives id 5 and sort null, skips x, and
            // leaves the other fields null. A repeated key overwrites the earlier value.
            when (reader.selectName(this.options)) {
            -1 -> {
                 // selectName does not consume an unmatched name, so the name is skipped before
                 // its value.
                 reader.skipName()
                 reader.skipValue()
            }
            // An explicit null for id fails here; an absent id fails further down with
            // missingProperty instead.
            0 -> id = this.intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                reader)
            1 -> title = this.nullableStringAdapter.fromJson(reader)
            2 -> locationDescription = this.nullableStringAdapter.fromJson(reader)
            3 -> sort = this.nullableIntAdapter.fromJson(reader)
            4 -> state = this.nullableIntAdapter.fromJson(reader)
            5 -> isPublic = this.nullableBooleanAdapter.fromJson(reader)
            6 -> userRoleID = this.nullableIntAdapter.fromJson(reader)
            7 -> userPermissionID = this.nullableIntAdapter.fromJson(reader)
            8 -> subLocations = this.nullableListOfSubLocationAdapter.fromJson(reader)
            9 -> activeDragDrop = this.nullableBooleanAdapter.fromJson(reader)
        }
        }
        reader.endObject()
        // Only id is checked. The nullable fields pass through as read, so an absent key and an
        // explicit null both end up as null.
        return ObtebexLocation(id = id ?: throw Util.missingProperty("id", "id", reader),
            title = title, locationDescription = locationDescription, sort = sort, state = state,
            isPublic = isPublic, userRoleID = userRoleID, userPermissionID = userPermissionID,
            subLocations = subLocations, activeDragDrop = activeDragDrop)
    }

    override fun toJson(writer: JsonWriter, value: ObtebexLocation?) {
        if (value == null) {
          throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")}

        // Every key is written even when its value is null; whether a null key then appears
        // depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("id")
        this.intAdapter.toJson(writer, value.id)
        writer.name("title")
        this.nullableStringAdapter.toJson(writer, value.title)
        writer.name("description")
        this.nullableStringAdapter.toJson(writer, value.locationDescription)
        writer.name("sort")
        this.nullableIntAdapter.toJson(writer, value.sort)
        writer.name("state")
        this.nullableIntAdapter.toJson(writer, value.state)
        writer.name("is_public")
        this.nullableBooleanAdapter.toJson(writer, value.isPublic)
        writer.name("userRoleId")
        this.nullableIntAdapter.toJson(writer, value.userRoleID)
        writer.name("userPermissionId")
        this.nullableIntAdapter.toJson(writer, value.userPermissionID)
        writer.name("sub_locations")
        this.nullableListOfSubLocationAdapter.toJson(writer, value.subLocations)
        writer.name("active_drag_drop")
        this.nullableBooleanAdapter.toJson(writer, value.activeDragDrop)
        writer.endObject()
    }
}
