/*
 * Loyalty is a program's balance and points statement plus campaign display details, all mapped
 * from JSON through Moshi-generated adapters. Its one method, onlyWithStatementsToBalance, returns
 * a copy whose statement is made of single-point rows that add up to the balance, or fewer if the
 * positive rows fall short.
 */
package com.galnevo.zoniz.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import org.joda.time.DateTime
import java.util.Date

@JsonClass(generateAdapter = true)
data class Loyalty(
    @Json(name = "promName") var name: String = "",
    @Json(name = "shop") var ownerId: String = "",
    @Json(name = "balance") var balance: Int = 0,
    @Json(name = "statement") var statement: List<StatementRow> = emptyList(),
    @Json(name = "promData") var campaignDetails: CampaignDetails = CampaignDetails()
) {
    /**
     * Keeps only the newest positive statement rows that make up the balance,
     * split into single-point rows in chronological order.
     */
    fun onlyWithStatementsToBalance(): Loyalty {
        // A balance of zero or less also forces balance to 0 in the copy.
        if (balance <= 0) {
            return this.copy(statement = emptyList(), balance = 0)
        }
        // Newest first; rows with zero or negative points are dropped.
        val statementSortByDate: List<StatementRow> =
            statement.filter { it.points > 0 }.sortedBy { it.date }.reversed()
        // Example: balance 5, newest-first rows of 3, 4 and 2 points. 5-3=2 keeps 3; 2-4=-2 keeps
        // 4-2=2; the loop then stops, giving [3, 2].
        var toCheck = balance
        val stampsRev = mutableListOf<StatementRow>()
        for (stmtRow in statementSortByDate) {
            if (toCheck <= 0) break
            toCheck -= stmtRow.points
            if (toCheck < 0) {
                // Trims the oldest needed row to the points still missing, which are always more
                // than zero.
                val correctedStamps = stmtRow.copy(points = stmtRow.points + toCheck)
                stampsRev.add(correctedStamps)
                continue
            }
            stampsRev.add(stmtRow)
        }

        // Restores oldest-first order, then expands each row into copies of one point with the
        // same date, so [2, 3] becomes five rows.
        val statementAfter = stampsRev.reversed()
            .map { stmtRow ->
                var toFill = stmtRow.points
                // A do-while loop always runs at least once, so this guard stops a row of zero
                // points from producing a stamp.
                if (toFill <= 0) return@map emptyList()
                val stamps = mutableListOf<StatementRow>()
                do {
                    stamps.add(stmtRow.copy(points = 1))
                } while (--toFill > 0)
                stamps
            }.flatten()
        // Balance is left as is; only the statement is replaced.
        return this.copy(statement = statementAfter)
    }

    @JsonClass(generateAdapter = true)
    data class StatementRow(
        @Json(name = "date") val date: DateTime,
        @Json(name = "points") val points: Int
    )

    @JsonClass(generateAdapter = true)
    data class LoyaltyStamp(
        @Json(name = "points") val points: Int,
        @Json(name = "stamp") val stampCode: String
    )

    @JsonClass(generateAdapter = true)
    data class CampaignDetails(
        @Json(name = "lastModDate") val lastModDate: Date = Date(),
        @Json(name = "imageLink") val imageLink: String = "",
        @Json(name = "imgHeight") val imgHeight: Int = 1,
        @Json(name = "imgWidth") val imgWidth: Int = 1,
        @Json(name = "title") val title: String? = null,
        @Json(name = "vTitle") val vTitle: String? = null,
        @Json(name = "vSubtitle") val vSubtitle: String? = null,
        @Json(name = "vInfo") val vInfo: String? = null,
    )

}
