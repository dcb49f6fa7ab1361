/*
 * Validates sign-up input, builds a ZonizUser from it and sends it as a profile update for the
 * logged-in account. Names are checked locally before any network call, and a missing first or
 * last name emits a field error at once. Otherwise the first value of the logged-user stream
 * supplies the token, and the update ends as SignUpIdle or as an ErrorResult mapped from the
 * failure.
 */
package app.auth

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import com.galnevo.zoniz.core.error.CoreException
import com.galnevo.zoniz.data.ZonizUser
import com.galnevo.zoniz.network.RetrofitException
import com.galnevo.zoniz.repository.AuthManager
import java.util.Locale
import logging.Logger
import org.joda.time.format.DateTimeFormat
import usecase.UseCaseResult as RepoResult
import ro.galnevo.zonizbeacon.base.FieldValidationException
import ro.galnevo.zonizbeacon.base.Fields
import ro.galnevo.zonizbeacon.base.GenericNetworkError
import ro.galnevo.zonizbeacon.base.UnknownError
import app.rx.Optional

class SignUpUseCase constructor(
    private val authManager: AuthManager
) {

    /**
     * NETWORK-kind Retrofit failures become GenericNetworkError; HTTP, other kinds and any other
     * throwable become UnknownError.
     */
    private fun handleError(e: Throwable): SignUpResult.ErrorResult {
        return SignUpResult.ErrorResult(
            when (e) {
                is RetrofitException -> when (e.kind) {
                    RetrofitException.Kind.NETWORK -> GenericNetworkError
                    RetrofitException.Kind.HTTP -> UnknownError
                    else -> UnknownError
                }
                else -> UnknownError
            }
        )
    }

    private fun loginWithToken(
        user: ZonizUser,
        optional: Optional<ZonizUser>
    ): Single<RepoResult> {
        // An empty Optional or a null token throws NullPointerException while this Single is being
        // built, before onErrorReturn is attached, so the stream ends with that error.
        return authManager.updateProfile(user, optional.orNull()!!.zonizToken!!, optional)
            .toSingle<RepoResult> { SignUpResult.SignUpIdle }
            .onErrorReturn(::handleError)
    }

    sealed class SignUpResult : RepoResult {
        object SignUpIdle : SignUpResult()
        data class ErrorResult constructor(val exception: CoreException) : SignUpResult()
    }

    fun signUp(
        email: String,
        password: String?,
        firstName: String?,
        lastName: String?,
        birthDate: String?,
        phone: String?
    ): Observable<RepoResult> {
        val formatter =
            DateTimeFormat.forPattern("dd MMM yyyy").withLocale(Locale.getDefault()).withZoneUTC()

        // Null, blank or unparsable birth dates all become a null date, and parse errors are only
        // logged. The pattern is "dd MMM yyyy" in UTC, so "05 Mar 1990" parses to midnight UTC of
        // that day.
        val date = birthDate?.let {
            if (it.isNotBlank()) {
                try {
                    formatter.parseDateTime(birthDate)
                } catch (throwable: Throwable) {
                    Logger.log("invalid date format!")
                    null
                }
            } else {
                null
            }
        }
        val zonizUser = ZonizUser(
            email.trim().lowercase(Locale.getDefault()),
            password,
            null,
            firstName?.trim(),
            lastName?.trim(),
            date,
            phone
        )

        if (zonizUser.firstName.isNullOrEmpty()) {
            val fieldError = FieldValidationException(Fields.FirstName)
            return Observable.just(SignUpResult.ErrorResult(fieldError))
        }
        if (zonizUser.lastName.isNullOrEmpty()) {
            val fieldError = FieldValidationException(Fields.LastName)
            return Observable.just(SignUpResult.ErrorResult(fieldError))
        }

        // take(1) reads only the current logged user, so each signUp call sends at most one update
        // even if the user stream emits again.
        return authManager.loggedUserFlowable
            .take(1L)
            .flatMapSingle { loginWithToken(zonizUser, it) }
            .toObservable()
    }
}
