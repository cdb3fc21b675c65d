/*
 * Sends HTTP POST requests through one shared, lazily created Apache HttpClient and returns the
 * response body as a UTF-8 string. postForm sends URL-encoded name/value pairs, and postWithFile
 * sends them as multipart text parts plus one part named file. Both return the body only for
 * status 200. Any other status, and any I/O failure, is rethrown as an unchecked RuntimeException;
 * other exceptions are swallowed and give null. getClient builds the client once under the class
 * lock with a thread-safe connection pool, so callers on every thread share its connections.
 */
package com.pelneno.util;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public class HttpUtil {
    /**
     * Built on the first getClient call and reused afterwards; if construction fails it stays
     * null, and the next call tries again.
     */
    private static HttpClient client;

    public static String postWithFile(String url, File upfile, NameValuePair... param) {
        String result = null;
        try {
            MultipartEntity entity = null;
            // With a null file nothing is sent, the params are ignored, and the method returns
            // null.
            if (upfile != null) {
                entity = new MultipartEntity();
                for (NameValuePair pair : param) {
                    // No charset is given to StringBody here, while postForm encodes its pairs as
                    // UTF-8.
                    StringBody body = new StringBody(pair.getValue());
                    entity.addPart(pair.getName(), body);
                }
                FileBody file = new FileBody(upfile);
                entity.addPart("file", file);
                HttpPost request = new HttpPost(url);
                request.setEntity(entity);
                HttpResponse rp = getClient().execute(request);
                if (rp.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                    HttpEntity resEntity = rp.getEntity();
                    if (resEntity != null) {
                        // A 200 response without an entity leaves result null.
                        result = EntityUtils.toString(resEntity, "UTF-8");
                    }
                } else {
                    // Consuming the entity frees the pooled connection before the IOException is
                    // thrown.
                    EntityUtils.consume(rp.getEntity());
                    throw new IOException("execute异常");
                }

            }
        } catch (IOException e) {
            // Network and status failures reach callers as unchecked exceptions; any other
            // exception type falls to the next catch, and the method returns null.
            throw new RuntimeException(e);
        } catch (Exception e) {
            // 容错处理
        }
        return result;
    }

    public static String postForm(String url, NameValuePair... param) {
        String result = null;
        try {
            UrlEncodedFormEntity entity = null;
            List<NameValuePair> pairs = new ArrayList<NameValuePair>();
            // Pairs keep the order they were given in; a call with no pairs posts an empty form.
            for (NameValuePair pair : param) {
                pairs.add(pair);
            }
            entity = new UrlEncodedFormEntity(pairs, "UTF-8");
            HttpPost request = new HttpPost(url);
            request.setEntity(entity);
            // A status-line error or an unreachable host surfaces here as an IOException and is
            // converted below.
            HttpResponse rp = getClient().execute(request);

            if (rp.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                HttpEntity resEntity = rp.getEntity();
                if (resEntity != null) {
                    result = EntityUtils.toString(resEntity, "UTF-8");
                }
            } else {
                EntityUtils.consume(rp.getEntity());
                throw new IOException("execute异常");
            }
        } catch (IOException e) {
            throw new RuntimeException(e);
        } catch (Exception e) {
            // 容错处理
        }
        return result;
    }


    /*
     * 获取client实例
     */
    public static synchronized HttpClient getClient() {
        try {
            // The method is synchronized, so if several threads make the first call at once, only
            // one client is built.
            if (client == null) {
                HttpParams params = new BasicHttpParams();
                HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
                HttpProtocolParams.setContentCharset(params, HTTP.UTF_8);
                // With Expect: 100-continue the client waits for the server to accept the headers
                // before it sends the body.
                HttpProtocolParams.setUseExpectContinue(params, true);
                // Waits at most 1500 ms for a free pooled connection, 5000 ms to connect and 10000
                // ms between reads.
                ConnManagerParams.setTimeout(params, 1500);
                // connectionTime设置
                HttpConnectionParams.setConnectionTimeout(params, 5000);
                HttpConnectionParams.setSoTimeout(params, 10000);
                SchemeRegistry registry = new SchemeRegistry();
                registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
                // HTTPS uses the library's default SSL socket factory on port 443.
                registry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
                // The thread-safe manager lets the single shared client run requests from several
                // threads at once.
                ClientConnectionManager cm = new ThreadSafeClientConnManager(params, registry);
                client = new DefaultHttpClient(cm, params);
            }
        } catch (Exception e) {
            // 容错处理
        }
        return client;
    }


}
