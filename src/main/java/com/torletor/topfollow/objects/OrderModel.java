package com.torletor.topfollow.objects;

import java.util.List;

public class OrderModel {
    private List<Order> orders;

    public List<Order> getOrders() {
        return orders;
    }
}
