/*
 * Parses spherical metadata JSON through FileMetadataLoader. Only the equirectangular method
 * counts as spherical. An unknown method such as cube falls back to pass_through with a 180-degree
 * angle of view, and the factory's default is not spherical either.
 */
package app.playback.resolver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class SphericalMetadataTest {

    @Test
    public void onlySphericalFormatsAreSphericalAndUnknownValuesFallBack() {
        SphericalMetadata vr = FileMetadataLoader.MODULE$.parseMetadata(
                "{\"method\":\"equirectangular\",\"multiplex\":\"top_bottom\",\"angle_of_view\":360}");
        assertTrue(vr.isSpherical());
        assertEquals("top_bottom", vr.getMultiplex());
        assertEquals(360, vr.getAngleOfView());

        SphericalMetadata flat = FileMetadataLoader.MODULE$.parseMetadata("{\"method\":\"cube\"}");
        assertFalse(flat.isSpherical());
        assertEquals("pass_through", flat.getMethod());
        assertEquals(180, flat.getAngleOfView());
        assertFalse(SphericalMetadataFactory.MODULE$.createDefault().isSpherical());
    }
}
