/*
 * A QR scanner screen that ties the camera to the preview surface's lifecycle. The camera opens
 * only once the activity is resumed and the surface exists, whichever comes last, and it is
 * released in onPause. Frames flow to onPreviewFrame, which decodes each one with zxing's
 * QRCodeReader and finishes with the text on the first success. hasSurface carries the surface
 * state across pause and resume, so onResume knows whether to open the camera now or wait for
 * surfaceCreated.
 */
package com.selsanor.onlineedu.app.utils.zxing.android;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.Window;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.selsanor.onlineedu.R;

/**
 * Scans a QR code: shows the camera preview, decodes each preview frame with zxing and finishes
 * with RESULT_OK and the code's text under "codedContent". Back leaves without a result.
 */
public class CaptureActivity extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {

    /**
     * One reader serves every frame and is reset after each attempt.
     */
    private final QRCodeReader reader = new QRCodeReader();
    private Camera camera;
    private boolean hasSurface;
    /**
     * Set from the camera parameters in openCamera before the preview starts; every frame is read
     * with these sizes.
     */
    private int previewWidth;
    private int previewHeight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_capture);
    }

    @Override
    protected void onResume() {
        super.onResume();
        SurfaceHolder holder = ((SurfaceView) findViewById(R.id.preview_view)).getHolder();
        // The camera can show its preview only once the surface exists.
        if (hasSurface) {
            openCamera(holder);
        } else {
            // The callback is registered again on each resume while the surface is missing;
            // onPause removes it, so it is never held twice.
            holder.addCallback(this);
        }
    }

    @Override
    protected void onPause() {
        if (camera != null) {
            // The callback is cleared first, so no frame reaches onPreviewFrame after the camera
            // is released.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        if (!hasSurface) {
            ((SurfaceView) findViewById(R.id.preview_view)).getHolder().removeCallback(this);
        }
        super.onPause();
    }

    private void openCamera(SurfaceHolder holder) {
        // Guards against a second open when both onResume and surfaceCreated reach this point.
        if (camera != null) {
            return;
        }
        try {
            // Camera.open() opens the first back-facing camera and returns null when there is
            // none.
            camera = Camera.open();
            if (camera == null) {
                // no back-facing camera
                finish();
                return;
            }
            Camera.Size size = camera.getParameters().getPreviewSize();
            previewWidth = size.width;
            previewHeight = size.height;
            camera.setPreviewDisplay(holder);
            camera.setPreviewCallback(this);
            camera.startPreview();
        } catch (Exception e) {
            // camera missing, busy or refused
            finish();
        }
    }

    /**
     * A preview frame in the camera's default NV21 format: its first width * height bytes are the
     * luminance plane that the decoder reads. A frame without a readable code waits for the next.
     */
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // Frames keep arriving after finish() until onPause releases the camera; this check stops
        // a second result from being set.
        if (isFinishing()) {
            return;
        }
        try {
            // Left 0, top 0 and the full preview size decode the whole frame, and false means the
            // image is not mirrored.
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, previewWidth, previewHeight,
                    0, 0, previewWidth, previewHeight, false);
            Result result = reader.decode(new BinaryBitmap(new HybridBinarizer(source)));
            Intent intent = new Intent();
            intent.putExtra("codedContent", result.getText());
            setResult(RESULT_OK, intent);
            finish();
        } catch (ReaderException e) {
            // no QR code in this frame
        } finally {
            // Runs for hits and misses alike, so no decoder state carries over from one frame into
            // the next.
            reader.reset();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (!hasSurface) {
            hasSurface = true;
            openCamera(holder);
        }
    }

    /**
     * Size changes are ignored; frames keep being read with the size taken when the camera opened.
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Clearing the flag makes the next onResume wait for surfaceCreated instead of opening the
        // camera on a surface that is gone.
        hasSurface = false;
    }
}
