package api;

import android.content.Context;

import com.fenvaro.promotion.statistics.api.StatisticsService;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory;

import retrofit2.Retrofit;
import retrofit2.converter.moshi.MoshiConverterFactory;

/**
 * Marks a client of an API. getService reaches the statistics server, whose base URL the system
 * property "statistics.server" holds.
 */
public interface ApiClient {

    /** The system property holding the statistics server's base URL. */
    String STATISTICS_SERVER_PROPERTY = "statistics.server";

    /** The statistics API; throws IllegalStateException when no server is set. */
    static StatisticsService getService(Context context) {
        String server = System.getProperty(STATISTICS_SERVER_PROPERTY);
        if (server == null || server.isEmpty()) {
            throw new IllegalStateException("No statistics server set (" + STATISTICS_SERVER_PROPERTY + ")");
        }
        return new Retrofit.Builder()
                .baseUrl(server)
                .addConverterFactory(MoshiConverterFactory.create(new Moshi.Builder().add(new KotlinJsonAdapterFactory()).build()))
                .build()
                .create(StatisticsService.class);
    }
}
