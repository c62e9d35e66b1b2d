/* Stand-in for the UC game SDK, which no registry serves; a game links the real one. */
package cn.gundam.sdk.shell.open;

/** An order made on the pay page; it has no pay way, as the player never picks one here. */
public class OrderInfo {
    private final String orderId;
    private final String orderAmount;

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

    /**
     * Always 0 here, whereas the UC SDK gives the order's actual pay way.
     */
    public int getPayWay() {
        return 0;
    }

    public String getPayWayName() {
        return null;
    }
}
