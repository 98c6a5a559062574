/*
 * Shared base for profile screens that change the user's avatar: it launches the system camera and
 * an external crop activity, uploads the chosen image, and also handles logout and QR-code login
 * confirmation. captureImage and cropImage each build a target file, create its folder, record the
 * file and its Uri in protected fields, and start an activity for result with request code 5 or 6,
 * so results come back to the fragment's onActivityResult. uploadAvatar chains a file upload into
 * a profile update and then shows the new picture through showAvatar, which needs avatarView
 * assigned. Every network subscription here is added to the shared disposables set.
 */
package com.selsanor.onlineedu.mvp.ui.fragment.me;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.selsanor.onlineedu.R;
import com.selsanor.onlineedu.data.api.service.ChangeTelApi;
import com.selsanor.onlineedu.data.api.service.LoginApi;
import com.selsanor.onlineedu.app.utils.LogUtil;
import com.selsanor.onlineedu.app.utils.ToastUtils2;
import com.selsanor.onlineedu.app.utils.download.UserPreferences;
import com.selsanor.onlineedu.app.utils.image.CompressConfig;
import com.selsanor.onlineedu.app.utils.image.ImageNameGenerator;
import com.selsanor.onlineedu.app.utils.image.UriUtils;
import com.selsanor.onlineedu.mvp.model.entity.BaseResponse;
import com.selsanor.onlineedu.mvp.model.entity.login.LogInResult;
import com.selsanor.onlineedu.mvp.model.entity.login.UserInfoCache;
import com.selsanor.onlineedu.mvp.model.entity.me.RequestChangeUserInfo;
import com.selsanor.onlineedu.mvp.ui.activity.login.LogInActivity;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.net.UnknownHostException;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public abstract class BasePhotoFragment extends Fragment 
{
	/**
	 * confirmQrLogin takes its own scanResult parameter, which shadows this field.
	 */
	protected String scanResult;
    /**
     * Set by captureImage: the camera output file, paired with captureUri, which is handed to the
     * camera app as EXTRA_OUTPUT.
     */
    protected File captureFile;
    /**
     * Set by cropImage: the crop output file, paired with cropUri, which is handed to the crop
     * activity as EXTRA_OUTPUT.
     */
    protected File cropFile;

    protected Uri captureUri;
    protected Uri cropUri;
    /**
     * Target of showAvatar; it must be assigned before an avatar load or a successful upload.
     */
    protected ImageView avatarView;
    /**
     * Collects the subscriptions made by logout, confirmQrLogin and uploadAvatar so they can be
     * disposed together.
     */
    protected CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Supplies the user id for the profile update in uploadAvatar; it must be non-null by then,
     * since its _id is read directly.
     */
    protected LogInResult.DataBean userData;

    /**
     * Carries the picture URL from the upload step to the observer that displays and caches it.
     */
    private String uploadedPicUrl;

    /**
     * Starts the crop activity for imageUri, deriving aspect ratio and output size from config; a
     * null config falls back to a fresh CompressConfig. The final size, folder and name are
     * written back into config, so a caller that passed its own instance can read what was used.
     */
    protected void cropImage(Uri imageUri, CompressConfig config) {
        if (config == null) {
            config = new CompressConfig();
        }


        final Intent intent = new Intent("com.android.camera.action.CROP");


        UriUtils.attachImageData(intent, imageUri, "image/*", true);
        intent.putExtra("crop", String.valueOf(config.isCompressEnabled()));
        int _maxWidth = config.getMaxWidth();
        int _maxHeight = config.getMaxHeight();
        int _sourceWidth = config.getSourceWidth();
        int _sourceHeight = config.getSourceHeight();
        // Each rect counts only when both sides are positive; a zero or negative side disables
        // that part.
        boolean _existLimitMaxRect = _maxWidth > 0 && _maxHeight > 0;
        boolean _existSourceRect = _sourceWidth > 0 && _sourceHeight > 0;
        if (_existSourceRect) {
            intent.putExtra("aspectX", _sourceWidth);
            intent.putExtra("aspectY", _sourceHeight);
            if (_existLimitMaxRect) {
                // Square source: both output sides become the smaller limit, e.g. limits 300x200
                // give 200x200.
                if (_sourceWidth == _sourceHeight) {
                    _maxWidth = Math.min(_maxWidth, _maxHeight);
                    _maxHeight = _maxWidth;
                } else {
                    // Otherwise the side with less room sets the scale. With limits 300x200 and
                    // source 4x3, widthRatio 75 exceeds heightRatio of about 66.7, so 200/3 in
                    // integer steps gives 66 and an output of 264x198. Equal ratios leave the
                    // limits unchanged.
                    final double widthRatio = _maxWidth * 1D / _sourceWidth;
                    final double heightRatio = _maxHeight * 1D / _sourceHeight;
                    if (widthRatio > heightRatio) {
                        _maxWidth = _sourceWidth * (_maxHeight / _sourceHeight);
                        _maxHeight = _sourceHeight * (_maxHeight / _sourceHeight);
                    } else if (widthRatio < heightRatio) {
                        _maxHeight = _sourceHeight * (_maxWidth / _sourceWidth);
                        _maxWidth = _sourceWidth * (_maxWidth / _sourceWidth);
                    }
                }
                config.setMaxWidth(_maxWidth);
                config.setMaxHeight(_maxHeight);
            }
        }

        // Without a source rect the raw limits are still applied as the output size.
        if (_existLimitMaxRect) {
            intent.putExtra("outputX", _maxWidth);
            intent.putExtra("outputY", _maxHeight);
        }


        // The crop activity reads these keys; each takes its value from the CompressConfig getter
        // paired with it here.
        intent.putExtra("scale", config.isAutoRotate());
        intent.putExtra("circleCrop", String.valueOf(config.isFocusAlpha()));


        File outputFile = config.getDestinationFile();
        if (outputFile == null) {
            // Default folder under external storage when config names none; it is written back
            // into config.
            outputFile = new File(Environment.getExternalStorageDirectory(), "inClass");
            config.setDestinationFile(outputFile);
        }


        String outputName = config.getDestinationName();
        if (outputName == null || outputName.trim().length() == 0) {
            // A blank or missing name is replaced by one generated for the configured compress
            // format.
            outputName = ImageNameGenerator.generateFileName(config.getCompressFormat());
            config.setDestinationName(outputName);
        }


        // Ensure that the directory exists
        cropFile = new File(outputFile, outputName);


        String cropImgPath = cropFile.getPath();
        // Dropping the last path segment gives cropFile's folder, so a destination name that holds
        // a subfolder also gets that subfolder created.
        cropImgPath = cropImgPath.substring(0, cropImgPath.lastIndexOf(File.separator));
        final File cropImgFileDir = new File(cropImgPath);
        if (!cropImgFileDir.exists()) {
            cropImgFileDir.mkdirs();
        }
        // A plain file Uri is passed as EXTRA_OUTPUT so the crop activity writes its result into
        // cropFile.
        cropUri = Uri.parse("file:///" + cropFile.getAbsolutePath());


        intent.putExtra("return-data", config.isFillBackground());
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cropUri);
        intent.putExtra("noFaceDetection", config.isIgnoreExif());
        intent.putExtra("outputFormat", config.getCompressFormat().name());
        // Request code 6 marks the crop result in onActivityResult.
        startActivityForResult(intent, 6);
    }

    /**
     * Take a picture for set/change portrait.
     *
     * @param destinationFile the directory to save the picture taken in.
     */
    protected void captureImage(File destinationFile, String destinationFileName) {
        // A null folder and a blank name fall back to the same external-storage folder as
        // cropImage and a generated JPEG name.
        if (destinationFile == null) {
            destinationFile = new File(Environment.getExternalStorageDirectory(), "inClass");
        }


        if (destinationFileName == null || destinationFileName.trim().length() == 0) {
            destinationFileName = ImageNameGenerator.generateFileName(Bitmap.CompressFormat.JPEG);
        }


        captureFile = new File(destinationFile, destinationFileName);
        
        String captureImgPath = captureFile.getPath();
        // The parent folder is derived the same way as in cropImage and created if missing.
        captureImgPath = captureImgPath.substring(0, captureImgPath.lastIndexOf(File.separator));
        final File captureImgFileDir = new File(captureImgPath);
        if (!captureImgFileDir.exists()) {
        	captureImgFileDir.mkdirs();
        }


        // The camera writes the photo through captureUri, which comes from UriUtils rather than a
        // plain file Uri.
        captureUri = UriUtils.getFileUri(getActivity(), captureFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, captureUri);
        // Request code 5 marks the camera result; the photo is then in captureFile.
        startActivityForResult(intent, 5);
    }

    /**
     * Loads url as a circle-cropped image into avatarView, showing the default avatar while
     * loading and on failure; nothing happens while the fragment has no activity.
     */
    protected void showAvatar(String url) {
        RequestOptions circleCrop = RequestOptions.circleCropTransform();

        if(getActivity() != null) {
            Glide.with(getActivity()).load(url)
                    .error(R.drawable.icon_default_avatar)
                    .placeholder(R.drawable.icon_default_avatar).apply(circleCrop).
                    into(avatarView);
        }
    }


    /**
     * Asks the server to end the session on an io thread and handles the reply on the main thread.
     * Only a successful response clears the stored token, opens LogInActivity and finishes the
     * host activity; a failed response or an error just shows a toast.
     */
    protected void logout() {
        if (getActivity() == null) return;
        com.jess.arms.utils.ArmsUtils.obtainAppComponentFromContext(getActivity()).repositoryManager()
                .obtainRetrofitService(LoginApi.class)
                .logout()
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResponse<Object>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(BaseResponse<Object> response) {
                        if (response.isSuccess()) {
                            //清空登陆信息
                            UserPreferences.saveToken(getActivity(), "");
                            Intent intent = new Intent(getActivity(), LogInActivity.class);
                            startActivity(intent);
                            if (getActivity() != null) {
                                getActivity().finish();
                            }
                        } else {
                            ToastUtils2.show(getActivity(), "\u9000\u51fa\u767b\u9646\u5931\u8d25");
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // An unknown host gets the network-error hint string resource; any other
                        // error gets a fixed message.
                        if (e instanceof UnknownHostException) {
                            ToastUtils2.show(getActivity(), getResources().getString(R.string.network_error_hint));
                        } else {
                            ToastUtils2.show(getActivity(), "\u7f51\u7edc\u5f02\u5e38");
                        }

                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * 确认二维码登陆
     */
    protected void confirmQrLogin(String scanResult) {
        // Sends the scanned code to the server; a successful response is only logged, while a
        // failed one shows the server's message.
        com.jess.arms.utils.ArmsUtils.obtainAppComponentFromContext(getActivity()).repositoryManager()
                .obtainRetrofitService(LoginApi.class)
                .confirmQrLogin(scanResult)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResponse<Object>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(BaseResponse<Object> response) {
                        LogUtil.logInfo(response.getMsg() + "\u4e8c\u7ef4\u7801\u767b\u9646\u786e\u8ba4");
                        if (!response.isSuccess()) {
                            ToastUtils2.show(getActivity(), response.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.logInfo(e.getMessage());
                        // Any error, whatever its type, shows the generic network-error string.
                        ToastUtils2.show(getActivity(), getResources().getString(R.string.network_error));
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }


    /**
     * Uploads the file at imagePath, then saves the returned URL as the user's picture; if the
     * file does not exist the method does nothing.
     */
    protected void uploadAvatar(String imagePath) {
        MediaType fileType = MediaType.parse("application/octet-stream");
        File file = new File(imagePath);
        if (file.exists()) {
            RequestBody requestBody = RequestBody.create(fileType, file);
            // Sent as multipart form field "file" with the file's own name and a generic binary
            // type.
            MultipartBody.Part imagePart = MultipartBody.Part.createFormData("file", file.getName(), requestBody);

            ChangeTelApi changeTelApi = com.jess.arms.utils.ArmsUtils.obtainAppComponentFromContext(getActivity()).repositoryManager().
                    obtainRetrofitService(ChangeTelApi.class);
            // flatMap runs the profile update only after a successful upload; a failed upload
            // becomes an error, so onError logs it and nothing else changes. subscribeOn puts both
            // requests on an io thread.
            changeTelApi.uploadFile(imagePart).flatMap(new Function<BaseResponse<String>, ObservableSource<BaseResponse<Object>>>() {
                @Override
                public ObservableSource<BaseResponse<Object>> apply(BaseResponse<String> response) throws Exception {
                    if (response.isSuccess()) {
                        RequestChangeUserInfo requestChangeUserInfo = new RequestChangeUserInfo();
                        requestChangeUserInfo.setUserId(userData._id);
                        requestChangeUserInfo.setPic(response.getData());
                        // The name is sent empty alongside the new picture.
                        requestChangeUserInfo.setName("");
                        // Kept in a field because the observer below receives only the update
                        // response, which does not carry the URL.
                        uploadedPicUrl = response.getData();
                        LogUtil.logInfo("\u4e0a\u4f20\u56fe\u7247\u6210\u529f" + response.getData());
                        return changeTelApi.changeUserInfo(requestChangeUserInfo);
                    } else {
                        return Observable.error(new RuntimeException("\u56fe\u7247\u4e0a\u4f20\u5931\u8d25"));
                    }
                }
            }).subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<BaseResponse<Object>>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            disposables.add(d);
                        }

                        @Override
                        public void onNext(BaseResponse<Object> response) {
                            LogUtil.logInfo(response.getMsg());
                            if (response.isSuccess()) {
                                // The avatar is refreshed only when the upload returned a
                                // non-empty URL.
                                if (!TextUtils.isEmpty(uploadedPicUrl)) {
                                    showAvatar(uploadedPicUrl);
                                }

                                //保存新图片地址
                                UserInfoCache userInfoCache = new UserInfoCache();
                                // The cache object holds only the picture before it is stored
                                // through UserPreferences.
                                userInfoCache.setPic(uploadedPicUrl);
                                UserPreferences.saveUserInfo(getActivity(), userInfoCache);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // A failure in either request is only logged, leaving the avatar and
                            // cache as they were.
                            LogUtil.logInfo("\u4fee\u6539\u56fe\u7247\u5730\u5740" + e.getMessage());

                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }


    }
}
