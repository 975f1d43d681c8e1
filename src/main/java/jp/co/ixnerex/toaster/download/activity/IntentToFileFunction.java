/*
 * Function object that passes an Intent's data Uri to W_2.MODULE$.a and calls r on the result with
 * UriToFileFunction, which turns a Uri into a File.
 */
package jp.co.ixnerex.toaster.download.activity;

import S3.V_2;
import S3.W_2;

import android.content.Intent;
import android.net.Uri;

import j4.j_2;

import java.io.File;
import java.io.Serializable;

public final class IntentToFileFunction extends j_2<Intent, V_2<File>> implements Serializable {
    public IntentToFileFunction(OverwriteExistingActivity activity) {}

    @Override
    public final V_2<File> apply_2(Intent intent) {
        V_2<Uri> uriOpt = W_2.MODULE$.a(intent.getData());

        return uriOpt.r(new UriToFileFunction(this));
    }
}
