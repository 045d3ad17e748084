/*
 * Keeps small text files in an "rHAR" folder under the app's private files directory, creating the
 * folder on demand. Readers return all lines, only the first line, or everything after the first
 * line. Writers either append one newline-terminated line or replace the whole file.
 * resetAndAppend chains a read, a delete and an append so that a readable file ends up holding
 * only the new line. I/O errors are swallowed, so failures show up only as "" or null results.
 */
package app.cache;

import android.content.Context;

import com.gm88.v2.util.LogUtil;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;

public final class CacheFiles {

    /**
     * Returns every line followed by '\n', so "a\nb" comes back as "a\nb\n".
     */
    static String readFile(Context context, String fileName) {
        return readFileLines(context, fileName, false);
    }

    /**
     * A null or empty name gives null, while a missing or unreadable file gives "". With
     * readFirstLineOnly, "a\nb" yields just "a", and an empty file yields "".
     */
    static String readFileLines(Context context, String fileName, boolean readFirstLineOnly) {
        if (fileName == null || fileName.isEmpty()) {
            return null;
        }

        File dir = new File(context.getFilesDir() + "/rHAR/");
        if (!dir.exists()) {
            // A mkdirs failure is only logged; the exists check below then fails and "" is
            // returned.
            if (!dir.mkdirs()) {
                LogUtil.logErrorTag("POIFileUtil", "Failed to create directory: " + dir.getAbsolutePath());
            }
        }

        File poiFile = new File(dir, fileName);

        if (poiFile.exists()) {
            try {
                StringBuilder poi = new StringBuilder();
                BufferedReader br = new BufferedReader(new FileReader(poiFile));
                String line = br.readLine();
                while (line != null) {
                    poi.append(line);
                    // The loop breaks before the newline is appended, so a first-line read carries
                    // no trailing '\n'.
                    if (readFirstLineOnly) {
                        break;
                    } else {
                        poi.append('\n');
                        line = br.readLine();
                    }
                }
                br.close();
                //nactenou POI podame dal
                return poi.toString();
            } catch (Throwable e) {
                //POI nenačtena ...
                return "";
            }
        }
        //POFile ješte nevznikl
        return "";
    }

    static void appendLine(Context context, String line, String fileName) {
        // An empty line writes nothing, so the file never gains blank lines from this call.
        if (line.isEmpty()) {
            return;
        }
        if (fileName == null || fileName.isEmpty()) {
            return;
        }

        File dir = new File(context.getFilesDir() + "/rHAR/");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File poiFile = new File(dir, fileName);

        FileWriter fw = null;
        try {
            // Append mode creates the file if it is absent and otherwise adds to its end.
            fw = new FileWriter(poiFile, true);
            BufferedWriter bw = new BufferedWriter(fw);
            bw.write(line + "\n");
            bw.close();
            fw.close();
        } catch (Throwable e) {
            //POI souhor nebyl ulozen
        }
    }

    /**
     * Unlike readFileLines, every failure here gives null, which lets callers treat null as "no
     * readable file". The first line is dropped, so "h\nx\ny" gives "x\ny\n" and a one-line file
     * gives "".
     */
    private static String readNonEmptyFile(Context context, String fileName) {
        if (fileName == null || fileName.isEmpty()) {
            return null;
        }
        File dir = new File(context.getFilesDir() + "/rHAR/");
        if (!dir.exists()) {
            dir.mkdirs();
        }

        File file = new File(dir, fileName);
        if (file.exists()) {
            try {
                StringBuilder fileContent = new StringBuilder();
                BufferedReader br = new BufferedReader(new FileReader(file));
                // the first line is skipped; an empty file yields an empty string
                if (br.readLine() != null) {
                    // The readLine in the condition consumed the first line, so this starts from
                    // the second.
                    String line = br.readLine();
                    while (line != null) {
                        fileContent.append(line);
                        fileContent.append('\n');
                        line = br.readLine();
                    }
                    br.close();
                }
                //nactenou POI podame dal
                return fileContent.toString();
            } catch (Throwable e) {
                //POI nenačtena ...
                return null;
            }
        }
        //POFile ješte nevznikl
        return null;
    }


    /**
     * The file's content becomes exactly line, with no newline added. An empty line returns early
     * and leaves any old file untouched.
     */
    public static void writeFile(Context context, String line, String fileName) {
        if (line.isEmpty()) {
            return;
        }
        if (fileName == null || fileName.isEmpty()) {
            return;
        }

        File dir = new File(context.getFilesDir() + "/rHAR/");
        if (!dir.exists()) {
            dir.mkdirs();
        }

        File file = new File(dir, fileName);
        if (file.exists()) {
            file.delete();
        }

        FileWriter fw = null;
        try {
            fw = new FileWriter(file);
            BufferedWriter bw = new BufferedWriter(fw);
            bw.write(line);
            bw.close();
            fw.close();
        } catch (Throwable e) {
            //File souhor nebyl ulozen
        }
    }

    /**
     * Failures are ignored, so a file that cannot be removed stays in place.
     */
    private static void deleteFile(Context context, String fileName) {
        try {
            File dir = new File(context.getFilesDir() + "/rHAR/");
            File file = new File(dir, fileName);
            if (file.exists()) {
                file.delete();
            }
        } catch (Throwable e) {
        }
    }

    static void resetAndAppend(Context context, String line, String childLinesFileName) {
        // The content is discarded; a non-null result only means the file existed and could be
        // read.
        String cakl = readNonEmptyFile(context, childLinesFileName);
        if (cakl != null) {
            //POI kniha existuje, je třeba ji smazat
            deleteFile(context, childLinesFileName);
        }
        appendLine(context, line, childLinesFileName);
    }


}
