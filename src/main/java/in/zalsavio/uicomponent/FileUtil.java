/*
 * Reads a whole file into a byte array and writes a byte array back to a path. A write first fills
 * a ".tmp" sibling file, then renames it over the target. IO errors are printed rather than
 * thrown: readFile then returns null, and writeFile returns without renaming.
 */
package in.zalsavio.uicomponent;

import android.os.Build;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

class FileUtil
{
    static final int BUFFER_SIZE = 65536;
    public static byte[] readFile(String filePath)
    {
        try
        {
            // java.nio.file is only available from API level 26 (O). Older devices fall back to
            // streaming the file through copy.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            {
                return Files.readAllBytes(Paths.get(filePath));
            }
            try(InputStream inputStream = new FileInputStream(new File(filePath)))
            {
                ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                copy(inputStream, outputStream);
                return outputStream.toByteArray();
            }
        }
        catch (IOException ioe)
        {
            ioe.printStackTrace();
        }
        return null;
    }
    public static void copy(InputStream inputStream, OutputStream outputStream) throws IOException
    {
        byte[] buffer = new byte[BUFFER_SIZE];
        int bytesRead = -1;
        // read returns -1 at end of stream. Only bytesRead bytes are written because the last
        // chunk may not fill the buffer.
        while ((bytesRead = inputStream.read(buffer)) != -1)
        {
            outputStream.write(buffer, 0, bytesRead);
        }
    }
    public static void writeFile(String imgFilePath, byte[] data)
    {
        File tempFile = new File(imgFilePath + ".tmp");
        try(OutputStream outputStream = new FileOutputStream(tempFile))
        {
            copy(new ByteArrayInputStream(data), outputStream);
        }
        catch (IOException ioe)
        {
            ioe.printStackTrace();
            tempFile.delete();
            return;
        }
        // The target path is replaced only after the full write succeeded. If the rename fails,
        // the leftover temp file is deleted.
        if(!tempFile.renameTo(new File(imgFilePath)))
        {
            System.err.println("Could not replace " + imgFilePath);
            tempFile.delete();
        }
    }
}
