/*
 * Builds Retrofit call adapters by asking RxJava3CallAdapterFactory for one and, when it supplies
 * one, wrapping it so that a failing Single, Observable or Completable emits a RetrofitException
 * built from the original error, the request URL and Moshi. Other reactive types such as Maybe or
 * Flowable pass through unwrapped.
 */
package app.network

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import com.galnevo.zoniz.network.RetrofitException
import com.squareup.moshi.Moshi
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import java.lang.reflect.Type
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Retrofit

class ErrorMappingCallAdapterFactory private constructor(private val moshi: Moshi) : CallAdapter.Factory() {
    private val rxAdapterFactory = RxJava3CallAdapterFactory.create()


    override fun get(returnType: Type, annotations: Array<Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        // Returning null when the rx factory declines lets Retrofit try the next registered
        // factory.
        val adapter = rxAdapterFactory.get(returnType, annotations, retrofit)
        return if (adapter != null) {
            ErrorMappingCallAdapter(adapter, moshi)
        } else null
    }

    private class ErrorMappingCallAdapter<R>(
        private val wrapped: CallAdapter<R, *>,
        private val moshi: Moshi
    ) : CallAdapter<R, Any> {

        private fun mapSingleError(requestUrl: String, adapter: ErrorMappingCallAdapter<*>, e: Throwable): Single<Any> {
            return Single.error<Any>(RetrofitException.create(e, requestUrl, adapter.moshi))
        }

        private fun mapMaybeError(requestUrl: String, adapter: ErrorMappingCallAdapter<*>, e: Throwable): Observable<Any> {
            return Observable.error<Any>(RetrofitException.create(e, requestUrl, adapter.moshi))
        }

        private fun mapCompletableError(requestUrl: String, adapter: ErrorMappingCallAdapter<*>, e: Throwable): io.reactivex.rxjava3.core.Completable {
            return io.reactivex.rxjava3.core.Completable.error(RetrofitException.create(e, requestUrl, adapter.moshi))
        }

        /**
         * Delegates to the wrapped adapter, so the body converter is chosen exactly as for a plain
         * rx adapter.
         */
        override fun responseType(): Type = wrapped.responseType()

        // Wraps the adapted reactive type so that its errors carry the request URL
        @Suppress("UNCHECKED_CAST")
        override fun adapt(call: Call<R>): Any {
            // The URL is captured during adapt, so the error handlers close over a string rather
            // than the call.
            val requestUrl = call.request().url().toString()
            var observable: Any = wrapped.adapt(call)
            // onErrorResumeNext replaces any upstream error, HTTP or network, with the mapped one,
            // while success values pass through untouched.
            observable = when (observable) {
                is Single<*> -> (observable as Single<Any>).onErrorResumeNext { e: Throwable -> mapSingleError(requestUrl, this, e) }
                is Observable<*> -> (observable as Observable<Any>).onErrorResumeNext { e: Throwable -> mapMaybeError(requestUrl, this, e) }
                is io.reactivex.rxjava3.core.Completable -> observable.onErrorResumeNext { e: Throwable -> mapCompletableError(requestUrl, this, e) }
                else -> observable
            }
            return observable
        }
    }

    companion object {
        fun create(moshi: Moshi): CallAdapter.Factory {
            return ErrorMappingCallAdapterFactory(moshi)
        }
    }

}
