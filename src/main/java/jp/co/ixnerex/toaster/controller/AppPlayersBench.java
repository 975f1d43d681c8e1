/*
 * Adds launchers from two deep-link providers to the default player launchers. The arrays from
 * super, DeepLinkLauncherProvider and LauncherProvider2 are passed to b0_2 in that order, and the
 * inner function hands each array to b0_2.MODULE$.j. Launcher.class goes to e_2, and the result is
 * cast to Launcher[]. @Keep stops shrinking from removing or renaming the class.
 */
package jp.co.ixnerex.toaster.controller;

import app.media.parse.PlayerLauncher;
import app.media.parse.PlayerLauncher.Launcher;

import S3.b0_2;

import X3.V0_2;

import android.content.Context;

import androidx.annotation.Keep;

import i4.e_2;

import j4.j_2;

import app.deeplink.DeepLinkLauncherProvider;
import app.deeplink.LauncherProvider2;

@Keep
public class AppPlayersBench extends PlayerLauncher.DefaultLauncherProvider {
    @Override
    public Launcher[] getLaunchers(Context context) {
        return (Launcher[]) b0_2.MODULE$.K(new Launcher[][]{
                super.getLaunchers(context),
                DeepLinkLauncherProvider.MODULE$.getLaunchers(context),
                LauncherProvider2.MODULE$.getLaunchers(context)}).M2(
                new j_2<Launcher[], V0_2<Launcher>>() {
                    @Override
                    public V0_2<Launcher> apply_2(Launcher[] x) {
                        return b0_2.MODULE$.j(x);
                    }
                },
                e_2.MODULE$.r(Launcher.class));
    }
}
