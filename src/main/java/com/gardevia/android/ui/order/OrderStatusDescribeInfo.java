/*
 * Plain holder for one stepper step: a status code, its label text and its time, all kept as
 * strings and filled through the setters.
 */
package com.gardevia.android.ui.order;

/**
 * One step of the order stepper: status "0" not reached, "1" reached, "2" cancelled.
 */
public class OrderStatusDescribeInfo {
    /**
     * A string, so callers compare it with equals against "0", "1" or "2", not as a number.
     */
    private String status;
    private String text;
    private String time;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
