/*
 * Marks which section header covers the first visible scroll position and emits the result once as
 * a Flowable. Each header is copied, so the input list is left untouched, and the returned index
 * tells the caller which header became selected.
 */
package ro.galnevo.zonizbeacon.presentation.shop.createorder

import io.reactivex.rxjava3.core.Flowable
import usecase.UseCaseResult as RepoResult
import ro.galnevo.zonizbeacon.presentation.shop.createorder.models.HeadersOfPosition

class HeaderOfListUseCase {

    fun selectHeader(scrollPositionFirst: Int, listOfHeaders: List<HeadersOfPosition>?): Flowable<RepoResult> {

        val tmpList = mutableListOf<HeadersOfPosition>()
        // Stays -1 when the list is null or no header is newly selected.
        var positionUpdateHeader: Int = -1
        listOfHeaders?.forEachIndexed { index, header ->
            if (scrollPositionFirst >= header.startIndex && scrollPositionFirst <= header.endIndex && !header.isSelected
            ) {
                tmpList.add(header.copy(isSelected = true))
                positionUpdateHeader = index

            } else tmpList.add(header.copy(isSelected = false))
        }

        return Flowable.just(HeaderResult.HeaderPosition(tmpList, positionUpdateHeader) as RepoResult)

    }

    sealed class HeaderResult : RepoResult {
        data class HeaderPosition(val listOfHeaders: List<HeadersOfPosition>, val positionUpdateHeader: Int) : HeaderResult()
    }
}
