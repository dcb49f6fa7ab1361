/*
 * Builds a cart key from the product id, comment, chosen option and checked extras, then looks up
 * a cart entry with that key. It either asks the user to pick an option or writes the merged
 * product to the cart. Fields missing from the current selection fall back to the existing entry.
 * The cart is changed synchronously inside invoke; the returned Flowable only reports the result.
 */
package ro.galnevo.zonizbeacon.presentation.shop.productdetails.model

import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.subjects.BehaviorSubject
import ro.galnevo.zonizbeacon.manager.CartManager
import ro.galnevo.zonizbeacon.manager.ExtraProductRaw
import app.rx.Optional
import usecase.UseCaseResult

class UpdateProductDetailsUseCase(
    private val cartManager: CartManager,
) {
    sealed class ProductDetailsResult : UseCaseResult {
        object SelectAnOption : ProductDetailsResult()
        object UpdateProduct : ProductDetailsResult()
    }

    fun invoke(
        optionSubject: BehaviorSubject<Optional<ProductDetailsState.ProductOptionsState>>,
        productId: String,
        productCount: Int?,
        optionListDefault: List<String>,
        optionsWithTranslations: List<String>,
        extraProducts: List<ExtraProductRaw>,
    ): Flowable<UseCaseResult> {
        val productOptionState = optionSubject.value?.orNull()

        val selectedExtras = extraProducts.filter {
            it.checked == true
        }

        // temporaryIndex points into the default, untranslated list. An index out of range throws
        // IndexOutOfBoundsException.
        val optionSelected = productOptionState?.temporaryIndex?.let { optionListDefault[it] }
        // For product "p1", no comment, no option and checked extras "x" and "y", the key is
        // "p1__null_x,y". A null option is written as the text "null". Any other comment, option
        // or set of extras gives a different key, and so a separate cart line.
        val key = StringBuilder().apply {
            append("${productId}_")
            append("${productOptionState?.comment ?: ""}_")
            append("${optionSelected}_")
            append(selectedExtras.joinToString(",") { it.productId })
        }.toString()

        val productInList = cartManager.getCart().userCart
            .firstOrNull { it.key == key }

        // A missing index becomes -1, and getOrNull then returns null instead of throwing.
        val translatedOption =
            optionsWithTranslations.getOrNull(productOptionState?.temporaryIndex ?: -1)

        // daca userul nu a selectat nimic si nu exista in cart atunci cere sa selecteze
        if (productOptionState?.options == null
            && productInList?.option == null && optionListDefault.isNotEmpty()
        ) {
            // Products whose default option list is empty never stop here, even with no selection.
            return Flowable.just(ProductDetailsResult.SelectAnOption)
        }

        // An explicit count wins over the stored one. If both are null, a null total is passed on.
        val updatedCount = productCount ?: productInList?.productCount
        val updatedComment = productOptionState?.comment ?: productInList?.productComment
        // The option is stored as a (name, index) pair only when both parts are known, matching
        // productInList.option's first and second.
        val updatedOption =
            optionSelected ?: productInList?.option?.first
        val updatedOptionIndex =
            productOptionState?.temporaryIndex ?: productInList?.option?.second

        cartManager.addProduct(
            productKey = key,
            productId = productId,
            total = updatedCount,
            comment = updatedComment,
            option = if (updatedOption != null && updatedOptionIndex != null) updatedOption to updatedOptionIndex else null,
            optionWithTranslation = translatedOption,
            extraProducts = selectedExtras
        )
        // Only two results are possible: SelectAnOption above, or UpdateProduct once the cart has
        // been written.
        return Flowable.just(ProductDetailsResult.UpdateProduct)
    }
}
