/*
 * Base activity for choosing a picture from the camera or the gallery. chosePic shows a two-item
 * dialog. The camera writes into one fixed file through FileProvider, while the gallery returns a
 * content Uri. A subclass's onActivityResult passes the request code and data to getImagePath for
 * a local file path, then passes that path to displayImage. displayImage shrinks the picture,
 * saves a JPEG copy in the cache for upload and shows it.
 */
package cn.syrovik.autoparking.camera;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import cn.syrovik.autoparking.activity.BaseActivity;

/**
 * 选图基类：拍照(1011)或相册(1012)，结果在子类 onActivityResult 里用 getImagePath + displayImage 处理
 */
public class PhotoBaseActivity extends BaseActivity {

    /**
     * Subclasses must compare requestCode with these two values before calling getImagePath.
     */
    public static final int REQUEST_CAMERA = 1011;
    public static final int REQUEST_GALLERY = 1012;

    /**
     * 弹出选择框：拍照 / 从相册选择
     */
    public void chosePic(final Activity activity) {
        new AlertDialog.Builder(activity).setItems(new String[]{"拍照", "从相册选择"}, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) {
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // The authority is the package name plus ".fileprovider". It must match a
                    // FileProvider declared for the app, and the photo folder must be one of its
                    // shared paths, or getUriForFile throws.
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", cameraFile(activity)));
                    // Lets the camera app write into the content Uri it is given.
                    intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    activity.startActivityForResult(intent, REQUEST_CAMERA);
                } else {
                    // The gallery result comes back as a Uri in data, which getImagePath resolves.
                    activity.startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_GALLERY);
                }
            }
        }).show();
    }

    /**
     * 拍照写入的文件（固定文件名，每次拍照覆盖）
     */
    private File cameraFile(Activity activity) {
        // One fixed name inside the app's pictures folder, so each new photo overwrites the last
        // one.
        return new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "camera.jpg");
    }

    /**
     * 选图结果对应的本地文件路径，失败返回 ""
     */
    public String getImagePath(Activity activity, int requestCode, Intent data) {
        // The camera has already written the fixed file, so data is not read in this case.
        if (requestCode == REQUEST_CAMERA) {
            return cameraFile(activity).getPath();
        }
        Uri uri = data.getData();
        // A file Uri already carries a usable path.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        try {
            // Reads the DATA column of the first row. If there is no cursor, no row or a null
            // value, the code goes on to the copy below.
            Cursor cursor = activity.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (cursor != null) {
                String path = cursor.moveToFirst() ? cursor.getString(0) : null;
                cursor.close();
                if (path != null) return path;
            }
        } catch (Exception e) { // 没有 _data 列
            e.printStackTrace();
        }
        // 复制到缓存文件
        File file = new File(activity.getCacheDir(), "pick_" + System.currentTimeMillis() + ".jpg");
        try {
            InputStream in = activity.getContentResolver().openInputStream(uri);
            OutputStream out = new FileOutputStream(file);
            byte[] buf = new byte[8192];
            // Copies 8 KB at a time until read returns -1 at the end of the stream.
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            in.close();
            out.close();
            return file.getPath();
        } catch (Exception e) {
            e.printStackTrace();
            // An empty string means failure, and callers must check for it before using the path.
            return "";
        }
    }

    /**
     * 压缩（长边不超过1024，JPEG质量80）到缓存文件并显示，返回该文件路径（上传用），失败返回 ""
     */
    public String displayImage(ImageView view, String path) {
        // Two passes: the first reads only the size, the second decodes at a power-of-two
        // reduction. For a 4000×3000 photo, inSampleSize goes from 1 to 2 because 4000 exceeds
        // 2048. That gives about 2000×1500, which is then scaled by 1024/2000 to 1024×768.
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            int max = Math.max(options.outWidth, options.outHeight);
            options.inJustDecodeBounds = false;
            options.inSampleSize = 1;
            // Doubles until the long side over inSampleSize is at most 2048, which keeps the
            // decoded bitmap small before the exact scaling.
            while (max / options.inSampleSize > 2048) {
                options.inSampleSize *= 2;
            }
            Bitmap bitmap = BitmapFactory.decodeFile(path, options);
            float scale = 1024f / Math.max(bitmap.getWidth(), bitmap.getHeight());
            // Pictures whose long side is already 1024 or less keep their size; they are never
            // enlarged.
            if (scale < 1) {
                bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale), Math.round(bitmap.getHeight() * scale), true);
            }
            // Uses this activity's cache folder, not the activity given to getImagePath.
            File file = new File(getCacheDir(), "upload_" + System.currentTimeMillis() + ".jpg");
            OutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            out.close();
            // Shows the same scaled bitmap that was written to the file.
            view.setImageBitmap(bitmap);
            return file.getPath();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
