/*
 * Holds lazily compiled patterns for app deep links: a tables link captures two path segments, and
 * a bar-pickup link captures one.
 */
package ro.galnevo.zonizbeacon.util

import kotlin.text.Regex

object Constants {
    object DynamicLinks {
        val placesTagLinkRegex: Regex by lazy {
            Regex("https://[a-z0-9.]+.applinks.example/[a-z0-9/#]*links/tables/([a-zA-ZÀ-ž0-9-._~%!\$&'()*+,;=:@]+)/([a-zA-ZÀ-ž0-9-._~%!\$&'()*+,;=:@]+)")
        }
        val placesTagLinkRegexBarPickup :Regex by lazy {
            Regex("https://[a-z0-9.]+.applinks.example/[a-z0-9/#]*links/bar-pickup/([a-zA-ZÀ-ž0-9-._~%!\$&'()*+,;=:@]+)")
        }
    }
}
