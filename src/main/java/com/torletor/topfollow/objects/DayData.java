package com.torletor.topfollow.objects;

import java.util.List;

public class DayData {
    private int daily_bonus;
    private List<DayItem> dayItems;

    public int getDaily_bonus() {
        return daily_bonus;
    }

    public List<DayItem> getDayItems() {
        return dayItems;
    }

    public static class DayItem {
        private String day;
        private String coin;

        public String getDay() {
            return day;
        }

        public String getCoin() {
            return coin;
        }
    }
}
