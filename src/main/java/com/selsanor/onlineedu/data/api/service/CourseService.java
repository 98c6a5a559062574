/*
 * Retrofit service for course, lesson, calendar, live status and playback queries. POST calls send
 * a request object as the body, and GET calls pass ids and paging as query text, with int values
 * written as decimal. getLiveCalendar and getLiveCalendarDays take the same RequestLiveCalendar,
 * so one request object serves both the lesson list and the day markers of a month. Every call
 * yields a single BaseResponse.
 */
package com.selsanor.onlineedu.data.api.service;

import com.selsanor.onlineedu.mvp.model.entity.BaseResponse;
import com.selsanor.onlineedu.mvp.model.entity.course.CourseList;
import com.selsanor.onlineedu.mvp.model.entity.course.IndividualCourseData;
import com.selsanor.onlineedu.mvp.model.entity.course.LiveListData;
import com.selsanor.onlineedu.mvp.model.entity.course.LivePlayBack;
import com.selsanor.onlineedu.mvp.model.entity.course.LiveStatusInfo;
import com.selsanor.onlineedu.mvp.model.entity.course.RequestCourseList;
import com.selsanor.onlineedu.mvp.model.entity.course.RequestIndividualCourse;
import com.selsanor.onlineedu.mvp.model.entity.course.RequestLiveCalendar;
import com.selsanor.onlineedu.mvp.model.entity.course.RequestLiveList;
import com.selsanor.onlineedu.mvp.model.entity.find.PublicLiveInfo;

import java.util.List;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Courses, their lessons (lives), the calendar, live status and playback records.
 */
public interface CourseService {

    /** data = the server's clock, epoch milliseconds. */
    @GET("https://edu-backend.example/api/time/server")
    Observable<BaseResponse<Long>> getServerTime();

    /**
     * The course list and the individual list are separate endpoints with their own request and
     * result types.
     */
    @POST("https://edu-backend.example/api/course/list")
    Observable<BaseResponse<CourseList.DataBean>> getCourseList(@Body RequestCourseList request);

    @POST("https://edu-backend.example/api/course/individualList")
    Observable<BaseResponse<IndividualCourseData.DataBean>> getIndividualCourseList(@Body RequestIndividualCourse request);

    /** The lessons of one course, filtered by status and, when set, by a time range. */
    @POST("https://edu-backend.example/api/live/list")
    Observable<BaseResponse<LiveListData.DataBean>> getLiveList(@Body RequestLiveList request);

    /** The user's lessons between monthStartTime and monthEndTime. */
    @POST("https://edu-backend.example/api/live/calendar")
    Observable<BaseResponse<LiveListData.DataBean>> getLiveCalendar(@Body RequestLiveCalendar request);

    /** data = the days of the month (1-31) that hold a lesson of the user. */
    @POST("https://edu-backend.example/api/live/calendarDays")
    Observable<BaseResponse<List<Integer>>> getLiveCalendarDays(@Body RequestLiveCalendar request);

    /**
     * liveId goes in the query string; Retrofit drops the parameter entirely when the value is
     * null.
     */
    @GET("https://edu-backend.example/api/live/status")
    Observable<BaseResponse<LiveStatusInfo.DataBean>> getLiveStatus(@Query("liveId") String liveId);

    /**
     * Follows the same liveId rule as getLiveStatus and returns the playback record of that
     * lesson.
     */
    @GET("https://edu-backend.example/api/live/playback")
    Observable<BaseResponse<LivePlayBack.DataBean>> getLivePlayBack(@Query("liveId") String liveId);

    /** The public lives of the find tab. */
    @GET("https://edu-backend.example/api/live/publicList")
    Observable<BaseResponse<PublicLiveInfo.DataBean>> getPublicLiveList(@Query("page") int page, @Query("pageSize") int pageSize);
}
