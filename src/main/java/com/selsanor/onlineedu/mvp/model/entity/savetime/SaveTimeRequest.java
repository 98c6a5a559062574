/*
 * Request object holding an im value and a liveId, both strings, behind plain getters and setters.
 */
package com.selsanor.onlineedu.mvp.model.entity.savetime;

public class SaveTimeRequest {

    private String im;
    private String liveId;

    public String getIm() {
        return im;
    }

    public String getLiveId() {
        return liveId;
    }

    public void setIm(String im) {
        this.im = im;
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }
}
