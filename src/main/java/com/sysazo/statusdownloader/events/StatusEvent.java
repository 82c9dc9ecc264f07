package com.sysazo.statusdownloader.events;

import com.sysazo.statusdownloader.models.StatusModel;

/**
 * Posted on EventBus when a status is downloaded. It carries the saved copy's model.
 */
public class StatusEvent {
    private StatusModel statusModel;

    public StatusEvent(StatusModel statusModel) {
        this.statusModel = statusModel;
    }

    public StatusModel getStatusModel() {
        return statusModel;
    }
}
