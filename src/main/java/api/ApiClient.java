/*
 * Builds one lazily created Retrofit client whose ApiService proxy sends requests through the
 * OkHttp client from HttpClientFactory and parses JSON with Gson into RxJava Observables.
 * subscribe runs a given Observable on the IO scheduler and delivers its results to the subscriber
 * on the Android main thread.
 */
package api;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ApiClient {

    static ApiClient instance;

    private Retrofit retrofit;
    private ApiService apiService;
    private String baseUrl;

    private ApiClient(String baseUrl) {
        this.baseUrl = baseUrl;
        retrofit = new Retrofit.Builder()
                .client(HttpClientFactory.createClient())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .baseUrl(baseUrl)
                .build();
        // The proxy is created once here and returned to every getApiService caller.
        apiService = retrofit.create(ApiService.class);
    }

    public static ApiClient getInstance(){
        if(instance == null){
            // The system property "api.base_url" may point the client at another server.
            instance = new ApiClient(System.getProperty("api.base_url", "https://m.portal.example/"));
        }
        return instance;
    }

    public ApiService getApiService(){
        return apiService;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public <T> void subscribe(
            Observable<T> observable,
            Subscriber<T> subscriber) {
        // Unsubscription also runs on the IO scheduler, so cancelling from the main thread does
        // not perform the upstream teardown there.
        observable
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        .subscribe(subscriber);
    }


}
