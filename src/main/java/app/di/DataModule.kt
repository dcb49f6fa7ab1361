/*
 * Builds the data layer's objects by hand: the main and notification Room databases and their
 * DAOs, three Retrofit service interfaces, the shared Moshi and the Rx schedulers. Each Retrofit
 * builder takes a Moshi twice, for the JSON converter and for the error-mapping call adapter. The
 * database from provideDatabase is the input to the DAO getters and the transactor. The object
 * keeps no state, and the Room and Retrofit builders make a new instance on each call, so a caller
 * that wants one shared database must keep the result.
 */
package app.di

import android.content.Context
import android.os.Debug
import androidx.room.Room
import com.galnevo.zoniz.dao.CampaignDao
import com.galnevo.zoniz.dao.ZonizDatabase
import com.galnevo.zoniz.repository.DeviceStatusRepository
import com.galnevo.zoniz.repository.LocationRepository
import com.squareup.moshi.Moshi
import app.rx.AppRxSchedulers
import app.rx.DatabaseTransactor
import app.network.ErrorMappingCallAdapterFactory
import app.network.ObtebexApi
import app.network.TranslationApi
import app.network.BackendApi
import okhttp3.OkHttpClient
import org.altbeacon.beacon.BeaconManager
import retrofit2.Retrofit
import app.storage.OwnerCampaignDao
import app.storage.UserDao
import app.storage.VoucherDao

object DataModule {

    /**
     * Repeated calls hand back the beacon library's one instance for the application.
     */
    fun provideBeaconManager(application: Context): BeaconManager {
        return BeaconManager.getInstanceForApplication(application)
    }

    /**
     * Opens the main database under dbName. The listed migrations chain each version to the next
     * from 1 up to 22, so a stored file at version 19 passes through migration19To20 and onward
     * step by step.
     */
    fun provideDatabase(context: Context, dbName: String): ZonizDatabase {
        return Room.databaseBuilder(context, ZonizDatabase::class.java, dbName)
                .addMigrations(
                        ZonizDatabase.migration1To2,
                        ZonizDatabase.migration2To3,
                        ZonizDatabase.migration3To4,
                        ZonizDatabase.migration4To5,
                        ZonizDatabase.migration5To6,
                        ZonizDatabase.migration6To7,
                        ZonizDatabase.migration7To8,
                        ZonizDatabase.migration8To9,
                        ZonizDatabase.migration9To10,
                        ZonizDatabase.migration10To11,
                        ZonizDatabase.migration11To12,
                        ZonizDatabase.migration12To13,
                        ZonizDatabase.migration13To14,
                        ZonizDatabase.migration14To15,
                        ZonizDatabase.migration15To16,
                        ZonizDatabase.migration16To17,
                        ZonizDatabase.migration17To18,
                        ZonizDatabase.migration18To19,
                        ZonizDatabase.migration19To20,
                        ZonizDatabase.migration20To21,
                        ZonizDatabase.migration21To22
                )
                .apply {
                    // Where no registered migration joins the stored version to the current one,
                    // Room drops and recreates all tables instead of failing, so that user's local
                    // data is lost. Keeping the data across a new schema version needs a new
                    // migration in the list above.
                    fallbackToDestructiveMigration()
                    // While a debugger is attached, queries may run on the main thread
                    if (Debug.isDebuggerConnected()) allowMainThreadQueries()
                }.build()
    }

    /**
     * Fixed base for the public Google Cloud Translation service. Its trailing slash lets Retrofit
     * resolve relative paths under /language/, whereas a path in TranslationApi that starts with
     * "/" would replace that segment.
     */
    fun provideTranslationService(okHttpClient: OkHttpClient, moshi: Moshi): TranslationApi {
        return Retrofit.Builder()
                .baseUrl("https://translation.googleapis.com/language/")
                .addCallAdapterFactory(ErrorMappingCallAdapterFactory.create(moshi))
                .addConverterFactory(retrofit2.converter.moshi.MoshiConverterFactory.create(moshi))
                .client(okHttpClient)
                .build()
                .create(TranslationApi::class.java)
    }

    /**
     * obtebexEndpoint must end with "/", or baseUrl throws IllegalArgumentException.
     */
    fun provideObtebexService(okHttpClient: OkHttpClient, moshi: Moshi, obtebexEndpoint: String): ObtebexApi {
        return Retrofit.Builder()
                .baseUrl(obtebexEndpoint)
                .addCallAdapterFactory(ErrorMappingCallAdapterFactory.create(moshi))
                .addConverterFactory(retrofit2.converter.moshi.MoshiConverterFactory.create(moshi))
                .client(okHttpClient)
                .build()
                .create(ObtebexApi::class.java)
    }

    /**
     * Same builder steps as the Obtebex service, pointed at zonizEndpoint, so its baseUrl is held
     * to the same trailing-slash rule.
     */
    fun provideZonizService(okHttpClient: OkHttpClient, moshi: Moshi, zonizEndpoint: String): BackendApi {
        return Retrofit.Builder()
                .baseUrl(zonizEndpoint)
                .addCallAdapterFactory(ErrorMappingCallAdapterFactory.create(moshi))
                .addConverterFactory(retrofit2.converter.moshi.MoshiConverterFactory.create(moshi))
                .client(okHttpClient)
                .build()
                .create(BackendApi::class.java)
    }

    /**
     * The DAO getters below all read from the database passed in, so they share its file and
     * migrations. Pass the one instance from provideDatabase to each.
     */
    fun provideUserDao(database: ZonizDatabase): UserDao {
        return database.getUserDao()
    }

    fun provideOwnerCampaignDao(database: ZonizDatabase): OwnerCampaignDao {
        return database.getOwnerDao()
    }

    fun provideDatabaseTransactor(database: ZonizDatabase): DatabaseTransactor {
        return DatabaseTransactor(database)
    }

    fun provideCampaignDao(database: ZonizDatabase): CampaignDao {
        return database.getCampaignDao()
    }

    fun provideVoucherDao(database: ZonizDatabase): VoucherDao {
        return database.getVoucherDao()
    }

    /**
     * The notification records live in their own database file, named by the setting passed in
     * (next to the main database's name). It has one version, so an unknown one is recreated.
     */
    fun provideNotificationDatabase(context: Context, notificationDbName: String): ro.galnevo.zonizbeacon.dao.ZonizDatabase {
        // No migrations are registered here, so any version change wipes only this file. The main
        // database and its migration chain stay separate.
        return Room.databaseBuilder(context, ro.galnevo.zonizbeacon.dao.ZonizDatabase::class.java, notificationDbName)
                .fallbackToDestructiveMigration()
                .build()
    }

    /**
     * Takes the notification database, not the main one: both classes are named ZonizDatabase but
     * live in different packages.
     */
    fun provideNotificationDao(database: ro.galnevo.zonizbeacon.dao.ZonizDatabase): app.database.NotificationDao {
        return database.getNotificationDao()
    }

    /**
     * Returns a DeviceStatusRepository built around the LocationRepository passed as
     * locationManager, together with the context and schedulers.
     */
    fun provideLocationRepository(
            context: Context,
            rxSchedulers: AppRxSchedulers,
            locationManager: LocationRepository
    ): DeviceStatusRepository {
        return DeviceStatusRepository(context, rxSchedulers, locationManager)
    }

    /**
     * The Moshi every service and store shares: the hand-written generated adapters are found by
     * name, and the types they ask for by class (dates, order, product and group statuses) are
     * registered here; Kotlin reflection handles the rest.
     */
    fun provideMoshi(): Moshi {
        // Entries added with add(Type, adapter) are consulted before the addLast factory, so these
        // five types never go through reflection. nullSafe turns a JSON null into null before the
        // wrapped adapter runs, so a null date field decodes to a null Date instead of reaching
        // the RFC 3339 parser.
        return Moshi.Builder()
                .add(java.util.Date::class.java, com.squareup.moshi.adapters.Rfc3339DateJsonAdapter().nullSafe())
                .add(org.joda.time.DateTime::class.java, com.galnevo.zoniz.data.shop.JodaDateTimeAdapter.nullSafe())
                .add(com.galnevo.zoniz.data.shop.OrderStatus::class.java, com.galnevo.zoniz.data.shop.OrderStatusAdapter.nullSafe())
                .add(com.galnevo.zoniz.data.shop.ProductStatus::class.java, com.galnevo.zoniz.data.shop.ShopProductStatusAdapter.nullSafe())
                .add(com.galnevo.zoniz.data.grouporder.GroupOrderStatus::class.java, com.galnevo.zoniz.data.grouporder.GroupStatusAdapter.nullSafe())
                .addLast(com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory())
                .build()
    }

    /**
     * Each call makes a new AppRxSchedulers instance.
     */
    fun provideSchedulers(): AppRxSchedulers {
        return AppRxSchedulers()
    }
}
