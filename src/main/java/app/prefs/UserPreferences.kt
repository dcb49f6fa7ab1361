/*
 * Persists small pieces of app state in one SharedPreferences store: counters, dates, flags, tag
 * sets and JSON maps that the injected Moshi instance encodes. Plain getters read synchronously.
 * Most observe methods wrap a change listener in an RxJava Flowable that emits the current value
 * on subscribe, emits again on later store changes and unregisters the listener on cancel. Several
 * keys hold JSON maps keyed by owner name. One per-user value is a string that readers split on
 * "__", so every writer and reader of those keys must keep the same layout. Dates go through a
 * single shared formatter for both writing and reading.
 */
package app.prefs

import android.content.SharedPreferences
import app.rx.Optional
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.BackpressureStrategy.LATEST
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.FlowableEmitter
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Single
import kotlin.random.Random
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.format.DateTimeFormat
import java.util.Locale

/**
 * The class holds no state besides the formatter. Every value lives in the injected store, so two
 * instances over the same store see each other's writes and trigger each other's listeners.
 */
class UserPreferences(
    private val sharedPreferences: SharedPreferences,
    private val moshi: Moshi
) {

    /**
     * These strings are the persisted identity of each value. Renaming one means values already
     * stored under the old name are no longer read.
     */
    companion object {
        private const val KEY_INSTALL_REFERRER = "INSTALL_REFERRER_STATUS"
        private const val KEY_APP_REVIEW_DIALOG_COUNT = "APP_REVIEW_DIALOG_COUNT"
        private const val KEY_UPDATE_DIALOG_SHOW_DATE = "UPDATE_DIALOG_SHOW_DATE"
        private const val KEY_APP_REVIEW_LAST_SHOW_DATE = "APP_REVIEW_LAST_SHOW_DATE"
        private const val KEY_APP_REVIEW_LAST_SHOW_VERSION = "APP_REVIEW_LAST_SHOW_VERSION"
        private const val KEY_USER_ORDERS_COUNT = "USER_ORDERS_COUNT"
        private const val KEY_USER_ORDERS_TIPS_COUNT = "USER_ORDERS_TIPS_COUNT"
        private const val KEY_OWNERS_ORDER = "OWNERS_ORDERS"
        private const val KEY_ON_BOARDING_STATUS = "ON_BOARDING_STATUS"
        private const val KEY_NOTIFICATION_OPEN_SHOW = "NOTIFICATION_OPEN_SHOW"
        private const val KEY_COLLAPSED_FEEDS_TIMESTAMP = "COLLAPSED_FEEDS_TIMESTAMP"
        private const val KEY_NEW_VOUCHERS_TIMESTAMP = "NEW_VOUCHERS_TIMESTAMP"
        private const val KEY_HINT_STATUS = "HINT_STATUS"
        private const val KEY_PINNED_TAGS = "USER_PINNED_TAGS"
        private const val KEY_UPDATE_HOME_FROM_PINNED_TAGS = "UPDATED_HOME_PINNED_TAGS"
        /**
         * saveUserOrder, getUserOrderPair, observeUserOrdersFor and removeUserOrders each build
         * the per-user key as this prefix followed by the raw email. All four must keep that form
         * to reach the same entry.
         */
        private const val KEY_FIRST_ORDER_OWNER_NAME_FOR_USER = "user_" // concat with email
        private const val KEY_METHOD_OF_PAYMENT = "METHOD_OF_PAYMENT"
        private const val KEY_MENU_MODULE_POSITIONS = "MENU_MODULE_POSITIONS"
        private const val KEY_USER_ADDRESS = "USER_ADDRESS"
        private const val KEY_USER_PHONE = "USER_PHONE"
        private const val KEY_TIME_FOR_ORDER_READY = "TIME_FOR_ODER_READY"
        private const val KEY_CAMPAIGN_VOUCHER_HINT_SHOWN = "CAMPAIGN_VOUCHER_HINT_SHOWN"
        private const val KEY_SELECTED_LANGUAGE = "APP_SELECTED_LANGUAGE"
    }

    /**
     * The quoted 'Z' is printed as a literal letter, and the time itself is rendered in the
     * device's default zone. putDateTime and getDateTime share this formatter, so a string parses
     * back in whatever default zone is current at read time.
     */
    private val dateFormatter = DateTimeFormat
        .forPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
        .withLocale(Locale.getDefault())
        .withZone(DateTimeZone.getDefault())


    /**
     * commit() writes to disk on the calling thread before returning, and its Boolean result is
     * dropped. Other setters that use apply() return at once and persist in the background.
     */
    fun markInstallReferrerSeen() {
        sharedPreferences.edit().apply {
            putBoolean(KEY_INSTALL_REFERRER, true)
        }.commit()
    }

    fun isInstallReferrerSeen(): Boolean {
        return sharedPreferences.getBoolean(KEY_INSTALL_REFERRER, false)
    }

    /**
     * Returns null until the first increment, because getInt maps the missing-value default to
     * null.
     */
    fun getAppReviewDialogCount(): Int? {
        return getInt(KEY_APP_REVIEW_DIALOG_COUNT)
    }

    fun incrementAppReviewDialogCount() {
        incrementCounter(KEY_APP_REVIEW_DIALOG_COUNT)
    }

    fun setUpdateDialogShowDate(date: DateTime) {
        putDateTime(KEY_UPDATE_DIALOG_SHOW_DATE, date)
    }

    fun getUpdateDialogShowDate(): DateTime? {
        return getDateTime(KEY_UPDATE_DIALOG_SHOW_DATE)
    }

    fun getAppReviewLastShowDate(): DateTime? {
        return getDateTime(KEY_APP_REVIEW_LAST_SHOW_DATE)
    }

    fun setAppReviewLastShowDate(date: DateTime) {
        putDateTime(KEY_APP_REVIEW_LAST_SHOW_DATE, date)
    }

    fun getAppReviewLastShowVersion(): Int? {
        return getInt(KEY_APP_REVIEW_LAST_SHOW_VERSION)
    }

    fun saveAppReviewLastShowVersion(version: Int) {
        putInt(KEY_APP_REVIEW_LAST_SHOW_VERSION, version)
    }

    /**
     * Returns "none" when the key was never stored. No method in this class writes this key.
     */
    fun getSelectedLanguage(): String {
        return sharedPreferences.getString(KEY_SELECTED_LANGUAGE, null) ?: "none"
    }

    fun getUserOrdersCount(): Int? {
        return getInt(KEY_USER_ORDERS_COUNT)
    }

    fun incrementUserOrdersCount() {
        incrementCounter(KEY_USER_ORDERS_COUNT)
    }

    fun incrementUserOrdersTipsCount() {
        incrementCounter(KEY_USER_ORDERS_TIPS_COUNT)

    }

    fun getUserOrdersTipsCount(): Int? {
        return getInt(KEY_USER_ORDERS_TIPS_COUNT)
    }

    /**
     * The set is copied into a mutable set because the instance returned by getStringSet must not
     * be modified in place. An id that is already present causes no write at all.
     */
    fun addOwnerOrder(idOwner: String) {
        val ownersOrders = sharedPreferences
            .getStringSet(KEY_OWNERS_ORDER, setOf())
            ?.toMutableSet()
            ?: mutableSetOf()
        ownersOrders
            .let {
                if (!it.contains(idOwner)) {
                    it.add(idOwner)
                    sharedPreferences.edit().apply {
                        // toSet() stores a separate copy, so the stored value is not the same
                        // mutable instance that was just edited.
                        putStringSet(KEY_OWNERS_ORDER, it.toSet())
                    }.commit()
                }
            }
    }

    fun clearOwnersOrders() {
        sharedPreferences.edit().apply {
            // Stores an empty set rather than removing the key. Later reads therefore get an empty
            // set instead of their default, and the write is applied in the background.
            putStringSet(KEY_OWNERS_ORDER, setOf())
        }.apply()
    }

    /**
     * Reads the per-user JSON written by saveUserOrder, takes the first map value, splits it on
     * "__" and emits the first two pieces. For example, the stored value "Cafe__t9__d1" emits
     * ("Cafe", "t9"). The Maybe completes empty when nothing is stored, the string is blank or the
     * JSON parses to null. The second parameter is not read.
     */
    fun getUserOrderPair(email: String, ignored: String?): Maybe<Pair<String, String>> = Maybe.create { emitter ->
        val key = "${KEY_FIRST_ORDER_OWNER_NAME_FOR_USER}$email"
        val order = sharedPreferences.getString(key, null)
        // The let chain gives no result when it stops early, so this flag is the only record of
        // whether onSuccess ran. It makes sure onComplete is called only when no value was
        // emitted.
        var emitted = false

        order
            ?.takeIf(String::isNotBlank)
            ?.let {
                // saveUserOrder always writes a map with a single entry, so "first value" means
                // that entry's value.
                val type = Types.newParameterizedType(Map::class.java, String::class.java, String::class.java)
                val jsonAdapter: JsonAdapter<Map<String, String>> = moshi.adapter(type)
                jsonAdapter.fromJson(it)
            }
            ?.let(Map<String, String>::values)
            ?.toList()
            ?.getOrNull(0)
            ?.split("__")
            ?.takeIf(List<String>::isNotEmpty)
            ?.let {
                emitter.onSuccess(it[0] to it[1])
                emitted = true
            }

        if (!emitted) {
            emitter.onComplete()
        }
    }

    fun saveMethodOfPayment(methodPaymentType: String) {
        sharedPreferences.edit().apply {
            putString(KEY_METHOD_OF_PAYMENT, methodPaymentType)
        }.commit()
    }

    /**
     * Returns null when nothing was saved. Int::class.javaObjectType supplies the boxed Integer,
     * because a primitive int cannot be a type argument of the parameterized Map type.
     */
    fun getMenuModulePositions(): Map<String, Int>? {
        return sharedPreferences.getString(KEY_MENU_MODULE_POSITIONS, null)?.let {
            val type = Types.newParameterizedType(
                Map::class.java,
                String::class.java,
                Int::class.javaObjectType
            )
            val jsonAdapter: JsonAdapter<Map<String, Int>> = moshi.adapter(type)
            jsonAdapter.fromJson(it)
        }
    }

    fun saveMenuModulePositions(positions: Map<String, Int>) {
        // The type matches getMenuModulePositions exactly, so a saved map reads back with the same
        // key and value types.
        val type = Types.newParameterizedType(
            Map::class.java,
            String::class.java,
            Int::class.javaObjectType
        )
        val jsonAdapter: JsonAdapter<Map<String, Int>> = moshi.adapter(type)
        sharedPreferences.edit().apply {
            putString(KEY_MENU_MODULE_POSITIONS, jsonAdapter.toJson(positions))
        }.apply()
    }

    fun markOnBoardingCompleted() {
        sharedPreferences.edit().apply {
            putBoolean(KEY_ON_BOARDING_STATUS, true)
        }.commit()
    }

    /**
     * The value is read when this method is called, not on subscription. A Single held and
     * subscribed later still carries the old value.
     */
    fun getOnBoardingStatus(): Single<Boolean> {
        val completed = sharedPreferences.getBoolean(KEY_ON_BOARDING_STATUS, false)
        return Single.just(completed)
    }

    /**
     * See registerOnBoardingListener. LATEST keeps only the newest pending value when the
     * subscriber falls behind.
     */
    fun observeOnBoardingStatus(): Flowable<Boolean> = Flowable.create(
        ::registerOnBoardingListener,
        LATEST
    )

    fun resetNotificationOpenShow() {
        // Writing this key makes observeNotificationOpenShowState emit the new false state to its
        // subscribers.
        sharedPreferences.edit().apply {
            putBoolean(KEY_NOTIFICATION_OPEN_SHOW, false)
        }.commit()
    }

    fun observeNotificationOpenShowState(): Flowable<ScreenAction> = Flowable.create(
        ::observeNotificationOpenShow,
        LATEST
    )

    /**
     * Expanding removes the owner's entry from the timestamp map. Collapsing records the current
     * time for that owner. For example, stored {"A":100,"B":200} with A expanded becomes
     * {"B":200}. When nothing or only blank text is stored, the expand branch writes nothing,
     * because the chain stops at null.
     */
    fun updateCollapsedFeed(ownerName: String, isExpanded: Boolean) {
        if (isExpanded) {
            val type = Types.newParameterizedType(
                Map::class.java,
                String::class.java,
                Long::class.javaObjectType
            )
            // The adapter is typed with nullable map and values so that a JSON "null" document
            // becomes null, and orEmpty turns that into an empty map.
            val jsonAdapter: JsonAdapter<Map<String?, Long?>?> = moshi
                .adapter(type)
            sharedPreferences.getString(KEY_COLLAPSED_FEEDS_TIMESTAMP, null)
                ?.takeIf(String::isNotBlank)
                ?.let { jsonAdapter.fromJson(it).orEmpty() }
                ?.let { timestamps ->
                    timestamps.toMutableMap()
                }
                ?.apply {
                    remove(ownerName)
                }
                ?.let {
                    sharedPreferences.edit().apply {
                        putString(KEY_COLLAPSED_FEEDS_TIMESTAMP, jsonAdapter.toJson(it))
                    }.apply()
                }
        } else {
            recordTimestamp(ownerName, KEY_COLLAPSED_FEEDS_TIMESTAMP)
        }
    }

    /**
     * One adapter is built per call and shared by the listener and the initial read. The Flowable
     * emits Optional.None while the owner has no timestamp. It re-reads after a change to any key,
     * not only the collapsed-feeds key, so the same value can repeat.
     */
    fun observeCollapsedFeedsTimestampFor(ownerName: String): Flowable<Optional<DateTime>> {
        val type = Types.newParameterizedType(Map::class.java, String::class.java, Long::class.javaObjectType)
        val jsonAdapter: JsonAdapter<Map<String, Long>> = moshi.adapter(type)
        return Flowable.create(
            {
                val listener = collapsedFeedsListener(it, ownerName, jsonAdapter)
                // The cancel action is set before registering, so a cancel at any later point
                // always unregisters the listener.
                it.setCancellable { sharedPreferences.unregisterOnSharedPreferenceChangeListener(listener) }
                val current = collapsedFeedsTimestamp(sharedPreferences, ownerName, jsonAdapter)
                sharedPreferences.registerOnSharedPreferenceChangeListener(listener)
                it.onNext(current)
            },
            LATEST
        )
    }

    /**
     * Records the current time under this owner in the vouchers map, replacing any earlier time
     * for that owner.
     */
    fun markNewVouchersSeen(ownerName: String) {
        recordTimestamp(ownerName, KEY_NEW_VOUCHERS_TIMESTAMP)
    }

    /**
     * Works like observeCollapsedFeedsTimestampFor but reads the new-vouchers map.
     */
    fun observeNewVouchersTimestampFor(ownerName: String): Flowable<Optional<DateTime>> {
        val type = Types.newParameterizedType(Map::class.java, String::class.java, Long::class.javaObjectType)
        val jsonAdapter: JsonAdapter<Map<String, Long>> = moshi.adapter(type)
        return Flowable.create(
            {
                val listener = newVouchersListener(it, ownerName, jsonAdapter)
                it.setCancellable { sharedPreferences.unregisterOnSharedPreferenceChangeListener(listener) }
                val current = newVouchersTimestamp(sharedPreferences, ownerName, jsonAdapter)
                sharedPreferences.registerOnSharedPreferenceChangeListener(listener)
                it.onNext(current)
            },
            LATEST
        )
    }

    /**
     * Returns true only while the hint flag is missing or "false" and the tag is not pinned. In
     * that case it stores "true" synchronously, so every later call returns false whatever tag is
     * passed. A pinned tag returns false without writing. The flag is kept as text and compared as
     * text.
     */
    fun shouldShowHint(tag: String): Boolean {
        val firstOrderForUser = sharedPreferences.getString(KEY_HINT_STATUS, null)
        val pinnedTags = sharedPreferences.getStringSet(KEY_PINNED_TAGS, null) ?: emptySet()
        return if ((firstOrderForUser == null || firstOrderForUser == "false") && !pinnedTags.contains(tag)) {
            sharedPreferences.edit().apply {
                putString(KEY_HINT_STATUS, true.toString())
            }.commit()
            true
        } else {
            false
        }
    }

    fun getPinnedTags(): Set<String> {
        return sharedPreferences.getStringSet(KEY_PINNED_TAGS, null) ?: emptySet()
    }

    /**
     * Emits nothing on subscribe. It emits only after the pinned-tags key is written, and it
     * re-reads the whole set from the store each time.
     */
    fun observePinnedTags(): Flowable<Set<String>> {
        return Flowable
            .create(::observeChangedKeys, BackpressureStrategy.LATEST)
            .filter(::isPinnedTagsKey)
            .map(::loadPinnedTags)
    }

    /**
     * Initial tags and flag are read when this method is called, not on subscription. share() lets
     * one listener serve both branches while either is subscribed. Thanks to startWith, both
     * branches emit at once, so combineLatest produces its first PinnedTags immediately and again
     * on each later change.
     */
    fun observePinnedTagsState(): Flowable<PinnedTags> {
        val initialTags = getPinnedTags()
        val initialUpdated = sharedPreferences.getBoolean(KEY_UPDATE_HOME_FROM_PINNED_TAGS, false)
        val changes = Flowable
            .create(::observePinnedTagsChanges, BackpressureStrategy.LATEST)
            .share()

        val updatedOnNewKey = changes
            .filter(::isUpdatedHomeKey)
            .map(::loadUpdatedHomeFlag)
            .distinctUntilChanged()
            .startWith(Flowable.just(initialUpdated))

        val tagsState = changes
            .filter(::isUserPinnedTagsKey)
            .map(::loadUserPinnedTags)
            .startWith(Flowable.just(initialTags))

        return Flowable.combineLatest(
            updatedOnNewKey,
            tagsState,
            ::combinePinnedTags
        )
    }

    /**
     * Stores at most three tags. When more are given, three are picked at random, and each picked
     * tag is removed from the working list so none repeats. For example, {a,b,c,d,e} might store
     * {d,a,c}. The sequence only supplies three iterations.
     */
    fun savePinnedTags(dbTags: Set<String>) {
        val savedTags = if (dbTags.size > 3) {
            val tagsAsList = dbTags.toMutableList()
            mutableSetOf<String>().let { result ->
                generateSequence({ result }) { result }
                    .take(3)
                    .forEach {
                        val index = Random.nextInt(0, tagsAsList.size)
                        result.add(tagsAsList.removeAt(index))
                    }
                result
            }
        } else {
            dbTags
        }
        sharedPreferences.edit().apply {
            putStringSet(KEY_PINNED_TAGS, savedTags)
            // The update flag is set in the same edit as the tags, so observers of both keys are
            // notified by one apply().
            putBoolean(KEY_UPDATE_HOME_FROM_PINNED_TAGS, true)
        }.apply()
    }

    /**
     * Unlike savePinnedTags, this does not cap the set at three and leaves the update flag alone.
     * Adding a tag that is already present rewrites the same set.
     */
    fun addPinnedTag(tag: String) {
        getPinnedTags()
            .toMutableSet()
            .apply { add(tag) }
            .let {
                sharedPreferences
                    .edit().apply {
                        putStringSet(KEY_PINNED_TAGS, it)
                    }.apply()
            }
    }

    /**
     * Removing a tag that is not present rewrites the unchanged set.
     */
    fun removePinnedTag(tag: String) {
        getPinnedTags()
            .toMutableSet()
            .apply { remove(tag) }
            .let {
                sharedPreferences
                    .edit().apply {
                        putStringSet(KEY_PINNED_TAGS, it)
                    }.apply()
            }
    }

    /**
     * Reads the flag at subscription time inside create. Observing the flag does not mark the hint
     * as shown; markCampaignVoucherHintShown does that.
     */
    fun observeCampaignVoucherHint(): Single<ScreenAction> =
        Single.create { emitter ->
            if (!emitter.isDisposed) {
                val shown = sharedPreferences.getBoolean(KEY_CAMPAIGN_VOUCHER_HINT_SHOWN, false)
                emitter.onSuccess(ScreenAction.ShowCampaignVoucherHint(shown))
            }
        }

    fun markCampaignVoucherHintShown() {
        sharedPreferences.edit().apply {
            putBoolean(KEY_CAMPAIGN_VOUCHER_HINT_SHOWN, true)
        }.apply()
    }

    /**
     * Replaces any earlier entry for this email with a one-entry map from owner to
     * "ownerName__transactionId__departmentId". The string templates write a null name or
     * department as the text "null". For example, owner "o1", name "Cafe", transaction "t9" and
     * department null give {"o1":"Cafe__t9__null"}.
     */
    fun saveUserOrder(
        email: String,
        owner: String,
        ownerName: String?,
        transactionId: String,
        departmentId: String?
    ) {
        val key = "${KEY_FIRST_ORDER_OWNER_NAME_FOR_USER}$email"
        val data = mapOf(owner to "$ownerName" + "__" + "$transactionId" + "__" + "$departmentId")
        val type = Types.newParameterizedType(Map::class.java, String::class.java, String::class.java)
        val jsonAdapter: JsonAdapter<Map<String, String>> = moshi.adapter(type)
        sharedPreferences.edit().apply {
            putString(key, jsonAdapter.toJson(data))
        }.apply()
    }

    /**
     * Emits the department piece of the stored order, or "" when none is stored. It emits once
     * right away and then after every change to any key in the store. removeUserOrders therefore
     * leads to an emission of "".
     */
    fun observeUserOrdersFor(email: String): Flowable<String> = Flowable.create(
        {
            val key = "${KEY_FIRST_ORDER_OWNER_NAME_FOR_USER}$email"
            val listener = SharedPreferences.OnSharedPreferenceChangeListener { shared, _ ->
                if (!it.isCancelled) {
                    val order = shared.getString(key, null)
                    it.onNext(order.toDepartment())
                }
            }
            // The cancel action is set before the listener is registered, so a cancelled
            // subscription always unregisters it.
            it.setCancellable { sharedPreferences.unregisterOnSharedPreferenceChangeListener(listener) }
            sharedPreferences.registerOnSharedPreferenceChangeListener(listener)
            val watchStatus = sharedPreferences.getString(key, null)
            it.onNext(watchStatus.toDepartment())
        },
        LATEST
    )

    fun removeUserOrders(email: String) {
        val key = "${KEY_FIRST_ORDER_OWNER_NAME_FOR_USER}$email"
        sharedPreferences.edit().apply {
            remove(key)
        }.apply()
    }


    /**
     * The value is read at subscription. The Maybe completes empty for a missing or blank address
     * instead of emitting an empty string.
     */
    fun observeUserAddress(): Maybe<String> = Maybe.create { emitter ->
        sharedPreferences
            .getString(KEY_USER_ADDRESS, "")
            .let { address ->
                if (address.isNullOrBlank()) {
                    emitter.onComplete()
                } else {
                    emitter.onSuccess(address)
                }
            }
    }

    /**
     * Same rule as observeUserAddress: a missing or blank phone completes empty.
     */
    fun observeUserPhone(): Maybe<String> = Maybe.create { emitter ->
        sharedPreferences
            .getString(KEY_USER_PHONE, "")
            .let { phone ->
                if (phone.isNullOrBlank()) {
                    emitter.onComplete()
                } else {
                    emitter.onSuccess(phone)
                }
            }
    }

    fun saveUserAddress(userAddress: String) {
        sharedPreferences.edit().apply {
            putString(KEY_USER_ADDRESS, userAddress)
        }.commit()
    }

    fun saveUserPhone(userPhone: String) {
        sharedPreferences.edit().apply {
            putString(KEY_USER_PHONE, userPhone)
        }.commit()
    }

    fun saveTimeForOrderReady(value: Long) {
        sharedPreferences.edit().apply {
            putLong(KEY_TIME_FOR_ORDER_READY, value)
        }.commit()
    }

    fun getTimeForOrderReady(): Long {
        // Returns -1 when no time was ever saved.
        return sharedPreferences.getLong(KEY_TIME_FOR_ORDER_READY, -1)
    }

    fun observeTimeForOrderReadyState(): Flowable<ScreenAction> = Flowable.create(
        ::observeTimeForOrderReady,
        LATEST
    )

    /**
     * Here updated is the combined flag from combinePinnedTags, not necessarily the raw stored
     * boolean.
     */
    data class PinnedTags(val tags: Set<String>, val updated: Boolean)

    /**
     * Emits the name of each changed key and nothing on subscribe. Null keys, which the listener
     * can receive when the store is cleared, are dropped.
     */
    private fun observeChangedKeys(emitter: FlowableEmitter<String>) {
        val listener = SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
            if (!emitter.isCancelled && key != null) {
                emitter.onNext(key)
            }
        }
        emitter.setCancellable { sharedPreferences.unregisterOnSharedPreferenceChangeListener(listener) }
        sharedPreferences.registerOnSharedPreferenceChangeListener(listener)
    }

    /**
     * Serves observePinnedTagsState through share(), so a single registration feeds both of its
     * filtered branches.
     */
    private fun observePinnedTagsChanges(emitter: FlowableEmitter<String>) {
        val listener = SharedPreferences.OnSharedPreferenceChangeListener { shared, key ->
            if (!emitter.isCancelled && key != null) {
                emitter.onNext(key)
            }
        }
        emitter.setCancellable { sharedPreferences.unregisterOnSharedPreferenceChangeListener(listener) }
        sharedPreferences.registerOnSharedPreferenceChangeListener(listener)
    }

    /**
     * The status is true only when the stored value is exactly 0. A missing value reads as -1 and
     * gives false, and 300 also gives false. It emits the current status after registering and
     * again on each later store change.
     */
    private fun observeTimeForOrderReady(emitter: FlowableEmitter<ScreenAction>) {
        val listener = SharedPreferences.OnSharedPreferenceChangeListener { shared, _ ->
            if (!emitter.isCancelled) {
                val status = shared.getLong(KEY_TIME_FOR_ORDER_READY, -1) == 0L
                emitter.onNext(ScreenAction.ShowReadyNotification(status))
            }
        }
        emitter.setCancellable { sharedPreferences.unregisterOnSharedPreferenceChangeListener(listener) }
        sharedPreferences.registerOnSharedPreferenceChangeListener(listener)
        val watchStatus = sharedPreferences.getLong(KEY_TIME_FOR_ORDER_READY, -1) == 0L
        emitter.onNext(ScreenAction.ShowReadyNotification(watchStatus))
    }

    private fun isPinnedTagsKey(key: String): Boolean {
        return key == KEY_PINNED_TAGS
    }

    private fun isUserPinnedTagsKey(key: String): Boolean {
        return key == KEY_PINNED_TAGS
    }

    private fun isUpdatedHomeKey(key: String): Boolean {
        return key == KEY_UPDATE_HOME_FROM_PINNED_TAGS
    }

    /**
     * The key argument is ignored. It exists only so the method fits map() after the key filter.
     */
    private fun loadPinnedTags(key: String): Set<String> {
        return sharedPreferences.getStringSet(KEY_PINNED_TAGS, null) ?: emptySet()
    }

    private fun loadUserPinnedTags(key: String): Set<String> {
        return sharedPreferences.getStringSet(KEY_PINNED_TAGS, null) ?: emptySet()
    }

    private fun loadUpdatedHomeFlag(key: String): Boolean {
        return sharedPreferences.getBoolean(KEY_UPDATE_HOME_FROM_PINNED_TAGS, false)
    }

    /**
     * Non-empty tags force updated to true. For example, (false, {x}) gives updated true, while
     * (false, {}) keeps false.
     */
    private fun combinePinnedTags(updated: Boolean, tags: Set<String>): PinnedTags {
        val effectiveUpdated = tags.isNotEmpty() || updated
        return PinnedTags(tags, effectiveUpdated)
    }

    /**
     * Emits the current flag once, then re-reads it after every store change, with false when the
     * key is missing.
     */
    private fun observeNotificationOpenShow(emitter: FlowableEmitter<ScreenAction>) {
        val listener = SharedPreferences.OnSharedPreferenceChangeListener { shared, key ->
            if (!emitter.isCancelled) {
                val status = shared.getBoolean(KEY_NOTIFICATION_OPEN_SHOW, false)
                emitter.onNext(ScreenAction.NotificationOpenShow(status))
            }
        }
        emitter.setCancellable { sharedPreferences.unregisterOnSharedPreferenceChangeListener(listener) }
        sharedPreferences.registerOnSharedPreferenceChangeListener(listener)
        val watchStatus = sharedPreferences.getBoolean(KEY_NOTIFICATION_OPEN_SHOW, false)
        emitter.onNext(ScreenAction.NotificationOpenShow(watchStatus))
    }

    private fun newVouchersTimestamp(
        shared: SharedPreferences,
        ownerName: String,
        jsonAdapter: JsonAdapter<Map<String, Long>>
    ): Optional<DateTime> {
        return readTimestamp(shared, ownerName, jsonAdapter, KEY_NEW_VOUCHERS_TIMESTAMP)
    }

    /**
     * The listener re-reads the owner's timestamp on any key change, so unrelated writes re-emit
     * an unchanged value.
     */
    private fun collapsedFeedsListener(
        emitter: FlowableEmitter<Optional<DateTime>>,
        ownerName: String,
        jsonAdapter: JsonAdapter<Map<String, Long>>
    ): SharedPreferences.OnSharedPreferenceChangeListener = SharedPreferences.OnSharedPreferenceChangeListener { shared, key ->
        if (!emitter.isCancelled) {
            emitter.onNext(collapsedFeedsTimestamp(shared, ownerName, jsonAdapter))
        }
    }

    private fun newVouchersListener(
        emitter: FlowableEmitter<Optional<DateTime>>,
        ownerName: String,
        jsonAdapter: JsonAdapter<Map<String, Long>>
    ): SharedPreferences.OnSharedPreferenceChangeListener = SharedPreferences.OnSharedPreferenceChangeListener { shared, key ->
        if (!emitter.isCancelled) {
            emitter.onNext(newVouchersTimestamp(shared, ownerName, jsonAdapter))
        }
    }

    /**
     * Registers first, then emits the current flag, so a subscriber always gets a starting value
     * before any later change.
     */
    private fun registerOnBoardingListener(emitter: FlowableEmitter<Boolean>) {
        val listener = SharedPreferences.OnSharedPreferenceChangeListener { shared, key ->
            if (!emitter.isCancelled) {
                emitter.onNext(shared.getBoolean(KEY_ON_BOARDING_STATUS, false))
            }
        }
        emitter.setCancellable { sharedPreferences.unregisterOnSharedPreferenceChangeListener(listener) }
        sharedPreferences.registerOnSharedPreferenceChangeListener(listener)
        emitter.onNext(sharedPreferences.getBoolean(KEY_ON_BOARDING_STATUS, false))
    }

    private fun putDateTime(key: String, datetime: DateTime) {
        // Written with apply(), so the date persists in the background.
        sharedPreferences.edit().apply { putString(key, dateFormatter.print(datetime)) }.apply()
    }

    /**
     * Returns null for a missing key and also for text the formatter cannot parse, instead of
     * throwing.
     */
    private fun getDateTime(key: String): DateTime? {
        return try {
            sharedPreferences.getString(key, null)
                ?.let(dateFormatter::parseDateTime)
        } catch (e: Exception) {
            null
        }
    }

    private fun putInt(key: String, value: Int) {
        sharedPreferences.edit().apply { putInt(key, value) }.apply()
    }

    // -101010 marks a missing value
    private fun getInt(key: String): Int? {
        return sharedPreferences.getInt(key, -101010)
            .let {
                if (it == -101010) {
                    null
                } else {
                    it
                }
            }
    }

    private fun incrementCounter(key: String) {
        // A missing counter starts at 1; otherwise the stored value is read, raised by one and
        // written back. For example, absent becomes 1 and 4 becomes 5.
        getInt(key)?.let { putInt(key, it + 1) } ?: putInt(key, 1)
    }

    /**
     * Merges the current time in milliseconds under ownerName into the JSON map stored at key. A
     * missing or blank value starts a new map. For example, {"A":100} after recording B becomes
     * {"A":100,"B":<now>}.
     */
    private fun recordTimestamp(ownerName: String, key: String) {
        val type = Types.newParameterizedType(Map::class.java, String::class.java, Long::class.javaObjectType)
        val jsonAdapter: JsonAdapter<Map<String, Long?>?> = moshi.adapter(type)
        sharedPreferences
            .getString(key, null)
            ?.takeIf(String::isNotBlank)
            ?.let(jsonAdapter::fromJson)
            .orEmpty()
            .toMutableMap()
            .let {
                it[ownerName] = DateTime.now().millis
                it
            }
            .let(jsonAdapter::toJson)
            .let {
                sharedPreferences.edit().apply {
                    putString(key, it)
                }.apply()
            }
    }

    private fun collapsedFeedsTimestamp(
        shared: SharedPreferences,
        ownerName: String,
        jsonAdapter: JsonAdapter<Map<String, Long>>
    ): Optional<DateTime> {
        return readTimestamp(shared, ownerName, jsonAdapter, KEY_COLLAPSED_FEEDS_TIMESTAMP)
    }

    private fun readTimestamp(
        shared: SharedPreferences,
        ownerName: String,
        jsonAdapter: JsonAdapter<Map<String, Long>>,
        key: String
    ): Optional<DateTime> {
        // Returns None when the key is absent, the JSON is null or the owner has no entry. Stored
        // milliseconds become a DateTime in the default zone.
        return shared
            .getString(key, null)
            ?.let(jsonAdapter::fromJson)
            ?.get(ownerName)
            ?.let { Optional.ofNullable(DateTime(it)) }
            ?: Optional.None
    }

    /**
     * Returns the third "__" piece of the first map value, or "" when any step finds nothing. For
     * example, "Cafe__t9__d1" gives "d1", and a department saved as null gives the text "null".
     */
    private fun String?.toDepartment(): String = this
        ?.let {
            val type = Types.newParameterizedType(Map::class.java, String::class.java, String::class.java)
            val jsonAdapter: JsonAdapter<Map<String, String>> = moshi.adapter(type)
            jsonAdapter.fromJson(it)
        }
        ?.let(Map<String, String>::values)
        ?.toList()
        ?.getOrNull(0)
        ?.split("__")
        ?.getOrNull(2) ?: ""
}
