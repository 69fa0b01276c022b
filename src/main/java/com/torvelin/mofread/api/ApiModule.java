package com.torvelin.mofread.api;

import com.torvelin.mofread.BaseApplication;
import com.torvelin.mofread.net.HttpManager;

import dagger.Module;
import dagger.Provides;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Provides the Retrofit APIClient. Its client takes HttpManager's server setting, so the same
 * setting points both at one server.
 */
@Module
public abstract class ApiModule {
    private static final String BASE_URL = "https://app1.reader-api.example/wxopen/";

    @Provides
    static APIClient getAPIClient(BaseApplication application) {
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(HttpManager.SERVER_SETTING).build();
        return new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(APIClient.class);
    }
}
