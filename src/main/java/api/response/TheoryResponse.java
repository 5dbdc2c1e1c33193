/*
 * Response whose "contents" array parses into theory questions, beside the inherited message and
 * success flag.
 */
package api.response;

import clickright.educativeApp.model.TheoryQuestion;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TheoryResponse extends BaseResponse {

    @SerializedName("contents")
    public List<TheoryQuestion> contents;
}
