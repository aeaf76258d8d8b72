/*
 * Tries to turn a document, content or file Uri into a filesystem path string. External storage
 * documents map to a path under the external storage directory. Media provider documents are
 * looked up by id in the matching MediaStore collection. Other content Uris are queried directly
 * for their _data column, and file Uris return their own path. Any case it cannot resolve gives
 * null. getDataColumn runs the single-row query that both lookups use.
 */
package app.audio;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

public class UriPathResolver
{
    private static final String PRIMARY = "primary";
    private static final String EXTERNAL = "com.android.externalstorage.documents";
    private static final String IMAGES = "com.android.providers.media.documents";
    private static final String GOOGLE_PHOTOS = "com.google.android.apps.photos.content";
    private static final String IMAGE = "image";
    private static final String VIDEO = "video";
    private static final String AUDIO = "audio";

    public static String getPathFromUri(Context context, Uri uri)
    {
        String result;
        // Document Uris exist only from KitKat on, so older devices skip to the scheme checks.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && DocumentsContract.isDocumentUri(context, uri))
        {
            if (EXTERNAL.equals(uri.getAuthority()))
            {
                String docId = DocumentsContract.getDocumentId(uri);
                // A document id such as "primary:Music/song.mp3" splits into the volume, split[0],
                // and the relative path, split[1], giving the external storage directory followed
                // by /Music/song.mp3.
                String[] split = docId.split(":");
                String type = split[0];

                // Volumes other than primary leave this branch and end at the final return null.
                if (PRIMARY.equalsIgnoreCase(type))
                {
                    result = Environment.getExternalStorageDirectory() + "/" + split[1];
                    return result;
                }
            }
            else if (IMAGES.equals(uri.getAuthority()))
            {
                String docId = DocumentsContract.getDocumentId(uri);
                // Here an id such as "audio:42" splits so that "audio" picks the collection and
                // "42" becomes the _id selection argument.
                String[] split = docId.split(":");
                String type = split[0];

                // Pick the media collection matching the document type
                Uri contentUri = null;
                if (IMAGE.equals(type))
                {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                }
                else if (VIDEO.equals(type))
                {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                }
                else if (AUDIO.equals(type))
                {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }

                // Other document types have no media collection, so no file path
                return contentUri == null ? null : getDataColumn(context,contentUri, "_id=?", new String[]{split[1]});
            }
        }
        else if ("content".equalsIgnoreCase(uri.getScheme()))
        {
            if (GOOGLE_PHOTOS.equals(uri.getAuthority()))
            {
                // For this authority, the last path segment is returned as it is, without a query.
                result = uri.getLastPathSegment();
                return result;
            }

            // Other content Uris are queried with no selection, and the first row's _data is
            // returned.
            return getDataColumn(context,uri, null, null);
        }
        else if ("file".equalsIgnoreCase(uri.getScheme()))
        {
            result = uri.getPath();
            return result;
        }

        return null;
    }

    public static String getDataColumn(Context context, Uri uri, String selection,
        String[] selectionArgs)
    {
        Cursor cursor = null;
        // _data is the MediaStore column holding a file path, and it is the only column projected.
        String column = "_data";
        String[] projection = {column};

        try
        {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs,
                    null);
            // A null cursor or an empty result gives null. Only the first row is read.
            if (cursor != null && cursor.moveToFirst())
            {
                // getColumnIndexOrThrow throws IllegalArgumentException when the cursor has no
                // _data column, and the finally block still closes the cursor.
                int column_index = cursor.getColumnIndexOrThrow(column);
                return cursor.getString(column_index);
            }
        }
        finally
        {
            // Closing in finally releases the cursor on a normal return and on an exception alike.
            if (cursor != null)
            {
                cursor.close();
            }
        }

        return null;
    }
}
