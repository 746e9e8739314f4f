package com.telvatra.utils;

import com.telvatra.log.Logger;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Utility class for working with files.
 */
public class FileUtils {

    private static final Logger LOG = Logger.getLogger(FileUtils.class);
    /**
     * Try to close stream. Errors on closing are logged, not thrown.
     * @param stream
     * @param streamName
     */
    public static void safeClose(Closeable stream, String streamName) {
        // A null stream is ignored.
        if (stream != null) {
            LOG.trace("Trying to close stream '{}'", streamName);
            try {
                stream.close();
                LOG.trace("Stream '{}' closed successfully", streamName);
            } catch (IOException ioe) {
                LOG.error("Error closing stream '{}'", streamName, ioe);
            }
        }
    }
    
    /**
     * Checks if the file exists by specified path
     * @param fileName - path where is located file
     * @return true if the file exists, and false if the file doesn't exist
     */
    public static boolean isFileExist(String fileName) {
        File f = new File(fileName);
        return f.exists();
    }
    
    /**
     * Copies all data from input stream to output stream
     * @param is
     * @param os
     * @return number of bytes copied
     * @throws java.io.IOException
     */
    public static long readFully(InputStream is, OutputStream os) throws IOException {
        // The count is a long so copies over 2 GB are counted correctly. Neither stream is closed
        // here; the caller owns both.
        long res = 0L;
        byte[] buf = new byte[4096];
        while (true) {
            int bytesRead = is.read(buf);
            if (bytesRead == -1) {
                break;
            }
            os.write(buf, 0, bytesRead);
            res += bytesRead;
        }
        return res;
    }
    
/**
     * Read file to byte array
     * @param filePath
     * @return
     * @throws java.io.IOException
     */
    public static byte[] readFile(String filePath) throws IOException {
        File crlFile = new File(filePath);
        // The array is sized from the file length at the time of the call; an empty file yields an
        // empty array.
        byte[] crlData = new byte[(int) crlFile.length()];
        int offset = 0;
        int numRead = 0;

        InputStream is = null;
        try {
            is = new FileInputStream(crlFile);
            // read may return fewer bytes than requested, so the loop goes on until the array is
            // full or end of file.
            while ((offset < crlData.length)
                    && ((numRead = is.read(crlData, offset, crlData.length
                            - offset)) >= 0)) {
                offset += numRead;
            }

            // End of file came before the array was filled, so the file is shorter than its
            // reported length.
            if (offset < crlData.length) {
                throw new IOException("Could not completely read file");
            }

        } finally {
            if (is != null) {
                is.close();
            }
        }
        return crlData;
    }
    /**
     * Save data array to file
     * @param data
     * @param path
     * @throws java.io.IOException
     */
    public static void saveToFile(byte[] data, String path) throws IOException
    {
        OutputStream out = null;
        LOG.info("Save data to file: " + path);
        File file = new File(path);
        if (!file.exists()) {
            file.createNewFile();
        }
        ByteArrayInputStream bis = new ByteArrayInputStream(data);
        out = new FileOutputStream(file);
        out = new BufferedOutputStream(out);
        InputStream in = new BufferedInputStream(bis);
        try {
                        // On a copy failure the partly written file is deleted and the original
                        // exception rethrown.
                        readFully(in, out);
        } catch(IOException ioe)
        {
            //important failure. Don't leave invalid binary file on disk
            file.delete();
            throw ioe;
        } 
        finally {
            // Closing the buffered stream flushes its remaining bytes and closes the file stream
            // beneath it.
            if(out != null)
                out.close();
        }
    }
    
    /**
     * @param ext - file name ending like ".cer"
     * @return files whose names end with ext, like 1.cer, 2.cer..
     */
    public static File[]enumDir(String dir,final String ext)
    {
        LOG.debug("enumDir started. dir=" + dir);
        File f = new File(dir);
        if(!f.exists())
        {
            LOG.debug("enumDir: dir does not exist.");
            // A missing directory yields an empty array rather than null.
            return new File[0];
        }
        FilenameFilter filter = new FilenameFilter(){
            @Override
            public boolean accept(File f,String name)
            {
                // Case-sensitive suffix match on the bare file name, e.g. ".cer" matches "1.cer"
                // but not "1.CER".
                return name.endsWith(ext);
            }
        };
        File[] res = f.listFiles(filter);
        if (res == null)
            return new File[0];
        LOG.debug("enumDir finished. cnt=" + res.length);
        return res;
    }
    
    /**
     * Checks if directory exists and if not -- creates
     * @param path
     */
    public static void createDir(String path)
    {            
        File certDir = new File(path);
        if(!certDir.exists())
        {
            LOG.debug("Directory {} doesn't exists, creating new one", path);
            // mkdir creates only the last path element, so the parent directory must already
            // exist.
            certDir.mkdir();
        }

    }
    
    /**
     * Remove  files from directory <path> using filter if necessary.
     * @param path
     * @param filter
     */
    public static void removeFiles(String path, FileFilter filter)
    {
        File dir = new File(path);
        File[] keys = dir.listFiles(filter);
        // listFiles returns null when the directory can't be listed
        if(keys == null)
            return;
        for(File f : keys)
        {
            if(f.exists())
                f.delete();
        }
    }
}
