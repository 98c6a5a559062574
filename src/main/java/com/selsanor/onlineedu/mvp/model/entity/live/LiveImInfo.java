/*
 * Plain message record with cmd, data, time, to, uuid and version, all strings.
 */
package com.selsanor.onlineedu.mvp.model.entity.live;

public class LiveImInfo {

    public String cmd;
    public String data;
    public String time;
    public String to;
    public String uuid;
    public String version;


}
