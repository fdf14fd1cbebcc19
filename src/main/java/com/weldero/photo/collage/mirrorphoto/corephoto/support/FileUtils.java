/*
 * Resolves a path by the Uri's scheme. File Uris give their path directly, and content Uris go
 * through a MediaStore query on the DATA column, with media documents first rewritten to a query
 * by image id. Any other scheme or any failure yields null, and the cursor is closed on every
 * path.
 */
package com.weldero.photo.collage.mirrorphoto.corephoto.support;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

/**
 * Turns the Uri of a picked or shared picture into a file path.
 */
public class FileUtils {

    private static final String MEDIA_DOCUMENTS = "com.android.providers.media.documents";

    /**
     * A file Uri gives its path; a content Uri gives the MediaStore "_data" column (a media
     * document is looked up as its MediaStore image). Null when no path is known.
     */
    public static String getPath(Context context, Uri uri) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        if (!ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            return null;
        }
        String selection = null;
        String[] selectionArgs = null;
        if (MEDIA_DOCUMENTS.equals(uri.getAuthority())) {
            // Document ids read "image:42".
            selection = MediaStore.Images.Media._ID + "=?";
            // The part after the colon is the MediaStore row id, which becomes the selection
            // argument.
            selectionArgs = new String[]{DocumentsContract.getDocumentId(uri).split(":")[1]};
            // From here on, the query runs against external images instead of the document Uri.
            uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        }
        String[] projection = {MediaStore.MediaColumns.DATA};
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, projection, selection,
                    selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                // getColumnIndex gives -1 for a missing column, so that case falls through to
                // null.
                if (index >= 0) {
                    return cursor.getString(index);
                }
            }
        } catch (RuntimeException e) {
            // A provider without a "_data" column
            e.printStackTrace();
        } finally {
            // Closing in finally covers the early return as well as the exception path.
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }
}
