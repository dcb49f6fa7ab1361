/*
 * Formats a chosen birth date as display text and emits it as a single-item stream. The formatter
 * is built once per instance, and each formatDate call emits one DateSelected and completes.
 */
package app.auth

import io.reactivex.rxjava3.core.Observable
import com.galnevo.zoniz.repository.AuthManager
import java.util.Locale
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat
import org.joda.time.format.DateTimeFormatter
import usecase.UseCaseResult as RepoResult

class BirthDateFormatUseCase constructor(
    authManager: AuthManager
) {

    sealed class FormatResult : RepoResult {
        data class DateSelected(
            val birthDate: String
        ) : FormatResult()
    }

    /**
     * "dd MMM yyyy" with default-locale month names, printed in UTC; for example, midnight UTC on
     * 5 March 1990 gives "05 Mar 1990" in an English locale.
     */
    private val formatter: DateTimeFormatter = DateTimeFormat
        .forPattern("dd MMM yyyy")
        .withLocale(Locale.getDefault())
        .withZoneUTC()

    fun formatDate(date: DateTime): Observable<FormatResult.DateSelected> {
        val birthDateString = formatter.print(date)
        return Observable.just(FormatResult.DateSelected(birthDateString))
    }
}
