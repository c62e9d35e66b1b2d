/* Stand-in for the UC game SDK, which no registry serves; a game links the real one. */
package cn.gundam.sdk.shell.open;

/** An order made on the pay page; payWay and payWayName stay empty until the player picks a way to pay. */
public class OrderInfo {
    private final String orderId;
    private final String orderAmount;
    private int payWay;
    private String payWayName;

    public OrderInfo(String orderId, String orderAmount) {
        this.orderId = orderId;
        this.orderAmount = orderAmount;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOrderAmount() {
        return orderAmount;
    }

    public int getPayWay() {
        return payWay;
    }

    public String getPayWayName() {
        return payWayName;
    }
}
