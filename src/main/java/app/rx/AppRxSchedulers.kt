/*
 * Bundles four RxJava schedulers with defaults; disk uses the single-thread scheduler, so disk
 * tasks run one at a time.
 */
package app.rx

import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

data class AppRxSchedulers(
    val disk: Scheduler = Schedulers.single(),
    val computation: Scheduler = Schedulers.computation(),
    val network: Scheduler = Schedulers.io(),
    val main: Scheduler = AndroidSchedulers.mainThread()
)
