/*
 * Caches downloaded content on the device and loads it back into views. Resource bundles arrive as
 * zip streams that extractBundle unpacks into a directory named from the bundle date, campaign id
 * and variation group id. It then records the bundle as downloaded in the database, so later calls
 * and isBundleDownloaded skip it; listBundleFiles maps the unpacked names to paths. Site files are
 * written flat under getRootDir by saveFile with the server's modification time, which
 * showCachedImage compares to decide whether a copy is current.
 */
package com.prilanix.sdk.resources;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.prilanix.sdk.Logger;
import com.prilanix.sdk.clientapi.testcreation.models.SiteFile;
import com.prilanix.sdk.db.DatabaseQueries;
import com.prilanix.sdk.db.models.ResourceBundle;
import com.prilanix.sdk.db.models.VariationGroup;
import com.prilanix.sdk.serverapi.Endpoints;
import com.prilanix.sdk.serverapi.ServerApiClient;
import com.prilanix.sdk.serverapi.models.ServerResourceBundle;
import com.prilanix.sdk.serverapi.models.ServerVariationGroup;
import com.prilanix.sdk.viewelement.ViewElement;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import lombok.SneakyThrows;

/**
 * Stores the supporting resources (resource bundles, site files, images) used
 * when applying variations and provides them when the variations are applied.
 */
public class ResourceStore {
    private static final Logger logger = new Logger(ResourceStore.class);

    private Context context;
    /**
     * Created eagerly; context stays null until setContext, so getBundleDir, getRootDir and
     * sendVariationGroup throw NullPointerException before that call.
     */
    private static ResourceStore instance = new ResourceStore();

    protected ResourceStore() {}

    public static ResourceStore getInstance() {
        return instance;
    }

    /**
     * Set the context used to resolve the files directory.
     */
    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Given an input stream for a .zip of a resource bundle, go through extract it to the store.
     *
     * @param date Last modified date of this resource bundle
     * @param inputStream Zip file for the bundle
     */
    @SneakyThrows
    public void extractBundle(Date date, long campaignId, long variationGroupId, InputStream inputStream) {
        // A bundle already recorded as downloaded is left as it is and the stream is not read, so
        // each date, campaign and group is unpacked once.
        ResourceBundle bundle = findBundle(date, campaignId, variationGroupId);

        if (bundle == null || !bundle.isDownloaded()) {
            String dirPath = getBundleDir(date, campaignId, variationGroupId);
            File emptyDir = new File(dirPath);

            if (!emptyDir.exists()) {
                if (!emptyDir.mkdirs()) {
                    logger.e("Could not create directory tree for " + dirPath);
                }
            }

            // Canonical target with a trailing separator, so a sibling directory whose name merely
            // begins with the same text fails the prefix test below.
            String canonicalDirPath = emptyDir.getCanonicalPath() + File.separator;

            ZipInputStream zipInputStream = new ZipInputStream(
                    new BufferedInputStream(inputStream));

            try {
                ZipEntry entry;

                while ((entry = zipInputStream.getNextEntry()) != null) {
                    String fileName = entry.getName();
                    // dirPath already ends with a separator; an entry such as "../x.png" resolves
                    // outside the directory and is skipped by the check below.
                    File newFile = new File(dirPath + fileName);
                    if (!newFile.getCanonicalPath().startsWith(canonicalDirPath)) {
                        logger.w("Skipping bundle entry outside of " + dirPath + ": " + fileName);
                        continue;
                    }
                    FileOutputStream fileOutputStream = new FileOutputStream(newFile);
                    BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(fileOutputStream);
                    try {

                    int count;
                    byte[] buffer = new byte[1024];

                    while ((count = zipInputStream.read(buffer)) != -1) {
                        bufferedOutputStream.write(buffer, 0, count);
                    }

                    // flush and close the output
                    fileOutputStream.flush();
                    } finally {
                    // Closing the buffered stream writes its remaining bytes and closes the file
                    // stream, even when a read fails.
                    bufferedOutputStream.close();
                    }

                    if (!newFile.setLastModified(entry.getTime())) {
                        logger.w("Could not update modified time for file " + newFile.getAbsolutePath());
                    }
                }
            } finally {
                zipInputStream.close();
            }

            // Reached only after every entry is written; an earlier IOException propagates
            // unchecked through @SneakyThrows, no record is saved, and a later call unpacks the
            // bundle again. The record's id is the variation group id.
            bundle = new ResourceBundle();
            bundle.setId(variationGroupId);
            bundle.setLastModified(date);
            bundle.setCampaignId(campaignId);
            bundle.setVariationGroupId(variationGroupId);
            bundle.setDownloaded(true);
            bundle.save();
        }
    }

    /**
     * Read a bundle directory and push the contents to a map, skipping names already present.
     */
    public void listBundleFiles(Map<String, String> imageMap, Date date, long campaignId, long variationGroupId) {
        // A null date means there is no bundle to list, so the map is left unchanged.
        if (date != null) {
            String dirPath = getBundleDir(date, campaignId, variationGroupId);
            File emptyDir = new File(dirPath);

            if (emptyDir.exists()) {
                String[] files = emptyDir.list();

                for (String filename : files) {
                    // Existing keys win, so names put by the caller or an earlier call take
                    // precedence over files in this bundle.
                    if(imageMap.containsKey(filename))
                        continue;

                    // Keys are bare file names; because dirPath already ends with a separator, the
                    // stored path holds two in a row.
                    imageMap.put(filename, dirPath + File.separatorChar + filename);
                }
            }
        }
    }

    private ResourceBundle findBundle(Date date, long campaignId, long variationGroupId) {
        return DatabaseQueries.findResourceBundle(date, campaignId, variationGroupId);
    }

    public String getBundleDir(Date date, long campaignId, long variationGroupId) {
        // The name is the formatted date, which ends in "__", then "_" + campaignId + "_" +
        // variationGroupId. For campaign 5 and group 7 it ends in "___5_7", and the returned path
        // ends with a separator.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd_hh-mm-ss__", Locale.getDefault());
        String bundleName = dateFormat.format(date) + "_" + campaignId + "_" + variationGroupId;
        return context.getFilesDir().getAbsolutePath() + File.separatorChar + bundleName + File.separatorChar;
    }

    public String getRootDir() {
        // Flat directory for site files; unlike getBundleDir it has no trailing separator and
        // always joins with '/'.
        return context.getFilesDir().getAbsolutePath() + "/prilanix";
    }

    public void loadImage(ImageView iv, String filePath) {
        File file = new File(filePath);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the image size into outWidth and outHeight without allocating
        // pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);

        // Set inJustDecodeBounds to false now we've got the bounds
        options.inJustDecodeBounds = false;
        // A view not yet laid out reports zero size, so the sample size stays 1 and scaleBitmap
        // returns the bitmap as decoded.
        options.inSampleSize = ResourceStore.calculateSampleSize(options.outWidth, options.outHeight, iv.getWidth(), iv.getHeight());

        try {
            Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
            if (bitmap != null) {
                iv.setImageBitmap(scaleBitmap(bitmap, iv.getWidth(), iv.getHeight()));
            }
        } catch (OutOfMemoryError error) {
            // On out of memory the view keeps its current image.
            logger.e("Out of memory loading image...check that you have largeHeap enabled");
        }
    }

    public void loadElementImage(ViewElement ve, SiteFile siteFile) {
        // Same two-pass decode as loadImage, reading the cached site file from getRootDir and
        // sizing it to the element.
        File file = new File(getRootDir(), siteFile.getFileName());
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);

        // Set inJustDecodeBounds to false now we've got the bounds
        options.inJustDecodeBounds = false;
        options.inSampleSize = ResourceStore.calculateSampleSize(options.outWidth, options.outHeight, ve.getWidth(), ve.getHeight());

        try {
            Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
            if (bitmap != null) {
                ve.setBitmap(scaleBitmap(bitmap, ve.getWidth(), ve.getHeight()));
            }
        } catch (OutOfMemoryError error) {
            logger.e("Out of memory loading image...check that you have largeHeap enabled");
        }
    }

    public boolean showCachedImage(ImageView imageView, SiteFile siteFile) {
        boolean ret = false;
        File file = new File(getRootDir(), siteFile.getFileName());

        if(file.exists()) {
            // validate lastModified
            long modified = file.lastModified();
            long modifiedServer = siteFile.getLastModified().getTime();
            // saveFile stamps the file with the server time, so an unchanged file compares equal
            // and counts as current; an older file is reported as not cached.
            if(modified >= modifiedServer)
            {
                // With a null view this is only a freshness check.
                if(imageView!=null)
                    loadImage(imageView, file.getAbsolutePath());

                ret = true;
            }
        }
        return ret;
    }

    public void saveFile(SiteFile siteFile, InputStream inputStream) {
        File directory = new File(getRootDir());

        // If mkdirs fails, opening the file below throws and the error path handles it.
        if (!directory.exists()) {
            if (!directory.mkdirs()) {
                logger.e("Could not create directory " + directory.getAbsolutePath());
            }
        }

        File destFile = new File(directory, siteFile.getFileName());
        // Declared outside the try so the error path can close it.
        BufferedOutputStream bufferedOutputStream = null;
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(destFile);
            bufferedOutputStream = new BufferedOutputStream(fileOutputStream);

            int count;
            byte[] buffer = new byte[1024];

            while ((count = inputStream.read(buffer)) != -1) {
                bufferedOutputStream.write(buffer, 0, count);
            }

            // flush and close the output
            fileOutputStream.flush();
            bufferedOutputStream.close();

            if (!destFile.setLastModified(siteFile.getLastModified().getTime())) {
                logger.w("Could not update modified time for file " + destFile.getAbsolutePath());
            }
        } catch (IOException e) {
            // The partial file is deleted because its current modification time would otherwise
            // pass the check in showCachedImage. inputStream is never closed here; the caller owns
            // it.
            e.printStackTrace();
            if (bufferedOutputStream != null) {
                try {
                    bufferedOutputStream.close();
                } catch (IOException ignored) {
                }
            }
            if (destFile.exists() && !destFile.delete()) {
                logger.w("Could not delete partial file " + destFile.getAbsolutePath());
            }
        }
    }

    /**
     * Given a variation group, request caching of its resource bundle if it has one.
     */
    public void sendVariationGroup(long campaignId, ServerVariationGroup variationGroup) {
        ServerResourceBundle resourceBundle = variationGroup.getResourceBundleUrl();

        if (resourceBundle != null) {
            ServerApiClient apiClient = ServerApiClient.create(context);
            apiClient.cacheResourceBundle(Endpoints.getSiteId(context), campaignId, variationGroup.getId(), resourceBundle.getLastModified(), resourceBundle.getHref());
        }
    }

    public boolean isBundleDownloaded(VariationGroup variationGroup) {
        Date date = variationGroup.getResourcesLastModified();
        // Without a last-modified date no bundle directory or record can be named, so the bundle
        // counts as not downloaded.
        if (date == null) {
            return false;
        }
        ResourceBundle bundle = findBundle(date, variationGroup.getCampaignId(), variationGroup.getId());
        return bundle != null && bundle.isDownloaded();
    }

    private static Bitmap scaleBitmap(Bitmap bitmap, int newWidth, int newHeight) {
        if (newHeight > 0 && newWidth > 0) {
            float ratio = (float) bitmap.getWidth() / (float) bitmap.getHeight();
            float newRatio = (float) newWidth / (float) newHeight;

            // Keeps the bitmap's aspect ratio: a wide target keeps its height, otherwise its
            // width. A 1000x500 bitmap becomes 400x200 both for a 300x200 view and, through the
            // else branch, for a 400x400 view.
            if (newRatio > 1) {
                newWidth = (int) (newHeight * ratio);
            } else {
                newHeight = (int) (newWidth / ratio);
            }

            bitmap = Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
        }

        return bitmap;
    }

    private static int calculateSampleSize(int width, int height, int newWidth, int newHeight) {
        int sampleSize = 1;

        if (newWidth != 0 && newHeight != 0) {
            float ratio = (float) width / (float) height;
            float newRatio = (float) newWidth / (float) newHeight;

            // Samples by the side that is relatively smaller, so the decoded image still covers
            // the view. A 2000x1000 image for a 400x400 view gives 1000/400 = 2 and decodes at
            // 1000x500. An image smaller than the view gives 0, which BitmapFactory treats as 1.
            if (ratio > newRatio) {
                sampleSize = height / newHeight;
            } else {
                sampleSize = width / newWidth;
            }
        }

        return sampleSize;
    }
}
