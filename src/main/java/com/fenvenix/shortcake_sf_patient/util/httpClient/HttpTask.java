/*
 * Performs one HTTP request with Commons HttpClient 3, configured from a RequestParams2, and
 * stores the result in an HttpResponseData. execute records the request and optional file part,
 * then either runs doRequest on the calling thread and returns the response, or hands the task to
 * RequestQueue, whose worker thread calls run. run posts MSG_START, performs the request, posts
 * MSG_SUCCESS carrying the body string to the handler, then frees its queue slot. Each instance
 * builds its own connection pool and idle-connection thread in the constructor and shuts both down
 * when its request ends.
 */
package com.fenvenix.shortcake_sf_patient.util.httpClient;

import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpConnectionManager;
import org.apache.commons.httpclient.HttpMethod;
import org.apache.commons.httpclient.MultiThreadedHttpConnectionManager;
import org.apache.commons.httpclient.NameValuePair;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.methods.PutMethod;
import org.apache.commons.httpclient.methods.multipart.FilePart;
import org.apache.commons.httpclient.methods.multipart.FilePartSource;
import org.apache.commons.httpclient.methods.multipart.MultipartRequestEntity;
import org.apache.commons.httpclient.methods.multipart.Part;
import org.apache.commons.httpclient.methods.multipart.StringPart;
import org.apache.commons.httpclient.params.HttpMethodParams;
import org.apache.commons.httpclient.util.IdleConnectionTimeoutThread;

public class HttpTask implements Runnable{

    private static final String TAG = HttpTask.class.getSimpleName();

    private RequestParams2 request;

    private String filePath;

    private String filePartName;

    private Handler handler;

    /**
     * The what codes HttpHandler.handleMessage switches on; run posts only MSG_START and
     * MSG_SUCCESS.
     */
    public final static int MSG_START = 0;

    public final static int MSG_FAILURE = 1;

    public final static int MSG_SUCCESS = 2;

    /**
     * 请求连接超时 毫秒
     */
    private int connectTimeout = 8 *1000;
    /**
     * 读 取超时 毫秒
     */
    private int soTimeout =  30* 1000;

    /**
     * 连接池每一个HOST最大连接数
     */
    private int maxConnectionsPerHost = 30;

    /**
     * 连接池所有最大连接数
     */
    private int maxTotalConnections = 80;

    /**
     * 空闲时间 超过时间将被回收
     */
    private int idleTimeout = 60 * 1000;

    /**
     * 连接池获取链接超时时间
     */
    private static final long CONNECTION_MANAGER_TIMEOUT = 3000L;


    /**
     * Used when the request's charset is null; RequestParams2 itself defaults to GBK.
     */
    private static String DEFAULT_CHARSET = "utf-8";

    private HttpConnectionManager connectionManager = null;

    private IdleConnectionTimeoutThread ict = null;

    /**
     * Filled by doRequest; if the request throws, its fields stay null and the caller sees an
     * empty response.
     */
    HttpResponseData response = new HttpResponseData();

    /**
     * Every new task starts its own IdleConnectionTimeoutThread, which closes pooled connections
     * idle for more than 60,000 ms.
     */
    public HttpTask(Handler handler) {
        super();
        this.handler = handler;
        connectionManager = new MultiThreadedHttpConnectionManager();
        connectionManager.getParams().setDefaultMaxConnectionsPerHost(maxConnectionsPerHost);
        connectionManager.getParams().setMaxTotalConnections(maxTotalConnections);
        ict = new IdleConnectionTimeoutThread();
        ict.addConnectionManager(connectionManager);
        ict.setConnectionTimeout(idleTimeout);
        ict.start();
    }

    /**
     * With isSync false this returns null at once and the body arrives through the handler; with
     * isSync true it blocks the caller and returns the response. filePartName and filePath must be
     * non-null for a POST, since doRequest calls equals on them, and both empty selects a plain
     * form POST.
     */
    public HttpResponseData execute(RequestParams2 request, String filePartName, String filePath, boolean isSync){
        this.request = request;
        this.filePath = filePath;
        this.filePartName =  filePartName;
        if(!isSync){
            RequestQueue.getInstance().add(this);
            return null;
        }else {
            doRequest();
            return response;
        }
    }

    /**
     * Joins pairs without URL-encoding, so (a,1),(b,2) gives "a=1&b=2"; a null or empty array
     * gives the literal text "null".
     */
    protected  String buildParamString(NameValuePair[] nvps) {
        if ((nvps == null) || (nvps.length == 0)) {
            return "null";
        }
        StringBuffer paramstring = new StringBuffer();
        for (int i = 0; i < nvps.length; i++) {
            NameValuePair nvp = nvps[i];
            if (i == 0) {
                paramstring.append(nvp.getName() + "=" + nvp.getValue());
            } else {
                paramstring.append("&" + nvp.getName() + "=" + nvp.getValue());
            }
        }
        return paramstring.toString();
    }


    @Override
    public void run() {
        try {
        if(handler !=null){
            handler.sendMessage(Message.obtain(handler, MSG_START));
        }
        try {
            // Runtime exceptions are only printed so the success message and the queue release
            // below still happen.
            doRequest();
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        if(handler !=null){
            Message msg =null;
            try{
                // The body is sent even when the request failed, in which case it is null; a BYTES
                // response is decoded as UTF-8 here.
                msg = Message.obtain(handler, MSG_SUCCESS, response.getStringBody());
            }catch (Exception e){
                e.printStackTrace();
            }
            handler.sendMessage(msg);
        }
        } finally {
            // Must run so the queue frees this slot, even if anything above throws.
            RequestQueue.getInstance().onTaskFinished(this);
        }
    }

    private void doRequest(){

        HttpClient httpClient = new HttpClient(connectionManager);
        // A positive per-request timeout overrides the default, so a read timeout of 0 uses 30,000
        // ms and 5,000 uses 5,000 ms.
        int connectTimeoutMs = this.connectTimeout;
        if(request.getConnectTimeout() >0){
            connectTimeoutMs = request.getConnectTimeout();
        }
        httpClient.getHttpConnectionManager().getParams().setConnectionTimeout(connectTimeoutMs);
        int readTimeoutMs = this.soTimeout;
        if(request.getReadTimeout() > 0){
            readTimeoutMs = request.getReadTimeout();
        }
        httpClient.getHttpConnectionManager().getParams().setSoTimeout(readTimeoutMs);
        // Limits to 3,000 ms the wait for a free connection from the pool.
        httpClient.getParams().setConnectionManagerTimeout(CONNECTION_MANAGER_TIMEOUT);

        String charset = request.getCharset();
        if(charset == null){
            charset = DEFAULT_CHARSET;
        }

        HttpMethod httpMethod = null;
        // Method names are compared exactly: GET sends body as the query string, PUT sends params
        // as the query string with a form content type, and every other value, including POST,
        // builds a POST.
        if(request.getMethod().equals(RequestParams2.METHOD_GET)){
            httpMethod = new GetMethod(request.getUrl());
            httpMethod.getParams().setCredentialCharset(charset);
            httpMethod.setQueryString(request.getBody());
        } else if(request.getMethod().equals(RequestParams2.METHOD_PUT)){
            httpMethod = new PutMethod(request.getUrl());
            httpMethod.addRequestHeader("Content-Type", "application/x-www-form-urlencoded; text/html; charset=" + charset);
            httpMethod.setQueryString(request.getParams());
        } else{
            /*
             * 是否有文件
             */
            if(filePartName.equals("") && filePath.equals("")){
                // Both names empty: params go out as a URL-encoded form body.
                httpMethod = new PostMethod(request.getUrl());
                ((PostMethod) httpMethod).addParameters(request.getParams());
                httpMethod.addRequestHeader("Content-Type", "application/x-www-form-urlencoded; text/html; charset=" + charset);
            }else {
                // Multipart: each param becomes a text part in charset, then the file part
                // follows; params must be non-null here, and a missing file is printed and the
                // request goes out without it.
                httpMethod = new PostMethod(request.getUrl());
                List<Part> parts = new ArrayList<Part>();
                for (int i = 0; i < request.getParams().length; i++) {
                    parts.add(new StringPart(request.getParams()[i].getName(), request.getParams()[i].getValue(), charset));
                }
                try {
                    parts.add(new FilePart(filePartName, new FilePartSource(new File(filePath))));
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                ((PostMethod) httpMethod).setRequestEntity(new MultipartRequestEntity(parts.toArray(new Part[0]), new HttpMethodParams()));
            }
        }
        httpMethod.addRequestHeader("User-Agent", "Mozilla/4.0");

        try {
            // The body is stored in the form the request's ResponseType selects, whatever the
            // status code; on any exception the method returns with response unchanged.
            httpClient.executeMethod(httpMethod);
            if(request.getResponseType().equals(ResponseType.STRING)){
                response.setStringBody(httpMethod.getResponseBodyAsString());
            }else if(request.getResponseType().equals(ResponseType.BYTES)){

                // The body is kept as the raw wire bytes.
                response.setBytes(httpMethod.getResponseBody());
            }
            response.setHeaders(httpMethod.getResponseHeaders());
        }catch (UnknownHostException ex) {
            ex.printStackTrace();
            return;
        } catch (IOException ex) {
            ex.printStackTrace();
            return;
        } catch (Exception ex) {
            ex.printStackTrace();
            return;
        } finally {
            // Release the connection.
            httpMethod.releaseConnection();
            // Runs on success and failure alike: after releasing the connection it stops this
            // task's idle thread and shuts down its pool.
            ict.shutdown();
            ((MultiThreadedHttpConnectionManager) connectionManager).shutdown();
        }
    }

}
