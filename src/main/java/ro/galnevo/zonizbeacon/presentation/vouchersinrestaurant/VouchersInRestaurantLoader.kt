/*
 * Builds the list of uncollected vouchers a logged user holds for one owner, with the action
 * button, texts and product summary for each, as a reactive stream. The `load` method combines the
 * first user value, the voucher table and the campaigns, then loads the owner and its available
 * products and turns every voucher into a `VoucherDataModel`. The helpers `resolveState`,
 * `buttonTextRes`, `infoTextRes` and `describeVoucher` take per-voucher flags computed in `load`.
 * One mutable list, shared by all emissions of a `load` call, is cleared and refilled each time,
 * then copied out. Failures end the stream with a single `VoucherError`.
 */
package ro.galnevo.zonizbeacon.presentation.vouchersinrestaurant

import io.reactivex.rxjava3.core.Flowable
import com.galnevo.zoniz.core.error.CoreException
import com.galnevo.zoniz.data.Voucher
import com.galnevo.zoniz.network.RetrofitException
import com.galnevo.zoniz.repository.AuthManager
import com.galnevo.zoniz.repository.OwnerRepository
import com.galnevo.zoniz.repository.ZonizRepository
import html.HtmlFormatter
import app.network.BackendApi
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.format.DateTimeFormat
import ro.galnevo.discover.albaiulia.R
import ro.galnevo.zonizbeacon.base.GenericNetworkError
import ro.galnevo.zonizbeacon.base.UnknownError
import ro.galnevo.zonizbeacon.presentation.voucher.LoadVoucherUseCase
import ro.galnevo.zonizbeacon.util.Navigator
import ro.galnevo.zonizbeacon.util.view.ListTagHandler
import app.rx.AppRxSchedulers
import app.storage.VoucherDao
import usecase.UseCaseResult
import java.util.Locale

/**
 * Loads the vouchers of the logged user for a restaurant and maps them to [VoucherDataModel]s,
 * resolving the action button of every voucher from the restaurant's campaigns and products.
 * Errors are emitted as [VouchersUiState.VoucherError] values.
 */
class VouchersInRestaurantLoader(
    private val appRxSchedulers: AppRxSchedulers,
    private val authManager: AuthManager,
    private val voucherDao: VoucherDao,
    private val ownerRepository: OwnerRepository,
    private val schedulers: AppRxSchedulers,
    private val zonizService: BackendApi,
    private val zonizRepository: ZonizRepository,
    private val phoneLanguage: String,
) {

    /**
     * The three outcomes of a load: no user, the voucher list, or a mapped error.
     */
    sealed class VouchersUiState : UseCaseResult {
        object Empty : VouchersUiState()
        data class VouchersUi(val vouchers: List<VoucherDataModel>) : VouchersUiState()
        data class VoucherError(val error: CoreException) : VouchersUiState()
    }

    /**
     * The formatter is built once with the default locale and zone at construction, so a day of 5
     * March prints as "05/Mar" in an English locale.
     */
    private val dateFormatter = DateTimeFormat.forPattern("dd/MMM")
        .withLocale(Locale.getDefault())
        .withZone(DateTimeZone.getDefault())

    // ── Button resolution ──────────────────────────────────────────────────

    private fun resolveState(
        voucher: Voucher,
        hasProducts: Boolean,
        orderLink: Pair<Boolean, String>,
        takeAwayLink: Pair<Boolean, String>
    ): VoucherButtonState {
        // The tag handler is only used by the Collect branch to turn HTML into text.
        val tagHandler = ListTagHandler()

        // A ticket that exists but has no scratched flag yet wins over every other state, whatever
        // the products or links.
        if (voucher.scratchTicket != null && voucher.isScratched == null)
            return VoucherButtonState.Scratch(voucher)

        // Here hasProducts is false when the voucher has neither product names nor a tag name. The
        // Collect state carries the voucher info as plain text, or an empty string when info is
        // null.
        if (!hasProducts)
            return VoucherButtonState.Collect(
                HtmlFormatter.fromHtml(voucher.details.info ?: "", tagHandler).toString()
            )

        // Order is checked before Takeaway, so when both links are enabled the button orders.
        return when {
            orderLink.first -> VoucherButtonState.Order(orderLink.second)
            takeAwayLink.first -> VoucherButtonState.Takeaway(takeAwayLink.second)
            else -> VoucherButtonState.NoAction
        }
    }

    /**
     * Takeaway and NoAction fall into the last branch and show the start-order text.
     */
    private fun buttonTextRes(buttonState: VoucherButtonState): Int = when (buttonState) {
        is VoucherButtonState.Collect -> R.string.voucher_collect
        is VoucherButtonState.Order -> R.string.voucher_start_order
        is VoucherButtonState.Scratch -> R.string.voucher_scratch_button
        else -> R.string.voucher_start_order
    }

    /**
     * Scratch is tested first, so a scratch voucher gets the scratch info even when isCollect is
     * true; `load` passes isTakeAway as isCollect.
     */
    private fun infoTextRes(buttonState: VoucherButtonState, isCollect: Boolean): Int = when {
        buttonState is VoucherButtonState.Scratch -> R.string.voucher_scratch_info
        isCollect -> R.string.voucher_collect_info
        else -> R.string.voucher_order_info
    }

    /**
     * Uses the scratch ticket's title and description only for a scratched, winning ticket when
     * the flag is set; `load` passes isTakeAway as the flag. Every other case joins the details
     * title and info with a newline, using "" for nulls.
     */
    private fun describeVoucher(
        checkNegativeDiscountString: Boolean,
        voucher: Voucher
    ): String =
        if (voucher.scratchTicket != null
            && voucher.isScratched == true
            && voucher.scratchTicket?.loser == false
            && checkNegativeDiscountString
        ) {
            "${
                voucher.getMultiLanguageItem(
                    voucher.scratchTicket?.title,
                    voucher.scratchTicket?.titleInt
                )
            }\n${
                voucher.getMultiLanguageItem(
                    voucher.scratchTicket?.description,
                    voucher.scratchTicket?.descriptionInt
                )
            }"
        } else
            "${voucher.details.title ?: ""}\n${voucher.details.info ?: ""}"

    /**
     * Builds the reactive stream that drives the vouchers-in-restaurant screen.
     * Every emission carries the current voucher list as [VouchersUiState.VouchersUi];
     * failures are emitted as [VouchersUiState.VoucherError].
     */
    fun loadVouchers(ownerId: String): Flowable<UseCaseResult> = load(ownerId)

    /**
     * The three sources must each emit once before anything is produced. Later voucher or campaign
     * emissions rebuild the list with the same user, because the user stream is cut to its first
     * value.
     */
    fun load(ownerId: String): Flowable<UseCaseResult> {
        // This list lives per call to `load` and is shared by every emission and every subscriber
        // of the returned stream.
        val listOfVouchers = mutableListOf<VoucherDataModel>()

        return Flowable.combineLatest(
            authManager.loggedUserFlowable
                .take(1),
            voucherDao.loadUncollectedVouchersByOwner(ownerId),
            zonizRepository.getCampaigns(ownerId = ownerId, forceRefresh = false)
        ) { user, vouchers, campaigns -> user to vouchers to campaigns }
            .concatMap { (pair, campaigns) ->
                val (user, vouchers) = pair

                // Clearing is needed because each combined emission rebuilds the whole list;
                // without it, vouchers would be appended again on every DAO or campaign update.
                listOfVouchers.clear()

                val zonizUser = user.orNull()
                // With no user the list stays cleared, so the published result is an empty list.
                if (zonizUser == null)
                    return@concatMap Flowable.just(VouchersUiState.Empty)

                // Filter out lets-scratch losers
                val toList = vouchers.filter {
                    // Only scratched losing tickets are dropped; tickets not yet scratched stay
                    // and get the Scratch state.
                    !(it.scratchTicket != null && it.isScratched == true && it.scratchTicket?.loser == true)
                }

                // switchMap drops the product work for an earlier owner emission once a new owner
                // value arrives.
                ownerRepository.loadOwner(ownerId).toFlowable()
                    .switchMap { owner ->
                        val ownerToApplyTranslation =
                            !owner.langInt.isNullOrEmpty()
                                    && !phoneLanguage
                                .contains(owner.lang.toString())

                        // The token falls back to an empty string; the body names both the shop
                        // and the user.
                        zonizService.getAvailableProducts(
                            token = zonizUser.zonizToken ?: "",
                            email = zonizUser.email,
                            body = mapOf(
                                "shop" to ownerId,
                                "user" to zonizUser.email
                            )
                        ).toFlowable()
                            .subscribeOn(schedulers.computation)
                            .observeOn(schedulers.computation)
                            .flatMap { products ->
                                toList.forEach { voucher ->
                                    val prods = (voucher.productsDiscount?.productList
                                        ?: emptyList())
                                        .mapNotNull { pid -> products.firstOrNull { it.productId == pid } }

                                    // productTags and productTagsInt are treated as parallel lists
                                    // matched by index.
                                    val prodListTags = owner.merchantConfig?.productTags
                                        ?: emptyList()
                                    val prodListTagsInt =
                                        owner.merchantConfig?.productTagsInt ?: emptyList()
                                    // This is -1 when the voucher has no tag or the tag is not one
                                    // of the owner's tags.
                                    val nameProdEn = prodListTags.indexOf(
                                        voucher.productsDiscount
                                            ?.productTag
                                    )

                                    var prodName: String? = null
                                    var isDinable = false
                                    var isPickable = false

                                    // Example: tags ["Drinks","Food"], tagsInt ["A","B"] and
                                    // voucher tag "Food" give index 1, so prodName is "B" with
                                    // translation and "Food" without; a shorter tagsInt list gives
                                    // null.
                                    if (nameProdEn >= 0) {
                                        prodName = if (ownerToApplyTranslation)
                                            prodListTagsInt.getOrNull(nameProdEn)
                                        else
                                            prodListTags.getOrNull(nameProdEn)

                                        // Here products is still the full list of available
                                        // products, because the local of the same name is declared
                                        // further down.
                                        products.forEach {
                                            if (it.tags!!.contains(
                                                    prodListTags
                                                        .getOrNull(nameProdEn)
                                                )
                                            ) {
                                                // A null dineIn or takeaway counts as true, and the
                                                // flags only ever switch on across products.
                                                isDinable = isDinable ||
                                                        (it.dineIn ?: true)
                                                isPickable = isPickable ||
                                                        (it.takeaway ?: true)
                                            }
                                        }
                                    }

                                    // prods holds the available products whose ids appear in the
                                    // voucher's product list; unknown ids are dropped and repeated
                                    // ids repeat. Their flags are ORed in too, and each is mapped
                                    // to a display name.
                                    val products = prods.map { product ->
                                        isDinable = isDinable || (product.dineIn ?: true)
                                        isPickable = isPickable || (product.takeaway ?: true)

                                        // The translated name is used only when translation
                                        // applies and it is not blank; otherwise the plain name,
                                        // or "".
                                        if (ownerToApplyTranslation && !product.nameInt.isNullOrBlank())
                                            product.nameInt ?: ""
                                        else
                                            product.name ?: ""
                                    }

                                    // This is the first campaign whose link resolves to an order
                                    // link. It is considered only if the owner allows table
                                    // delivery or bar pickup, so it is null otherwise.
                                    val restaurantCampaign = campaigns.firstOrNull {
                                        Navigator.LinkType.Companion
                                            .resolveLink(it.details.openUrl ?: "") is Navigator.LinkType.Order
                                                && (owner.merchantConfig?.tableDelivery == true
                                                || owner.merchantConfig?.barPickup == true)
                                    }
                                    // This is the same search for a take-away link, gated by home
                                    // delivery or take-away pickup.
                                    val restaurantCampaignTakeAway = campaigns.firstOrNull {
                                        Navigator.LinkType.Companion
                                            .resolveLink(it.details.openUrl ?: "") is Navigator.LinkType.TakeAway
                                                && (owner.merchantConfig?.homeDelivery == true
                                                || owner.merchantConfig?.takeAwayPickup == true)
                                    }

                                    // This is true when the voucher matched no product and no tag
                                    // name; it is the exact opposite of isVisible.
                                    val isTakeAway = products.isEmpty()
                                            && prodName.isNullOrEmpty()

                                    val isVisible = products.isNotEmpty()
                                            || !prodName.isNullOrEmpty()

                                    // Example: a matching campaign with owner "42" and one dine-in
                                    // product give (true, "42"). With no campaign the pair is
                                    // (false, "").
                                    val orderLink = (restaurantCampaign != null
                                            && isDinable) to (restaurantCampaign?.ownerId ?: "")

                                    val takeAwayLink = (restaurantCampaignTakeAway != null
                                            && isPickable) to (restaurantCampaignTakeAway?.ownerId
                                        ?: "")

                                    // isVisible is passed as hasProducts, so a voucher with no
                                    // products or tag gets Collect.
                                    val buttonState = resolveState(
                                        voucher, isVisible,
                                        orderLink, takeAwayLink
                                    )

                                    // This matches the voucher's campaign by name, but only while
                                    // that campaign's expiry is still in the future.
                                    val campaign = campaigns.firstOrNull {
                                        it.name == voucher.campaignName
                                                && DateTime(it.expireDate).isAfterNow
                                    }

                                    // The product text is the joined names followed directly by
                                    // the tag name, with no separator, e.g. "Pizza,Pasta" +
                                    // "Drinks" gives "Pizza,PastaDrinks". A missing toDate gives
                                    // an empty expireDate.
                                    listOfVouchers.add(
                                        VoucherDataModel(
                                            campaignName = voucher.campaignName,
                                            voucherCampaignLink = campaign?.let {
                                                // When such a campaign exists this field holds the
                                                // voucher's small title, otherwise ""; a null
                                                // discount becomes 0.
                                                voucher.details.smallTitle ?: ""
                                            } ?: "",
                                            code = voucher.code,
                                            pin = voucher.pin,
                                            discount = voucher.productsDiscount?.discount
                                                .takeIf { it != null } ?: 0,
                                            productApplied = products.joinToString(",") +
                                                    (prodName ?: ""),
                                            url = voucher.details.imageUrl,
                                            voucherType = buttonState,
                                            buttonText = buttonTextRes(buttonState),
                                            expireDate = if (voucher.toDate != null)
                                                dateFormatter.print(voucher.toDate)
                                            else "",
                                            voucherInfo = infoTextRes(
                                                buttonState,
                                                isTakeAway
                                            ),
                                            buttonLoading = false,
                                            voucherWithOutProductTitle = describeVoucher(isTakeAway, voucher)
                                        )
                                    )
                                }

                                // The emitted value is ignored; the map below publishes a copy of
                                // the list instead.
                                Flowable.just(listOfVouchers as Any)
                            }
                    }
            }
            // Every emission, including the one for a missing user, is published as the current list
            .map { _ -> VouchersUiState.VouchersUi(listOfVouchers.toList()) as UseCaseResult }
            .subscribeOn(appRxSchedulers.computation)
            .onErrorReturn { error ->
                val coreError = when (error) {
                    is RetrofitException -> when (error.kind) {
                        // Only a 403 is told apart among HTTP failures; every other status becomes
                        // UnknownError.
                        RetrofitException.Kind.HTTP -> when (error.statusCode) {
                            403 -> LoadVoucherUseCase.ErrorResult.UserNotLogin
                            else -> UnknownError
                        }
                        // Connection failures map to GenericNetworkError; other kinds and other
                        // exception types become UnknownError, except errors that are already
                        // LoadVoucherUseCase results.
                        RetrofitException.Kind.NETWORK -> GenericNetworkError
                        else -> UnknownError
                    }
                    is LoadVoucherUseCase.ErrorResult -> error as CoreException
                    else -> UnknownError
                }
                // onErrorReturn emits this one value and then completes, so the screen gets no
                // further updates after an error.
                VouchersUiState.VoucherError(coreError) as UseCaseResult
            }
    }
}
