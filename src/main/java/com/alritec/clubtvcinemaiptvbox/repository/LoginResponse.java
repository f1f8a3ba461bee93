/*
 * Gson maps the two top-level objects onto the nested UserInfo and ServerInfo classes; either
 * getter returns null when its key is missing, so a caller must check before reading through it.
 * The account screen later shows values taken from user_info, turning exp_date and created_at from
 * unix seconds into dates.
 */
package com.alritec.clubtvcinemaiptvbox.repository;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The answer of player_api.php?username=&password= (no action): the account in user_info and
 * the server address in server_info.
 */
public class LoginResponse {

    @SerializedName("user_info")
    private UserInfo userInfo;

    @SerializedName("server_info")
    private ServerInfo serverInfo;

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public ServerInfo getServerInfo() {
        return serverInfo;
    }

    public static class UserInfo {

        @SerializedName("username")
        private String username;

        @SerializedName("password")
        private String password;


        /**
         * An int, so a missing auth key reads as 0, the same as a zero sent by the server.
         */
        @SerializedName("auth")
        private int auth;

        @SerializedName("status")
        private String status;

        /**
         * Kept as text: AccountInfoFragment treats null, blank or "null" as unlimited and
         * otherwise parses it as seconds.
         */
        @SerializedName("exp_date")
        private String expDate;

        @SerializedName("is_trial")
        private String isTrial;

        @SerializedName("created_at")
        private String createdAt;

        @SerializedName("max_connections")
        private String maxConnections;

        /**
         * A JSON array, so it arrives as a list of strings rather than a single text value.
         */
        @SerializedName("allowed_output_formats")
        private List<String> allowedOutputFormats;

        public String getUsername() {
            return username;
        }

        public String getPassword() {
            return password;
        }

        public int getAuth() {
            return auth;
        }

        public String getStatus() {
            return status;
        }

        public String getExpDate() {
            return expDate;
        }

        public String getIsTrial() {
            return isTrial;
        }

        public String getCreatedAt() {
            return createdAt;
        }

        public String getMaxConnections() {
            return maxConnections;
        }

        public List<String> getAllowedOutputFormats() {
            return allowedOutputFormats;
        }
    }

    public static class ServerInfo {

        @SerializedName("url")
        private String url;

        @SerializedName("port")
        private String port;

        @SerializedName("server_protocol")
        private String serverProtocol;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getPort() {
            return port;
        }

        public String getServerProtocol() {
            return serverProtocol;
        }

    }
}
