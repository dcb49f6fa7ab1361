package app.stats.events

/**
 * What a failed operation needs to be tried again. Each use case declares its own subtypes and
 * hands one back with its error result; the screen passes it back in on retry.
 */
abstract class RetryInput {
    /** The campaign upload failed: the campaign details are loaded again. */
    object RetryUpload : RetryInput()

    /** Entering the campaign failed: the same entry (code, picture, poll option) is sent again. */
    data class RetryVoucher(
        val validCode: String? = null,
        val filePathUri: com.galnevo.zoniz.data.FilePathUri? = null,
        val pollOption: Int? = null
    ) : RetryInput()

    /** Sharing the campaign failed: the share is sent again. */
    object RetryDelete : RetryInput()
}
