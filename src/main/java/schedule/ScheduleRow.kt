/*
 * The class is sealed, so a list adapter can match every row type exhaustively. The two data rows
 * carry resource ids rather than text and resolve nothing themselves.
 */
package schedule

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * One row of a shop's weekly schedule: the header saying whether it is open now, a day with its
 * opening hours, or the separator between two schedules. key is stable across rebuilds and serves
 * as the row's list id.
 */
sealed class ScheduleRow {

    data class ScheduleItemRow(
        @StringRes val title: Int,
        @StringRes val status: Int,
        @DrawableRes val backgroundRes: Int,
        val key: String,
    ) : ScheduleRow() {
        /**
         * id simply returns key, so two rows with the same key share an id.
         */
        val id: String get() = key
    }

    data class ScheduleBreakRow(
        @StringRes val dayNameRes: Int,
        @StringRes val statusTextRes: Int,
        @ColorRes val statusColorRes: Int,
        val openFrom: String,
        val openUntil: String,
        @DrawableRes val backgroundRes: Int,
        val key: String,
    ) : ScheduleRow() {
        val id: String get() = key
    }

    /**
     * A single object, so every separator is the same instance and equal to every other.
     */
    object ScheduleSeparatorRow : ScheduleRow()
}
