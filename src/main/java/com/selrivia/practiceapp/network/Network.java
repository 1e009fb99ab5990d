/*
 * Sends requests to a server and moves files to and from it, and returns result codes from
 * ServerResponseCode inside NetworkResponse or EngineResponse objects. Network is a lazily created
 * shared instance that needs init with a Context before isNetworkAvailable, image uploads or
 * downloadServerFile can reach the system services they use. sendServerReq encrypts a request
 * string, hex-encodes it behind "obj=", posts it through a Retrofit APIInterface and decrypts the
 * reply, either blocking or through an ApiResponse callback. uploadFile writes a multipart-style
 * POST on a plain HttpURLConnection and reads the whole reply as text. downloadServerFile streams
 * a URL into a file and reports progress to AppEngine; it keeps its connection and stream in
 * fields so that CancelDownload can stop it between reads.
 */
package com.selrivia.practiceapp.network;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.MediaStore;

import com.selrivia.practiceapp.appengine.AppEngine;
import com.selrivia.practiceapp.appengine.EngineResponse;
import com.selrivia.practiceapp.llooger.LLogger;
import com.selrivia.practiceapp.relaseconstant.AppConfig;
import com.selrivia.practiceapp.utility.AESEncryption;
import com.selrivia.practiceapp.utility.AppUtility;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.SocketException;
import java.net.URL;
import java.util.Date;

import org.apache.http.conn.ConnectTimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Network {

    /**
     * Shared instance made on the first getInstance call and reused by every later call.
     */
    private static Network mNetwork = null;
    /**
     * Upload kinds passed as uploadFile's which argument: IMAGE_UPLOAD is 1, FILE_UPLOAD is 2 and
     * VOICE_UPLOAD is 3.
     */
    public static final int IMAGE_UPLOAD = 1;
    public static final int FILE_UPLOAD = IMAGE_UPLOAD + 1;
    public static final int VOICE_UPLOAD = IMAGE_UPLOAD + 2;
    /**
     * Connect timeout in milliseconds (80000 is 80 seconds), applied only to the download
     * connection.
     */
    private final int CONN_TIME_OUT = 80000;
    /**
     * Set by CancelDownload and read by downloadServerFile after the response code and after each
     * read; a download clears it at start and again when it honours a cancel.
     */
    public boolean mCancelDownload = false;
    private String TAG = "NETWORK";
    private LLogger mElogger = null;
    private Context mContext = null;
    /**
     * Connection and stream of the download in progress, held in fields so the cancel path can
     * close them; the connection field is set to null after a finished or cancelled read loop.
     */
    private HttpURLConnection mFiledldHttpUConn = null;
    private InputStream mFileinStream = null;
    /**
     * Becomes true only after init has both a logger and a non-null Context; later init calls then
     * return at once.
     */
    private boolean initFlag = false;
    /**
     * 100 * 1024 = 102400 bytes, used as the reply reader buffer in uploadFile and as the read
     * buffer and output buffer size in downloadServerFile.
     */
    private int MAX_IO_BUFFERSIZE = (100 * 1024);

    public static Network getInstance() {
        if (mNetwork == null) {
            mNetwork = new Network();
        }
        return mNetwork;
    }

    private Network() {
    }

    /**
     * Returns false and leaves initFlag false when LLogger has no instance or ctx is null, so a
     * later call can try again; the logger tag is set to "NETWORK" before the Context is checked.
     */
    public boolean init(Context ctx) {
        if (initFlag == true) {
            logInfo("init() : Network module is already initialized.");
            return initFlag;
        }

        mElogger = LLogger.getInstance();
        if (mElogger == null) {
            return false;
        }

        mElogger.setTag(TAG);

        if (ctx != null) {
            mContext = ctx;
        } else {
            logError("Inside init() : Network : Context is null.");
            return initFlag;
        }

        initFlag = true;
        logDebug("Exit init()");

        return initFlag;
    }

    /**
     * Prefixes every message with the course name and code from AppConfig; before init has fetched
     * the logger, messages are dropped.
     */
    public void logError(String stgMsg) {
        if (mElogger != null) {
            mElogger.error("APPNAME_" + AppConfig.COURSE_NAME + "_" + AppConfig.COURSE_CODE + " : " + stgMsg);
        }
    }

    /**
     * Reports true when the active network is connected, or failing that when the Wi-Fi network is
     * connected; any exception, including the NullPointerException from a null mContext before
     * init, gives false.
     */
    public boolean isNetworkAvailable() {
        boolean status = false;

        logDebug("Inside  isNetworkAvailable()");

        try {
            ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo ni = cm.getActiveNetworkInfo();
            if (ni != null && ni.getState() == NetworkInfo.State.CONNECTED) {
                status = true;
            } else {
                // Second check that looks at Wi-Fi directly when the active network is missing or
                // not connected.
                ni = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                if (ni != null && ni.getState() == NetworkInfo.State.CONNECTED) {
                    status = true;
                }
            }
        } catch (Exception e) {
            logError("Inside isNetworkAvailable() : Exception is : " + e);
            return false;
        }

        logDebug("Exit isNetworkAvailable() Network status : " + status);

        return status;
    }

    /**
     * Blocking form: call.execute() holds the calling thread until the reply arrives. api is
     * checked only for null; the endpoint comes from APIInterface.clientData1. An IOException or
     * any other exception leaves netRespCode as a new NetworkResponse sets it.
     */
    @Deprecated
    public NetworkResponse sendServerReq(String api, String reqStr) {
        logDebug("Inside sendServerReq()");
        NetworkResponse mNetResp = new NetworkResponse();

        if (api == null) {
            mNetResp.netRespCode = ServerResponseCode.INVALID_URL;
            logError("Inside sendServerReq() : api is null.");
            return mNetResp;
        }
        if (reqStr == null) {
            mNetResp.netRespCode = ServerResponseCode.INVALID_URL;
            logError("Inside sendServerReq() : api is null.");
            return mNetResp;
        }
        try {
            AESEncryption mEnc = new AESEncryption();
            System.out.println("MePro Req-" + reqStr.toString());
            // The form body is "obj=" followed by the hex text of the encrypted request bytes.
            reqStr = "obj=" + AESEncryption.bytesToHex(mEnc.encrypt(reqStr));
            System.gc();
            APIInterface service = APIClient.getClient().create(APIInterface.class);
            Call<String> call = service.clientData1(reqStr);
            try {
                Response<String> response = call.execute();
                // A successful status with a body is decrypted and returned with SUCCESS; any
                // other status, or a missing body, gives NET_EXCEPION.
                if (response.isSuccessful() && response.body() != null) {
                    String Reqdata1 = new String(mEnc.decrypt(response.body()));
                    System.out.println("MePro Resp-" + Reqdata1);
                    System.gc();
                    mNetResp.netRespCode = ServerResponseCode.SUCCESS;
                    mNetResp.respStr = Reqdata1;
                } else {
                    mNetResp.netRespCode = ServerResponseCode.NET_EXCEPION;
                }
            } catch (IOException io) {
                io.printStackTrace();
            }
        } catch (Exception e) {

        }


        logDebug("Exit sendServerReq() ");
        return mNetResp;
    }

    /**
     * Callback form: the reply comes through apiResponse once Retrofit calls back. Any exception
     * thrown before enqueue, such as a null reqStr, is swallowed and no callback runs.
     */
    public void sendServerReq(String reqStr, final ApiResponse<NetworkResponse> apiResponse) {
        try {
            logDebug("Inside sendServerReq()");
            NetworkResponse mNetResp = new NetworkResponse();
            AESEncryption mEnc = new AESEncryption();
            System.out.println("MePro Req-" + reqStr.toString());
            reqStr = "obj=" + AESEncryption.bytesToHex(mEnc.encrypt(reqStr));
            System.gc();
            APIInterface service = APIClient.getClient().create(APIInterface.class);
            Call<String> call = service.clientData1(reqStr);
            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    // "" + response.body() turns a null body into the text "null", so the null
                    // check below always passes and decryption is always tried. If decrypt throws,
                    // respStr keeps the raw body text. SUCCESS is reported whatever the HTTP
                    // status was.
                    String Reqdata1 = "" + response.body();
                    System.out.println("MePro Resp-" + Reqdata1);
                    try {
                        if (Reqdata1 != null) {
                            Reqdata1 = new String(mEnc.decrypt(Reqdata1));
                            System.out.println("MePro Resp-" + Reqdata1);
                        }
                    } catch (Exception e) {

                    }
                    System.gc();
                    mNetResp.netRespCode = ServerResponseCode.SUCCESS;
                    mNetResp.respStr = Reqdata1;
                    apiResponse.onResponse(mNetResp);

                }

                // On a transport failure the caller gets onResponse with NET_EXCEPION first, and
                // then onError with code -1.
                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    logError("Inside sendServerReq() : Exception : " + t);
                    mNetResp.netRespCode = ServerResponseCode.NET_EXCEPION;
                    call.cancel();
                    apiResponse.onResponse(mNetResp);
                    apiResponse.onError("Something went wrong", -1);
                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * Posts reqStr unencrypted as the "obj=" field, then a boundary line and a Content-Disposition
     * header that carries filePath as the file name, then the file bytes, to a fixed base address
     * followed by api. The text goes through an OutputStreamWriter and the bytes through a
     * BufferedOutputStream, both over the same connection stream.
     */
    public NetworkResponse uploadFile(String api, String reqStr, String filePath, int which) {
        logDebug("Inside uploadFile()");
        NetworkResponse mNetResp = new NetworkResponse();
        StringBuffer buffer = new StringBuffer();
        OutputStream oStrm = null;
        InputStream iStrm = null;

        String twoHyphens = "--";
        String boundary = "*****";
        String lineEnd = "\r\n";

        if (api == null) {
            mNetResp.netRespCode = ServerResponseCode.REQ_NOT_FOUND;
            logError("Inside sendServerReq() : api is null.");
            return mNetResp;
        }

        if (reqStr == null) {
            mNetResp.netRespCode = ServerResponseCode.REQ_NOT_FOUND;
            logError("Inside sendServerReq() : api is null.");
            return mNetResp;
        }

        String reqStrPost = null;
        try {

            reqStrPost = "obj=" + reqStr;
            logDebug("Inside sendServerReq() reqStr : " + reqStrPost);
        } catch (Exception e1) {
            mNetResp.netRespCode = ServerResponseCode.UNSUPPORT_ENCODING;
            logError("Inside sendServerReq() : UnsupportedEncodingException : " + e1);
            return mNetResp;
        }

        try {
            // api is appended as is, so it must already be a valid path part of a URL.
            String urlStr = "https://upload.example/live/" + api;
            URL url = new URL(urlStr);
            HttpURLConnection conn = null;

            try {
                conn = (HttpURLConnection) url.openConnection();
            } catch (Exception e1) {
                mNetResp.netRespCode = ServerResponseCode.URL_CONN_NOT_FOUND;
                logError("Inside sendServerReq() : conn is null.");

                return mNetResp;
            }


            // setFollowRedirects is static on HttpURLConnection, so it sets redirect following for
            // every connection in the process, not just this one.
            HttpURLConnection.setFollowRedirects(true);
            conn.setDoOutput(true);
            conn.setDoInput(true);
            conn.setRequestMethod("POST");

            // Image and file uploads share the multipart content type. Any value of which outside
            // the three constants gets form-urlencoded.
            if (which == FILE_UPLOAD) {
                conn.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + boundary);
            } else if (which == IMAGE_UPLOAD) {
                conn.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + boundary);
            } else if (which == VOICE_UPLOAD) {
                conn.setRequestProperty("Content-Type:", " audio/mpeg;boundary=" + boundary);
            } else {

                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            }

            try {
                // getOutputStream is where the connection is opened; failing to open it gives
                // CONN_OUT_STREAM_NOT_FOUND.
                oStrm = conn.getOutputStream();
            } catch (Exception e1) {
                mNetResp.netRespCode = ServerResponseCode.CONN_OUT_STREAM_NOT_FOUND;
                logError("Inside sendServerReq() : conn output stream is null.");
                return mNetResp;
            }
            if (oStrm == null) {
                mNetResp.netRespCode = ServerResponseCode.CONN_OUT_STREAM_NOT_FOUND;
                logError("Inside sendServerReq() : oStrm is null.");
                return mNetResp;
            }
            BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(oStrm);
            byte[] dataByteArray = null;

            // The image is decoded through MediaStore, which needs mContext from init, and then
            // re-encoded as PNG. The server therefore gets PNG bytes whatever the source format
            // was; PNG ignores the quality argument of 0.
            if (which == IMAGE_UPLOAD) {

                File sourceFile = new File(filePath);

                if (!sourceFile.exists()) {
                    mNetResp.netRespCode = ServerResponseCode.FILE_NOT_FOUND;
                    logError("Inside sendServerReq() IMAGE_UPLOAD : file not found.");
                    return mNetResp;
                }
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(mContext.getContentResolver(), Uri.fromFile(sourceFile));
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.PNG, 0, byteArrayOutputStream);
                dataByteArray = byteArrayOutputStream.toByteArray();
            } else if (which == FILE_UPLOAD) {
                // The whole file is read into memory in 1024-byte chunks before anything is sent,
                // so memory use grows with the file size.
                File sourceFile = new File(filePath);

                if (!sourceFile.exists()) {
                    mNetResp.netRespCode = ServerResponseCode.FILE_NOT_FOUND;
                    logError("Inside sendServerReq() VOICE_UPLOAD : file not found.");
                    return mNetResp;
                }
                FileInputStream fileInputStream = new FileInputStream(sourceFile);
                ByteArrayOutputStream buffer1 = new ByteArrayOutputStream();

                int nRead;
                byte[] data = new byte[1024];

                while ((nRead = fileInputStream.read(data)) != -1) {
                    buffer1.write(data, 0, nRead);
                }
                dataByteArray = buffer1.toByteArray();
            }

            OutputStreamWriter oStrmWrtr = new OutputStreamWriter(oStrm);

            logDebug("Inside uploadFile() : " + reqStr);

            // Only the image and file branches fill dataByteArray. VOICE_UPLOAD and any other
            // value of which end here with FILE_NOT_FOUND after the output stream has been opened.
            if (dataByteArray == null) {
                mNetResp.netRespCode = ServerResponseCode.FILE_NOT_FOUND;
                logError("Inside sendServerReq() dataByteArray is null.");
                return mNetResp;
            }
            try {

                oStrmWrtr.write(reqStrPost);
                oStrmWrtr.write(twoHyphens + boundary + lineEnd);
                oStrmWrtr.write("Content-Disposition: form-data; name=\"uploadedfile\";filename=" + "\"" + filePath + "\"" + lineEnd);

                bufferedOutputStream.write(dataByteArray);
                oStrmWrtr.write(lineEnd);

                oStrmWrtr.flush();
                oStrmWrtr.close();


                bufferedOutputStream.flush();
                bufferedOutputStream.close();

            } catch (SocketException e) {
                logError("Inside sendSoapRequest() : SocketException : " + e);
                mNetResp.netRespCode = ServerResponseCode.SOCKET_TIME_OUT;
                return mNetResp;
            } catch (org.apache.http.conn.ConnectTimeoutException e) {
                logError("Inside sendSoapRequest() : ConnectTimeoutException : " + e);
                mNetResp.netRespCode = ServerResponseCode.CONNECTION_TIME_OUT;
                return mNetResp;
            } catch (IOException e) {

                logError("Inside sendServerReq() : IOException : " + e);
                mNetResp.netRespCode = ServerResponseCode.IO_EXCEPION;
                return mNetResp;
            }

            logDebug("Inside uploadFile() : sent");

            try {
                // For an HTTP error status, getInputStream throws. With 404 the exception is a
                // FileNotFoundException, which ends as FILE_NOT_FOUND in the outer catch; other
                // error statuses give an IOException, which ends as NET_EXCEPION.
                iStrm = conn.getInputStream();
                if (iStrm == null) {
                    mNetResp.netRespCode = ServerResponseCode.CONN_INPUT_STREAM_NOT_FOUND;
                    logError("Inside sendSoapRequest() : conn output stream is null.");
                    return mNetResp;
                }
                BufferedReader bufferedInputStream = new BufferedReader(new InputStreamReader(iStrm), MAX_IO_BUFFERSIZE);
                String inputLine;
                // readLine drops line endings, so a reply of "a\nb" is stored as "ab".
                while ((inputLine = bufferedInputStream.readLine()) != null) {
                    buffer.append(inputLine);
                }
            } catch (OutOfMemoryError ex) {
                logError("Inside sendServerRequest() : Exception(OutOfMemoryError) in reading line: Exception is :" + ex);
                mNetResp.netRespCode = ServerResponseCode.ERROR;
                return mNetResp;
            }
            String respStr = null;
            respStr = buffer.toString();
            // StringBuffer.toString never returns null, so an empty reply comes back as SUCCESS
            // with "".
            if (respStr == null) {
                logError("Inside sendServerRequest() : respStr is null.");
                mNetResp.netRespCode = ServerResponseCode.RESP_NOT_FOUND;
                return mNetResp;
            }

            logDebug("Inside sendServerReq() resStr : " + respStr);
            mNetResp.netRespCode = ServerResponseCode.SUCCESS;
            mNetResp.respStr = respStr;
            logDebug("Exit sendServerReq() ");
            return (mNetResp);
        } catch (FileNotFoundException e) {
            logError("Inside sendServerReq() : FileNotFoundException : " + e);
            mNetResp.netRespCode = ServerResponseCode.FILE_NOT_FOUND;
            return mNetResp;
        } catch (org.apache.http.conn.ConnectTimeoutException e) {
            logError("Inside sendServerReq() : ConnectTimeoutException : " + e);
            mNetResp.netRespCode = ServerResponseCode.CONNECTION_TIME_OUT;
            return mNetResp;
        } catch (SocketException e) {
            logError("Inside sendServerReq() : SocketException : " + e);
            mNetResp.netRespCode = ServerResponseCode.CONNECTION_TIME_OUT;
            return mNetResp;
        } catch (Exception e) {
            logError("Inside sendServerReq() : Exception : " + e);
            mNetResp.netRespCode = ServerResponseCode.NET_EXCEPION;
            return mNetResp;
        }
    }

    /**
     * With flagVal true, zipUrl is the full address, and each chunk checks the network and updates
     * the progress bar. With flagVal false, the name of filePath is appended, so zipUrl "base" and
     * filePath ".../a.zip" request "base/a.zip", with no progress or network checks.
     */
    public EngineResponse downloadServerFile(String zipUrl, String filePath, boolean flagVal) {
        mCancelDownload = false;
        // 100 means the read loop ended normally; any other value is returned as respCode after
        // the streams are closed.
        int uzipRetCode = 100;
        EngineResponse mEngResp = null;
        long startTime = 0, takeTime = 0, endTime = 0;

        logDebug("Inside downloadServerFile()");
        mEngResp = new EngineResponse();

        if (zipUrl == null) {
            mEngResp.respCode = ServerResponseCode.INVALID_URL;
            logError("Inside downloadServerFile() : severUrl is null.");
            return mEngResp;
        }
        if (filePath == null) {
            mEngResp.respCode = ServerResponseCode.FILE_NOT_FOUND;
            logError("Inside downloadServerFile() : fileName is null.");
            return mEngResp;
        }

        mFileinStream = null;

        try {
            File file = new File(filePath);

            startTime = new Date().getTime();

            logDebug("Inside downloadServerFile() : startTime : " + startTime);

            URL url = null;
            if (flagVal) {
                url = new URL(zipUrl);
            } else {
                url = new URL(zipUrl + File.separator + file.getName());
            }

            try {
                mFiledldHttpUConn = (HttpURLConnection) url.openConnection();
                if (mFiledldHttpUConn == null) {
                    mEngResp.respCode = ServerResponseCode.URL_CONN_NOT_FOUND;
                    logError("Inside downloadServerFile() : conn is null.");
                    return mEngResp;
                }
                mFiledldHttpUConn.setConnectTimeout(CONN_TIME_OUT);
                HttpURLConnection.setFollowRedirects(true);
                mFiledldHttpUConn.setRequestMethod("GET");
                mFiledldHttpUConn.setUseCaches(false);
                mFiledldHttpUConn.setDefaultUseCaches(false);
                mFiledldHttpUConn.setDoOutput(false);
                // getResponseCode makes the connection send the request and read the headers, so a
                // cancel made during connecting is seen right after.
                mFiledldHttpUConn.getResponseCode();
                if (mCancelDownload) {
                    if (mFileinStream != null) {
                        mFileinStream.close();
                    }
                    mFiledldHttpUConn.disconnect();
                    mEngResp.respCode = ServerResponseCode.CANCEL_DLD;
                    mCancelDownload = false;
                    return mEngResp;
                }
            } catch (SocketException e) {
                logError("Inside downloadServerFile() : SocketException : " + e);
                mEngResp.respCode = ServerResponseCode.SOCKET_TIME_OUT;
                return mEngResp;
            } catch (org.apache.http.conn.ConnectTimeoutException e) {
                logError("Inside downloadServerFile() : ConnectTimeoutException : " + e);
                mEngResp.respCode = ServerResponseCode.CONNECTION_TIME_OUT;
                return mEngResp;
            } catch (IOException e) {
                logError("Inside downloadServerFile() : IOException : " + e);
                mEngResp.respCode = ServerResponseCode.IO_EXCEPION;
                return mEngResp;
            } catch (Exception e) {
                logError("Inside downloadServerFile() : Exception : " + e);
                mEngResp.respCode = ServerResponseCode.SOCKET_TIME_OUT;
                return mEngResp;
            }

            AppUtility mUtility = new AppUtility(mContext, mElogger);
            double sdSize = mUtility.getInternalSdSize();
            // Keeps a reserve of 5120 in the unit that getInternalSdSize returns, which the log
            // treats as megabytes.
            double sdSizeInMB = sdSize - 5120;
            logDebug("Inside downloadServerFile() : sdSizeInMB : " + sdSizeInMB + " mb");

            int contentSize = 0;

            contentSize = mFiledldHttpUConn.getContentLength();
            mFiledldHttpUConn.getResponseCode();
            // Integer division truncates: 3,500,000 bytes gives 3. Anything under 1 MiB becomes 1,
            // including the -1 that getContentLength returns when the length is unknown.
            double zipSize = contentSize / (1024 * 1024);
            if (zipSize < 1)
                zipSize = 1;

            logDebug("Inside downloadServerFile() : zipsize : " + contentSize + " mb");

            if (sdSizeInMB < zipSize) {
                logError("Inside downloadServerFile() : SD_SIZE_NOT_AVAILABLE");
                if (mFiledldHttpUConn != null) {
                    mFiledldHttpUConn.disconnect();
                }
                mEngResp.respCode = ServerResponseCode.SD_SIZE_NOT_AVAILABLE;
                return mEngResp;
            }

            // Total for progress: at least 1024 plus 512, so an unknown length gives 1536, which
            // is 1 KB after /1024. 3,500,000 bytes gives 3,500,512, which is 3418 KB.
            if (contentSize < 1024)
                contentSize = 1024;
            contentSize = contentSize + 512;

            try {
                mFileinStream = new BufferedInputStream(mFiledldHttpUConn.getInputStream());
                int read;
                int cursize = 0;
                double savePer = 0;

                logDebug("Inside downloadServerFile() : filePath : " + filePath);

                file = new File(filePath);
                // Creates or truncates the target file; a missing parent directory throws
                // FileNotFoundException, which ends as FILE_NOT_FOUND.
                FileOutputStream fileOutputStream = new FileOutputStream(file);
                BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(fileOutputStream, MAX_IO_BUFFERSIZE);

                byte[] buf = new byte[MAX_IO_BUFFERSIZE];

                while ((read = mFileinStream.read(buf, 0, buf.length)) >= 0) {
                    cursize = cursize + read;

                    // The cancel is checked before the chunk just read is written; the partly
                    // written file is left on disk.
                    if (mCancelDownload) {
                        bufferedOutputStream.close();
                        fileOutputStream.close();
                        mFileinStream.close();
                        mFiledldHttpUConn.disconnect();
                        mFiledldHttpUConn = null;
                        mEngResp.respCode = ServerResponseCode.CANCEL_DLD;
                        mCancelDownload = false;
                        return mEngResp;
                    }

                    bufferedOutputStream.write(buf, 0, read);
                    // Progress is reported in KB of integer division, so under 1024 bytes read it
                    // reports 0. A failed network check stops the loop with code -10007.
                    if (flagVal) {
                        if (isNetworkAvailable()) {
                            savePer = (cursize / 1024);
                            if ((savePer) >= 1) {
                                AppEngine.mAppEngine.incrementProgressBar(((cursize) / 1024), contentSize / 1024);
                            } else {
                                AppEngine.mAppEngine.incrementProgressBar(0, contentSize / 1024);
                            }
                        } else {
                            uzipRetCode = -10007;
                            break;
                        }
                    }

                }

                // Close order: buffered output, file, input stream, then disconnect, so buffered
                // bytes reach the file before it closes.
                bufferedOutputStream.close();
                fileOutputStream.close();
                mFileinStream.close();
                mFiledldHttpUConn.disconnect();
                mFiledldHttpUConn = null;

                if (uzipRetCode != 100) {
                    mEngResp.respCode = uzipRetCode;
                    return mEngResp;
                }

            } catch (OutOfMemoryError ex) {
                logError("Inside downloadServerFile() : OutOfMemoryError : " + ex);
                mEngResp.respCode = ServerResponseCode.ERROR;
                return mEngResp;
            }

            // The timing values are used only for the log lines below.
            endTime = new Date().getTime();
            logDebug("Inside downloadServerFile() : startTime : " + startTime + "endTime : " + endTime);
            takeTime = endTime - startTime;
            logDebug("Inside downloadServerFile() : takeTime in ms : " + takeTime + " ms");
            logDebug("Inside downloadServerFile() : takeTime in sec : " + (takeTime / 1000) + " sec");

            mEngResp.respCode = ServerResponseCode.SUCCESS;
            logDebug("Exit downloadServerFile() respCode : " + mEngResp.respCode);
            return mEngResp;
        } catch (FileNotFoundException e) {
            logError("Inside downloadServerFile() : FileNotFoundException : " + e);
            mEngResp.respCode = ServerResponseCode.FILE_NOT_FOUND;
            return mEngResp;
        } catch (SocketException e) {
            logError("Inside downloadServerFile() : SocketException : " + e);
            mEngResp.respCode = ServerResponseCode.SOCKET_TIME_OUT;
            return mEngResp;
        } catch (org.apache.http.conn.ConnectTimeoutException e) {
            logError("Inside downloadServerFile() : ConnectTimeoutException : " + e);
            mEngResp.respCode = ServerResponseCode.CONNECTION_TIME_OUT;
            return mEngResp;
        } catch (Exception e) {
            logError("Inside downloadServerFile() : Exception : " + e);
            String errorStr = e.getMessage();
            if (errorStr != null) {
                if (errorStr.indexOf("ENOSPC") > 0) {
                    mEngResp.respCode = ServerResponseCode.SD_SIZE_NOT_AVAILABLE;
                } else {
                    mEngResp.respCode = ServerResponseCode.NET_EXCEPION;
                }
            } else {
                mEngResp.respCode = ServerResponseCode.NET_EXCEPION;
            }

            return mEngResp;
        }
    }

    /**
     * Only sets the flag; the download stops at its next check, so this must be called from a
     * thread other than the one running downloadServerFile.
     */
    public void CancelDownload() {
        mCancelDownload = true;
    }

    /**
     * Discards its message, so every debug log call in this class does nothing.
     */
    public void logDebug(String stgMsg) {
    }

    /**
     * Discards its message, so the info log in init does nothing.
     */
    public void logInfo(String stgMsg) {
    }
}
