/*
 * Sends all HTTP traffic through the okhttputils library. Each method builds a GET, form POST,
 * JSON POST, PUT, DELETE, file upload or download, fills it from a map or a string, and runs it
 * asynchronously with the caller's callback. One lazily created instance is shared through a
 * holder class. Its tag field labels requests from the overloads that take no tag. Most builders
 * pass through configHeader, which adds the cached login token, but uploads and downloads skip it.
 */
package com.garvotra.jurenrich.network;

import android.text.TextUtils;
import android.util.Log;

import com.garvotra.jurenrich.utils.LoginUtils;
import com.garvotra.jurenrich.utils.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.OkHttpRequestBuilder;
import com.zhy.http.okhttp.builder.OtherRequestBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.builder.PostStringBuilder;
import com.zhy.http.okhttp.callback.BitmapCallback;
import com.zhy.http.okhttp.callback.FileCallBack;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONStringer;

/**
 * 网络请求类
 */
public class NetRequest
{
    private static final String TAG = "NetRequest";

    /**
     * Starts as "default". Every untagged overload reads it when it sends, so a setTag call by any
     * caller relabels every later untagged request.
     */
    private        Object tag    = "default";
    /**
     * This is the header name configHeader uses. It is public and not final, so changing it
     * renames the header on every request built afterwards.
     */
    public static String KEY_TOKEN = "token";

    private NetRequest()
    {
    }

    public void setTag(Object tag)
    {
        this.tag = tag;
    }

    /**
     * Holder idiom: the JVM creates INSTANCE on the first getInstance call, and class
     * initialization guarantees it is created only once, even if the first calls happen
     * concurrently.
     */
    private static class RequestHolder
    {
        public static final NetRequest INSTANCE = new NetRequest();
    }

    public static NetRequest getInstance()
    {
        return RequestHolder.INSTANCE;
    }

    public void asynGet(String url, Map<String, String> args, BaseCallBack callback)
    {
        // GetBuilder appends each added param to the URL as a query parameter. A null map sends
        // the URL unchanged.
        GetBuilder getBuilder = OkHttpUtils.get().url(url);
        if (args != null)
        {
            for (Map.Entry<String, String> entry : args.entrySet())
            {
                getBuilder.addParams(entry.getKey(), entry.getValue());
            }
        }
        configHeader(getBuilder);
        // This uses the shared tag field, so only cancelTagRequest with that same object,
        // "default" unless setTag changed it, cancels this call.
        getBuilder.tag(tag).build().execute(callback);
        Log.i(TAG, url+ Utils.changeMapToString(args));
    }

    public void asynGet(String url, Map<String, String> args, int destResId, BaseCallBack callback)
    {
        GetBuilder getBuilder = OkHttpUtils.get().url(url);
        if (args != null)
        {
            for (Map.Entry<String, String> entry : args.entrySet())
            {
                getBuilder.addParams(entry.getKey(), entry.getValue());
            }
        }
        configHeader(getBuilder);
        // destResId is set as the request id, which okhttputils passes back as the id argument of
        // the callback methods. The tag is still the shared field.
        getBuilder.tag(tag).id(destResId).build().execute(callback);
        Log.i(TAG, url+ Utils.changeMapToString(args));
    }

    /**
     * The long parameter shadows the field, so tag(tag) attaches the caller's value, boxed as a
     * Long, and cancelTagRequest with an equal Long cancels the request.
     */
    public void asynGet(String url, Map<String, String> args, long tag, BaseCallBack callback)
    {
        GetBuilder getBuilder = OkHttpUtils.get().url(url);
        if (args != null)
        {
            for (Map.Entry<String, String> entry : args.entrySet())
            {
                getBuilder.addParams(entry.getKey(), entry.getValue());
            }
        }
        configHeader(getBuilder);
        getBuilder.tag(tag).build().execute(callback);
        Log.i(TAG, url+ Utils.changeMapToString(args));
    }


    public void asynPost(String url, Map<String, String> args, BaseCallBack callback)
    {
        PostFormBuilder postFormBuilder = OkHttpUtils.post().url(url);
        if (args != null)
        {
            for (Map.Entry<String, String> entry : args.entrySet())
            {
                postFormBuilder.addParams(entry.getKey(), entry.getValue());
            }
        }
        configHeader(postFormBuilder);
        postFormBuilder.tag(tag).build().execute(callback);
        // post params may carry passwords, so only the url is logged
        Log.i(TAG, url);
    }


    /**
     * As in the tagged asynGet, the parameter labels this form POST, not the shared field.
     */
    public void asynPost(String url, Map<String, String> args, long tag, BaseCallBack callback)
    {
        PostFormBuilder postFormBuilder = OkHttpUtils.post().url(url);
        if (args != null)
        {
            for (Map.Entry<String, String> entry : args.entrySet())
            {
                postFormBuilder.addParams(entry.getKey(), entry.getValue());
            }
        }
        configHeader(postFormBuilder);
        postFormBuilder.tag(tag).build().execute(callback);
        // post params may carry passwords, so only the url is logged
        Log.i(TAG, url);
    }


    public void asynPostJson(String url, Map<String, String> args, BaseCallBack callback)
    {
        PostStringBuilder postStringBuilder = OkHttpUtils.postString().url(url);
        if (args != null)
        {
            try
            {
                // Builds one flat JSON object whose values are all strings. For example, the
                // entries phone=1 and code=2 become {"phone":"1","code":"2"}, in the map's
                // iteration order.
                JSONStringer jsonStringer = new JSONStringer().object();

                for (Map.Entry<String, String> oneEntry : args.entrySet())
                {
                    String oneKey = oneEntry.getKey();
                    String oneValue = oneEntry.getValue();

                    // A null key makes JSONStringer throw a JSONException, which the catch below
                    // handles. A null value is written as JSON null.
                    jsonStringer.key(oneKey).value(oneValue);
                }
                jsonStringer.endObject();
                String jsonString = jsonStringer.toString();
                // Content and media type are set only here. If args is null or building the JSON
                // failed, the header and send steps below still run without them.
                postStringBuilder.content(jsonString)
                        .mediaType(MediaType.parse("application/json; charset=utf-8"));
            } catch (JSONException e)
            {
                Log.e(TAG, "asynPostJson: error",e );
            }
        }else{
            Log.i("tag","args can't be empty");
        }
        configHeader(postStringBuilder);
        postStringBuilder.tag(tag).build().execute(callback);
    }

    public void asynPostJson(String url, Map<String, String> args, long tag, BaseCallBack callback)
    {
        PostStringBuilder postStringBuilder = OkHttpUtils.postString().url(url);
        if (args != null)
        {
            try
            {
                JSONStringer jsonStringer = new JSONStringer().object();

                for (Map.Entry<String, String> oneEntry : args.entrySet())
                {
                    String oneKey = oneEntry.getKey();
                    String oneValue = oneEntry.getValue();

                    jsonStringer.key(oneKey).value(oneValue);
                }
                jsonStringer.endObject();
                String jsonString = jsonStringer.toString();
                postStringBuilder.content(jsonString)
                        .mediaType(MediaType.parse("application/json; charset=utf-8"));
            } catch (JSONException e)
            {
                Log.e(TAG, "asynPostJson: error",e );
            }
        }else{
            Log.i("tag","args can't be empty");
        }
        configHeader(postStringBuilder);
        postStringBuilder.tag(tag).build().execute(callback);
    }

    /**
     * This overload takes an int request id but no tag, so the shared tag field labels the request
     * and the id is passed back to the callback's id argument. JSON errors are only printed, not
     * logged under TAG.
     */
    public void asynPostJson(String url, Map<String, String> args, int id,CommonCallback callback)
    {
        PostStringBuilder postStringBuilder = OkHttpUtils.postString().url(url);
        if (args != null)
        {
            try
            {
                JSONStringer jsonStringer = new JSONStringer().object();

                for (Map.Entry<String, String> oneEntry : args.entrySet())
                {
                    String oneKey = oneEntry.getKey();
                    String oneValue = oneEntry.getValue();

                    jsonStringer.key(oneKey).value(oneValue);
                }
                jsonStringer.endObject();
                String jsonString = jsonStringer.toString();
                postStringBuilder.content(jsonString)
                        .mediaType(MediaType.parse("application/json; charset=utf-8"));
            } catch (JSONException e)
            {
                e.printStackTrace();
            }
        }else{
            Log.i("tag","args can't be empty");
        }
        configHeader(postStringBuilder);
        postStringBuilder.tag(tag).id(id).build().execute(callback);
    }

    /**
     * The string is sent verbatim as the JSON body, with no parsing. A null or empty string leaves
     * the body unset.
     */
    public void asynPostJson(String url, String args, BaseCallBack callback)
    {
        PostStringBuilder postStringBuilder = OkHttpUtils.postString().url(url);
        if (!TextUtils.isEmpty(args))
        {
            postStringBuilder.content(args)
                    .mediaType(MediaType.parse("application/json; charset=utf-8"));
        }else{
            Log.i("tag","args can't be empty");
        }
        configHeader(postStringBuilder);
        // Every call through this overload carries the same request id, 100, no matter what the
        // caller is doing.
        postStringBuilder.tag(tag).id(100).build().execute(callback);
    }


    /**
     * Sends the file as the raw request body under the shared tag. configHeader is not called, so
     * no token header is attached.
     */
    public void postFile(String url,File file, CommonCallback callback){
        OkHttpUtils.postFile().url(url).file(file).tag(tag).build().execute(callback);
    }

   public void postFile(String url,File file,int id, CommonCallback callback){
       OkHttpUtils.postFile().url(url).file(file).tag(tag).id(id).build().execute(callback);
    }

    /**
     * Multipart upload: the file goes in a part named "file" with its own file name, alongside any
     * extra params. No tag and no token header are set.
     */
    public void postFileWithParams(String url, File file, int id, Map<String,String> params,CommonCallback callback){
        if(file == null){
            Log.e("postFileWithParams","file is null");
            return;
        }
        PostFormBuilder postFormBuilder = OkHttpUtils.post();
        postFormBuilder.addFile("file",file.getName(),file).url(url).id(id);

        if(params!=null) postFormBuilder.params(params);

        // execute needs a callback, so when the caller passes none, an empty StringCallback is
        // used and the outcome is discarded.
        if(callback == null){
            postFormBuilder.build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {

                }

                @Override
                public void onResponse(String response, int id) {

                }
            });
        }else {
            postFormBuilder.build().execute(callback);
        }
    }


    /**
     * Accepts any object. A long passed from the models arrives boxed as a Long, so it matches a
     * tag attached by the tagged overloads when the values are equal.
     */
    public void cancelTagRequest(Object tag)
    {
        OkHttpUtils.getInstance().cancelTag(tag);
    }


    public void asynPut(String url, Map<String, String> args, long tag, BaseCallBack callback)
    {

        OtherRequestBuilder callBackBuilder = OkHttpUtils.put().url(url);
        configHeader(callBackBuilder);
        if (args != null)
        {
            try
            {
                JSONStringer jsonStringer = new JSONStringer().object();
                for (Map.Entry<String, String> oneEntry : args.entrySet())
                {
                    String oneKey = oneEntry.getKey();
                    String oneValue = oneEntry.getValue();

                    jsonStringer.key(oneKey).value(oneValue);
                }
                jsonStringer.endObject();
                String jsonString = jsonStringer.toString();
                // execute sits inside the try block. If building the JSON fails, or args is null,
                // nothing is sent and the callback gets onError, unlike asynPostJson.
                callBackBuilder.requestBody(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonString))
                        .tag(tag)
                        .build()
                        .execute(callback);

                Log.i(TAG, url + Utils.changeMapToString(args));
            } catch (JSONException e)
            {
                e.printStackTrace();
                // No request was made, so the Call is null and the id is 0, and the callback must
                // handle a null Call.
                callback.onError(null, e, 0);
            }
        }else{
            Log.i("tag","args can't be empty");
            callback.onError(null, new IllegalArgumentException("args can't be empty"), 0);
        }
    }


    public void asynDelete(String url, Map<String, String> args, long tag, BaseCallBack callback)
    {

        // A DELETE with a JSON body, built the same way as asynPut. Any failure before sending is
        // reported to callback.onError with a null Call and id 0.
        OtherRequestBuilder callBackBuilder = OkHttpUtils.delete().url(url);
        configHeader(callBackBuilder);
        if (args != null)
        {
            try
            {
                JSONStringer jsonStringer = new JSONStringer().object();
                for (Map.Entry<String, String> oneEntry : args.entrySet())
                {
                    String oneKey = oneEntry.getKey();
                    String oneValue = oneEntry.getValue();

                    jsonStringer.key(oneKey).value(oneValue);
                }
                jsonStringer.endObject();
                String jsonString = jsonStringer.toString();
                callBackBuilder.requestBody(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonString))
                        .tag(tag)
                        .build()
                        .execute(callback);

                Log.i(TAG, url + Utils.changeMapToString(args));
            } catch (JSONException e)
            {
                e.printStackTrace();
                callback.onError(null, e, 0);
            }
        }else{
            Log.i("tag","args can't be empty");
            callback.onError(null, new IllegalArgumentException("args can't be empty"), 0);
        }
    }


    /**
     * 文件下载
     *
     * @param url
     * @param fileCallBack
     */
    public void downFile(String url, FileCallBack fileCallBack)
    {
        // A plain GET with no tag and no token header. The FileCallBack decides where the
        // downloaded bytes are written.
        Log.i(TAG, url);
        OkHttpUtils.get().url(url).build().execute(fileCallBack);

    }

    /**
     * 图片下载
     *
     * @param url
     * @param callback
     */
    public void downImage(String url, BitmapCallback callback)
    {
        OkHttpUtils.get().url(url).build().execute(callback);
    }

    /**
     * The cached token is read on every call, so a new or removed token affects the next request
     * built. When no token is cached, the request goes out without the token header.
     */
    private void configHeader(OkHttpRequestBuilder builder){
        String token = LoginUtils.getCacheToken();

        if(token != null){
            builder.addHeader(KEY_TOKEN,token);
        }

    }
}
