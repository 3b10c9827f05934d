// Replaces the annotation facade of the Retrofit-1 annotation-processor add-on (package retrofit.http,
// not served by Maven Central). Only the compile-time pieces the SDK's checked-in generated client
// (ServerApiClient2), ServerApi, CampaignApi and their interceptors/clients use; no processor.
package retrofit.http;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import retrofit.RestAdapter;

@Documented
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.CLASS)
public @interface Retrofit {

    @Documented @Target(ElementType.TYPE) @Retention(RetentionPolicy.CLASS)
    @interface Headers { String[] value(); }

    @Documented @Target(ElementType.TYPE) @Retention(RetentionPolicy.CLASS)
    @interface LogLevel { RestAdapter.LogLevel value(); }

    @Documented @Target(ElementType.TYPE) @Retention(RetentionPolicy.CLASS)
    @interface ErrorHandler { Class<? extends retrofit.ErrorHandler> value(); }

    @Documented @Target(ElementType.TYPE) @Retention(RetentionPolicy.CLASS)
    @interface OkHttpClient { Class<? extends OkHttpClienter> value(); }

    @Documented @Target(ElementType.TYPE) @Retention(RetentionPolicy.CLASS)
    @interface Builder { }

    @Documented @Target({ElementType.TYPE, ElementType.METHOD}) @Retention(RetentionPolicy.CLASS)
    @interface RequestInterceptor { Class<? extends retrofit.RequestInterceptor> value(); }

    @Documented @Target(ElementType.PARAMETER) @Retention(RetentionPolicy.CLASS)
    @interface Body { }

    @Documented @Target(ElementType.PARAMETER) @Retention(RetentionPolicy.CLASS)
    @interface Path { String value(); }

    @Documented @Target(ElementType.PARAMETER) @Retention(RetentionPolicy.CLASS)
    @interface Header { String value(); }

    @Documented @Target(ElementType.PARAMETER) @Retention(RetentionPolicy.CLASS)
    @interface Query { String value(); }

    /** Supplies the OkHttp client a generated client runs its calls on. */
    interface OkHttpClienter {
        com.squareup.okhttp.OkHttpClient get();
    }

    /**
     * A request interceptor the generated steps call with the client's profiler; the call is handed
     * on to the one-argument form, where subclasses add their headers.
     */
    abstract class SimpleRequestInterceptor implements retrofit.RequestInterceptor {
        public void intercept(Object profiler, RequestFacade request) {
            intercept(request);
        }
    }
}
