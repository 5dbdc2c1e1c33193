package api.response;

import com.google.gson.annotations.SerializedName;

/**
 * Activation details; the SerializedName keys keep the server's mixed capitalisation, so renaming
 * a field does not change the JSON key.
 */
public class ActivationResponse extends BaseResponse {

    @SerializedName("ActivationDate")
    public  String ActivationDate;

    @SerializedName("phoneNumber")
    public  String  phoneNumber;

    @SerializedName("validity")
    public  String  validity;

    @SerializedName("ExpiryDate")
    public  String  ExpiryDate;

    /**
     * The activation status is the response's success flag: 1 for an active subscription, 0 for
     * none.
     */
    public int getStatus() {
        return getSuccess();
    }
}
