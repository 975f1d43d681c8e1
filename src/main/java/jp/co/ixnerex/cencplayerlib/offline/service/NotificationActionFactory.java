/*
 * Builds the activity intents that progress notifications open: the app's launch intent, with
 * extras merged in when given. The ongoing and completed variants use getExtrasForOngoing and
 * getExtrasForCompleted, which return null by default, so both give the plain launch intent unless
 * a subclass overrides them.
 */
package jp.co.ixnerex.cencplayerlib.offline.service;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Objects;

/**
 * 進捗通知のタップ時に起動するintentの生成
 * 進捗通知の動作を個別に行う場合は subclass を定義し getExtrasForCompleted / getExtrasForOngoing を上書きする
 */
public class NotificationActionFactory {

    // 共通処理：パッケージ名から起動インテントを取得
    public Intent getActivityIntent(@NonNull Context context) {
        // Throws NullPointerException when the package has no launch intent, instead of returning
        // null.
        PackageManager pm = context.getPackageManager();
        return Objects.requireNonNull(pm.getLaunchIntentForPackage(context.getPackageName()));
    }

    @NonNull
    public Intent getActivityIntent(@NonNull Context context, @Nullable Bundle extras) {
        if (extras == null) {
            return getActivityIntent(context);
        } else {
            return getActivityIntent(context).putExtras(extras);
        }
    }

    // --- 以下を上書きすれば動作カスタマイズ可 ---
    public Intent getActivityIntentForCompleted(@NonNull Context context) {
        return getActivityIntent(context, getExtrasForCompleted());
    }

    public Intent getActivityIntentForOngoing(@NonNull Context context) {
        return getActivityIntent(context, getExtrasForOngoing());
    }

    @Nullable
    public Bundle getExtrasForCompleted() { return null; }

    @Nullable
    public Bundle getExtrasForOngoing() { return null; }
}
