package com.selsanor.onlineedu.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.utils.ArmsUtils;
import com.selsanor.onlineedu.app.utils.download.UserPreferences;
import com.selsanor.onlineedu.data.api.service.LoginApi;
import com.selsanor.onlineedu.mvp.model.entity.BaseResponse;
import com.selsanor.onlineedu.mvp.model.entity.login.LogInResult;
import com.selsanor.onlineedu.mvp.model.entity.login.RequestLoginInfo;
import com.selsanor.onlineedu.testing.StandInServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import okhttp3.RequestBody;

/** The foundation: the app's own Retrofit services reach the stand-in server and carry the token. */
@RunWith(RobolectricTestRunner.class)
public class NetworkChainTest {

    @Rule
    public StandInServer server = new StandInServer();

    @Test
    public void loginThroughTheAppsServiceThenTheStoredTokenIdentifiesTheUser() {
        Application app = RuntimeEnvironment.getApplication();
        // Confirms Robolectric built the app's own Application class, which the component lookup
        // below is given.
        assertTrue(app instanceof InClassApplication);
        LoginApi api = ArmsUtils.obtainAppComponentFromContext(app).repositoryManager().obtainRetrofitService(LoginApi.class);

        RequestLoginInfo info = new RequestLoginInfo();
        info.setPhone("13800000001");
        info.setPassword("wrong-password");
        // The body is the login info serialized to JSON by Gson. blockingFirst waits for the first
        // emission, so the assertions run synchronously.
        BaseResponse<LogInResult.DataBean> refused = api.login(RequestBody.create(LoginApi.MEDIA_TYPE_JSON, new Gson().toJson(info))).blockingFirst();
        assertFalse(refused.isSuccess());
        assertEquals("密码错误", refused.getMsg());

        info.setPassword("abc12345");
        BaseResponse<LogInResult.DataBean> login = api.login(RequestBody.create(LoginApi.MEDIA_TYPE_JSON, new Gson().toJson(info))).blockingFirst();
        assertTrue(login.isSuccess());
        assertEquals("u1001", login.getData()._id);

        // The same service instance is used before and after the token is saved, so the second
        // call passing shows the token is read at request time, not when the service was built.
        assertEquals("501", api.getUserInfo().blockingFirst().getCode());
        UserPreferences.saveToken(app, login.getData().token);
        assertEquals("13800000001", api.getUserInfo().blockingFirst().getData().phone);
    }
}
