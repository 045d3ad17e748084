/*
 * Unpacks a downloaded game archive, puts its resource folder in place, then starts the APK
 * install, saving the task's status before and after. run marks the task UNZIP_START and saves it,
 * then picks a route by platform level. Below API 30, unzipToExternal extracts straight into
 * shared storage. From API 30, unzipToScoped extracts into the app cache and copies the resource
 * folder into a document tree through copyFiles, copyFileList and copyFile. Helpers return 0 on
 * success and non-zero on failure.
 */
package app.unzip;

import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import androidx.documentfile.provider.DocumentFile;

import app.common.AppUtils;
import app.database.DatabaseTables;

import com.gm88.game.SampleApplication;
import com.gm88.v2.util.FileUtils;
import com.gm88.v2.util.LogUtil;
import com.jalravex.utils.download.DownloadInfo;
import com.jalravex.utils.download.DownloadManager2;
import com.jalravex.utils.download.DownloadStatus;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.List;

public class UnzipTask implements Runnable {

    /**
     * The download record that each step reads and changes and that run saves at the end.
     */
    DownloadInfo task;

    public UnzipTask(DownloadInfo task) {
        this.task = task;
    }

    /**
     * Copies the children of fromFile, not the folder itself; returns -1 when fromFile cannot be
     * listed, for example when it does not exist.
     */
    private int copyFiles(DownloadInfo task, File fromFile, DocumentFile toFile) {
        File[] files = fromFile.listFiles();
        if (files == null) {
            return -1;
        }
        return copyFileList(Arrays.asList(files), toFile);
    }

    /**
     * Children go first because File.delete fails on a non-empty directory; failed deletes are not
     * reported.
     */
    private void deleteRecursive(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursive(child);
            }
        }
        file.delete();
    }

    /**
     * Streams the file in 1024-byte chunks to the document's Uri through the ContentResolver.
     * Returns -1 on an IOException while opening, reading or writing; close errors are only
     * printed and leave the result unchanged.
     */
    private int copyFile(File fromFile, DocumentFile toFile) {
        FileInputStream is = null;
        OutputStream os = null;
        int BUFFER_SIZE = 1024;
        byte[] buffer = new byte[BUFFER_SIZE];

        LogUtil.logDebugTag("startUnZip", "copyImpl:" + fromFile.getAbsolutePath() + "," + toFile.getUri().toString());
        try {
            is = new FileInputStream(fromFile);
            os = SampleApplication.getAppContext().getContentResolver().openOutputStream(toFile.getUri());

            int read = 0;
            while ((read = is.read(buffer)) > 0) {
                os.write(buffer, 0, read);
            }
            os.flush();
        } catch (IOException e) {
            e.printStackTrace();
            return -1;
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return 0;
    }

    /**
     * Rebuilds fileList under toDirectory, recursing into directories. It returns the first
     * negative result at once and leaves earlier copies in place; an empty list returns 0.
     */
    private int copyFileList(List<File> fileList, DocumentFile toDirectory) {
        int err = 0;
        LogUtil.logDebugTag("startUnZip", "simpleCopy:" + fileList.size() + "," + toDirectory.getUri().toString());
        for (File file : fileList) {
            LogUtil.logDebugTag("startUnZip", "copy:" + file.getAbsolutePath());
            if (file.isFile()) {
                DocumentFile child = toDirectory.createFile("", file.getName());
                err = copyFile(file, child);
                LogUtil.logDebugTag("startUnZip", "copyImpl: result=" + err);
                if (err < 0) {
                    return err;
                }
            } else if (file.isDirectory()) {
                DocumentFile child = toDirectory.createDirectory(file.getName());
                err = copyFileList(Arrays.asList(file.listFiles()), child);
                LogUtil.logDebugTag("startUnZip", "simpleCopy: result=" + err);
                if (err < 0) {
                    return err;
                }
            }
        }
        return err;
    }

    /**
     * Removes the old package-named folder and <package>.apk from the stand-alone data path before
     * extracting, so no stale files mix with the new ones.
     */
    private int unzipToExternal() {
        File resourceFileDir = new File(Environment.getExternalStorageDirectory() + FileUtils.getStandAloneDataPath(task));
        if (!resourceFileDir.exists()) {
            resourceFileDir.mkdirs();
        }
        File resourceFile = new File(resourceFileDir, task.getGamePackagename());
        if (resourceFile.exists()) {
            // The old resource folder is removed together with its content.
            deleteRecursive(resourceFile);
        }
        File apkFile = new File(resourceFileDir, task.getGamePackagename() + ".apk");
        if (apkFile.exists()) {
            apkFile.delete();
        }
        int unzipResult = FileUtils.unzipFile(task.getFilePath(), resourceFileDir.getAbsolutePath(), "");
        if (unzipResult == 0) {
            // zipFilePath must be set before filePath is overwritten, since it reads the archive
            // path still held there.
            task.setZipFilePath(task.getFilePath());
            task.setFilePath(apkFile.getAbsolutePath());
            task.setDownloadStatus(DownloadStatus.UNZIP_COMPLETE);
        }
        return unzipResult;
    }

    /**
     * Extracts into cacheDir/unzip and copies only the package-named resource folder into the
     * document tree; the APK stays in the cache, where filePath then points.
     */
    private int unzipToScoped() {
        File unzipDir = new File(SampleApplication.getAppContext().getCacheDir() + "/unzip");
        LogUtil.logDebugTag("startUnZip", task.getGameName() + "解压目录:" + unzipDir.getAbsolutePath());
        if (!unzipDir.exists()) {
            unzipDir.mkdirs();
        }
        File resourceFile = new File(unzipDir, task.getGamePackagename());
        if (resourceFile.exists()) {
            deleteRecursive(resourceFile);
        }
        File apkFile = new File(unzipDir, task.getGamePackagename() + ".apk");
        if (apkFile.exists()) {
            apkFile.delete();
        }
        int unzipResult = FileUtils.unzipFile(task.getFilePath(), unzipDir.getAbsolutePath(), "");
        if (unzipResult == 0) {
            LogUtil.logDebugTag("startUnZip", task.getGameName() + "资源文件是否存在:" + resourceFile.exists());
            LogUtil.logDebugTag("startUnZip", task.getGameName() + "Apk文件是否存在:" + apkFile.exists());

            Uri rootUri = Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2F" + FileUtils.getStandAloneDirName(task));
            LogUtil.logDebugTag("startUnZip", task.getGameName() + "目标资源根目录文件Uri:" + rootUri.toString());
            DocumentFile docFile = DocumentFile.fromTreeUri(SampleApplication.getAppContext(), rootUri);
            DocumentFile existing = docFile.findFile(task.getGamePackagename());
            // Reuses the package-named folder or creates it; null means creation failed.
            docFile = existing != null ? existing : docFile.createDirectory(task.getGamePackagename());
            if (docFile == null) {
                return -1;
            }
            // Clears the folder's direct children so only the new resources remain after the copy.
            if (docFile.exists()) {
                DocumentFile[] files = docFile.listFiles();
                for (DocumentFile file : files) {
                    file.delete();
                }
            }

            // From here the result is the copy's: 0 only if every file was written.
            unzipResult = copyFiles(task, resourceFile, docFile);
            if (unzipResult == 0) {
                task.setZipFilePath(task.getFilePath());
                task.setFilePath(apkFile.getAbsolutePath());
                task.setDownloadStatus(DownloadStatus.UNZIP_COMPLETE);
            }
        }
        return unzipResult;
    }

    @Override
    public void run() {
        LogUtil.logDebugTag("startUnZip", task.getGameName() + "开始解压");
        int unzipResult = -1;
        task.setDownloadStatus(DownloadStatus.UNZIP_START);
        DatabaseTables.GameTable.updateGameDownload(SampleApplication.getAppContext(), task);
        DownloadManager2.getInstance().updateDownload(task);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            unzipResult = unzipToScoped();
        } else {
            unzipResult = unzipToExternal();
        }

        LogUtil.logDebugTag("startUnZip", task.getGameName() + "解压结束:" + unzipResult);
        // On success the unzip method has already set UNZIP_COMPLETE and the install starts;
        // either way the final status is saved again.
        if (unzipResult == 0) {
            AppUtils.installApk(SampleApplication.getAppContext(), task);
        } else {
            task.setDownloadStatus(DownloadStatus.UNZIP_FAILED);
        }
        DatabaseTables.GameTable.updateGameDownload(SampleApplication.getAppContext(), task);
        DownloadManager2.getInstance().updateDownload(task);
    }

}
