/*
 * Static helpers that write a whole string to a file and read a text file back as one string in a
 * given charset. writeFile creates missing parent folders and replaces any old content. On
 * IOException both print the stack trace and return a failure value: false from writeFile, null
 * from readFile. Both close their reader or writer in finally.
 */
package app.storage;

import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;

public final class FileUtils {
    // 存储文件到本地存储空间
    public static boolean writeFile(String fileName, String data) {
        FileWriter fileWriter = null;
        // dirStr is cut to its parent unless it already names an existing directory. For example,
        // "/data/x/a.txt" becomes "/data/x", and "a.txt" (no separator) becomes empty, which skips
        // folder creation.
        String dirStr = fileName;

        try {
            if (!TextUtils.isEmpty(dirStr)) {
                File dir = new File(dirStr);
                if (!(dir.exists() && dir.isDirectory())) {
                    int index = dirStr.lastIndexOf(File.separator);
                    dirStr = index == -1 ? "" : dirStr.substring(0, index);
                }
            }

            if (!TextUtils.isEmpty(dirStr)) {
                File dir = new File(dirStr);
                if (!(dir.exists() && dir.isDirectory())) {
                    // The result of mkdirs is ignored. If the folders cannot be made, the
                    // FileWriter below throws and false is returned.
                    dir.mkdirs();
                }
            }

            // false means overwrite, not append. A fileName that is an existing directory fails
            // here with an IOException.
            fileWriter = new FileWriter(fileName, false);
            fileWriter.write(data);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (fileWriter != null) {
                try {
                    fileWriter.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // A failure while closing is only logged, so true is still returned.
        return true;
    }

    // 从本地存储空间读取数据
    public static String readFile(String filePath, String charset) {
        File file = new File(filePath);
        // A missing path or a directory returns null without opening anything.
        if (!(file.exists() && !file.isDirectory())) {
            return null;
        }

        BufferedReader reader = null;
        try {
            StringBuilder content = new StringBuilder("");

            FileInputStream fileInputStream = new FileInputStream(file);
            // An unknown charset name throws UnsupportedEncodingException, which is an
            // IOException, so null is returned.
            InputStreamReader inputStreamReader = new InputStreamReader(fileInputStream, charset);
            reader = new BufferedReader(inputStreamReader);

            String line;
            // readLine drops line breaks, so lines are joined directly: "a\nb" reads back as "ab".
            while ((line = reader.readLine()) != null) {
                content.append(line);
            }

            return content.toString();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
