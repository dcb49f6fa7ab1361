/*
 * Posts Android notifications for campaigns, owners and order pushes, driven by repository events
 * and by stored notification records. Repository events save, requeue or delete notification
 * records on background schedulers, or, for updated campaigns, go straight into a private
 * PublishSubject. Two DAO queries watch the stored records, keep the recently seen ones, save them
 * back, resolve them to campaigns or owners and publish them into that same subject. One
 * subscriber created in init takes events from the subject on the main scheduler and builds the
 * notifications. Several pipelines act only while the app is in the background, whereas order
 * pushes are shown only while it is in the foreground.
 */
package ro.galnevo.zonizbeacon.manager

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.galnevo.zoniz.dao.CampaignDao
import com.galnevo.zoniz.data.Campaign
import com.galnevo.zoniz.data.Owner
import com.galnevo.zoniz.repository.ZonizRepository
import com.google.firebase.messaging.RemoteMessage
import app.stats.events.ZonizEvent
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.subjects.PublishSubject
import lifecycle.AppLifecycleManager
import logging.Logger
import app.prefs.NotificationType
import app.database.NotificationDao
import org.joda.time.DateTime
import ro.galnevo.discover.albaiulia.R
import ro.galnevo.zonizbeacon.presentation.main.MainActivity
import app.rx.AppRxSchedulers
import app.rx.DatabaseTransactor
import app.rx.Optional
import io.reactivex.rxjava3.kotlin.plusAssign
import app.storage.OwnerCampaignDao

class NotificationHelper(private val context: Context,
                         private val zonizLifecycleManager: AppLifecycleManager,
                         private val zonizRepository: ZonizRepository,
                         private val campaignDao: CampaignDao,
                         private val ownerDao: OwnerCampaignDao,
                         private val zonizNotificationDao: NotificationDao,
                         private val txRunner: DatabaseTransactor,
                         private val appRxSchedulers: AppRxSchedulers) {
  /**
   * Built on first use; every notify call goes through this compat wrapper.
   */
  private val compatManager: NotificationManagerCompat by lazy {
    NotificationManagerCompat.from(context)
  }
  /**
   * Used only to create channels, which happens in init on API 26 and above and again for each
   * order notification.
   */
  private val manager: NotificationManager by lazy {
    context.getSystemService(Context.NOTIFICATION_SERVICE)
        as NotificationManager
  }
  /**
   * Every notification to show passes through this subject, so the display code runs on the main
   * scheduler whatever thread produced the event.
   */
  private val notificationEventPublisher: PublishSubject<NotificationEvent> = PublishSubject.create()
  /**
   * Holds every subscription made in init, subscribeToEvents and subscribeToOwners.
   */
  private val disposables = CompositeDisposable()
  /**
   * Assigned only on API 26 and above, so reading it on older versions would throw.
   */
  private lateinit var newCampaignsChannel: NotificationChannel


  init {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      newCampaignsChannel = NotificationChannel("new_zoniz_campaigns",
          "New campaigns", NotificationManager.IMPORTANCE_DEFAULT)
      newCampaignsChannel.lightColor = Color.BLUE
      newCampaignsChannel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC

      manager.createNotificationChannel(newCampaignsChannel)
    }


    Logger.log("init zoniz notification")
    // A PublishSubject does not replay, so this display subscriber is attached before
    // subscribeToEvents starts the sources that publish into it.
    val notificationSubscription = notificationEventPublisher
        .observeOn(appRxSchedulers.main)
        .subscribe { event ->
          try {
            // PushCampaignEvent falls into the else branch, because the deletion pipeline in
            // subscribeToEvents consumes it instead.
            when (event) {
              is NotificationEvent.NewCampaignsEvent -> showNewCampaignsNotification(event.campaigns)
              is NotificationEvent.TriggeredOwnersEvent -> showOwnerNotifications(event.owners)
              else -> {}
            }
          } catch (e: Throwable) {
            // a failing notification must not end the subscription
          }

        }
    disposables += notificationSubscription

    subscribeToEvents()
  }

  fun handleRemoteMessage(remoteMessage: RemoteMessage) {
    val intent = remoteMessage.toIntent() ?: return
    val route = intent.extras?.getString("route")
    // Any other route, or a missing one, ends here with no notification.
    if (!(route == "reservation_details" || route == "order_details")) {
      return
    }

    // A push without a notification payload is ignored; missing body or title become empty
    // strings.
    val notification = remoteMessage.notification ?: return
    val message = notification.body ?: ""
    val title = notification.title ?: ""
    val ownerName = intent.extras?.getString("owner_id") ?: ""
    val resourceId = intent.extras?.getString("resource_id") ?: ""

    showOrderNotification(message, title, route, ownerName, resourceId)
  }

  /**
   * Goes through the subject to the deletion pipeline in subscribeToEvents, not to the display
   * subscriber.
   */
  fun publishPushCampaign(name: String) {
    notificationEventPublisher.onNext(NotificationEvent.PushCampaignEvent(name))
  }

  private fun subscribeToEvents() {
    val newCampaigns = zonizRepository.observeZonizEvents()
        .ofType(ZonizEvent.NewCampaigns::class.java)
        .observeOn(appRxSchedulers.disk)
        .doOnNext { event ->
          Logger.log("handle zoniz events $event")
          // The comparison with true also drops campaigns whose notifyUser is null. These
          // campaigns are only stored here; the DefaultType query below picks them up later and
          // shows them.
          val campaignsToNotify = event.campaigns.filter { it.notifyUser == true }
          txRunner.runInTransaction {
            zonizNotificationDao.saveCampaignNotifications(campaignsToNotify)
          }
        }
        .subscribe()
    disposables += newCampaigns


    // Unlike new campaigns, updated ones are shown at once without being stored. An empty filtered
    // list still publishes an event, which then shows nothing.
    val updatedCampaigns = zonizRepository.observeZonizEvents()
        .ofType(ZonizEvent.UpdatedCampaigns::class.java)
        .observeOn(appRxSchedulers.computation)
        .filter { !zonizLifecycleManager.isInForeground() }
        .map { it.campaigns.filter { it.notifyUser == true } }
        .subscribe { notificationEventPublisher.onNext(NotificationEvent.NewCampaignsEvent(it)) }
    disposables += updatedCampaigns


    val ownersChangedDisposable = zonizRepository.observeZonizEvents()
        .ofType(ZonizEvent.OwnersChanged::class.java)
        .observeOn(appRxSchedulers.computation)
        .filter { !zonizLifecycleManager.isInForeground() }
        .doOnNext { txRunner.runInTransaction { zonizNotificationDao.requeueOwnerNotifications(it.owners) } }
        .subscribe()
    disposables += ownersChangedDisposable

    val pushNotificationSubscription = notificationEventPublisher
        .ofType(NotificationEvent.PushCampaignEvent::class.java)
        .observeOn(appRxSchedulers.disk)
        .toFlowable(BackpressureStrategy.LATEST)
        .doOnNext { txRunner.runInTransaction { zonizNotificationDao.deleteNotification(it.name) } }
        .subscribe()
    disposables += pushNotificationSubscription

    val notificationSubscription = zonizNotificationDao.observeByCode(NotificationType.DefaultType.code)
        .subscribeOn(appRxSchedulers.disk)
        .filter {
          // The foreground check runs when the query emits; the later display does not check
          // again.
          !zonizLifecycleManager.isInForeground()
        }
        .concatMapSingle { // one batch after another: saving re-runs the query, which must not drop this batch
          // only notifications seen within the last 30 minutes
          val threshold = DateTime.now().minusSeconds(30 * 60)
          Flowable.fromIterable(it)
              .filter {
                it.lastSeenTime.isAfter(threshold)
              }
              .toList()
              .subscribeOn(appRxSchedulers.computation)
              .observeOn(appRxSchedulers.disk)
              .doOnSuccess {
                Logger.log("handle zoniz notidications $it")
                txRunner.runInTransaction { zonizNotificationDao.saveNotifications(it) }
              }
        }
        .flatMapSingle {
          Flowable.fromIterable(it)
              .observeOn(appRxSchedulers.disk)
              .map { Optional.ofNullable(campaignDao.findCampaign(it.typeId)) }
              .filter { it.orNull() != null }
              .map { it.orNull()!! }
              .toList()
        }
        .subscribe {
          Logger.log("handle zoniz campaigns notifications $it")
          notificationEventPublisher.onNext(NotificationEvent.NewCampaignsEvent(it))
        }
    disposables += notificationSubscription

    subscribeToOwners()
  }

  private fun subscribeToOwners() {

    // Same pipeline as the DefaultType one in subscribeToEvents, but it resolves record typeIds to
    // owners and publishes TriggeredOwnersEvent.
    val notificationSubscription = zonizNotificationDao.observeByCode(NotificationType.AlternateType.code)
        .subscribeOn(appRxSchedulers.disk)
        .filter {
          !zonizLifecycleManager.isInForeground()
        }
        .concatMapSingle { // one batch after another: saving re-runs the query, which must not drop this batch
          // only notifications seen within the last 30 minutes
          val threshold = DateTime.now().minusSeconds(30 * 60)
          Flowable.fromIterable(it)
              .filter {
                it.lastSeenTime.isAfter(threshold)
              }
              .toList()
              .subscribeOn(appRxSchedulers.computation)
              .observeOn(appRxSchedulers.disk)
              .doOnSuccess {
                Logger.log("handle zoniz notidications $it")
                txRunner.runInTransaction { zonizNotificationDao.saveNotifications(it) }
              }
        }
        .flatMapSingle {
          Flowable.fromIterable(it)
              .observeOn(appRxSchedulers.disk)
              .map { Optional.ofNullable(ownerDao.findOwnerByName(it.typeId)) }
              .filter { it.orNull() != null }
              .map { it.orNull()!! }
              .toList()
        }
        .subscribe {
          Logger.log("handle zoniz campaigns notifications $it")
          notificationEventPublisher.onNext(NotificationEvent.TriggeredOwnersEvent(it))
        }
    disposables += notificationSubscription

  }

  private fun showOrderNotification(message: String,
                                    title: String,
                                    route: String?,
                                    ownerName: String,
                                    resourceId: String) {
    // Order pushes appear only while the app is in the foreground, the opposite of the campaign
    // and owner paths.
    if (!zonizLifecycleManager.isInForeground()) {
      return
    }
    val notification = NotificationCompat.Builder(context, "orders")
        .setSmallIcon(R.drawable.ic_logo)
        .setPriority(NotificationCompat.PRIORITY_DEFAULT)
        .setContentTitle(title)
        .setContentInfo(message)
        .setAutoCancel(true)

    // MainActivity reads these extras to open the pushed reservation or order.
    val opened = Intent(context, MainActivity::class.java)
    opened.putExtra("route", route)
    opened.putExtra("resource_id", resourceId)
    opened.putExtra("owner_id", ownerName)

    // Request code 0 and notification id 10001 are fixed, so each new order notification replaces
    // the last one and FLAG_UPDATE_CURRENT overwrites the extras of its PendingIntent.
    notification.setContentIntent(PendingIntent.getActivity(context, 0, opened, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE))
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      // The channel is created before notify on API 26 and above; creating it again with the same
      // id keeps the settings it already has.
      val channel = NotificationChannel("orders", "Orders",
          NotificationManager.IMPORTANCE_DEFAULT)
      channel.lightColor = Color.BLUE
      channel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
      manager.createNotificationChannel(channel)

    }
    compatManager.notify(10001, notification.build())
  }


  /**
   * One builder and one Intent are reused for every campaign; each build call takes a snapshot, so
   * later changes do not alter notifications already posted.
   */
  private fun showNewCampaignsNotification(campaigns: List<Campaign>) {

    val notification = NotificationCompat.Builder(context, "new_zoniz_campaigns")
        .setSmallIcon(R.drawable.ic_logo)
        .setPriority(NotificationCompat.PRIORITY_DEFAULT)
        .setContentTitle(context.getString(R.string.general_notification_title))
        .setAutoCancel(true)
    val notificationIntent = Intent(context, MainActivity::class.java)

    when {
      // More than three campaigns collapse into one general notification with id 12345 and an
      // intent without extras. For example, five campaigns give one notification, while three give
      // up to three separate ones.
      campaigns.size > 3 -> {
        notification.setContentText(context.getString(R.string.general_notification_message))
        notification.setContentIntent(PendingIntent
            .getActivity(context, 12345, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE))
        compatManager.notify(12345, notification.build())
      }
      else -> campaigns.forEach { campaign ->
        val title = campaign.details.overlayTitle ?: ""
        // A campaign with a null or blank overlay title gets no notification. For example, among
        // two campaigns where one title is blank, only one is shown.
        if (title.isBlank()) {
          return@forEach
        }
        notification.setContentText(title)

        notificationIntent.putExtra("route", "campaign_details")
        notificationIntent.putExtra("id", campaign.name)
        notificationIntent.putExtra("owner_id", campaign.ownerId)
        val openUrl = campaign.details.openUrl
        if (openUrl != null && !openUrl.isBlank()) {
          notificationIntent.putExtra("open_url", openUrl)
        } else {
          // The Intent is shared across the loop, so a URL left over from an earlier campaign is
          // removed here.
          notificationIntent.removeExtra("open_url")
        }
        // A new action on each pass makes each PendingIntent distinct, because PendingIntent
        // matching ignores extras, so FLAG_UPDATE_CURRENT would otherwise rewrite the extras of
        // earlier campaign notifications. Within one millisecond the action repeats, so the request
        // code, the notification id, keeps them (and the owners' ones) apart.
        notificationIntent.action = System.currentTimeMillis().toString()
        notification.setContentIntent(PendingIntent
            .getActivity(context, campaign.name.hashCode(), notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE))
        // The id comes from the campaign name, so a later notification for the same campaign
        // replaces the earlier one.
        compatManager.notify(campaign.name.hashCode(), notification.build())
      }
    }
  }

  /**
   * Each owner gets its own notification on the campaigns channel, titled with its message, or an
   * empty string when the message is null.
   */
  private fun showOwnerNotifications(owners: List<Owner>) {
    owners.forEach { owner ->
      val message = owner.message ?: ""
      val notificationBuilder = NotificationCompat.Builder(context, "new_zoniz_campaigns")
          .setSmallIcon(R.drawable.ic_logo)
          .setPriority(NotificationCompat.PRIORITY_DEFAULT)
          .setContentTitle(message)
          .setAutoCancel(true)


      notificationBuilder.setContentText(context.getString(R.string.li_facebook_click_here))
      val notificationIntent = Intent(context, MainActivity::class.java)
      notificationIntent.putExtra("route", "universe_owner")
      notificationIntent.putExtra("owner_id", owner.name)
      notificationIntent.putExtra("owner_title", owner.title ?: "")
      notificationIntent.putExtra("owner_bckg", owner.backgroundUrl ?: "")
      // Same approach as for campaigns: a distinct action plus a request code from the owner name
      // keep each PendingIntent's extras apart.
      notificationIntent.action = System.currentTimeMillis().toString()
      notificationBuilder.setContentIntent(PendingIntent
          .getActivity(context, owner.name.hashCode(), notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE))
      // A repeated owner name replaces that owner's earlier notification.
      compatManager.notify(owner.name.hashCode(), notificationBuilder.build())
    }
  }

  /**
   * NewCampaignsEvent and TriggeredOwnersEvent are shown by the subscriber in init;
   * PushCampaignEvent only drives deletion of the stored record.
   */
  private sealed class NotificationEvent {
    data class NewCampaignsEvent(val campaigns: List<Campaign>) : NotificationEvent()
    data class TriggeredOwnersEvent(val owners: List<Owner>) : NotificationEvent()
    data class PushCampaignEvent(val name: String) : NotificationEvent()
  }

}
