/*
 * Turns a JSON reply string into a response object. parseIt reads the boolean "success" member.
 * When it is true, parseIt re-serializes the "data" member to a string and hands it to the
 * subclass hook parseChild, whose return value becomes the result. When it is false, parseIt
 * copies errorMessage and errorCode instead. Null or empty input returns this untouched, and any
 * JSONException is logged and makes the result null.
 */
package com.garvotra.jurenrich.bean;

import android.text.TextUtils;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseResponse {

    private static final String TAG = "BaseResponse";

    private boolean success;
    private String errorMessage;
    private String errorCode;
    private Object tag;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    /**
     * Returns this, the object returned by parseChild, or null, so callers must check for null
     * before use.
     */
    public BaseResponse parseIt(String content) {
        BaseResponse baseResponse = this;
        if (!TextUtils.isEmpty(content)) {
            try {
                JSONObject resJson = new JSONObject(content);
                // getBoolean throws when "success" is missing or not a boolean, which lands in the
                // catch and yields null.
                if (resJson.getBoolean("success")) {
                    setSuccess(true);

                    if (resJson.has("data")) {
                        String data;
                        //当data为null或者数组对数据进行反序列化的操作
                        int position = content.indexOf("\"data\":"); //第一次出现该字符串的位置
                        // The quoted key plus its colon is 7 characters, so this points at the
                        // first character of the value: for {"success":true,"data":[1]} it lands
                        // on '['. A space after the colon makes dataTag a space and selects the
                        // default branch.
                        int position2 = position + 7;
                        String dataTag = content.substring(position2, position2 + 1);
                        int dataType = -1;
                        switch (dataTag) {
                            case "{":
                                dataType = 0;
                                break;
                            case "[":
                                dataType = 1;
                                break;
                            default:
                                break;
                        }

                        switch (dataType) {
                            case 0:
                                data = resJson.getJSONObject("data").toString();
                                break;
                            case 1:
                                data = resJson.getJSONArray("data").toString();
                                break;
                            default:
                                // String.valueOf turns a JSON null into the text "null" and a
                                // number or string into its plain text.
                                data = String.valueOf(resJson.get("data"));
                                break;
                        }
                        baseResponse = parseChild(data);
                    }
                } else {
                    setSuccess(false);
                    // getString throws if either key is absent, so a failure reply without them
                    // also returns null.
                    setErrorMessage(resJson.getString("errorMessage"));
                    setErrorCode(resJson.getString("errorCode"));
                }
            } catch (JSONException e) {
                Log.e(TAG, "parseIt: ", e);
                baseResponse = null;
            }
        }
        return baseResponse;
    }

    @Override
    public String toString() {
        return "BaseResponse{" + "success=" + success + ", errorMessage='" + errorMessage + '\'' + ", errorCode='" + errorCode + '\'' + ", tag=" + tag + '}';
    }

    protected abstract BaseResponse parseChild(String data);
}
