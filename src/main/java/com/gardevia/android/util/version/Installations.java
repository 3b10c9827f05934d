/*
 * Handles download-complete broadcasts. When the id belongs to a download recorded by Downloads,
 * it looks up that download's status and either opens the system package installer on the finished
 * file or shows a failure toast.
 */
package com.gardevia.android.util.version;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.widget.Toast;

/**
 * 下载完成后安装apk的Receiver
 */
public class Installations extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // A broadcast without an id yields -1, which is never in the recorded set, so it is
        // ignored.
        long aid = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
        if (Downloads.KEEPS.contains(aid)) {
            DownloadManager.Query query = new DownloadManager.Query();
            query.setFilterById(aid);

            DownloadManager download = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            Cursor cursor = download.query(query);
            try {
                // An empty cursor, such as one for a download already removed, leads to no action.
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(DownloadManager.COLUMN_STATUS);

                    if (cursor.getInt(index) == DownloadManager.STATUS_SUCCESSFUL) {
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        Uri uri = download.getUriForDownloadedFile(aid);
                        i.setDataAndType(uri, "application/vnd.android.package-archive");
                        // NEW_TASK is needed to start an activity from a receiver's context, and
                        // the read grant lets the installer open the content URI.
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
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
