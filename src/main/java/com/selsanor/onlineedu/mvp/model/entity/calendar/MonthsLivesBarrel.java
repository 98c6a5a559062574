/*
 * Response wrapper with a status code, a message and a list of integers as data.
 */
package com.selsanor.onlineedu.mvp.model.entity.calendar;

import java.util.List;

public class MonthsLivesBarrel {

    public int code;
    public String msg;
    public List<Integer> data;

}
