/*
 * Declares the Retrofit endpoints of the main backend, each returning an RxJava Single for a
 * decoded body or a Completable when only success or failure matters. Most user-scoped calls need
 * the session token and user email, passed as two custom headers. The login calls send no session
 * headers, and the anonymous-email, recovery and sign-up calls send a captcha header instead.
 * Bodies are either typed request objects or loose maps whose keys the caller builds. The
 * interface holds no state, so calls may be made in any order the server accepts.
 */
package app.network

import io.reactivex.rxjava3.core.Single
import com.galnevo.zoniz.data.AnonymousUserWithTokenResponse
import com.galnevo.zoniz.data.CampaignDetailsData
import com.galnevo.zoniz.data.CampaignOwner
import com.galnevo.zoniz.data.EnterPollData
import com.galnevo.zoniz.data.EnterPromotionBody
import com.galnevo.zoniz.data.FcmTrack
import com.galnevo.zoniz.data.ImportOrdersRequest
import com.galnevo.zoniz.data.ImportOrdersResponse
import com.galnevo.zoniz.data.LoginBody
import com.galnevo.zoniz.data.LoginData
import com.galnevo.zoniz.data.LoginGoogleRequest
import com.galnevo.zoniz.data.Loyalty
import com.galnevo.zoniz.data.OwnersAndCampaignsResponse
import com.galnevo.zoniz.data.ResponseUserFile
import com.galnevo.zoniz.data.VoucherData
import com.galnevo.zoniz.data.ZonizUser
import com.galnevo.zoniz.data.grouporder.AllGroupOrdersRequest
import com.galnevo.zoniz.data.grouporder.CreateGroupOrderRequest
import com.galnevo.zoniz.data.grouporder.DeleteGroupOrderResponse
import com.galnevo.zoniz.data.grouporder.GroupOrderRequest
import com.galnevo.zoniz.data.grouporder.GroupOrderResponse
import com.galnevo.zoniz.data.grouporder.RemoveUserFromGroupResponse
import com.galnevo.zoniz.data.grouporder.SendGroupOrderResponse
import com.galnevo.zoniz.data.grouporder.UpdateGroupOrderRequest
import com.galnevo.zoniz.data.shop.AddLoyaltyPointsByProductsListRequest
import com.galnevo.zoniz.data.shop.AddLoyaltyPointsByProductsListResponse
import com.galnevo.zoniz.data.shop.AllOrdersRequest
import com.galnevo.zoniz.data.shop.AllOrdersResponse
import com.galnevo.zoniz.data.shop.CardDTO
import com.galnevo.zoniz.data.shop.CardDetails
import com.galnevo.zoniz.data.shop.CardPaymentDTO
import com.galnevo.zoniz.data.shop.CardPaymentResponse
import com.galnevo.zoniz.data.shop.ChangeOrderPaymentRequest
import com.galnevo.zoniz.data.shop.ConfirmPaymentResponse
import com.galnevo.zoniz.data.shop.ShopOrderRequest
import com.galnevo.zoniz.data.shop.ShopOrderResponse
import com.galnevo.zoniz.data.shop.ShopProduct
import com.galnevo.zoniz.data.shop.TransactionDTO
import com.galnevo.zoniz.reservation.data.AllReservationsRequest
import com.galnevo.zoniz.reservation.data.AllReservationsResponse
import com.galnevo.zoniz.reservation.data.CancelReservationResponse
import com.galnevo.zoniz.reservation.data.ReservationRequest
import com.galnevo.zoniz.reservation.data.ReservationResponse
import com.galnevo.zoniz.shop.ExtraProduct
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import okhttp3.MultipartBody

/**
 * Stops Kotlin from emitting wildcard generics such as Map<String, ? extends Object> in the Java
 * parameter types of these methods, so Retrofit and its converter see the plain Map and List types
 * as declared.
 */
@JvmSuppressWildcards
interface BackendApi {

    /**
     * Both path values use encoded = true, so Retrofit inserts them as given without
     * percent-encoding; callers must pass already-encoded segments, and a slash inside a value
     * becomes a real path separator.
     */
    @GET("feed/{owner}/{name}")
    fun getCampaignDetails(@Path("owner", encoded = true) owner: String, @Path("name", encoded = true) name: String): Single<CampaignDetailsData>

    /**
     * Takes an untyped map body whose keys the caller sets, and sends no user headers, so it can
     * run without a session.
     */
    @POST("geobeacons/shopsandfeeds")
    fun getGeobeaconOwnersAndCampaigns(@retrofit2.http.Body body: Map<String, Any?>): Single<OwnersAndCampaignsResponse>

    /**
     * Same request and response shape as the geobeacon lookup, only under the beacons path.
     */
    @POST("beacons/shopsandfeeds")
    fun getBeaconOwnersAndCampaigns(@retrofit2.http.Body body: Map<String, Any?>): Single<OwnersAndCampaignsResponse>

    /**
     * The four promotion and poll calls below differ only by path and result type: all post an
     * EnterPromotionBody, promotions return VoucherData and polls return EnterPollData.
     */
    @POST("user/promotion/facebook")
    fun enterFacebookPromotion(
        @Header("X-Zoniz-Token") token: String,
        @Header("X-Zoniz-User-Email") email: String,
        @retrofit2.http.Body body: EnterPromotionBody
    ): Single<VoucherData>

    @POST("user/promotion/zoniz")
    fun enterPromotion(
        @Header("X-Zoniz-Token") token: String,
        @Header("X-Zoniz-User-Email") email: String,
        @retrofit2.http.Body body: EnterPromotionBody
    ): Single<VoucherData>

    @POST("user/promotion/poll/facebook")
    fun enterFacebookPoll(
        @Header("X-Zoniz-Token") token: String,
        @Header("X-Zoniz-User-Email") email: String,
        @retrofit2.http.Body body: EnterPromotionBody
    ): Single<EnterPollData>

    @POST("user/promotion/poll/zoniz")
    fun enterPoll(
        @Header("X-Zoniz-Token") token: String,
        @Header("X-Zoniz-User-Email") email: String,
        @retrofit2.http.Body body: EnterPromotionBody
    ): Single<EnterPollData>

    /**
     * Sends no session headers; the facebook login below reuses the same LoginBody and LoginData
     * types, while the google login has its own request type.
     */
    @POST("user/znlogin")
    fun login(@retrofit2.http.Body body: LoginBody): Single<LoginData>

    /**
     * Returns a loose map rather than a typed object, so callers read its fields by key; only the
     * captcha header accompanies it.
     */
    @GET("user/znanonymousemail")
    fun getAnonymousEmail(@Header("X-Zoniz-Captcha") captcha: String): Single<Map<String, Any?>>

    /**
     * Captcha-gated like sign-up; as a Completable, the response body is discarded and only
     * completion or an error reaches the subscriber.
     */
    @POST("user/znrecover")
    fun recoverAccount(
        @Header("X-Zoniz-Captcha") captcha: String,
        @retrofit2.http.Body body: Map<String, Any?>
    ): io.reactivex.rxjava3.core.Completable

    @POST("user/znsignup")
    fun signUp(
        @Header("X-Zoniz-Captcha") captcha: String,
        @retrofit2.http.Body body: ZonizUser
    ): io.reactivex.rxjava3.core.Completable

    /**
     * Reuses sign-up's user type as the body, but authorises through the session headers instead
     * of a captcha.
     */
    @POST("user/znupdate")
    fun updateUser(
        @Header("X-Zoniz-Token") token: String,
        @Header("X-Zoniz-User-Email") email: String,
        @retrofit2.http.Body body: ZonizUser
    ): io.reactivex.rxjava3.core.Completable

    /**
     * Shares its path with sendAnonymousPromotionStats; this variant identifies the user through
     * the headers, while the other posts a map with no headers at all.
     */
    @POST("user/promotion/stats")
    fun sendPromotionStats(
        @Header("X-Zoniz-Token") token: String,
        @Header("X-Zoniz-User-Email") email: String,
        @retrofit2.http.Body body: Map<String, Any?>
    ): io.reactivex.rxjava3.core.Completable

    /**
     * Same endpoint as sendPromotionStats, for callers that have no session.
     */
    @POST("user/promotion/stats")
    fun sendAnonymousPromotionStats(
        @retrofit2.http.Body body: Map<String, Any?>
    ): io.reactivex.rxjava3.core.Completable

    /**
     * Uses HTTP DELETE with no body, so the account is selected only by the token and email
     * headers.
     */
    @retrofit2.http.DELETE("user/deleteaccount")
    fun deleteAccount(
        @Header("X-Zoniz-Token") token: String,
        @Header("X-Zoniz-User-Email") email: String
    ): io.reactivex.rxjava3.core.Completable

    @POST("user/fblogin")
    fun loginFacebook(@retrofit2.http.Body body: LoginBody): Single<LoginData>

    @POST("user/googlelogin")
    fun loginGoogle(@retrofit2.http.Body body: LoginGoogleRequest): Single<LoginData>

    /**
     * Unlike the feed lookup, ownerName is percent-encoded by Retrofit, so reserved characters in
     * it are escaped rather than splitting the path.
     */
    @GET("shop/{ownerName}")
    fun getShopOwner(@Path("ownerName") owner: String): Single<CampaignOwner>

    /**
     * Needs no session headers; the body alone carries the tracking data.
     */
    @POST("fcmtoken/track")
    fun trackFcmToken(@retrofit2.http.Body body: FcmTrack): io.reactivex.rxjava3.core.Completable

    /**
     * The group-order calls delete, remove user, send, confirm and upsert all post the same
     * UpdateGroupOrderRequest and differ only in path and response type.
     */
    @POST("user/deletegroupedorders")
    fun deleteGroupOrder(
        @Header("X-Zoniz-Token") token: String,
        @Header("X-Zoniz-User-Email") email: String,
        @retrofit2.http.Body body: UpdateGroupOrderRequest
    ): Single<DeleteGroupOrderResponse>

    @POST("user/removegroupproductsorder")
    fun removeUserFromGroupOrder(
        @Header("X-Zoniz-Token") token: String,
        @Header("X-Zoniz-User-Email") email: String,
        @retrofit2.http.Body body: UpdateGroupOrderRequest
    ): Single<RemoveUserFromGroupResponse>

    @POST("user/registerpush")
    fun registerPush(
        @Header("X-Zoniz-Token") token: String,
        @Header("X-Zoniz-User-Email") email: String,
        @retrofit2.http.Body body: Map<String, Any?>
    ): io.reactivex.rxjava3.core.Completable

    /**
     * Cancel, checkout and payment-method changes answer with a map of booleans rather than a
     * typed result, so the caller reads the flag it needs by key.
     */
    @POST("user/cancelproductsorder")
    fun cancelShopOrder(
        @Header("X-Zoniz-Token") token: String,
        @Header("X-Zoniz-User-Email") email: String,
        @retrofit2.http.Body body: Map<String, String>
    ): Single<Map<String, Boolean>>

    /**
     * Posts a loose map with no headers and decodes into its own response type, not the LoginData
     * used by the other logins.
     */
    @POST("user/znanonymouslogin")
    fun loginAnonymous(@retrofit2.http.Body body: Map<String, Any?>): Single<AnonymousUserWithTokenResponse>

    /**
     * Returns an untyped map, so callers read the link and any other fields by key.
     */
    @POST("user/createproductsorderpaymentlink")
    fun createShopOrderPaymentLink(
        @Header("X-Zoniz-Token") token: String,
        @Header("X-Zoniz-User-Email") email: String,
        @retrofit2.http.Body body: Map<String, String>
    ): Single<Map<String, Any?>>

    /**
     * Answers with a bare list of group orders, unlike getAllShopOrders, which wraps its results
     * in AllOrdersResponse.
     */
    @POST("user/getallgroupedorders")
    fun getAllGroupOrders(
        @Header("X-Zoniz-Token") token: String,
        @Header("X-Zoniz-User-Email") email: String,
        @retrofit2.http.Body body: AllGroupOrdersRequest
    ): Single<List<GroupOrderResponse>>

    /**
     * Read-style calls such as this one use POST with a string map body instead of query
     * parameters, so filter values travel in the request body.
     */
    @POST("user/getavailableproducts")
    fun getAvailableProducts(
        @Header("X-Zoniz-Token") token: String,
        @Header("X-Zoniz-User-Email") email: String,
        @retrofit2.http.Body body: Map<String, String>
    ): Single<List<ShopProduct>>

    @POST("user/importallproductsorders")
    fun importShopOrders(
        @Header("X-Zoniz-Token") token: String,
        @Header("X-Zoniz-User-Email") email: String,
        @retrofit2.http.Body body: ImportOrdersRequest
    ): Single<ImportOrdersResponse>

    @POST("user/cancelreservation")
    fun cancelReservation(
        @Header("X-Zoniz-Token") token: String,
        @Header("X-Zoniz-User-Email") email: String,
        @retrofit2.http.Body body: Map<String, String>
    ): Single<CancelReservationResponse>

    /**
     * Posts the same ShopOrderRequest as createShopOrder and decodes the same ShopOrderResponse.
     */
    @POST("user/changeproductsorder")
    fun changeShopOrder(
        @Header("X-Zoniz-Token") token: String,
        @Header("X-Zoniz-User-Email") email: String,
        @retrofit2.http.Body body: ShopOrderRequest
    ): Single<ShopOrderResponse>

    /**
     * A GET carrying only the session headers; addLoyaltyPoints at the end of the interface POSTs
     * to the same path.
     */
    @GET("user/promotionpoints")
    fun getLoyaltyPoints(
        @Header("X-Zoniz-Token") token: String,
        @Header("X-Zoniz-User-Email") email: String
    ): Single<List<Loyalty>>

    @GET("user/vouchers")
    fun getVouchers(
        @Header("X-Zoniz-Token") token: String,
        @Header("X-Zoniz-User-Email") email: String
    ): Single<List<VoucherData>>

    @POST("user/getallproductsorders")
    fun getAllShopOrders(
        @Header("X-Zoniz-Token") token: String,
        @Header("X-Zoniz-User-Email") email: String,
        @retrofit2.http.Body body: AllOrdersRequest
    ): Single<AllOrdersResponse>

    /**
     * Sends a TransactionDTO and gets back CardDetails, the same type getSavedPaymentCard returns
     * for a CardDTO.
     */
    @POST("user/savepaymentcard")
    fun savePaymentCard(
        @Header("X-Zoniz-Token") token: String,
        @Header("X-Zoniz-User-Email") email: String,
        @retrofit2.http.Body body: TransactionDTO
    ): Single<CardDetails>

    /**
     * The only payment call without session headers: shop and order ids are percent-encoded into
     * the path, and transactionId is appended as a query parameter.
     */
    @GET("user/confirmpayment/shop/{owner_id}/order/{order_id}")
    fun confirmPayment(
        @Path("owner_id") ownerId: String,
        @Path("order_id") orderId: String,
        @Query("transactionId") transactionId: String
    ): Single<ConfirmPaymentResponse>

    @POST("user/getsavedpaymentcard")
    fun getSavedPaymentCard(
        @Header("X-Zoniz-Token") token: String,
        @Header("X-Zoniz-User-Email") email: String,
        @retrofit2.http.Body body: CardDTO
    ): Single<CardDetails>

    @Multipart
    @POST("user/files")
    fun uploadUserFile(
        @Header("X-Zoniz-Token") token: String,
        @Header("X-Zoniz-User-Email") email: String,
        @retrofit2.http.Part file: MultipartBody.Part
    ): Single<ResponseUserFile>

    /**
     * Fetches one group order; createGroupOrder, confirmGroupOrder and upsertGroupOrder return the
     * same GroupOrderResponse.
     */
    @POST("user/getgroupedorders")
    fun getGroupOrder(
        @Header("X-Zoniz-Token") token: String,
        @Header("X-Zoniz-User-Email") email: String,
        @retrofit2.http.Body body: GroupOrderRequest
    ): Single<GroupOrderResponse>

    @POST("user/creategroupedorders")
    fun createGroupOrder(
        @Header("X-Zoniz-Token") token: String,
        @Header("X-Zoniz-User-Email") email: String,
        @retrofit2.http.Body body: CreateGroupOrderRequest
    ): Single<GroupOrderResponse>

    /**
     * Takes a typed request and returns a wrapper response rather than a bare list of
     * reservations.
     */
    @POST("user/getallreservations")
    fun getAllReservations(
        @Header("X-Zoniz-Token") token: String,
        @Header("X-Zoniz-User-Email") email: String,
        @retrofit2.http.Body body: AllReservationsRequest
    ): Single<AllReservationsResponse>

    /**
     * One of three ways to add loyalty points; this one posts a typed product list and gets a
     * dedicated response type back.
     */
    @POST("user/promotionpointsbyproductstamplist")
    fun addLoyaltyPointsByProductsList(
        @Header("X-Zoniz-Token") token: String,
        @Header("X-Zoniz-User-Email") email: String,
        @retrofit2.http.Body body: AddLoyaltyPointsByProductsListRequest
    ): Single<AddLoyaltyPointsByProductsListResponse>

    /**
     * Create and change share ReservationRequest and ReservationResponse, while getReservation and
     * cancelReservation take a string map instead.
     */
    @POST("user/createreservation")
    fun createReservation(
        @Header("X-Zoniz-Token") token: String,
        @Header("X-Zoniz-User-Email") email: String,
        @retrofit2.http.Body body: ReservationRequest
    ): Single<ReservationResponse>

    /**
     * Pays an order with a card payment DTO under the user's session; confirmPayment checks a
     * transaction without those headers.
     */
    @POST("user/payproductsorder")
    fun payShopOrder(
        @Header("X-Zoniz-Token") token: String,
        @Header("X-Zoniz-User-Email") email: String,
        @retrofit2.http.Body body: CardPaymentDTO
    ): Single<CardPaymentResponse>

    @POST("user/sendgroupedorders")
    fun sendGroupOrder(
        @Header("X-Zoniz-Token") token: String,
        @Header("X-Zoniz-User-Email") email: String,
        @retrofit2.http.Body body: UpdateGroupOrderRequest
    ): Single<SendGroupOrderResponse>

    /**
     * Returns ExtraProduct items from the shop package, not the data.shop ShopProduct type that
     * getAvailableProducts returns.
     */
    @POST("user/getavailableextraproducts")
    fun getAvailableExtraProducts(
        @Header("X-Zoniz-Token") token: String,
        @Header("X-Zoniz-User-Email") email: String,
        @retrofit2.http.Body body: Map<String, String>
    ): Single<List<ExtraProduct>>

    @POST("user/changepaymentmethodproductsorder")
    fun changeShopOrderPaymentMethod(
        @Header("X-Zoniz-Token") token: String,
        @Header("X-Zoniz-User-Email") email: String,
        @retrofit2.http.Body body: ChangeOrderPaymentRequest
    ): Single<Map<String, Boolean>>

    @POST("user/getreservation")
    fun getReservation(
        @Header("X-Zoniz-Token") token: String,
        @Header("X-Zoniz-User-Email") email: String,
        @retrofit2.http.Body body: Map<String, String>
    ): Single<ReservationResponse>

    @POST("user/confirmgroupproductsorder")
    fun confirmGroupOrder(
        @Header("X-Zoniz-Token") token: String,
        @Header("X-Zoniz-User-Email") email: String,
        @retrofit2.http.Body body: UpdateGroupOrderRequest
    ): Single<GroupOrderResponse>

    @POST("user/upsertgroupproductsorder")
    fun upsertGroupOrder(
        @Header("X-Zoniz-Token") token: String,
        @Header("X-Zoniz-User-Email") email: String,
        @retrofit2.http.Body body: UpdateGroupOrderRequest
    ): Single<GroupOrderResponse>

    @POST("user/changereservation")
    fun changeReservation(
        @Header("X-Zoniz-Token") token: String,
        @Header("X-Zoniz-User-Email") email: String,
        @retrofit2.http.Body body: ReservationRequest
    ): Single<ReservationResponse>

    /**
     * Posts a loose map and returns a single Loyalty, as the plain addLoyaltyPoints does.
     */
    @POST("user/promotionpointsbynfctag")
    fun addLoyaltyPointsByNfcTag(
        @Header("X-Zoniz-Token") token: String,
        @Header("X-Zoniz-User-Email") email: String,
        @retrofit2.http.Body body: Map<String, Any?>
    ): Single<Loyalty>

    @POST("user/getproductsorder")
    fun getShopOrder(
        @Header("X-Zoniz-Token") token: String,
        @Header("X-Zoniz-User-Email") email: String,
        @retrofit2.http.Body body: Map<String, String>
    ): Single<ShopOrderResponse>

    @POST("user/createproductsorder")
    fun createShopOrder(
        @Header("X-Zoniz-Token") token: String,
        @Header("X-Zoniz-User-Email") email: String,
        @retrofit2.http.Body body: ShopOrderRequest
    ): Single<ShopOrderResponse>

    /**
     * The voucher code is percent-encoded into the path, so codes containing reserved characters
     * are escaped.
     */
    @GET("user/voucher/{code}")
    fun getVoucher(
        @Header("X-Zoniz-Token") token: String,
        @Header("X-Zoniz-User-Email") email: String,
        @Path("code") voucherCode: String
    ): Single<VoucherData>

    @POST("user/checkoutproductsorder")
    fun checkoutShopOrder(
        @Header("X-Zoniz-Token") token: String,
        @Header("X-Zoniz-User-Email") email: String,
        @retrofit2.http.Body body: Map<String, String>
    ): Single<Map<String, Boolean>>

    /**
     * The path sits under a shop, yet the call still needs the user headers; the owner segment is
     * percent-encoded, and the answer is a string-to-string map.
     */
    @POST("shop/{owner}/usercollectvoucher")
    fun collectVoucher(
        @Header("X-Zoniz-Token") token: String,
        @Header("X-Zoniz-User-Email") email: String,
        @Path("owner") owner: String,
        @retrofit2.http.Body body: Map<String, Any?>
    ): Single<Map<String, String>>

    /**
     * POSTs to the path that getLoyaltyPoints reads with GET, and returns one Loyalty instead of a
     * list.
     */
    @POST("user/promotionpoints")
    fun addLoyaltyPoints(
        @Header("X-Zoniz-Token") token: String,
        @Header("X-Zoniz-User-Email") email: String,
        @retrofit2.http.Body body: Map<String, Any?>
    ): Single<Loyalty>

}
