/*
 * Carries the title, subtitle and button labels of a confirm dialog; it is Serializable so
 * CommonConfirmDialog can put it in its fragment arguments.
 */
package com.obvarel.recordvideo.bean;

import java.io.Serializable;

public class CommonConfirmBean implements Serializable {
    /**
     * Becomes the dialog's title, while subtitle becomes its message and the two texts label the
     * confirm and cancel buttons.
     */
    private String title;
    private String subtitle;
    private String confirmText;
    private String cancelText;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getConfirmText() {
        return confirmText;
    }

    public void setConfirmText(String confirmText) {
        this.confirmText = confirmText;
    }

    public String getCancelText() {
        return cancelText;
    }

    public void setCancelText(String cancelText) {
        this.cancelText = cancelText;
    }
}
