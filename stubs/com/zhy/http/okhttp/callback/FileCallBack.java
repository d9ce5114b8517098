// Stands in for okhttputils' FileCallBack: only its type is used (NetRequest.downFile's parameter).
package com.zhy.http.okhttp.callback;

import java.io.File;

public abstract class FileCallBack extends Callback<File> {
}
