/*
 * Stands in for libGDX's SpriteBatch so nothing is rendered. Plain region draws are recorded with
 * rotation 0, transformed draws with their rotation, and vertex-array draws, which is how the
 * actors' particles come in, are only counted. regions and rotations grow together and stay
 * index-aligned, which rotationOf relies on; clear resets all three between frames.
 */
package com.cyvevel.aclock.clock;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.ArrayList;
import java.util.List;

/**
 * A sprite batch that records the regions drawn, with their rotation, and counts particles.
 */
class RecordingBatch extends SpriteBatch {

    final List<TextureRegion> regions = new ArrayList<TextureRegion>();
    final List<Float> rotations = new ArrayList<Float>();
    int particles;

    @Override
    public void draw(TextureRegion region, float x, float y, float width, float height) {
        regions.add(region);
        rotations.add(0f);
    }

    @Override
    public void draw(TextureRegion region, float x, float y, float originX, float originY, float width,
            float height, float scaleX, float scaleY, float rotation) {
        regions.add(region);
        rotations.add(rotation);
    }

    @Override
    public void draw(Texture texture, float[] spriteVertices, int offset, int count) {
        particles++;
    }

    float rotationOf(TextureRegion region) {
        // Gives the rotation of the region's first draw. A region that was never drawn gives an
        // index of -1, so get throws.
        return rotations.get(regions.indexOf(region));
    }

    void clear() {
        regions.clear();
        rotations.clear();
        particles = 0;
    }
}
