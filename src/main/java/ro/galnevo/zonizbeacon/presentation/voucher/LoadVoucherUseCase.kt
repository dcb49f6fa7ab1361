/*
 * Loads one voucher by campaign, owner and code, first emitting the copy stored in the local
 * database and then refreshing it from the backend. The refreshed copy is saved inside a database
 * transaction, after which the stream follows the stored copy. Each distinct voucher is then given
 * display text: a comma-separated list of product names matched against the owner's product
 * catalog, and a category taken from the owner's tag list. Both can switch to the owner's
 * alternate language when the phone language differs. The logged-in user is read once per lookup,
 * and every outcome becomes a LoadResult. Any error ends the stream with a single VoucherError
 * built by handleError.
 */
package ro.galnevo.zonizbeacon.presentation.voucher

import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Observable
import com.galnevo.zoniz.core.error.CoreException
import com.galnevo.zoniz.data.Voucher
import com.galnevo.zoniz.network.RetrofitException
import com.galnevo.zoniz.repository.AuthManager
import com.galnevo.zoniz.repository.OwnerRepository
import app.network.BackendApi
import ro.galnevo.zonizbeacon.base.GenericNetworkError
import ro.galnevo.zonizbeacon.base.UnknownError
import app.rx.AppRxSchedulers
import app.rx.DatabaseTransactor
import app.storage.VoucherDao
import usecase.UseCaseResult

/**
 * phoneLanguage is fixed for the instance; it picks the localized voucher text and decides, per
 * owner, whether alternate-language product names and tags are used.
 */
class LoadVoucherUseCase(
        private val voucherDao: VoucherDao,
        private val schedulers: AppRxSchedulers,
        private val authManager: AuthManager,
        private val zonizService: BackendApi,
        private val ownerRepository: OwnerRepository,
        private val txRunner: DatabaseTransactor,
        private val phoneLanguage: String
) {

    /**
     * Same stream as invoke; it is cold, so nothing is read or fetched until it is subscribed, and
     * each subscription repeats the whole load.
     */
    fun load(campaignName: String, ownerId: String, voucherCode: String): Observable<UseCaseResult> =
        invoke(campaignName, ownerId, voucherCode)

    operator fun invoke(campaignName: String, ownerId: String, voucherCode: String): Observable<UseCaseResult> {
        // This DAO stream is subscribed twice: once through take(1) to emit the stored voucher at
        // once, and again after the server copy has been written.
        val voucherCacheObs = voucherDao.loadVoucherByCode(campaignName, ownerId, voucherCode).subscribeOn(schedulers.computation)

        // Refreshes the voucher from the server, stores it and then emits the cached copy
        val voucherChain = authManager.loggedUserFlowable
                .take(1)
                .switchMap { userOpt ->
                    val user = userOpt.orNull()
                    if (user == null) {
                        // A missing user fails only the refresh; the cached voucher from startWith
                        // has already been emitted, and handleError turns this error into a
                        // VoucherError.
                        return@switchMap Flowable.error(ErrorResult.UserNotLogin)
                    }

                    // The request runs on the network scheduler; the mapping and the upsert below
                    // run on the thread that delivers its response.
                    zonizService.getVoucher(user.zonizToken.orEmpty(), user.email, voucherCode)
                            .subscribeOn(schedulers.network)
                            .map { voucherData ->
                                val voucher = voucherData.toVoucher(phoneLanguage)
                                // The upsert must finish before the switch to the DAO stream, so
                                // that stream reads the refreshed row rather than the old one.
                                txRunner.runInTransaction {
                                    voucherDao.upsertVoucher(voucher)
                                }
                            }
                            .toFlowable()
                            .switchMap { voucherCacheObs }
                }

        // Emission order is the first stored voucher, then whatever the DAO stream emits after the
        // refresh. distinctUntilChanged drops a voucher equal to the one just emitted, so an
        // unchanged refresh does not repeat the product lookup. switchMap cancels a lookup still
        // running when a newer voucher arrives.
        return voucherChain
                .startWith(voucherCacheObs.take(1)).subscribeOn(schedulers.computation)
                .distinctUntilChanged()
                .switchMap { voucher ->
                    when (val productsDiscount = voucher.productsDiscount) {
                        // No discount details, so there is no product or category text to show.
                        null -> Flowable.just(Pair(voucher, VoucherProductInfo()))

                        else -> when (val pList = productsDiscount.productList) {
                            // Tag-only discount: with productList null, the joined product string
                            // computed below comes out empty and only the category carries data.
                            null -> when (val pTag = productsDiscount.productTag) {
                                null -> Flowable.just(Pair(voucher, VoucherProductInfo()))
                                else -> when {
                                    // A blank tag cannot match a category, so the owner is not
                                    // loaded and no catalog request is made.
                                    pTag.isNullOrBlank() -> Flowable.just(Pair(voucher, VoucherProductInfo()))
                                    else -> Flowable.zip(authManager.loggedUserFlowable
                                            .take(1), ownerRepository.loadOwner(ownerId).toFlowable(),
                                            { userOpt, ownerInfo ->
                                                Pair(userOpt, ownerInfo)
                                            }
                                    ).flatMap { (userOpt, owner) ->
                                        val user = userOpt.orNull()
                                        if (user == null) {
                                            // Here a missing user yields an empty info instead of
                                            // an error, unlike the refresh chain, so the voucher
                                            // is still shown.
                                            return@flatMap Flowable.just(Pair(voucher, VoucherProductInfo()))
                                        }

                                        // needLanguage is true only when the owner has a non-empty
                                        // langInt and the phone language does not contain the
                                        // owner's lang. For example, phoneLanguage "en" with lang
                                        // "de" gives true, while lang "en" gives false. A null
                                        // lang is compared as the text "null".
                                        val needLanguage = !owner.langInt.isNullOrEmpty() && !phoneLanguage.contains("${owner.lang}")
                                        // Any failure of this catalog request propagates out of
                                        // switchMap and ends the whole stream with a VoucherError,
                                        // not just the product info.
                                        zonizService.getAvailableProducts(user.zonizToken.orEmpty(), user.email, mapOf(
                                                "shop" to ownerId,
                                                "user" to user.email)

                                        )
                                                .subscribeOn(schedulers.computation)
                                                .observeOn(schedulers.computation)
                                                .toFlowable()
                                                .flatMap { list ->
                                                    val products = (productsDiscount.productList as List<String>?).orEmpty().mapNotNull { pId -> list.find { p -> p.productId == pId } }.map { p -> if (needLanguage) { p.nameInt.isNullOrBlank().let { bool -> if (bool) p.name.orEmpty() else p.nameInt } } else { p.name.orEmpty() } }.joinToString(", ")
                                                    // products keeps the order of productList and drops
                                                    // ids missing from the catalog. With needLanguage
                                                    // set, it uses nameInt unless that is blank, falling
                                                    // back to name. For example, ids [a, x, b] against a
                                                    // catalog with a named "Tea" and b named "Cake" give
                                                    // "Tea, Cake".
                                                    Flowable.just(Pair(voucher,
                                                            VoucherProductInfo(products,
                                                                    productsDiscount.productTag.isNullOrBlank().let { bool ->
                                                                        if (bool) null else
                                                                            owner.merchantConfig?.productTags.orEmpty().indexOf(productsDiscount.productTag).let { index ->
                                                                                if (index < 0) null else {
                                                                                    // The tag's position in productTags picks the same
                                                                                    // position in productTagsInt when needLanguage is
                                                                                    // set, or in productTags otherwise; tags [food,
                                                                                    // drinks] with tag "drinks" give index 1. An unknown
                                                                                    // tag, or a productTagsInt too short for the index,
                                                                                    // gives null, with no fallback to the base tag.
                                                                                    if (needLanguage) owner.merchantConfig?.productTagsInt?.getOrNull(index) else owner.merchantConfig?.productTags?.getOrNull(index)
                                                                                }
                                                                            }
                                                                    })))
                                                }
                                    }
                                }
                            }
                            else -> when {
                                // An empty productList is handled like a missing one: only the tag
                                // can add information, and the product string stays empty.
                                pList.isNullOrEmpty() -> when (val pTag = productsDiscount.productTag) {
                                    null -> Flowable.just(Pair(voucher, VoucherProductInfo()))
                                    else -> when {
                                        pTag.isNullOrBlank() -> Flowable.just(Pair(voucher, VoucherProductInfo()))
                                        else -> Flowable.zip(authManager.loggedUserFlowable
                                                .take(1), ownerRepository.loadOwner(ownerId).toFlowable(),
                                                { userOpt, ownerInfo ->
                                                    Pair(userOpt, ownerInfo)
                                                }
                                        ).flatMap { (userOpt, owner) ->
                                            val user = userOpt.orNull()
                                            if (user == null) {
                                                return@flatMap Flowable.just(Pair(voucher, VoucherProductInfo()))
                                            }

                                            val needLanguage = !owner.langInt.isNullOrEmpty() && !phoneLanguage.contains("${owner.lang}")
                                            zonizService.getAvailableProducts(user.zonizToken.orEmpty(), user.email, mapOf(
                                                    "shop" to ownerId,
                                                    "user" to user.email)
                                            )
                                                    .subscribeOn(schedulers.computation)
                                                    .observeOn(schedulers.computation)
                                                    .toFlowable()
                                                    .flatMap { list ->
                                                        val products = productsDiscount.productList.orEmpty().mapNotNull { pId -> list.find { p -> p.productId == pId } }.map { p -> if (needLanguage) { p.nameInt.isNullOrBlank().let { bool -> if (bool) p.name.orEmpty() else p.nameInt } } else { p.name.orEmpty() } }.joinToString(", ")
                                                        Flowable.just(Pair(voucher,
                                                                VoucherProductInfo(products,
                                                                        productsDiscount.productTag.isNullOrBlank().let { bool ->
                                                                            if (bool) null else
                                                                                owner.merchantConfig?.productTags.orEmpty().indexOf(productsDiscount.productTag).let { index ->
                                                                                    if (index < 0) null else {
                                                                                        if (needLanguage) owner.merchantConfig?.productTagsInt?.getOrNull(index) else owner.merchantConfig?.productTags?.getOrNull(index)
                                                                                    }
                                                                                }
                                                                        })))
                                                    }
                                        }
                                    }
                                }
                                else -> Flowable.zip(authManager.loggedUserFlowable
                                        .take(1), ownerRepository.loadOwner(ownerId).toFlowable(),
                                        { userOpt, ownerInfo ->
                                            Pair(userOpt, ownerInfo)
                                        }
                                ).flatMap { (userOpt, owner) ->
                                    val user = userOpt.orNull()
                                    // Non-empty product list: a missing user still drops both the
                                    // products and the category.
                                    if (user == null) {
                                        return@flatMap Flowable.just(Pair(voucher, VoucherProductInfo()))
                                    }

                                    val needLanguage = !owner.langInt.isNullOrEmpty() && !phoneLanguage.contains("${owner.lang}")
                                    zonizService.getAvailableProducts(user.zonizToken.orEmpty(), user.email, mapOf(
                                            "shop" to ownerId,
                                            "user" to user.email)

                                    )
                                            .subscribeOn(schedulers.computation)
                                            .observeOn(schedulers.computation)
                                            .toFlowable()
                                            .flatMap { list ->
                                                val products = productsDiscount.productList.orEmpty().mapNotNull { pId -> list.find { p -> p.productId == pId } }.map { p -> if (needLanguage) { p.nameInt.isNullOrBlank().let { bool -> if (bool) p.name.orEmpty() else p.nameInt } } else { p.name.orEmpty() } }.joinToString(", ")
                                                // The tag is checked only after the catalog has been
                                                // fetched; a null or blank tag gives the product
                                                // names with a null category.
                                                when (val pTag = productsDiscount.productTag) {
                                                    null -> Flowable.just(Pair(voucher, VoucherProductInfo(products)))
                                                    else -> when {
                                                        pTag.isNullOrBlank() -> Flowable.just(Pair(voucher, VoucherProductInfo(products)))
                                                        else -> Flowable.just(Pair(voucher,
                                                                VoucherProductInfo(products,
                                                                        productsDiscount.productTag.isNullOrBlank().let { bool ->
                                                                            if (bool) null else
                                                                                owner.merchantConfig?.productTags.orEmpty().indexOf(productsDiscount.productTag).let { index ->
                                                                                    if (index < 0) null else {
                                                                                        if (needLanguage) owner.merchantConfig?.productTagsInt?.getOrNull(index) else owner.merchantConfig?.productTags?.getOrNull(index)
                                                                                    }
                                                                                }
                                                                        }
                                                                )))
                                                    }
                                                }

                                            }
                                }
                            }
                        }
                    }
                }.toObservable()
                .map<UseCaseResult> { (voucher, productInfo) ->
                    LoadResult.VoucherResult(voucher, productInfo)
                }
                .onErrorReturn { error -> handleError(error) }
    }


    /**
     * NETWORK failures become GenericNetworkError, an HTTP 403 becomes UserNotLogin, and an
     * ErrorResult is passed through. Everything else, such as HTTP 500 or other kinds, becomes
     * UnknownError. Because onErrorReturn calls this, the stream emits this one result and then
     * completes.
     */
    private fun handleError(error: Throwable): LoadResult {
        return when (val t = error) {
            is RetrofitException -> {
                LoadResult.VoucherError(when (t.kind) {
                    RetrofitException.Kind.NETWORK -> GenericNetworkError
                    RetrofitException.Kind.HTTP -> {
                        when (t.statusCode) {
                            403 -> ErrorResult.UserNotLogin
                            else -> UnknownError
                        }
                    }
                    else -> UnknownError
                })

            }

            is ErrorResult -> LoadResult.VoucherError(t)

            else -> LoadResult.VoucherError(UnknownError)
        }
    }

    /**
     * Because it is a CoreException, ErrorResult is both thrown inside the stream and carried as
     * the payload of VoucherError.
     */
    sealed class ErrorResult : CoreException() {
        object UserNotLogin : ErrorResult()
    }

    /**
     * Both fields default to null, so VoucherProductInfo() means nothing to show; productList can
     * also be an empty string when only a tag was set.
     */
    data class VoucherProductInfo(val productList: String? = null, val category: String? = null)

    sealed class LoadResult : UseCaseResult {
        /**
         * voucherProductInfo is declared nullable, but this use case always supplies a value.
         */
        data class VoucherResult(val voucher: Voucher, val voucherProductInfo: VoucherProductInfo?) : LoadResult()

        data class VoucherError(val error: CoreException) : LoadResult()
    }
}
