/*
 * Zero-argument function that calls host.createMediaController;
 * ControllerHelper.buildMediaController passes it to p after the creator option goes through r.
 */
package jp.co.ixnerex.toaster.video.widget;

import android.widget.MediaController;

import java.io.Serializable;

public final class MediaControllerSupplier extends scala.runtime.AbstractFunction0<MediaController> implements Serializable {

    private final MediaControllerHost host;

    public MediaControllerSupplier(MediaControllerHost host) {
        this.host = host;
    }

    @Override
    public MediaController apply() {
        return host.createMediaController();
    }
}
