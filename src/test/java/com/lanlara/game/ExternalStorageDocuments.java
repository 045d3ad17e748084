// Device stand-in: Android's own external-storage documents provider (com.android.externalstorage.documents), not the app's; primary storage is a folder.
package com.lanlara.game;

import android.Manifest;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.provider.DocumentsContract;
import android.provider.DocumentsContract.Document;
import android.provider.DocumentsProvider;

import org.robolectric.Robolectric;

import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Documents "primary:<path>" are the files under root. Robolectric's resolver asks a DocumentsProvider by its final
 * pre-O query form, which throws, so DocumentFile.exists/listFiles find nothing here; creating and writing work.
 */
public class ExternalStorageDocuments extends DocumentsProvider {

    /**
     * add fills each row in this column order, whatever projection a caller asks for: id, MIME
     * type, display name, flags, size.
     */
    private static final String[] COLUMNS = {Document.COLUMN_DOCUMENT_ID, Document.COLUMN_MIME_TYPE, Document.COLUMN_DISPLAY_NAME, Document.COLUMN_FLAGS, Document.COLUMN_SIZE};
    /**
     * register sets this right after the provider is created, and onCreate has no root, so every
     * document method depends on register having run first.
     */
    private File root;

    /**
     * Creates the provider under the platform's external-storage authority, with MANAGE_DOCUMENTS
     * required for reading and writing; Robolectric then routes that authority's resolver calls to
     * it, and its files live under the given folder.
     */
    static void register(File root) {
        ProviderInfo info = new ProviderInfo();
        info.authority = "com.android.externalstorage.documents";
        info.exported = true;
        info.grantUriPermissions = true;
        info.readPermission = Manifest.permission.MANAGE_DOCUMENTS;
        info.writePermission = Manifest.permission.MANAGE_DOCUMENTS;
        Robolectric.buildContentProvider(ExternalStorageDocuments.class).create(info).get().root = root;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    /**
     * Drops the "primary:" prefix by its length without checking it, so "primary:saves/a.dat" is
     * root/saves/a.dat; an id shorter than the prefix throws StringIndexOutOfBoundsException.
     */
    private File file(String documentId) {
        return new File(root, documentId.substring("primary:".length()));
    }

    /**
     * Robolectric closes no ParcelFileDescriptor without --add-opens java.base/java.io (robolectric#7456), so the
     * resolver's stream of a new document is a plain stream of its file.
     */
    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        // The base class does the create; only a create call whose result carries the new
        // document's URI gets an output stream supplier, so later resolver writes to that URI
        // reach the file under root. Each supplier call opens a new FileOutputStream, which
        // truncates the file.
        Bundle out = super.call(method, arg, extras);
        Uri uri = DocumentsContract.METHOD_CREATE_DOCUMENT.equals(method) && out != null ? out.getParcelable(DocumentsContract.EXTRA_URI) : null;
        if (uri != null) {
            File file = file(DocumentsContract.getDocumentId(uri));
            shadowOf(getContext().getContentResolver()).registerOutputStreamSupplier(uri, () -> {
                try {
                    return new FileOutputStream(file);
                } catch (FileNotFoundException e) {
                    throw new IllegalStateException(e);
                }
            });
        }
        return out;
    }

    @Override
    public Cursor queryRoots(String[] projection) {
        // No roots are reported; the cursor is empty.
        return new MatrixCursor(COLUMNS);
    }

    @Override
    public Cursor queryDocument(String documentId, String[] projection) {
        // A missing file gives an empty cursor, not an exception.
        return add(new MatrixCursor(COLUMNS), documentId);
    }

    @Override
    public Cursor queryChildDocuments(String parentDocumentId, String[] projection, String sortOrder) {
        MatrixCursor rows = new MatrixCursor(COLUMNS);
        // File.list returns null when the parent is not a readable directory, and that case gives
        // no children.
        String[] names = file(parentDocumentId).list();
        for (String name : names == null ? new String[0] : names) {
            // A child's id is its parent's id, "/" and its name, so "primary:a" with file b gives
            // "primary:a/b".
            add(rows, parentDocumentId + "/" + name);
        }
        return rows;
    }

    private MatrixCursor add(MatrixCursor rows, String documentId) {
        File file = file(documentId);
        if (file.exists()) {
            // Every existing entry, directory or not, is reported as writable, deletable and able
            // to hold new children.
            rows.addRow(new Object[]{documentId, file.isDirectory() ? Document.MIME_TYPE_DIR : "application/octet-stream", file.getName(),
                    Document.FLAG_SUPPORTS_WRITE | Document.FLAG_SUPPORTS_DELETE | Document.FLAG_DIR_SUPPORTS_CREATE, file.length()});
        }
        return rows;
    }

    @Override
    public ParcelFileDescriptor openDocument(String documentId, String mode, CancellationSignal signal) throws FileNotFoundException {
        // parseMode turns modes such as "r", "w" or "rwt" into open flags; a missing file opened
        // for reading throws FileNotFoundException.
        return ParcelFileDescriptor.open(file(documentId), ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public String createDocument(String parentDocumentId, String mimeType, String displayName) throws FileNotFoundException {
        String documentId = parentDocumentId + "/" + displayName;
        File file = file(documentId);
        boolean made;
        try {
            // The display name is used as given, so an existing name makes createNewFile return
            // false; that, a failed mkdirs or an IOException all become FileNotFoundException
            // below.
            made = Document.MIME_TYPE_DIR.equals(mimeType) ? file.mkdirs() : file.createNewFile();
        } catch (IOException e) {
            made = false;
        }
        if (!made) {
            throw new FileNotFoundException(documentId);
        }
        return documentId;
    }

    @Override
    public void deleteDocument(String documentId) {
        // The result of delete is ignored, so a missing file or a non-empty directory stays
        // without any error.
        file(documentId).delete();
    }

    @Override
    public boolean isChildDocument(String parentDocumentId, String documentId) {
        // A plain prefix test on ids: "primary:a" is a parent of "primary:a/b/c" at any depth, but
        // not of "primary:ab".
        return documentId.startsWith(parentDocumentId + "/");
    }
}
