/*
 * Builds and sends a multipart/form-data POST by hand over HttpURLConnection. The constructor
 * opens the connection and its output stream at once, so the request body is being written from
 * then on. Callers add text fields and file parts in the order they should appear, then finish
 * with getResponse, which writes the closing boundary, reads the reply and disconnects. Header
 * text goes through a PrintWriter in the given charset, while file bytes go straight to the
 * underlying stream, so each writer step is flushed before raw bytes follow.
 */
package com.selrivia.practiceapp.network;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;

public class MultiPartUtility {
    /**
     * Multipart framing uses CRLF line ends, so \r\n is written instead of the platform line
     * separator.
     */
    private static final String LINE_FEED = "\r\n";
    private final String boundary;
    private final String charset;
    private HttpURLConnection httpConn;
    private OutputStream outputStream;
    private PrintWriter writer;

    public MultiPartUtility(String requestURL, String charset) throws IOException {
        this.charset = charset;
        // Built from the clock, for example ===1700000000000===. The same value goes into the
        // Content-Type header and into every part delimiter.
        boundary = "===" + System.currentTimeMillis() + "===";
        httpConn = (HttpURLConnection) new URL(requestURL).openConnection();
        httpConn.setUseCaches(false);
        httpConn.setDoOutput(true);
        httpConn.setDoInput(true);
        httpConn.setRequestMethod("POST");
        httpConn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        // Must come after every request property is set, because once the output stream is opened
        // the headers can no longer be changed.
        outputStream = httpConn.getOutputStream();
        // Autoflush only covers println, printf and format, so the append calls below rely on the
        // explicit flush calls.
        writer = new PrintWriter(new OutputStreamWriter(outputStream, charset), true);
    }

    public void addFormField(String name, String value) {
        writer.append("--" + boundary).append(LINE_FEED);
        writer.append("Content-Disposition: form-data; name=\"" + name + "\"").append(LINE_FEED);
        writer.append("Content-Type: text/plain; charset=" + charset).append(LINE_FEED);
        writer.append(LINE_FEED);
        // The CRLF after the value ends the part, so the next delimiter starts on its own line.
        writer.append(value).append(LINE_FEED);
        writer.flush();
    }

    public void addFilePart(String fieldName, File uploadFile) throws IOException {
        String fileName = uploadFile.getName();
        writer.append("--" + boundary).append(LINE_FEED);
        writer.append("Content-Disposition: form-data; name=\"" + fieldName + "\"; filename=\"" + fileName + "\"").append(LINE_FEED);
        writer.append("Content-Type: application/octet-stream").append(LINE_FEED);
        writer.append("Content-Transfer-Encoding: binary").append(LINE_FEED);
        writer.append(LINE_FEED);
        // Pushes the buffered header text through the writer's encoder before raw bytes go to
        // outputStream; without it the file bytes could land ahead of their headers.
        writer.flush();
        FileInputStream inputStream = new FileInputStream(uploadFile);
        try {
            // Copies in 4096-byte chunks until read returns -1. A 10,000-byte file goes out as
            // 4096, 4096 and 1808 bytes.
            byte[] buffer = new byte[4096];
            int bytesRead;
            while ((bytesRead = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, bytesRead);
            }
            outputStream.flush();
        } finally {
            // Closes the file even when a write fails, and the IOException still reaches the
            // caller.
            inputStream.close();
        }
        writer.append(LINE_FEED);
        writer.flush();
    }

    public NetworkResponse getResponse() throws IOException {
        NetworkResponse resp = new NetworkResponse();
        // The closing delimiter ends with an extra --. Closing the writer also closes the
        // connection's output stream, so no part can be added after this.
        writer.append("--" + boundary + "--").append(LINE_FEED);
        writer.close();
        try {
            int status = httpConn.getResponseCode();
            // Only 200 counts as success. Any other code, other 2xx codes included, maps to
            // NET_EXCEPION with respStr left unset.
            if (status == HttpURLConnection.HTTP_OK) {
                StringBuilder sb = new StringBuilder();
                BufferedReader reader = new BufferedReader(new InputStreamReader(httpConn.getInputStream(), charset));
                try {
                    String line;
                    while ((line = reader.readLine()) != null) {
                        // readLine drops the line breaks, so a multi-line reply is joined into one
                        // line without them.
                        sb.append(line);
                    }
                } finally {
                    reader.close();
                }
                resp.netRespCode = ServerResponseCode.SUCCESS;
                resp.respStr = sb.toString();
            } else {
                resp.netRespCode = ServerResponseCode.NET_EXCEPION;
            }
        } finally {
            // Runs whether reading succeeds or throws, so the connection is released either way.
            httpConn.disconnect();
        }
        return resp;
    }
}
