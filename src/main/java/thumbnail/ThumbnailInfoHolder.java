/*
 * Keeps the tile grid currently in use alongside a default grid that has no real layout. setInfo
 * chooses between them, filling a given grid's missing values from the default frameEnd when that
 * is known. updateDefault rebuilds the default and re-applies the current choice. createPair takes
 * a snapshot of both grids.
 */
package thumbnail;

import app.cache.TileGrid;

import java.net.URI;

public class ThumbnailInfoHolder
{
    private TileGrid currentInfo;

    private TileGrid defaultInfo;

    public ThumbnailInfoHolder()
    {
        defaultInfo = createDefaultInfo(null);
        currentInfo = defaultInfo;
    }

    private static TileGrid createDefaultInfo(Long frameEnd)
    {
        TileGrid.TileGridBuilder builder = new TileGrid.TileGridBuilder();
        builder.baseUri = URI.create("https://developer.android.com/");
        builder.pathFormat = "";
        builder.frameInterval = 10000L;
        builder.frameEnd = frameEnd;
        return builder.build();
    }

    public void updateDefault(Long frameEnd)
    {
        // A zero or negative end is treated as unknown; for example, 0 becomes null.
        if (frameEnd != null && frameEnd <= 0L) {
            frameEnd = null;
        }
        // A holder that was showing the default keeps following the new default. Otherwise its
        // grid is merged again with the new frameEnd.
        boolean wasDefault = currentInfo == defaultInfo;
        defaultInfo = createDefaultInfo(frameEnd);
        setInfo(wasDefault ? null : currentInfo);
    }

    public synchronized void setInfo(TileGrid entry)
    {
        if (entry == null) {
            currentInfo = defaultInfo;
        } else if (defaultInfo.frameEnd == null) {
            currentInfo = entry;
        } else {
            TileGrid.TileGridBuilder builder = entry.toBuilder();
            builder.fillDefaults(defaultInfo.frameEnd);
            currentInfo = builder.build();
        }
    }

    public InfoPair createPair()
    {
        return new InfoPair(currentInfo, defaultInfo);
    }

    public static class InfoPair
    {
        public final TileGrid first;

        private final TileGrid second;

        private InfoPair(TileGrid currentInfo, TileGrid defaultInfo)
        {
            this.first = currentInfo;
            this.second = defaultInfo;
        }

        /**
         * Reference identity, so this is true only while the holder is using its default grid.
         */
        public boolean isSame()
        {
            return first == second;
        }
    }

}
