package app.rx

import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Disk work shares one thread, so its tasks run one at a time.
 */
data class AppRxSchedulers(
    val disk: Scheduler = Schedulers.single(),
    val computation: Scheduler = Schedulers.computation(),
    val network: Scheduler = Schedulers.io(),
    val main: Scheduler = AndroidSchedulers.mainThread()
)
