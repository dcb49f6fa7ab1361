package app.network

import bc.q_2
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
import if_.f_2
import if_.i_2
import if_.l_2
import if_.o_2
import if_.s_2
import if_.t_2
import okhttp3.w_2

/**
 * Calls that take X-Zoniz-Token and X-Zoniz-User-Email need both values from the signed-in user.
 * Calls with neither header, such as login, signUp, trackFcmToken or confirmPayment, carry no user
 * identity. Keep the two headers paired when adding a call.
 */
interface BackendApi {

    /**
     * Both path values are flagged encoded = true, unlike every other path argument in this
     * interface. Callers must account for that difference when building owner and name.
     */
    @f_2("feed/{owner}/{name}")
    fun getCampaignDetails(@s_2("owner", encoded = true) owner: String, @s_2("name", encoded = true) name: String): q_2<CampaignDetailsData>

    /**
     * This call shares OwnersAndCampaignsResponse with getBeaconOwnersAndCampaigns, and only the
     * path differs. A change to the response type affects both.
     */
    @o_2("geobeacons/shopsandfeeds")
    fun getGeobeaconOwnersAndCampaigns(@if_.a_2 body: Map<String, Any?>): q_2<OwnersAndCampaignsResponse>

    @o_2("beacons/shopsandfeeds")
    fun getBeaconOwnersAndCampaigns(@if_.a_2 body: Map<String, Any?>): q_2<OwnersAndCampaignsResponse>

    /**
     * The Facebook and non-Facebook promotion and poll calls take identical headers and body
     * types. They differ only in path and in the VoucherData or EnterPollData reply.
     */
    @o_2("user/promotion/facebook")
    fun enterFacebookPromotion(
        @i_2("X-Zoniz-Token") token: String,
        @i_2("X-Zoniz-User-Email") email: String,
        @if_.a_2 body: EnterPromotionBody
    ): q_2<VoucherData>

    @o_2("user/promotion/zoniz")
    fun enterPromotion(
        @i_2("X-Zoniz-Token") token: String,
        @i_2("X-Zoniz-User-Email") email: String,
        @if_.a_2 body: EnterPromotionBody
    ): q_2<VoucherData>

    @o_2("user/promotion/poll/facebook")
    fun enterFacebookPoll(
        @i_2("X-Zoniz-Token") token: String,
        @i_2("X-Zoniz-User-Email") email: String,
        @if_.a_2 body: EnterPromotionBody
    ): q_2<EnterPollData>

    @o_2("user/promotion/poll/zoniz")
    fun enterPoll(
        @i_2("X-Zoniz-Token") token: String,
        @i_2("X-Zoniz-User-Email") email: String,
        @if_.a_2 body: EnterPromotionBody
    ): q_2<EnterPollData>

    @o_2("user/znlogin")
    fun login(@if_.a_2 body: LoginBody): q_2<LoginData>

    /**
     * The captcha header is the only credential sent here and in recoverAccount and signUp. All
     * three are reachable without a token.
     */
    @f_2("user/znanonymousemail")
    fun getAnonymousEmail(@i_2("X-Zoniz-Captcha") captcha: String): q_2<Map<String, Any?>>

    @o_2("user/znrecover")
    fun recoverAccount(
        @i_2("X-Zoniz-Captcha") captcha: String,
        @if_.a_2 body: Map<String, Any?>
    ): bc.a_2

    @o_2("user/znsignup")
    fun signUp(
        @i_2("X-Zoniz-Captcha") captcha: String,
        @if_.a_2 body: ZonizUser
    ): bc.a_2

    @o_2("user/znupdate")
    fun updateUser(
        @i_2("X-Zoniz-Token") token: String,
        @i_2("X-Zoniz-User-Email") email: String,
        @if_.a_2 body: ZonizUser
    ): bc.a_2

    /**
     * This call uses the same path as sendAnonymousPromotionStats. The two differ only in whether
     * the user headers are sent.
     */
    @o_2("user/promotion/stats")
    fun sendPromotionStats(
        @i_2("X-Zoniz-Token") token: String,
        @i_2("X-Zoniz-User-Email") email: String,
        @if_.a_2 body: Map<String, Any?>
    ): bc.a_2

    @o_2("user/promotion/stats")
    fun sendAnonymousPromotionStats(
        @if_.a_2 body: Map<String, Any?>
    ): bc.a_2

    @if_.b_2("user/deleteaccount")
    fun deleteAccount(
        @i_2("X-Zoniz-Token") token: String,
        @i_2("X-Zoniz-User-Email") email: String
    ): bc.a_2

    @o_2("user/fblogin")
    fun loginFacebook(@if_.a_2 body: LoginBody): q_2<LoginData>

    @o_2("user/googlelogin")
    fun loginGoogle(@if_.a_2 body: LoginGoogleRequest): q_2<LoginData>

    @f_2("shop/{ownerName}")
    fun getShopOwner(@s_2("ownerName") owner: String): q_2<CampaignOwner>

    @o_2("fcmtoken/track")
    fun trackFcmToken(@if_.a_2 body: FcmTrack): bc.a_2

    /**
     * The delete, remove, send, confirm and upsert group-order calls all take
     * UpdateGroupOrderRequest, but their response types are not all the same. Check the return
     * type before copying one of them.
     */
    @o_2("user/deletegroupedorders")
    fun deleteGroupOrder(
        @i_2("X-Zoniz-Token") token: String,
        @i_2("X-Zoniz-User-Email") email: String,
        @if_.a_2 body: UpdateGroupOrderRequest
    ): q_2<DeleteGroupOrderResponse>

    @o_2("user/removegroupproductsorder")
    fun removeUserFromGroupOrder(
        @i_2("X-Zoniz-Token") token: String,
        @i_2("X-Zoniz-User-Email") email: String,
        @if_.a_2 body: UpdateGroupOrderRequest
    ): q_2<RemoveUserFromGroupResponse>

    @o_2("user/registerpush")
    fun registerPush(
        @i_2("X-Zoniz-Token") token: String,
        @i_2("X-Zoniz-User-Email") email: String,
        @if_.a_2 body: Map<String, Any?>
    ): bc.a_2

    /**
     * The body map holds only string values. The reply is a String to Boolean map, the same shape
     * returned by checkoutShopOrder and changeShopOrderPaymentMethod.
     */
    @o_2("user/cancelproductsorder")
    fun cancelShopOrder(
        @i_2("X-Zoniz-Token") token: String,
        @i_2("X-Zoniz-User-Email") email: String,
        @if_.a_2 body: Map<String, String>
    ): q_2<Map<String, Boolean>>

    @o_2("user/znanonymouslogin")
    fun loginAnonymous(@if_.a_2 body: Map<String, Any?>): q_2<AnonymousUserWithTokenResponse>

    @o_2("user/createproductsorderpaymentlink")
    fun createShopOrderPaymentLink(
        @i_2("X-Zoniz-Token") token: String,
        @i_2("X-Zoniz-User-Email") email: String,
        @if_.a_2 body: Map<String, String>
    ): q_2<Map<String, Any?>>

    @o_2("user/getallgroupedorders")
    fun getAllGroupOrders(
        @i_2("X-Zoniz-Token") token: String,
        @i_2("X-Zoniz-User-Email") email: String,
        @if_.a_2 body: AllGroupOrdersRequest
    ): q_2<List<GroupOrderResponse>>

    @o_2("user/getavailableproducts")
    fun getAvailableProducts(
        @i_2("X-Zoniz-Token") token: String,
        @i_2("X-Zoniz-User-Email") email: String,
        @if_.a_2 body: Map<String, String>
    ): q_2<List<ShopProduct>>

    @o_2("user/importallproductsorders")
    fun importShopOrders(
        @i_2("X-Zoniz-Token") token: String,
        @i_2("X-Zoniz-User-Email") email: String,
        @if_.a_2 body: ImportOrdersRequest
    ): q_2<ImportOrdersResponse>

    @o_2("user/cancelreservation")
    fun cancelReservation(
        @i_2("X-Zoniz-Token") token: String,
        @i_2("X-Zoniz-User-Email") email: String,
        @if_.a_2 body: Map<String, String>
    ): q_2<CancelReservationResponse>

    @o_2("user/changeproductsorder")
    fun changeShopOrder(
        @i_2("X-Zoniz-Token") token: String,
        @i_2("X-Zoniz-User-Email") email: String,
        @if_.a_2 body: ShopOrderRequest
    ): q_2<ShopOrderResponse>

    /**
     * This call uses the same path that addLoyaltyPoints sends to. Only the method annotation, the
     * absent body and the list reply separate them.
     */
    @f_2("user/promotionpoints")
    fun getLoyaltyPoints(
        @i_2("X-Zoniz-Token") token: String,
        @i_2("X-Zoniz-User-Email") email: String
    ): q_2<List<Loyalty>>

    @f_2("user/vouchers")
    fun getVouchers(
        @i_2("X-Zoniz-Token") token: String,
        @i_2("X-Zoniz-User-Email") email: String
    ): q_2<List<VoucherData>>

    @o_2("user/getallproductsorders")
    fun getAllShopOrders(
        @i_2("X-Zoniz-Token") token: String,
        @i_2("X-Zoniz-User-Email") email: String,
        @if_.a_2 body: AllOrdersRequest
    ): q_2<AllOrdersResponse>

    @o_2("user/savepaymentcard")
    fun savePaymentCard(
        @i_2("X-Zoniz-Token") token: String,
        @i_2("X-Zoniz-User-Email") email: String,
        @if_.a_2 body: TransactionDTO
    ): q_2<CardDetails>

    /**
     * No user headers are sent. The owner and order ids fill the path, and transactionId is sent
     * under that exact name.
     */
    @f_2("user/confirmpayment/shop/{owner_id}/order/{order_id}")
    fun confirmPayment(
        @s_2("owner_id") ownerId: String,
        @s_2("order_id") orderId: String,
        @t_2("transactionId") transactionId: String
    ): q_2<ConfirmPaymentResponse>

    /**
     * This call reads a saved card but still carries a CardDTO body, as savePaymentCard does with
     * TransactionDTO. Both return CardDetails.
     */
    @o_2("user/getsavedpaymentcard")
    fun getSavedPaymentCard(
        @i_2("X-Zoniz-Token") token: String,
        @i_2("X-Zoniz-User-Email") email: String,
        @if_.a_2 body: CardDTO
    ): q_2<CardDetails>

    @l_2
    @o_2("user/files")
    fun uploadUserFile(
        @i_2("X-Zoniz-Token") token: String,
        @i_2("X-Zoniz-User-Email") email: String,
        @if_.q_2 file: w_2.c_2
    ): q_2<ResponseUserFile>

    @o_2("user/getgroupedorders")
    fun getGroupOrder(
        @i_2("X-Zoniz-Token") token: String,
        @i_2("X-Zoniz-User-Email") email: String,
        @if_.a_2 body: GroupOrderRequest
    ): q_2<GroupOrderResponse>

    @o_2("user/creategroupedorders")
    fun createGroupOrder(
        @i_2("X-Zoniz-Token") token: String,
        @i_2("X-Zoniz-User-Email") email: String,
        @if_.a_2 body: CreateGroupOrderRequest
    ): q_2<GroupOrderResponse>

    @o_2("user/getallreservations")
    fun getAllReservations(
        @i_2("X-Zoniz-Token") token: String,
        @i_2("X-Zoniz-User-Email") email: String,
        @if_.a_2 body: AllReservationsRequest
    ): q_2<AllReservationsResponse>

    @o_2("user/promotionpointsbyproductstamplist")
    fun addLoyaltyPointsByProductsList(
        @i_2("X-Zoniz-Token") token: String,
        @i_2("X-Zoniz-User-Email") email: String,
        @if_.a_2 body: AddLoyaltyPointsByProductsListRequest
    ): q_2<AddLoyaltyPointsByProductsListResponse>

    @o_2("user/createreservation")
    fun createReservation(
        @i_2("X-Zoniz-Token") token: String,
        @i_2("X-Zoniz-User-Email") email: String,
        @if_.a_2 body: ReservationRequest
    ): q_2<ReservationResponse>

    @o_2("user/payproductsorder")
    fun payShopOrder(
        @i_2("X-Zoniz-Token") token: String,
        @i_2("X-Zoniz-User-Email") email: String,
        @if_.a_2 body: CardPaymentDTO
    ): q_2<CardPaymentResponse>

    @o_2("user/sendgroupedorders")
    fun sendGroupOrder(
        @i_2("X-Zoniz-Token") token: String,
        @i_2("X-Zoniz-User-Email") email: String,
        @if_.a_2 body: UpdateGroupOrderRequest
    ): q_2<SendGroupOrderResponse>

    @o_2("user/getavailableextraproducts")
    fun getAvailableExtraProducts(
        @i_2("X-Zoniz-Token") token: String,
        @i_2("X-Zoniz-User-Email") email: String,
        @if_.a_2 body: Map<String, String>
    ): q_2<List<ExtraProduct>>

    @o_2("user/changepaymentmethodproductsorder")
    fun changeShopOrderPaymentMethod(
        @i_2("X-Zoniz-Token") token: String,
        @i_2("X-Zoniz-User-Email") email: String,
        @if_.a_2 body: ChangeOrderPaymentRequest
    ): q_2<Map<String, Boolean>>

    @o_2("user/getreservation")
    fun getReservation(
        @i_2("X-Zoniz-Token") token: String,
        @i_2("X-Zoniz-User-Email") email: String,
        @if_.a_2 body: Map<String, String>
    ): q_2<ReservationResponse>

    @o_2("user/confirmgroupproductsorder")
    fun confirmGroupOrder(
        @i_2("X-Zoniz-Token") token: String,
        @i_2("X-Zoniz-User-Email") email: String,
        @if_.a_2 body: UpdateGroupOrderRequest
    ): q_2<GroupOrderResponse>

    @o_2("user/upsertgroupproductsorder")
    fun upsertGroupOrder(
        @i_2("X-Zoniz-Token") token: String,
        @i_2("X-Zoniz-User-Email") email: String,
        @if_.a_2 body: UpdateGroupOrderRequest
    ): q_2<GroupOrderResponse>

    @o_2("user/changereservation")
    fun changeReservation(
        @i_2("X-Zoniz-Token") token: String,
        @i_2("X-Zoniz-User-Email") email: String,
        @if_.a_2 body: ReservationRequest
    ): q_2<ReservationResponse>

    @o_2("user/promotionpointsbynfctag")
    fun addLoyaltyPointsByNfcTag(
        @i_2("X-Zoniz-Token") token: String,
        @i_2("X-Zoniz-User-Email") email: String,
        @if_.a_2 body: Map<String, Any?>
    ): q_2<Loyalty>

    @o_2("user/getproductsorder")
    fun getShopOrder(
        @i_2("X-Zoniz-Token") token: String,
        @i_2("X-Zoniz-User-Email") email: String,
        @if_.a_2 body: Map<String, String>
    ): q_2<ShopOrderResponse>

    @o_2("user/createproductsorder")
    fun createShopOrder(
        @i_2("X-Zoniz-Token") token: String,
        @i_2("X-Zoniz-User-Email") email: String,
        @if_.a_2 body: ShopOrderRequest
    ): q_2<ShopOrderResponse>

    /**
     * voucherCode fills the {code} segment. getVouchers takes no code and returns a list instead.
     */
    @f_2("user/voucher/{code}")
    fun getVoucher(
        @i_2("X-Zoniz-Token") token: String,
        @i_2("X-Zoniz-User-Email") email: String,
        @s_2("code") voucherCode: String
    ): q_2<VoucherData>

    @o_2("user/checkoutproductsorder")
    fun checkoutShopOrder(
        @i_2("X-Zoniz-Token") token: String,
        @i_2("X-Zoniz-User-Email") email: String,
        @if_.a_2 body: Map<String, String>
    ): q_2<Map<String, Boolean>>

    /**
     * This call sits under shop/{owner} rather than user/, yet it still needs both user headers.
     * Here owner selects the shop through the path.
     */
    @o_2("shop/{owner}/usercollectvoucher")
    fun collectVoucher(
        @i_2("X-Zoniz-Token") token: String,
        @i_2("X-Zoniz-User-Email") email: String,
        @s_2("owner") owner: String,
        @if_.a_2 body: Map<String, Any?>
    ): q_2<Map<String, String>>

    @o_2("user/promotionpoints")
    fun addLoyaltyPoints(
        @i_2("X-Zoniz-Token") token: String,
        @i_2("X-Zoniz-User-Email") email: String,
        @if_.a_2 body: Map<String, Any?>
    ): q_2<Loyalty>

}
