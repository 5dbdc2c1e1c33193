/*
 * Declares two GET endpoints as Retrofit calls, with each argument sent as a query parameter; the
 * leading slashes make both paths resolve from the host root and ignore any path in the base URL.
 */
package app.network;

import api.response.ActivationResponse;
import api.response.TheoryResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ApiService {

    @GET("/api/status.php")
    Call<ActivationResponse> getStatus(@Query("phoneno") String phoneno);

    @GET("/api/pull_theory_questions")
    Call<TheoryResponse> getQuestions(@Query("exam") String title,
                                      @Query("subject") String subject,
                                      @Query("p") String p
    );
}
