/*
 * Finds, inserts and deletes rows in the shared MediaStore images and downloads collections
 * through the app's ContentResolver. The two find methods run a query, take the id in column 0 of
 * the first returned row and append it to the collection URI. The getOrInsert methods return a
 * found row as is, and otherwise insert a new row built from their arguments. deleteDownload
 * removes whatever row the download lookup returns. Nothing is cached, so every call queries the
 * provider again.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import androidx.annotation.RequiresApi;

import com.syvetor.basis.utils.AppContext;
import com.syvetor.vipgift.StringDecoder;

@RequiresApi(api = Build.VERSION_CODES.Q)
public class MediaStoreHelper {

    private static final Uri imagesUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
    private static final Uri downloadsUri = MediaStore.Downloads.EXTERNAL_CONTENT_URI;

    public static Uri findImageUri(String name) {
        Uri imageUri = null;
        ContentResolver resolver = AppContext.getContext().getContentResolver();
        Cursor queryCursor = resolver.query(imagesUri, new String[]{},
                StringDecoder.decode(new byte[]{}, new byte[]{}), new String[]{}, null);
        // moveToFirst is false on an empty result, so the method returns null both when nothing
        // matches and when the provider gives no cursor.
        if (queryCursor != null && queryCursor.moveToFirst()) {
            // Column 0 is read as the row id; for example, an id of 42 yields the images
            // collection URI with /42 appended.
            long id = queryCursor.getLong(0);
            imageUri = ContentUris.withAppendedId(imagesUri, id);

            String plainText = StringDecoder.decode(new byte[]{}, new byte[]{});
            String uriText = StringDecoder.decode(new byte[]{}, new byte[]{}) + imageUri;
        }
        // The cursor is closed whether or not a row matched.
        if (queryCursor != null) {
            queryCursor.close();
        }
        return imageUri;
    }

    public static Uri findDownloadUri(String name) {
        Uri imageUri = null;
        ContentResolver resolver = AppContext.getContext().getContentResolver();
        Cursor queryCursor = resolver.query(downloadsUri, new String[]{},
                StringDecoder.decode(new byte[]{}, new byte[]{}), new String[]{}, null);
        if (queryCursor != null && queryCursor.moveToFirst()) {
            long id = queryCursor.getLong(0);
            imageUri = ContentUris.withAppendedId(downloadsUri, id);

            String plainText = StringDecoder.decode(new byte[]{}, new byte[]{});
            String uriText = StringDecoder.decode(new byte[]{}, new byte[]{}) + imageUri;
        }
        if (queryCursor != null) {
            queryCursor.close();
        }
        return imageUri;
    }

    public static void deleteDownload(String name) {
        ContentResolver resolver = AppContext.getContext().getContentResolver();
        Uri uri = findDownloadUri(name);
        if (uri != null) {
            // A delete is only issued when the lookup found a row; if there is none, nothing
            // happens.
            resolver.delete(uri, null, null);
        }
    }

    public static Uri getOrInsertImage(
            String firstValue, String secondValue, String thirdValue) {
        // The second argument is passed to the lookup; if a URI comes back, that row is returned
        // unchanged and none of the arguments are written.
        Uri existedUri = findImageUri(secondValue);
        if (existedUri != null) return existedUri;

        ContentValues values = new ContentValues();
        values.put(StringDecoder.decode(new byte[]{}, new byte[]{}), firstValue);
        values.put(StringDecoder.decode(new byte[]{}, new byte[]{}), secondValue);
        values.put(StringDecoder.decode(new byte[]{}, new byte[]{}), thirdValue);
        // The fourth column gets a fixed decoded value instead of an argument.
        values.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        ContentResolver resolver = AppContext.getContext().getContentResolver();
        // insert returns the new row's URI, or null if the provider does not create one.
        Uri uri = resolver.insert(imagesUri, values);
        return uri;
    }

    public static Uri getOrInsertDownload(
            String firstValue, String secondValue, String thirdValue, String fourthValue) {
        // This follows the same steps as the image path, but against downloads, and all four
        // arguments are written on insert.
        Uri existedUri = findDownloadUri(secondValue);
        if (existedUri != null) return existedUri;

        ContentValues values = new ContentValues();
        values.put(StringDecoder.decode(new byte[]{}, new byte[]{}), firstValue);
        values.put(StringDecoder.decode(new byte[]{}, new byte[]{}), secondValue);
        values.put(StringDecoder.decode(new byte[]{}, new byte[]{}), thirdValue);
        values.put(StringDecoder.decode(new byte[]{}, new byte[]{}), fourthValue);
        ContentResolver resolver = AppContext.getContext().getContentResolver();
        Uri uri = resolver.insert(downloadsUri, values);
        return uri;
    }
}
