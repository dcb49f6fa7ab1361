/*
 * Exposes the logged user's loyalties as a stream of LoyaltiesUseCaseResult. Each emission of the
 * logged-user flow restarts the work through switchMap. A logged, non-anonymous user gets live
 * updates from the campaign DAO. Anyone else gets a single empty result marked as not logged.
 */
package ro.galnevo.zonizbeacon.presentation.loyalties

import io.reactivex.rxjava3.core.Flowable
import com.galnevo.zoniz.dao.CampaignDao
import com.galnevo.zoniz.data.Loyalty
import com.galnevo.zoniz.data.ZonizUser
import com.galnevo.zoniz.repository.AuthManager
import app.rx.Optional
import usecase.UseCaseResult

class LoyaltiesUseCase(
        private val campaignDao: CampaignDao,
        private val authManager: AuthManager
) {
    /**
     * switchMap drops the previous DAO subscription when a new user value arrives, so loyalties of
     * a former user stop flowing.
     */
    operator fun invoke(): Flowable<UseCaseResult> =
        authManager.loggedUserFlowable.switchMap(::loadLoyalties)

    // Only a logged, non-anonymous user gets loyalties; otherwise an empty result is emitted.
    private fun loadLoyalties(optional: Optional<ZonizUser>): Flowable<UseCaseResult> {
        val user = optional.orNull
        return if (user != null && !user.isAnonymousUser) {
            campaignDao.observeLoyalties()
                    .map(::toLoyalties)
        } else {
            Flowable.just(LoyaltiesUseCaseResult(emptyList(), false))
        }
    }


    /**
     * Each Loyalty becomes a bean in the same order, and a null title becomes an empty string.
     * isUserLogged keeps its default of true, so an empty DAO list means "logged in, no
     * loyalties".
     */
    private fun toLoyalties(list: List<Loyalty>): LoyaltiesUseCaseResult {
        return LoyaltiesUseCaseResult(ArrayList<LoyaltyBeanData>(list.size).apply {
            list.forEach {
                add(LoyaltyBeanData(
                        it.campaignDetails.imageLink,
                        it.campaignDetails.vTitle.orEmpty(),
                        it.name,
                        it.ownerId
                ))
            }
        })
    }

    data class LoyaltiesUseCaseResult(val loyalties: List<LoyaltyBeanData>, val isUserLogged: Boolean = true) : UseCaseResult
}
