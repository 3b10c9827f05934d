package com.gardevia.android.util.version;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.widget.Toast;

import com.prinera.kit.StrKit;

import java.io.File;

/**
 * 下载完成后安装apk的Receiver
 */
public class Installations extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        long aid = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
        if (Downloads.KEEPS.contains(aid)) {
            DownloadManager.Query query = new DownloadManager.Query();
            query.setFilterById(aid);

            DownloadManager download = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            Cursor cursor = download.query(query);
            try {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_FILENAME);
                    String path = cursor.getString(index);

                    if (StrKit.notBlank(path) && path.endsWith(".apk")) {
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        File file = new File(path);
                        Uri uri = Uri.fromFile(file);
                        i.setDataAndType(uri, "application/vnd.android.package-archive");
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(i);
                    } else {
                        Toast.makeText(context, "下载失败!", Toast.LENGTH_LONG).show();
                    }
                }
            } finally {
                cursor.close();
            }
        }
    }
}
