package app.prefs

/**
 * Where an outside link asks the app to go: the install referrer (categories from utm_term, the
 * article from utm_content), a dynamic link or a table QR code (owners, table, bar pickup). An empty
 * result means "no link". MainActivity hands it to its view model; onboarding and the shop read it.
 */
data class SearchResult(
    val categories: Set<String> = emptySet(),
    val article: String = "",
    val autoOpen: Boolean = false,
    val owners: List<String> = emptyList(),
    val tableId: String = "",
    val barPickup: Boolean = false,
    val resourceId: String = ""
)
