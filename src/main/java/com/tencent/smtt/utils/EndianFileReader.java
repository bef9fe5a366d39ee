/*
 * Reads big-endian ints and byte-sized chars from a file opened read-only, and a flag can
 * reinterpret each int as little-endian. Callers seek to an offset, choose the byte order with
 * setSwapBytes, read, and close when done.
 */
package com.tencent.smtt.utils;

import java.io.Closeable;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

public class EndianFileReader implements Closeable {

    public static interface ProgressListener {
        void onFinished();
        void onProgress(int progress);
        void onError(Throwable e);
    }

    private final byte[] buffer = new byte[8];
    private final File file;
    private boolean swapBytes;
    private final RandomAccessFile raf;

    public EndianFileReader(File file) throws FileNotFoundException {
        this.file = file;
        this.raf = new RandomAccessFile(this.file, "r");
    }

    public EndianFileReader(String path)
            throws FileNotFoundException
    {
        this(new File(path));
    }

    public final int readInt() throws IOException {
        int i = this.raf.readInt();
        // RandomAccessFile reads big-endian, so file bytes 01 02 03 04 give 0x01020304, and with
        // swapping on the result is 0x04030201.
        if (this.swapBytes) {
            // reverse the byte order
            i = (i & 0xFF000000) >>> 24 | (i & 0xFF) << 24 | (i & 0xFF00) << 8 | (i & 0xFF0000) >>> 8;
        }
        return i;
    }

    public final int readChars(char[] chars) throws IOException{
        byte[] tmp = new byte[chars.length];
        int result = raf.read(tmp);
        for(int i = 0;i<chars.length;i++) {
            chars[i] = (char)tmp[i];
        }
        return result;
    }

    public void seek(long position) throws IOException {
        this.raf.seek(position);
    }

    public void setSwapBytes(boolean swap)
    {
        this.swapBytes = swap;
    }

    @Override
    public void close() {
        // Close errors are printed and not rethrown, so close() never throws.
        try {
            this.raf.close();
        } catch (IOException err) {
            System.out.println(err);
        }
    }
}
