/*
 * Backend answers flow into the database, and screens read only the database. Network calls
 * subscribe on the network scheduler, and most hand their answer to the disk scheduler, where it
 * is written through txRunner; the read methods return DAO Flowables mapped into ViewResults or
 * filtered in memory. Calls that screens start and forget add their subscription to disposables
 * and only log failures, while methods that return streams turn failures into
 * ViewResult.ErrorResult through toCoreException. Refreshes started by requestRefresh are kept
 * from overlapping by refreshRunning, and storing a sync response publishes its campaign and owner
 * events on the shared subject.
 */
package com.galnevo.zoniz.repository

import android.content.Context
import app.network.BackendApi
import app.network.TranslationApi
import app.rx.AppRxSchedulers
import app.rx.DatabaseTransactor
import app.stats.events.ServiceEvent
import app.stats.events.ViewResult
import app.stats.events.ZonizEvent
import app.storage.OwnerCampaignDao
import app.storage.UserDao
import app.storage.VoucherDao
import app.util.HtmlTextFormatter
import com.galnevo.zoniz.core.error.CoreException
import com.galnevo.zoniz.dao.CampaignDao
import com.galnevo.zoniz.data.Campaign
import com.galnevo.zoniz.data.EnterPromotionBody
import com.galnevo.zoniz.data.FilePathUri
import com.galnevo.zoniz.data.GeoLocation
import com.galnevo.zoniz.data.Loyalty
import com.galnevo.zoniz.data.Owner
import com.galnevo.zoniz.data.OwnersAndCampaignsResponse
import com.galnevo.zoniz.data.Tag
import com.galnevo.zoniz.data.Voucher
import com.galnevo.zoniz.data.VoucherData
import com.galnevo.zoniz.data.ZonizUser
import com.galnevo.zoniz.data.ActiveGuidedTours
import com.galnevo.zoniz.data.translation.TranslationBody
import com.galnevo.zoniz.network.RetrofitException
import com.galnevo.zoniz.repository.data.ZonizException
import com.squareup.moshi.Moshi
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.subjects.PublishSubject
import logging.Logger
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import org.joda.time.DateTime
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The app's content store: campaigns, owners, loyalties and vouchers live in the Room database and
 * are read from there; the backend fills them in. Screens observe the DAO streams, and the calls
 * below (sync by location or beacons, campaign details, promotions, polls, stamps, vouchers,
 * uploads, stats) write what the backend answers into the database, one transaction per step.
 * User calls carry the signed-in user's token and email; without a user they fail with
 * ZonizException.NotLoggedIntException.
 */
class ZonizRepository(
    private val context: Context,
    private val zonizService: BackendApi,
    private val translationService: TranslationApi,
    val campaignDao: CampaignDao,
    val ownerDao: OwnerCampaignDao,
    val voucherDao: VoucherDao,
    val userDao: UserDao,
    val moshi: Moshi,
    private val authManager: AuthManager,
    private val locationRepository: LocationRepository,
    private val preferenceRepository: FcmPreferenceRepository,
    private val txRunner: DatabaseTransactor,
    private val phoneLanguage: String,
    private val translationKey: String,
    private val schedulers: AppRxSchedulers
) {
    /**
     * Hot subject: a subscriber gets only the events sent after it subscribed. Within this class,
     * storeOwnersAndCampaigns is the only producer.
     */
    private val events = PublishSubject.create<ZonizEvent>()
    /**
     * Holds the fire-and-forget subscriptions started here (refresh, reset, owner refresh, loyalty
     * reload, owner date, stats), so they run until they finish or fail.
     */
    private val disposables = CompositeDisposable()
    /**
     * Set by requestRefresh's compareAndSet and cleared in doFinally, so at most one refresh chain
     * started there runs at a time, across threads.
     */
    private val refreshRunning = AtomicBoolean(false)
    private val htmlFormatter = HtmlTextFormatter()

    /** Search radius of the location sync, in meters. */
    var syncRadius: Int = 20000

    /**
     * BUFFER queues every event until downstream requests it, so a slow consumer still sees all
     * events in order, with no bound on the queue.
     */
    fun observeZonizEvents(): Flowable<ZonizEvent> = events.toFlowable(BackpressureStrategy.BUFFER)

    // ---- sync -------------------------------------------------------------------------------

    /**
     * Refreshes what the screens show: campaigns and owners around the last known location, then
     * the user's loyalties and vouchers. Runs in the background; a refresh already running is not
     * started twice.
     */
    fun requestRefresh() {
        // The check and the set happen in one atomic step: of two racing callers only one sees
        // false and starts, and the other returns at once without queuing its request.
        if (!refreshRunning.compareAndSet(false, true)) return
        // User data is synced only after the location sync completes, so a failed location sync
        // skips it and the error is only logged; doFinally clears the flag on completion, error or
        // dispose alike.
        disposables.add(
            syncBackgroundLocation()
                .andThen(syncUserData())
                .doFinally { refreshRunning.set(false) }
                .subscribeOn(schedulers.network)
                .subscribe({}, { Logger.error(it, "refresh failed") })
        )
    }

    /**
     * Drops what the previous session stored (vouchers, loyalties, social action state) and
     * refreshes. Used by the pull-to-refresh of the home screens.
     */
    fun resetSession() {
        // The reset runs as one transaction on the disk scheduler, and a refresh starts only after
        // it returned; a failed reset starts none.
        disposables.add(
            Completable.fromAction { txRunner.runInTransaction(ResetCachesAndSync(this)) }
                .subscribeOn(schedulers.disk)
                .subscribe({ requestRefresh() }, { Logger.error(it, "reset failed") })
        )
    }

    /**
     * The location sync: asks the backend for the owners and campaigns around the last known
     * location and stores them. Completes without a request when no location is known.
     */
    fun syncBackgroundLocation(): Completable =
        locationRepository.lastKnownLocationMaybe()
            .flatMapCompletable { syncLocation(it) }

    /**
     * The request carries the location's coordinates and the current syncRadius (20000 m unless
     * changed), read when this method is called rather than at subscription. The response is
     * stored on the disk scheduler.
     */
    fun syncLocation(location: GeoLocation): Completable =
        zonizService.getGeobeaconOwnersAndCampaigns(
            mapOf("lat" to location.latitude, "lng" to location.longitude, "radius" to syncRadius))
            .subscribeOn(schedulers.network)
            .observeOn(schedulers.disk)
            .doOnSuccess { response ->
                storeOwnersAndCampaigns(response, listOf(), true)
                // Recorded only after storing returned, so an exception while storing keeps the
                // previous date and fails the Completable.
                preferenceRepository.setLastLocationRequestDate(DateTime.now())
            }
            .ignoreElement()

    /** The beacon sync: owners and campaigns attached to the given beacon ids (uuid_major_minor). */
    fun syncBeacons(beaconIds: List<String>): Completable =
        zonizService.getBeaconOwnersAndCampaigns(mapOf("beacons" to beaconIds))
            .subscribeOn(schedulers.network)
            .observeOn(schedulers.disk)
            .doOnSuccess { storeOwnersAndCampaigns(it, beaconIds, false) }
            .ignoreElement()

    /**
     * Runs on the disk scheduler. New and updated campaigns are worked out before the replace
     * transaction, against what the database held before this response, because after the replace
     * the comparisons would see the new rows.
     */
    private fun storeOwnersAndCampaigns(response: OwnersAndCampaignsResponse, beaconIds: List<String>, byLocation: Boolean) {
        // A null owner or campaign list from the backend counts as empty. Each owner records the
        // requesting beacon ids and whether the location sync found it.
        val owners = response.campaignOwners.orEmpty().map {
            it.toOwner(requestBeacons = beaconIds, locationTriggered = byLocation)
        }
        val campaigns = response.campaigns.orEmpty().map {
            it.toCampaign(fromBeacons = beaconIds, phoneLanguage = phoneLanguage)
        }
        val newCampaigns = campaignDao.filterNewCampaigns(campaigns)
        // A campaign counts as updated only when a stored row exists, both dates are set and the
        // received date is strictly later. Example: stored 10:00 and received 11:00 gives updated;
        // received 10:00, or a campaign not stored yet, does not.
        val updated = campaigns.filter { c ->
            val stored = campaignDao.findModifiedDetails(c.name)?.modifiedDate
            stored != null && c.modifiedDate != null && c.modifiedDate!!.isAfter(stored)
        }
        // byLocation picks the transaction step, and each step runs in its own transaction.
        if (byLocation) {
            txRunner.runInTransaction(ReplaceLocationCampaigns(this, campaigns, owners))
        } else {
            txRunner.runInTransaction(ReplaceBeaconCampaigns(this, campaigns, owners))
        }
        // The purge is a separate transaction after the replace, so a failure here leaves the
        // replaced rows committed and fails the caller.
        txRunner.runInTransaction(PurgeDayOldRecords(this))
        // Events go out only after both transactions returned, so a listener reading the database
        // sees the stored rows. The three checks are independent, and any subset of the events may
        // fire.
        if (newCampaigns.isNotEmpty()) events.onNext(ZonizEvent.NewCampaigns(newCampaigns))
        if (updated.isNotEmpty()) events.onNext(ZonizEvent.UpdatedCampaigns(updated))
        if (owners.isNotEmpty()) events.onNext(ZonizEvent.OwnersChanged(owners))
    }

    /** Loyalties and vouchers of the signed-in user; nothing without a user. */
    fun syncUserData(): Completable {
        // Without a signed-in user with a token, this completes at once and sends no request, so
        // requestRefresh still finishes.
        val user = loggedUser() ?: return Completable.complete()
        // Vouchers are fetched only after the loyalties are stored; a loyalty failure skips the
        // voucher sync.
        return syncLoyalties(user).andThen(syncVouchers(user))
    }

    /**
     * The whole loyalty answer is handed to one ReplaceLoyaltyList transaction on the disk
     * scheduler.
     */
    private fun syncLoyalties(user: ZonizUser): Completable =
        zonizService.getLoyaltyPoints(user.zonizToken ?: "", user.email)
            .subscribeOn(schedulers.network)
            .observeOn(schedulers.disk)
            .doOnSuccess { txRunner.runInTransaction(ReplaceLoyaltyList(this, it)) }
            .ignoreElement()

    /** Stores the user's vouchers; vouchers expired or collected before yesterday are dropped. */
    fun syncVouchers(user: ZonizUser): Completable =
        zonizService.getVouchers(user.zonizToken ?: "", user.email)
            .subscribeOn(schedulers.network)
            .observeOn(schedulers.disk)
            .doOnSuccess { list ->
                txRunner.runInTransaction(StoreVouchers(this, list.map { it.toVoucher(phoneLanguage) }))
            }
            .ignoreElement()

    /** Fetches an owner (shop) and merges it into the stored owners. */
    fun requestOwnerRefresh(ownerName: String) {
        // Fire-and-forget: nothing is returned, and screens see the merged owner only through the
        // owner streams; a failure is only logged.
        disposables.add(
            zonizService.getShopOwner(ownerName)
                .subscribeOn(schedulers.network)
                .observeOn(schedulers.disk)
                .subscribe({ owner ->
                    txRunner.runInTransaction { ownerDao.mergeOwners(listOf(owner.toOwner())) }
                }, { Logger.error(it, "owner refresh failed") })
        )
    }

    /** Called after something changed the user's points at an owner: reloads loyalties and vouchers. */
    fun postCampaignQuery(ownerName: String) {
        // ownerName is used only for this log line. The reload that follows covers all the user's
        // loyalties and vouchers, and without a user it completes without a request.
        Logger.log("refresh loyalties for $ownerName")
        disposables.add(syncUserData().subscribeOn(schedulers.network)
            .subscribe({}, { Logger.error(it, "loyalty refresh failed") }))
    }

    /** Records that the user opened an owner's page. */
    fun postOwnerSelected(ownerId: String) {
        disposables.add(
            Completable.fromAction {
                // The UpdateUniverseDate event is handed to the RecordNameTimestamp step, which
                // runs inside a transaction on the disk scheduler.
                txRunner.runInTransaction(RecordNameTimestamp(this, ServiceEvent.UpdateUniverseDate(ownerId)))
            }.subscribeOn(schedulers.disk).subscribe({}, { Logger.error(it, "owner date failed") })
        )
    }

    /**
     * Marks the campaign's social action viewed and sends the view to the promotion stats,
     * signed in or not.
     */
    fun postCampaignView(name: String, ownerId: String, isDirect: Boolean) {
        val user = loggedUser()
        // date is the current time as DateTime's default text; action is view for a direct open
        // and link otherwise.
        val body = mapOf<String, Any?>("shop" to ownerId, "promName" to name,
            "action" to if (isDirect) "view" else "link", "date" to DateTime.now().toString())
        // The presence of a user only chooses the endpoint; signed-out views are still counted,
        // anonymously.
        val send = if (user != null) zonizService.sendPromotionStats(user.zonizToken ?: "", user.email, body)
        else zonizService.sendAnonymousPromotionStats(body)
        // The local mark comes first: if its transaction fails, andThen never subscribes to send,
        // so no stats go out.
        disposables.add(
            Completable.fromAction { txRunner.runInTransaction(MarkActionViewed(this, name)) }
                .subscribeOn(schedulers.disk)
                .andThen(send.subscribeOn(schedulers.network))
                .subscribe({}, { Logger.error(it, "stats failed") })
        )
    }

    // ---- reading ----------------------------------------------------------------------------

    fun observeCampaign(name: String): Flowable<Campaign> = campaignDao.observeCampaign(name)

    /** Campaigns of one priority (1: banner, 2: nearby) for the home feed. */
    fun observeCampaigns(priority: Int, isBanner: Boolean = false): Flowable<ViewResult> =
        campaignDao.queryCampaigns(minimumPriority = priority,
            ownerType = if (isBanner) listOf() else listOf(Owner.Type.Default))
            .map { ViewResult.Campaigns(it, ViewResult.FilterType.Priority(priority)) }

    /** Campaigns of one priority for one owner (the expo home); nearby keeps the last day's. */
    fun observeCampaignsByType(priority: Int, ownerName: String? = null, nearby: Boolean = false): Flowable<ViewResult> =
        campaignDao.queryCampaigns(minimumPriority = priority, ownerName = ownerName,
            nearbyLastLocationCheck = if (nearby) DateTime.now().minusDays(1) else null)
            .map { ViewResult.Campaigns(it, ViewResult.FilterType.Priority(priority)) }

    fun getCampaigns(
        ownerId: String? = null,
        venueId: String? = null,
        onlyOffers: Boolean = false,
        forceRefresh: Boolean = false
    ): Flowable<List<Campaign>> {
        // forceRefresh without an ownerId does nothing. The owner refresh is fire-and-forget, and
        // the stream below first shows what is already stored; onlyOffers then keeps campaigns
        // whose voucherInfo is set, on every emission.
        if (forceRefresh && ownerId != null) requestOwnerRefresh(ownerId)
        return campaignDao.queryCampaigns(ownerName = ownerId, venue = venueId)
            .map { list -> if (onlyOffers) list.filter { it.details.voucherInfo != null } else list }
    }

    /**
     * Campaigns for the calendars and an owner's feed: of one owner (owner or merchantOwnerId),
     * of some owner types, events only; isExpo keeps the events of an expo owner, includeHidden
     * keeps campaigns that only appear in lists.
     */
    fun campaigns(
        owner: String? = null,
        merchantOwnerId: String? = null,
        owners: List<Owner.Type> = listOf(),
        eventsOnly: Boolean = false,
        isExpo: Boolean = false,
        includeHidden: Boolean = true
    ): Flowable<List<Campaign>> =
        campaignDao.queryCampaigns(ownerName = owner ?: merchantOwnerId, ownerType = owners,
            onlyEvents = eventsOnly || isExpo)
            .map { list -> if (includeHidden) list else list.filter { it.guidedTour == null } }

    /** Campaigns of one owner; onGoing keeps those already started. */
    fun loadOwnerCampaigns(ownerNameEquals: String, onGoing: Boolean = false): Flowable<List<Campaign>> =
        campaignDao.queryCampaigns(ownerName = ownerNameEquals)
            .map { list ->
                if (onGoing) list.filter { it.startDateCampaign?.isAfterNow != true } else list
            }

    /** The default owners' campaigns; ignoreCache asks the backend first. */
    fun observeActiveCampaignsDefault(ignoreCache: Boolean = false): Flowable<List<Campaign>> {
        // requestRefresh returns at once and is skipped while another refresh runs; the stream
        // does not wait for it.
        if (ignoreCache) requestRefresh()
        return campaignDao.queryCampaigns(ownerType = listOf(Owner.Type.Default), isForYou = true)
    }

    /** Owners of these types triggered at any time (the query's "triggerDate >= ?" matches nothing for null). */
    fun observeOwnersByType(types: List<Owner.Type>): Flowable<List<Owner>> =
        ownerDao.findOwnersSince(DateTime(0), types.map { it.value })

    /** Owners seen in the last 30 days, newest first. */
    fun getLatestOwners(): Flowable<List<Owner>> =
        ownerDao.findOwnersSince(DateTime.now().minusDays(30), listOf(Owner.Type.Default.value))
            .map { list -> list.sortedByDescending { it.lastSeenDate ?: it.nearbyDate } }

    /** Every minute, the guided tours that can be started now. */
    fun observeTimeRefresh(): Flowable<ViewResult> =
        Flowable.interval(0, 1, TimeUnit.MINUTES, schedulers.computation)
            .switchMap { activeTours().take(1) }
            .map { ViewResult.ActiveTours(it) }

    /**
     * combineLatest emits once both streams have emitted and again whenever either does. Owners
     * are indexed by name, and a start campaign whose ownerId matches no owner of the four types
     * is dropped; when two owners share a name, the last one listed wins.
     */
    private fun activeTours(): Flowable<List<ActiveGuidedTours>> =
        Flowable.combineLatest(
            campaignDao.queryCampaigns(),
            ownerDao.findOwnersSince(DateTime(0), listOf(Owner.Type.Default, Owner.Type.Restaurant, Owner.Type.Expo, Owner.Type.Custom).map { it.value })
        ) { campaigns, owners ->
            val byName = owners.associateBy { it.name }
            // Only campaigns flagged as a tour's start count; a null isStart counts as false.
            campaigns.filter { it.guidedTour?.isStart == true }
                .mapNotNull { c ->
                    byName[c.ownerId]?.let { ActiveGuidedTours(c.guidedTour?.name, it, c.guidedTour?.type) }
                }
        }

    /** The start campaigns of the guided tours of an owner (by title), or of one tour. */
    fun activeGuidedTours(ownerTitle: String?, guidedTourName: String?): Flowable<ViewResult> =
        campaignDao.queryCampaigns()
            .map { list ->
                list.filter { c ->
                    c.guidedTour != null &&
                        (guidedTourName.isNullOrEmpty() || c.name.startsWith(guidedTourName)) &&
                        (ownerTitle.isNullOrEmpty() || c.ownerId == ownerTitle || ownerDao.findOwnerByName(c.ownerId)?.title == ownerTitle)
                }
            }
            .map { ViewResult.ActiveNearbyGuidedTours(it) }

    /** The steps of one guided tour of an owner. */
    fun observeGuidedTour(ownerName: String, guidedTourName: String): Flowable<ViewResult> =
        campaignDao.queryCampaigns(ownerName = ownerName)
            .map { list -> list.filter { it.guidedTour != null && it.name.startsWith(guidedTourName) } }
            .map { ViewResult.ActiveNearbyGuidedTours(it) }

    /** Campaigns of the pinned tags, grouped by tag. */
    fun observePinnedTags(tags: List<String>, requireOwnerType: Boolean = false): Flowable<ViewResult> =
        campaignDao.queryCampaigns(ownerType = if (requireOwnerType) listOf(Owner.Type.Default) else listOf())
            .map { list ->
                val tagCampaigns = tags.associate { tag -> Tag(tag) to list.filter { it.tags?.contains(tag) == true } }
                    .filterValues { it.isNotEmpty() }
                // The tag list keeps every pinned tag in the given order, even tags with no
                // campaign, while the map keeps only tags that matched. A campaign with several
                // pinned tags appears under each of them.
                ViewResult.LocalTagsAndCampaigns(tags.map { Tag(it) }, tagCampaigns)
            }

    /** An owner's campaigns grouped by their tags (the expo home). */
    fun observeOwnerTagCampaigns(ownerName: String): Flowable<ViewResult> =
        campaignDao.queryCampaigns(ownerName = ownerName)
            .map { list ->
                val map = LinkedHashMap<Tag, MutableList<Campaign>>()
                // LinkedHashMap keeps tags in the order first met while walking the campaigns in
                // query order. A campaign appears under every tag it carries, and a campaign
                // without tags appears under none.
                list.forEach { c -> c.tags.orEmpty().forEach { map.getOrPut(Tag(it)) { mutableListOf() }.add(c) } }
                ViewResult.TagCampaignsResultExpo(map)
            }

    fun observeLoyalty(campaignId: String): Flowable<ViewResult> =
        campaignDao.observeLoyalty(campaignId)
            .map { ViewResult.LoyaltyDetails(it) }

    fun observeOwnerVouchers(campaignName: String, ownerId: String): Flowable<List<Voucher>> =
        voucherDao.loadVouchersByCampaignAndOwner(campaignName, ownerId)

    // ---- campaign details and actions --------------------------------------------------------

    /**
     * Fetches the campaign's details and stores them; the screen reads the campaign from the
     * database. Emits RefreshResult, or ErrorResult.
     */
    fun loadCampaignDetails(ownerId: String, campaignId: String, pollOption: Int? = null): Flowable<ViewResult> =
        fetchCampaign(ownerId, campaignId)
            .map<ViewResult> { ViewResult.RefreshResult }
            .onErrorReturn { ViewResult.ErrorResult(toCoreException(it)) }
            .toFlowable()

    /**
     * Same fetch as loadCampaignDetails, but as a Maybe that always emits exactly one result,
     * because a failure becomes ErrorResult rather than an error signal.
     */
    fun refreshCampaign(campaign: Campaign): Maybe<ViewResult> =
        fetchCampaign(campaign.ownerId, campaign.name)
            .map<ViewResult> { ViewResult.RefreshResult }
            .onErrorReturn { ViewResult.ErrorResult(toCoreException(it)) }
            .toMaybe()

    /**
     * The request runs on the network scheduler, and the mapping and the database write run on the
     * disk scheduler.
     */
    private fun fetchCampaign(ownerId: String, campaignId: String): Single<Campaign> =
        zonizService.getCampaignDetails(ownerId, campaignId)
            .subscribeOn(schedulers.network)
            .observeOn(schedulers.disk)
            .map { data ->
                val fetched = data.toCampaign(htmlFormatter, phoneLanguage)
                // Reading the stored row and writing the merged one in one transaction keeps
                // another write from landing between the two.
                txRunner.runInTransaction {
                    val stored = campaignDao.findCampaign(fetched.name)
                    if (stored == null) {
                        campaignDao.insertCampaign(fetched)
                    } else {
                        // The fields in the details answer come from the response, while the
                        // arrival, nearby, social action and translation state exist only locally
                        // and are kept. Locations and beacons fall back to the stored ones when
                        // the response has none; for example, stored beacons [b1] and fetched null
                        // give [b1].
                        campaignDao.insertCampaign(fetched.copy(
                            arrivedDate = stored.arrivedDate,
                            nearbyDate = stored.nearbyDate,
                            socialAction = stored.socialAction,
                            googleTranslation = stored.googleTranslation,
                            locations = fetched.locations ?: stored.locations,
                            beacons = fetched.beacons ?: stored.beacons))
                    }
                }
                // The caller gets the campaign as fetched, without the local fields merged into
                // the stored row.
                fetched
            }

    /** Forgets the campaign's vouchers and social action state (after logout). */
    fun deleteVoucher(campaign: Campaign): Flowable<ViewResult> =
        Completable.fromAction {
            // Codes are matched by looking up each stored voucher, one query per code, and
            // vouchers of other campaigns stay. An empty list is still passed to
            // deleteVouchersByCode.
            txRunner.runInTransaction {
                val codes = voucherDao.getVoucherCodes().filter { code ->
                    voucherDao.findVoucher(code)?.campaignName == campaign.name
                }
                voucherDao.deleteVouchersByCode(codes)
            }
            // The social action reset is its own transaction after the voucher delete, so a
            // failure here leaves the vouchers deleted. Either failure ends the stream with an
            // error, and HideResult is not emitted.
            txRunner.runInTransaction(ResetSocialActionForCampaign(this, campaign.name))
        }.subscribeOn(schedulers.disk)
            .andThen(Flowable.just<ViewResult>(ViewResult.HideResult))

    /**
     * Enters a promotion or votes in a poll (pollOption); an image is uploaded first and sent as
     * the picture. The voucher won is stored. Emits SuccessEnteredResult or ErrorResult.
     */
    fun enterCampaign(
        campaign: Campaign,
        pollOption: Int?,
        image: FilePathUri?,
        loyaltyPrizeId: String? = null,
        loyaltyOptionRestrictedCode: String? = null
    ): Flowable<ViewResult> {
        // Signed out is emitted as a result value, not as an error signal, so the screen handles
        // it like any other result.
        val user = loggedUser() ?: return Flowable.just(ViewResult.ErrorResult(ZonizException.NotLoggedIntException))
        val token = user.zonizToken ?: ""
        // No image gives an empty URL, which becomes a null pictureUrl below; a failed upload
        // skips the entry and ends in ErrorResult.
        val uploaded: Single<String> = if (image != null) uploadFile(user, image) else Single.just("")
        return uploaded.flatMap { url ->
            val body = EnterPromotionBody(shopId = campaign.ownerId, promotionName = campaign.name).apply {
                pollOptionIndex = pollOption
                pictureUrl = url.ifEmpty { null }
                // The prize id is set only when one is given, leaving the body's own value
                // otherwise, while validCode is always assigned, possibly null.
                loyaltyPrizeId?.let { this.loyaltyPrizeId = it }
                validCode = loyaltyOptionRestrictedCode
            }
            // a poll may answer without a voucher: the list holds the voucher, if any
            val voucher: Single<List<VoucherData>> = if (campaign.type is Campaign.Type.Poll || pollOption != null) {
                // listOfNotNull turns a poll answer without voucherData into an empty list; a
                // promotion answer is always one element.
                zonizService.enterPoll(token, user.email, body).map { listOfNotNull(it.voucherData) }
            } else {
                zonizService.enterPromotion(token, user.email, body).map { listOf(it) }
            }
            voucher.subscribeOn(schedulers.network)
        }
            .observeOn(schedulers.disk)
            .map<ViewResult> { data ->
                val stored = data.firstOrNull { it.code != null }?.toVoucher(phoneLanguage)
                // Only the first voucher with a code is stored; with none, null is passed on to
                // SuccessEnteredResult. The voucher and the social action change commit together,
                // and the social action is updated only if a row exists, since none is created
                // here. Example: pollOption 2 records selectedPollOption 2, while a promotion
                // records null.
                txRunner.runInTransaction {
                    stored?.let { voucherDao.upsertVoucher(it) }
                    campaignDao.findSocialAction(campaign.name)?.let {
                        campaignDao.saveSocialAction(campaign.name, it.copy(viewed = true, enteredPromotion = true, selectedPollOption = pollOption))
                    }
                }
                ViewResult.SuccessEnteredResult(stored, campaign.details.enterMsg)
            }
            // a vote changes the poll's counts: the campaign is fetched again to show them
            .flatMap { result -> if (pollOption == null) Single.just(result) else fetchCampaign(campaign.ownerId, campaign.name).map { result } }
            .onErrorReturn { ViewResult.ErrorResult(toCoreException(it)) }
            .toFlowable()
    }

    /**
     * Share: with an image, uploads it and answers ShareLinkResult with its URL (or
     * NoPictureUriResult when the file is not there); without, shares the campaign's page link.
     */
    fun uploadAndShareCampaign(
        campaign: Campaign,
        filePathUri: FilePathUri?,
        forShare: Boolean = true,
        onlyOnFb: Boolean = false
    ): Flowable<ViewResult> {
        // Either value may be null; place is passed on only when an image is uploaded.
        val hashtag = campaign.details.facebookData?.shareBtnHref
        val place = campaign.details.place?.let { it.toString() }
        // The file counts as missing only when a path is given, nothing exists there and the
        // content resolver knows no type for the uri; a null filePath is never treated as missing.
        // Example: a deleted /x/a.jpg whose uri still resolves is uploaded from the uri.
        if (filePathUri == null || (filePathUri.filePath != null && !java.io.File(filePathUri.filePath).exists()
                && context.contentResolver.getType(filePathUri.uri) == null)) {
            // A missing file answers NoPictureUriResult with the file passed in; no file at all
            // shares the page link without a place.
            return if (filePathUri != null) Flowable.just(ViewResult.NoPictureUriResult(forShare, filePathUri))
            else Flowable.just(ViewResult.ShareLinkResult(campaign.pageLink, hashtag, null, onlyOnFb))
        }
        // Sign-in is checked only when there is something to upload, so sharing a link works
        // signed out.
        val user = loggedUser() ?: return Flowable.just(ViewResult.ErrorResult(ZonizException.NotLoggedIntException))
        return uploadFile(user, filePathUri)
            .map<ViewResult> { url -> ViewResult.ShareLinkResult(url, hashtag, place, onlyOnFb) }
            .onErrorReturn { ViewResult.ErrorResult(toCoreException(it)) }
            .toFlowable()
    }

    /**
     * The bytes are read on the disk scheduler and uploaded on the network scheduler. The whole
     * file is held in memory and sent as one part named file, always typed image/jpeg.
     */
    private fun uploadFile(user: ZonizUser, file: FilePathUri): Single<String> =
        Single.fromCallable {
            // The path is preferred when the file exists there; otherwise the uri is read, and a
            // null stream from the resolver throws inside fromCallable and fails the Single.
            val bytes = if (file.filePath != null && java.io.File(file.filePath).exists()) java.io.File(file.filePath).readBytes()
            else context.contentResolver.openInputStream(file.uri)!!.use { it.readBytes() }
            // The name is the last segment of the path, else of the uri, else image.jpg. Example:
            // /data/pics/a.png gives a.png, still sent as image/jpeg.
            val name = file.filePath?.substringAfterLast('/') ?: file.uri.lastPathSegment ?: "image.jpg"
            MultipartBody.Part.createFormData("file", name,
                RequestBody.create(MediaType.parse("image/jpeg"), bytes))
        }.subscribeOn(schedulers.disk)
            .flatMap { zonizService.uploadUserFile(user.zonizToken ?: "", user.email, it).subscribeOn(schedulers.network) }
            .map { it.url }

    /** A loyalty stamp read from a QR code at the owner. */
    fun scanLoyaltyStamp(campaignName: String, ownerId: String, loyaltyValue: String): Flowable<ViewResult> {
        // The user is checked before the code, so a signed-out user with a blank code sees
        // NotLoggedIntException.
        val user = loggedUser() ?: return Flowable.just(ViewResult.ErrorResult(ZonizException.NotLoggedIntException))
        // Blank means empty or whitespace only; no request is made.
        if (loyaltyValue.isBlank()) return Flowable.just(ViewResult.ErrorResult(ZonizException.InvalidQrCode))
        return zonizService.addLoyaltyPoints(user.zonizToken ?: "", user.email,
            mapOf("shop" to ownerId, "promName" to campaignName, "stamp" to loyaltyValue))
            .subscribeOn(schedulers.network)
            .observeOn(schedulers.disk)
            .map<ViewResult> { loyalty ->
                txRunner.runInTransaction(StoreLoyaltyPoints(this, loyalty, campaignName, ownerId))
                // The name and owner id are overwritten from the arguments, the same values given
                // to StoreLoyaltyPoints, whatever the backend filled in.
                ViewResult.LoyaltyDetails(loyalty.copy(name = campaignName, ownerId = ownerId))
            }
            .onErrorReturn { ViewResult.ErrorResult(toCoreException(it)) }
            .toFlowable()
    }

    /** A loyalty stamp read from an NFC tag. */
    fun redeemLoyaltyCode(campaignName: String, ownerId: String, loyaltyValue: String): Flowable<ViewResult> {
        // Same order as the QR path: sign-in first, then a blank tag gives InvalidNfcCode without
        // a request.
        val user = loggedUser() ?: return Flowable.just(ViewResult.ErrorResult(ZonizException.NotLoggedIntException))
        if (loyaltyValue.isBlank()) return Flowable.just(ViewResult.ErrorResult(ZonizException.InvalidNfcCode))
        // Differs from the QR path only in the endpoint, the tag key in the body and the
        // transaction step.
        return zonizService.addLoyaltyPointsByNfcTag(user.zonizToken ?: "", user.email,
            mapOf("tag" to loyaltyValue, "shop" to ownerId, "promName" to campaignName))
            .subscribeOn(schedulers.network)
            .observeOn(schedulers.disk)
            .map<ViewResult> { loyalty ->
                txRunner.runInTransaction(StoreNfcLoyaltyPoints(this, loyalty, campaignName, ownerId))
                ViewResult.LoyaltyDetails(loyalty.copy(name = campaignName, ownerId = ownerId))
            }
            .onErrorReturn { ViewResult.ErrorResult(toCoreException(it)) }
            .toFlowable()
    }

    /**
     * Collects a voucher at the owner (the PIN, when the voucher has one, was checked by the
     * caller); the stored voucher gets its collected date. Answers the backend's map ("state").
     */
    fun redeemVoucher(voucher: Voucher, user: ZonizUser): Flowable<Map<String, String>> {
        // The PIN is added only when the voucher has one; the owner id travels as a call argument,
        // not in the body.
        val body = mutableMapOf<String, Any?>("code" to voucher.code, "promName" to voucher.campaignName)
        voucher.pin?.let { body["pin"] = it }
        // The collected date is written only after the backend answered successfully, and not
        // inside a transaction; a failed call reaches the subscriber as an error, not as a map.
        return zonizService.collectVoucher(user.zonizToken ?: "", user.email, voucher.ownerId, body)
            .subscribeOn(schedulers.network)
            .observeOn(schedulers.disk)
            .doOnSuccess { voucherDao.updateCollectedDate(voucher.code) }
            .toFlowable()
    }

    /**
     * Shows the campaign in the phone's language (showTranslation) or as written; a missing
     * translation is asked from the translation service first.
     */
    fun translateCampaign(campaign: Campaign, showTranslation: Boolean): Completable {
        // A stored translation list means no request is sent: only the display choice is switched,
        // in a transaction on the disk scheduler.
        if (campaign.googleTranslation?.listTranslation != null) {
            return Completable.fromAction { txRunner.runInTransaction(ToggleTranslation(this, campaign, showTranslation)) }
                .subscribeOn(schedulers.disk)
        }
        // Title, description and content are always sent, in this order and as html, with a
        // missing text sent as an empty string.
        val texts = listOf(campaign.details.title ?: "", campaign.details.description ?: "", campaign.details.content ?: "")
        return translationService.translate(translationKey, TranslationBody(texts, phoneLanguage, "html"))
            .subscribeOn(schedulers.network)
            .observeOn(schedulers.disk)
            .doOnSuccess { response ->
                val translated = campaign.copy(googleTranslation = Campaign.GoogleTranslation(
                    response.getTranslations(), phoneLanguage, true))
                // The new translation and the display choice are stored in one step; a failed
                // request stores nothing.
                txRunner.runInTransaction(ToggleTranslation(this, translated, showTranslation))
            }
            .ignoreElement()
    }

    /** Deletes the user's account on the backend, then the local user. */
    fun deleteAccount(): Completable {
        // Here being signed out is an error signal, unlike the methods that answer with
        // ViewResult.
        val user = loggedUser() ?: return Completable.error(ZonizException.NotLoggedIntException)
        // The logout Completable is subscribed only after the backend deleted the account, so a
        // failed delete keeps the local user.
        return zonizService.deleteAccount(user.zonizToken ?: "", user.email)
            .subscribeOn(schedulers.network)
            .andThen(authManager.logout())
    }

    /** A voucher of the user, fetched and stored. */
    fun fetchVoucher(code: String): Single<Voucher> {
        val user = loggedUser() ?: return Single.error(ZonizException.NotLoggedIntException)
        // The fetched voucher is stored without a transaction and then emitted; a failed store
        // fails the Single.
        return zonizService.getVoucher(user.zonizToken ?: "", user.email, code)
            .subscribeOn(schedulers.network)
            .observeOn(schedulers.disk)
            .map { it.toVoucher(phoneLanguage) }
            .doOnSuccess { voucherDao.upsertVoucher(it) }
    }

    /**
     * A current user whose zonizToken is null counts as signed out everywhere in this class.
     */
    private fun loggedUser(): ZonizUser? = authManager.currentUser?.takeIf { it.zonizToken != null }

    /**
     * Core exceptions pass through unchanged, Retrofit ones are wrapped with a null second
     * argument, and any other exception keeps only its message.
     */
    private fun toCoreException(t: Throwable): CoreException = when (t) {
        is CoreException -> t
        is RetrofitException -> CoreException.RetroException(t, null)
        else -> CoreException.UnknownException(t.message)
    }
}
