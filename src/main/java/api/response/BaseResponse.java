/*
 * Base for Gson-parsed responses, holding the server's "message" text and integer "success" flag
 * behind read-only getters.
 */
package api.response;

import com.google.gson.annotations.SerializedName;

public class BaseResponse {

    @SerializedName("message")
    private String message;

    @SerializedName("success")
    private int success;

    public String getMessage() {
        return message;
    }

    public int getSuccess() {
        return success;
    }
}
