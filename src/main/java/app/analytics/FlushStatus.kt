/*
 * Mutable holder for a flush count and result, starting at zero and SUCCESS.
 */
package app.analytics

import com.facebook.appevents.FlushResult

class FlushStatus {
    var flushCount = 0
    var flushResult = FlushResult.SUCCESS
}
