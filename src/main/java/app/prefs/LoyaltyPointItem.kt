package app.prefs

import org.joda.time.DateTime

/**
 * One stamp of a loyalty card: the date the point was earned, or null for a stamp still to earn.
 */
data class LoyaltyPointItem(val date: DateTime?)
