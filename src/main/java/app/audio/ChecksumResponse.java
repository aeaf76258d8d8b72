/*
 * Gson target for a checksum reply; it maps the CHECKSUMHASH key to checksumHash.
 */
package app.audio;

import com.google.gson.annotations.SerializedName;

public class ChecksumResponse {

    @SerializedName("CHECKSUMHASH")
    public String checksumHash;
}
