/*
 * Builds the SDK's HTTP stack: an OkHttp client with a disk cache and a chain of interceptors,
 * under a Retrofit instance that exposes ApiService through Gson conversion and RxJava2 call
 * adapters. The constructor fills the interceptor and cache fields first, then builds the client
 * from them and Retrofit from the client, so that order must hold. Each 200 response is parsed as
 * a Result, turned into an RxServerIOException on a business error, or rewritten as normalized
 * JSON. Callers reach the service through getSDKDefault, which reuses one lazily created Api held
 * by ApiHolder.
 */
package com.talvedor.sdk.net;

import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.talvedor.sdk.XXYSdk;
import com.talvedor.sdk.config.AppParamConfig;
import com.talvedor.sdk.rx.ErrorCode;
import com.talvedor.sdk.rx.Result;
import com.talvedor.sdk.rx.RxServerIOException;
import com.talvedor.sdk.utils.NetWorkUtils;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class Api {

    /**
     * Media type of the JSON body that the result interceptor writes back into the response.
     */
    private static final String MIME = "application/json;charset=utf-8";

    /**
     * Two days in seconds (60*60*24*2 = 172800), used as max-stale when the device is offline.
     */
    private static final long FILE_CACHE_STALE = 60 * 60 * 24 * 2;
    /**
     * 100 * 1024 * 1024 = 104,857,600 bytes of disk cache.
     */
    private static final int FILE_CACHE_SIZE = 100 * 1024 * 1024;
    /**
     * Read and write timeouts are in milliseconds, so 5 seconds each; the connect timeout is left
     * at OkHttp's default.
     */
    private static final int READ_TIME_OUT = 5000;
    private static final int WRITE_TIME_OUT = 5000;


    private static Api api;


    private Interceptor mHeadInterceptor;
    private Interceptor mRequestInterceptor;
    private HttpLoggingInterceptor mHttpLoggingInterceptor;
    private Cache mCache;
    private Interceptor mCacheInterceptor;
    protected OkHttpClient mOkHttpClient;
    protected Retrofit mRetrofit;
    private ApiService mApiService;


    public Api() {
        initHeadInterceptor();
        initRequestInterceptor();
        // Runs after initRequestInterceptor and assigns the same field, so mRequestInterceptor
        // ends up holding the result interceptor that initOkHttpClient registers.
        initResultInterceptor();
        initLoggingInterceptor();
        initCachePathAndSize();
        initCacheTime();
        // Must follow every init above, because the builder reads mCache and all four interceptor
        // fields.
        initOkHttpClient();
        initRetrofit();
    }

    //初始化请求头部拦截器
    private void initHeadInterceptor() {
        // Added first, so every later interceptor and the network see the JSON Content-Type
        // header.
        mHeadInterceptor = new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                return chain.proceed(chain.request().newBuilder()
                        .addHeader("Content-Type", "application/json")
                        .build());
            }
        };
    }

    //初始化请求参数拦截器
    private void initRequestInterceptor() {
        mRequestInterceptor = new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                // Rebuilds the URL from itself without adding parameters, so the request goes on
                // unchanged.
                HttpUrl.Builder builder = chain.request().url().newBuilder();
                return chain.proceed(
                        chain.request().newBuilder()
                                .url(builder.build())
                                .build());
            }
        };
    }

    //初始化结果拦截器
    private void initResultInterceptor() {
        mRequestInterceptor = new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Response response = chain.proceed(chain.request());
                // Non-200 responses pass through untouched, leaving HTTP errors to Retrofit and
                // RxJava.
                if (response.code() != 200) {
                    return response;
                }
                Result result = new Result<>();
                // contentLength is -1 when the length is unknown, so only a body declared empty
                // skips parsing.
                if (response.body() != null && response.body().contentLength()!=0
                        ) {

                    // string() consumes the body, which is why a new ResponseBody is built at the
                    // end.
                    String responseBody = response.body().string();
                    result = new Gson().fromJson(responseBody, Result.class);
                    // A blank body of unknown length parses to null: it is an empty success too.
                    if (result == null) {
                        result = new Result<>();
                        result.code = 1;
                        result.msg = "";
                    }
                    //如果出现业务错误
                    if (!result.isSuccess()) {
                        if(ErrorCode.TokenOffline.getCode() == result.code || ErrorCode.DeviceOffline.getCode() == result.code||ErrorCode.TokenEmpty.getCode() == result.code){

                        }
                        if(ErrorCode.TokenInvalid.getCode() == result.code || result.code == ErrorCode.TokenEmpty.getCode()){

                        }
                        //code为1且msg为空时，错误信息取自data
                        if (result.code == 1 && TextUtils.isEmpty( result.msg)) {
                            // When code is 1 and msg is empty, the error text is taken from data;
                            // if data is not a String the cast fails and an exception with an
                            // empty message is thrown instead.
                            String data;
                            try {
                                data = (String) result.data;
                            } catch (Exception e) {
                                e.printStackTrace();
                                throw new RxServerIOException("", result.code);
                            }
                            throw new RxServerIOException(data, result.code);

                        }
                        // Any other failing result carries the server's msg and code to the
                        // subscriber.
                        throw new RxServerIOException(result.msg, result.code);
                    }
                    // A null data becomes "", so converters never see a missing data field.
                    if (result.data == null) {
                        result.data = "";
                    }
                }else {
                    // A body declared empty becomes code 1, msg "" and data "" before
                    // re-serialization.
                    result.code = 1;
                    result.msg = "";
                    result.data = "";
                }
                // Serialized with a plain Gson, not the date-formatted one given to Retrofit.
                String resultText = new Gson().toJson(result);
                //创建新的响应
                return response.newBuilder()
                        .body(ResponseBody.create(MediaType.parse(MIME), resultText))
                        .build();
            }
        };
    }

    //初始化Log拦截器
    private void initLoggingInterceptor() {
        // Bodies carry passwords and tokens, so they are logged only in a debuggable app.
        boolean debuggable = (XXYSdk.getInstanceContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        // BODY logs headers and bodies of each call; NONE logs nothing.
        mHttpLoggingInterceptor = new HttpLoggingInterceptor()
                .setLevel(debuggable ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);
    }

    //初始化缓存路径和大小
    private void initCachePathAndSize() {
        // Cache files live in a "cache" subfolder of the app's cache directory.
        File cacheFile = new File(XXYSdk.getInstanceContext().getCacheDir(), "cache");
        mCache = new Cache(cacheFile, FILE_CACHE_SIZE);
    }

    //初始化缓存时间
    private void initCacheTime() {
        mCacheInterceptor = new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                // 获取请求的缓存控制
                String cacheControl = chain.request().cacheControl().toString();
                // 获取请求的对象响应结果
                Response response = chain.proceed(chain.request());
                // The response headers are rewritten, not the request, so the Cache-Control
                // written back depends on connectivity when the response arrives.
                return initResponseCacheTime(response, cacheControl);
            }
        };
    }

    //初始化请求缓存时间
    private Response initResponseCacheTime(Response response, String cacheControl) {
        if (NetWorkUtils.isNetworkConnected(XXYSdk.getInstanceContext())) {
            return response.newBuilder()
                    .header("Cache-Control", cacheControl)
                    .removeHeader("Pragma")
                    .build();
        } else {
            // Offline: marks the response as usable from cache for up to 172800 seconds of
            // staleness.
            return response.newBuilder()
                    .header("Cache-Control", "public, only-if-cached, max-stale=" + FILE_CACHE_STALE)
                    .build();
        }
    }

    //初始化OkHttp
    private void initOkHttpClient() {
        // Interceptors run in the order added: header, result, cache, then logging closest to the
        // network.
        mOkHttpClient = new OkHttpClient.Builder()
                .readTimeout(READ_TIME_OUT, TimeUnit.MILLISECONDS)
                .writeTimeout(WRITE_TIME_OUT, TimeUnit.MILLISECONDS)
                .cache(mCache)
                .addInterceptor(mHeadInterceptor)
                .addInterceptor(mRequestInterceptor)
                .addInterceptor(mCacheInterceptor)
                .addInterceptor(mHttpLoggingInterceptor)
                .build();
    }

    //初始化RetroFit
    private Api initRetrofit() {
        // Dates in Retrofit bodies are parsed and written with this pattern.
        Gson gson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd hh:mm:ss")
                .create();
        mRetrofit = new Retrofit.Builder()
                .client(mOkHttpClient)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(AppParamConfig.BASE_URL)
                .build();
        // Returns this so getSDKDefault can chain the rebuild and read mApiService.
        mApiService = mRetrofit.create(ApiService.class);
        return this;
    }

    public static ApiService getSDKDefault() {
        // Each call rebuilds Retrofit and a new ApiService on the shared instance, reusing the
        // same OkHttp client and cache.
        return ApiHolder.instance.initRetrofit().mApiService;
    }

    public static class ApiHolder {
        /**
         * Created when ApiHolder is first touched, which the JVM does once, so the SDK context
         * must exist by the first getSDKDefault call.
         */
        static Api instance = new Api();
    }
}
