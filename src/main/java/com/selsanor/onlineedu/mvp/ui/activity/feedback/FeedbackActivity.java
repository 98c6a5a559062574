/*
 * Collects a feedback type, free text and up to three picked images, then sends them as one
 * multipart request and opens the success screen when the server reports success. onCreate reads
 * the logged-in user from the intent extras, finds the views and wires the listeners. A submit tap
 * either uploads at once or first compresses the chosen images off the main thread and uploads the
 * compressed files. Every Rx subscription goes into one CompositeDisposable, which onDestroy
 * clears.
 */
package com.selsanor.onlineedu.mvp.ui.activity.feedback;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.esafirm.imagepicker.features.ReturnMode;
import com.esafirm.imagepicker.features.ImagePicker;
import com.esafirm.imagepicker.model.Image;
import com.jakewharton.rxbinding2.view.RxView;
import com.jess.arms.utils.ArmsUtils;
import com.selsanor.onlineedu.R;
import com.selsanor.onlineedu.app.utils.LogUtil;
import com.selsanor.onlineedu.app.utils.StatusBarUtils;
import com.selsanor.onlineedu.app.utils.ToastUtils2;
import com.selsanor.onlineedu.model.api.service.FeedbackService;
import com.selsanor.onlineedu.mvp.model.entity.BaseResponse;
import com.selsanor.onlineedu.mvp.model.entity.login.LogInResult;
import com.selsanor.onlineedu.widget.calender.BaseDialogSubscribe;
import com.selsanor.onlineedu.widget.feedback.FeedBackAdapter;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import top.zibin.luban.Luban;

public class FeedbackActivity extends Activity {

    private RadioGroup feedbackTypeGroup;
    private EditText contentEdit;
    private TextView wordCountView;
    private FeedBackAdapter imageAdapter;
    private Button submitButton;

    /**
     * Holds the compression, upload and click subscriptions so that onDestroy can drop them all in
     * one call.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Logged-in user passed in through the intent; its phone field fills the user part of the
     * upload request.
     */
    private LogInResult.DataBean userData;

    /**
     * Type code sent with the feedback; it starts as "1" and the radio listener sets it to "1",
     * "2" or "3".
     */
    private String feedbackType = "1";

    /**
     * Looked up in onCreate; onTouchEvent uses it to hide the keyboard.
     */
    private InputMethodManager inputMethodManager;


    /**
     * read data from intent params
     */
    private void readIntentData() {
        // When the intent carries no extras, userData is left unset.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            userData = (LogInResult.DataBean) bundle.getSerializable("data_bean");
        }
    }

    /**
     * Turns the picked images into their file paths and compresses them with Luban, then passes
     * the compressed files to uploadFeedback on the main thread.
     */
    private void compressImages(List<Image> images) {
        final List<String> imagesPaths = new ArrayList<>();
        for(int i=0; i<images.size(); i++){
            imagesPaths.add(images.get(i).getPath());
        }

        // observeOn(io) comes before map, so the blocking compression runs on an IO thread rather
        // than the caller's thread.
        Observable.just(imagesPaths).observeOn(Schedulers.io())
                .map(new Function<List<String>, List<File>>() {
                    @Override
                    public List<File> apply(List<String> stringList) throws Exception {
                        Luban.Builder builder = Luban.with(FeedbackActivity.this);
                        builder.load(stringList);
                        builder.setFocusAlpha(false);
                        // get() compresses synchronously and returns the output files, so map
                        // emits them as a single list.
                        return builder.get();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<File>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(List<File> files) {
                        LogUtil.logInfo(files.size() + " compressionImages");
                        // Uploading starts only after compression succeeds.
                        uploadFeedback(files);
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.logInfo(e.getMessage() + " compressionImages");
                        // On a compression failure a toast is shown and nothing is uploaded.
                        ToastUtils2.show(FeedbackActivity.this, "图片获取失败!");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void bindListeners(){
        feedbackTypeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // An id not listed here leaves the previous type unchanged.
                switch (checkedId){
                    case R.id.radio1:
                        feedbackType = "1";
                        break;
                    case R.id.radio2:
                        feedbackType = "2";
                        break;
                    case R.id.radio3:
                        feedbackType = "3";
                        break;
                }
            }
        });
        contentEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Returning false does not consume the editor action, so the default handling
                // still runs.
                return false;
            }
        });

        contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Shows the current character count against 400; for example, typing "hello" gives
                // "5/400".
                wordCountView.setText(String.format(Locale.getDefault(), "%d/400", editable.length()));
            }
        });

        imageAdapter.setItemClickListener(new FeedBackAdapter.ItemClickListener() {
            @Override
            public void onAddClick() {
                // configure and open the image picker, preselecting the current images
                ImagePicker imagePicker = ImagePicker.create(FeedbackActivity.this);
                imagePicker.language(Locale.CHINA.getLanguage());
                imagePicker.theme(R.style.ImagePickerTheme);
                imagePicker.returnMode(ReturnMode.NONE);
                imagePicker.folderMode(false);
                imagePicker.includeVideo(false);
                imagePicker.showCamera(false);
                imagePicker.toolbarArrowColor(Color.WHITE);
                imagePicker.multi();
                // Preselects the images already in the adapter, so the picker returns the full new
                // selection, not just additions.
                imagePicker.origin(imageAdapter.getImages());
                // At most three images can be selected in total.
                imagePicker.limit(3);
                imagePicker.start();
            }

            @Override
            public void onDeleteClick(int position) {
                imageAdapter.removeImage(position);
            }
        });

        // throttleFirst passes the first tap and ignores further taps for one second, which keeps
        // a double tap from submitting twice.
        disposables.add(RxView.clicks(submitButton).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // Content made only of whitespace counts as empty and stops the submit
                        // with a toast.
                        if (TextUtils.isEmpty(contentEdit.getText().toString().trim())){
                            ToastUtils2.show(FeedbackActivity.this, getResources().getString(R.string.input_nodify));
                            return;
                        }
                        // With no images the compression step is skipped and an empty list is
                        // uploaded.
                        if (imageAdapter.getImages().size() == 0){
                            uploadFeedback(new ArrayList<File>());
                        }else {
                            compressImages(imageAdapter.getImages());
                        }
                    }
                }));
    }

    /**
     * Builds one "files" part per image, plus text parts for type, content and phone, and posts
     * them through the Retrofit FeedbackService.
     */
    private void uploadFeedback(List<File> imageFiles){
        List<MultipartBody.Part> parts = new ArrayList<>();
        for(int i=0; i<imageFiles.size(); i++){
            RequestBody requestFile =
                    RequestBody.create(MultipartBody.FORM, imageFiles.get(i));
            // Each part keeps the file's own name, so the server receives the compressed file
            // names.
            parts.add(MultipartBody.Part.createFormData("files", imageFiles.get(i).getName(), requestFile));
        }

        RequestBody typeBody = RequestBody.create(MultipartBody.FORM, feedbackType);
        // The content is sent untrimmed; trimming is used only for the empty check.
        RequestBody contentBody = RequestBody.create(MultipartBody.FORM, contentEdit.getText().toString());
        RequestBody userNumberBody = RequestBody.create(MultipartBody.FORM, userData.phone);
        // The request runs on an IO thread and its result is delivered on the main thread.
        ArmsUtils.obtainAppComponentFromContext(this).repositoryManager().obtainRetrofitService(FeedbackService.class).submitFeedback(typeBody, contentBody, userNumberBody, parts)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseDialogSubscribe<BaseResponse<Object>>(this) {
                    @Override
                    public void onSuccessCallBack(BaseResponse<Object> response) {
                        LogUtil.logInfo(response.getMsg());
                        // A response without success is only logged, and the user stays on this
                        // screen.
                        if (response.isSuccess()){
                            navigateToSuccess();
                        }
                    }

                    @Override
                    protected void onErrorCallBack(Throwable e) {
                        // Network errors are only logged here.
                        LogUtil.logInfo(e.getMessage());
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }
                });
    }

    private void initViews(){
        feedbackTypeGroup = findViewById(R.id.radio_group);
        contentEdit = findViewById(R.id.feedback_edittext);
        wordCountView = findViewById(R.id.word_count);
        // Sets the counter to "0/400" before any typing fires the text watcher.
        wordCountView.setText(String.format(Locale.getDefault(), "%d/400", 0));
        RecyclerView imageRecycler = findViewById(R.id.upload_image_recycler);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // Image previews scroll horizontally in one row.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        imageRecycler.setLayoutManager(layoutManager);
        imageAdapter = new FeedBackAdapter();
        imageRecycler.setAdapter(imageAdapter);
        submitButton = findViewById(R.id.submit_btn);
    }

    private void navigateToSuccess(){
        startActivity(new Intent(this, FeedbackSuccessActivity.class));
        // Finishing removes the feedback form, so going back from the success screen does not
        // return to it.
        finish();
    }

    /**
     * Closes the screen without submitting; the View parameter lets it serve as a click handler.
     */
    public void onFinish(View view){
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only picker results replace the adapter's images; any other result is just logged.
        if (ImagePicker.shouldHandle(requestCode, resultCode, data)) {
            List<Image> imageList = ImagePicker.getImages(data);
            // The returned list replaces the adapter's whole list, which matches the preselection
            // set in onAddClick.
            imageAdapter.setImages(imageList);
            for(int i=0; i< imageList.size(); i++){
                LogUtil.logInfo(imageList.get(i).getPath());
            }
        }else {
            LogUtil.logInfo("onActivityResult");
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        // change statusbar color
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarUtils.setStatusBarLightMode(true, this);
        } else {
            StatusBarUtils.setStatusBarLightModeCompat(this, true);
        }
        // Must be set before any touch reaches onTouchEvent, which calls it without a check.
        inputMethodManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        // read data from intent
        readIntentData();
        // Views must exist before bindListeners attaches listeners to them.
        initViews();
        bindListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (disposables != null){
            // Clearing disposes pending compression and upload work so its callbacks do not act on
            // a destroyed screen.
            disposables.clear();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only touches that no child view consumed reach here, so tapping empty space hides the
        // keyboard.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if(inputMethodManager.isActive(contentEdit)) {
                contentEdit.requestFocus();
                // Hides the keyboard only while the editor is the active input target.
                inputMethodManager.hideSoftInputFromWindow(contentEdit.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        return super.onTouchEvent(event);
    }
}
