/*
 * Reads the logged-in user once and emits it with its birth date as "dd MMM yyyy" text in UTC.
 * With refresh set, logoutSingle runs first and the user is read only after it emits. An anonymous
 * user is reported as no user, and a missing user or birth date falls back to the current date.
 */
package app.auth

import io.reactivex.rxjava3.core.Observable
import com.galnevo.zoniz.data.ZonizUser
import com.galnevo.zoniz.repository.AuthManager
import java.util.Locale
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat
import org.joda.time.format.DateTimeFormatter
import usecase.UseCaseResult as RepoResult
import app.rx.Optional

class UserBirthDateUseCase constructor(
    private val authManager: AuthManager
) {

    sealed class BirthDateResult : RepoResult {
        data class UserLoaded(
            val user: ZonizUser?,
            val birthDate: String
        ) : BirthDateResult()
    }

    private val birthDateFormatter: DateTimeFormatter = DateTimeFormat
        .forPattern("dd MMM yyyy")
        .withLocale(Locale.getDefault())
        .withZoneUTC()

    fun observeUser(refresh: Boolean): Observable<RepoResult> {

        val user = authManager.loggedUserFlowable
            .take(1L)
            .toObservable()
            .map(::filterAnonymous)

        // switchMap subscribes to the one-item user stream after logoutSingle emits; an error from
        // logoutSingle ends the flow without reading the user.
        val flow = if (refresh) {
            authManager.logoutSingle()
                .toObservable()
                .switchMap { user }
        } else {
            user
        }
        return flow.map(::toResult)
    }

    // Anonymous users are reported as no user at all.
    private fun filterAnonymous(it: Optional<ZonizUser>): Optional<ZonizUser> {
        return if (it.orNull()?.isAnonymousUser == true) Optional.None else it
    }

    private fun toResult(it: Optional<ZonizUser>): RepoResult {
        val user = it.orNull()
        val birthDate = user?.birthDate
        // The fallback to now means a result with no user still carries text, namely today's date
        // in UTC.
        val birthDateString = birthDateFormatter.print(birthDate ?: DateTime.now())
        return BirthDateResult.UserLoaded(user, birthDateString)
    }
}
