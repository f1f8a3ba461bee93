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

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public ServerInfo getServerInfo() {
        return serverInfo;
    }

    public void setServerInfo(ServerInfo serverInfo) {
        this.serverInfo = serverInfo;
    }

    public static class UserInfo {

        @SerializedName("username")
        private String username;

        @SerializedName("password")
        private String password;

        @SerializedName("message")
        private String message;

        @SerializedName("auth")
        private int auth;

        @SerializedName("status")
        private String status;

        @SerializedName("exp_date")
        private String expDate;

        @SerializedName("is_trial")
        private String isTrial;

        @SerializedName("active_cons")
        private String activeCons;

        @SerializedName("created_at")
        private String createdAt;

        @SerializedName("max_connections")
        private String maxConnections;

        @SerializedName("allowed_output_formats")
        private List<String> allowedOutputFormats;

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getPassword() {
            return password;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public int getAuth() {
            return auth;
        }

        public void setAuth(int auth) {
            this.auth = auth;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getExpDate() {
            return expDate;
        }

        public void setExpDate(String expDate) {
            this.expDate = expDate;
        }

        public String getIsTrial() {
            return isTrial;
        }

        public void setIsTrial(String isTrial) {
            this.isTrial = isTrial;
        }

        public String getActiveCons() {
            return activeCons;
        }

        public void setActiveCons(String activeCons) {
            this.activeCons = activeCons;
        }

        public String getCreatedAt() {
            return createdAt;
        }

        public void setCreatedAt(String createdAt) {
            this.createdAt = createdAt;
        }

        public String getMaxConnections() {
            return maxConnections;
        }

        public void setMaxConnections(String maxConnections) {
            this.maxConnections = maxConnections;
        }

        public List<String> getAllowedOutputFormats() {
            return allowedOutputFormats;
        }

        public void setAllowedOutputFormats(List<String> allowedOutputFormats) {
            this.allowedOutputFormats = allowedOutputFormats;
        }
    }

    public static class ServerInfo {

        @SerializedName("url")
        private String url;

        @SerializedName("port")
        private String port;

        @SerializedName("https_port")
        private String httpsPort;

        @SerializedName("server_protocol")
        private String serverProtocol;

        @SerializedName("rtmp_port")
        private String rtmpPort;

        @SerializedName("timezone")
        private String timezone;

        @SerializedName("timestamp_now")
        private String timestampNow;

        @SerializedName("time_now")
        private String timeNow;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getPort() {
            return port;
        }

        public void setPort(String port) {
            this.port = port;
        }

        public String getHttpsPort() {
            return httpsPort;
        }

        public void setHttpsPort(String httpsPort) {
            this.httpsPort = httpsPort;
        }

        public String getServerProtocol() {
            return serverProtocol;
        }

        public void setServerProtocol(String serverProtocol) {
            this.serverProtocol = serverProtocol;
        }

        public String getRtmpPort() {
            return rtmpPort;
        }

        public void setRtmpPort(String rtmpPort) {
            this.rtmpPort = rtmpPort;
        }

        public String getTimezone() {
            return timezone;
        }

        public void setTimezone(String timezone) {
            this.timezone = timezone;
        }

        public String getTimestampNow() {
            return timestampNow;
        }

        public void setTimestampNow(String timestampNow) {
            this.timestampNow = timestampNow;
        }

        public String getTimeNow() {
            return timeNow;
        }

        public void setTimeNow(String timeNow) {
            this.timeNow = timeNow;
        }
    }
}
