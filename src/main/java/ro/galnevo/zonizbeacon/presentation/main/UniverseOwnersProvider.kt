/*
 * Turns the repository's stream of owner lists into a result describing the first owner's place,
 * emitted only when the list actually changes. scan keeps the previous list, reorders each new
 * list to follow the previous order and flags whether it differs; unchanged or empty lists are
 * filtered out. The first owner of each kept list is mapped into an OwnerPlace with empty-string
 * defaults, and any stream error ends the stream with a NoopResult.
 */
package ro.galnevo.zonizbeacon.presentation.main

import com.galnevo.zoniz.data.Owner
import com.galnevo.zoniz.data.OwnerPlace
import com.galnevo.zoniz.repository.ZonizRepository
import io.reactivex.rxjava3.core.Flowable
import ro.galnevo.zonizbeacon.presentation.main.UniverseOwnersProvider.ComparedOwners
import usecase.UseCaseResult
import app.stats.events.ViewResult

class UniverseOwnersProvider(private val zonizRepository: ZonizRepository) {

    fun getUniverse(): Flowable<UseCaseResult> = zonizRepository.getLatestOwners()
        .scan(ComparedOwners(emptyList(), false), this::applyOwnerOrder)
        .filter(this::isDistinctAndNotEmpty)
        .map(this::getOwners)
        .map(this::toUniverseResult)
        .onErrorReturn(this::toErrorResult)

    // Sorts the new owners by their previous position (unknown owners first) and flags whether the list changed
    private fun applyOwnerOrder(previous: ComparedOwners, ownerList: List<Owner>): ComparedOwners {
        // The empty seed, or an empty previous list, accepts the new list unsorted and flags it as
        // changed.
        if (previous.ownerList.isEmpty()) {
            return previous.copyWith(ownerList, true)
        }

        val oldIndexes = previous.ownerList.withIndex().associate { (index, value) -> Pair(value.name, index) }
        // Owners absent from the previous list sort ahead of known ones, and known ones keep their
        // old relative order; e.g. previous [A,B,C] and new [C,D,A] give [D,A,C].
        val list1 = ownerList.sortedWith { owner1, owner2 ->
            val integer = oldIndexes[owner1.name]
            val integer2 = oldIndexes[owner2.name]
            if (integer == null)
                return@sortedWith if (integer2 == null) 0 else -1
            else {
                if (integer2 == null) return@sortedWith 1
                else {
                    return@sortedWith compareValues(
                        integer,
                        integer2
                    )

                }
            }
        }
        if (previous.ownerList.size != list1.size) {
            return previous.copyWith(list1, true)
        }


        // Compares the received order against the previous one position by position; in the
        // example A against C differs, so the list is flagged changed.
        for ((index, owner) in previous.ownerList.withIndex()) {
            if (ownerList[index].name != owner.name) {
                return previous.copyWith(list1, true)
            }
        }
        return previous.copyWith(list1, false)
    }

    private fun isDistinctAndNotEmpty(compared: ComparedOwners): Boolean = compared.distinct && compared.ownerList.isNotEmpty()

    private fun getOwners(compared: ComparedOwners): List<Owner> = compared.ownerList


    private fun toUniverseResult(list: List<Owner>): UseCaseResult {
        val owner = list.getOrNull(0) ?: return ViewResult.NoopResult

        return ShowUniverseResult(owner.run {
            OwnerPlace(
                backgroundUrl = backgroundUrl ?: "",
                companyLogo = this.companyLogo ?: "",
                message = this.message ?: "",
                ownerTitle = this.title ?: this.name,
                ownerName = this.name
            )
        })
    }

    /**
     * onErrorReturn emits this single result and then completes the stream.
     */
    private fun toErrorResult(throwable: Throwable): UseCaseResult {
        return ViewResult.NoopResult
    }

    data class ShowUniverseResult(val ownerPlace: OwnerPlace) : UseCaseResult


    internal data class ComparedOwners(val ownerList: List<Owner>, val distinct: Boolean) {
        //region Public methods
        fun copyWith(ownerList: List<Owner>, distinct: Boolean): ComparedOwners {
            return ComparedOwners(ownerList, distinct)
        }
        //endregion
    }

}
