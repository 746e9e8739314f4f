package com.telvatra.utils;

import com.telvatra.log.Logger;
import com.telvatra.utils.exception.CryptoException;
import com.telvatra.utils.exception.CryptoExceptionKeyHolder;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

/**
 * Utility class for working with HTTP and HTTP servlets.
 */
public class HttpUtils 
{
    private static final Logger LOG = Logger.getLogger(HttpUtils.class);
    /**
     * Read data from given URL using HTTP.
     * 
     * @param urlStr URL to read data from
     * @return data retrieved from URL
     * @throws CryptoException 
     */
    public static byte[] readFromURL(String urlStr) throws CryptoException  
    {
        try 
        {
            URL url = new URL(urlStr);

            // Get the HTTP connection
            HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
            // getResponseCode sends the request; any status but 200, including other 2xx codes, is
            // rejected.
            int code = urlConnection.getResponseCode(); 
            if(code != HttpURLConnection.HTTP_OK){
                    LOG.error("Failed to read from URL: HTTP response is not OK: " + code);
                    throw new CryptoException(CryptoExceptionKeyHolder.MESSAGE_ID_HTTP_NOT_OK_RESPONSE);
            }
            byte[] crlData = null;
            // Read data
            InputStream in = new BufferedInputStream(urlConnection.getInputStream());

            // available() is only an initial capacity hint; the buffer grows as data arrives.
            ByteArrayOutputStream out = new ByteArrayOutputStream(in.available());
            try {
                    FileUtils.readFully(in, out);
                    // all read OK, set out byte array
                    crlData = out.toByteArray();				
            } finally {
                out.close();
                FileUtils.safeClose(in, "URL input");
            }
            return crlData;
        }
        catch(IOException ex)
        {
            LOG.error("Failed to read from URL", ex);
            // Only IOExceptions are wrapped here; the CryptoException for a non-200 status passes
            // through unchanged.
            throw new CryptoException(CryptoExceptionKeyHolder.MESSAGE_ID_HTTP_CONNECTION_ERROR, ex, ex.getMessage());
        }
    }
    /**
     * Sends data over connection.
     * 
     * @param connection URL connection
     * @param data data to send
     * @throws CryptoException 
     */
    public static void sendDataToServlet(URLConnection connection, byte [] data) throws CryptoException
    {
        DataOutputStream out = null;
        try {
            // The connection must allow output, as prepareURLConnection sets; for HTTP, obtaining
            // the output stream makes the request a POST.
            out = new DataOutputStream(connection.getOutputStream()); 
            DataInputStream byteStream = new DataInputStream(new ByteArrayInputStream(data));
            // available() on a byte-array stream is the exact count left, so this copies every
            // byte of data, one at a time.
            while (byteStream.available() != 0) {
                out.write(byteStream.readByte());      
            }

            //closing the streams 
            out.flush();
            // Closing the stream completes the request body; the response can then be read from
            // the same connection with getDataFromServlet(URLConnection).
            out.close();
            byteStream.close();
        } catch (IOException e) {
            LOG.error("Failed to send data to servlet", e);
            throw new CryptoException(CryptoExceptionKeyHolder.MESSAGE_ID_HTTP_CONNECTION_ERROR, e, e.getMessage());
        } finally {
            FileUtils.safeClose(out, "servlet output");
        }


    }
    /**
     * Get data from servlet.
     * 
     * @param contextURL base URL
     * @param servletName servlet name relative to base URL
     * @param params URL parameters
     * @return read data
     * @throws CryptoException 
     */
    public static byte[] getDataFromServlet(URL contextURL, String servletName,
            String params) throws CryptoException 
    {
        return getDataFromServlet(prepareURLConnection(contextURL, servletName, params));
    }
    /**
     * Get data from servlet.
     * 
     * @param contextURL base URL
     * @param servletName servlet name relative to base URL
     * @param params URL parameters
     * @return read data
     * @throws CryptoException 
     */
    public static byte[] getDataFromServlet(String contextURL, String servletName,
            String params) throws CryptoException 
    {
        return getDataFromServlet(prepareURLConnection(contextURL, servletName, params));
    }
    public static byte[] getDataFromServlet(URLConnection connection) throws CryptoException 
    {
        InputStream is = null;
        try
        {
            ByteArrayOutputStream bos = new ByteArrayOutputStream(8192);
            is = connection.getInputStream();
            int bytesRead = 1;
            int bytesToRead = 4096;
            byte[] buf = new byte[bytesToRead];
            while (bytesRead > 0)
            {
                    bytesRead = is.read(buf);
                    if (bytesRead > 0)
                        bos.write(buf, 0, bytesRead);
            }
            bos.close();
            byte []data = bos.toByteArray();
            System.out.println("result data len=" + data.length);
            return data;
        }
        catch (IOException e) 
        {
            LOG.error("Failed to get data from servlet", e);
            throw new CryptoException(CryptoExceptionKeyHolder.MESSAGE_ID_HTTP_CONNECTION_ERROR, e, e.getMessage());
        }
        finally
        {
            FileUtils.safeClose(is, "servlet input");
        }
    }

    public static URLConnection prepareURLConnection(String contextURL, String servletName, String params) throws CryptoException {
        URL url = null;
        try {
            url = new URL(contextURL);
        } catch (MalformedURLException e) {
            LOG.error("Invalid url", e);
            throw new CryptoException(CryptoExceptionKeyHolder.MESSAGE_ID_URL_ERROR, e, e.getMessage());
        }
        return prepareURLConnection(url, servletName, params);
    }
    public static URLConnection prepareURLConnection(URL contextURL, String servletName, String params) throws CryptoException {
        try {
            URL servletUrl = contextURL;
            if (servletName != null)
                servletUrl = new URL(contextURL, params != null ? servletName + params : servletName);
            // openConnection does not connect yet; the network is first used when a stream or the
            // response code is requested.
            URLConnection result = servletUrl.openConnection();
            result.setDoInput(true);
            result.setDoOutput(true);
            result.setRequestProperty("Content-Type", "application/octet-stream");
            
            return result;
        } catch (IOException e) {
            LOG.error("Failed to get data from servlet", e);
            throw new CryptoException(CryptoExceptionKeyHolder.MESSAGE_ID_HTTP_CONNECTION_ERROR, e, e.getMessage());
        }
    }

     /**
     * Forms URL parameters in format:
     * ?Name1=Value1&Name2=Value2
     * @param encoding
     * @param entries pair of Name and Value which can contain non-ASCII symbols
     * @return
     * @throws CryptoException
     */
    public static String formUrlParams(String encoding, String[]... entries) throws CryptoException
    {
        // A null or empty encoding falls back to UTF-8.
        encoding = !StringUtils.isEmptyString(encoding) ? encoding : "UTF-8";
        StringBuilder params = null;
        // Each entry is read as {name, value}: extra elements are ignored, fewer than two throw
        // ArrayIndexOutOfBoundsException.
        for (String[] entry : entries) {
            if (null == params) {
                params = new StringBuilder("?");                
            } else {
                params.append("&");
            }
            encodeEntry(params, entry, encoding);
        }
        // With no entries the result is null, not ""; passed to prepareURLConnection, a null
        // params gives the servlet URL with no query.
        return null != params ? params.toString() : null;
    }

    /**
     * Returns true if URL correct, false otherwise.
     * @param url
     * @return 
     */
    public static boolean checkURL(String url)
    {
        try
        {
          new URL(url);
        }
        catch(MalformedURLException e)
        {
            return false;
        }
        return true;
    }
    /**
    * Encodes the entry name and value using the given encoding.
    * @param params the params to append to
    * @param entry the key-value
    * @param encoding the encoding to use
    * @return the modified params
    */
    private static StringBuilder encodeEntry(StringBuilder params, String[] entry, String encoding) 
    throws CryptoException 
    {
        try 
        {
            // Form encoding turns a space into "+", e.g. "a b" gives "a+b".
            return params.append(URLEncoder.encode(entry[0], encoding))
                    .append("=")
                    .append(URLEncoder.encode(entry[1], encoding));
        } catch (UnsupportedEncodingException ex) 
        {
            LOG.error("Failed to form URL params", ex);
            throw new CryptoException(CryptoExceptionKeyHolder.MESSAGE_ID_URL_ERROR, ex, ex.getMessage());
        } 
    }

}
