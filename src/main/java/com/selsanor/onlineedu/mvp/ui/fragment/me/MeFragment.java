/*
 * Shows the signed-in user's profile screen and sends each tap on it to another screen, to the
 * photo and QR flows, or to a server call. The DataBean passed to newInstance fills the name,
 * phone and avatar when the view is created. Each onResume then fetches user info from the server
 * to refresh those views and the saved preferences. Click listeners start activities under
 * distinct request codes, and onActivityResult branches on those codes: edits update views and
 * preferences, album and camera results go to cropping, cropped or selected pictures are
 * compressed and uploaded, and a scanned code is confirmed before confirmQrLogin runs. Every Rx
 * subscription is added to the inherited disposables container, which onDestroy empties.
 */
package com.selsanor.onlineedu.mvp.ui.fragment.me;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import com.jakewharton.rxbinding2.view.RxView;
import com.jess.arms.utils.ArmsUtils;
import com.selsanor.onlineedu.R;
import com.selsanor.onlineedu.app.utils.LogUtil;
import com.selsanor.onlineedu.app.utils.PhoneUtils;
import com.selsanor.onlineedu.app.utils.ToastUtils2;
import com.selsanor.onlineedu.app.utils.download.UserPreferences;
import com.selsanor.onlineedu.app.utils.image.CompressConfig;
import com.selsanor.onlineedu.app.utils.image.ImagePathUtils;
import com.selsanor.onlineedu.app.utils.version.VersionUtils;
import com.selsanor.onlineedu.app.utils.zxing.android.CaptureActivity;
import com.selsanor.onlineedu.data.api.service.LoginApi;
import com.selsanor.onlineedu.mvp.model.entity.BaseResponse;
import com.selsanor.onlineedu.mvp.model.entity.login.LogInResult;
import com.selsanor.onlineedu.mvp.model.entity.login.UserInfoCache;
import com.selsanor.onlineedu.mvp.ui.activity.feedback.FeedbackActivity;
import com.selsanor.onlineedu.mvp.ui.activity.me.ChangeMobileActivity;
import com.selsanor.onlineedu.mvp.ui.activity.me.ChangeNameActivity;
import com.selsanor.onlineedu.mvp.ui.activity.me.CheckMobilePhoneActivity;
import com.selsanor.onlineedu.mvp.ui.activity.me.QRConfirmationActivity;
import com.selsanor.onlineedu.mvp.ui.activity.protocol.ProtocolActivity;
import com.selsanor.onlineedu.widget.dialog.PhotoDialog;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.wildma.pictureselector.PictureBean;
import com.wildma.pictureselector.PictureSelector;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.concurrent.TimeUnit;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Much of the state used here (userData, avatarView, scanResult, cropUri, captureUri, disposables)
 * is inherited rather than declared in this class.
 */
public class MeFragment extends BasePhotoFragment {

    private TextView nameView, phoneView, versionView, userAgreementView, privacyView;
    private RelativeLayout avatarLayout;
    private ImageView scanView;
    private LinearLayout nameLayout, phoneLayout, changeMobileLayout, feedbackLayout, cancelLayout;
    private Button logoutButton;

    private PhotoDialog photoDialog;

    /**
     * Passing the user through the arguments Bundle lets the system restore it when it recreates
     * the fragment, and onCreate reads it back under the same "data_bean" key. Callers should use
     * this factory, because showUserInfo reads userData fields without a null check.
     */
    public static MeFragment newInstance(LogInResult.DataBean dataBean) {
        MeFragment fragment = new MeFragment();
        Bundle args = new Bundle();
        args.putSerializable("data_bean", dataBean);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            userData = (LogInResult.DataBean) getArguments().getSerializable("data_bean");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_me, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must run first, because showUserInfo and initListeners use the views and the
        // dialog it assigns.
        initView(view);
        showUserInfo();
        initListeners();
    }


    private void initView(View view) {
        avatarView = view.findViewById(R.id.iv_avatar);
        nameView = view.findViewById(R.id.tv_name);
        phoneView = view.findViewById(R.id.tv_phone);
        avatarLayout = view.findViewById(R.id.avatar_layout);
        scanView = view.findViewById(R.id.btn_scan);
        nameLayout = view.findViewById(R.id.name_layout);
        // The dialog is built once per view creation with the host activity, and initListeners
        // attaches the album and camera callbacks to it.
        photoDialog = new PhotoDialog(getActivity());
        phoneLayout = view.findViewById(R.id.phone_layout);
        logoutButton = view.findViewById(R.id.btn_logout);
        changeMobileLayout = view.findViewById(R.id.change_mobile_layout);
        feedbackLayout = view.findViewById(R.id.feedback_layout);
        cancelLayout = view.findViewById(R.id.cancel_layout);
        versionView = view.findViewById(R.id.tv_version_code);
        userAgreementView = view.findViewById(R.id.btn_user_agreement);
        privacyView = view.findViewById(R.id.btn_privacy);
    }

    /**
     * 加载用户信息
     */
    private void loadUserInfo() {
        // The request goes through the app component's Retrofit LoginApi. Network work runs on the
        // io scheduler and results arrive on the main thread, so onNext can set views directly.
        ArmsUtils.obtainAppComponentFromContext(getActivity()).repositoryManager().obtainRetrofitService(LoginApi.class)
                .getUserInfo()
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResponse<LogInResult.DataBean>>() {
                    @Override
                    public void onError(Throwable e) {
                        LogUtil.logInfo(e.getMessage());
                        ToastUtils2.show(getActivity(),getResources().getString(R.string.network_error));
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registering the subscription lets the clear in onDestroy reach a request
                        // that is still running.
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(BaseResponse<LogInResult.DataBean> bean) {
                        // A response that is not a success is dropped silently, so the views keep
                        // whatever they showed before.
                        if(bean.isSuccess()) {
                            LogUtil.logInfo("拿到用户信息");
                            LogInResult.DataBean user=bean.getData();
                            // The server values are saved to preferences first and then shown. An
                            // empty phone or name leaves the current text in place instead of
                            // blanking it.
                            UserInfoCache userInfoCache = new UserInfoCache();
                            userInfoCache.setId(user._id);
                            userInfoCache.setName(user.name);
                            userInfoCache.setPic(user.profilePicUrl);
                            userInfoCache.setPhone(user.phone);
                            UserPreferences.saveUserInfo(getActivity(), userInfoCache);
                            showAvatar(user.profilePicUrl);
                            if (!TextUtils.isEmpty(user.phone)) {
                                String formatPhone = PhoneUtils.formatPhone(user.phone);
                                phoneView.setText(formatPhone);
                            }
                            if (!TextUtils.isEmpty(user.name)) {
                                nameView.setText(user.name);
                            }

                        }

                    }
                });

    }

    private void showUserInfo() {
        if (getActivity() != null) {
            // These are the values from the fragment arguments. The server refresh in onResume
            // replaces them once a response succeeds.
            showAvatar(userData.profilePicUrl);
            if (!TextUtils.isEmpty(userData.phone)) {
                String formatPhone = PhoneUtils.formatPhone(userData.phone);
                phoneView.setText(formatPhone);
            }
            if (!TextUtils.isEmpty(userData.name)) {
                nameView.setText(userData.name);
            }
            // The version label is a fixed string, so it always reads "V 1.2.5".
            versionView.setText(String.format("V %s", "1.2.5"));
        }
    }

    private void initListeners() {
        photoDialog.setChoosePicListener(new PhotoDialog.ChoosePicListener() {
            @Override
            public void onAlbumClick() {
                if (getActivity() != null) {
                    // Only the storage permission is asked for. When it is granted, an image is
                    // picked from the external media store under request 4; a denial does nothing.
                    Disposable disposable = new RxPermissions(getActivity())
                            .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .subscribe(new Consumer<Boolean>() {
                                @Override
                                public void accept(Boolean granted) throws Exception {
                                    if (granted) {
                                        Intent intent = new Intent(Intent.ACTION_PICK);
                                        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                                        startActivityForResult(intent, 4);
                                    }
                                }
                            });
                    disposables.add(disposable);
                }

            }

            @Override
            public void onCameraClick() {
                if (getActivity() != null) {
                    // With two permissions, RxPermissions emits one combined Boolean, which is
                    // true only when both camera and storage are granted.
                    Disposable disposable = new RxPermissions(getActivity())
                            .request(Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .subscribe(new Consumer<Boolean>() {
                                @Override
                                public void accept(Boolean granted) throws Exception {
                                    if (granted) {
                                        // 生成一个缓存图片文件
                                        File tempImage = new File(Environment.getExternalStorageDirectory(), "inClass");
                                        captureImage(tempImage, null);
                                    }
                                }
                            });
                    disposables.add(disposable);
                }

            }
        });
        // throttleFirst lets one tap through and ignores the rest for a second. For example, taps
        // at 0.0s and 0.4s show the dialog once, and a tap at 1.2s shows it again. Every listener
        // below uses the same window.
        disposables.add(
                RxView.clicks(avatarLayout)
                        .throttleFirst(1, TimeUnit.SECONDS)
                        .subscribe(new Consumer<Object>() {
                            @Override
                            public void accept(Object o) throws Exception {
                                if (photoDialog != null) {
                                    photoDialog.show();
                                }
                            }
                        })
        );

        disposables.add(
                RxView.clicks(avatarView)
                        .throttleFirst(1, TimeUnit.SECONDS)
                        .subscribe(new Consumer<Object>() {
                            @Override
                            public void accept(Object o) throws Exception {
                                // A tap on the avatar image goes through PictureSelector instead
                                // of the dialog, and its result comes back as request 21.
                                PictureSelector.create(MeFragment.this, 21).selectPicture(true);
                            }
                        })
        );

        disposables.add(
                RxView.clicks(scanView)
                        .throttleFirst(1, TimeUnit.SECONDS)
                        .subscribe(new Consumer<Object>() {
                            @Override
                            public void accept(Object o) throws Exception {
                                // Only the camera permission is needed for scanning. When it is
                                // granted, CaptureActivity starts under request 0, and this inner
                                // subscription is kept in disposables as well.
                                Disposable disposable = new RxPermissions(getActivity())
                                        .request(Manifest.permission.CAMERA)
                                        .subscribe(new Consumer<Boolean>() {
                                            @Override
                                            public void accept(Boolean granted) throws Exception {
                                                if (granted) {
                                                    Intent intent = new Intent(getActivity(), CaptureActivity.class);
                                                    startActivityForResult(intent, 0);
                                                }
                                            }
                                        });
                                disposables.add(disposable);
                            }
                        })
        );

        disposables.add(
                RxView.clicks(nameLayout)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        Intent intent = new Intent(getActivity(), ChangeNameActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("data_bean",userData);
                        intent.putExtras(bundle);
                        // The name, phone check and mobile change screens each receive the current
                        // userData under "data_bean". Their request codes 1, 2 and 3 choose the
                        // matching branch in onActivityResult.
                        startActivityForResult(intent, 1);
                    }
                })
        );
        disposables.add(
                RxView.clicks(phoneLayout)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        Intent intent = new Intent(getActivity(), CheckMobilePhoneActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("data_bean",userData);
                        intent.putExtras(bundle);
                        startActivityForResult(intent, 2);
                    }
                })
        );

        disposables.add(
                RxView.clicks(logoutButton)
                        .throttleFirst(1, TimeUnit.SECONDS)
                        .subscribe(new Consumer<Object>() {
                            @Override
                            public void accept(Object o) throws Exception {
                                logout();
                            }
                        })
        );

        disposables.add(
                RxView.clicks(changeMobileLayout)
                        .throttleFirst(1, TimeUnit.SECONDS)
                        .subscribe(new Consumer<Object>() {
                            @Override
                            public void accept(Object o) throws Exception {
                                Intent intent = new Intent(getActivity(), ChangeMobileActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("data_bean",userData);
                                intent.putExtras(bundle);
                                startActivityForResult(intent, 3);
                            }
                        })
        );

        disposables.add(
                RxView.clicks(feedbackLayout)
                        .throttleFirst(1, TimeUnit.SECONDS)
                        .subscribe(new Consumer<Object>() {
                            @Override
                            public void accept(Object o) throws Exception {
                                Intent intent = new Intent(getActivity(), FeedbackActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("data_bean",userData);
                                intent.putExtras(bundle);
                                // Feedback is started without a request code, so no result from it
                                // is handled.
                                startActivity(intent);
                            }
                        })
        );

        disposables.add(
                RxView.clicks(userAgreementView)
                        .throttleFirst(1, TimeUnit.SECONDS)
                        .subscribe(new Consumer<Object>() {
                            @Override
                            public void accept(Object o) throws Exception {
                                Intent intent = new Intent(getActivity(), ProtocolActivity.class);
                                // ProtocolActivity reads "protocol_key". 1 opens the user
                                // agreement and 2 opens the privacy policy.
                                intent.putExtra("protocol_key",1);
                                startActivity(intent);
                            }
                        })
        );

        disposables.add(
                RxView.clicks(privacyView)
                        .throttleFirst(1, TimeUnit.SECONDS)
                        .subscribe(new Consumer<Object>() {
                            @Override
                            public void accept(Object o) throws Exception {
                                Intent intent = new Intent(getActivity(), ProtocolActivity.class);
                                intent.putExtra("protocol_key",2);
                                startActivity(intent);
                            }
                        })
        );

        // The account cancellation row only shows a fixed toast saying the request was submitted;
        // no request is sent from here.
        disposables.add(RxView.clicks(cancelLayout)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        ToastUtils2.show(getContext(),"已提交注销申请，请等待客服反馈");
                    }
                }));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Each request code is tested by its own if. Codes 0 to 7 and 21 are distinct, so at most
        // one branch acts on a given result.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                // If the "codedContent" extra is absent this is null, and it is still stored and
                // passed on.
                String codedContent = data.getStringExtra("codedContent");
                LogUtil.logInfo("二维码数据"+codedContent);
                // The scanned content is held in scanResult because QRConfirmationActivity is
                // started without extras. The request 7 branch reads it back. A cancelled
                // confirmation leaves it in place until the next scan overwrites it.
                scanResult = codedContent;
                Intent scanIntent = new Intent(getActivity(), QRConfirmationActivity.class);
                startActivityForResult(scanIntent,7);

            }
        }
        if (requestCode == 1 && resultCode == Activity.RESULT_OK ) {
            if (data != null) {
                String changeName = data.getStringExtra("changeName");
                nameView.setText(changeName);
                ToastUtils2.show(getActivity(),getResources().getString(R.string.netChange));
                // This cache object has only the name set before it is saved.
                UserInfoCache userInfoCache = new UserInfoCache();
                userInfoCache.setName(changeName);
                UserPreferences.saveUserInfo(getActivity(), userInfoCache);
            }
        }
        // The album branch needs data, because the picked image's Uri comes from data.getData().
        if (requestCode == 4 && resultCode == Activity.RESULT_OK && data != null) {
            LogUtil.logInfo("相册图片"+ data.getData().getPath());
            // Every "/raw" in the path is removed. For example, "/raw/storage/emulated/0/a.jpg"
            // becomes "/storage/emulated/0/a.jpg", which is then wrapped as a file.
            String originPath = data.getData().getPath().replace("/raw", "");
            File file = new File(originPath);
            Uri contentUriPath = FileProvider.getUriForFile(getActivity(),
                    "com.selsanor.onlineedu.fileProvider", file);//通过FileProvider创建一个content类型的Uri
            File cropImage = new File(Environment.getExternalStorageDirectory(), "inClass");
            CompressConfig compressConfig = new CompressConfig();
            compressConfig.setDestinationFile(cropImage);
            // 开始裁剪图片
            cropImage(!VersionUtils.isAndroidN() ? data.getData() : contentUriPath, compressConfig);

        }
        // The crop result is read from the inherited cropUri rather than from data, although data
        // must still be non-null for this branch to run.
        if(requestCode == 6 && resultCode == Activity.RESULT_OK && data != null){
            String filePath = ImagePathUtils.getFilePath(getActivity(), cropUri);
            File originFile = new File(filePath);
            Luban.Builder builder = Luban.with(getActivity());
            builder.load(originFile);
            builder.setCompressListener(new OnCompressListener() {
                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(File file) {
                    // Luban hands the compressed file to onSuccess, and its absolute path is
                    // uploaded as the new avatar. A compression failure shows a toast saying the
                    // picture could not be obtained.
                    uploadAvatar(file.getAbsolutePath());
                }

                @Override
                public void onError(Throwable e) {
                    ToastUtils2.show(getActivity(), "图片获取失败!");
                }
            });
            builder.launch();
        }
        // The camera result is read through captureUri, so data is not checked. The photo is
        // cropped into the same "inClass" file.
        if (requestCode == 5 && resultCode == Activity.RESULT_OK) {
            // 开始裁剪图片
            if (getActivity() != null) {
                File cropImage = new File(Environment.getExternalStorageDirectory(), "inClass");
                CompressConfig compressConfig = new CompressConfig();
                compressConfig.setDestinationFile(cropImage);
                cropImage(captureUri, compressConfig);
            }
        }
        // The toast appears on any OK result, even without data. The phone is saved whenever the
        // extra is read, but the view changes only when the value is non-empty.
        if (requestCode == 3 && resultCode == Activity.RESULT_OK) {
            ToastUtils2.show(getActivity(),getResources().getString(R.string.netChange));
            if (null!=data){
                String telPhone = data.getStringExtra("telPhone");
                UserInfoCache userInfoCache = new UserInfoCache();
                userInfoCache.setPhone(telPhone);
                UserPreferences.saveUserInfo(getActivity(), userInfoCache);
                if (!TextUtils.isEmpty(telPhone)) {
                    String formatPhone = PhoneUtils.formatPhone(telPhone);
                    phoneView.setText(formatPhone);
                }
            }

        }
        // A result from the phone check screen only shows the toast; no data is read.
        if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            ToastUtils2.show(getActivity(),getResources().getString(R.string.netChange));
        }
        // scanResult was stored by the request 0 branch before the confirmation screen was
        // started.
        if (requestCode == 7 && resultCode == Activity.RESULT_OK){
            confirmQrLogin(scanResult);
        }
        // This branch checks only that data is present, not resultCode. The "picture_result"
        // parcelable gives a file path, which is compressed and uploaded the same way as in the
        // request 6 branch.
        if (requestCode == 21 && data != null) {
            PictureBean pictureBean = data.getParcelableExtra("picture_result");
            File originFile = new File(pictureBean.getPath());
            Luban.Builder builder = Luban.with(getActivity());
            builder.load(originFile);
            builder.setCompressListener(new OnCompressListener() {
                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(File file) {
                    uploadAvatar(file.getAbsolutePath());
                }

                @Override
                public void onError(Throwable e) {
                    ToastUtils2.show(getActivity(), "图片获取失败!");
                }
            });
            builder.launch();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Emptying the container reaches the click, permission and user-info subscriptions,
        // because each one was added to it.
        if (disposables != null) {
            disposables.clear();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume, including the first one right after onViewCreated. The
        // argument values are therefore shown only until a successful server response replaces
        // them.
        loadUserInfo();

    }
}
