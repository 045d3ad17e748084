/*
 * Reads an InputStream fully into bytes and formats integers as fixed-width upper-case hex.
 */
package com.gm88.v2.util.quantize;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class StreamUtils
{
    /**
     * Copies in 1024-byte reads until end of stream, then closes the stream; an error on close is
     * printed, not thrown.
     */
    public static byte[] readFully(InputStream inputStream) throws IOException, OutOfMemoryError
    {
        byte[] buffer = new byte[1024];
        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        int bytesRead;
        while ((bytesRead = inputStream.read(buffer)) != -1)
        {
            baos.write(buffer, 0, bytesRead);
        }

        try
        {
            inputStream.close();
        } catch (IOException e)
        {
            e.printStackTrace();
        }

        return baos.toByteArray();
    }

    /**
     * Pads with leading zeros or keeps only the last length digits: (255, 4) gives "00FF",
     * (0x12345, 4) gives "2345", and −1 with length 2 gives "FF".
     */
    public static String toPaddedHex(int value, int length)
    {
        String hex = Integer.toHexString(value).toUpperCase();

        if (hex.length() < length)
        {
            while (hex.length() < length)
            {

                hex = "0" + hex;
            }
        }
        else if (hex.length() > length)
        {
            hex = hex.substring(hex.length() - length);
        }

        return hex;
    }
}
