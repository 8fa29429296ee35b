/*
 * Downloads a URL into a file named from a version and file name inside a given directory. It
 * streams the body in 1024-byte chunks and reports the content length and a running byte count as
 * strings to an optional listener. It returns the file on success. It returns null for a malformed
 * URL, for any failure while connecting, reading or writing, and in the branch for a status of 400
 * or above. In those failure cases a file that was opened for writing is deleted.
 */
package cn.syrovik.autoparking.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class DownLoadUtil {

    public interface IOnDownLoadListener {
        void beforeDownload(String size);
        void onDownload(String value);
    }

    public static File downLoadFile(String httpUrl, String fileName, String SD_PATH, String serverVersion, IOnDownLoadListener iOnDownLoadListener) {
        File dir = new File(SD_PATH);
        // mkdir creates only the last directory level. If it fails, opening the output stream
        // throws and the method returns null.
        if (!dir.exists()) {
            dir.mkdir();
        }
        // Example: directory "/d", version "2", name "a.apk" gives "/d/2_a.apk"; an existing file
        // there is overwritten.
        File file = new File(SD_PATH + "/" + serverVersion + "_" + fileName);
        try {
            URL url = new URL(httpUrl);
            HttpURLConnection conn = null;
            InputStream is = null;
            FileOutputStream fos = null;
            try {
                conn = (HttpURLConnection) url.openConnection();
                conn.setConnectTimeout(3000);
                is = conn.getInputStream();
                fos = new FileOutputStream(file);
                byte[] buf = new byte[1024];
                // getInputStream has already connected, so this call has no further effect.
                conn.connect();
                boolean upload_flag = true;
                // Kept as a double, so progress strings look like "2048.0"; listeners must parse
                // them that way.
                double downloadedSize = 0;
                //获取文件大小
                if (conn.getResponseCode() >= 400) {
                    file = null;
                } else {
                    if (iOnDownLoadListener != null) {
                        // getContentLength returns -1 when the server sends no length, so the
                        // listener can receive "-1".
                        iOnDownLoadListener.beforeDownload(String.valueOf(conn.getContentLength()));
                    }

                    while (is != null && upload_flag) {
                        int numRead = is.read(buf);
                        // At end of stream the last report is the content length, not the byte
                        // count, so it is "2048", not "2048.0"; the loop then stops.
                        if (numRead <= 0) {
                            if (iOnDownLoadListener != null) {
                                iOnDownLoadListener.onDownload(String.valueOf(conn.getContentLength()));
                            }
                            break;
                        } else {
                            fos.write(buf, 0, numRead);
                        }
                        //已下载大小
                        downloadedSize += numRead;

                        if (iOnDownLoadListener != null) {
                            iOnDownLoadListener.onDownload(String.valueOf(downloadedSize));
                        }
                    }
                }
                fos.close();
                is.close();
                conn.disconnect();
                return file;
            } catch (Exception e) {
                // A failed read or write closes what was opened and removes the partial file.
                try {
                    if (fos != null) {
                        fos.close();
                    }
                    if (is != null) {
                        is.close();
                    }
                } catch (Exception ignored) {
                }
                if (conn != null) {
                    conn.disconnect();
                }
                // The file is deleted only if its output stream was opened, since otherwise
                // nothing was written.
                if (fos != null && file != null) {
                    file.delete();
                }
                return null;
            }
        } catch (MalformedURLException e) {
            return null;
        }

    }
}
