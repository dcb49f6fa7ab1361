/*
 * Immutable display data for one calendar entry; description may hold styled text, while location,
 * dates and hours may be null.
 */
package ro.galnevo.zonizbeacon.data.campaign

data class CalendarItem(val title: String,
                        val description: CharSequence,
                        val imageUrl: String,
                        val location: String?,
                        val dates: String?,
                        val hours: String?,
                        val name: String,
                        val ownerName: String)
