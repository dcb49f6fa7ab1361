package app.auth

import bc.m_2
import com.galnevo.zoniz.repository.AuthManager
import java.util.Locale
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat
import org.joda.time.format.DateTimeFormatter
import repo.RepoResult

class BirthDateFormatUseCase constructor(
    authManager: AuthManager
) {

    sealed class FormatResult : RepoResult {
        data class DateSelected(
            val birthDate: String
        ) : FormatResult()
    }

    /**
     * Uses the same pattern and locale as the sign-up parser, so the string built here parses back
     * to the same day.
     */
    private val formatter: DateTimeFormatter = DateTimeFormat
        .forPattern("dd MMM yyyy")
        .withLocale(Locale.getDefault())
        .u()

    fun formatDate(date: DateTime): m_2<FormatResult.DateSelected> {
        val birthDateString = formatter.print(date)
        return m_2.E(FormatResult.DateSelected(birthDateString))
    }
}
