package app.network

import bc.m_2
import bc.q_2
import com.galnevo.zoniz.network.RetrofitException
import com.squareup.moshi.Moshi
import gf.g_2
import java.lang.reflect.Type
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Retrofit

/**
 * Wraps whatever adapter rxAdapterFactory returns so that failures become a RetrofitException
 * built from the cause, the request URL and moshi.
 */
class ErrorMappingCallAdapterFactory private constructor(private val moshi: Moshi) : CallAdapter.Factory() {
    private val rxAdapterFactory = g_2.d()


    /**
     * Returning null when the delegate has no adapter lets Retrofit move on to the next registered
     * factory.
     */
    override fun get(returnType: Type, annotations: Array<Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        val adapter = rxAdapterFactory.get(returnType, annotations, retrofit)
        return if (adapter != null) {
            ErrorMappingCallAdapter(adapter, moshi)
        } else null
    }

    private class ErrorMappingCallAdapter<R>(
        private val wrapped: CallAdapter<R, *>,
        private val moshi: Moshi
    ) : CallAdapter<R, Any> {

        private fun mapSingleError(requestUrl: String, adapter: ErrorMappingCallAdapter<*>, e: Throwable): q_2<Any> {
            return q_2.l<Any>(RetrofitException.create(e, requestUrl, adapter.moshi))
        }

        private fun mapMaybeError(requestUrl: String, adapter: ErrorMappingCallAdapter<*>, e: Throwable): m_2<Any> {
            return m_2.t<Any>(RetrofitException.create(e, requestUrl, adapter.moshi))
        }

        private fun mapCompletableError(requestUrl: String, adapter: ErrorMappingCallAdapter<*>, e: Throwable): bc.a_2 {
            return bc.a_2.j(RetrofitException.create(e, requestUrl, adapter.moshi))
        }

        override fun responseType(): Type = wrapped.responseType()

        // Wraps the adapted reactive type so that its errors carry the request URL
        @Suppress("UNCHECKED_CAST")
        override fun adapt(call: Call<R>): Any {
            // The URL is read from the call before adapting, so every mapped error names its own
            // request.
            val requestUrl = call.request().url().toString()
            var observable: Any = wrapped.adapt(call)
            // Any other adapted type is returned unchanged, and its errors are left as they are.
            observable = when (observable) {
                is q_2<*> -> (observable as q_2<Any>).w { e: Throwable -> mapSingleError(requestUrl, this, e) }
                is m_2<*> -> (observable as m_2<Any>).L { e: Throwable -> mapMaybeError(requestUrl, this, e) }
                is bc.a_2 -> observable.p { e: Throwable -> mapCompletableError(requestUrl, this, e) }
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
