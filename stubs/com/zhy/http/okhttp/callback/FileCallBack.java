// Stands in for okhttputils' FileCallBack: a Callback whose result is a downloaded file (NetRequest.downFile).
package com.zhy.http.okhttp.callback;

import java.io.File;

public abstract class FileCallBack extends Callback<File> {
}
