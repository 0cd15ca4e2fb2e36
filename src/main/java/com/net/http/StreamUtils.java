package com.net.http;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Stream工具类
 */
public final class StreamUtils {

    private static InputStream stringToStream(String s) throws Exception {
        ByteArrayInputStream memStream = new ByteArrayInputStream(
                s.getBytes("UTF-8"));
        return memStream;
    }

    private static InputStream bytesToStream(byte[] b) throws Exception {
        ByteArrayInputStream memStream = new ByteArrayInputStream(b);
        return memStream;
    }

    /**
     * Decodes as UTF-8 and rebuilds the text line by line. Line endings become "\n" and one is
     * added after the last line, so "a\r\nb" becomes "a\nb\n". An empty stream gives "". The
     * stream is not closed.
     */
    public static String readString(InputStream stream) throws Exception {
        StringBuffer outBuff = new StringBuffer();
        BufferedReader reader = new BufferedReader(
                new InputStreamReader(stream, "UTF-8"));
        String line = "";
        while ((line = reader.readLine()) != null) {
            outBuff.append(line).append("\n");
        }
        return outBuff.toString();
    }

    private static String bytesToString(byte[] b) throws Exception {
        InputStream stream = bytesToStream(b);
        String s = readString(stream);
        return s;
    }

    /**
     * 从输入流读取byte[]
     */
    public static byte[] readBytes(InputStream stream) throws IOException {
        // Reads to end of stream in 4096-byte chunks. The stream is left open for the caller to
        // close.
        ByteArrayOutputStream bytestream = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        while (true) {
            int size = stream.read(buffer, 0, buffer.length);
            if (size == -1) {
                break;
            }
            bytestream.write(buffer, 0, size);
        }
        byte[] b = bytestream.toByteArray();
        return b;
    }

    /**
     * 读取InputStream的所有行数据
     */
    private static String readAllLines(InputStream iStream) throws Exception {

        // Uses the same line rebuilding as readString.
        StringBuffer ret = new StringBuffer();
        BufferedReader bf = null;

        bf = new BufferedReader(new InputStreamReader(iStream, "UTF-8"));

        String line = "";

        while ((line = bf.readLine()) != null) {
            ret.append(line).append("\n");
        }
        return ret.toString();
    }
}
