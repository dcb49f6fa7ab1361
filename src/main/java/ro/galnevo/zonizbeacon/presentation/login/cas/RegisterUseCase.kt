/*
 * Validates the sign-up form, builds a ZonizUser and emits one RegisterResult, never an error.
 * Field problems come back at once as a FieldValidationException naming the field. Server failures
 * are mapped by mapError, and the network call runs on the network scheduler.
 */
package ro.galnevo.zonizbeacon.presentation.login.cas

import android.util.Patterns
import app.rx.AppRxSchedulers
import com.galnevo.zoniz.core.error.CoreException
import com.galnevo.zoniz.data.ZonizUser
import com.galnevo.zoniz.network.RetrofitException
import com.galnevo.zoniz.repository.AuthManager
import io.reactivex.rxjava3.core.Observable
import java.util.Locale
import logging.Logger
import org.joda.time.format.DateTimeFormat
import ro.galnevo.zonizbeacon.base.FieldValidationException
import ro.galnevo.zonizbeacon.base.Fields
import ro.galnevo.zonizbeacon.base.GenericNetworkError
import ro.galnevo.zonizbeacon.base.UnknownError
import usecase.UseCaseResult as RepoResult

/**
 * New account with email and password: checks the form fields in screen order, then
 * AuthManager.signUp (POST user/znsignup with the captcha header). The backend mails a
 * confirmation link, so the user is not logged in afterwards.
 */
class RegisterUseCase(
    private val appRxSchedulers: AppRxSchedulers,
    private val authManager: AuthManager
) {

    sealed class RegisterResult : RepoResult {
        object Success : RegisterResult()
        data class Error(val exception: CoreException) : RegisterResult()
    }

    sealed class RegisterUseCaseError : CoreException() {
        /** HTTP 409 from user/znsignup: an account with this email exists. */
        object UserAlreadyExist : RegisterUseCaseError()
    }

    /**
     * [birthday] is the "dd MMM yyyy" text of the date picker (BirthDateFormatUseCase); blank
     * means not given. [gender] is optional.
     */
    fun register(
        email: String,
        password: String?,
        firstName: String?,
        lastName: String?,
        birthday: String?,
        gender: String?
    ): Observable<RepoResult> {
        val trimmedEmail = email.trim().lowercase(Locale.getDefault())
        // The birthday is parsed before validation so the field check can tell an unreadable date
        // from an absent one. A parse failure is logged and leaves null. Zone UTC keeps the parsed
        // day from shifting with the device's time zone.
        val birthDate = birthday?.takeIf { it.isNotBlank() }?.let {
            try {
                DateTimeFormat.forPattern("dd MMM yyyy").withLocale(Locale.getDefault()).withZoneUTC()
                    .parseDateTime(it)
            } catch (throwable: Throwable) {
                Logger.log("invalid date format!")
                null
            }
        }
        // Only the first failing field is reported, in this order: first name, last name, email,
        // password, birth date. A five-character password fails and a six-character one passes. A
        // blank birthday is not an error.
        val fieldError = when {
            firstName.isNullOrBlank() -> Fields.FirstName
            lastName.isNullOrBlank() -> Fields.LastName
            trimmedEmail.isEmpty() || !Patterns.EMAIL_ADDRESS.matcher(trimmedEmail).matches() -> Fields.Email
            password.isNullOrEmpty() || password.length < 6 -> Fields.Password
            !birthday.isNullOrBlank() && birthDate == null -> Fields.BirthDate
            else -> null
        }
        if (fieldError != null) {
            return Observable.just(RegisterResult.Error(FieldValidationException(fieldError)))
        }
        // Names are trimmed and a blank gender is sent as null; the password is not trimmed.
        val user = ZonizUser(
            email = trimmedEmail,
            password = password,
            firstName = firstName?.trim(),
            lastName = lastName?.trim(),
            birthDate = birthDate,
            gender = gender?.takeIf { it.isNotBlank() }
        )
        return authManager.signUp(user)
            .toSingle<RepoResult> { RegisterResult.Success }
            .onErrorReturn(::mapError)
            .subscribeOn(appRxSchedulers.network)
            .toObservable()
    }

    private fun mapError(e: Throwable): RepoResult {
        // HTTP 409 means the account exists, and 400 is reported as an email field error. A
        // network failure is GenericNetworkError, and every other failure is UnknownError.
        val error = when {
            e is RetrofitException && e.kind == RetrofitException.Kind.HTTP && e.statusCode == 409 ->
                RegisterUseCaseError.UserAlreadyExist
            e is RetrofitException && e.kind == RetrofitException.Kind.HTTP && e.statusCode == 400 ->
                FieldValidationException(Fields.Email)
            e is RetrofitException && e.kind == RetrofitException.Kind.NETWORK -> GenericNetworkError
            else -> UnknownError
        }
        return RegisterResult.Error(error)
    }
}
