/*
 * Downloads an image through Glide as bytes, writes it as a timestamped JPEG in an images folder
 * on external storage, and opens a share chooser for it. savePicture starts the asynchronous load
 * and calls saveFileToSD once the bytes arrive. filePath is set only inside saveFileToSD, so
 * getFilePath returns null until a save has reached that step.
 */
package com.torvelin.mofread;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ImageUtils {

    private String filePath;

    public String getFilePath() {
        return filePath;
    }

    /**
     * Returns at once; the write and the share happen later in onResourceReady, and only if the
     * load succeeds. Exceptions thrown while saving are printed and swallowed, so the caller gets
     * no failure signal.
     */
    public void savePicture(final Context context, final String fileName, final String url) {
        Glide.with(BaseApplication.getInstance())
                .load(url)
                .asBitmap()
                .toBytes()
                .into(new SimpleTarget<byte[]>() {
                          @Override
                          public void onResourceReady(byte[] bytes, GlideAnimation<? super byte[]> glideAnimation) {
                              try {
                                  saveFileToSD(context, fileName, bytes);
                              } catch (Exception e) {
                                  e.printStackTrace();
                              }
                          }
                      }
                );
    }

    public void saveFileToSD(Context context, String fileName, byte[] images) throws Exception {
        FileOutputStream output = null;
        //保存文件到SD卡
        String state = Environment.getExternalStorageState();

        if (state.equals(Environment.MEDIA_MOUNTED)) {//如果SD卡已准备好

            try {
                File path = new File(Environment.getExternalStorageDirectory(), "images");//文件夹路径
                // Names have one-second resolution. Two saves within the same second share a name,
                // and FileOutputStream replaces the earlier file.
                SimpleDateFormat timeStampFormat = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault());
                String timeStamp = timeStampFormat.format(new Date());

                if (!path.exists()) {//判断文件夹是否存在
                    path.mkdirs();
                }

                File file = new File(path, timeStamp + ".jpg");//文件
                // The URI is built before any bytes are written. getUriForFile throws if the file
                // is not under a path configured for this authority, and the catch below only
                // prints it, so in that case no file is written and no chooser appears.
                Uri uri = FileProvider.getUriForFile(context, "com.torvelin.mofread.provider", file);

                filePath = path + "/" + timeStamp + ".jpg";
                output = new FileOutputStream(filePath);
                output.write(images);
                // Closing here and again in finally does no harm, because closing an already
                // closed FileOutputStream has no effect.
                output.close();//关闭流
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_STREAM, uri);
                intent.setType("image/*");
                context.startActivity(Intent.createChooser(intent, "share"));

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (output != null) {
                    output.close();
                }
            }
        } else {
            // When external storage is not mounted, nothing is written and a short toast tells the
            // user the card is missing or not writable.
            Toast.makeText(BaseApplication.getInstance(), "SD卡不存在或者不可读写", Toast.LENGTH_SHORT).show();
        }
    }


}
