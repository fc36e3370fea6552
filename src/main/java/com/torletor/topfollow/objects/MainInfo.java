package com.torletor.topfollow.objects;

public class MainInfo {
    private String status;
    private String captcha_type;
    private String captcha_key;
    private Settings settings;
    private Account account;
    private Update update;
    private Alert alert;

    public String getStatus() {
        return status;
    }

    public String getCaptcha_type() {
        return captcha_type;
    }

    public String getCaptcha_key() {
        return captcha_key;
    }

    public Settings getSettings() {
        return settings;
    }

    public Account getAccount() {
        return account;
    }

    public Update getUpdate() {
        return update;
    }

    public Alert getAlert() {
        return alert;
    }

    public static class Update {
        private boolean force;
        private String update_message;
        private String download_url;

        public boolean isForce() {
            return force;
        }

        public String getUpdate_message() {
            return update_message;
        }

        public String getDownload_url() {
            return download_url;
        }
    }

    public static class Alert {
        private String title;
        private String description;
        private String btn_txt;
        private String click_type;
        private String click_value;

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }

        public String getBtn_txt() {
            return btn_txt;
        }

        public String getClick_type() {
            return click_type;
        }

        public String getClick_value() {
            return click_value;
        }
    }
}
