/*
 * Runs one JSON request over Apache HttpClient on the calling thread and parses a 200 response
 * into the chosen type with Gson. Callers chain setUrl or setRawUrl, addHeader and
 * setResponseType, then finish with get or post. Those two append the query parameters to the URL
 * and call execute. A non-200 status, a parse error or any exception yields null, and the last
 * status code is kept in a private field.
 */
package com.brirarex.wifiprotect.network;

import android.support.v4.util.ArrayMap;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import org.apache.log4j.Logger;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.conn.ssl.X509HostnameVerifier;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.SingleClientConnManager;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

/**
 * Gson uses responseType to choose the class it builds, so it is set before get or post.
 */
public class JsonRequestBuilder<T> {
    public JsonRequestBuilder<T> setResponseType(Class<? extends T> responseType) {
        this.responseType = responseType;
        return this;
    }

    private Class<? extends T> responseType;
    Logger log = Logger.getLogger(JsonRequestBuilder.class);
    private ArrayMap<String, String> params = new ArrayMap<>();
    private String url;
    private ArrayMap<String, String> headers = new ArrayMap<>();

    public JsonRequestBuilder<T> setUrl(String url) {
        // Relative paths get the fixed API prefix; setRawUrl takes a complete URL unchanged.
        this.url = "http://api.example/api/v1" + url;
        return this;
    }

    public JsonRequestBuilder<T> setRawUrl(String url) {
        this.url = url;
        return this;
    }

    public JsonRequestBuilder<T> addHeader(String name, String header) {
        // ArrayMap.put replaces an earlier value for the same name, so each header name is sent
        // once.
        headers.put(name, header);
        return this;
    }

    /**
     * Lenient mode accepts loosely formed JSON, and date fields are read as month/day/year with
     * 24-hour time.
     */
    private final Gson gson = new GsonBuilder().setLenient().setDateFormat("MM/dd/yyyy HH:mm:ss").create();

    /**
     * Joins params as key=value pairs with & after a single ?, so a=1 and b=2 on /x give
     * /x?a=1&b=2. Keys and values are appended as they are, and the result replaces url.
     */
    private void appendParams() {
        StringBuffer sb = new StringBuffer();
        sb.append(url);
        // With no params the URL is left as it is, without a trailing ?.
        if (params.size() > 0) {
            sb.append("?");
        }
        for (int i = 0; i < params.size(); i++) {
            if (i > 0) {
                sb.append("&");
            }
            sb.append(params.keyAt(i)).
                    append("=").
                    append(params.valueAt(i));
        }
        url = sb.toString();
    }

    private boolean isPost;
    private Object body;

    public T post(Object data) {
        isPost = true;
        // A String body is sent unchanged; any other non-null object is serialized to JSON by Gson
        // in execute.
        body = data;
        appendParams();
        return execute();
    }

    public T get() {
        isPost = false;
        appendParams();
        return execute();
    }

    private int statusCode;


    protected T execute() {
        HttpClient httpClient = null;
        try {
            HttpUriRequest httpRequest;
            HttpRequestBase httpMessage;
            if (isPost) {
                httpMessage = new HttpPost(url);
                // Only POST gets a Content-type header, while Accept is set for both methods
                // below.
                httpMessage.setHeader("Content-type", "text/json");
                if (body instanceof String) {
                    ((HttpPost) httpMessage).setEntity(new StringEntity((String) body, HTTP.UTF_8));
                    log.info("POST:url=" + url + ", data=" + body);
                } else if (body != null) {
                    String json = gson.toJson(body);
                    StringEntity se = new StringEntity(json, HTTP.UTF_8);
                    ((HttpPost) httpMessage).setEntity(se);
                    log.info("POST:url=" + url + ", data=" + json);
                } else {
                    log.info("POST:url=" + url);
                }
                httpRequest = httpMessage;
            } else {
                httpMessage = new HttpGet(url);
                log.info("GET:url=" + url);
                httpRequest = httpMessage;
            }
            // Set before the custom headers, so an Accept given through addHeader overrides it.
            httpMessage.setHeader("Accept", "text/json");
            for (int i = 0; i < headers.size(); i++) {
                httpMessage.setHeader(headers.keyAt(i), headers.valueAt(i));
                log.info("Header:" + headers.keyAt(i) + "=" + headers.valueAt(i));
            }
            httpClient = new DefaultHttpClient();
            // For https URLs the client is replaced by one whose connection manager registers port
            // 443 with the default SSL socket factory and browser-compatible hostname checking.
            if (url.startsWith("https")) {
                X509HostnameVerifier hostnameVerifier = SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER;

                DefaultHttpClient client = new DefaultHttpClient();
                SchemeRegistry registry = new SchemeRegistry();
                SSLSocketFactory socketFactory = SSLSocketFactory.getSocketFactory();
                socketFactory.setHostnameVerifier(hostnameVerifier);
                registry.register(new Scheme("https", socketFactory, 443));
                SingleClientConnManager mgr = new SingleClientConnManager(client.getParams(), registry);
                httpClient = new DefaultHttpClient(mgr, client.getParams());
            }
            HttpResponse httpResponse = httpClient.execute(httpRequest);
            statusCode = httpResponse.getStatusLine().getStatusCode();
            // Only 200 is parsed; codes such as 201 or 204 fall through to null.
            if (statusCode == HttpStatus.SC_OK) {
                String strResult = EntityUtils.toString(httpResponse.getEntity(),
                        HTTP.UTF_8);
                log.info(strResult);
                try {
                    // Returning here skips the status log below, but the finally block still shuts
                    // down the connection manager.
                    return gson.fromJson(strResult, responseType);
                } catch (JsonSyntaxException e) {
                    // Parse and cast errors are logged, and the method then falls through to
                    // return null.
                    log.error("format error", e);
                } catch (ClassCastException e) {
                    log.error("cast error", e);
                }
            }
            log.info("Http response " + statusCode);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (httpClient != null) {
                httpClient.getConnectionManager().shutdown();
            }
        }
        return null;
    }
}
