package com.garvalio.bisatopupcom.components;

import android.content.Context;
import android.hardware.Camera;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

/**
 * A simple wrapper around a Camera and a SurfaceView that renders a preview of the Camera
 * to the surface.
 */
public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {
    private SurfaceHolder holder;
    private Camera camera;

    int previewWidth;
    int previewHeight;

    /**
     * The camera may be null here; surfaceCreated then skips the preview until a camera is set and
     * the surface changes.
     */
    public CameraPreview(Context context, Camera camera) {
        super(context);
        this.camera = camera;

        // Install a SurfaceHolder.Callback so we get notified when the
        // underlying surface is created and destroyed.
        holder = getHolder();
        holder.addCallback(this);
        // SURFACE_TYPE_PUSH_BUFFERS matters only on old Android versions, because setType is
        // deprecated and ignored on newer ones.
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }

    /**
     * Called immediately before a surface is being destroyed. After returning from this call, you
     * should no longer try to access this surface. If you have a rendering thread that directly
     * accesses the surface, you must ensure that thread is no longer touching the Surface before
     * returning from this function.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    /**
     * Returns the supported preview size with the largest area that fits within width by height,
     * or null if none fits. For example, a 1280x720 surface with sizes 1920x1080, 1280x720 and
     * 640x480 gives 1280x720.
     */
    private Camera.Size findOptimalPreviewSize(int width, int height, Camera.Parameters parameters) {
        Camera.Size optimalSize = null;

        int desiredWidth = width;
        int desiredHeight = height;

        for (Camera.Size size : parameters.getSupportedPreviewSizes()) {
            if (size.width <= desiredWidth &&
                    size.height <= desiredHeight) {
                if (optimalSize == null) {
                    optimalSize = size;
                } else if (size.width * size.height > optimalSize.width * optimalSize.height) {
                    optimalSize = size;
                }
            }
        }

        return optimalSize;
    }

    public void setCamera(Camera camera) {
        this.camera = camera;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // Store the new dimensions before changeCamera, because it reads them.
        previewWidth = width;
        previewHeight = height;
        // The Surface has changed, now tell the camera where to draw the preview.
        changeCamera(camera);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            // start camera preview
            if (camera != null) {
                camera.setPreviewDisplay(holder);
                camera.startPreview();
            }
        } catch (IOException e) {
            Log.d("View", "Error setting camera preview: " + e.getMessage());
        }
    }

    /**
     * Stops the preview on the camera currently held, then swaps in newCamera and configures and
     * restarts the preview on it. It does nothing until the surface exists.
     */
    public void changeCamera(Camera newCamera) {
        if (this.holder.getSurface() == null) {
            // preview surface does not exist
            return;
        }

        // stop preview before making changes
        try {
            // Failures are swallowed, so a camera with no running preview does not stop the swap.
            camera.stopPreview();
        } catch (Exception e) {
            // ignore: tried to stop a non-existent preview
        }

        setCamera(newCamera);
        if (camera == null) {
            return;
        }

        Camera.Parameters parameters = camera.getParameters();
        Camera.Size optimalSize = findOptimalPreviewSize(previewWidth, previewHeight, parameters);
        if (optimalSize != null) {
            parameters.setPreviewSize(optimalSize.width, optimalSize.height);
        }

        parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        // Requests 20 frames per second.
        parameters.setPreviewFrameRate(20);

        // If the parameters are rejected, the error is only logged and the preview still starts
        // with the camera's previous settings.
        try {
            camera.setParameters(parameters);
        } catch (Exception e) {
            Log.d("View", "Error set auto focus preview: " + e.getMessage());
        }

        try {
            camera.setPreviewDisplay(holder);
            camera.startPreview();

        } catch (Exception e) {
            Log.d("View", "Error starting camera preview: " + e.getMessage());
        }
    }

}
