/*
 * Builds a Volley request whose body is assembled by hand in multipart/form-data format: getBody
 * writes one part per string parameter, then one part per file from getByteData, then the closing
 * boundary. The default getByteData supplies no files, so only a subclass that overrides it adds
 * file parts. The response is passed unparsed, with cache headers taken from it, to the listener
 * given at construction.
 */
package com.selrivia.practiceapp.utility;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

/**
 * A Volley multipart/form-data POST: the form fields of getParams() and the files of
 * getByteData(), answered with the raw NetworkResponse.
 */
public class SanaIntegrationAPI extends Request<NetworkResponse> {

    /**
     * One boundary per request instance, built from its creation time; getBodyContentType and
     * getBody must use the same value, which the final field keeps fixed.
     */
    private final String boundary = "apiclient-" + System.currentTimeMillis();
    private final Response.Listener<NetworkResponse> mListener;
    private Map<String, String> mParams;

    public SanaIntegrationAPI(int method, String url, Map<String, String> params,
                              Response.Listener<NetworkResponse> listener, Response.ErrorListener errorListener) {
        this(method, url, listener, errorListener);
        // Without this constructor mParams stays null and getBody writes no field parts.
        mParams = params;
    }

    public SanaIntegrationAPI(int method, String url, Response.Listener<NetworkResponse> listener,
                              Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        mListener = listener;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        return mParams;
    }

    /** The files to send, by form field name. */
    protected Map<String, DataPart> getByteData() throws AuthFailureError {
        return null;
    }

    @Override
    public String getBodyContentType() {
        return "multipart/form-data;boundary=" + boundary;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            Map<String, String> params = getParams();
            if (params != null) {
                for (Map.Entry<String, String> e : params.entrySet()) {
                    // For name a and value 1 a part reads: --boundary CRLF, Content-Disposition:
                    // form-data; name="a" CRLF CRLF, 1 CRLF. A null value is written as the text
                    // null.
                    write(out, "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey()
                            + "\"\r\n\r\n" + e.getValue() + "\r\n");
                }
            }
            Map<String, DataPart> data = getByteData();
            if (data != null) {
                for (Map.Entry<String, DataPart> e : data.entrySet()) {
                    DataPart part = e.getValue();
                    write(out, "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey()
                            + "\"; filename=\"" + part.fileName + "\"\r\n");
                    if (part.type != null && part.type.length() > 0) {
                        write(out, "Content-Type: " + part.type + "\r\n");
                    }
                    write(out, "\r\n");
                    // A path that is not an existing regular file gives an empty part body, but
                    // its headers are still written.
                    if (part.file.isFile()) {
                        out.write(Files.readAllBytes(part.file.toPath()));
                    }
                    write(out, "\r\n");
                }
            }
            // The closing boundary carries two trailing hyphens, which ends the multipart body.
            write(out, "--" + boundary + "--\r\n");
        } catch (IOException e) {
            // getBody may only declare AuthFailureError, so read failures are wrapped in it.
            throw new AuthFailureError("Could not build multipart body", e);
        }
        return out.toByteArray();
    }

    private static void write(ByteArrayOutputStream out, String s) throws IOException {
        out.write(s.getBytes(StandardCharsets.UTF_8));
    }

    @Override
    protected Response<NetworkResponse> parseNetworkResponse(NetworkResponse response) {
        try {
            // The response is returned unchanged; only cache header parsing can fail, and that
            // becomes a ParseError.
            return Response.success(response, HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(NetworkResponse response) {
        mListener.onResponse(response);
    }

    /** One file part: its file name, the file and its content type. */
    public static class DataPart {
        private final String fileName;
        private final File file;
        private final String type;

        public DataPart(String name, File file, String mimeType) {
            this.fileName = name;
            this.file = file;
            this.type = mimeType;
        }
    }
}
