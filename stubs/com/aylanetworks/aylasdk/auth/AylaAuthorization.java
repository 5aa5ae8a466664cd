// Stand-in for the Ayla IoT SDK (not served here): the tokens of a signed-in cloud user.
package com.aylanetworks.aylasdk.auth;

import com.google.gson.annotations.SerializedName;

public class AylaAuthorization {
    @SerializedName("access_token")
    private String accessToken;
    @SerializedName("refresh_token")
    private String refreshToken;
    @SerializedName("expires_in")
    private int expiresIn;
    @SerializedName("role")
    private String role;

    public AylaAuthorization() {
    }

    public AylaAuthorization(String accessToken, String refreshToken, int expiresIn, String role) {
        this.accessToken = accessToken;
        this.refreshToken = refreshToken;
        this.expiresIn = expiresIn;
        this.role = role;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    /** Seconds the access token was valid for when issued. */
    public int getExpiresIn() {
        return expiresIn;
    }

    public String getRole() {
        return role;
    }
}
