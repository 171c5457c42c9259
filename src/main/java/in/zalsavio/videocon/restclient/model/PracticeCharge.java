package in.zalsavio.videocon.restclient.model;

import java.io.Serializable;

/**
 * A service a practice offers, with its charge and duration in minutes. insertMode marks a
 * charge not yet saved and is not sent.
 */
public class PracticeCharge implements Serializable {
    int id;
    String name;
    double chargeAmount;
    int serviceDuration;
    boolean checkedByDefault;
    boolean defaultService;
    boolean visible;
    transient boolean insertMode;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getChargeAmount() {
        return chargeAmount;
    }

    public void setChargeAmount(double chargeAmount) {
        this.chargeAmount = chargeAmount;
    }

    public int getServiceDuration() {
        return serviceDuration;
    }

    public void setServiceDuration(int serviceDuration) {
        this.serviceDuration = serviceDuration;
    }

    public boolean isCheckedByDefault() {
        return checkedByDefault;
    }

    public void setCheckedByDefault(boolean checkedByDefault) {
        this.checkedByDefault = checkedByDefault;
    }

    public boolean isDefaultService() {
        return defaultService;
    }

    public void setDefaultService(boolean defaultService) {
        this.defaultService = defaultService;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isInsertMode() {
        return insertMode;
    }

    public void setInsertMode(boolean insertMode) {
        this.insertMode = insertMode;
    }

    public String toString() {
        return name;
    }

    /**
     * Copies every field of the given charge into this one.
     */
    public void copy(PracticeCharge charge) {
        this.id = charge.id;
        this.name = charge.name;
        this.chargeAmount = charge.chargeAmount;
        this.serviceDuration = charge.serviceDuration;
        this.checkedByDefault = charge.checkedByDefault;
        this.defaultService = charge.defaultService;
        this.visible = charge.visible;
        this.insertMode = charge.insertMode;
    }
}
