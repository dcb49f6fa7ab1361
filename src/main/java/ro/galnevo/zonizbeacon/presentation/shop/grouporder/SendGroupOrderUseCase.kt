package ro.galnevo.zonizbeacon.presentation.shop.grouporder

import io.reactivex.rxjava3.core.Flowable
import com.galnevo.zoniz.core.error.CoreException
import com.galnevo.zoniz.data.ServerMessage
import com.galnevo.zoniz.data.ZonizUser
import com.galnevo.zoniz.grouporders.GroupOrdersRepository
import com.galnevo.zoniz.network.RetrofitException
import com.galnevo.zoniz.repository.AuthManager
import com.google.firebase.crashlytics.FirebaseCrashlytics
import org.reactivestreams.Publisher
import app.stats.events.RetryInput
import ro.galnevo.zonizbeacon.base.GenericNetworkError
import ro.galnevo.zonizbeacon.base.UnknownError
import ro.galnevo.zonizbeacon.util.CrashlyticsLogger
import app.rx.AppRxSchedulers
import app.rx.Optional
import usecase.UseCaseResult

/**
 * Sends a group order through [GroupOrdersRepository] for the currently logged-in user and maps
 * failures onto domain errors.
 */
class SendGroupOrderUseCase(
    private val groupOrdersRepository: GroupOrdersRepository,
    private val appRxSchedulers: AppRxSchedulers,
    private val authManager: AuthManager,
) {

    /** Error returned when the server reports that not all users of the group are confirmed. */
    object UsersNotConfirmedForGroup : CoreException()
    /** Retry input attached to the result of a network failure. */
    object NetworkFailure : RetryInput()

    /**
     * Sends the group order [groupId] of the owner [ownerId] for the currently logged-in user.
     *
     * Emits [GroupActionResult.Processing] on success and a [GroupActionResult.SendGroupError]
     * otherwise.
     */
    fun sendGroupOrder(ownerId: String, groupId: String): Flowable<UseCaseResult> {
        /**
         * The user is looked up first so that the send request can carry the user's token and
         * email.
         */
        return authManager.loggedUserFlowable
            .subscribeOn(appRxSchedulers.computation)
            .switchMap { optional -> sendOrderForUser(groupId, ownerId, optional) }
    }

    /**
     * Executes the send operation once the logged-in user has been resolved and maps the response
     * into [UseCaseResult] values.
     */
    private fun sendOrderForUser(
        groupId: String,
        ownerId: String,
        optional: Optional<ZonizUser>,
    ): Publisher<UseCaseResult> {
        // With no logged-in user, nothing is sent and nothing is recorded in Crashlytics; the
        // caller gets a plain UnknownError.
        val user = optional.orNull()
            ?: return Flowable.just(GroupActionResult.SendGroupError(UnknownError))

        // The request always goes out with status set to true.
        return groupOrdersRepository.sendGroupOrder(
            token = user.zonizToken.orEmpty(),
            email = user.email,
            groupId = groupId,
            ownerId = ownerId,
            addToBackend = true
        )
            .toFlowable()
            .map { success -> success.toSendResult() }
            .onErrorReturn { error -> mapSendFailure(ownerId, groupId, error) }
    }

    /**
     * Transforms the boolean response from the API into [GroupActionResult.Processing] when
     * successful and otherwise falls back to a generic error.
     */
    private fun Boolean.toSendResult(): UseCaseResult =
        if (this) GroupActionResult.Processing else GroupActionResult.SendGroupError(UnknownError)

    /**
     * Maps a failure of the send request to a result, see [mapError].
     */
    private fun mapSendFailure(ownerId: String, groupId: String, error: Throwable): UseCaseResult {
        return mapError(error, ownerId, groupId)
    }

    /**
     * Maps [e] to a [GroupActionResult.SendGroupError] and records the exception together with its
     * context in Crashlytics.
     */
    private fun mapError(e: Throwable, ownerId: String, groupId: String): UseCaseResult {
        val logInfo = mutableMapOf<String, String>().apply {
            put("use-case", "SendGroupOrder")
            // The braces are literal text, so ownerId "7" and groupId "12" give
            // "{7}_groupId_{12}_send_group".
            put("details", "{$ownerId}_groupId_{$groupId}_send_group")
        }
        val error: CoreException
        var retryInput: RetryInput? = null
        // Only RetrofitException carries a kind and status code; any other Throwable becomes
        // UnknownError.
        if (e is RetrofitException) {
            when (e.kind) {
                RetrofitException.Kind.HTTP -> {
                    logInfo["response-code"] = e.statusCode.toString()
                    logInfo["message"] = e.toString()
                    logInfo["server-error"] = e.serverMessage?.toString().orEmpty()
                    error = when (e.statusCode) {
                        // Only a 500 response is checked for a server error; every other HTTP
                        // status maps to UnknownError.
                        500 -> {
                            when (e.serverMessage?.ebrizaError) {
                                // This is the only case that yields the use case's own
                                // UsersNotConfirmedForGroup error instead of a shared one.
                                ServerMessage.EbrizaError.UsersNotConfirmedForGroup -> {
                                    UsersNotConfirmedForGroup
                                }
                                else -> {
                                    UnknownError
                                }
                            }
                        }
                        else -> UnknownError
                    }
                }
                RetrofitException.Kind.NETWORK -> {
                    // A network failure is the only case that attaches a retry input, so only this
                    // error lets the caller offer a retry.
                    retryInput = NetworkFailure
                    error = GenericNetworkError
                }
                else -> {
                    error = UnknownError
                }
            }
        } else {
            error = UnknownError
        }
        // Every failure that reaches mapError is recorded, whatever error it maps to, before the
        // result is built.
        CrashlyticsLogger.recordExceptionWithDetails(
            FirebaseCrashlytics.getInstance(),
            e,
            logInfo
        )
        return GroupActionResult.SendGroupError(error, retryInput)
    }
}
