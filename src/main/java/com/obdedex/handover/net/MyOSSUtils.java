/*
 * Uploads one local file per call with an HTTP PUT on a new background thread, then reports back
 * through OssUpCallback on the main thread. The three public entry points differ only in two flags
 * passed to upload: whether a large image is re-encoded by press first, and whether the result
 * goes to successVideo or successImg. All calls share the one OkHttpClient and main-thread Handler
 * held by the lazily created singleton. Progress is not streamed: inProgress fires once, after a
 * successful PUT, with both arguments equal to the bytes sent.
 */
package com.obdedex.handover.net;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 文件上传: puts the file at Api.IMAGE_BASE_URL + folder + name on the storage and hands back
 * folder + name on the main thread (null when the upload failed). The screens send that path to
 * the server and show it as IMAGE_BASE_URL + path.
 */
public class MyOSSUtils {
    /**
     * Threshold in bytes, 1024 × 1024 = 1048576. A file must be strictly larger to be re-encoded,
     * so one of exactly 1048576 bytes goes up unchanged.
     */
    private static final long PRESS_SIZE = 1024 * 1024;
    /**
     * Longest side, in pixels, that press brings the decoded image down to by halving.
     */
    private static final int MAX_SIDE = 1920;
    /**
     * Created on the first getInstance call; that method is synchronized so two threads cannot
     * each build one.
     */
    private static MyOSSUtils instance;
    private final OkHttpClient client = new OkHttpClient();
    /**
     * Bound to the main looper, so results posted from upload threads run on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public interface OssUpCallback {
        void successImg(String img_url);

        void successVideo(String video_url);

        void inProgress(long progress, long zong);
    }

    public static synchronized MyOSSUtils getInstance() {
        if (instance == null) {
            instance = new MyOSSUtils();
        }
        return instance;
    }

    /**
     * 上传图片; a picture over 1 MB is first scaled down and saved as JPEG.
     */
    public void upImage(Context context, OssUpCallback callback, String folder, String name, String localPath) {
        // folder and name are joined with no separator, so folder must end with "/" as the Api
        // folders do.
        upload(callback, folder + name, localPath, true, false);
    }

    /**
     * 上传原图
     */
    public void upImageNoPress(Context context, OssUpCallback callback, String folder, String name, String localPath) {
        upload(callback, folder + name, localPath, false, false);
    }

    /**
     * 上传视频或录音
     */
    public void upVideo(Context context, OssUpCallback callback, String folder, String name, String localPath) {
        upload(callback, folder + name, localPath, false, true);
    }

    private void upload(final OssUpCallback callback, final String path, final String localPath,
                        final boolean press, final boolean video) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String url = null;
                File file = new File(localPath);
                // File.length returns 0 for a missing file, so such a path is never pressed. When
                // press succeeds, the reported total is the byte count actually sent, not the file
                // size.
                long size = file.length();
                MediaType type = MediaType.parse("application/octet-stream");
                RequestBody body = RequestBody.create(type, file);
                // press returns null when the image cannot be decoded; the body built from the
                // file then stays in place, so an undecodable file over 1 MB is uploaded
                // unchanged.
                byte[] pressed = press && size > PRESS_SIZE ? press(localPath) : null;
                if (pressed != null) {
                    body = RequestBody.create(type, pressed);
                    size = pressed.length;
                }
                // Example: folder "/avatar/" and name "a.jpg" give IMAGE_BASE_URL +
                // "/avatar/a.jpg". Only a 2xx reply sets url, so a 4xx or 5xx reply and an
                // IOException both end in a null result.
                Request request = new Request.Builder().url(Api.IMAGE_BASE_URL + path).put(body).build();
                // try-with-resources closes the response, which releases its connection.
                try (Response response = client.newCall(request).execute()) {
                    if (response.isSuccessful()) {
                        url = path;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                final String result = url;
                final long total = size;
                // Once the attempt ends normally or with IOException, exactly one of successVideo
                // or successImg runs on the main thread, with null on failure, so callers must
                // null-check the path.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result != null) {
                            callback.inProgress(total, total);
                        }
                        if (video) {
                            callback.successVideo(result);
                        } else {
                            callback.successImg(result);
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Decodes the bounds only, picks a power-of-two inSampleSize that brings the longest side to
     * MAX_SIDE or below, decodes with it, and re-encodes as JPEG at quality 80. Example: for
     * 4000×3000, 4000 > 1920 gives 2; 2000 > 1920 gives 4; 1000 ≤ 1920 stops, so the decode is
     * about 1000×750.
     */
    private static byte[] press(String localPath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(localPath, options);
        options.inSampleSize = 1;
        // If bounds decoding fails, outWidth and outHeight are -1, so the loop does not run and
        // the full decode below returns null.
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(localPath, options);
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        // recycle frees the pixel memory at once; the JPEG bytes are already in out.
        bitmap.recycle();
        return out.toByteArray();
    }
}
